// Stand-in for the Accengage SDK's ObjectSerializer (SDK not served by any registry): turns an object into
// JSON and back, through the object itself (JSONSerializable / CustomSerializable) or through the json
// serializer of its type (ArrayList, Bundle, HashMap, ConcurrentHashMap, Intent, Location, LayoutParams).
package com.ad4screen.sdk.common.serialization;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ad4screen.sdk.common.serialization.json.ArrayListDeserializer;
import com.ad4screen.sdk.common.serialization.json.ArrayListSerializer;
import com.ad4screen.sdk.common.serialization.json.BundleDeserializer;
import com.ad4screen.sdk.common.serialization.json.BundleSerializer;
import com.ad4screen.sdk.common.serialization.json.ConcurrentHashMapDeserializer;
import com.ad4screen.sdk.common.serialization.json.ConcurrentHashMapSerializer;
import com.ad4screen.sdk.common.serialization.json.HashMapDeserializer;
import com.ad4screen.sdk.common.serialization.json.HashMapSerializer;
import com.ad4screen.sdk.common.serialization.json.IntentDeserializer;
import com.ad4screen.sdk.common.serialization.json.IntentSerializer;
import com.ad4screen.sdk.common.serialization.json.LayoutParamsDeserializer;
import com.ad4screen.sdk.common.serialization.json.LayoutParamsSerializer;
import com.ad4screen.sdk.common.serialization.json.LocationDeserializer;
import com.ad4screen.sdk.common.serialization.json.LocationSerializer;
import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectSerializer
{
    /**
     * @return the JSON form of the object, or null if no serializer handles it
     */
    @SuppressWarnings("unchecked")
    public JSONObject serialize(Object object) throws JSONException
    {
        if(object instanceof JSONSerializable) { return ((JSONSerializable) object).toJSON(); }
        if(object instanceof Bundle) { return new BundleSerializer().serialize((Bundle) object); }
        if(object instanceof Intent) { return new IntentSerializer().serialize((Intent) object); }
        if(object instanceof ConcurrentHashMap) { return new ConcurrentHashMapSerializer().serialize((ConcurrentHashMap) object); }
        if(object instanceof HashMap) { return new HashMapSerializer().serialize((HashMap) object); }
        if(object instanceof ArrayList) { return new ArrayListSerializer().serialize((ArrayList) object); }
        if(object instanceof Location) { return new LocationSerializer().serialize((Location) object); }
        if(object instanceof FrameLayout.LayoutParams) { return new LayoutParamsSerializer().serialize((FrameLayout.LayoutParams) object); }
        return null;
    }

    /**
     * Reads a JSON form back: a CustomSerializable instance reads itself (and may return another object),
     * any other object comes from the deserializer of the JSON "type".
     */
    @SuppressWarnings("unchecked")
    public <T> T deserialize(String json, T instance) throws JSONException
    {
        if(instance instanceof CustomSerializable) { return (T) ((CustomSerializable) instance).fromJSON(json); }

        String type = JSONObjectInstrumentation.init(json).getString("type");
        JsonDeserializer[] deserializers = new JsonDeserializer[]{
                new ArrayListDeserializer(), new BundleDeserializer(), new ConcurrentHashMapDeserializer(),
                new HashMapDeserializer(), new IntentDeserializer(), new LayoutParamsDeserializer(), new LocationDeserializer()
        };
        for(JsonDeserializer deserializer : deserializers)
        {
            if(deserializer.getTypeName().equals(type)) { return (T) deserializer.deserialize(json); }
        }
        throw new JSONException("No deserializer for type " + type);
    }
}
