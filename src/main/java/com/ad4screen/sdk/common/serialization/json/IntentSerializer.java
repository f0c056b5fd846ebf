/*
 * Writes an Intent as its intent-scheme URI string plus its extras serialized by ObjectSerializer,
 * nested under the Intent class name, where IntentDeserializer reads them back with
 * Intent.parseUri and BundleDeserializer.
 */
package com.ad4screen.sdk.common.serialization.json;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

/**
 * Implementation of a serializer for the {@link Intent} class
 */

public class IntentSerializer extends JsonSerializer<Intent>
{
    private final String typeName = Intent.class.getName();
    private final String uriField = "uri";
    private final String extrasField = "extras";

    @Override
    public JSONObject serialize(final Intent object) throws JSONException
    {
        JSONObject result = new JSONObject();
        JSONObject intentJson = new JSONObject();
        intentJson.put(uriField, object.toUri(Intent.URI_INTENT_SCHEME));
        // The extras go in as a nested JSON object; IntentDeserializer reads this field with
        // getString and hands that text to BundleDeserializer.
        intentJson.put(extrasField, new ObjectSerializer().serialize(object.getExtras()));
        result.put("type",typeName);
        result.put(typeName,intentJson);

        return result;
    }
}
