/*
 * Holds a single active flag, read from JSON under "active" and passed as one byte in a Parcel.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsletterSubscription implements Parcelable {
    /**
     * Boxed, so JSON without the key leaves it null and isActive then returns null.
     */
    @Expose
    @SerializedName(JsonKey.ACTIVE)
    Boolean active;

    public NewsletterSubscription(Boolean active) {
        this.active = active;
    }

    public NewsletterSubscription() {
        super();
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * Returns the boxed value, which may be null before any parcelling, so callers that unbox it
     * must allow for null.
     */
    public Boolean isActive() {
        return active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one byte, which is 1 only when active is TRUE; null and false both become 0, so
        // an unset flag reads back as false.
        dest.writeByte(active != null && active ? (byte) 1 : (byte) 0);
    }

    private NewsletterSubscription(Parcel in) {
        this.active = in.readByte() != 0;
    }

    public static final Creator<NewsletterSubscription> CREATOR
            = new Creator<NewsletterSubscription>() {
        @Override
        public NewsletterSubscription createFromParcel(Parcel source) {
            return new NewsletterSubscription(
                    source);
        }

        @Override
        public NewsletterSubscription[] newArray(int size) {
            return new NewsletterSubscription[size];
        }
    };

    private static final class JsonKey {
        static final String ACTIVE = "active";
    }
}
