package com.ad4screen.sdk.common.serialization.json;

import android.content.Intent;

import com.ad4screen.sdk.Log;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer;

/**
 * Implementation of a deserializer for the {@link Intent} class
 */

public class IntentDeserializer extends JsonDeserializer
{
    private final String typeName = Intent.class.getName();
    private final String uriField = "uri";
    private final String extrasField = "extras";

    @Override
    public Object deserialize(final String object) throws JSONException
    {
        return parseIntent(object);
    }

    /**
     * Parse an serialized Intent and build a new object
     * @param object the serialized Intent
     * @return The new Intent object encoded in the parameter
     * @throws JSONException if there is a problem with the parsing
     */
    public Intent parseIntent(final String object) throws JSONException
    {
        // The fields sit under the class name, as IntentSerializer writes them.
        JSONObject intentJson = JSONObjectInstrumentation.init(object).getJSONObject(typeName);
        Intent intent = null;
        try
        {
            // The flag must match the one IntentSerializer passes to toUri.
            intent = Intent.parseUri(intentJson.getString(uriField), Intent.URI_INTENT_SCHEME);
            // The extras were stored as a serialized Bundle object. getString returns its JSON
            // text, which parseBundle reads back by its class-name key. A JSONException here is
            // not caught.
            intent.putExtras(new BundleDeserializer().parseBundle(intentJson.getString(extrasField)));
        }
        catch(URISyntaxException e)
        {
            // An invalid URI is only logged, and null is returned, so callers must handle a null
            // intent.
            Log.internal("IntentDeserializer|URI is invalid", e);
        }
        return intent;
    }

    public String getTypeName() {
        return typeName;
    }

}
