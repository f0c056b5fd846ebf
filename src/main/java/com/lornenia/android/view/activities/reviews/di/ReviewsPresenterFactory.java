package com.lornenia.android.view.activities.reviews.di;

import com.lornenia.android.view.activities.reviews.ReviewsView;

public final class ReviewsPresenterFactory implements a.a.b_2<ReviewsView> {
    private final ReviewsPresenterModule presenterModule;

    public ReviewsPresenterFactory(ReviewsPresenterModule presenterModule) {
        assert presenterModule != null;
        this.presenterModule = presenterModule;
    }

    @Override
    public ReviewsView b() {
        return a.a.c_2.a(
                presenterModule.providePresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b_2<ReviewsView> create(ReviewsPresenterModule presenterModule) {
        return new ReviewsPresenterFactory(presenterModule);
    }
}
