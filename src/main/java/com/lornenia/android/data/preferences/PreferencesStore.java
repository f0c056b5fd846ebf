/*
 * Thin wrapper over one private SharedPreferences file. The typed getters pass straight through
 * with their defaults, changes go through the returned Editor, and encode and decode convert
 * strings to and from single-line Base64 of their UTF-8 bytes.
 */
package com.lornenia.android.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The application's shared preferences, plus the encoding of the values kept in the local database.
 */
public class PreferencesStore {

    private static final String PREFERENCES_NAME = "lornenia_preferences";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final SharedPreferences preferences;

    public PreferencesStore(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Each call returns a new Editor; nothing is saved until the caller calls apply or commit on
     * it.
     */
    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    /**
     * NO_WRAP keeps the result on one line, and decode must use the same flag. Example: "ab"
     * becomes "YWI=". A null value throws NullPointerException.
     */
    public String encode(String value) {
        return Base64.encodeToString(value.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * The inverse of encode; input that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    public String decode(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), UTF_8);
    }
}
