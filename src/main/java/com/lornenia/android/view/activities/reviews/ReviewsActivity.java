/*
 * Shows a hotel's review score and a paged list of its reviews. The presenter owns the state: it
 * is restored from the saved bundle or, on first start, from the intent extras, and its review
 * list is handed to the adapter. A RecyclerDataLoader with load-more enabled asks its listener for
 * further pages. The listener starts each request through the presenter, appends the returned page
 * to the adapter and updates the presenter's has-more flag from the page size. The first page is
 * requested only when the presenter holds no reviews yet.
 */
package com.lornenia.android.view.activities.reviews;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.hotels.HotelReview;
import com.lornenia.android.data.model.pojos.hotels.reviews.ReviewsScore;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.reviews.di.DaggerReviewsActivityComponent;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.recycler.AbstractRecyclerAdapter;
import com.lornenia.android.view.components.recycler.DataLoaderRecyclerBuilder;
import com.lornenia.android.view.components.recycler.RecyclerDataLoader;
import com.lornenia.android.view.components.recycler.listener.DataLoadListener;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;

/**
 * All the reviews of a hotel: the score, then the reviews the hotel detail already loaded,
 * and the next pages while scrolling down.
 */
public class ReviewsActivity extends BaseActivity implements ReviewsModule {

    /**
     * Attached to this view in onCreate and detached in onDestroy; the screen's state and requests
     * go through it.
     */
    ReviewsView presenter;

    private RecyclerView recyclerView;
    private ReviewsAdapter adapter;
    private RecyclerDataLoader dataLoader;

    @Override
    protected void injectDependencies() {
        // Builds the activity's Dagger component from the application-wide AppComponent and
        // injects this activity with it.
        DaggerReviewsActivityComponent.builder()
                .setReviewsModule(LorneniaApplication.getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reviews;
    }

    @Override
    protected void findViews() {
        super.findViews();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        // Saved state wins over the intent extras, so after recreation the presenter restores what
        // saveState wrote, not the extras the screen was started with.
        presenter.restoreState(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());

        setupToolbar(getIntent().getStringExtra("hotel_title"));
        // Runs after restoreState, so the score is read from the restored presenter.
        bindScore(presenter.getReviewsScore());
        setupList();

        // The hotel detail scrolls to its reviews when it is back
        setResult(RESULT_OK);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Presenter state is written before super saves the view hierarchy; both go into the same
        // outState bundle.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending review request before the view is detached.
        presenter.cancelLoading();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onLanguageChanged() {
    }

    @Override
    protected void onCurrencyChanged() {
    }

    private void setupToolbar(String title) {
        toolbar = new ToolbarBuilder().setActivity(this).setLayoutId(R.layout.comp_toolbar_regular).build();
        toolbar.setTitles(title, null, null);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        // The back arrow behaves like the system back button.
        toolbar.setNavigationClickListener(new ToolbarController.ViewFilter() {
            @Override
            public boolean test(View v) {
                onBackPressed();
                return true;
            }
        });
    }

    private void bindScore(ReviewsScore score) {
        // With no score the header views keep what the layout defines. Otherwise the count line
        // formats score.getNumberReviews into the reviews-count string.
        if (score != null) {
            UiHelper.bindReviewScore(score, (TextView) findViewById(R.id.review_value),
                    (TextView) findViewById(R.id.review_max), (TextView) findViewById(R.id.review_label),
                    (ImageView) findViewById(R.id.review_icon), false);
            ((TextView) findViewById(R.id.review_count)).setText(
                    getString(R.string.hotel_detail_reviews_count, score.getNumberReviews()));
        }
    }

    // The adapter shows the presenter's list, so the request offset follows what is shown
    private void setupList() {
        adapter = new ReviewsAdapter();
        // Auto-load of the first page is off because the end of setupList decides whether a first
        // request is needed; load-more stays on for the pages after it.
        dataLoader = new DataLoaderRecyclerBuilder<HotelReview>()
                .setRecyclerView(recyclerView)
                .setAdapter(adapter)
                .setHeaderEnabled(false)
                .setDataRequest(presenter.getLoader(), new Handler(Looper.getMainLooper()), 5, -1)
                .setAutoLoadFirst(false)
                .setLoadMoreEnabled(true)
                .build();
        dataLoader.setLoadListener(new DataLoadListener<HotelReview[]>() {
            @Override
            public boolean shouldLoad() {
                // Starts the next request only while the presenter reports more pages, and returns
                // whether it did.
                if (presenter.getHasMore()) {
                    presenter.requestReviews();
                    return true;
                }
                return false;
            }

            @Override
            public void onPageLoaded(HotelReview[] page) {
                for (HotelReview review : page) {
                    adapter.addItemAndNotify(review);
                }
                // A full page means more may follow. With a limit of 10, a page of 10 keeps
                // loading on and a page of 7 ends it; a page longer than the limit also counts as
                // full.
                presenter.setHasMore(page.length >= presenter.getRequestArgs().getInt("limit"));
            }

            @Override
            public void onPageError(ApiException error) {
                // Errors only show a snackbar; the list keeps what it already shows.
                showMessage(getErrorMessage(error));
            }

            @Override
            public void onPageOffline() {
                showMessage(getString(R.string.error_no_network_connection));
            }
        });

        // After recreation with reviews restored, no request is made and the kept items are shown.
        // requestReviews runs before restoreState, so the loader gets the request arguments as
        // they stand after that call.
        if (presenter.getReviews().isEmpty()) {
            presenter.requestReviews();
            dataLoader.restoreState(presenter.getRequestArgs());
        }
    }

    private void showMessage(String message) {
        // Without a coordinator layout the message is dropped without notice.
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithAction(coordinatorLayout, message, getString(R.string.snackbar_close_option)).show();
        }
    }

    /**
     * Non-static so it can reach the presenter; it is built on presenter.getReviews(), so it must
     * not be created before the presenter is attached in onCreate.
     */
    private class ReviewsAdapter extends AbstractRecyclerAdapter<HotelReview> {

        ReviewsAdapter() {
            super(presenter.getReviews(), null);
        }

        @Override
        protected void onItemClick(View view, int position) {
        }

        @Override
        protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            return new ReviewViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_review, parent, false));
        }

        @Override
        protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            HotelReview review = items.get(position);
            ReviewViewHolder row = (ReviewViewHolder) holder;
            // Reuses the score widget with a ReviewsScore made from the review's own score and
            // label, with 0 and null for the rest; unlike the header it passes no max view and
            // true as the last flag.
            UiHelper.bindReviewScore(new ReviewsScore(review.getReviewScore(), review.getReviewScoreLabel(), 0, null),
                    row.value, null, row.label, row.icon, true);
            row.title.setText(review.getTitle());
            UiHelper.bindReviewHeader(review, row.detail);
            row.text.setText(review.getReview());
        }
    }

    /**
     * Looks each row's views up once, so rebinding a recycled row needs no findViewById calls.
     */
    private static class ReviewViewHolder extends RecyclerView.ViewHolder {

        final TextView value;
        final TextView label;
        final ImageView icon;
        final TextView title;
        final TextView detail;
        final TextView text;

        ReviewViewHolder(View itemView) {
            super(itemView);
            value = (TextView) itemView.findViewById(R.id.review_value);
            label = (TextView) itemView.findViewById(R.id.review_label);
            icon = (ImageView) itemView.findViewById(R.id.review_icon);
            title = (TextView) itemView.findViewById(R.id.review_title);
            detail = (TextView) itemView.findViewById(R.id.review_detail);
            text = (TextView) itemView.findViewById(R.id.review_text);
        }
    }
}
