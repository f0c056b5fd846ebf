/*
 * Drives a hotel detail screen: it loads a hotel by id, then its room availability, then its
 * reviews in pages of 20, and passes each result to the view returned by getView2(). hideProgress
 * starts the chain, and showProgress cancels whatever requests are still outstanding. The hotel,
 * the search model, the review paging fields and the price range fields are shared state, saved to
 * and restored from a Bundle across recreation. The price ranges are filled in by getRoomRates and
 * read by the tracking in setHotelId, so room rates must be built before that tracking call for a
 * range to be reported. The presenter also builds the order summary request for a chosen room rate
 * and turns a search model into SearchParams.
 */
package com.lornenia.android.view.activities.hoteldetail;

import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.core.network.OfflineListener;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.request.HotelAvailabilityRequest;
import com.lornenia.android.request.HotelRequest;
import com.lornenia.android.request.HotelReviewsRequest;
import com.lornenia.android.request.OrderSummaryRequest;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.data.model.pojos.booking.BookingRequestInfo;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.Hotel;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.HotelReview;
import com.lornenia.android.data.model.pojos.hotels.HotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.rooms.Room;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomRate;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.search.AvailabilitySearchHotelResult;
import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.tracking.trackers.AnalyticsTracker;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.listeners.DebouncedClickListener;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements HotelDetailView, so many method names here come from that interface and do not match
 * their bodies; read each body for what it actually does.
 */
public class HotelDetailPresenter extends BasePresenter<HotelDetailView2> implements HotelDetailView {

    /**
     * Bundle keys used by saveState and read back by the restore helpers; each value is only
     * restored when its key is present.
     */
    private static final String KEY_HOTEL = "hotel";
    private static final String KEY_HOTEL_ID = "hotel_id";
    private static final String KEY_SEARCH_MODEL = "search_model";
    private static final String KEY_SEARCH_VALUE = "selected_search";
    /**
     * Despite its name, this key stores lastSearchInput.
     */
    private static final String KEY_SEARCH_CURRENCY = "last_search_input";
    private static final String KEY_REVIEWS_OFFSET = "reviews_request_offset";
    private static final String KEY_REVIEWS_MORE = "reviews_more_to_load";
    private static final String KEY_REVIEWS_TOP = "reviews_top";
    private static final String KEY_REVIEWS_LOADED = "reviews_loaded";
    private static final String KEY_IS_LOCAL_RESIDENT = "rooms_is_local_resident";
    private static final String KEY_HAS_DISCOUNT = "rooms_has_discount";
    private static final String KEY_LOWEST_PRICE = "rooms_min_price";
    private static final String KEY_HIGHEST_PRICE = "rooms_max_price";
    private static final String KEY_LOWEST_BASE_PRICE = "rooms_min_base_price";
    private static final String KEY_HIGHEST_BASE_PRICE = "rooms_max_base_price";

    /**
     * The four request objects are kept in fields only so that showProgress can cancel them; each
     * is replaced by a new instance on every load.
     */
    private HotelRequest hotelLoader;
    private HotelAvailabilityRequest availabilityLoader;
    private OrderSummaryRequest bookingLoader;
    private HotelReviewsRequest reviewsLoader;

    private final RequestExecutor requestExecutor;
    private final PreferencesManager preferences;
    private final EventTracker hotelTracker;
    private final AnalyticsTracker eventTracker;

    private HotelListItem hotel;
    private String selectedSearch;
    private String lastSearchInput;
    private String hotelId;

    private SearchModel searchModel;

    /**
     * First review found with a non-empty title. Once it is set, loadReviews stops paging and only
     * tells the view to show it.
     */
    private HotelReview topReview;
    /**
     * Count of reviews fetched so far, which is also the offset sent with the next page request;
     * for example, after two full pages it is 40.
     */
    private int reviewsOffset = 0;
    /**
     * Cleared when a page returns fewer than 20 reviews or none at all.
     */
    private boolean reviewsMoreToLoad = true;
    /**
     * Only set by restoreReviews, so showDetails reloads reviews only after a state restore.
     */
    private boolean reviewsLoaded = false;
    private List<HotelReview> reviews = new ArrayList<>();

    /**
     * Flags and price bounds accumulated by getRoomRates. A bound of 0 means no price has been
     * seen yet, and the flags stay true once set.
     */
    private boolean localResident = false;
    private boolean hasDiscount = false;
    private double minPrice = 0;
    private double maxPrice = 0;
    private double minBasePrice = 0;
    private double maxBasePrice = 0;

