/*
 * Fills the checkout booking details screen from an injected BookingDetailsPresenter: the hotel
 * header with its star rating and a map button, the stay dates, the room and its occupancy, active
 * room commodities, the cancellation policy text, and the hotel's check-in, check-out, payment and
 * children policies. injectDependencies sets the presenter, and onCreate and onResume attach this
 * fragment to it. onCreateView runs the toolbar setup and every bind step each time the view is
 * created, reading the view fields that initViews assigns. bindCheckInOut calls the payment and
 * children binders. When there is no network, the map button re-enters showHotelOnMap through a
 * snackbar retry.
 */
package com.lornenia.android.view.fragments.bookingdetails;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.pojos.hotels.policies.PoliciesChildrenEntity;
import com.lornenia.android.data.model.pojos.hotels.policies.PoliciesPaymentMethodsEntity;
import com.lornenia.android.data.model.pojos.hotels.refund.HotelRefundRules;
import com.lornenia.android.data.model.pojos.hotels.rooms.RateCommoditiesEntity;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.AppUtils;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.map.MapActivity;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.summary.di.SummaryPresenterModule;
import com.lornenia.android.view.fragments.booking.checkout.PaymentMethodsFormatter;
import com.lornenia.android.view.fragments.form.BaseFragment;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;
import java.util.Locale;

public class BookingDetailsFragment extends BaseFragment implements BookingDetailsView {

    /**
     * Package-private so that BookingDetailsFragmentMembersInjector, in the same package, can
     * assign it directly. It is null until injection runs, and every bind step dereferences it.
     */
    BookingDetailsPresenter presenter;

    private TextView hotelShortName;
    private RatingBar hotelRating;
    private TextView hotelAddress;
    private Button hotelLocationButton;

    private TextView checkinValue;
    private TextView checkoutValue;
    private TextView nightsValue;
    private TextView roomCount;
    private TextView roomTitle;
    private TextView maxOccupancy;
    private LinearLayout commoditiesContainer;
    private TextView cancellationPolicyValue;

    private TextView hotelCheckinValue;
    private TextView hotelCheckoutValue;
    private TextView paymentsValue;
    private TextView childrenValue;

    @Override
    protected void injectDependencies() {
        // The presenter comes from the current checkout session's injector graph. onCreate calls
        // presenter.attachView, so this injection must have run before onCreate reaches that line.
        LorneniaApplication.getCheckoutSessionManager().getSession().summaryFragmentInjector(new SummaryPresenterModule()).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkout_booking_details;
    }

    @Override
    protected void initViews(View view) {
        // The base class handles its own views first; the lookups below then fill the fields that
        // the bind methods read.
        super.initViews(view);

        // HOTEL INFO
        hotelShortName = (TextView) view.findViewById(R.id.hotel_info_short_name);
        hotelRating = (RatingBar) view.findViewById(R.id.hotel_info_short_rating);
        hotelAddress = (TextView) view.findViewById(R.id.hotel_info_short_address);
        hotelLocationButton = (Button) view.findViewById(R.id.hotel_info_short_location);

        // BOOKING DATES
        checkinValue = (TextView) view.findViewById(R.id.booking_details_checkin_value);
        checkoutValue = (TextView) view.findViewById(R.id.booking_details_checkout_value);
        nightsValue = (TextView) view.findViewById(R.id.booking_details_nights_nr_value);

        // ROOM INFO
        roomTitle = (TextView) view.findViewById(R.id.booking_details_room_title);
        roomCount = (TextView) view.findViewById(R.id.booking_details_room_count);
        maxOccupancy = (TextView) view.findViewById(R.id.booking_details_room_max_occupancy);
        commoditiesContainer = (LinearLayout) view.findViewById(R.id.booking_details_room_commodities_container);
        cancellationPolicyValue = (TextView) view.findViewById(R.id.booking_details_room_cancellation_policies_value);

        // HOTEL INFO
        hotelCheckinValue = (TextView) view.findViewById(R.id.booking_details_hotel_checkin_value);
        hotelCheckoutValue = (TextView) view.findViewById(R.id.booking_details_hotel_checkout_value);
        childrenValue = (TextView) view.findViewById(R.id.booking_details_children_value);
        paymentsValue = (TextView) view.findViewById(R.id.booking_details_accepted_payments_value);
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.BOOKING_INFORMATION;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view is attached here and again in every onResume, so the presenter is expected to
        // accept repeated attachView calls for the same view.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The toolbar is set up first, then each section is bound in screen order. Each bind
        // method reads presenter data and the view fields found in initViews, so all of them must
        // run after those fields are set.
        setupToolbar();
        bindHotelInfo();
        bindBookingDates();
        bindCommodities();
        bindCancellationPolicy();
        bindCheckInOut();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        // A page view is recorded on every resume, not only the first, with the screen's path and
        // the current wall-clock time in milliseconds.
        trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
    }

