package com.lornenia.android.view.activities.hoteldetail.utils;

/**
 * Callback returning a ObservableScrollView's current scroll state.
 */
public interface ScrollViewCallbacks {
    /**
     * Called when the ObservableScrollView's scroll position changes.
     *
     * @param scrollY           The current vertical scroll origin.
     * @param firstScroll       True if this is the first callback following a scroll event.
     * @param dragging          True if the user is currently dragging the ScrollView, false if otherwise.
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

}
