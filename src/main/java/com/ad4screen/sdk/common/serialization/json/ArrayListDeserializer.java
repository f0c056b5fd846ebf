package com.ad4screen.sdk.common.serialization.json;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer;

/**
 * Implementation of a deserializer for the ArrayList class
 */
public class ArrayListDeserializer<T> extends JsonDeserializer
{
    private final String typeName = ArrayList.class.getName();
    private final String itemKey = "item";

    /**
     * Deserialize a serialized ArrayList
     * @param object the serialized form as a String
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object deserialize(final String object) throws JSONException
    {
        return parseList(object);
    }

    /**
     * Parse a serialized form of an ArrayList to an ArrayList object
     * @param object serialized form
     * @return The ArrayList with the object it contained
     * @throws JSONException if there is a problem with the parsing of the serialized form
     */
    @SuppressWarnings("unchecked")
    public ArrayList<T> parseList(final String object) throws JSONException
    {
        final JSONObject jsonObject = JSONObjectInstrumentation.init(object);
        final ArrayList<T> list = new ArrayList<T>();
        // The elements sit under the class name, where ArrayListSerializer puts them; a missing
        // key makes getJSONArray throw JSONException.
        final JSONArray arrayJson = jsonObject.getJSONArray(typeName);

        for(int i = 0; i < arrayJson.length(); i++)
        {
            // Each element is the "item" field of its wrapper, returned as org.json parsed it, so
            // a nested object stays a JSONObject. The cast is unchecked.
            list.add((T)arrayJson.getJSONObject(i).get(itemKey));
        }

        return list;
    }

    public String getTypeName() {
        return typeName;
    }
}
