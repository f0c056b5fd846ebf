/*
 * Wraps an Android Intent as a display format. The Intent is stored under "intent" as a string
 * from ObjectSerializer, next to a fixed type tag. The no-argument constructor leaves intent null
 * until readJson fills it; the other constructor supplies it directly.
 */
package com.ad4screen.sdk.displayformats;

import android.content.Intent;

import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchBroadcastDisplayFormat extends DisplayFormat
{
    private Intent intent;

    @Override
    public DisplayFormat parseJson(String format) throws JSONException { return readJson(format); }

    @Override
    public Object fromJSON(String format) throws JSONException { return readJson(format); }

    public LaunchBroadcastDisplayFormat() { super(); }

    public LaunchBroadcastDisplayFormat(Intent intent) { super(); this.intent = intent; }

    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject result = super.toJSON();

        result.put("type", "com.ad4screen.sdk.model.displayformats.LaunchBroadcast");
        // A null intent leaves the key out, so reading that JSON back leaves intent unchanged and
        // getIntent may return null.
        if(intent != null) { result.put("intent", new ObjectSerializer().serialize(intent)); }

        return result;
    }

    public LaunchBroadcastDisplayFormat readJson(String s) throws JSONException
    {
        JSONObject jsonObject = JSONObjectInstrumentation.init(s);

        // The stored string is deserialized into a new Intent, and a fresh serializer is made for
        // each call.
        if(!jsonObject.isNull("intent")) { intent = new ObjectSerializer().deserialize(jsonObject.getString("intent"), new Intent()); }

        return this;
    }

    @Override
    public String getClassKey()
    {
        // The same literal is written under "type" in toJSON, and the two must stay identical.
        return "com.ad4screen.sdk.model.displayformats.LaunchBroadcast";
    }

    public Intent getIntent() { return intent; }
}
