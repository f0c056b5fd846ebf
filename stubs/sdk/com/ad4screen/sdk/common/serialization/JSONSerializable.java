// Stand-in for the Accengage SDK's JSONSerializable (SDK not served by any registry): an object that
// writes itself as JSON.
package com.ad4screen.sdk.common.serialization;

import org.json.JSONException;
import org.json.JSONObject;

public interface JSONSerializable
{
    JSONObject toJSON() throws JSONException;
}
