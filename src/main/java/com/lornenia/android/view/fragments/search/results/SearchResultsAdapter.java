/*
 * RecyclerView adapter that shows hotel search results as three kinds of rows: a header, hotel
 * cards and a loading indicator. getItemViewType classifies each HotelListItem by its id, and
 * createContentViewHolder and bindContentViewHolder switch on that same code. An empty id or "-1"
 * means a header, any other id a hotel card, and a null entry the progress row. Hotel cards are
 * filled by a chain of static bind helpers that read the featured room's first rate or other hotel
 * fields and set visibility explicitly, because holders are recycled. Tapping a hotel card opens
 * the detail screen with the search state packed into the intent.
 */
package com.lornenia.android.view.fragments.search.results;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.animation.AnimatorParams;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.images.Images;
import com.lornenia.android.data.model.pojos.hotels.rooms.Campaign;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailActivity;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.recycler.AbstractRecyclerAdapter;
import com.lornenia.android.view.components.recycler.holder.ProgressViewHolder;
import com.lornenia.android.view.fragments.search.SearchParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ConstantConditions")
class SearchResultsAdapter extends AbstractRecyclerAdapter<HotelListItem> {

    /**
     * Supplied through setSearchFragment and null until then; onItemClick sends it as the
     * search_params extra.
     */
    private SearchParams searchFragment;
    /**
     * Despite the field name, this is the results presenter. It supplies the loading state,
     * current search parameters, search body, destination and title used on click and in the
     * header.
     */
    private final SearchResultsPresenter applicationComponent;
    /**
     * Source of the currency code that every price label is formatted with.
     */
    private final PreferencesManager searchParams;

    SearchResultsAdapter(List<HotelListItem> hotelsList, SearchResultsPresenter applicationComponent, PreferencesManager searchParams) {
        super(hotelsList, null);
        this.applicationComponent = applicationComponent;
        this.searchParams = searchParams;
    }

    /**
     * Produces an item with id "-1", which getItemViewType maps to type 1, so inserting it into
     * the list yields a header row.
     */
    public static HotelListItem createPlaceholderItem() {
        HotelListItem avaibalityHotel = new HotelListItem();
        avaibalityHotel.setId("-1");
        return avaibalityHotel;
    }

    @Override
    protected void onItemClick(View v, int position) {
        // Only hotel cards (type 2) react to clicks; header and progress rows ignore them.
        if (getItemViewType(position) == 2) {

            applicationComponent.hideLoading();

            // pass filter
            ArrayList<SearchFilter> filters = new ArrayList<>();
            boolean isResidentRate = false;
            SearchParams currentSearch = applicationComponent.getSearchFragment();
            // Looks for a resident-rates option, comparing keys in lower case so any casing
            // matches. The first match becomes the only filter, with STATUS true only when
            // getApplied() is non-null and true, and the loop stops there.
            if (currentSearch != null
                    && currentSearch.getHotelOptions() != null) {
                List<HotelFilterOption> hotelOptions = Arrays.asList(currentSearch.getHotelOptions());
                for (HotelFilterOption hotelFilterOption : hotelOptions) {

                    if ("SHOW_RESIDENT_RATES".toLowerCase().equals(hotelFilterOption.getKey().toLowerCase())) {
                        SearchFilter filter = new SearchFilter();
                        filter.setKey("SHOW_RESIDENT_RATES");
                        Map<String, Object> values = new HashMap<>();
                        values.put("STATUS", hotelFilterOption.getApplied() != null && hotelFilterOption.getApplied());
                        filter.setValues(values);
                        filters.add(filter);
                        isResidentRate = true;
                        break;
                    }
                }
            }
            // The model's filters are replaced only when a resident-rates option was found;
            // otherwise whatever filters it already holds go to the detail screen unchanged.
            SearchModel model = applicationComponent.getSearchBody().getSearchModel();
            if (isResidentRate) {
                AppLog.verbose("FILTERS", "FILTERS: " + filters.get(0).getKey());
                model.setFilters(filters);
            }
            Intent intent = new Intent(v.getContext(), HotelDetailActivity.class);
            AppCompatImageView hotelImage = (AppCompatImageView) v.findViewById(R.id.searchResultHotelImage);
            // The tapped row's hotel image is passed along in the animator params, and the flag
            // below suppresses the default activity transition.
            AnimatorParams params = new AnimatorParams(1);
            params.setView(hotelImage);
            intent.putExtra("view_animator", params);
            intent.putExtra("search_last_input", applicationComponent.getDestination());
            intent.putExtra("search_last_selected", applicationComponent.getTitle(v.getContext()));
            // items.get(position) is the clicked HotelListItem; search_params comes from this
            // adapter's own field, not from the presenter's getSearchFragment().
            intent.putExtra("hotel_object", items.get(position));
            intent.putExtra("search_model", model);
            intent.putExtra("search_params", getSearchFragment());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            ContextCompat.startActivity(v.getContext(), intent, null);
        }
    }