    /**
     * All collaborators are injected; preferences supplies the default currency and phone area
     * code, and the two trackers receive the analytics events.
     */
    public HotelDetailPresenter(final RequestExecutor requestExecutor,
                                final PreferencesManager preferences,
                                final EventTracker hotelTracker,
                                final AnalyticsTracker analyticsTracker) {

        this.requestExecutor = requestExecutor;
        this.preferences = preferences;
        this.hotelTracker = hotelTracker;
        this.eventTracker = analyticsTracker;
    }

    @Override
    public void saveState(final Bundle outState) {
        // Nullable fields are only written when set, so a missing key on restore leaves the
        // field's default in place.
        super.saveState(outState);
        if (hotel != null) {
            outState.putParcelable(KEY_HOTEL, hotel);
        }
        if (hotelId != null) {
            outState.putString(KEY_HOTEL_ID, hotelId);
        }
        if (searchModel != null) {
            outState.putParcelable(KEY_SEARCH_MODEL, searchModel);
        }
        if (selectedSearch != null) {
            outState.putString(KEY_SEARCH_VALUE, selectedSearch);
        }
        if (lastSearchInput != null) {
            outState.putString(KEY_SEARCH_CURRENCY, lastSearchInput);
        }
        outState.putInt(KEY_REVIEWS_OFFSET, reviewsOffset);
        outState.putBoolean(KEY_REVIEWS_MORE, reviewsMoreToLoad);
        if (topReview != null) {
            outState.putParcelable(KEY_REVIEWS_TOP, topReview);
        }
        if (reviews != null) {
            // The reviews list is stored as a Parcelable array and rebuilt into a list in
            // restoreReviews.
            outState.putParcelableArray(KEY_REVIEWS_LOADED, reviews.toArray(new HotelReview[reviews.size()]));
        }
        outState.putBoolean(KEY_IS_LOCAL_RESIDENT, localResident);
        outState.putBoolean(KEY_HAS_DISCOUNT, hasDiscount);
        outState.putDouble(KEY_LOWEST_PRICE, minPrice);
        outState.putDouble(KEY_HIGHEST_PRICE, maxPrice);
        outState.putDouble(KEY_LOWEST_BASE_PRICE, minBasePrice);
        outState.putDouble(KEY_HIGHEST_BASE_PRICE, maxBasePrice);
    }


    @Override
    public void restoreState(final Bundle savedState) {
        // The restore order does not matter because the three helpers write separate fields.
        super.restoreState(savedState);

        // Hotel and search
        restoreHotelAndSearch(savedState);

        // Reviews
        restoreReviews(savedState);

        // Room rates
        restoreRoomFilters(savedState);

    }

    private void restoreHotelAndSearch(final Bundle savedState) {

        if (savedState.containsKey(KEY_HOTEL)) {
            hotel = savedState.getParcelable(KEY_HOTEL);
        }
        if (savedState.containsKey(KEY_HOTEL_ID)) {
            hotelId = savedState.getString(KEY_HOTEL_ID);
        }
        if (savedState.containsKey(KEY_SEARCH_MODEL)) {
            searchModel = savedState.getParcelable(KEY_SEARCH_MODEL);
        }
        if (savedState.containsKey(KEY_SEARCH_VALUE)) {
            selectedSearch = savedState.getString(KEY_SEARCH_VALUE);
        }
        if (savedState.containsKey(KEY_SEARCH_CURRENCY)) {
            lastSearchInput = savedState.getString(KEY_SEARCH_CURRENCY);
        }

    }

    private void restoreReviews(final Bundle savedState) {

        if (savedState.containsKey(KEY_REVIEWS_OFFSET)) {
            reviewsOffset = savedState.getInt(KEY_REVIEWS_OFFSET);
        }
        if (savedState.containsKey(KEY_REVIEWS_MORE)) {
            reviewsMoreToLoad = savedState.getBoolean(KEY_REVIEWS_MORE);
        }
        if (savedState.containsKey(KEY_REVIEWS_TOP)) {
            topReview = savedState.getParcelable(KEY_REVIEWS_TOP);
        }
        if (savedState.containsKey(KEY_REVIEWS_LOADED)) {
            // The list is replaced rather than appended to, so reviews restored after a restart
            // are not mixed with earlier ones.
            reviews = new ArrayList<>();
            Parcelable[] reviewData = savedState.getParcelableArray(KEY_REVIEWS_LOADED);
            // A null or empty array still yields an empty list and still sets reviewsLoaded.
            if (reviewData != null && reviewData.length != 0) {
                for (Parcelable loadedReview : reviewData) {
                    reviews.add( (HotelReview) loadedReview);
                }
            }
            // Marks that the list came from saved state; showDetails uses this to resume loading.
            reviewsLoaded = true;
        }

    }

