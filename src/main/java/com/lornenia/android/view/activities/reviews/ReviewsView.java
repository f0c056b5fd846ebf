/*
 * Presenter contract for the reviews screen, implemented by ReviewsPresenter and supplied by the
 * reviews DI component. It exposes the review list, score, more-data flag, and the loader with its
 * request arguments.
 */
package com.lornenia.android.view.activities.reviews;

import android.os.Bundle;

import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.hotels.HotelReview;
import com.lornenia.android.data.model.pojos.hotels.reviews.ReviewsScore;
import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

public interface ReviewsView extends MvpPresenter<ReviewsModule> {

    void cancelLoading();

    List<HotelReview> getReviews();

    ReviewsScore getReviewsScore();

    boolean getHasMore();

    void setHasMore(boolean hasMore);

    void requestReviews();

    Bundle getRequestArgs();

    ApiCallTask getLoader();
}