    /**
     * Call this before any click if the detail screen needs a non-null search_params extra.
     */
    public void setSearchFragment(SearchParams searchFragment) {
        this.searchFragment = searchFragment;
    }

    public SearchParams getSearchFragment() {
        return searchFragment;
    }

    @Override
    public int getItemViewType(int position) {

        int baseType = super.getItemViewType(position);

        // Items are classified by id in this order: non-null with an empty id or "-1" gives 1
        // (header), non-null with any other id gives 2 (hotel card), and null gives 3 (progress).
        // For example, an item with id "-1" is a header and one with id "842" is a card.
        if (getItems().get(position) != null && (getItems().get(position).getId().isEmpty() || getItems().get(position).getId().equals("-1"))) {

            return 1;
        } else if (getItems().get(position) != null && !getItems().get(position).getId().isEmpty()) {

            return 2;
        } else if (items.get(position) == null) {

            return 3;
        } else {

            return baseType;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;

        // These codes must match getItemViewType; any code other than 1 or 2, including 3, gets
        // the progress layout.
        if (viewType == 2) {

            // Each layout is inflated without attaching it to the parent, because RecyclerView
            // attaches item views itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_search_results_item, parent, false);
            viewHolder = new SearchResultViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_search_results_header, parent, false);
            viewHolder = new HeaderViewHolder(view);

        } else {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_results_progress, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final SearchResultViewHolder holder;
        HeaderViewHolder headerViewHolder;

        // Get item data according to its position.
        HotelListItem hotel;
        // Type 3 turns on the progress view and type 2 binds a hotel card; everything else is
        // treated as a header and must therefore be holding a HeaderViewHolder.
        int viewType = getItemViewType(position);
        if (viewType == 3 && viewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) viewHolder).getProgressView().setVisibility(View.VISIBLE);

        } else if (viewType == 2) {
            holder = (SearchResultViewHolder) viewHolder;
            hotel = getItems().get(position);
            if (hotel != null) {

                // Each helper sets visibility for its own views on every branch, so a recycled
                // holder does not carry badges or prices over from a previous hotel.
                holder.name.setText(hotel.getName());
                bindStars(holder, hotel);
                bindDistance(holder, hotel);
                bindTravelSmart(holder, hotel);
                bindRoomRateBadges(holder, hotel);
                bindPrices(holder, hotel, searchParams);
                bindLorneniaSelection(holder, hotel);
                bindReviewsScore(holder, hotel);
                bindTripAdvisorRating(holder, hotel);
                bindHotelImage(holder, hotel);
            }
        } else {
            headerViewHolder = (HeaderViewHolder) viewHolder;
            // The header text is a formatted string whose argument is the result of compareDates()
            // on the presenter's SearchParams, which requires getSearchFragment() to be non-null
            // here.
            headerViewHolder.totalPricesText.setText(
                    headerViewHolder.itemView.getContext()
                            .getString(R.string.search_results_total_prices_msg,
                                    applicationComponent.getSearchFragment().compareDates()));
        }
    }

    private static void bindStars(SearchResultViewHolder holder, HotelListItem hotel) {
        // Stars are shown only for a positive value, and the bar length is that value rounded up.
        // For example, 3.5 stars gives a max of 4 and a half-step rating of 3.5.
        if (hotel.getStars() > 0f) {
            int max = Double.valueOf(Math.ceil(hotel.getStars())).intValue();
            holder.ratingBar.setMax(max);
            holder.ratingBar.setNumStars(max);
            holder.ratingBar.setStepSize(0.5f);
            holder.ratingBar.setRating(hotel.getStars());
            holder.ratingBar.setVisibility(View.VISIBLE);
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }
    }

    private static void bindTravelSmart(SearchResultViewHolder holder, HotelListItem hotel) {
        // Hidden up front so a recycled row stays hidden when the hotel has no featured room or no
        // rates, cases the inner branches don't cover.
        holder.travelSmartContainer.setVisibility(View.GONE);
        if (hotel.getFeaturedRoom() != null) {
            if (hotel.getFeaturedRoom().getRates() != null && !hotel.getFeaturedRoom().getRates().isEmpty()) {
                RoomRate rate = hotel.getFeaturedRoom().getRates().get(0);
                // The badge needs the first rate to flag travel smart and to carry a discount
                // above zero; a discount of 15 displays as "- 15%".
                if (rate != null
                        && rate.isHasTravelSmart() != null && rate.isHasTravelSmart()
                        && rate.getTravelSmartDiscount() != null && rate.getTravelSmartDiscount() > 0) {
                    holder.travelSmartIcon.setImageDrawable(UiHelper.loadTintedDrawable(
                            LorneniaApplication.getInstance().getApplicationContext(),
                            com.lornenia.android.R.drawable.ic_travel_smart,
                            com.lornenia.android.R.color.white100,
                            true));
                    holder.travelSmartLabel.setText(LorneniaApplication.getInstance().getString(com.lornenia.android.R.string.room_box_travel_smart));
                    holder.travelSmartDiscount.setText("- " + rate.getTravelSmartDiscount() + "%");
                    holder.travelSmartContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.travelSmartContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    private static void bindRoomRateBadges(SearchResultViewHolder holder, HotelListItem hotel) {
        // All four badges start hidden, so they stay hidden when there is no featured room or
        // rate; only the first rate of the featured room is considered.
        holder.payAtHotelContainer.setVisibility(View.GONE);
        holder.freeCancellationContainer.setVisibility(View.GONE);
        holder.residentRateContainer.setVisibility(View.GONE);
        holder.campaignDealsContainer.setVisibility(View.GONE);
        if (hotel.getFeaturedRoom() != null) {
            if (hotel.getFeaturedRoom().getRates() != null && !hotel.getFeaturedRoom().getRates().isEmpty()) {
                // Each sub-binder below treats a null flag or field on this rate as hidden.
                RoomRate rate = hotel.getFeaturedRoom().getRates().get(0);
                bindPayAtHotel(rate, holder);
                bindFreeCancellation(rate, holder, hotel.getSupplier());
                bindResidentRate(rate.getLocalResident(), holder);
                bindCampaign(rate.getHasCampaign(), rate.getCampaign(), holder);
            }
        }
    }

    private static void bindFreeCancellation(RoomRate rate, SearchResultViewHolder holder, String supplier) {
        // Free cancellation shows only when refund rules exist, the rate is refundable, and the
        // supplier does not match, case-insensitively, the one excluded here.
        if (rate.getRefundRules() != null && !rate.getRefundRules().isNonRefundable()) {
            if (!"expedia".toLowerCase().equals(supplier.toLowerCase())) {
                holder.freeCancellationIcon.setImageDrawable(UiHelper.loadTintedDrawable(
                        LorneniaApplication.getInstance().getApplicationContext(),
                        com.lornenia.android.R.drawable.ic_done,
                        com.lornenia.android.R.color.greenThree,
                        false));
                holder.freeCancellationContainer.setVisibility(View.VISIBLE);
            } else {
                holder.freeCancellationContainer.setVisibility(View.GONE);
            }
        } else {
            holder.freeCancellationContainer.setVisibility(View.GONE);
        }
    }

    private static void bindPayAtHotel(RoomRate rate, SearchResultViewHolder holder) {
        String paymentType = rate.getPaymentType();
        // Pay-at-hotel shows for any non-null payment type other than "only_pre_payment", compared
        // case-insensitively; a null type hides it.
        if (paymentType != null && !paymentType.equalsIgnoreCase("only_pre_payment")) {
            holder.payAtHotelIcon.setImageDrawable(UiHelper.loadTintedDrawable(
                    LorneniaApplication.getInstance().getApplicationContext(),
                    com.lornenia.android.R.drawable.ic_done,
                    com.lornenia.android.R.color.greenThree,
                    false));
            holder.payAtHotelContainer.setVisibility(View.VISIBLE);
        } else {
            holder.payAtHotelContainer.setVisibility(View.GONE);
        }
    }

    private static void bindCampaign(Boolean hasCampaign, Campaign campaign, SearchResultViewHolder holder) {
        // The badge needs an active campaign with both a non-empty icon URL and a non-empty name;
        // anything missing hides it.
        if (hasCampaign != null && hasCampaign
                && campaign != null
                && campaign.getIcon() != null && !campaign.getIcon().isEmpty()
                && campaign.getName() != null && !campaign.getName().isEmpty()) {

            Uri imageUri = (campaign.getIcon() != null) ? Uri.parse(campaign.getIcon()) : null;
            Drawable loadingDrawable = UiHelper.loadTintedDrawable(
                    LorneniaApplication.getInstance().getApplicationContext(),
                    com.lornenia.android.R.drawable.ic_done,
                    com.lornenia.android.R.color.redOne,
                    false);

            // Glide uses the application context, so the load is not tied to the list's lifecycle.
            // Calling into() on the same ImageView replaces any earlier request for that view,
            // which keeps recycled rows from showing a stale icon. The tinted drawable covers the
            // placeholder, error and null-model cases.
            Glide.with(LorneniaApplication.getInstance().getApplicationContext())
                    .load(imageUri)
                    .centerCrop()
                    .error(loadingDrawable)
                    .fallback(loadingDrawable)
                    .placeholder(loadingDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.campaignDealsIcon);
            holder.campaignDealsLabel.setText(campaign.getName());
            holder.campaignDealsContainer.setVisibility(View.VISIBLE);
        } else {
            holder.campaignDealsContainer.setVisibility(View.GONE);
        }
    }

    private static void bindResidentRate(Boolean isLocalResident, SearchResultViewHolder holder) {
        // Only an explicit true shows the resident badge; null counts as false.
        if (isLocalResident != null && isLocalResident) {
            holder.residentRateIcon.setImageDrawable(UiHelper.loadTintedDrawable(
                    LorneniaApplication.getInstance().getApplicationContext(),
                    com.lornenia.android.R.drawable.ic_resident_rate,
                    com.lornenia.android.R.color.blueZero,
                    true));
            holder.residentRateContainer.setVisibility(View.VISIBLE);
        } else {
            holder.residentRateContainer.setVisibility(View.GONE);
        }
    }

    private static void bindPrices(SearchResultViewHolder holder, HotelListItem hotel, PreferencesManager searchParams) {
        if (hotel != null
                && hotel.getFeaturedRoom() != null
                && hotel.getFeaturedRoom().getRates() != null
                && !hotel.getFeaturedRoom().getRates().isEmpty()) {
            RoomRate rate = hotel.getFeaturedRoom().getRates().get(0);
            // Two prices appear only when both exist and differ. For price 120 and promotion 100,
            // finalPrice shows 100 and originalPrice shows 120.
            if (rate.getPromotionPrice() != null
                    && rate.getPrice() != null
                    && rate.getPromotionPrice().compareTo(rate.getPrice()) != 0) {
                holder.finalPrice.setText(UiHelper.formatPriceForProvider(rate.getPromotionPrice(), searchParams.getCurrency().getCode(), hotel.getSupplier()));
                holder.originalPrice.setText(UiHelper.formatPriceForProvider(rate.getPrice(), searchParams.getCurrency().getCode(), hotel.getSupplier()));
                holder.originalPrice.setVisibility(View.VISIBLE);
                holder.finalPrice.setVisibility(View.VISIBLE);
            } else {
                // With equal or missing prices only one is shown, preferring the regular price and
                // falling back to the promotion price.
                holder.originalPrice.setVisibility(View.GONE);
                if (rate.getPrice() != null) {
                    holder.finalPrice.setText(UiHelper.formatPriceForProvider(rate.getPrice(), searchParams.getCurrency().getCode(), hotel.getSupplier()));
                    holder.finalPrice.setVisibility(View.VISIBLE);
                } else if (rate.getPromotionPrice() != null) {
                    holder.finalPrice.setText(UiHelper.formatPriceForProvider(rate.getPromotionPrice(), searchParams.getCurrency().getCode(), hotel.getSupplier()));
                    holder.finalPrice.setVisibility(View.VISIBLE);
                } else {
                    holder.finalPrice.setVisibility(View.GONE);
                }
            }
            // The discount badge is updated only when rates exist; the else branch hides it
            // directly.
            bindDiscount(rate, holder);
        } else {
            holder.discountPercentage.setVisibility(View.GONE);
            holder.originalPrice.setVisibility(View.GONE);
            holder.finalPrice.setVisibility(View.GONE);
        }
    }

    private static void bindDiscount(RoomRate rate, SearchResultViewHolder holder) {
        // UiHelper.parseAmount decides whether the value counts. A string that parses to 12 shows
        // as "-12%", while zero or below hides the badge.
        String percentage = (rate == null) ? null : rate.getDiscountPercentage();
        if (percentage != null && !percentage.isEmpty() && UiHelper.parseAmount(percentage) > 0) {
            holder.discountPercentage.setText("-" + UiHelper.parseAmount(percentage) + "%");
            holder.discountPercentage.setVisibility(View.VISIBLE);
        } else {
            holder.discountPercentage.setVisibility(View.GONE);
        }
    }

    private static void bindDistance(SearchResultViewHolder holder, HotelListItem hotel) {
        if (hotel != null && hotel.getDistance() != null && !hotel.getDistance().isEmpty()) {
            holder.distance.setVisibility(View.VISIBLE);
            // The distance string is shown as-is with a unit suffix, so "2.3" becomes "2.3 Km".
            holder.distance.setText(hotel.getDistance() + " Km");
        } else {
            holder.distance.setVisibility(View.GONE);
        }
    }

    private static void bindLorneniaSelection(SearchResultViewHolder holder, HotelListItem hotel) {
        // Visible only when the hotel's properties flag it as a selection; the icon is tinted with
        // the primary color.
        if (hotel != null && hotel.getHotelProperties() != null && hotel.getHotelProperties().isLorneniaSelection()) {
            holder.selectionIcon.setImageDrawable(UiHelper.loadTintedDrawable(
                    LorneniaApplication.getInstance().getApplicationContext(), com.lornenia.android.R.drawable.ic_jov_select_24dp,
                    com.lornenia.android.R.color.colorPrimary, false));
            holder.selectionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectionIcon.setVisibility(View.GONE);
        }
    }

    private static void bindReviewsScore(SearchResultViewHolder holder, HotelListItem hotel) {
        // The review block is visible whenever a score object exists, even if the score inside is
        // unusable; in that case only the value, icon and max label are hidden.
        if (hotel != null && hotel.getReviewsScore() != null) {
            holder.reviewDetails.setVisibility(View.VISIBLE);
            Double score = null;
            // A null, empty or unparseable score string becomes null instead of throwing.
            try {
                score = (hotel.getReviewsScore().getScore() == null || hotel.getReviewsScore().getScore().isEmpty())
                        ? null
                        : Double.parseDouble(hotel.getReviewsScore().getScore());
            } catch (Exception e) {
                score = null;
            }

            if (score != null) {
                holder.userRatingIcon.setVisibility(View.VISIBLE);
                // The thresholds are strict: 8.6 gets smiley 4, exactly 8.5 gets smiley 3, and 6.5
                // or below gets smiley 1.
                if (score > 8.5) {
                    holder.userRatingIcon.setImageResource(R.drawable.ic_smiley_4_small);
                } else if (score > 7.5) {
                    holder.userRatingIcon.setImageResource(R.drawable.ic_smiley_3_small);
                } else if (score > 6.5) {
                    holder.userRatingIcon.setImageResource(R.drawable.ic_smiley_2_small);
                } else {
                    holder.userRatingIcon.setImageResource(R.drawable.ic_smiley_1_small);
                }
                holder.userRatingValue.setVisibility(View.VISIBLE);
                // Shows the original string rather than the parsed number, so its formatting is
                // kept.
                holder.userRatingValue.setText(hotel.getReviewsScore().getScore());
                holder.userRatingMax.setVisibility(View.VISIBLE);
            } else {
                holder.userRatingValue.setVisibility(View.GONE);
                holder.userRatingIcon.setVisibility(View.GONE);
                holder.userRatingMax.setVisibility(View.GONE);
            }
        } else {
            holder.reviewDetails.setVisibility(View.GONE);
        }
    }

    private static void bindTripAdvisorRating(SearchResultViewHolder holder, HotelListItem hotel) {
        if (hotel != null && hotel.getTripAdvisorRating() != null) {
            holder.tripAdvisorContainer.setVisibility(View.VISIBLE);
            // The bar is fixed at five stars and receives the rating object's value directly.
            holder.tripAdvisorRating.setNumStars(5);
            holder.tripAdvisorRating.setRating(hotel.getTripAdvisorRating().getRating());
        } else {
            holder.tripAdvisorContainer.setVisibility(View.GONE);
        }
    }

    private static void bindHotelImage(SearchResultViewHolder holder, HotelListItem hotel) {
        String imgUrl = null;
        // The guard only checks that the list is non-empty and its first entry non-null. The loop
        // then takes the first image group whose size is "big", case-insensitively, and that has
        // at least one image, and uses that image's URL.
        if (hotel != null
                && hotel.getHotelImages() != null
                && !hotel.getHotelImages().isEmpty()
                && hotel.getHotelImages().get(0) != null) {
            for (Images img : hotel.getHotelImages()) {
                if (img.getSize().equalsIgnoreCase("big")) {
                    if (img.getImages() != null && !img.getImages().isEmpty()) {
                        imgUrl = img.getImages().get(0).getUrl();
                        break;
                    }
                }
            }
        }
        // Without a big image URL, a fixed local resource URI is loaded instead; the placeholder
        // drawable also covers loading and errors.
        Uri imageUri = imgUrl != null ? Uri.parse(imgUrl) : Uri.parse("res:///2131231344");
        // The image is loaded through the application context and fully disk-cached, and into()
        // replaces any previous request on the recycled ImageView.
        Glide.with(LorneniaApplication.getInstance().getApplicationContext())
                .load(imageUri)
                .placeholder(R.drawable.placeholder_hotel_detail_room)
                .error(R.drawable.placeholder_hotel_detail_room)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.hotelImage);
    }
}
