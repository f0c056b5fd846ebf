package com.lornenia.android.data.model.pojos.tracking;

/**
 * The user id sent as the {@code body} query of GET tracking/user.
 */
public class TrackUserId {

    private final int mUserId;

    public TrackUserId(int userId) {
        mUserId = userId;
    }

    @Override
    public String toString() {
        return String.valueOf(mUserId);
    }
}
