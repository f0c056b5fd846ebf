/*
 * Holds the application instance and hands it out both as a plain Android Context and as the
 * LorneniaApplication itself, so both refer to one object.
 */
package com.lornenia.android.app.di;

import android.content.Context;

import com.lornenia.android.app.LorneniaApplication;

public class AppModule {

    private final LorneniaApplication application;

    public AppModule(LorneniaApplication application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }

    public LorneniaApplication getApplication() {
        return application;
    }

}