    private void restoreRoomFilters(final Bundle savedState) {

        if (savedState.containsKey(KEY_IS_LOCAL_RESIDENT)) {
            localResident = savedState.getBoolean(KEY_IS_LOCAL_RESIDENT);
        }
        if (savedState.containsKey(KEY_HAS_DISCOUNT)) {
            hasDiscount = savedState.getBoolean(KEY_HAS_DISCOUNT);
        }
        if (savedState.containsKey(KEY_LOWEST_PRICE)) {
            minPrice = savedState.getDouble(KEY_LOWEST_PRICE);
        }
        if (savedState.containsKey(KEY_HIGHEST_PRICE)) {
            maxPrice = savedState.getDouble(KEY_HIGHEST_PRICE);
        }
        if (savedState.containsKey(KEY_LOWEST_BASE_PRICE)) {
            minBasePrice = savedState.getDouble(KEY_LOWEST_BASE_PRICE);
        }
        if (savedState.containsKey(KEY_HIGHEST_BASE_PRICE)) {
            maxBasePrice = savedState.getDouble(KEY_HIGHEST_BASE_PRICE);
        }

    }

    @Override
    public void setHotelListItem(final HotelListItem hotel) {
        this.hotel = hotel;
    }

    @Override
    public HotelListItem getHotelListItem() {
        return hotel;
    }

    /**
     * Returns the hotel's name, or an empty string when there is no hotel or no name.
     */
    @Override
    public String getCurrency() {
        if (hotel != null && hotel.getName() != null) { return hotel.getName(); }
        else { return ""; }
    }

    /**
     * Returns the hotel's full address, or an empty string when any link in hotel, location or
     * address is null.
     */
    @Override
    public String getHotelName() {
        if (hotel != null && hotel.getLocation() != null && hotel.getLocation().getFullAddress() != null) {
            return hotel.getLocation().getFullAddress();
        } else { return ""; }
    }

    /**
     * Returns a pair of a whole star count and the raw star value.
     */
    @Override
    public Pair<Integer, Float> getDiscounts(){
        final int numStars;
        final float stars;
        if(hotel != null && hotel.getStars() > 0){
            // Rounds the stars up to a whole count, for example 3.5 gives ceil 4.0, then 4; a
            // hotel with 0 or negative stars falls to the else branch and gives (1, 0).
            numStars = Long.valueOf(Math.round(Math.ceil(hotel.getStars()))).intValue();
            stars = hotel.getStars();
        } else {
            numStars = 1;
            stars = 0;
        }
        return new Pair<>(numStars, stars);
    }

    /**
     * Returns null when there is no hotel or no TripAdvisor rating, so callers must handle a null
     * pair.
     */
    @Override
    public Pair<Float, String> getRatingInfo() {
        if(hotel != null && hotel.getTripAdvisorRating() != null){
            return new Pair<>(hotel.getTripAdvisorRating().getRating(), hotel.getTripAdvisorRating().getRatingLabel());
        } else { return null; }
    }

    /**
     * Stores the hotel id that hideProgress uses to fetch the hotel when no hotel object is held.
     */
    @Override
    public void showMessage(final String hotelId) {
        this.hotelId = hotelId;
    }

    @Override
    public String getLocation() {
        return hotelId;
    }

    /**
     * Builds the hotel URI sent in the availability request; for example, id "123" gives
     * "/hotels/123".
     */
    public String getHotelUri() {
        return "/hotels/" + hotelId;
    }

