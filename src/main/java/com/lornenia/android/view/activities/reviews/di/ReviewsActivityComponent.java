/*
 * Entry point that fills a ReviewsActivity's injected members; DaggerReviewsActivityComponent
 * implements it.
 */
package com.lornenia.android.view.activities.reviews.di;

import com.lornenia.android.view.activities.reviews.ReviewsActivity;

public interface ReviewsActivityComponent {
    void inject(ReviewsActivity reviewsActivity);
}
