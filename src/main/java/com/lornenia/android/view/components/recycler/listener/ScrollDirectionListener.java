package com.lornenia.android.view.components.recycler.listener;

/**
 * Told when the list turns to scrolling up or down.
 */
public interface ScrollDirectionListener {
  void onScrollUp();

  /**
   * Called when scrolling turns downward, with the first completely visible item.
   */
  void onScrollDown(int firstCompletelyVisible);
}
