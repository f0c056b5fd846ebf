/*
 * Pairs an AppUser with the token string delivered alongside it; it can be read from JSON through
 * JsonKey and passed as a Parcelable. Every role and phone helper reaches through user and treats
 * a missing user, phone or role list as absent instead of throwing.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthenticatedUser implements Parcelable {
    @Expose
    @SerializedName(JsonKey.USER)
    AppUser user;
    @Expose
    @SerializedName(JsonKey.USER_TOKEN)
    String token;

    public AuthenticatedUser() {
    }

    public AuthenticatedUser(AppUser user, String token) {
        this.user = user;
        this.token = token;
    }

    public AppUser getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public void setUser(AppUser user) {
        this.user = user;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the phone's ISO country code only when the user, its phone and that phone's country
     * digits are all non-null; otherwise it returns null.
     */
    public String getPhoneCountry() {
        if (user != null &&
                user.getPhone() != null &&
                user.getPhone().getCountryPhoneDigits() != null) {

            return user.getPhone().getCountryIsoCode();
        } else {
            return null;
        }
    }

    /**
     * True only if the role list holds exactly AppUser.ROLES.SECURE; it is the same scan as
     * matchRole with a fixed role.
     */
    public boolean isUserSecure() {
        if (user != null && user.getRoles() != null) {
            for (String userRole : user.getRoles()) {
                if (userRole.equals(AppUser.ROLES.SECURE)) return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against the user's roles that stops at the first hit; it returns
     * false when user or its roles are null.
     */
    public boolean matchRole(String role) {
        boolean found = false;
        if (user == null || user.getRoles() == null) return false;
        for (String userRole : user.getRoles()) {
            if (userRole.equals(role)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * True when the user exists and its role list holds at least one entry.
     */
    public boolean hasRoles() {
        return (user != null && user.getRoles() != null && !user.getRoles().isEmpty());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The user is written first and the token second; the private constructor reads them back in
     * that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, 0);
        dest.writeString(this.token);
    }

    private AuthenticatedUser(Parcel in) {
        this.user = in.readParcelable(AppUser.class.getClassLoader());
        this.token = in.readString();
    }

    public static final Creator<AuthenticatedUser> CREATOR = new Creator<AuthenticatedUser>() {
        @Override
        public AuthenticatedUser createFromParcel(Parcel source) {
            return new AuthenticatedUser(
                    source);
        }

        @Override
        public AuthenticatedUser[] newArray(int size) {
            return new AuthenticatedUser[size];
        }
    };

    /**
     * These are the JSON keys for the nested user object and its token.
     */
    private static final class JsonKey {
        static final String USER = "user";
        static final String USER_TOKEN = "user_token";
    }
}
