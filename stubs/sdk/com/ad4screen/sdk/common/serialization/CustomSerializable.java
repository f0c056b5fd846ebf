// Stand-in for the Accengage SDK's CustomSerializable (SDK not served by any registry): an object that
// names its JSON class key and reads itself back from its JSON form.
package com.ad4screen.sdk.common.serialization;

import org.json.JSONException;

public interface CustomSerializable
{
    String getClassKey();

    Object fromJSON(String json) throws JSONException;
}
