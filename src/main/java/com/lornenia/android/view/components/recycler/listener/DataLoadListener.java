package com.lornenia.android.view.components.recycler.listener;

import com.lornenia.android.api.error.ApiException;

/**
 * Listener of the pages loaded by a RecyclerDataLoader.
 *
 * @param <T> type of a loaded page
 */
public interface DataLoadListener<T> {

  /** Called before a page is requested; false skips the request. */
  boolean shouldLoad();

  /**
   * Called with each page received.
   */
  void onPageLoaded(T page);

  /**
   * Called when a page request fails.
   */
  void onPageError(ApiException error);

  /** Called instead of the request when there is no network. */
  void onPageOffline();
}
