package com.ad4screen.sdk.common.serialization.json;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

/**
 * Implementation of a serializer of the {@link Bundle} class
 */

public class BundleSerializer extends JsonSerializer<Bundle>
{
    private final String typeName = Bundle.class.getName();

    @Override
    public JSONObject serialize(final Bundle object) throws JSONException
    {
        JSONObject result = new JSONObject();
        JSONObject bundleJson = new JSONObject();
        JSONObject numberTypes = new JSONObject();

        for(String key: object.keySet())
        {
            Object item = object.get(key);
            if(item instanceof Bundle)
            {
                bundleJson.put(key, serialize(object.getBundle(key)));
            }
            else
            {
                bundleJson.put(key, item);
                if(item instanceof Long || item instanceof Float || item instanceof Double)
                {
                    numberTypes.put(key, item.getClass().getSimpleName());
                }
            }
        }

        //The values are nested under the type name, where the deserializer reads them
        result.put("type",typeName);
        result.put(typeName,bundleJson);
        //JSON reads a small long back as an int and a float as a double: the number types keep them
        result.put("numberTypes",numberTypes);

        return result;
    }
}
