/*
 * Adapts RoomModule.provideRoomView to a Factory. It holds the module and four providers, and each
 * get takes a fresh value from every provider and passes them to the module. It keeps no instance
 * of its own, which is why RoomDetailComponentImpl wraps it to share one presenter. A null from
 * the module becomes a NullPointerException with a message instead of being returned.
 */
package com.lornenia.android.view.activities.rooms.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.rooms.RoomDetailView2;

@SuppressWarnings("all")
public final class RoomPresenterFactory implements dagger.internal.Factory<RoomDetailView2> {
    private final RoomModule module;
    /**
     * The four providers are kept in the argument order of provideRoomView: data manager, request
     * executor, event tracker, analytics tracker.
     */
    private final javax.inject.Provider<PreferencesManager> dataManager;
    private final javax.inject.Provider<RequestExecutor> requestExecutor;
    private final javax.inject.Provider<EventTracker> tracker;
    private final javax.inject.Provider<AnalyticsTracker> analyticsTracker;

    @Override
    public RoomDetailView2 get() {
        return provideRoomView();
    }

    /**
     * Each assert checks its argument only when assertions are enabled; otherwise a null is stored
     * and fails later, when provideRoomView calls get on it.
     */
    public RoomPresenterFactory(
                    RoomModule module,
                    javax.inject.Provider<PreferencesManager> dataManager,
                    javax.inject.Provider<RequestExecutor> requestExecutor,
                    javax.inject.Provider<EventTracker> tracker,
                    javax.inject.Provider<AnalyticsTracker> analyticsTracker) {
        assert module != null;
        this.module = module;
        assert dataManager != null;
        this.dataManager = dataManager;
        assert requestExecutor != null;
        this.requestExecutor = requestExecutor;
        assert tracker != null;
        this.tracker = tracker;
        assert analyticsTracker != null;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * The provider values are fetched left to right in a single expression, so each call to get
     * builds the presenter from whatever the four providers return at that moment.
     */
    public RoomDetailView2 provideRoomView() {
        return dagger.internal.Preconditions.checkNotNull(
                module.provideRoomView(
                        dataManager.get(), requestExecutor.get(), tracker.get(), analyticsTracker.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * RoomDetailComponentImpl calls this with dataSource, paymentConfig, tracker and analytics, in
     * that order.
     */
    public static dagger.internal.Factory<RoomDetailView2> create(
                    RoomModule module,
                    javax.inject.Provider<PreferencesManager> dataManager,
                    javax.inject.Provider<RequestExecutor> requestExecutor,
                    javax.inject.Provider<EventTracker> tracker,
                    javax.inject.Provider<AnalyticsTracker> analyticsTracker) {
        return new RoomPresenterFactory(module, dataManager, requestExecutor, tracker, analyticsTracker);
    }
}