    @SuppressWarnings("ConstantConditions")
    private void setupToolbar() {
        // The host activity is cast to BaseActivity. A host of any other type throws
        // ClassCastException here, while a missing activity or toolbar skips the whole setup.
        if (getActivity() != null && ((BaseActivity) getActivity()).getToolbar() != null) {
            ToolbarController toolbarController = ((BaseActivity) getActivity()).getToolbar();

            toolbarController.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_bar));
            // Menu items left by a previous screen are cleared before R.menu.main is inflated, so
            // its entries do not stack on top of old ones.
            toolbarController.getToolbar().getMenu().clear();
            toolbarController.inflateMenu(R.menu.main, null);

            toolbarController.setTitles(getString(R.string.checkout_booking_details_title), null, null);
            // Only the main title gets a visible colour. The two null titles passed above are
            // paired with transparent colours.
            toolbarController.setTextColors(ContextCompat.getColor(getContext(), R.color.black54), Color.TRANSPARENT, Color.TRANSPARENT);
            toolbarController.setNavigationIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_back_gray_24dp));
            // The back arrow in the toolbar simply forwards to the activity's back handling.
            toolbarController.setNavigationClickListener(new ToolbarController.ViewFilter() {
                @Override
                public boolean test(View view) {
                    getActivity().onBackPressed();
                    return true;
                }
            });
        }
    }

    private void bindHotelInfo() {
        hotelShortName.setText(presenter.getHotelName());

        // getStars returns a pair: first is the hotel's star count, used as both the maximum and
        // the number of stars drawn, and second is the rating shown. For example, first 4 and
        // second 3.5 draws four stars with three and a half filled, since the step size of 0.5
        // allows half stars.
        int stars = (int) presenter.getStars().first;
        float rating = (float) presenter.getStars().second;

        hotelRating.setMax(stars);
        hotelRating.setNumStars(stars);
        hotelRating.setStepSize(0.5f);
        hotelRating.setRating(rating);

        hotelAddress.setText(presenter.getHotelAddress());
        // The click goes through DebouncedClickListener, which calls onSafeClick rather than
        // onClick.
        hotelLocationButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                showHotelOnMap();
            }
        });
    }

    private void bindBookingDates() {
        checkinValue.setText(presenter.getCheckinDate());
        checkoutValue.setText(presenter.getCheckoutDate());
        roomTitle.setText(presenter.getRoomName());
        // Numbers are formatted with the device locale's digits. A room count of 2 shows as "x2".
        nightsValue.setText(String.format(Locale.getDefault(), "%d", presenter.getNightCount()));
        roomCount.setText(String.format(Locale.getDefault(), "x%d", presenter.getRoomCount()));

        int maxOccupancyCount = presenter.getMaxOccupancy();
        // -1 is the presenter's value for an unknown occupancy. append adds to the label text
        // already in the layout instead of replacing it. For example, 1 gives " 1 " plus the
        // singular suffix, and 3 gives " 3 " plus the plural suffix.
        if (maxOccupancyCount > -1) {
            maxOccupancy.append(" " + maxOccupancyCount + " ");
            maxOccupancy.append(maxOccupancyCount != 1 ?
                    getString(R.string.checkout_booking_details_adults_suffix) :
                    getString(R.string.checkout_booking_details_adult_suffix));

        } else {
            maxOccupancy.append(" - ");
        }
    }

    private void bindCommodities() {
        // Counts only the active commodities that were actually added. A non-empty list in which
        // every item is inactive still ends at zero and hides the container.
        int commodityNumber = 0;
        List<RateCommoditiesEntity> rateCommodities = presenter.getRoomCommodities();

        if (!rateCommodities.isEmpty()) {
            // Any existing children are removed so that only the rows built below remain.
            commoditiesContainer.removeAllViews();
            commoditiesContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (RateCommoditiesEntity commodity : rateCommodities) {

                if (commodity.isActive()) {
                    TextView item = (TextView) inflater.inflate(R.layout.booking_detail_commodity, null);
                    item.setText(commodity.getLabel());
                    commoditiesContainer.addView(item);
                    commodityNumber++;
                }
            }
        }
        if (commodityNumber == 0) {
            commoditiesContainer.setVisibility(View.GONE);
        }
    }

    private void bindCancellationPolicy() {
        HotelRefundRules rules = presenter.getRefundRules();

        // Three cases are handled in order. A non-empty description is trimmed and converted from
        // HTML to plain text. Otherwise, if a list of rules exists, the text is composed from it.
        // Otherwise, including when rules is null, the fixed non-refundable text is shown.
        if (rules != null && rules.getDescription() != null && !rules.getDescription().isEmpty()) { // get the description from rules
            String description = AppUtils.htmlToText(rules.getDescription().trim());
            cancellationPolicyValue.setText(description);

        } else { // compose the description from refund rules
            if (rules != null && rules.getRules() != null) {
                // The presenter's supplier flag chooses which of two key strings UiHelper receives
                // for composing the text.
                cancellationPolicyValue.setText(UiHelper.getCancellationPolicyText(getContext(), rules,
                        presenter.isSupplierExpedia() ? "expedia" : "own"));
            } else {
                cancellationPolicyValue.setText(getResources().getString(R.string.checkout_booking_details_cancel_policy_non_refundable_expanded));
            }
        }
    }

    private void bindCheckInOut() {
        // Without hotel policies, the parent row of the check-in value is hidden. In that case the
        // payment and children binders never run, so their rows keep whatever visibility the
        // layout gives them.
        if (presenter.hasHotelPolicies()) {
            ((View) hotelCheckinValue.getParent()).setVisibility(View.VISIBLE);

            String checkin;
            String checkout;

            String checkinEarly = presenter.getEarliestCheckin();
            String checkinLate = presenter.getLatestCheckin();
            // This local variable hides the checkoutValue field, so inside this method the name
            // means the hotel's check-out time string.
            String checkoutValue = presenter.getCheckoutTime();

            // Check-in text cases: an early and a different late time give compound prefix + early
            // + suffix + late. An early time with no late time, or a late time equal to it
            // ignoring case, gives simple prefix + early. Only a late time gives suffix + late.
            // Neither gives "-". Every time is passed through UiHelper.removeSeconds.
            if (checkinEarly != null) {
                String checkinPrefix = getString(R.string.checkout_booking_details_checkin_compound_prefix);
                String checkinSuffix = "";

                if (checkinLate != null && !checkinEarly.equalsIgnoreCase(checkinLate)) {
                    checkinSuffix = getString(R.string.checkout_booking_details_checkin_sufix) + UiHelper.removeSeconds(checkinLate);
                } else {
                    checkinPrefix = getString(R.string.checkout_booking_details_checkin_simple_prefix);
                }

                checkin = checkinPrefix + UiHelper.removeSeconds(checkinEarly) + checkinSuffix;

            } else {
                if (checkinLate != null) {
                    checkin = getString(R.string.checkout_booking_details_checkin_sufix) + UiHelper.removeSeconds(checkinLate);
                } else {
                    checkin = "-";
                }
            }

            // A missing check-out time shows "-" instead of a prefixed time.
            if (checkoutValue != null) {
                checkout = getString(R.string.checkout_booking_details_checkout_prefix) + UiHelper.removeSeconds(checkoutValue);
            } else {
                checkout = "-";
            }

            hotelCheckinValue.setText(checkin);
            hotelCheckoutValue.setText(checkout);
            bindPaymentMethods();
            bindChildrenPolicy();

        } else {
            ((View) hotelCheckinValue.getParent()).setVisibility(View.GONE);
        }
    }

    private void bindPaymentMethods() {
        PoliciesPaymentMethodsEntity paymentMethodsPolicy = presenter.getPaymentPolicies();
        // A null result and an empty result from the formatter both hide the payments row.
        String paymentMethods = PaymentMethodsFormatter.formatPaymentMethods(getContext(), paymentMethodsPolicy);

        if (paymentMethods != null && !paymentMethods.isEmpty()) {
            ((View) paymentsValue.getParent()).setVisibility(View.VISIBLE);
            paymentsValue.setText(paymentMethods);
        } else {
            ((View) paymentsValue.getParent()).setVisibility(View.GONE);
        }
    }

    private void bindChildrenPolicy() {
        PoliciesChildrenEntity childrenPolicy = presenter.getChildrenPolicy();

        // The row is made visible first and then hidden again if the policy produces empty text,
        // so it only stays visible when there is something to show.
        if (childrenPolicy != null) {
            ((View) childrenValue.getParent()).setVisibility(View.VISIBLE);

            String policyText = UiHelper.getChildrenPolicyText(getContext(), childrenPolicy);
            if (!policyText.isEmpty()) {
                childrenValue.setText(policyText);
            } else {
                ((View) childrenValue.getParent()).setVisibility(View.GONE);
            }
        } else {
            ((View) childrenValue.getParent()).setVisibility(View.GONE);
        }
    }

    private void showHotelOnMap() {
        // The network is checked before leaving the screen. When offline, the retry action calls
        // this method again, so each retry repeats the network check. With no coordinator layout,
        // nothing is shown.
        if (RequestExecutor.isNetworkAvailable()) {
            Intent mapIntent = new Intent(getActivity(), MapActivity.class);
            // The hotel item and its name travel to MapActivity under these two string keys.
            mapIntent.putExtra("map_hotel_to_display", presenter.getHotelListItem());
            mapIntent.putExtra("search_last_selected", presenter.getHotelName());

            startActivity(mapIntent);
            // The analytics event is recorded only after the map activity has been started.
            presenter.openMap();
        } else {
            CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
            if (coordinatorLayout != null) {
                SnackbarUtils.makeWithActionListener(coordinatorLayout,
                        getString(R.string.error_no_network_connection),
                        getString(R.string.error_action_retry),
                        new DebouncedClickListener() {
                            @Override
                            protected void onSafeClick(View v) {
                                showHotelOnMap();
                            }
                        });
            }
        }
    }
}