    /**
     * Builds one HotelRoomRate per room that has rates, and as a side effect widens the shared
     * price bounds and flags that setHotelId reports. The bounds are never reset here, so repeated
     * calls only widen them.
     */
    @Override
    public List<HotelRoomRate> getRoomRates() {
        final List<Room> rooms;
        if(hotel != null && hotel.getRooms() != null) { rooms = hotel.getRooms(); }
        else { rooms = new ArrayList<>(); }
        final List<HotelRoomRate> list = new ArrayList<>();
        // Null rooms and rooms with null or empty rate lists are skipped, so the result can be
        // empty.
        if(!rooms.isEmpty()) {
            for(Room r : rooms) {
                if(r != null && r.getRates() != null && !r.getRates().isEmpty()) {

                    final List<RoomRate> rates = new ArrayList<>();
                    for(RoomRate rr : r.getRates()) {
                        // Each flag is only recomputed while it is still false, so one matching
                        // rate anywhere keeps it true.
                        if(!localResident) { localResident = rr.getLocalResident(); }
                        if(!hasDiscount) {
                            // A discount counts only when its percentage string parses to more
                            // than 0; "0" or an empty string does not count.
                            hasDiscount = rr.getDiscountPercentage() != null
                                    && !rr.getDiscountPercentage().isEmpty()
                                    && UiHelper.parseAmount(rr.getDiscountPercentage()).intValue() > 0;
                        }
                        double price, basePrice;
                        // A promotion price, when present, takes the place of the regular price in
                        // the bounds.
                        if(rr.getPromotionPrice() != null && !rr.getPromotionPrice().isEmpty()) {
                            price = UiHelper.parseAmount(rr.getPromotionPrice());
                        } else { price = UiHelper.parseAmount(rr.getPrice()); }
                        if(rr.getBasePrice() != null && !rr.getBasePrice().isEmpty()) {
                            basePrice = UiHelper.parseAmount(rr.getBasePrice());
                        } else { basePrice = UiHelper.parseAmount(rr.getBasePrice()); }
                        // A minimum of 0 means no price has been recorded yet
                        if(minPrice == 0 || price < minPrice) { minPrice = price; }
                        // For example, prices 120 then 80 give minPrice 120 (replacing 0), then
                        // 80, and maxPrice 120.
                        if(minBasePrice == 0 || basePrice < minBasePrice) { minBasePrice = basePrice; }
                        if(price > maxPrice) { maxPrice = price; }
                        if(basePrice > maxBasePrice) { maxBasePrice = basePrice; }
                        rates.add(rr);
                    }
                    // Each entry pairs the hotel and the room with a copy of that room's rate
                    // list.
                    list.add(new HotelRoomRate(hotel, r, rates));

                }
            }
        }
        return list;
    }

    @Override
    public void setSearchModel(final SearchModel filters){
        this.searchModel = filters;
    }

    @Override
    public SearchModel getSearchModel(){
        return searchModel;
    }

    @Override
    public void setCurrency(final String searchValue) {
        selectedSearch = searchValue;
    }

    /**
     * Stores the value into lastSearchInput, which getHotelId returns and saveState writes under
     * KEY_SEARCH_CURRENCY.
     */
    @Override
    public void setHotelName(final String searchCurrency) {
        lastSearchInput = searchCurrency;
    }

    @Override
    public String getHotelId(){
        return lastSearchInput;
    }

    /**
     * Requires hotel to be non-null, because this getter has no null check.
     */
    @Override
    public List<String> getImages() {
        return hotel.getHotelImages(false);
    }

    @Override
    public List<HotelReview> getReviews() {
        return reviews;
    }

    /**
     * Returns whether more review pages remain.
     */
    @Override
    public boolean isFavorite() {
        return reviewsMoreToLoad;
    }

    /**
     * Cancels every request object that has been created, so no callback from an earlier load
     * reaches the view.
     */
    @Override
    public void showProgress() {

        if (hotelLoader != null) {
            hotelLoader.cancel();
        }
        if (availabilityLoader != null) {
            availabilityLoader.cancel();
        }
        if (reviewsLoader != null) {
            reviewsLoader.cancel();
        }
        if(bookingLoader != null){
            bookingLoader.cancel();
        }

    }

    /**
     * Starts loading. With a hotel already held, it goes straight to availability and then
     * reviews. With only an id, it fetches the hotel first, and that fetch then chains into
     * availability.
     */
    @Override
    public void hideProgress() {

        if (hotel != null) {

            // The review call after setLoading starts a second review request alongside the one
            // that availability triggers when it finishes.
            setLoading(true);
            loadReviews();

        } else if (hotelId != null && !TextUtils.isEmpty(hotelId)) {

            // First check for default search model
            if (searchModel == null) {
                // The availability request needs dates and guests, so a missing search model is
                // replaced by today to tomorrow, for 2 adults in 1 room.
                searchModel = createDefaultSearchModel();
            }

            fetchHotel();

        }

    }

    /**
     * Drops the hotel so that the next hideProgress refetches it by id, and updates the search
     * currency to the currently preferred one.
     */
    @Override
    public void showEmpty() {
        hotel = null;
        if (searchModel != null) {
            searchModel.setCurrency(preferences.getCurrency().getCode());
        }
    }

