/*
 * Holds direct references to every widget of one hotel row in the search results list. They are
 * looked up once, when the holder is created, so binding a recycled row reads these fields instead
 * of searching the view tree again. The fields are package-private, so binding code in the same
 * package sets text, images, ratings and visibility on them directly. Several row features each
 * come as a container, an icon and a label, each found under its own id.
 */
package com.lornenia.android.view.fragments.search.results;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornenia.android.R;

class SearchResultViewHolder extends RecyclerView.ViewHolder {

    /**
     * Root layout of the row content, found by searchResultItemContainer.
     */
    LinearLayout container;
    TextView name;
    AppCompatImageView hotelImage;
    /**
     * The row has two price views: the price read from searchResultItemOriginalPrice and the one
     * from searchResultItemFinalPrice, set separately by the binding code.
     */
    TextView originalPrice;
    TextView finalPrice;
    RatingBar ratingBar;
    /**
     * tripAdvisorContainer wraps the tripAdvisorRating bar, so the rating group can be handled
     * through the container.
     */
    LinearLayout tripAdvisorContainer;
    RatingBar tripAdvisorRating;
    /**
     * Travel-smart group: container, label, icon and a separate discount text.
     */
    LinearLayout travelSmartContainer;
    TextView travelSmartLabel;
    AppCompatImageView travelSmartIcon;
    TextView travelSmartDiscount;
    /**
     * Review area with the user rating icon, the rating value and the maximum value shown beside
     * it.
     */
    LinearLayout reviewDetails;
    ImageView userRatingIcon;
    TextView userRatingValue;
    TextView userRatingMax;
    ImageView selectionIcon;
    /**
     * Image side and details side of the row as separate relative layouts.
     */
    RelativeLayout imageHolder;
    RelativeLayout detailsHolder;
    /**
     * Resident-rate group: label, container and icon. The distance text is declared in between but
     * is a separate view.
     */
    TextView residentRateLabel;
    TextView distance;
    LinearLayout residentRateContainer;
    AppCompatImageView residentRateIcon;
    /**
     * Free-cancellation and pay-at-hotel groups, each as container, icon and label.
     */
    LinearLayout freeCancellationContainer;
    AppCompatImageView freeCancellationIcon;
    TextView freeCancellationLabel;
    LinearLayout payAtHotelContainer;
    AppCompatImageView payAtHotelIcon;
    TextView payAtHotelLabel;
    /**
     * Campaign, today and exclusive deal groups follow the same container, icon and label pattern.
     */
    LinearLayout campaignDealsContainer;
    AppCompatImageView campaignDealsIcon;
    TextView campaignDealsLabel;
    LinearLayout todayDealsContainer;
    AppCompatImageView todayDealsIcon;
    TextView todayDealsLabel;
    LinearLayout exclusiveDealsContainer;
    AppCompatImageView exclusiveDealsIcon;
    TextView exclusiveDealsLabel;
    TextView discountPercentage;

    /**
     * Every lookup runs once per holder against the inflated row. findViewById returns null for an
     * id absent from the layout, and a view of a different class makes its cast throw
     * ClassCastException here, at holder creation, rather than later during binding.
     */
    SearchResultViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.searchResultItemContainer);
        name = (TextView) itemView.findViewById(R.id.searchResultItemName);
        originalPrice = (TextView) itemView.findViewById(R.id.searchResultItemOriginalPrice);
        finalPrice = (TextView) itemView.findViewById(R.id.searchResultItemFinalPrice);
        hotelImage = (AppCompatImageView) itemView.findViewById(R.id.searchResultHotelImage);
        ratingBar = (RatingBar) itemView.findViewById(R.id.searchResultItemRating);
        tripAdvisorContainer = (LinearLayout) itemView.findViewById(R.id.searchResultTripAdvisorContainer);
        tripAdvisorRating = (RatingBar) itemView.findViewById(R.id.searchResultTripAdvisorRating);
        travelSmartContainer = (LinearLayout) itemView.findViewById(R.id.searchResultTravelSmartContainer);
        travelSmartLabel = (TextView) itemView.findViewById(R.id.searchResultTravelSmartLabel);
        travelSmartIcon = (AppCompatImageView) itemView.findViewById(R.id.searchResultTravelSmartIcon);
        travelSmartDiscount = (TextView) itemView.findViewById(R.id.searchResulttravelSmartDiscount);
        reviewDetails = (LinearLayout) itemView.findViewById(R.id.searchResultsReviewDetails);
        userRatingIcon = (ImageView) itemView.findViewById(R.id.searchResultItemUserRatingIcon);
        userRatingValue = (TextView) itemView.findViewById(R.id.searchResultItemUserRatingValue);
        userRatingMax = (TextView) itemView.findViewById(R.id.searchResultItemUserRatingMax);
        selectionIcon = (ImageView) itemView.findViewById(R.id.searchResultItemLorneniaSelection);
        imageHolder = (RelativeLayout) itemView.findViewById(R.id.searchResultImageHolder);
        detailsHolder = (RelativeLayout) itemView.findViewById(R.id.searchResultDetailsHolder);
        residentRateLabel = (TextView) itemView.findViewById(R.id.resident_rate_label);
        distance = (TextView) itemView.findViewById(R.id.searchResultDistance);
        residentRateContainer = (LinearLayout) itemView.findViewById(R.id.resident_rate_container);
        residentRateIcon = (AppCompatImageView) itemView.findViewById(R.id.resident_rate_icon);
        freeCancellationContainer = (LinearLayout) itemView.findViewById(R.id.searchResultsFreeCancellation);
        freeCancellationIcon = (AppCompatImageView) itemView.findViewById(R.id.searchResultsFreeCancellationIcon);
        freeCancellationLabel = (TextView) itemView.findViewById(R.id.searchResultsFreeCancellationLabel);
        payAtHotelContainer = (LinearLayout) itemView.findViewById(R.id.searchResultsPayAtHotel);
        payAtHotelIcon = (AppCompatImageView) itemView.findViewById(R.id.searchResultsPayAtHotelIcon);
        payAtHotelLabel = (TextView) itemView.findViewById(R.id.searchResultsPayAtHotelLabel);
        campaignDealsContainer = (LinearLayout) itemView.findViewById(R.id.campaign_deals_container);
        campaignDealsIcon = (AppCompatImageView) itemView.findViewById(R.id.campaign_deals_icon);
        campaignDealsLabel = (TextView) itemView.findViewById(R.id.campaign_deals_label);
        todayDealsContainer = (LinearLayout) itemView.findViewById(R.id.today_deals_container);
        todayDealsIcon = (AppCompatImageView) itemView.findViewById(R.id.today_deals_icon);
        todayDealsLabel = (TextView) itemView.findViewById(R.id.today_deals_label);
        exclusiveDealsContainer = (LinearLayout) itemView.findViewById(R.id.exclusive_deals_container);
        exclusiveDealsIcon = (AppCompatImageView) itemView.findViewById(R.id.exclusive_deals_icon);
        exclusiveDealsLabel = (TextView) itemView.findViewById(R.id.exclusive_deals_label);
        discountPercentage = (TextView) itemView.findViewById(R.id.searchResultDiscountPercentage);
    }
}
