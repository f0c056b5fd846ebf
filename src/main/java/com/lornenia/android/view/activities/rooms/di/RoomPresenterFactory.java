package com.lornenia.android.view.activities.rooms.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.activities.rooms.RoomDetailView2;

@SuppressWarnings("all")
public final class RoomPresenterFactory implements a.a.b_2<RoomDetailView2> {
    private final RoomModule module;
    private final javax.a.a_2<PreferencesManager> dataManager;
    private final javax.a.a_2<RequestExecutor> requestExecutor;
    private final javax.a.a_2<EventTracker> tracker;
    private final javax.a.a_2<AnalyticsTracker> analyticsTracker;

    @Override
    public RoomDetailView2 b() {
        return provideRoomView();
    }

    public RoomPresenterFactory(
                    RoomModule module,
                    javax.a.a_2<PreferencesManager> dataManager,
                    javax.a.a_2<RequestExecutor> requestExecutor,
                    javax.a.a_2<EventTracker> tracker,
                    javax.a.a_2<AnalyticsTracker> analyticsTracker) {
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

    public RoomDetailView2 provideRoomView() {
        return a.a.c_2.a(
                module.provideRoomView(
                        dataManager.b(), requestExecutor.b(), tracker.b(), analyticsTracker.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<RoomDetailView2> create(
                    RoomModule module,
                    javax.a.a_2<PreferencesManager> dataManager,
                    javax.a.a_2<RequestExecutor> requestExecutor,
                    javax.a.a_2<EventTracker> tracker,
                    javax.a.a_2<AnalyticsTracker> analyticsTracker) {
        return new RoomPresenterFactory(module, dataManager, requestExecutor, tracker, analyticsTracker);
    }
}
