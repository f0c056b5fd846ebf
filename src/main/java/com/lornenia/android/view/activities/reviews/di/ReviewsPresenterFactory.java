/*
 * Dagger factory that asks ReviewsPresenterModule for a presenter on every get and rejects a null
 * result with NullPointerException. DaggerReviewsActivityComponent wraps it in DoubleCheck, so it
 * is called once per component there.
 */
package com.lornenia.android.view.activities.reviews.di;

import com.lornenia.android.view.activities.reviews.ReviewsView;

public final class ReviewsPresenterFactory implements dagger.internal.Factory<ReviewsView> {
    private final ReviewsPresenterModule presenterModule;

    public ReviewsPresenterFactory(ReviewsPresenterModule presenterModule) {
        assert presenterModule != null;
        this.presenterModule = presenterModule;
    }

    @Override
    public ReviewsView get() {
        return dagger.internal.Preconditions.checkNotNull(
                presenterModule.providePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<ReviewsView> create(ReviewsPresenterModule presenterModule) {
        return new ReviewsPresenterFactory(presenterModule);
    }
}
