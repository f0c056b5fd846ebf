/*
 * Writes FrameLayout.LayoutParams as a flat object of ints (width, height, gravity and the four
 * side margins) nested under a fixed key, adding layout direction and start and end margins only
 * on API 17 and above, where those getters exist.
 */
package com.ad4screen.sdk.common.serialization.json;

import android.annotation.SuppressLint;
import android.os.Build;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.json.base.JsonSerializer;

/**
 * Implementation of a serializer for the FrameLayout.LayoutParams class
 */

public class LayoutParamsSerializer extends JsonSerializer<FrameLayout.LayoutParams>
{
    /**
     * Fixed string shared with LayoutParamsDeserializer instead of the class name; both sides must
     * use the same text.
     */
    private final String typeName = "android.widget.FrameLayout.LayoutParameters";
    private final String widthField = "width";
    private final String heightField = "height";
    private final String gravityField = "gravity";
    private final String bottomField = "bottom";
    private final String leftField = "left";
    private final String rightField = "right";
    private final String topField = "top";
    private final String directionField = "direction";
    private final String endField = "end";
    private final String startField = "start";

    @SuppressLint("NewApi")
    @Override
    public JSONObject serialize(FrameLayout.LayoutParams object) throws JSONException
    {
        JSONObject result = new JSONObject();
        JSONObject layoutJson = new JSONObject();

        // Width and height keep their raw values, so MATCH_PARENT and WRAP_CONTENT are written as
        // their negative constants and come back unchanged through the deserializer's constructor
        // call.
        layoutJson.put(widthField,object.width);
        layoutJson.put(heightField,object.height);
        layoutJson.put(gravityField,object.gravity);
        layoutJson.put(bottomField,object.bottomMargin);
        layoutJson.put(leftField, object.leftMargin);
        layoutJson.put(rightField, object.rightMargin);
        layoutJson.put(topField, object.topMargin);

        // The NewApi lint check is suppressed on the method, so this runtime check is what keeps
        // the API 17 getters from running on older devices.
        if (Build.VERSION.SDK_INT >= 17)
        {
            layoutJson.put(directionField, object.getLayoutDirection());
            layoutJson.put(endField, object.getMarginEnd());
            layoutJson.put(startField, object.getMarginStart());
        }

        result.put("type",typeName);
        result.put(typeName,layoutJson);

        return result;
    }
}
