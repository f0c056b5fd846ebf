/*
 * Holds a locale reference as a uri string and a code string; Gson reads it from JSON and it can
 * be passed as a Parcelable. Both fields are plain strings with setters. writeToParcel writes uri
 * then code, and the private Parcel constructor reads them back in the same order.
 */
package com.lornenia.android.data.model.pojos.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsletterLocale implements Parcelable {

    @Expose
    @SerializedName(JsonKey.URI)
    String uri;
    @Expose
    @SerializedName(JsonKey.CODE)
    String code;

    public NewsletterLocale(String uri, String code) {
        this.uri = uri;
        this.code = code;
    }

    /**
     * This no-argument constructor leaves both fields null, for Gson or for filling through the
     * setters.
     */
    public NewsletterLocale() {
        super();
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUri() {
        return uri;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeString(this.code);
    }

    private NewsletterLocale(Parcel in) {
        this.uri = in.readString();
        this.code = in.readString();
    }

    /**
     * A framework hook that rebuilds instances from a Parcel through the private constructor.
     */
    public static final Creator<NewsletterLocale> CREATOR = new Creator<NewsletterLocale>() {
        @Override
        public NewsletterLocale createFromParcel(Parcel source) {
            return new NewsletterLocale(
                    source);
        }

        @Override
        public NewsletterLocale[] newArray(int size) {
            return new NewsletterLocale[size];
        }
    };

    private static final class JsonKey {
        static final String URI = "uri";
        static final String CODE = "code";
    }
}
