/*
 * Gson model of a tracked user's settings as they come back from the server: a locale, a currency
 * and a list of search terms, exposed only through getters.
 */
package com.lornenia.android.data.model.pojos.tracking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class TrackUser {

    private static final class JsonKey {
        static final String LOCALE = "locale";
        static final String CURRENCY = "currency";
        static final String SEARCH_TERM = "search_term";
    }

    @Expose
    @SerializedName(JsonKey.LOCALE)
    String mLocale;
    @Expose
    @SerializedName(JsonKey.CURRENCY)
    String mCurrency;
    @Expose
    @SerializedName(JsonKey.SEARCH_TERM)
    LinkedList<String> mSearchTerm;

    public String getLocale() {
        return mLocale;
    }

    public String getCurrency() {
        return mCurrency;
    }

    /**
     * Returns the deserialized list itself rather than a copy, so a caller's changes to it show up
     * in this object.
     */
    public LinkedList<String> getSearchTerm() {
        return mSearchTerm;
    }
}
