// Stand-in for the Accengage SDK's JsonSerializer base (SDK not served by any registry).
package com.ad4screen.sdk.common.serialization.json.base;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonSerializer<T>
{
    public abstract JSONObject serialize(T object) throws JSONException;
}
