/*
 * Converts a web-service display format holding one url to and from JSON. Both parse entry points
 * go through readJson, which fills this instance and returns it. toJSON adds the type tag and the
 * url.
 */
package com.ad4screen.sdk.displayformats;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class WebserviceDisplayFormat extends DisplayFormat
{
    private final String typeName = "com.ad4screen.sdk.model.displayformats.Webservice";

    public String url;

    private final String urlKey = "url";

    @Override
    public DisplayFormat parseJson(String format) throws JSONException
    {
        return readJson(format);
    }

    @Override
    public Object fromJSON(String format) throws JSONException
    {
        return readJson(format);
    }

    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject result = super.toJSON();
        result.put("type",    typeName);
        // With a null url, org.json removes the key, so the output has only the base fields and
        // the type.
        result.put(urlKey,    url);
        return result;
    }

    public WebserviceDisplayFormat readJson(String s) throws JSONException
    {
        JSONObject jsonObject = JSONObjectInstrumentation.init(s);
        // An absent or JSON-null url leaves the existing field untouched.
        if(!jsonObject.isNull(urlKey)) { url = jsonObject.getString(urlKey); }

        return this;
    }

    @Override
    public String getClassKey()
    {
        // Must equal the tag written in toJSON.
        return typeName;
    }
}
