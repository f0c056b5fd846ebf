package com.lornenia.android.utils.context;

import android.content.Context;

/**
 * Holds the application context for the utilities provided by {@code AppProvidersModule}.
 */
public class ContextHelper {

    private final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
