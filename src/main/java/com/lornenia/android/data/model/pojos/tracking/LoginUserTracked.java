/*
 * Immutable pair returned after a login: the authenticated user and the tracking lookup's
 * response, both set once in the constructor and only read afterwards through the two getters.
 */
package com.lornenia.android.data.model.pojos.tracking;

import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;

/**
 * The login result together with the user's tracked data (null when tracking failed).
 */
public class LoginUserTracked {

    private final AuthenticatedUser mAuthenticatedUser;
    private final TrackUserResponse mTrackUserResponse;

    /**
     * Neither argument is checked, so a null response is stored as is and getTrackUserResponse
     * later returns it unchanged.
     */
    public LoginUserTracked(AuthenticatedUser authenticatedUser, TrackUserResponse trackUserResponse) {
        mAuthenticatedUser = authenticatedUser;
        mTrackUserResponse = trackUserResponse;
    }

    public AuthenticatedUser getAuthenticatedUser() {
        return mAuthenticatedUser;
    }

    public TrackUserResponse getTrackUserResponse() {
        return mTrackUserResponse;
    }
}
