/*
 * Converts a file display format to and from JSON. toJSON adds a fixed type tag and the content
 * string to the base class's object. Both parse entry points hand off to readJson, which fills
 * this same instance and returns it.
 */
package com.ad4screen.sdk.displayformats;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDisplayFormat extends DisplayFormat
{
    private final String typeName = "com.ad4screen.sdk.model.displayformats.File";

    public transient String content;

    private final String contentKey = "content";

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
        result.put("type",       typeName);
        // org.json drops the key when the value is null, so a null content is simply absent from
        // the output.
        result.put(contentKey,   content);
        return result;
    }

    public FileDisplayFormat readJson(String s) throws JSONException
    {
        JSONObject jsonObject = JSONObjectInstrumentation.init(s);

        // When content is absent or JSON null, the field keeps its current value instead of being
        // cleared.
        if(!jsonObject.isNull(contentKey)) { content = jsonObject.getString(contentKey); }

        return this;
    }

    @Override
    public String getClassKey()
    {
        // Must match the tag written under "type" in toJSON.
        return typeName;
    }
}
