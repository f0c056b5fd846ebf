/*
 * A handle returned by build. It keeps no state of its own and forwards every call to fields of
 * the builder that created it.
 */
package com.lornenia.android.view.components.recycler;

import android.os.Bundle;

import com.lornenia.android.view.components.recycler.listener.DataLoadListener;
import com.lornenia.android.view.components.recycler.listener.ScrollTopListener;

/**
 * This class returned by the DataLoaderRecyclerBuilder class, after the Builder already finished execution.
 */
public class RecyclerDataLoader {

  private final DataLoaderRecyclerBuilder builder;

  RecyclerDataLoader(DataLoaderRecyclerBuilder dataLoaderRecyclerBuilder) {
    this.builder = dataLoaderRecyclerBuilder;
  }

  /** Restore the state of the data loader and load the next page. */
  public void restoreState(Bundle state) {
    // Sets arguments on the shared request, then loads. The load still depends on shouldLoad and
    // on loading being false, and it ignores paused.
    builder.request.setArguments(state);
    builder.loadNextPage();
  }

  public void setScrollTopListener(ScrollTopListener l) {
    builder.scrollTopListener = l;
  }

  public void setLoadListener(DataLoadListener l) {
    builder.loadListener = l;
  }

  public void setPage(int num) {
    builder.page = num;
  }

  /**
   * Pausing blocks only scroll-triggered loads.
   */
  public void pauseLoading() {
    builder.paused = true;
  }

  public void resumeLoading() {
    builder.paused = false;
  }

  public boolean isLoading() {
    return builder.loading;
  }

  /**
   * Unsubscribes the request's subscription if there is one. The loading flag is left as it is.
   */
  public void cancelLoad() {
    if (builder.request == null) return;
    if (builder.request.getSubscription() == null) return;
    builder.request.getSubscription().unsubscribe();
  }
}
