/*
 * Rebuilds a ConcurrentHashMap from the array written by ConcurrentHashMapSerializer, reading each
 * element's "key" and "value" fields and putting the pair into a new map.
 */
package com.ad4screen.sdk.common.serialization.json;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer;

/**
 * Implementation of a deserializer for the ConcurrentHashMap class
 */
public class ConcurrentHashMapDeserializer<T,V> extends JsonDeserializer
{
    private final String typeName = ConcurrentHashMap.class.getName();
    private final String keyField = "key";
    private final String valueField = "value";

    @Override
    public Object deserialize(String object) throws JSONException
    {
        return parseMap(object);
    }

    @SuppressWarnings("unchecked")
    public ConcurrentHashMap<T,V> parseMap(String object) throws JSONException
    {
        JSONObject jsonObject = JSONObjectInstrumentation.init(object);
        ConcurrentHashMap<T,V> map = new ConcurrentHashMap<T,V>();
        // The array sits under the class name, java.util.concurrent.ConcurrentHashMap;
        // getJSONArray throws JSONException if it is absent or not an array.
        JSONArray arrayJson = jsonObject.getJSONArray(typeName);

        for(int i = 0; i < arrayJson.length(); i++)
        {
            JSONObject objectJson = arrayJson.getJSONObject(i);
            // Keys and values are cast unchecked from whatever org.json returns, such as String,
            // Integer or JSONObject, with no nested decoding; an element missing either field
            // throws JSONException.
            T key = (T)objectJson.get(keyField);
            V value = (V)objectJson.get(valueField);
            map.put(key,value);
        }

        return map;
    }

    public String getTypeName() {
        return typeName;
    }
}
