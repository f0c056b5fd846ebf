/*
 * Writes a HashMap as an array of {"key","value"} objects under its class name, the shape
 * HashMapDeserializer reads. CustomSerializable keys and values go through ObjectSerializer first,
 * and an entry is dropped when that returns null for either side or when the value is null.
 */
package com.ad4screen.sdk.common.serialization.json;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.CustomSerializable;
import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

public class HashMapSerializer<T,V> extends JsonSerializer<HashMap<T,V>>
{
    private final String typeName = HashMap.class.getName();
    private final String keyField = "key";
    private final String valueField = "value";

    @Override
    public JSONObject serialize(HashMap<T,V> object) throws JSONException
    {
        JSONObject result = new JSONObject();
        JSONArray arrayJson = new JSONArray();

        // Entries follow HashMap iteration order, which is unspecified, so two maps with the same
        // contents can give arrays in different orders.
        for(T key:object.keySet())
        {
            JSONObject valueJson = new JSONObject();
            if(key instanceof CustomSerializable)
            {
                JSONObject jsonObject = new ObjectSerializer().serialize(key);
                if(jsonObject == null)
                {
                    continue;
                }
                valueJson.put(keyField,jsonObject);
            }
            else
            {
                valueJson.put(keyField, key);
            }
            if(object.get(key) instanceof CustomSerializable)
            {
                JSONObject jsonObject = new ObjectSerializer().serialize(object.get(key));
                if(jsonObject == null)
                {
                    continue;
                }
                valueJson.put(valueField,jsonObject);

            }
            else
            {
                V value = object.get(key);
                // A HashMap may map a key to null, and such an entry is left out: for
                // {"a":1,"b":null} the array holds only {"key":"a","value":1}.
                if(value == null)
                {
                    continue;
                }
                valueJson.put(valueField, value);
            }
            arrayJson.put(valueJson);
        }

        result.put("type",typeName);
        result.put(typeName,arrayJson);
        return result;
    }
}
