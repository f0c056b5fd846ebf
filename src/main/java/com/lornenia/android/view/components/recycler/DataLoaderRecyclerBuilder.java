/*
 * Loads a list page by page into a RecyclerView. Setters collect the configuration, then build
 * validates it, installs the layout manager, animator, scroll listener and adapter, and may start
 * the first load. Scrolling near the end calls loadNextPage. That call adds a null placeholder
 * row, runs the shared request and passes results to the DataLoadListener. onLoadFinished then
 * removes the placeholder and re-enables loading. After build, RecyclerDataLoader reads and writes
 * this builder's package-private fields, so the builder stays the live state.
 */
package com.lornenia.android.view.components.recycler;

import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.recycler.listener.DataLoadListener;
import com.lornenia.android.view.components.recycler.listener.ScrollDirectionListener;
import com.lornenia.android.view.components.recycler.listener.ScrollProgressListener;
import com.lornenia.android.view.components.recycler.listener.ScrollStateListener;
import com.lornenia.android.view.components.recycler.listener.ScrollTopListener;

/**
 * The builder class for DataLoaderRecycler. It loads data page-by-page through an API request and
 * hands every loaded page to the attached DataLoadListener. This class also tracks the scroll
 * state and notifies the attached scroll listeners about progress, direction and state changes.
 */
public class DataLoaderRecyclerBuilder<T> {

  /**
   * Set only after every check passes, so a build that throws can be retried on the same builder.
   */
  private boolean built = false;


  RecyclerView recyclerView = null;
  private AbstractRecyclerAdapter<T> adapter = null;

  LinearLayoutManager layoutManager = null;

  private boolean headerEnabled = false;

  ApiCallTask request = null;
  private Handler handler = null;
  /**
   * Handler() binds to the Looper of the thread that constructs the builder. Placeholder rows are
   * added on that thread.
   */
  private final Handler mainHandler = new Handler();

  /**
   * Cleared before each load and restored in onLoadFinished, so scrolling cannot start a second
   * request while one is in flight.
   */
  private boolean canLoadMore = true;
  /**
   * With autoLoadFirst, page becomes 2 before the first request and 3 after it succeeds. With
   * maxPages 5, scroll loads stop once page reaches 5.
   */
  int page = 1;
  private int preloadThreshold = 1;
  /**
   * A value of -1 lifts the page limit in the scroll check.
   */
  private int maxPages = 5;
  boolean loading;
  boolean paused = false;
  private boolean autoLoadFirst = true;
  private boolean loadMoreEnabled = true;

  private RecyclerView.ItemAnimator itemAnimator = null;
  private int animatorDuration = 0;

  ScrollProgressListener scrollListener = null;
  ScrollStateListener scrollStateListener = null;
  ScrollDirectionListener scrollDirectionListener = null;
  DataLoadListener loadListener = null;
  ScrollTopListener scrollTopListener = null;
  /**
   * True when the last scroll delta was zero or negative. While true it blocks scroll-triggered
   * loads.
   */
  private boolean atTop = false;

  //Scroll Progress
  private int visibleHeight;
  /**
   * Accumulates dy from build onward and is never reset here.
   */
  int scrollOffset;

  // Scroll direction
  private int scrollAccumulator = 0;
  /**
   * These two fields give the direction detection a 20 px hysteresis; see updateScrollDirection.
   */
  private boolean scrollingUp = true;

  protected RequestExecutor requestExecutor = LorneniaApplication.getInstance().getRequestExecutor();

  public DataLoaderRecyclerBuilder<T> setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    // The layout manager is created here, so build relies on setRecyclerView having been called.
    this.layoutManager = new LinearLayoutManager(recyclerView.getContext());

