/*
 * Rebuilds an Android Bundle from JSON that holds its entries under the Bundle class name, plus an
 * optional "numberTypes" object mapping keys to "Long", "Float" or "Double". parseBundle restores
 * each marked number to that type, stores each value by its runtime type, and parses any other
 * value again as a nested Bundle; deserialize only delegates to it.
 */
package com.ad4screen.sdk.common.serialization.json;

import android.os.Bundle;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer;

/**
 * Implementation of a deserializer for the {@link Bundle} class
 */

public class BundleDeserializer extends JsonDeserializer
{
    private final String typeName = Bundle.class.getName();

    @Override
    public Object deserialize(final String object) throws JSONException
    {
        return parseBundle(object);
    }

    /**
     * Parse a serialized Bundle and build a new object
     * @param object the serialized Bundle
     * @return The new Bundle object encoded in the parameter
     * @throws JSONException if there is a problem with the parsing
     */
    public Bundle parseBundle(final String object) throws JSONException
    {
        JSONObject json = JSONObjectInstrumentation.init(object);
        // Throws JSONException when the type-name entry is absent.
        JSONObject jsonBundle = json.getJSONObject(typeName);
        JSONObject numberTypes = json.optJSONObject("numberTypes");
        Bundle bundle = new Bundle();
        Iterator<String> keys = jsonBundle.keys();

        while(keys.hasNext())
        {
            String key = keys.next();
            Object value = jsonBundle.get(key);
            // A missing numberTypes object or key gives "", so the value is stored as parsed.
            String numberType = numberTypes != null ? numberTypes.optString(key) : "";
            // A long 5 may be parsed back as Integer 5; with "Long" recorded it becomes 5L and
            // reaches putLong instead of putInt.
            if("Long".equals(numberType))
            {
                value = ((Number)value).longValue();
            }
            else if("Float".equals(numberType))
            {
                value = ((Number)value).floatValue();
            }
            else if("Double".equals(numberType))
            {
                value = ((Number)value).doubleValue();
            }
            if(value instanceof String)
            {
                bundle.putString(key, (String)value);
            }
            else if(value instanceof Boolean)
            {
                bundle.putBoolean(key, (Boolean)value);
            }
            else if(value instanceof Integer)
            {
                bundle.putInt(key, (Integer)value);
            }
            else if(value instanceof Long)
            {
                bundle.putLong(key, (Long)value);
            }
            else if(value instanceof Float)
            {
                bundle.putFloat(key, (Float)value);
            }
            else if(value instanceof Double)
            {
                bundle.putDouble(key, (Double)value);
            }
            else
            {
                // Any other value, such as a nested JSONObject, is turned back into text and
                // parsed recursively, so it must itself hold the type-name entry or JSONException
                // is thrown.
                bundle.putBundle(key, parseBundle(value.toString()));
            }
        }


        return bundle;
    }

    public String getTypeName() {
        return typeName;
    }

}
