/*
 * Holds one user account as Gson reads it from JSON under the JsonKey names, and as Android
 * components pass it as a Parcelable. The fields cover scalar values, nested address, phone,
 * locale, newsletter and bookings objects, and a role list. writeToParcel and the private Parcel
 * constructor must handle these fields in the same order. getFirstName and getLastName derive name
 * parts from mName through UiHelper.splitToPair, and matchUserRole checks mRoles against strings
 * such as the ROLES constants.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornenia.android.data.model.pojos.booking.Bookings;
import com.lornenia.android.view.components.helpers.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class AppUser implements Parcelable {

    @Expose
    @SerializedName(JsonKey.URI)
    String mUri;
    @Expose
    @SerializedName(JsonKey.USER_ID)
    String mId;
    @Expose
    @SerializedName(JsonKey.USERNAME)
    String mUsername;
    @Expose
    @SerializedName(JsonKey.EMAIL)
    String mEmail;
    /**
     * Boxed, so JSON can leave it null; after a parcel round trip, null and false both come back
     * as false.
     */
    @Expose
    @SerializedName(JsonKey.ENABLED)
    Boolean mEnabled;
    @Expose
    @SerializedName(JsonKey.NAME)
    String mName;
    @Expose
    @SerializedName(JsonKey.ADDRESS)
    UserAddress mAddress;
    @Expose
    @SerializedName(JsonKey.PHONE)
    UserPhone mPhone;
    @Expose
    @SerializedName(JsonKey.LOCALE)
    UserLocale mUserLocale;
    @Expose
    @SerializedName(JsonKey.NEWSLETTER)
    NewsletterSubscription mNewsletterSubscription;
    @Expose
    @SerializedName(JsonKey.BOOKINGS)
    Bookings mBookings;
    /**
     * Role strings compared by exact equals, such as the values in ROLES; it may be null after
     * JSON parsing but is non-null after unparcelling.
     */
    @Expose
    @SerializedName(JsonKey.ROLES)
    List<String> mRoles;
    @Expose
    @SerializedName(JsonKey.VERIFICATION_TOKEN)
    String mVerificationToken;

    public AppUser(String uri, String id, String username, String email,
            Boolean enabled, String name, UserAddress address, UserPhone phone,
            UserLocale userLocale, NewsletterSubscription newsletterSubscription,
            Bookings bookings, List<String> roles, String verificationToken) {
        mUri = uri;
        mId = id;
        mUsername = username;
        mEmail = email;
        mEnabled = enabled;
        mName = name;
        mAddress = address;
        mPhone = phone;
        mUserLocale = userLocale;
        mNewsletterSubscription = newsletterSubscription;
        mBookings = bookings;
        mRoles = roles;
        mVerificationToken = verificationToken;
    }

    /**
     * The no-argument constructor leaves every field null; Gson can use it and then fill the
     * fields by reflection.
     */
    public AppUser() {
        super();
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setEnabled(Boolean enabled) {
        mEnabled = enabled;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setAddress(UserAddress address) {
        mAddress = address;
    }

    public void setPhone(UserPhone phone) {
        mPhone = phone;
    }

    public void setBookings(Bookings bookings) {
        mBookings = bookings;
    }

    public String getUri() {
        return mUri;
    }

    public String getId() {
        return mId;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns the first element of the pair UiHelper.splitToPair builds from mName; a
     * NullPointerException from that call or from a null pair is swallowed and the empty string is
     * returned instead.
     */
    public String getFirstName() {
        String firstName = "";
        try {
            firstName = UiHelper.splitToPair(mName).first;
        } catch (NullPointerException ignore) {
        }
        return firstName;
    }

    /**
     * Works like getFirstName but takes the second element of the pair, and also falls back to the
     * empty string on a NullPointerException.
     */
    public String getLastName() {
        String lastName = "";
        try {
            lastName = UiHelper.splitToPair(mName).second;
        } catch (NullPointerException ignore) {
        }
        return lastName;
    }

    public UserAddress getAddress() {
        return mAddress;
    }

    public UserPhone getPhone() {
        return mPhone;
    }

    public NewsletterSubscription getNewsletterSubscription() {
        return mNewsletterSubscription;
    }

    public Bookings getBookings() {
        return mBookings;
    }

    public List<String> getRoles() {
        return mRoles;
    }

    public void setRoles(List<String> roles) {
        mRoles = roles;
    }

    public String getVerificationToken() {
        return mVerificationToken;
    }

    /**
     * Case-sensitive linear scan of the roles that returns at the first match; it returns false
     * when the role list is null or empty, and a null role argument never matches.
     */
    public boolean matchUserRole(String role) {
        if (getRoles() != null) {
            for (String userRole : getRoles()) {
                if (userRole.equals(role)) return true;
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one, so
     * adding, removing or reordering a field here needs the same change there. Nested Parcelables
     * get flags 0, except mBookings, which gets the caller's flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mUri);
        dest.writeString(this.mId);
        dest.writeString(this.mUsername);
        dest.writeString(this.mEmail);
        // Encodes mEnabled as one byte: 1 only for Boolean.TRUE, and 0 for false or null.
        dest.writeByte(mEnabled != null && mEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.mName);
        dest.writeParcelable(this.mAddress, 0);
        dest.writeParcelable(this.mPhone, 0);
        dest.writeParcelable(this.mUserLocale, 0);
        dest.writeParcelable(this.mNewsletterSubscription, 0);
        dest.writeParcelable(this.mBookings, flags);
        dest.writeList(this.mRoles);
        dest.writeString(this.mVerificationToken);
    }

    /**
     * Reads the fields back in writeToParcel's order; each nested object uses its own class's
     * loader to find its CREATOR.
     */
    private AppUser(Parcel in) {
        this.mUri = in.readString();
        this.mId = in.readString();
        this.mUsername = in.readString();
        this.mEmail = in.readString();
        // Any non-zero byte gives true, so mEnabled is never null after unparcelling.
        this.mEnabled = in.readByte() != 0;
        this.mName = in.readString();
        this.mAddress = in.readParcelable(UserAddress.class.getClassLoader());
        this.mPhone = in.readParcelable(UserPhone.class.getClassLoader());
        this.mUserLocale = in.readParcelable(UserLocale.class.getClassLoader());
        this.mNewsletterSubscription = in.readParcelable(
                NewsletterSubscription.class.getClassLoader());
        this.mBookings = in.readParcelable(Bookings.class.getClassLoader());
        // A fresh list is created first because readList appends into the list it is given.
        this.mRoles = new ArrayList<String>();
        in.readList(this.mRoles, List.class.getClassLoader());
        this.mVerificationToken = in.readString();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel through the private
     * constructor and to allocate typed arrays.
     */
    public static final Creator<AppUser> CREATOR = new Creator<AppUser>() {
        @Override
        public AppUser createFromParcel(Parcel source) {
            return new AppUser(
                    source);
        }

        @Override
        public AppUser[] newArray(int size) {
            return new AppUser[size];
        }
    };

    public static final class JsonKey {
        static final String URI = "uri";
        static final String USERNAME = "username";
        static final String USER_ID = "id";
        static final String EMAIL = "email";
        static final String ENABLED = "enabled";
        static final String NAME = "name";
        static final String ADDRESS = "address";
        static final String PHONE = "phone";
        static final String LOCALE = "locale";
        static final String BOOKINGS = "bookings";
        static final String ROLES = "roles";
        static final String NEWSLETTER = "newsletter";
        static final String VERIFICATION_TOKEN = "verification_token";
    }

    /**
     * These are role strings as they appear in mRoles; matchUserRole and
     * AuthenticatedUser.isUserSecure compare against them.
     */
    public static final class ROLES {
        public static final String USER = "ROLE_USER";
        public static final String VERIFIED = "ROLE_BASIC_VERIFIED";
        public static final String BASIC = "ROLE_BASIC";
        public static final String SECURE = "ROLE_SECURE";

    }
}