    return this;
  }

  public DataLoaderRecyclerBuilder<T> setAdapter(final AbstractRecyclerAdapter<T> adapter) {
    this.adapter = adapter;
    return this;
  }

  public DataLoaderRecyclerBuilder<T> setHeaderEnabled(boolean headerEnabled) {
    this.headerEnabled = headerEnabled;

    return this;
  }

  /**
   * A null preloadTh or maxPg keeps the default of 1 or 5 respectively.
   */
  public DataLoaderRecyclerBuilder<T> setDataRequest(ApiCallTask rq, Handler h, Integer
      preloadTh, Integer maxPg) {
    this.handler = h;
    this.request = rq;
    if (preloadTh != null) {
      this.preloadThreshold = preloadTh;
    }
    if (maxPg != null) {
      this.maxPages = maxPg;
    }

    return this;
  }

  public DataLoaderRecyclerBuilder<T> setAutoLoadFirst(boolean autoLoadFirst) {
    this.autoLoadFirst = autoLoadFirst;

    return this;
  }

  public DataLoaderRecyclerBuilder<T> setLoadMoreEnabled(boolean loadMoreEnabled) {
    this.loadMoreEnabled = loadMoreEnabled;

    return this;
  }

  public DataLoaderRecyclerBuilder<T> setItemAnimator(RecyclerView.ItemAnimator itemAnimator, int delay) {
    this.itemAnimator = itemAnimator;
    // The delay is applied only as the animator's move duration.
    this.animatorDuration = delay;

    return this;
  }

  public RecyclerDataLoader build() {
    if (built) {
      throw new RuntimeException("DataLoaderRecyclerBuilder: You cannot reuse the Builder object.");
    }
    if (recyclerView == null) {
      throw new RuntimeException("DataLoaderRecyclerBuilder: "
          + "Add RecyclerView please.");
    }
    if (adapter == null) {
      throw new RuntimeException("DataLoaderRecyclerBuilder: "
          + "Add ContentAdapter for the RecyclerView, that extends AbstractRecyclerAdapter, please.");
    }
    if (request == null) {
      throw new RuntimeException("DataLoaderRecyclerBuilder: Add a API request please.");
    }
    if (handler == null) {
      throw new RuntimeException("DataLoaderRecyclerBuilder: Add a Handler please.");
    }

    built = true;
    // Screen height minus the status bar. Half of it is the distance at which scroll progress
    // reaches 1.
    visibleHeight =
        (UiHelper.getScreenHeight(recyclerView.getContext()) - UiHelper
            .getStatusBarHeight(recyclerView.getContext()));
    layoutManager.setRecycleChildrenOnDetach(true);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    // If we set an ItemAnimator in the builder,
    // we'll use that animator with the specified animatorDuration
    if (itemAnimator != null) {
      recyclerView.setItemAnimator(itemAnimator);
      recyclerView.getItemAnimator().setMoveDuration(animatorDuration);
    } else {
      // if not, the default animator is used
      recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    addScrollListener();

    recyclerView.setAdapter(adapter);

    // Auto-loads only when the adapter holds no data rows: 1 row (the header's null slot) with a
    // header, or 0 without one.
    if (adapter.getItemCount() == (headerEnabled ? 1 : 0) && autoLoadFirst) {
      page++;
      canLoadMore = false;
      loadNextPage();
    }

    return new RecyclerDataLoader(this);
  }

  private void addScrollListener() {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Every state other than touch-scroll goes to the state listener. Starting a touch scroll
        // reports only atTop.
        if (newState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
          if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(newState, scrollOffset, atTop,
                layoutManager.findFirstVisibleItemPosition(), layoutManager.findFirstCompletelyVisibleItemPosition());
          }
        } else {
          if (scrollTopListener != null) {
            scrollTopListener.onScrollTop(atTop);
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        atTop = dy <= 0;

        //Recalculate scroll direction

        if (scrollDirectionListener != null) {
          // Away from the first item, the hysteresis decides the direction. At position 0,
          // onScrollDown fires and the accumulator resets.
          if (layoutManager.findFirstVisibleItemPosition() > 0) {
            updateScrollDirection(dy);
          } else {
            scrollDirectionListener.onScrollDown(layoutManager.findFirstCompletelyVisibleItemPosition());
            scrollingUp = true;
            scrollAccumulator = 0;
          }
        }

        //Recalculate scroll progress
        scrollOffset += dy;
        if (scrollListener != null) { // To prevent NPE when one has not attached listener
          // With a visibleHeight of 1800, an offset of 450 gives 0.5 and 1200 gives 1.0 because of
          // the cap. A negative offset gives negative progress.
          float progress =
              Math.min(1.0f, scrollOffset / (visibleHeight * 0.5f));
          scrollListener.onScrollProgress(progress, scrollOffset, atTop,
              layoutManager.findFirstVisibleItemPosition(), layoutManager.findFirstCompletelyVisibleItemPosition());
        }

        if (!paused && loadMoreEnabled) {
          final int visibleItemCount = recyclerView.getChildCount();
          final int total = recyclerView.getAdapter().getItemCount();
          final int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

          // For example, a total of 20, 5 visible rows, a first visible row of 14 and a threshold
          // of 1 give 15 <= 15, so the next page loads.
          if (request != null && (maxPages == -1 || page < maxPages) && !atTop &&
              canLoadMore && total - visibleItemCount <= pastVisibleItems + preloadThreshold) {
            canLoadMore = false;
            loadNextPage();
          }
        }
      }
    });
  }

  private void updateScrollDirection(int dy) {
    // Fires onScrollUp when positive dy has built up past 20 while scrollingUp is true, or when
    // item 1 is the first fully visible row. Past -20 in the opposite state, it fires
    // onScrollDown.
    if ((scrollAccumulator > 20 && scrollingUp)
        || layoutManager.findFirstCompletelyVisibleItemPosition() == 1) {
      scrollDirectionListener.onScrollUp();
      scrollingUp = false;
      scrollAccumulator = 0;
    } else if (scrollAccumulator < -20 && !scrollingUp) {
      scrollDirectionListener.onScrollDown(layoutManager.findFirstCompletelyVisibleItemPosition());
      scrollingUp = true;
      scrollAccumulator = 0;
    }

    // Only deltas in the current direction accumulate. A delta against it leaves the sum unchanged
    // until a threshold flips the state.
    if (scrollingUp && dy > 0 || !scrollingUp && dy < 0) {
      scrollAccumulator += dy;
    }
  }

  void loadNextPage() {
    // Skipped when there is no listener, the listener declines or a load is running. The else
    // branch still calls onLoadFinished so that canLoadMore is restored.
    if (loadListener != null && loadListener.shouldLoad() && !loading) {
      Runnable act = new Runnable() {
        @Override
        public void run() {
          // With a header, a placeholder is added only if data rows exist. Without one, it is
          // added only if the list is empty or its last row is not already null.
          if (headerEnabled) {
            if (adapter.getItemCount() > 1) {
              ((AbstractRecyclerAdapter) adapter).addItemAndNotify(null);
            }
          } else {
            if (adapter.getItems().isEmpty() || adapter.getItems()
                .get(adapter.getItemCount() - 1) != null) {
              ((AbstractRecyclerAdapter) adapter).addItemAndNotify(null);
            }
          }
        }
      };
      // The placeholder is posted to mainHandler, while loading is set immediately on the calling
      // thread.
      mainHandler.post(act);

      loading = true;

      requestExecutor.execute(request, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
              // The placeholder is removed before the listener adds the page's items. page grows
              // only on success.
              onLoadFinished();
              // An IllegalStateException from the listener is swallowed after page has already
              // been incremented.
              try {
                page++;
                if (loadListener != null) {
                  loadListener.onPageLoaded(result);
                }
              } catch (IllegalStateException e) {
                // ignored
              }
            }

            @Override
            public void onError(ApiException e) {
              onLoadFinished();
              try {
                if (loadListener != null) {
                  loadListener.onPageError(e);
                }
              } catch (IllegalStateException exc) {
                // ignored
              }
            }
          }, new OfflineListener() {
        // When offline, the listener is told first and the load is finished afterwards, the
        // reverse of the success order.
        @Override public void onOffline() {
          if (loadListener != null) {
            loadListener.onPageOffline();
          }
          onLoadFinished();
        }
      }
      );
    } else {
      onLoadFinished();
    }
  }

  private void onLoadFinished() {
    loading = false;
    // Removes a trailing null only above the header count. With a header and a count of 1, that
    // null is the header slot and stays.
    if (!adapter.getItems().isEmpty()
        && adapter.getItems().get(adapter.getItemCount() - 1) == null
        && adapter.getItemCount() > (headerEnabled ? 1 : 0)) {
      adapter.removeLastItemAndNotify();
    }
    // When loadMoreEnabled is false, canLoadMore stays false after the first load.
    if (loadMoreEnabled) {
      canLoadMore = true;
    }
  }
}
