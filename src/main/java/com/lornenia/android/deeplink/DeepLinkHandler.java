/*
 * Turns incoming Android intents and push payloads into screen navigation. A URI is taken from a
 * VIEW intent, from a push payload bundle extra or from a push's custom data, and split into a
 * segment list whose element 1 selects the route. Each route starts an activity with extras built
 * from query parameters or later path segments. http and https links first go through
 * verification-token handling, which may sign the user in through two chained network requests
 * before routing by path slug. The context stored by resolveIntent or handlePush is what every
 * open method starts activities from, so one of those must run first; many routes also rewrite
 * stored preferences such as language, campaign data and the signed-in user.
 */
package com.lornenia.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.request.LoginTrackingTask;
import com.lornenia.android.request.TokenLoginRequest;
import com.lornenia.android.data.model.pojos.animation.AnimatorParams;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.data.model.pojos.search.SearchSort;
import com.lornenia.android.data.model.pojos.tracking.LoginUserTracked;
import com.lornenia.android.data.model.pojos.tracking.TrackUser;
import com.lornenia.android.data.model.pojos.users.AppUser;
import com.lornenia.android.data.model.pojos.users.AuthenticatedUser;
import com.lornenia.android.tasks.network.ResultCallback;
import com.lornenia.android.utils.AppLanguage;
import com.lornenia.android.utils.date.DateParts;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.activities.accountdetails.MyAccountActivity;
import com.lornenia.android.view.activities.bookings.MyBookingsActivity;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailActivity;
import com.lornenia.android.view.activities.hotellist.HotelListActivity;
import com.lornenia.android.view.activities.settings.SettingsActivity;
import com.lornenia.android.view.activities.signin.RegistrationActivity;
import com.lornenia.android.view.activities.staticpages.BestPriceActivity;
import com.lornenia.android.view.activities.staticpages.ContactsActivity;
import com.webengage.sdk.android.actions.render.PushNotificationData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Instances keep one mutable field, context. resolveIntent overwrites it on every call, while
 * handlePush sets it only when empty, so routes started later from network callbacks use whichever
 * context was stored last.
 */
public class DeepLinkHandler {

    public final static String TAG = DeepLinkHandler.class.getSimpleName();
    /**
     * Stays null until resolveIntent or handlePush runs; every openX method and the static page
     * openers start their activity from it.
     */
    private Context context;

    /**
     * Returns the pair for the source that was dispatched, or (false, null) when neither source
     * carries a URI. A push payload takes priority over the data of a VIEW intent. View links with
     * an http or https scheme are sent to token handling rather than direct routing. Segments are
     * extracted before dispatch, and that step can also record campaign data.
     */
    public Pair<Boolean, Uri> resolveIntent(boolean isSessionInitialized, Context context, Intent intent) {
        this.context = context;
        Pair<Boolean, Uri> result = new Pair<>(false, null);
        // Both sources are read up front, and the payload result is checked first below, so a VIEW
        // intent that also carries a payload is routed by the payload URI.
        Pair<Boolean, Uri> viewResult = extractViewUri(intent);
        Pair<Boolean, Uri> gcmResult = extractGcmUri(intent);

        // Payload links skip the scheme check, so they go to dispatchDeepLink whatever their
        // scheme is.
        if (gcmResult.first && gcmResult.second != null) {
            List<String> segments = extractSegments(gcmResult.second);
            dispatchDeepLink(isSessionInitialized, gcmResult.second, segments);
            return gcmResult;
        } else if (viewResult.first && viewResult.second != null) {
            List<String> segments = extractSegments(viewResult.second);
            if (isHttpScheme(viewResult.second)) {
                dispatchAuthenticatedLink(isSessionInitialized, viewResult.second, segments);
                return viewResult;
            }
            dispatchDeepLink(isSessionInitialized, viewResult.second, segments);
            return viewResult;
        }
        return result;
    }

    /**
     * Reads the URL stored under key "u" in the push's custom data and routes it the same way as a
     * payload link; a missing or empty value does nothing. The context is taken only when none is
     * stored, so a context kept from an earlier resolveIntent call stays in use.
     */
    public void handlePush(Context context, boolean isSessionInitialized, PushNotificationData data) {
        if (this.context == null) {
            this.context = context;
        }
        if (data != null && data.getCustomData() != null && data.getCustomData().getString("u") != null) {
            String url = data.getCustomData().getString("u");
            if (url != null && !url.isEmpty()) {
                Uri uri = Uri.parse(data.getCustomData().getString("u"));
                // extractSegments also overwrites the stored campaign data when the link carries a
                // UTM query parameter.
                List<String> pathSegments = DeepLinkHandler.extractSegments(uri);
                dispatchDeepLink(isSessionInitialized, uri, pathSegments);
            }
        }
    }

    /**
     * Compares the scheme with the two string resources for http and https. The comparison is
     * case-sensitive, so a scheme that differs from the resources only in case counts as a non-web
     * link. The resources come from the application context, so this does not depend on the
     * context field being set.
     */
    private static boolean isHttpScheme(
            @NonNull
            Uri uri
    ) {
        return uri.getScheme().equals(LorneniaApplication.getAppContext().getResources().getString(R.string.schema_http))
                || uri.getScheme().equals(LorneniaApplication.getAppContext().getResources().getString(R.string.schema_https));
    }

