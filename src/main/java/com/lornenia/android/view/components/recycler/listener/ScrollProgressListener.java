package com.lornenia.android.view.components.recycler.listener;

/**
 * Told on every scroll how far the list has scrolled (progress 0..1 over half a screen).
 */
public interface ScrollProgressListener {
  /**
   * A progress of 0.5 means a quarter of a screen scrolled.
   */
  void onScrollProgress(float progress, int offset, boolean atTop, int firstVisible, int firstFullyVisible);
}
