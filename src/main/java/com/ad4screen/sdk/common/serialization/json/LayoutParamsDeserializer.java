/*
 * Rebuilds FrameLayout.LayoutParams from the object written by LayoutParamsSerializer: width,
 * height and gravity go to the constructor, the four side margins to setMargins, and on API 17 and
 * above the layout direction and start and end margins are applied too.
 */
package com.ad4screen.sdk.common.serialization.json;

import android.annotation.SuppressLint;
import android.os.Build;
import android.widget.FrameLayout;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import com.ad4screen.sdk.common.serialization.json.base.JsonDeserializer;

/**
 * Implementation of a deserializer for the FrameLayout.LayoutParams class
 */
public class LayoutParamsDeserializer extends JsonDeserializer
{
    /**
     * This key is a fixed string, not a real class name; it must match LayoutParamsSerializer's
     * text exactly, or getJSONObject throws JSONException.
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
    public Object deserialize(String object) throws JSONException
    {
        return parseLayoutParams(object);
    }

    @SuppressLint("NewApi")
    public FrameLayout.LayoutParams parseLayoutParams(final String object) throws JSONException
    {
        JSONObject layoutParams = JSONObjectInstrumentation.init(object).getJSONObject(typeName);
        int width = layoutParams.getInt(widthField);
        int height = layoutParams.getInt(heightField);
        int gravity = layoutParams.getInt(gravityField);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height,gravity);
        // setMargins takes left, top, right, bottom, an order that differs from the order the
        // serializer writes the fields in.
        params.setMargins(layoutParams.getInt(leftField),layoutParams.getInt(topField),layoutParams.getInt(rightField),layoutParams.getInt(bottomField));

        // On API 17 and above the direction, end and start fields must be present, as getInt
        // throws JSONException on a missing key; below 17 they are ignored even when present.
        if(Build.VERSION.SDK_INT >= 17)
        {
            params.setLayoutDirection(layoutParams.getInt(directionField));
            params.setMarginEnd(layoutParams.getInt(endField));
            params.setMarginStart(layoutParams.getInt(startField));
        }

        return params;
    }

    public String getTypeName() {
        return typeName;
    }




}
