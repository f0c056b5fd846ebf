/*
 * Holds the reviews screen's data and the single network task that fetches reviews for one hotel.
 * restoreState fills the hotel id, score, review list and more-data flag from a Bundle and then
 * calls requestReviews. requestReviews writes paging and sort arguments into requestArgs and hands
 * them to the loader. saveState writes the same four keys back.
 */
package com.lornenia.android.view.activities.reviews;

import android.os.Bundle;
import android.os.Parcelable;

import com.lornenia.android.request.HotelReviewsRequest;
import com.lornenia.android.tasks.network.ApiCallTask;
import com.lornenia.android.data.model.pojos.hotels.HotelReview;
import com.lornenia.android.data.model.pojos.hotels.reviews.ReviewsScore;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ReviewsPresenter extends BasePresenter<ReviewsModule> implements ReviewsView {
    /**
     * getReviews hands out this list directly, so anything a caller adds to it changes the offset
     * that requestReviews computes.
     */
    private final List<HotelReview> reviews = new ArrayList<>();
    private ReviewsScore reviewsScore;
    private boolean hasMore = false;
    /**
     * Created once per presenter with at most one retry. requestReviews only updates its
     * arguments, and cancelLoading cancels it.
     */
    private final ApiCallTask loader = new HotelReviewsRequest().setMaxRetries(1);
    private final Bundle requestArgs = new Bundle();
    private String hotelId;

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);

        if (state != null) {
            if (state.containsKey("hotelId")) {
                hotelId = state.getString("hotelId");
            }

            if (state.containsKey("hotel_reviews_score")) {
                reviewsScore = state.getParcelable("hotel_reviews_score");
            }

            // Restored reviews are appended to whatever the list already holds; the list is not
            // cleared first.
            if (state.containsKey("hotel_reviews")) {
                final Parcelable[] parcelables = state.getParcelableArray("hotel_reviews");
                if (parcelables != null) {
                    for (Parcelable parcelable : parcelables) {
                        reviews.add((HotelReview) parcelable);
                    }
                }
            }

            if (state.containsKey("has_more_data")) {
                hasMore = state.getBoolean("has_more_data");
            }

            // Request arguments are prepared only when a state Bundle was given. With a null state
            // nothing is set on the loader here.
            requestReviews();
        }

    }

    @Override
    public void saveState(Bundle out) {
        super.saveState(out);

        out.putParcelableArray("hotel_reviews", reviews.toArray(new HotelReview[reviews.size()]));
        out.putBoolean("has_more_data", hasMore);
        out.putString("hotelId", hotelId);
        out.putParcelable("hotel_reviews_score", reviewsScore);
    }

    @Override
    public ApiCallTask getLoader() {
        return loader;
    }

    @Override
    public Bundle getRequestArgs() {
        return requestArgs;
    }

    @Override
    public List<HotelReview> getReviews() {
        return reviews;
    }

    @Override
    public ReviewsScore getReviewsScore() {
        return reviewsScore;
    }

    @Override
    public boolean getHasMore() {
        return hasMore;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void cancelLoading() {
        if (loader != null) {
            loader.cancel();
        }
    }

    @Override
    public void requestReviews() {
        // The offset counts the loaded reviews, leaving out one slot when the first element is
        // null. An empty list gives 0, three reviews give 3, and [null, a, b] gives 2. Each
        // request asks for 20 more in descending order.
        int offset = 0;
        if (!reviews.isEmpty()) {
            offset = (reviews.get(0) == null ? reviews.size() - 1 : reviews.size());
        }

        requestArgs.putString("id_key", hotelId);
        requestArgs.putInt("limit", 20);
        requestArgs.putInt("offset", offset);
        requestArgs.putString("sort", "custom");
        requestArgs.putString("direction", "desc");

        loader.setArguments(requestArgs);
    }
}
