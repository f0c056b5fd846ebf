// Stand-in for the Accengage SDK's InAppEvent (SDK not served by any registry): a cancel-alarm event, naming
// the tags (alert ids) of the alarms it cancels.
package com.ad4screen.sdk.service.modules.alarm.model;

import com.ad4screen.sdk.displayformats.DisplayFormat;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppEvent extends DisplayFormat
{
    private final String typeName = "com.ad4screen.sdk.service.modules.alarm.model.InAppEvent";

    public String[] tags = new String[0];

    @Override
    public DisplayFormat parseJson(String format) throws JSONException
    {
        JSONObject json = JSONObjectInstrumentation.init(format);
        if(!json.isNull("id")) { id = json.getString("id"); }
        JSONArray array = json.optJSONArray("tags");
        tags = new String[array == null ? 0 : array.length()];
        for(int i = 0; i < tags.length; i++) { tags[i] = array.getString(i); }
        return this;
    }

    @Override
    public Object fromJSON(String json) throws JSONException
    {
        return parseJson(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject result = super.toJSON();
        result.put("type", typeName);
        result.put("id", id);
        JSONArray array = new JSONArray();
        for(String tag : tags) { array.put(tag); }
        result.put("tags", array);
        return result;
    }

    @Override
    public String getClassKey()
    {
        return typeName;
    }
}
