// Stand-in for the Accengage SDK's capping store (its content provider; SDK not served by any registry):
// the display records (kind "PUSH"/"ALERT"/"INAPP", time, campaign tags) and the tag caps, kept on the device
// in the app's shared preferences.
package com.ad4screen.sdk.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.ad4screen.sdk.service.modules.inapp.Tag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.List;

public class CappingStore
{
    private static final String DISPLAYS = "displays";
    private static final String TAG_PREFIX = "tag.";

    private final SharedPreferences preferences;

    public CappingStore(Context context)
    {
        preferences = context.getSharedPreferences("com.ad4screen.sdk.capping", Context.MODE_PRIVATE);
    }

    /**
     * Records one display of the given kind, for the given campaign tags.
     */
    public void addDisplay(String kind, Date date, List<String> tags)
    {
        try
        {
            JSONArray displays = getDisplays();
            JSONObject display = new JSONObject().put("kind", kind).put("time", date.getTime());
            display.put("tags", tags == null ? new JSONArray() : new JSONArray(tags));
            preferences.edit().putString(DISPLAYS, displays.put(display).toString()).apply();
        }
        catch(JSONException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Saves the caps of a tag.
     */
    public void putTag(Tag tag)
    {
        try
        {
            JSONObject json = new JSONObject().put("name", tag.name)
                    .put("alertPeriod", tag.alertPeriod).put("alertMaxCount", tag.alertMaxCount)
                    .put("inAppPeriod", tag.inAppPeriod).put("inAppMaxCount", tag.inAppMaxCount)
                    .put("previousAlertCount", tag.previousAlertCount);
            preferences.edit().putString(TAG_PREFIX + tag.name, json.toString()).apply();
        }
        catch(JSONException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public int countDisplays(Date start, Date end, String kind)
    {
        return countTagDisplays(start, end, kind, null);
    }

    /**
     * @return the number of displays of the kind in [start, end], only those carrying the tag unless it is null
     */
    public int countTagDisplays(Date start, Date end, String kind, String tag)
    {
        int count = 0;
        JSONArray displays = getDisplays();
        for(int i = 0; i < displays.length(); i++)
        {
            JSONObject display = displays.optJSONObject(i);
            long time = display.optLong("time");
            if(kind.equals(display.optString("kind")) && time >= start.getTime() && time <= end.getTime()
                    && (tag == null || hasTag(display, tag)))
            {
                count++;
            }
        }
        return count;
    }

    /**
     * @return the time of the last display carrying the tag, 0 if it never triggered one
     */
    public long getTagTime(String tag)
    {
        long last = 0;
        JSONArray displays = getDisplays();
        for(int i = 0; i < displays.length(); i++)
        {
            JSONObject display = displays.optJSONObject(i);
            if(hasTag(display, tag)) { last = Math.max(last, display.optLong("time")); }
        }
        return last;
    }

    /**
     * @return the saved caps of the tag; a tag without saved caps has none
     */
    public Tag getTag(String name)
    {
        Tag tag = new Tag();
        tag.name = name;
        String saved = preferences.getString(TAG_PREFIX + name, null);
        if(saved != null)
        {
            try
            {
                JSONObject json = new JSONObject(saved);
                tag.alertPeriod = json.getLong("alertPeriod");
                tag.alertMaxCount = json.getInt("alertMaxCount");
                tag.inAppPeriod = json.getLong("inAppPeriod");
                tag.inAppMaxCount = json.getInt("inAppMaxCount");
                tag.previousAlertCount = json.getInt("previousAlertCount");
            }
            catch(JSONException e)
            {
                throw new IllegalStateException(e);
            }
        }
        return tag;
    }

    private boolean hasTag(JSONObject display, String tag)
    {
        JSONArray tags = display.optJSONArray("tags");
        for(int i = 0; tags != null && i < tags.length(); i++)
        {
            if(tag.equals(tags.optString(i))) { return true; }
        }
        return false;
    }

    private JSONArray getDisplays()
    {
        try
        {
            return new JSONArray(preferences.getString(DISPLAYS, "[]"));
        }
        catch(JSONException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