    /**
     * Check if intent contains view URI and return it
     *
     * @param intent intent object
     * @return the indicator whether URI was found and the result data
     */
    public static Pair<Boolean, Uri> extractViewUri(Intent intent) {
        Pair<Boolean, Uri> result;

        result = new Pair<>(false, null);
        if (intent != null && intent.getData() != null) {
            String action = intent.getAction();
            Uri data = Uri.parse(Uri.encode(intent.getData().toString(), "@#&=*+-_.,:!?()/~'%"));
            // Only ACTION_VIEW counts; data on any other action gives (false, null).
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_VIEW)) {
                if (data != null) {
                    result = new Pair<>(true, data);
                }
            }
        }

        return result;
    }

    /**
     * Check if intent contains GCM Uri and return it
     *
     * @param intent intent object
     * @return the indicator whether URI was found and the result data
     */
    public static Pair<Boolean, Uri> extractGcmUri(Intent intent) {
        // Looks for the push payload bundle extra and parses its "u" string as the URI. A missing
        // bundle, a missing key or an empty string gives (false, null). The string is parsed as it
        // is, without the re-encoding that extractViewUri applies.
        Pair<Boolean, Uri> result = new Pair<>(false, null);
        Bundle bundle = intent.getBundleExtra("com.ad4screen.sdk.extra.GCM_PAYLOAD");
        if (bundle != null) {
            String url = bundle.getString("u");
            if (url != null && !TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                result = new Pair<>(true, uri);
            }
        }
        return result;
    }

    /**
     * Split deep linked URI to segments
     *
     * @param uri uri object
     * @return parsed path segments
     */
    public static List<String> extractSegments(Uri uri) {
        // Side effect first: when the query has a parameter named exactly UTM, the stored
        // attribution is overwritten. The source becomes push, the campaign becomes that
        // parameter's value, the medium becomes referrer, and the campaign flag is set. This is
        // skipped when no preferences manager exists. The segments are then built the same way in
        // every case.
        if (uri != null){
            if (uri.getQuery() != null && uri.getQueryParameter("UTM") != null) {
                if (LorneniaApplication.getInstance().getPreferencesManager() != null) {
                    LorneniaApplication.getInstance().getPreferencesManager().setUtmSource("push");
                    LorneniaApplication.getInstance().getPreferencesManager().setUtmCampaign(uri.getQueryParameter("UTM"));
                    LorneniaApplication.getInstance().getPreferencesManager().setUtmMedium("referrer");
                    LorneniaApplication.getInstance().getPreferencesManager().setCampaign(true);
                }
            }
        }

        return buildSegments(uri);
    }

    public static List<String> buildSegments(@NonNull Uri uri) {
        String host = uri.getHost();
        List<String> segments = new LinkedList<>();
        // isHost is 1 only for a non-empty host. It enables the app-indexing check and picks the
        // log label.
        int isHost = hasText(host);

        // A hosted link whose utm_source is app_indexing (any case) always gets the app-name
        // prefix, whatever its route code or path length.
        boolean fromAppIndexing = isHost == 1 && uri.getQueryParameter("utm_source") != null && uri.getQueryParameter("utm_source").equalsIgnoreCase("app_indexing");

        // Route code: the host when there is one, else the first path segment, else the empty
        // string. An empty code matches none of the cases below.
        String type = host != null ? host : (!uri.getPathSegments().isEmpty() ? uri.getPathSegments().get(0) :  "");
        assert type != null;

        // Each listed code has an expected path length. With a host, hp, ma, mb and st take no
        // path segments, hd takes one and hl takes two. Without a host, the code is itself the
        // first path segment, so each count is one higher; "hd/123" (path [hd, 123]) therefore
        // still gets the prefix. Matching here ignores case, but the switch in dispatchDeepLink
        // does not.
        if (fromAppIndexing || (type.equalsIgnoreCase("hp") && (uri.getPathSegments().isEmpty() || (host == null && uri.getPathSegments().size() == 1)))
                || (type.equalsIgnoreCase("hd") && (uri.getPathSegments().size() == 1 || (host == null && uri.getPathSegments().size() == 2)))
                || (type.equalsIgnoreCase("hl") && (uri.getPathSegments().size() == 2 || (host == null && uri.getPathSegments().size() == 3)))
                || (type.equalsIgnoreCase("ma") && (uri.getPathSegments().isEmpty() || (host == null && uri.getPathSegments().size() == 1)))
                || (type.equalsIgnoreCase("mb") && (uri.getPathSegments().isEmpty() || (host == null && uri.getPathSegments().size() == 1)))
                || (type.equalsIgnoreCase("st") && (uri.getPathSegments().isEmpty() || (host == null && uri.getPathSegments().size() == 1)))) {
            segments.add(LorneniaApplication.getAppContext().getString(R.string.app_name));
        }
        // Without a host, the code already sits among the path segments and is added by the loop
        // below.
        if (host != null) {
            // the host becomes a segment of its own
            segments.add(host);
        }
        for (String segment : uri.getPathSegments()) {
            // getPathSegments returns decoded segments, so an encoded question mark can show up
            // inside one. Everything from it onward is cut off; for example "123?x=1" becomes
            // "123".
            if (segment.contains("?")) {
                segments.add(segment.substring(0, segment.indexOf("?")));
            } else {
                segments.add(segment);
            }
        }
        // The label depends only on whether a host exists, so a payload link that has a host is
        // also logged as coming from a URI.
        if (isHost == 1) {
            AppLog.debug(TAG, "DEEP LINK FROM URI: " + segments);
        } else {
            AppLog.debug(TAG, "DEEP LINK FROM GCM: " + segments);
        }

        return segments;
    }

    /**
     * Does nothing unless the session is initialized. The route is segments.get(1), defaulting to
     * hp, which opens nothing; unknown codes also fall through with no action.
     * NullPointerException, IndexOutOfBoundsException and NumberFormatException thrown by any
     * opener are logged instead of propagating. For example, a non-numeric rid on the ro route
     * opens nothing.
     */
    public void dispatchDeepLink(boolean isSessionInitialized, Uri uri, List<String> segments) {
        try {
            if (isSessionInitialized) {
                String route = "hp";

                if (!segments.isEmpty() && segments.size() > 1) {
                    route = segments.get(1); //index=1, since index=0 will be the domain or app_name_alias portion
                }

                // String switch matching is exact and case-sensitive, so "HD" opens nothing even
                // though buildSegments accepted it when deciding on the prefix.
                switch (route) {
                    case "h":   //"h" and "hd" open the hotel detail
                    case "hd":
                        openHotelDetail(uri, segments);
                        break;
                    case "hl":
                        openHotelListByRegion(uri, segments);
                        break;
                    case "s":
                        openSearch(uri);
                        break;
                    case "t": //"t" and "st" open the settings
                    case "st":
                        openSettings(uri);
                        break;
                    case "b": //"b" and "mb" open the bookings
                    case "mb":
                        openMyBookings(uri);
                        break;
                    case "ma":
                        openMyAccount(uri);
                        break;
                    case "r":
                        openRegistration(uri);
                        break;
                    case "l":
                        openSignIn(uri);
                        break;
                    case "ro":
                        openRoomDetail(uri);
                        break;
                    case "hp":
                        break;
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
            AppLog.verboseWithThrowable(TAG, "ON LOAD DATA FROM DEEP VIEW TAG", e);
        }
    }

    /**
     * Used for http and https view links; without an initialized session the link is dropped.
     */
    public void dispatchAuthenticatedLink(boolean isSessionInitialized, Uri uri, List<String> segments) {
        if (isSessionInitialized) {
            handleVerifyToken(uri, segments);
        }
    }



    /**
     * Routes web links by the slug in their path. With exactly two segments the slug is at index
     * 1. With more, it is at index 2, and index 1 is skipped as a prefix segment; for example
     * [example.com, en, contact-us] selects contact-us. All runtime failures of the kinds caught
     * here are only logged.
     */
    private void routePathLink(Uri uri, List<String> segments) {
        try {
            // With fewer than two segments this read throws IndexOutOfBoundsException, which the
            // catch logs, so a link with a bare host opens nothing.
            String route = segments.get(1);

            if (!segments.isEmpty() && segments.size() == 2) {
                route = segments.get(1);
            } else if (!segments.isEmpty() && segments.size() > 1) {
                route = segments.get(2);
            }

            switch (route)
            {
                // Any of these three slugs opens the contacts page; the next group likewise all
                // open the best-price page.
                case "kan-si-wa":
                case "contactez-nous":
                case "contact-us":
                    openContacts();
                    break;
                case "amudaju-fun-iye-owo-to-dara":
                case "meilleurs-prix-garantis":
                case "best-price-guarantee":
                    openBestPrice();
                    break;
                case "register":
                    openRegistration(uri);
                    break;
                case "login":
                    openSignIn(uri);
                    break;
                // Unmatched slugs are tried as listings. If segment 2 is "hotels" a region list
                // opens, for example [example.com, en, hotels, a, b]. Otherwise a segment 3 that
                // starts with e or o opens a hotel detail with search state. With exactly two
                // segments, get(2) throws and the catch logs it.
                default:
                    switch (segments.get(2)) {
                        case "hotels":
                            openHotelListByRegionPath(uri, segments);
                            break;
                        default:
                            if (segments.size() > 2) {
                                route = segments.get(3);

                                // Case-sensitive first-letter test on segment 3; any other value
                                // opens nothing.
                                if (route.startsWith("e") || route.startsWith("o")) {
                                    openHotelDetailWithSearch(uri, segments);
                                }
                            }
                            break;
                    }
                    break;
            }
        } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
            AppLog.verboseWithThrowable(TAG, "ON LOAD DATA FROM DEEP VIEW TAG", e);
        }
    }

    /**
     * Opens a static page from the stored context with no extras; openContacts below works the
     * same way.
     */
    private void openBestPrice() {
        Intent intent = new Intent(context, BestPriceActivity.class);
        context.startActivity(intent);
    }

    private void openContacts() {
        Intent intent = new Intent(context, ContactsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns 1 for non-empty text and 0 for null or empty, and is used as a flag rather than a
     * count.
     */
    private static int hasText(@Nullable
                                       String str) {
        return (TextUtils.isEmpty(str)) ? 0 : 1;
    }

    /**
     * The hotel id comes from the hid query parameter only when c, l, lc and hid are all present,
     * and in that case the language preference is also switched to l. Otherwise the id is segment
     * 2, so [app_name, hd, 123] gives 123. With no id, the link is only logged. The detail screen
     * receives the id, an AnimatorParams under view_animator, and an extra intent flag.
     */
    public void openHotelDetail(@NonNull
                                        Uri uri, List<String> segments) {
        String country = uri.getQueryParameter("c");
        String language = uri.getQueryParameter("l");
        String locale = uri.getQueryParameter("lc");
        String hotelId = uri.getQueryParameter("hid");
        if (country != null && language != null && locale != null && hotelId != null) {
            LorneniaApplication.getInstance().getPreferencesManager().setLanguage(AppLanguage.fromCode(language));
        } else {
            // Falling back discards even a hid that is present, because the query is used only
            // when all four parameters exist.
            hotelId = segments.size() >= 3 ? segments.get(2) : null;
        }
        if (hotelId != null) {
            Bundle bundle = new Bundle();
            bundle.putString("hotelId", hotelId);

            AnimatorParams animatorParams = new AnimatorParams(1);
            animatorParams.setView(null);

            Intent intent = new Intent(context, HotelDetailActivity.class);
            intent.putExtra("view_animator", animatorParams);
            intent.addFlags(65536);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            AppLog.debug(TAG, "Could not process deep link for the hotel detail");
        }
    }

    /**
     * Follows the same id rule as openHotelDetail, but the fallback reads segment 3. routePathLink
     * reaches this method only after reading segment 3, so that read succeeds on that path. A
     * search model built from the query parameters is attached under search_model with type hotel.
     */
    public void openHotelDetailWithSearch(@NonNull
                                                  Uri uri, List<String> segments) {
        String country = uri.getQueryParameter("c");
        String language = uri.getQueryParameter("l");
        String locale = uri.getQueryParameter("lc");
        String hotelId = uri.getQueryParameter("hid");
        if (country != null && language != null && locale != null && hotelId != null) {
            LorneniaApplication.getInstance().getPreferencesManager().setLanguage(AppLanguage.fromCode(language));
        } else {
            hotelId = segments.size() >= 3 ? segments.get(3) : null;
        }

        // Built even when no hotel id is found. Bad adults or roomCount values throw from here,
        // and on the routePathLink path that catch logs the exception.
        SearchModel searchModel = buildSearchModel(uri);
        searchModel.setType("hotel");

        if (hotelId != null) {
            Bundle bundle = new Bundle();
            bundle.putString("hotelId", hotelId);
            bundle.putParcelable("search_model", searchModel);

            AnimatorParams animatorParams = new AnimatorParams(1);
            animatorParams.setView(null);

            Intent intent = new Intent(context, HotelDetailActivity.class);
            intent.putExtra("view_animator", animatorParams);
            intent.addFlags(65536);
            intent.putExtras(bundle);

            context.startActivity(intent);
        } else {
            AppLog.debug(TAG, "Could not process deep link for the hotel detail");
        }
    }

    /**
     * Needs all of c, l, lc, hid and rid, with no path fallback. The language is switched before
     * rid is parsed. A non-numeric rid therefore throws NumberFormatException into
     * dispatchDeepLink's catch after the language has already changed, and nothing opens.
     */
    public void openRoomDetail(@NonNull
                                       Uri uri) {
        String country = uri.getQueryParameter("c");
        String language = uri.getQueryParameter("l");
        String locale = uri.getQueryParameter("lc");
        String hotelId = uri.getQueryParameter("hid");
        String roomId = uri.getQueryParameter("rid");
        if (country != null && language != null && locale != null && hotelId != null && roomId != null) {
            LorneniaApplication.getInstance().getPreferencesManager().setLanguage(AppLanguage.fromCode(language));

            Bundle bundle = new Bundle();
            bundle.putString("hotelId", hotelId);
            bundle.putInt("roomId", Integer.valueOf(roomId));
            Intent intent = new Intent(context, HotelDetailActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            AppLog.debug(TAG, "Could not process deep link for the room detail");
        }
    }

    /**
     * Needs q; l is optional and changes the language only when present. The query becomes the
     * list screen's last input, and no search model is passed.
     */
    public void openSearch(@NonNull
                                   Uri uri) {
        String language = uri.getQueryParameter("l");
        String query = uri.getQueryParameter("q");
        if (query != null) {
            if (language != null) {
                LorneniaApplication.getInstance().getPreferencesManager().setLanguage(AppLanguage.fromCode(language));
            }

            Bundle bundle = new Bundle();
            bundle.putString("search_last_input", query);
            Intent intent = new Intent(context, HotelListActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            AppLog.debug(TAG, "Could not process deep link for the search");
        }
    }

    /**
     * Always opens settings; l is applied first when present.
     */
    public void openSettings(@NonNull
                                     Uri uri) {
        String language = uri.getQueryParameter("l");
        if (language != null) {
            LorneniaApplication.getInstance().getPreferencesManager().setLanguage(AppLanguage.fromCode(language));
        }
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a region search from today to tomorrow for one adult and one room, showing the first
     * page of ten, in the stored currency. When c and l are both present the language switches and
     * lc is the region. Otherwise the region and country are segments 2 and 3, so [app_name, hl,
     * abc, xyz] gives region /regions/abc. Query filters use dash ranges and comma lists, and sort
     * and dir use their own names.
     */
    public void openHotelListByRegion(final Uri uri, List<String> segments) {
        String country = uri.getQueryParameter("c");
        String language = uri.getQueryParameter("l");
        String locale = uri.getQueryParameter("lc");
        String price = uri.getQueryParameter("price");
        String amenities = uri.getQueryParameter("amenities");
        String locations = uri.getQueryParameter("locations");
        String propertyType = uri.getQueryParameter("property_type");
        String tripRating = uri.getQueryParameter("tripadvisor");
        String sort = uri.getQueryParameter("sort");
        String dir = uri.getQueryParameter("dir");
        String lorneniaSelection = uri.getQueryParameter("lornenia_selection");
        String residentRate = uri.getQueryParameter("resident_rate");
        // If only one of c and l is given, both locale and country come from the segments, and any
        // lc is overwritten.
        if (country != null && language != null) {
            LorneniaApplication.getInstance().getPreferencesManager().setLanguage(AppLanguage.fromCode(language));
        } else {
            locale = segments.size() >= 3 ? segments.get(2) : null;
            country = segments.size() >= 3 ? segments.get(3) : null;
        }
        if (country != null && locale != null) {
            SearchModel searchModel = new SearchModel();
            searchModel.setType("region");
            searchModel.setRegion("/regions/" + locale);
            searchModel.setCheckin(DateUtils.getTodayDateString());
            searchModel.setCheckinDay(DateUtils.parseDateParts(searchModel.getCheckin()).getDay());
            // The model keeps months zero-based, so the parsed month is lowered by one; a parsed 4
            // is stored as 3. The same applies to check-out.
            searchModel.setCheckinMonth(DateUtils.parseDateParts(searchModel.getCheckin()).getMonth() - 1);
            searchModel.setCheckinYear(DateUtils.parseDateParts(searchModel.getCheckin()).getYear());
            searchModel.setCheckout(DateUtils.getTomorrowDateString());
            searchModel.setCheckoutDay(DateUtils.parseDateParts(searchModel.getCheckout()).getDay());
            searchModel.setCheckoutMonth(DateUtils.parseDateParts(searchModel.getCheckout()).getMonth() - 1);
            searchModel.setCheckoutYear(DateUtils.parseDateParts(searchModel.getCheckout()).getYear());
            searchModel.setNrAdults(1);
            searchModel.setNrRooms(1);
            searchModel.setPerPage(10);
            searchModel.setPage(0);
            searchModel.setCurrency(LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getCode());

            List<SearchFilter> filters = new ArrayList<SearchFilter>();
            // Price takes forms like "100 EUR-200 EUR" or "100-200". It is split on the dash, and
            // each side is split on a space into an amount and an optional currency, which
            // defaults to the stored one. A value without a dash adds no price filter. Amounts
            // stay strings.
            String[] priceData = price != null ? price.split("-") : null;
            if (priceData != null && priceData.length > 1) {
                String priceStart = null;
                String currencyStart = null;
                String priceEnd = null;
                String currencyEnd = null;

                String[] priceStartComponents = priceData[0].split(" ");
                if (priceStartComponents.length > 1) {
                    priceStart = priceStartComponents[0];
                    currencyStart = priceStartComponents[1];
                } else {
                    priceStart = priceStartComponents[0];
                    currencyStart = LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getCode();
                }

                String[] priceEndComponents = priceData[1].split(" ");
                if (priceEndComponents.length > 1) {
                    priceEnd = priceEndComponents[0];
                    currencyEnd = priceEndComponents[1];
                } else {
                    priceEnd = priceEndComponents[0];
                    currencyEnd = LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getCode();
                }

                SearchFilter priceFilter = new SearchFilter();
                priceFilter.setKey("PRICE");
                Map<String, Object> filterPriceData = new HashMap<String, Object>();
                filterPriceData.put("FROM", priceStart);
                filterPriceData.put("TO", priceEnd);
                priceFilter.setValues(filterPriceData);
                filters.add(priceFilter);

                // A non-blank start currency replaces the model currency set above; otherwise the
                // end side is considered.
                if (currencyStart != null && !currencyStart.trim().isEmpty()) {
                    searchModel.setCurrency(currencyStart);
                } else if (currencyEnd != null && !priceEnd.trim().isEmpty()) {
                    searchModel.setCurrency(currencyEnd);
                }
            }

            // A range such as "3-5" becomes FROM "3" and TO "5" as strings; a value without a dash
            // adds nothing.
            String[] tripAdvisorRatingData = tripRating != null ? tripRating.split("-") : null;
            if (tripAdvisorRatingData != null && tripAdvisorRatingData.length > 1) {
                SearchFilter tripAdvisorFilter = new SearchFilter();
                tripAdvisorFilter.setKey("TRIPADVISOR");
                Map<String, Object> filterTripAdvisorRatingData = new HashMap<String, Object>();
                filterTripAdvisorRatingData.put("FROM", tripAdvisorRatingData[0]);
                filterTripAdvisorRatingData.put("TO", tripAdvisorRatingData[1]);
                tripAdvisorFilter.setValues(filterTripAdvisorRatingData);
                filters.add(tripAdvisorFilter);
            }

            // Comma lists need at least two entries. "wifi,pool" gives a filter keyed by each
            // trimmed name, but a lone "wifi" has length 1 and is ignored. property_type and
            // locations follow the same rule.
            String[] amenitiesData = amenities != null ? amenities.split(",") : null;
            if (amenitiesData != null && amenitiesData.length > 1) {
                SearchFilter amenitiesFilter = new SearchFilter();
                amenitiesFilter.setKey("AMENITIES");
                Map<String, Object> filterAmenitiesData = new HashMap<String, Object>();
                for (String derivedAmenityData : amenitiesData) {
                    filterAmenitiesData.put(derivedAmenityData.trim(), derivedAmenityData.trim());
                }
                amenitiesFilter.setValues(filterAmenitiesData);
                filters.add(amenitiesFilter);
            }

            String[] propertyTypesData = propertyType != null ? propertyType.split(",") : null;
            if (propertyTypesData != null && propertyTypesData.length > 1) {
                SearchFilter propertyTypeFilter = new SearchFilter();
                propertyTypeFilter.setKey("PROPERTY_TYPE");
                Map<String, Object> filterPropertyTypeData = new HashMap<String, Object>();
                for (String derivedPropertyType : propertyTypesData) {
                    filterPropertyTypeData.put(derivedPropertyType.trim(), derivedPropertyType.trim());
                }
                propertyTypeFilter.setValues(filterPropertyTypeData);
                filters.add(propertyTypeFilter);
            }

            String[] locationsData = locations != null ? locations.split(",") : null;
            if (locationsData != null && locationsData.length > 1) {
                SearchFilter locationsFilter = new SearchFilter();
                locationsFilter.setKey("LOCATIONS");
                Map filterLocationsData = new HashMap<String, Object>();
                for (String derivedLocation : locationsData) {
                    // Each location maps its trimmed name to a path with underscores turned into
                    // slashes; for example "a_b" maps to "/a/b".
                    filterLocationsData.put(derivedLocation.trim(), "/" + derivedLocation.trim().replace("_", "/"));
                }
                locationsFilter.setValues(filterLocationsData);
                filters.add(locationsFilter);
            }

            // The parameter's presence alone adds the filter, and its trimmed value is stored as a
            // string. buildSearchModel stores a boolean for this same key instead.
            if (lorneniaSelection != null) {
                SearchFilter lorneniaSelectionFilter = new SearchFilter();
                lorneniaSelectionFilter.setKey("LORNENIA_SELECTION");
                Map<String, Object> filterLorneniaSelectionData = new HashMap<String, Object>();
                filterLorneniaSelectionData.put("STATUS", lorneniaSelection.trim());
                lorneniaSelectionFilter.setValues(filterLorneniaSelectionData);
                filters.add(lorneniaSelectionFilter);
            }

            if (residentRate != null) {
                SearchFilter residentRateFilter = new SearchFilter();
                residentRateFilter.setKey("SHOW_RESIDENT_RATES");
                Map<String, Object> filterResidentRateData = new HashMap<String, Object>();
                filterResidentRateData.put("STATUS", residentRate.trim());
                residentRateFilter.setValues(filterResidentRateData);
                filters.add(residentRateFilter);
            }

            searchModel.setFilters(filters);

            // The names here differ from parseSort: discount and review_score rather than deals
            // and reviews, and dir values asc and desc map to normal and reverse. Both the name
            // and the direction must be recognized, or no sort is set, although the raw values
            // still go into the bundle below.
            if (sort != null) {
                String sortField = null;
                String sortOrder = null;

                if ("price".equalsIgnoreCase(sort)){
                    sortField = "PRICE";
                } else if ("popularity".equalsIgnoreCase(sort)){
                    sortField = "MOST_POPULAR";
                } else if ("discount".equalsIgnoreCase(sort)){
                    sortField = "DEALS";
                } else if ("stars".equalsIgnoreCase(sort)){
                    sortField = "STARS";
                } else if ("review_score".equalsIgnoreCase(sort)){
                    sortField = "REVIEW_SCORE";
                }

                if ("asc".equalsIgnoreCase(dir)){
                    sortOrder = "normal";
                } else if ("desc".equalsIgnoreCase(dir)){
                    sortOrder = "reverse";
                }

                if (sortField != null && sortOrder != null){
                    SearchSort searchSort = new SearchSort(sortField, sortOrder);
                    searchModel.setSort(searchSort);
                }
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("search_model", searchModel);
            // The country, taken from c or from segment 3, is passed as the list's last search
            // input.
            bundle.putString("search_last_input", country);
            if (price != null) bundle.putString("search_filter_price", price);
            if (sort != null) {
                bundle.putString("search_sort", sort);
                bundle.putString("search_sort_order", dir);
            }
            Intent intent = new Intent(context, HotelListActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            AppLog.debug(TAG, "Could not process deep link for the hotel list [region=" + locale + "; lastSearch=" + country + "]");
        }
    }

    /**
     * Reached from routePathLink when segment 2 is hotels. With c and l present, c is the last
     * input and lc the region. Otherwise both come from the segments: indices 4 and 5 when there
     * are more than five segments, else 3 and 4. So [example.com, en, hotels, a, b] gives last
     * input a and region /regions/b.
     */
    public void openHotelListByRegionPath(final Uri uri, List<String> segments) {
        String lastInput = uri.getQueryParameter("c");
        String language = uri.getQueryParameter("l");
        String region = uri.getQueryParameter("lc");

        if (lastInput != null && language != null) {
            LorneniaApplication.getInstance().getPreferencesManager().setLanguage(AppLanguage.fromCode(language));
        } else {
            lastInput = segments.size() >= 3 ? (segments.size() > 5 ? segments.get(4) : segments.get(3)) : null;
            region = segments.size() >= 3 ? (segments.size() > 5 ? segments.get(5) : segments.get(4)) : null;
        }

        if (region != null && lastInput != null) {
            SearchModel searchModel = buildSearchModel(uri);
            searchModel.setType("region");
            searchModel.setRegion("/regions/" + region);

            String sort = uri.getQueryParameter("sort");
            String dir = uri.getQueryParameter("order");

            SearchSort searchSort = parseSort(sort, dir);

            if (searchSort != null){
                searchModel.setSort(searchSort);
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("search_model", searchModel);
            bundle.putString("search_last_input", lastInput);

            // Raw sort values go into the bundle even when parseSort rejected them; order is added
            // only when present.
            if (sort != null) {
                bundle.putString("search_sort", sort);
                if (dir != null){
                    bundle.putString("search_sort_order", dir);
                }
            }

            Intent intent = new Intent(context, HotelListActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            AppLog.debug(TAG, "Could not process deep link for the hotel list [region=" + region + "; lastSearch=" + lastInput + "]");
        }

    }

    /**
     * Builds a search from web-style query parameters. Check-in and check-out dates are used only
     * when both parse and DateUtils accepts them as a stay range; otherwise they become today and
     * tomorrow. adults and roomCount default to 1. Indexed array parameters feed the amenity, star
     * and location filters, ourHotelSelection[0] adds a boolean selection filter, and sort with
     * order goes through parseSort.
     */
    private static SearchModel buildSearchModel(final Uri uri){
        DateParts checkinDateParts = null;
        DateParts checkoutDateParts = null;

        String checkIn = uri.getQueryParameter("checkin");
        if (checkIn != null && !checkIn.isEmpty()){
            checkinDateParts = DateUtils.parseDateParts(checkIn);
        }

        String checkOut = uri.getQueryParameter("checkout");
        if (checkOut != null && !checkOut.isEmpty()){
            checkoutDateParts = DateUtils.parseDateParts(checkOut);
        }

        String adult = uri.getQueryParameter("adults");
        String room = uri.getQueryParameter("roomCount");

        // One missing or invalid date discards both, so check-in and check-out always come from
        // the same source.
        boolean isValidRange = checkinDateParts != null && checkoutDateParts != null ? DateUtils.isValidStayRange(checkIn, checkOut): false;
        SearchModel searchModel = new SearchModel();

        //Check In
        int checkinDay = checkinDateParts != null && isValidRange ? checkinDateParts.getDay() : DateUtils.getDayOfMonth();
        // Months are 1-based in these locals. The current month is raised by one to match the
        // parsed value, and the model stores it lowered by one again, so April is 4 here and 3 in
        // the model.
        int checkinMonth = checkinDateParts != null && isValidRange ? checkinDateParts.getMonth() : DateUtils.getMonth() + 1;
        int checkinYear = checkinDateParts != null && isValidRange ? checkinDateParts.getYear() : DateUtils.getYear();

        searchModel.setCheckinDay(checkinDay);
        searchModel.setCheckinMonth(checkinMonth - 1);
        searchModel.setCheckinYear(checkinYear);
        // formatDate is given the 1-based month, before the model's zero-based adjustment.
        searchModel.setCheckin(DateUtils.formatDate(checkinDay, checkinMonth, checkinYear));

        //Check Out
        int checkoutDay = checkoutDateParts != null && isValidRange ? checkoutDateParts.getDay() : DateUtils.getTomorrowDay();
        int checkoutMonth = checkoutDateParts != null && isValidRange ? checkoutDateParts.getMonth() : DateUtils.getTomorrowMonth() + 1;
        int checkoutYear = checkoutDateParts != null && isValidRange ? checkoutDateParts.getYear() : DateUtils.getTomorrowYear();

        searchModel.setCheckoutDay(checkoutDay);
        searchModel.setCheckoutMonth(checkoutMonth - 1);
        searchModel.setCheckoutYear(checkoutYear);
        searchModel.setCheckout(DateUtils.formatDate(checkoutDay, checkoutMonth, checkoutYear));

        // A non-numeric adults or roomCount value throws NumberFormatException out of this method.
        searchModel.setNrAdults(adult != null && !adult.isEmpty() ? Integer.valueOf(adult) : 1);
        searchModel.setNrRooms(room != null && !room.isEmpty() ? Integer.valueOf(room) : 1);
        searchModel.setPerPage(10);
        searchModel.setPage(0);
        searchModel.setCurrency(LorneniaApplication.getInstance().getPreferencesManager().getCurrency().getCode());

        List<SearchFilter> filters = new ArrayList<SearchFilter>();

        SearchFilter amenitiesFilter = buildAmenitiesFilter(uri);
        if (amenitiesFilter != null){
            filters.add(amenitiesFilter);
        }

        SearchFilter starsFilter = buildStarsFilter(uri);
        if (starsFilter != null){
            filters.add(starsFilter);
        }

        SearchFilter locationFilter = buildLocationFilter(uri);
        if (locationFilter != null) {
            filters.add(locationFilter);
        }

        // Only "1" or "0" add the filter, as true or false; any other value leaves the filter out.
        String lorneniaSelection = uri.getQueryParameter("ourHotelSelection[0]");
        if (lorneniaSelection != null){
            SearchFilter lorneniaSelectionFilter = new SearchFilter();
            lorneniaSelectionFilter.setKey("LORNENIA_SELECTION");
            Map<String, Object> filterLorneniaSelectionData = new HashMap<String, Object>();

            if (!lorneniaSelection.isEmpty()){
                if (lorneniaSelection.equals("1")){
                    filterLorneniaSelectionData.put("STATUS", true);
                } else if (lorneniaSelection.equals("0")){
                    filterLorneniaSelectionData.put("STATUS", false);
                }
            }

            if (!filterLorneniaSelectionData.isEmpty()){
                lorneniaSelectionFilter.setValues(filterLorneniaSelectionData);
                filters.add(lorneniaSelectionFilter);
            }
        }

        searchModel.setFilters(filters);

        String sort = uri.getQueryParameter("sort");
        String dir = uri.getQueryParameter("order");

        SearchSort searchSort = parseSort(sort, dir);

        if (searchSort != null){
            searchModel.setSort(searchSort);
        }

        return searchModel;
    }

    /**
     * Maps sort names to API fields without regard to case, and requires an order of normal or
     * reverse. An unknown name, an unknown order or a missing order returns null. For example,
     * sort=Stars with order=reverse gives (STARS, reverse).
     */
    private static SearchSort parseSort(final String sort, final String dir){
        SearchSort searchSort = null;

        if (sort != null){
            String sortField = null;
            String sortOrder = null;

            switch (sort.toLowerCase()){
                case "price":
                    sortField = "PRICE";
                    break;
                case "popularity":
                    sortField = "MOST_POPULAR";
                    break;
                case "deals":
                    sortField = "DEALS";
                    break;
                case "stars":
                    sortField = "STARS";
                    break;
                case "reviews":
                    sortField = "REVIEW_SCORE";
                    break;
                case "rating":
                    sortField = "RATING";
                    break;
            }

            if ("normal".equalsIgnoreCase(dir)){
                sortOrder = "normal";
            } else if ("reverse".equalsIgnoreCase(dir)){
                sortOrder = "reverse";
            }

            if (sortField != null && sortOrder != null){
                searchSort = new SearchSort(sortField, sortOrder);
            }
        }

        return searchSort;
    }

    /**
     * Reads childLocations[0], [1] and so on, up to the number of times the name occurs in the
     * whole URI string. Each value is keyed by its text with /regions/ replaced by region_, so
     * /regions/xy is stored under region_xy. Returns null when no value is collected.
     */
    private static SearchFilter buildLocationFilter(final Uri uri){
        SearchFilter searchFilter = null;

        // how often the parameter name occurs in the URI
        int maxLocationFilterCount = uri.toString().split("\\QchildLocations\\E", -1).length - 1;

        if (maxLocationFilterCount > 0) {
            Map<String, Object> locationFilterData = new HashMap<String, Object>();

            for (int i = 0; i < maxLocationFilterCount; i++) {
                String locationParam = uri.getQueryParameter("childLocations[" + i + "]");
                if (!locationParam.isEmpty()) {
                    locationFilterData.put(locationParam.replace("/regions/", "region_"), locationParam);
                }
            }

            if (!locationFilterData.isEmpty()) {
                searchFilter = new SearchFilter();
                searchFilter.setKey("LOCATIONS");
                searchFilter.setValues(locationFilterData);
            }
        }

        return searchFilter;
    }

    /**
     * Walks amenities[0], [1] and so on, in the same way as the location filter. Each non-empty
     * value maps to itself, so repeated values collapse into one entry; returns null when none
     * remain.
     */
    private static SearchFilter buildAmenitiesFilter(final Uri uri){
        SearchFilter searchFilter = null;

        // how often the parameter name occurs in the URI
        int maxAmenitiesFilterCount = uri.toString().split("\\Qamenities\\E", -1).length - 1;

        if (maxAmenitiesFilterCount > 0){
            Map<String, Object> amenitiesFilterData = new HashMap<String, Object>();
            for (int i=0;i<maxAmenitiesFilterCount; i++){
                String amenitiesParam = uri.getQueryParameter("amenities[" + i + "]");
                if (!amenitiesParam.isEmpty()){
                    amenitiesFilterData.put(amenitiesParam, amenitiesParam);
                }
            }

            if (!amenitiesFilterData.isEmpty()){
                searchFilter = new SearchFilter();
                searchFilter.setKey("AMENITIES");
                searchFilter.setValues(amenitiesFilterData);
            }
        }

        return searchFilter;
    }

    /**
     * Reads minStar[i] as integers and fills every star level from the lowest value to the
     * highest, within 1 to 5. For example, minStar[0]=4 and minStar[1]=2 give TWO_STAR, THREE_STAR
     * and FOUR_STAR. A range lying wholly outside 1 to 5 produces no filter.
     */
    private static SearchFilter buildStarsFilter(final Uri uri){
        SearchFilter searchFilter = null;

        // how often the parameter name occurs in the URI
        int maxStarsFilterCount = uri.toString().split("\\QminStar\\E", -1).length - 1;

        if (maxStarsFilterCount > 0){
            Map<String, Object> starsFilterData = new HashMap<String, Object>();
            List<Integer> minStars = new ArrayList<Integer>();
            for (int i = 0; i < maxStarsFilterCount; i++){
                String minStarParam = uri.getQueryParameter("minStar[" + i + "]");
                if (!minStarParam.isEmpty()){
                    minStars.add(Integer.valueOf(minStarParam));
                }
            }

            // At least one non-empty minStar value must have been read here; otherwise get(0)
            // throws IndexOutOfBoundsException.
            int star = minStars.get(0).intValue();
            int end = minStars.get(0).intValue();

            for (Integer minStar : minStars) {
                if (minStar.intValue() < star) {
                    star = minStar.intValue();
                }
                if (minStar.intValue() > end) {
                    end = minStar.intValue();
                }
            }

            // Levels between the extremes are included even if no parameter named them.
            for (int i=star;i<=end;i++){
                switch (i){
                    case 1:
                        starsFilterData.put("ONE_STAR", Integer.valueOf(1));
                        break;
                    case 2:
                        starsFilterData.put("TWO_STAR", Integer.valueOf(2));
                        break;
                    case 3:
                        starsFilterData.put("THREE_STAR", Integer.valueOf(3));
                        break;
                    case 4:
                        starsFilterData.put("FOUR_STAR", Integer.valueOf(4));
                        break;
                    case 5:
                        starsFilterData.put("FIVE_STAR", Integer.valueOf(5));
                        break;
                }
            }

            if (!starsFilterData.isEmpty()){
                searchFilter = new SearchFilter();
                searchFilter.setKey("STARS");
                searchFilter.setValues(starsFilterData);
            }
        }

        return searchFilter;
    }

    /**
     * Needs only a stored user, not a token as openMyAccount does; without one it hands off to
     * openRegistration. The language is applied before the check.
     */
    public void openMyBookings(@NonNull Uri uri) {
        String language = uri.getQueryParameter("l");
        if (language != null) {
            LorneniaApplication.getInstance().getPreferencesManager().setLanguage(AppLanguage.fromCode(language));
        }

        if (LorneniaApplication.getInstance().getPreferencesManager().getUser() != null) {
            Intent intent = new Intent(context, MyBookingsActivity.class);
            context.startActivity(intent);
        } else {
            openRegistration(uri);
        }
    }

    /**
     * Requires a stored user with a token; otherwise it goes to openRegistration. The two methods
     * call each other under opposite conditions on the same stored user, so a single hop always
     * ends in an activity.
     */
    public void openMyAccount(@NonNull Uri uri) {
        if (LorneniaApplication.getInstance().getPreferencesManager().getUser() != null && LorneniaApplication.getInstance().getPreferencesManager().getUser().getToken() != null) {
            String language = uri.getQueryParameter("l");
            if (language != null) {
                LorneniaApplication.getInstance().getPreferencesManager().setLanguage(AppLanguage.fromCode(language));
            }

            Intent intent = new Intent(context, MyAccountActivity.class);
            context.startActivity(intent);
        } else {
            openRegistration(uri);
        }
    }

    /**
     * Opens registration only when there is no stored user with a token; a signed-in user is sent
     * to the account page instead.
     */
    public void openRegistration(@NonNull Uri uri) {
        if (LorneniaApplication.getInstance().getPreferencesManager().getUser() == null || LorneniaApplication.getInstance().getPreferencesManager().getUser().getToken() == null) {
            String language = uri.getQueryParameter("l");
            if (language != null) {
                LorneniaApplication.getInstance().getPreferencesManager().setLanguage(AppLanguage.fromCode(language));
            }

            Intent intent = new Intent(context, RegistrationActivity.class);
            context.startActivity(intent);
        } else {
            openMyAccount(uri);
        }
    }

    /**
     * Opens the registration screen with show_sign_in set. Only the presence of a stored user is
     * checked, so a user without a token goes to openMyAccount. That method then falls back to
     * openRegistration, which opens the screen without the sign-in extra.
     */
    public void openSignIn(@NonNull Uri uri) {
        if (LorneniaApplication.getInstance().getPreferencesManager().getUser() == null) {
            String language = uri.getQueryParameter("l");
            if (language != null) {
                LorneniaApplication.getInstance().getPreferencesManager().setLanguage(AppLanguage.fromCode(language));
            }

            Intent intent = new Intent(context, RegistrationActivity.class);
            intent.putExtra("show_sign_in", true);
            context.startActivity(intent);
        } else {
            openMyAccount(uri);
        }
    }

    /**
     * With no vtoken the link is routed directly. With one, it is also routed directly if the
     * stored user has role ROLE_SECURE or ROLE_BASIC_VERIFIED and a verification token equal to
     * it. Every other case verifies the token with the server first, and routing then happens from
     * the callbacks.
     */
    private void handleVerifyToken(final Uri uri, final List<String> segments) {
        String vToken = uri.getQueryParameter("vtoken");
        if (vToken != null && !vToken.isEmpty()) {
            AppUser currentUser = null;
            if (LorneniaApplication.getInstance().getPreferencesManager().getUser() != null) {
                currentUser = LorneniaApplication.getInstance().getPreferencesManager().getUser().getUser();
            }

            if (currentUser != null && (currentUser.matchUserRole("ROLE_SECURE") || currentUser.matchUserRole("ROLE_BASIC_VERIFIED"))) {
                if (currentUser.getVerificationToken() != null && currentUser.getVerificationToken().equals(vToken)) {
                    routePathLink(uri, segments);
                } else {
                    verifyVtoken(vToken, uri, segments);
                }
            } else {
                verifyVtoken(vToken, uri, segments);
            }
        } else {
            routePathLink(uri, segments);
        }
    }

    /**
     * Sends the token as user_vtoken in a TokenLoginRequest. A success that carries a user
     * continues to loginAndTrack, which routes afterwards. A success without a user routes
     * nothing, and an error routes the link without signing in.
     */
    private void verifyVtoken(@NonNull final String vToken, final Uri uri, final List<String> segments) {
        Bundle args = new Bundle();
        args.putString("user_vtoken", vToken);

        TokenLoginRequest request = new TokenLoginRequest();
        request.setArguments(args);

        LorneniaApplication.getInstance().getRequestExecutor().execute(request, new ResultCallback<AuthenticatedUser>() {
            @Override
            public void onSuccess(AuthenticatedUser authenticatedUser) {
                try {
                    if (authenticatedUser != null && authenticatedUser.getUser() != null) {
                        loginAndTrack(authenticatedUser.getUser(), uri, segments);
                    }
                } catch (IllegalStateException ex) {
                    routePathLink(uri, segments);
                }
            }
            @Override
            public void onError(ApiException ex) {
                routePathLink(uri, segments);
            }
        });
    }

    /**
     * Runs a LoginTrackingTask keyed by the user's email with retries off, then applies the
     * result. Tracked-user data is stored, and the authenticated user replaces the stored one when
     * there is none or when the emails differ. A ROLE_SECURE user is given ROLE_USER and
     * ROLE_BASIC_VERIFIED instead before saving. Routing follows a success, an
     * IllegalStateException or an error.
     */
    private void loginAndTrack(final AppUser appUser, final Uri uri, final List<String> segments) {
        Bundle args = new Bundle();
        args.putString("user_id", appUser.getEmail());

        LoginTrackingTask request = new LoginTrackingTask();
        request.setArguments(args);
        request.setRetry(false);

        LorneniaApplication.getInstance().getRequestExecutor().execute(request, new ResultCallback<LoginUserTracked>() {
            @Override
            public void onSuccess(LoginUserTracked loginUserTracked) {
                try {
                    AppUser user = null;
                    AppUser currentUser = null;
                    AuthenticatedUser authenticatedUser = loginUserTracked.getAuthenticatedUser();

                    if (loginUserTracked.getTrackUserResponse() != null && loginUserTracked.getTrackUserResponse().getBody() != null) {
                        TrackUser trackUser = loginUserTracked.getTrackUserResponse().getBody();
                        LorneniaApplication.getInstance().getPreferencesManager().applyTrackedUser(trackUser);
                    }
                    if (authenticatedUser != null) {
                        user = authenticatedUser.getUser();
                    }


                    if (LorneniaApplication.getInstance().getPreferencesManager().getUser() != null) {
                        currentUser = LorneniaApplication.getInstance().getPreferencesManager().getUser().getUser();
                    }

                    // When the emails match, the stored user is kept and only the tracking data
                    // above is applied.
                    if (currentUser != null && user != null) {
                        if (!currentUser.getEmail().equals(user.getEmail())) {
                            if (user.matchUserRole("ROLE_SECURE")) {
                                List<String> roles = new ArrayList<String>();
                                roles.add("ROLE_USER");
                                roles.add("ROLE_BASIC_VERIFIED");

                                user.setRoles(roles);
                            }

                            LorneniaApplication.getInstance().getPreferencesManager().setUser(authenticatedUser);
                            // Resets the homepage launch counter and records the new user's email
                            // as the inserted user.
                            LorneniaApplication.getInstance().getPreferencesManager().setHomepageLaunchCount(0);
                            LorneniaApplication.getInstance().getPreferencesManager().setInsertedUser(user.getEmail());
                        }
                    } else if (user != null) {
                        if (user.matchUserRole("ROLE_SECURE")) {
                            List<String> roles = new ArrayList<String>();
                            roles.add("ROLE_USER");
                            roles.add("ROLE_BASIC_VERIFIED");
                            user.setRoles(roles);

                            // Puts the changed user back into the response before it is saved.
                            authenticatedUser.setUser(user);
                        }

                        LorneniaApplication.getInstance().getPreferencesManager().setUser(authenticatedUser);
                        LorneniaApplication.getInstance().getPreferencesManager().setHomepageLaunchCount(0);
                        LorneniaApplication.getInstance().getPreferencesManager().setInsertedUser(user.getEmail());
                    }

                    // Routing runs after the user is stored, so account and booking routes read
                    // the newly saved user.
                    routePathLink(uri, segments);
                } catch (IllegalStateException ex) {
                    routePathLink(uri, segments);
                }

            }
            @Override
            public void onError(ApiException ex) {
                routePathLink(uri, segments);
            }
        });
    }
}
