package com.lornenia.android.data.model.pojos.tracking;

/**
 * The user id sent as the {@code body} query of GET tracking/user.
 */
public class TrackUserId {

    private static final class JsonKey {
        static final String USER_ID = "user_id";
    }

    private final int mUserId;

    public TrackUserId(int userId) {
        mUserId = userId;
    }

    @Override
    public String toString() {
        return "{\"" + JsonKey.USER_ID + "\":" + mUserId + "}";
    }
}
