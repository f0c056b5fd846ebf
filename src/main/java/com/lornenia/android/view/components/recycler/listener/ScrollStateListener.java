package com.lornenia.android.view.components.recycler.listener;

/**
 * Told when the scroll state of the list changes (other than the start of a drag).
 */
public interface ScrollStateListener {
  /**
   * Takes the same position arguments as onScrollProgress, plus the new state.
   */
  void onScrollStateChanged(int newState, int offset, boolean atTop, int firstVisible, int firstFullyVisible);
}
