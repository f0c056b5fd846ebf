/*
 * Builds the preference store, the user cache model and the preferences manager from a Context and
 * a Gson instance. The manager takes both the model and a store, and the model also takes a store,
 * so a store must be built first.
 */
package com.lornenia.android.data.di;

import android.content.Context;

import com.google.gson.Gson;
import com.lornenia.android.data.model.cache.UserModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.data.preferences.PreferencesStore;

public class DataModule {

    public PreferencesStore provideStore(Context context) {
        return new PreferencesStore(context);
    }

    public PreferencesManager providePreferencesManager(PreferencesStore store, Gson gson, UserModel repository) {
        return new PreferencesManager(store, gson, repository);
    }

    public UserModel provideRepository(Context context, PreferencesStore store, Gson gson) {
        return new UserModel(context, store, gson);
    }
}
