/*
 * Supplies the reviews presenter: each providePresenter call returns a new ReviewsPresenter.
 */
package com.lornenia.android.view.activities.reviews.di;

import com.lornenia.android.view.activities.reviews.ReviewsPresenter;
import com.lornenia.android.view.activities.reviews.ReviewsView;

public class ReviewsPresenterModule {

    ReviewsView providePresenter() {
        return new ReviewsPresenter();
    }

}
