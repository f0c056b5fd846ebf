// Stand-in for the Accengage SDK's LandingPageDisplay (SDK not served by any registry): the landing page
// a LandingPageDisplayFormat opens, as {classKey: {"url": ...}}.
package com.ad4screen.sdk.displayformats;

import com.ad4screen.sdk.common.serialization.CustomSerializable;
import com.ad4screen.sdk.common.serialization.JSONSerializable;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class LandingPageDisplay implements CustomSerializable, JSONSerializable
{
    private final String classKey = "com.ad4screen.sdk.model.displayformats.LandingPageDisplay";

    public String url;

    @Override
    public Object fromJSON(String json) throws JSONException
    {
        JSONObject display = JSONObjectInstrumentation.init(json).getJSONObject(classKey);
        if(!display.isNull("url")) { url = display.getString("url"); }
        return this;
    }

    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put(classKey, new JSONObject().put("url", url));
        return json;
    }

    @Override
    public String getClassKey()
    {
        return classKey;
    }
}
