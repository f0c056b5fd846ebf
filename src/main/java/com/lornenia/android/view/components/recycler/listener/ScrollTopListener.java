package com.lornenia.android.view.components.recycler.listener;

/**
 * Told when the user starts dragging the list, and whether the list was last scrolled towards its top.
 */
public interface ScrollTopListener {
  /**
   * topReached is true when the last scroll moved towards the top.
   */
  void onScrollTop(boolean topReached);
}
