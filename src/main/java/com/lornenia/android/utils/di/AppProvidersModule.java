/*
 * Dagger module that builds a new TransitionTimer, and a ContextHelper wrapping whatever Context
 * the graph supplies, each time one is requested.
 */
package com.lornenia.android.utils.di;

import android.content.Context;

import com.lornenia.android.utils.context.ContextHelper;
import com.lornenia.android.utils.timer.TransitionTimer;

import dagger.Module;
import dagger.Provides;

@Module
public class AppProvidersModule {

    @Provides
    public TransitionTimer provideTransitionTimer() {
        return new TransitionTimer();
    }

    @Provides
    public ContextHelper provideContextHelper(final Context context) {
        return new ContextHelper(context);
    }
}
