package com.lornenia.android.tasks.network;

import com.lornenia.android.data.model.pojos.appupdate.AppUpdate;
import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.booking.BookingCancelRequest;
import com.lornenia.android.data.model.pojos.booking.BookingRecalculate;
import com.lornenia.android.data.model.pojos.booking.BookingRequest;
import com.lornenia.android.data.model.pojos.booking.BookingRequestInfo;
import com.lornenia.android.data.model.pojos.booking.BookingResponse;
import com.lornenia.android.data.model.pojos.cms.CMSBlock;
import com.lornenia.android.data.model.pojos.common.LorneniaServerResponse;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.data.model.pojos.domains.DomainProfile;
import com.lornenia.android.data.model.pojos.hotels.Hotel;
import com.lornenia.android.data.model.pojos.hotels.HotelReview;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.regions.Region;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.data.model.pojos.search.AvailabilitySearchHotelResult;
import com.lornenia.android.data.model.pojos.search.AvailabilitySearchRequest;
import com.lornenia.android.data.model.pojos.search.HotelList;
import com.lornenia.android.data.model.pojos.search.SearchBody;
import com.lornenia.android.data.model.pojos.topdestinations.TopDestination;
import com.lornenia.android.data.model.pojos.tracking.TrackUser;
import com.lornenia.android.data.model.pojos.tracking.TrackUserRequest;
import com.lornenia.android.data.model.pojos.tracking.TrackUserResponse;
import com.lornenia.android.data.model.pojos.users.AppUser;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.data.model.pojos.users.NewPassword;
import com.lornenia.android.data.model.pojos.users.NewUser;
import com.lornenia.android.data.model.pojos.users.NewsletterSubscription;
import com.lornenia.android.data.model.pojos.users.NewsletterSubscriptionRequest;
import com.lornenia.android.data.model.pojos.users.UserBookingsList;
import com.lornenia.android.data.model.pojos.users.UserUpdate;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * ###  CONFIGURATIONS SERVICES  ###
     */

    @GET("configurations/domainprofiles/choose")
    Observable<DomainProfile> getDomainProfile(@Query("country_code") String countryCode, @Query("domain") String domain);

    /**
     * Takes no parameters, so every call hits the same URL.
     */
    @GET("configurations/currencies")
    Observable<List<Currency>> getCurrencies();

    /**
     * id is a primitive int, so the path segment is always filled, unlike the String path
     * parameters.
     */
    @GET("configurations/cms/blocks/{id}")
    Observable<CMSBlock> getCmsBlock(@Path("id") int id);

    /**
     * Fixed path with no parameters.
     */
    @GET("configurations/topdestinations/homepage")
    Observable<List<TopDestination>> getTopDestinations();

    /**
     * packageName fills a single path segment. Retrofit percent-encodes it, so a slash becomes %2F
     * rather than a new segment.
     */
    @GET("configurations/appupdates/{packageName}")
    Observable<List<AppUpdate>> getAppUpdates(@Path("packageName") String packageName);

    /**
     * ### REGIONS SERVICES  ###
     */

    /**
     * By region coordinates.
     *
     * @return the region
     */
    @GET("regions/coordinates")
    Observable<Region> getRegionByCoordinates(@Query("lat") double lat, @Query("lon") double lon);

    /**
     * By region id.
     *
     * @param id   the id
     *
     * @return the region
     */
    @GET("regions/{id}")
    Observable<Region> getRegion(@Path("id") String id);


    /**
     * ### SEARCH SERVICES ###
     */

    /**
     * Gets the cheapest room availability.
     *
     * @param availabilityCheapestSearchRequest the availability search request
     *
     * @return the availability
     */
    @POST("search/availability")
    Observable<List<AvailabilitySearchHotelResult>> searchAvailability(@Body AvailabilitySearchRequest availabilityCheapestSearchRequest);

    /**
     * Gets the hotels by map.
     *
     * @return the hotels by map
     */
    @POST("search/hotel-list?map=1&preset=pwa")
    Observable<HotelList> searchHotelList(@Body SearchBody searchBody);

    /**
     * Gets the Autocomplete bundle
     *
     * @param term  The term to search
     * @param limit The max amount of results
     *
     * @return A list of autocompletes
     */
    @GET("search/autocomplete")
    Observable<List<Autocomplete>> getAutocomplete(@Query("term") String term, @Query("limit") String limit);

    /**
     * Gets the Last Searches
     *
     * @param ids comma separated ids
     *
     * @return A list of last searches autocompletes
     */
    @GET("search/autocomplete/last-searches")
    Observable<List<Autocomplete>> getLastSearches(@Query("ids") String ids);

    /**
     * ### TRACKING SERVICES  ###
     */

    @POST("tracking/user")
    Observable<TrackUser> trackUser(@Body TrackUserRequest trackUserRequest);

    /**
     * Gets the tracking data of a user.
     *
     * @param body the tracked user id as text
     *
     * @return the tracking response
     */
    @GET("tracking/user")
    Observable<TrackUserResponse> getTrackedUser(@Query("body") String body);

    /**
     * ### USERS SERVICES  ###
     */

    /**
     * Change the user password
     */
    @POST("user/changepassword")
    Observable<AuthenticatedUser> changePassword(@Body NewPassword newPassword);

    /**
     * Form-encoded POST that sends the email argument under the field name username.
     * LoginTrackingTask passes empty strings instead of null, so both fields are always present.
     */
    @FormUrlEncoded
    @POST("authentication/tokens")
    Observable<AuthenticatedUser> createAuthToken(@Field("username") String email, @Field("password") String password);

    /**
     * Delete auth token from user.
     *
     * @param tokenId the token id
     *
     * @return the call
     */
    @DELETE("authentication/tokens/{id}")
    Observable<Void> deleteAuthToken(@Path("id") String tokenId);

    /**
     * Create the user
     */
    @POST("users")
    Observable<AppUser> createUser(@Body NewUser newUser);

    /**
     * Gets the current authenticated user.
     *
     * @return the user
     */
    @GET("user")
    Observable<AppUser> getUser();

    /**
     * Gets the user bookings.
     *
     * @param userId       the user id
     * @param limit        the limit
     * @param paginationId the pagination offset
     *
     * @return the user bookings
     */
    @GET("users/{id}/bookings")
    Observable<UserBookingsList> getUserBookings(@Path("id") String userId, @Query("limit") int limit, @Query("offset") int paginationId);

    /**
     * Form-encoded POST. A null email would drop the field, so ResetPasswordTask sends an empty
     * string instead.
     */
    @FormUrlEncoded
    @POST("users/resetpassword")
    Observable<LorneniaServerResponse> resetPassword(@Field("email") String email);

    /**
     * Update the user
     */
    @POST("user")
    Observable<AppUser> updateUser(@Body UserUpdate userUpdate);

    /**
     * The token is placed in the path and percent-encoded as one segment.
     */
    @GET("users/verification/{vtoken}")
    Observable<AuthenticatedUser> verifyUser(@Path("vtoken") String token);

    /**
     * ### BOOKINGS SERVICES  ###
     */

    /**
     * Gets cheaper recalculated booking.
     *
     * @param bookingRecalculate the booking recalculate
     *
     * @return the cheap recalculate booking
     */
    @POST("booking/recalculate")
    Observable<OrderSummary> recalculateBooking(@Body BookingRecalculate bookingRecalculate);

    /**
     * Create the booking
     */
    @POST("bookings")
    Observable<BookingResponse> createBooking(@Body BookingRequest bookingRequest);

    /**
     * Request Booking Info
     */
    @POST("booking/book-request-info")
    Observable<OrderSummary> requestBookingInfo(@Body BookingRequestInfo bookingRequestInfo);

    /**
     * Cancel the booking
     */
    @POST("bookings/{id}/cancel")
    Observable<Booking> cancelBooking(@Path("id") String bookingId, @Body BookingCancelRequest cancelRequest);

    /**
     * ### HOTELS SERVICES  ###
     */

    /**
     * Gets the hotels by id.
     *
     * @return the hotel by id
     */
    @GET("hotels/{id}")
    Observable<Hotel> getHotel(@Path("id") String hotelId);

    /**
     * column and sortType are sent as sort and sort_direction, and null values drop those
     * parameters. Reviews arrive as an array, not a List.
     */
    @GET("hotels/{id}/reviews")
    Observable<HotelReview[]> getHotelReviews(@Path("id") String hotelId, @Query("limit") int limit, @Query("offset") int offset, @Query("sort") String column, @Query("sort_direction") String sortType);

    /**
     * ### NEWSLETTER SERVICE ###
     */

    // Create
    @POST("newsletter/subscriptions")
    Observable<NewsletterSubscription> subscribeNewsletter(@Body NewsletterSubscriptionRequest newsletterSubscriptionRequest);

    // Read
    @GET("newsletter/subscription")
    Observable<NewsletterSubscription> getNewsletterSubscription();

    // Delete
    @DELETE("newsletter/subscription")
    Observable<NewsletterSubscription> deleteNewsletterSubscription();
}
