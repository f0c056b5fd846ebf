// Stand-in for the Accengage SDK's DisplayFormat base (SDK not served by any registry): a push / in-app
// payload format with its id; subclasses read and write their own fields on top of toJSON().
package com.ad4screen.sdk.displayformats;

import com.ad4screen.sdk.common.serialization.CustomSerializable;
import com.ad4screen.sdk.common.serialization.JSONSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DisplayFormat implements CustomSerializable, JSONSerializable
{
    public String id;

    public abstract DisplayFormat parseJson(String format) throws JSONException;

    @Override
    public JSONObject toJSON() throws JSONException
    {
        return new JSONObject();
    }
}
