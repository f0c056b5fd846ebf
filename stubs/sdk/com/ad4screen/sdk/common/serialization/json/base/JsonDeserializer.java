// Stand-in for the Accengage SDK's JsonDeserializer base (SDK not served by any registry): reads back
// the type-wrapped form {"type": T, T: ...} that the JsonSerializer of type T wrote.
package com.ad4screen.sdk.common.serialization.json.base;

import org.json.JSONException;

public abstract class JsonDeserializer
{
    public abstract Object deserialize(String object) throws JSONException;

    /**
     * @return the "type" value of the serialized forms this deserializer reads
     */
    public abstract String getTypeName();
}
