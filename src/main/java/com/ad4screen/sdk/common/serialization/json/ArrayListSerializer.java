/*
 * Writes an ArrayList as an array of small wrapper objects, one per element in list order, each
 * holding the element under "item"; CustomSerializable elements are first turned into JSON by
 * ObjectSerializer.
 */
package com.ad4screen.sdk.common.serialization.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.CustomSerializable;
import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

/**
 * Implementation of a serializer for the ArrayList class
 */

public class ArrayListSerializer<T> extends JsonSerializer<ArrayList<T>>
{
    private final String typeName = ArrayList.class.getName();
    private final String itemKey = "item";

    @Override
    public JSONObject serialize(final ArrayList<T> object) throws JSONException
    {
        JSONObject result = new JSONObject();
        JSONArray arrayJson = new JSONArray();

        for(T item:object)
        {
            JSONObject jsonObject = new JSONObject();
            if(item instanceof CustomSerializable)
            {
                jsonObject.put(itemKey,new ObjectSerializer().serialize(item));
            }
            else
            {
                // Other elements are stored as given; a null element leaves an empty wrapper,
                // since put with a null value removes the key.
                jsonObject.put(itemKey, item);
            }
            arrayJson.put(jsonObject);
        }

        result.put("type",typeName);
        // For a list of "a" and 3 this gives
        // {"type":"java.util.ArrayList","java.util.ArrayList":[{"item":"a"},{"item":3}]};
        // ArrayListDeserializer reads the array back from this same key.
        result.put(typeName,arrayJson);

        return result;
    }
}
