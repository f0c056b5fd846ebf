/*
 * Gson envelope of the tracking lookup: the tracked user sits under the body key, and getBody
 * returns null when the JSON has no body.
 */
package com.lornenia.android.data.model.pojos.tracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackUserResponse {

    private static final class JsonKey {
        static final String BODY = "body";
    }

    @Expose
    @SerializedName(JsonKey.BODY)
    TrackUser mBody;

    public TrackUser getBody() {
        return mBody;
    }
}
