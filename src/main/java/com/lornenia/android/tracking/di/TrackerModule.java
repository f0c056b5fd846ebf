/*
 * Dagger module that says how the two tracker types are made: each method builds a new tracker
 * from the same context and preferences manager. Neither method carries a scope annotation, so
 * every injection gets its own instance.
 */
package com.lornenia.android.tracking.di;

import android.content.Context;

import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;

import dagger.Module;
import dagger.Provides;

@Module
public class TrackerModule {

    @Provides
    public EventTracker provideEventTracker(final Context context, final PreferencesManager session) {
        return new EventTracker(context, session);
    }

    @Provides
    public AnalyticsTracker provideAnalyticsTracker(final Context context, final PreferencesManager session) {
        return new AnalyticsTracker(context, session);
    }
}