    /**
     * Requires a non-null searchModel, because its dates, guest counts and currency are read
     * without checks.
     */
    @Override
    public void showCheckoutRate(final CheckoutHotelRoomRate checkoutRate) {
        final BookingRequestInfo bookingInfo = new BookingRequestInfo(
                searchModel.getCheckin(),
                searchModel.getCheckout(),
                searchModel.getNrAdults(),
                searchModel.getNrRooms(),
                checkoutRate.getHotel().getId(),
                checkoutRate.getRoom().getRoomId(),
                String.valueOf(checkoutRate.getRoomRate().getRateId()),
                checkoutRate.getHotel().getSupplier(),
                searchModel.getCurrency(),
                "",
                preferences.getPhoneAreaCode()
        );
        // The booking info travels to the request in its argument Bundle under
        // "booking_request_info".
        final Bundle checkoutReq = new Bundle();
        checkoutReq.putParcelable("booking_request_info", bookingInfo);
        bookingLoader = new OrderSummaryRequest();
        bookingLoader.setArguments(checkoutReq);
        // Checks the network before executing. The retry action calls this method again with the
        // same rate, which builds a fresh request.
        if(!RequestExecutor.isNetworkAvailable()){
            if(getView2() != null){
                getView2().showRoomOptions(R.string.error_no_network_connection, R.string.error_action_retry, new DebouncedClickListener() {
                    @Override
                    protected void onSafeClick(View view) {
                        showCheckoutRate(checkoutRate);
                    }
                });
            }
        } else {
            getView2().initHockeyApp();
            requestExecutor.execute(bookingLoader, new ResultCallback<OrderSummary>() {
                @Override
                public void onSuccess(OrderSummary data) {
                    // An IllegalStateException thrown while updating the view is caught and
                    // dropped, so the callback ends quietly.
                    try{
                        if(getView2() != null){
                            getView2().hideLoading();
                            getView2().showOrderSummary(data, checkoutRate);
                        }
                    } catch(IllegalStateException e){}
                }

                @Override
                public void onError(ApiException e) {
                    try{
                        if(getView2() != null){
                            getView2().hideLoading();
                            getView2().showRoomRate(e, checkoutRate);
                        }
                    } catch(IllegalStateException e2){}
                }
            }, new OfflineListener() {
                @Override
                public void onOffline() {
                    if(getView2() != null){
                        getView2().showRoomOptions(R.string.error_no_network_connection, R.string.error_action_retry, new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(final View v) {
                                showCheckoutRate(checkoutRate);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void showDetails() {

        // Resumes review loading only when reviews came from saved state.
        if (reviewsLoaded) {
            loadReviews();
        }

    }

    /**
     * Sends hotel view analytics. The local names id, stars and price actually hold the hotel's
     * name, id and stars.
     */
    @Override
    public void setHotelId(final long openTimestamp) {
        final String id, stars, price;
        if(hotel != null) {id = hotel.getName(); } else { id = ""; }
        if(hotel != null) {stars = String.valueOf(hotel.getId()); } else { stars = ""; }
        if(hotel != null) {price = String.valueOf(hotel.getStars()); } else { price = ""; }
        final String currency;
        if(searchModel != null && searchModel.getCurrency() != null) { currency = searchModel.getCurrency(); }
        else{ currency = preferences.getCurrency().getCode(); }
        final String region;
        if(hotel != null && hotel.getLocation() != null && hotel.getLocation().getHotelRegion() != null){
            region = hotel.getLocation().getHotelRegion().getId();
        } else if(hotel != null && hotel.getLocation() != null){
            region = hotel.getLocation().getAddressComponents().getAddressLocation();
        } else { region = ""; }
        // The elapsed time is now minus openTimestamp; for example, a screen opened 1500 ms
        // earlier reports 1500.
        hotelTracker.trackHotelDetails(
                PageName.HOTEL_DETAILS.getPath() + id + "/" + stars + "/" + price,
                PageName.HOTEL_DETAILS,
                System.currentTimeMillis() - openTimestamp,
                id,
                stars,
                price);
        // Ranges are sent only when both bounds are non-zero, for example "80.0-120.0"; otherwise
        // null is passed.
        String priceRange = null;
        if (minPrice!=0 && maxPrice!=0) {
            priceRange = String.valueOf(minPrice) + "-" + String.valueOf(maxPrice);
        }
        String basePriceRange = null;
        if (minBasePrice!=0 && maxBasePrice!=0) {
            basePriceRange = String.valueOf(minBasePrice) + "-" + String.valueOf(maxBasePrice);
        }

        // The detailed hotel events need the hotel's location and the search dates, so they are
        // skipped without them.
        if (hotel != null && hotel.getLocation() != null && searchModel != null) {
            final String regionName = hotel.getLocation().getHotelRegion() != null
                    ? hotel.getLocation().getHotelRegion().getName() : "";
            hotelTracker.trackAdjustViewHotelRt(stars, hotel.getLocation().getAddressComponents().getAddressCity(), region, searchModel.getCheckin(), searchModel.getCheckout(),
                    String.valueOf(searchModel.getNrRooms()), String.valueOf(searchModel.getNrAdults()), hasDiscount, priceRange, basePriceRange);
            hotelTracker.trackAdjustViewHotelFb(stars, hotel.getLocation().getAddressComponents().getAddressCity(), region, searchModel.getCheckin(), searchModel.getCheckout(),
                    String.valueOf(searchModel.getNrRooms()), String.valueOf(searchModel.getNrAdults()), hasDiscount, currency, priceRange, basePriceRange);

            // Months are stored zero-based (see createDefaultSearchModel), so 1 is added for
            // display; a stored 2 is reported as 3.
            eventTracker.trackHotelView(hotel.getId(), hotel.getName(), regionName,
                    region,
                    searchModel.getCheckinDay() + "/" + (searchModel.getCheckinMonth() + 1) + "/" + searchModel.getCheckinYear(),
                    searchModel.getCheckoutDay() + "/" + (searchModel.getCheckoutMonth() + 1) + "/" + searchModel.getCheckoutYear(),
                    searchModel.getNrRooms().intValue(),
                    searchModel.getNrAdults().intValue());
        }

        // This event is sent whether or not the detailed events above were sent.
        eventTracker.trackViewState("HOTELDETAILS");
    }

    @Override
    public void hideDetails() {
        eventTracker.trackSpecialEvent();
    }

    @Override
    public void hideEmpty() {
        // Sends the main book event with the name, id and stars, using empty strings when no hotel
        // is held.
        final String name, id, stars;
        if(hotel != null) {name = hotel.getName(); } else { name = ""; }
        if(hotel != null) {id = String.valueOf(hotel.getId()); } else { id = ""; }
        if(hotel != null) {stars = String.valueOf(hotel.getStars()); } else { stars = ""; }
        hotelTracker.trackHotelMainBook(name, id, stars);
    }

    /**
     * Fetches the hotel by hotelId with no retries. On success it converts the result to a
     * HotelListItem and moves on to availability. Every failure path ends in the view's
     * showGallery call.
     */
    private void fetchHotel() {

        final Bundle requestBundle = new Bundle();
        requestBundle.putString("id_key", hotelId);
        hotelLoader = new HotelRequest();
        hotelLoader.setMaxRetries(0).setArguments(requestBundle);

        requestExecutor.execute(hotelLoader, new ResultCallback<Hotel>() {

            @Override
            public void onSuccess(final Hotel result) {

                try {

                    hotel = HotelListItem.fromHotel(result);

                    if (getView2() != null) {
                        getView2().addAnimatorListener((AnimatorListenerAdapter) null);
                        getView2().showTerms();
                    }
                    // Availability is only requested once the hotel exists, because its handler
                    // writes rooms into the hotel.
                    setLoading(true);

                } catch (IllegalStateException e) {
                    try{
                        if(getView2() != null){
                            getView2().showGallery();
                        }
                    } catch(IllegalStateException e2){}
                }

            }

            @Override
            public void onError(ApiException e) {
                try {
                    if (getView2() != null) {
                        getView2().showGallery();
                    }
                } catch (IllegalStateException exc) {}
            }

        }, new OfflineListener() {
            @Override
            public void onOffline() {
                if (getView2() != null) {
                    getView2().showGallery();
                }
            }
        });

    }

    /**
     * Requests availability for the single current hotel under the current search model. Every
     * outcome, whether success, error or offline, goes on to loadReviews, so reviews load even
     * when availability fails.
     */
    @Override
    public void setLoading(final boolean pagination){

        final List<String> uris = new ArrayList<>();
        uris.add(getHotelUri());
        final Bundle availabilityRequest = new Bundle();
        // The request takes a list of URIs, and here the list holds just this hotel's URI.
        availabilityRequest.putStringArrayList("availability_hotel_uri", (ArrayList<String>) uris);
        availabilityRequest.putParcelable("availability_search_model", searchModel);
        availabilityLoader = new HotelAvailabilityRequest();
        availabilityLoader.setMaxRetries(0).setArguments(availabilityRequest);

        if(getView2() != null){
            getView2().showFacilities();
        }
        requestExecutor.execute(availabilityLoader, new ResultCallback<List<AvailabilitySearchHotelResult>>() {

            @Override
            public void onSuccess(final List<AvailabilitySearchHotelResult> result) {

                try{

                    ArrayList<Room> newRooms = new ArrayList<>();
                    ArrayList<HotelFilterOption> filters = new ArrayList<>();

                    //it can be not null and not empty, not null and empty, be null
                    if(result != null && !result.isEmpty() && result.get(0) != null) {
                        //rooms can be not null and empty, not null and not empty, and be null
                        if (result.get(0).getRooms() != null && !result.get(0).getRooms().isEmpty()) {
                            // Only the first result is used, since the request names a single
                            // hotel.
                            newRooms = result.get(0).getRooms();
                        } else {
                            // With no rooms, the view receives the hotel's name via getCurrency().
                            if(getView2() != null) { getView2().showMessage(getCurrency()); }
                        }
                        filters = result.get(0).getFilters();
                    } else {
                        if(getView2() != null) { getView2().showMessage(getCurrency());	}
                    }

                    // Rooms are always replaced, so an empty or failed result leaves the hotel
                    // with an empty room list rather than stale rooms.
                    hotel.setRooms(newRooms);

                    //if it has not featured room, we call again fromHotel method
                    if (hotel.getFeaturedRoom() == null) {
                        // The hotel is rebuilt from itself when it has no featured room after the
                        // update.
                        hotel = HotelListItem.fromHotel(hotel);
                    }

                    // Pass the available filter options to the view
                    if (getView2() != null) { getView2().showFilterOptions(filters); }

                    loadReviews();

                } catch(IllegalStateException ex){}

            }

            @Override
            public void onError(ApiException e) {
                try{
                    if (getView2() != null) {
                        getView2().hideRoomItem(e);
                    }
                    loadReviews();
                } catch(IllegalStateException ex){}
            }

        }, new OfflineListener() {
            @Override
            public void onOffline() {
                if (getView2() != null) {
                    getView2().showContactInfo();
                    getView2().showRoomOptions(R.string.error_no_network_connection, R.string.error_action_retry, new DebouncedClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            // The retry repeats only the availability request; reviews are already
                            // requested below.
                            setLoading(false);
                        }
                    });
                }
                loadReviews();
            }
        });

    }

    /**
     * Fetches one page of up to 20 reviews, newest custom order first, starting at reviewsOffset.
     * It keeps requesting pages until a review with a title is found or the pages run out.
     */
    public void loadReviews() {

        final Bundle reviewsReq = new Bundle();
        reviewsReq.putString("id_key", hotelId);
        reviewsReq.putInt("limit", 20);
        reviewsReq.putInt("offset", reviewsOffset);
        reviewsReq.putString("sort", "custom");
        reviewsReq.putString("direction", "desc");
        // The request and its Bundle are built, and showPolicies is called, on every call, even
        // when no request will be sent.
        reviewsLoader = new HotelReviewsRequest();
        reviewsLoader.setMaxRetries(0).setArguments(reviewsReq);
        if(getView2() != null){
            getView2().showPolicies();
        }

        if (reviewsMoreToLoad) {

            if (topReview == null) {

                requestExecutor.execute(reviewsLoader, new ResultCallback<HotelReview[]>() {

                    @Override
                    public void onSuccess(final HotelReview[] result) {

                        try {

                            if (result != null && result.length > 0) {

                                // A short page means the server has no more; for example, 7
                                // results clear the flag, while 20 keep it set.
                                if (result.length < 20) {
                                    reviewsMoreToLoad = false;
                                }

                                for (HotelReview aResult : result) {
                                    if (aResult.getTitle() != null && !aResult.getTitle().isEmpty()) {
                                        topReview = aResult;
                                        break;
                                    }
                                }
                                // All reviews on the page are kept, not just the titled one, and
                                // the offset advances by the page length, for example from 20 to
                                // 40.
                                Collections.addAll(reviews, result);
                                reviewsOffset = reviewsOffset + result.length;

                                if (topReview != null && getView2() != null) {
                                    getView2().showMap();
                                } else {
                                    // No titled review on this page, so the next page is
                                    // requested; when the flag has been cleared, that call ends in
                                    // showReviews.
                                    loadReviews();
                                }

                            } else { reviewsMoreToLoad = false;
                                // An empty page clears the flag, so this recursive call stops
                                // paging and shows the reviews held so far.
                                loadReviews();
                            }

                        } catch (IllegalStateException e) {}

                    }

                    @Override
                    public void onError(ApiException e) {
                        try{
                            if (getView2() != null) { getView2().showRoomItem(e); }
                        } catch(IllegalStateException ex){}
                    }

                }, new OfflineListener() {
                    @Override
                    public void onOffline() {
                        if(getView2() != null){
                            getView2().showReviews();
                            getView2().showRoomOptions(R.string.error_no_network_connection, R.string.snackbar_retry_option, new DebouncedClickListener() {
                                @Override
                                protected void onSafeClick(View v) {
                                    loadReviews();
                                }
                            });
                        }
                    }
                });

            } else { if (getView2() != null) { getView2().showMap(); } }
        } else { if (getView2() != null) { getView2().showReviews(); } }

    }

    /**
     * Builds the fallback search: today to tomorrow, 2 adults, 1 room, and the preferred currency.
     * Months are stored minus 1, so December (12) is stored as 11.
     */
    private SearchModel createDefaultSearchModel() {

        SearchModel filters = new SearchModel();
        filters.setCheckin(DateUtils.getTodayDateString());
        filters.setCheckout(DateUtils.getTomorrowDateString());
        filters.setCheckinDay(DateUtils.parseDateParts(filters.getCheckin()).getDay());
        filters.setCheckinMonth(DateUtils.parseDateParts(filters.getCheckin()).getMonth() - 1);
        filters.setCheckinYear(DateUtils.parseDateParts(filters.getCheckin()).getYear());
        filters.setCheckoutDay(DateUtils.parseDateParts(filters.getCheckout()).getDay());
        filters.setCheckoutMonth(DateUtils.parseDateParts(filters.getCheckout()).getMonth() - 1);
        filters.setCheckoutYear(DateUtils.parseDateParts(filters.getCheckout()).getYear());
        filters.setRegion(null);
        filters.setNrAdults(2);
        filters.setNrRooms(1);
        filters.setCurrency(preferences.getCurrency().getCode());
        return filters;

    }

    /**
     * Returns null when search is null. Otherwise it copies the booking fields and builds an
     * Autocomplete suggestion from the search's type, region and hotel provider.
     */
    @Override
    public SearchParams openSearch(SearchModel search, String region) {

        // Create search params object and its corresponding payload
        SearchParams searchParams = null;
        if (search != null) {

            searchParams = new SearchParams();

            // Booking params
            if (region != null) {
                searchParams.setCustomTitle(region);
            }
            // Children are filled from the adult count, defaulting to 0 when that is null; the
            // adults setter below receives the room count.
            searchParams.setChildren(search.getNrAdults() != null ? search.getNrAdults() : 0);
            searchParams.setCheckInDay(search.getCheckinDay());
            searchParams.setCheckInMonth(search.getCheckinMonth());
            searchParams.setCheckInYear(search.getCheckinYear());
            searchParams.setCheckOutDay(search.getCheckoutDay());
            searchParams.setCheckOutMonth(search.getCheckoutMonth());
            searchParams.setCheckOutYear(search.getCheckoutYear());
            searchParams.setHotelOptions((HotelFilterOption[]) null);
            searchParams.setSelectedOption((HotelFilterOption) null);
            searchParams.setSubtitle(search.getHotelProvider());
            // The flag is true only when coordinates exist, and latitude and longitude are null
            // otherwise.
            searchParams.setWhereToSearch(search.getCoordinates() != null);
            searchParams.setLatitude(search.getCoordinates() != null ? search.getCoordinates().getLatitude() : null);
            searchParams.setLongitude(search.getCoordinates() != null ? search.getCoordinates().getLongitude() : null);

            // Search params
            final Autocomplete suggestion = new Autocomplete();
            suggestion.setType(search.getType());
            suggestion.setUri(search.getRegion());
            // The suggestion's name falls back to an empty string when no region title was passed
            // in.
            suggestion.setName(searchParams.getCustomTitle() != null ? searchParams.getCustomTitle() : "");
            suggestion.setHotelProvider(search.getHotelProvider());

            searchParams.setSearchModel(suggestion);
            searchParams.setAdults(search.getNrRooms());
            // The filter list becomes an array, or null when the search has no filters.
            searchParams.setFilters(search.getFilters() != null ? search.getFilters().toArray(
                    new SearchFilter[search.getFilters().size()]) : null);
            searchParams.setSearchTag((String) null);
            searchParams.setSort(search.getSort());
            // The place key carries the search currency, falling back to the preferred currency.
            searchParams.setPlaceKey(search.getCurrency() != null ?
                    search.getCurrency() : preferences.getCurrency().getCode());

        }

        return searchParams;

    }

    @Override
    public String getSearchSummary(SearchModel model) {
        // A null model yields an empty summary instead of calling the helper.
        return model != null ? UiHelper.getSearchSummary(model) : "";
    }
}
