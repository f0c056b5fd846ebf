// Stand-in for the Accengage SDK's AlertEvent (SDK not served by any registry): a local notification
// (alarm) format, fired at its wake-up date or after its delay (milliseconds).
package com.ad4screen.sdk.service.modules.alarm.model;

import com.ad4screen.sdk.displayformats.DisplayFormat;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class AlertEvent extends DisplayFormat
{
    private final String typeName = "com.ad4screen.sdk.service.modules.alarm.model.AlertEvent";

    public Date wakeUpDate;
    public long delay;
    public Date alarmDate;

    public Date getWakeUpDate() { return wakeUpDate; }

    public long getDelay() { return delay; }

    public Date getAlarmDate() { return alarmDate; }

    public void setAlarmDate(Date alarmDate) { this.alarmDate = alarmDate; }

    @Override
    public DisplayFormat parseJson(String format) throws JSONException
    {
        JSONObject json = JSONObjectInstrumentation.init(format);
        if(!json.isNull("id")) { id = json.getString("id"); }
        if(!json.isNull("wakeUpDate")) { wakeUpDate = new Date(json.getLong("wakeUpDate")); }
        delay = json.optLong("delay");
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
        if(wakeUpDate != null) { result.put("wakeUpDate", wakeUpDate.getTime()); }
        result.put("delay", delay);
        return result;
    }

    @Override
    public String getClassKey()
    {
        return typeName;
    }
}
