/*
 * Drives a hotel search form that slides in and out over its host screen, with destination,
 * check-in and check-out dates, two count spinners and an apply button. The injected presenter
 * holds the SearchParams, and every setup method reads from it, while listeners and activity
 * results write back into it. performSearch rebuilds the form on each resume, showForm and
 * hideForm animate the container and share the animating flag, and onActivityResult folds in data
 * returned by the calendar and destination screens. The apply button validates the form and then
 * acts according to which activity hosts the fragment.
 */
package com.lornenia.android.view.fragments.search.form;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.pojos.animation.AnimatorParams;
import com.lornenia.android.data.model.pojos.hotels.Hotel;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.utils.toast.ToastUtils;
import com.lornenia.android.view.activities.autocomplete.SearchResultsActivity;
import com.lornenia.android.view.activities.calendar.CalendarActivity;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailActivity;
import com.lornenia.android.view.activities.hotellist.HotelListActivity;
import com.lornenia.android.view.activities.main.MainActivity;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.fragments.search.BaseSearchFragment;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.fragments.search.form.injection.FormComponent;
import com.lornenia.android.view.fragments.search.form.injection.FormModule;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * Implements FormView so the presenter can call back into the screen. The presenter is attached in
 * both onCreate and onResume and detached in onDestroyView.
 */
public class FormFragment extends BaseSearchFragment implements FormView {

    /**
     * Filled by injectDependencies through FormComponent; it owns the SearchParams that every view
     * setup and validation method reads.
     */
    @Inject
    FormPresenter presenter;

    /**
     * The sliding part of the screen. Its translationY is moved between minus its measured height
     * (hidden above) and 0 (shown).
     */
    private LinearLayout formContainer;

    private LinearLayout destinationContainer;
    private TextView destinationText;

    private LinearLayout checkinContainer;
    private TextView checkinButton;
    private ImageView checkinIcon;
    private LinearLayout checkoutContainer;
    private TextView checkoutButton;
    private ImageView checkoutIcon;

    private LinearLayout roomsAdultsRow;
    private LinearLayout roomsContainer;
    private Spinner roomsSpinner;
    private ImageView roomsIcon;
    private LinearLayout adultsContainer;
    private Spinner adultsSpinner;
    private ImageView adultsIcon;
    private Button applyButton;

    /**
     * Set true by an animation start callback and false on end or cancel. showForm and hideForm do
     * nothing while it is true, so a second request during the 250 ms slide is ignored.
     */
    private boolean animating = false;

    /**
     * Defaults to showing the destination and hiding the rooms and adults row. Both flags are
     * overwritten from the arguments bundle in onCreateView when one is supplied.
     */
    private boolean showDestination = true;
    private boolean showRoomsAdults;

    @Override
    protected void injectDependencies() {
        // Builds the form component on top of the application-wide component, with a module bound
        // to this view, and injects the presenter field.
        FormComponent.builder().appComponent(LorneniaApplication.getAppComponent())
                .formModule(new FormModule(this)).build().inject(this);
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.SEARCH_FORM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_form;
    }

    /**
     * Lets callers check whether a slide is in progress before they ask for showForm or hideForm.
     */
    public synchronized boolean isAnimating() {
        return animating;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // Each lookup is cast to a concrete widget type, so the layout from getLayoutId must
        // provide these ids with matching widget classes.
        formContainer = (LinearLayout) rootView.findViewById(R.id.fragment_search_form_container);

        destinationContainer = (LinearLayout) rootView.findViewById(R.id.search_form_destination_container);
        destinationText = (TextView) rootView.findViewById(R.id.search_form_destination_text);

        // checkin
        checkinContainer = (LinearLayout) rootView.findViewById(R.id.search_form_checkin_container);
        checkinButton = (TextView) rootView.findViewById(R.id.search_form_checkin_button);
        checkinIcon = (ImageView) rootView.findViewById(R.id.search_form_checkin_icon);
        // checkout
        checkoutContainer = (LinearLayout) rootView.findViewById(R.id.search_form_checkout_container);
        checkoutButton = (TextView) rootView.findViewById(R.id.search_form_checkout_button);
        checkoutIcon = (ImageView) rootView.findViewById(R.id.search_form_checkout_icon);
        // rooms and adults
        roomsAdultsRow = (LinearLayout) rootView.findViewById(R.id.second_row);
        // rooms
        roomsContainer = (LinearLayout) rootView.findViewById(R.id.search_form_rooms_container);
        adultsContainer = (LinearLayout) rootView.findViewById(R.id.search_form_adults_container);
        roomsSpinner = (Spinner) rootView.findViewById(R.id.search_form_rooms_spinner);
        adultsSpinner = (Spinner) rootView.findViewById(R.id.search_form_adults_spinner);
        roomsIcon = (ImageView) rootView.findViewById(R.id.search_form_rooms_icon);
        // adults
        adultsIcon = (ImageView) rootView.findViewById(R.id.search_form_adults_icon);
        // apply
        applyButton = (Button) rootView.findViewById(R.id.search_form_apply_btn);

        // The apply button background is set in code through UiHelper rather than left to the
        // layout.
        UiHelper.setViewBackground(applyButton, ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded_green_solid));
    }

    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
        // Attached here and again in onResume. Because onDestroyView detaches, the onResume call
        // restores the link when the view is rebuilt.
        presenter.attachView(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        requestSearch();
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getBoolean returns false for a missing key, so any supplied bundle without
            // these keys hides both the destination and the rooms and adults row, overriding the
            // true default of showDestination.
            showDestination = args.getBoolean("search_show_destination");
            showRoomsAdults = args.getBoolean("search_show_rooms_adults");
            if (args.containsKey("search_params")) {
                // Only a non-null parcel replaces the presenter's params; otherwise the presenter
                // keeps the params it already holds.
                if (args.getParcelable("search_params") != null) {
                    SearchParams searchParams = args.getParcelable("search_params");
                    presenter.setSearchParams(searchParams);
                }
            }
            if (args.containsKey("search_show_animate")) {
                if (args.getBoolean("search_show_animate")) {
                    // Starts the form hidden. This listener runs once layout has measured the
                    // container, moves it up by its own height, then removes itself so that later
                    // frames do not push it back up. showForm then slides it down by animating
                    // translationY to 0.
                    formContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            formContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                            formContainer.setY(-formContainer.getMeasuredHeight());

                            // Returning true lets this frame draw, with the form already at its
                            // off-screen position.
                            return true;
                        }
                    });
                }
            }
        }

        return rootView;
    }

    /**
     * Each opening starts from the presenter's default params rather than from the last search.
     * The views are refreshed before the 250 ms accelerate-decelerate slide down to translationY
     * 0.
     */
    public void showForm() {

        if (!animating) {

            // Reset search params
            presenter.setSearchParams(presenter.getDefaultSearchParams());

            updateCheckinViews();
            updateCheckoutViews();
            setupDestination();
            setupRoomsSpinner();

            formContainer.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationY(0).setDuration(250).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The flag is raised only when the animator reports its start, and cleared on
                    // either end or cancel so that a cancelled slide does not block later calls.
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    animating = false;
                }
            }).start();
        }
    }

    /**
     * Slides the form up by its measured height over 250 ms, then makes the given container
     * invisible. With animate true it submits the search through the presenter once hidden. With
     * animate false it discards the edits by resetting the params to their defaults.
     */
    public void hideForm(final FrameLayout container, final boolean animate) {

        if (!animating) {

            formContainer.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationY(-formContainer.getMeasuredHeight()).setDuration(250).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The container is hidden only after the slide finishes, so the upward motion
                    // stays visible.
                    container.setVisibility(View.INVISIBLE);
                    if (animate) {
                        animating = false;
                        // The flag is cleared before submitting, so a form request made from
                        // within the submit flow is not ignored.
                        presenter.submitSearch(getContext());
                    } else {
                        // Reset search params
                        presenter.setSearchParams(presenter.getDefaultSearchParams());
                        animating = false;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }
            }).start();
        }

    }

    @Override
    public void onDestroyView() {
        // Detaches before the base teardown so the presenter stops calling into this view while
        // its widgets are being destroyed.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    protected void onLocaleChanged() {
        // Restores the localized placeholder labels. This also replaces any chosen date text until
        // updateCheckinViews and updateCheckoutViews run again, as they do in performSearch.
        super.onLocaleChanged();

        // Text
        checkinButton.setText(getString(R.string.calendar_checkin_label));
        checkoutButton.setText(getString(R.string.calendar_checkout_label));
        applyButton.setText(getString(R.string.search_form_options_apply_btn));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView(this);
        // The form is rebuilt from the presenter on every resume, which also picks up values set
        // in onActivityResult while another activity was in front.
        performSearch();
    }

    /**
     * Public entry for replacing the presenter's params with its defaults, the same step that
     * showForm and hideForm(animate false) perform.
     */
    public void resetSearchParams() {
        // Reset search params
        presenter.setSearchParams(presenter.getDefaultSearchParams());
    }

    @Override
    public void performSearch() {
        // Request search if not requested
        if (!searchRequested) {
            // searchRequested is inherited, so the search is requested at most once through this
            // path and is not repeated on every resume.
            requestSearch();
        }

        // Setup the form
        if (!presenter.isInitialized()) {
            // Initializes the presenter only on the first pass; later resumes reuse its state.
            presenter.initialize();
        }

        // Enable form
        setFormEnabled(true);
        if (showDestination) {
            setupDestination();
        } else {
            // Hidden with GONE. validateDestination checks only a VISIBLE container, so a hidden
            // destination is never validated.
            destinationContainer.setVisibility(View.GONE);
        }

        if (showRoomsAdults) {
            roomsAdultsRow.setVisibility(View.VISIBLE);
            setupRoomsSpinner();
        } else {
            // Without the row there is no way to pick counts, so setAdults and setChildren are
            // both pinned to 1 on every resume.
            presenter.getSearchParams().setAdults(1);
            presenter.getSearchParams().setChildren(1);
            roomsAdultsRow.setVisibility(View.GONE);
        }

        // Date views are refreshed after the spinner setup, so they show the params as they stand
        // after any count resets.
        setupApplyButton();
        updateCheckinViews();
        updateCheckoutViews();

        // A page view is recorded only when the fragment is attached and visible, and when the
        // fragment found in fragments_container is a FormFragment. The current time in
        // milliseconds is passed with it.
        if (isAddedToActivity() && isVisibleToUser()) {
            // Monitor only if we are the first fragment returning
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragments_container);
            if (fragment != null) {
                if (fragment instanceof FormFragment) {
                    trackPageView(getTrackingScreen().getPath(), System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * Shows the params' display name when it is non-null and non-empty; otherwise it shows the
     * "where to" prompt. A missing params object also falls to the prompt.
     */
    private void setupDestination() {
        if (presenter.getSearchParams() != null && presenter.getSearchParams().getDisplayName(getContext()) != null &&
                !presenter.getSearchParams().getDisplayName(getContext()).isEmpty()) {
            destinationText.setText(presenter.getSearchParams().getDisplayName(getContext()));
        } else {
            destinationText.setText(getString(R.string.homepage_toolbar_where_to_msg));
        }
        destinationContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The destination picker opens only when RequestExecutor reports a network;
                // otherwise a toast explains the failure and nothing is launched.
                if (RequestExecutor.isNetworkAvailable()) {
                    // Open Location Search List
                    Intent intent = new Intent(getActivity(), SearchResultsActivity.class);
                    // The picker's reply is matched in onActivityResult by result code 2222 alone;
                    // this request code is not checked there.
                    startActivityForResult(intent, 222);
                } else {
                    ToastUtils.makeToast(getActivity(), getString(R.string.error_no_network_connection)).show();
                }
            }

        });
    }

    @Override
    public void openHotelDetail(Hotel mHotel, String optionDate, SearchModel searchModel) {

        try {
            AnimatorParams params = new AnimatorParams(1);
            params.setView(null);

            Intent i = new Intent(getActivity(), HotelDetailActivity.class);
            i.putExtra("search_last_selected", optionDate);
            i.putExtra("search_last_input", presenter.getSearchParams().getCustomTitle());
            i.putExtra("hotel_object", HotelListItem.fromHotel(mHotel));
            i.putExtra("view_animator", params);
            i.putExtra("search_model", searchModel);
            i.putExtra("search_params", presenter.getSearchParams());

            getActivity().startActivity(i);

        } catch (IllegalStateException | NullPointerException e) {
            Log.e(tag, "handleGetHotelSuccess: Failed to open hotel!", e);
            setFormEnabled(true);
        }
    }

    @Override
    public void showError(ApiException e) {
        // The snackbar with a retry action appears only when a coordinator layout is available;
        // retry is delegated to the presenter through a debounced listener.
        CoordinatorLayout coordinatorLayout = getCoordinatorLayout();
        if (coordinatorLayout != null) {
            SnackbarUtils.makeWithActionListener(coordinatorLayout, getEventMessage(e), getString(R.string.error_action_retry), new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    presenter.retry();
                }
            }).show();
        }
        // Runs whether or not a snackbar was shown, so the form is always usable after an error.
        setFormEnabled(true);
    }

    @Override
    public void setFormEnabled(boolean visibility) {
        checkinButton.setEnabled(visibility);
        checkoutButton.setEnabled(visibility);
        roomsSpinner.setEnabled(visibility);
        adultsSpinner.setEnabled(visibility);
        applyButton.setEnabled(visibility);
    }

    @Override
    public void showToast(int message) {
        // getString needs an attached fragment, so the toast is skipped entirely when there is no
        // activity.
        if (getActivity() != null) {
            Toast toast = ToastUtils.makeToast(getActivity(), getString(message), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void openResults(SearchParams searchParams, boolean isFromHomePage) {
        // Dispatches by host. A HotelDetailActivity applies the params in place. Otherwise, when
        // coming from the home page, a HotelListActivity is launched with the params. Otherwise a
        // hosting HotelListActivity updates its params, and any other host does nothing.
        if (getActivity() != null && getActivity() instanceof HotelDetailActivity) {
            ((HotelDetailActivity) getActivity()).applySearchParams(searchParams);
        } else if (isFromHomePage) {
            Intent intent = new Intent(getActivity(), HotelListActivity.class);
            intent.putExtra("search_params", searchParams);
            launchActivity(intent);
        } else {
            if (getActivity() != null && getActivity() instanceof HotelListActivity) {
                ((HotelListActivity) getActivity()).updateSearchParams(searchParams);
            }
        }
    }

    private View getAdultsSpinner() {
        return adultsSpinner;
    }

    private View getRoomsSpinner() {
        return roomsSpinner;
    }

    /**
     * Lets a tap anywhere on the rooms container or its icon open the spinner dropdown, as if the
     * spinner itself were tapped.
     */
    private final View.OnClickListener roomsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getRoomsSpinner().performClick();
        }
    };

    /**
     * Same forwarding for the adults container and icon.
     */
    private final View.OnClickListener adultsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getAdultsSpinner().performClick();
        }
    };

    /**
     * The rooms spinner maps position p to the count p + 1 and stores it with setAdults; its
     * options come from getRoomOptions. The adults spinner is set up afterwards, with a flag
     * telling it whether the stored values were reset.
     */
    private void setupRoomsSpinner() {
        boolean isDefault = false;

        roomsContainer.setOnClickListener(roomsClickListener);
        roomsIcon.setOnClickListener(roomsClickListener);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_content_item, presenter.getRoomOptions());

        roomsSpinner.setAdapter(adapter);
        roomsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // If the new rooms count is higher than the adults spinner's count, the adults
                // spinner is pulled up to match. Example: adults at position 1 (2) and rooms
                // chosen at position 2 (3) gives 3 > 2, so the adults spinner moves to position 2
                // and setChildren(3) is called.
                Integer selection = position + 1;
                if (selection > adultsSpinner.getSelectedItemPosition() + 1) {
                    adultsSpinner.setSelection(position);
                    presenter.getSearchParams().setChildren(selection);
                }
                presenter.getSearchParams().setAdults(selection);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Nothing Selected
            }
        });

        // Check the last selected value and then the suggested for default selection
        // Subtract one (-1) as array starts from 0
        int defaultSelection;
        // Restores the last choice: a stored count of 3 becomes position 2. A missing presenter,
        // missing params or null count gives position 0.
        if (presenter == null || presenter.getSearchParams() == null || presenter.getSearchParams().getAdults() == null) {
            defaultSelection = 0;
        } else {
            defaultSelection = presenter.getSearchParams().getAdults() - 1;
        }
        // Position 0, meaning a stored count of 1 or none, falls back to the default params.
        // Example: default count 2 selects position 1. If the defaults have no count, the current
        // params are set to 1.
        if (defaultSelection == 0) {
            if (presenter.getDefaultSearchParams() != null && presenter.getDefaultSearchParams().getAdults() != null) {
                defaultSelection = presenter.getDefaultSearchParams().getAdults() - 1;
            } else {
                presenter.getSearchParams().setAdults(1);
            }
        }
        // A stored count beyond the options list is discarded. Example: 5 options and a stored
        // count of 7 gives position 6 > 5, so the count resets to 1, position 0 is used, and the
        // adults spinner is told to reset too.
        if (defaultSelection > presenter.getRoomOptions().size()) {
            // Selection is not part of current rooms options
            presenter.getSearchParams().setAdults(1); // Reset
            defaultSelection = 0;
            isDefault = true;
        }
        // Select the default option
        roomsSpinner.setSelection(defaultSelection, true);

        // Setup adults too
        setupAdultsSpinner(isDefault);
    }

    private void setupAdultsSpinner(boolean isDefault) {
        adultsContainer.setOnClickListener(adultsClickListener);
        adultsIcon.setOnClickListener(adultsClickListener);

        // The adults spinner maps position p to the count p + 1 and stores it with setChildren;
        // its options come from getAdultOptions.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),R.layout.spinner_content_item, presenter.getAdultOptions());

        adultsSpinner.setAdapter(adapter);
        adultsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,int position, long id) {
                // If the new adults count is no higher than the rooms count, the rooms spinner is
                // moved to the same position and setAdults follows it. Example: rooms at 3 and
                // adults chosen at 2 moves rooms to 2. Choosing 4 instead only stores children 4.
                Integer selection = position + 1;
                if (selection <= roomsSpinner.getSelectedItemPosition() + 1) {
                    roomsSpinner.setSelection(position);
                    presenter.getSearchParams().setAdults(selection);
                }
                presenter.getSearchParams().setChildren(selection);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Nothing Selected
            }
        });

        // After a rooms reset, adults also go back to count 1 at position 0, ignoring any stored
        // value.
        if (isDefault) {
            // Reset to default
            presenter.getSearchParams().setChildren(1); // Reset
            adultsSpinner.setSelection(0, true);
        } else {
            // Check the last selected value and then the suggested for default selection
            // Subtract one (-1) as array starts from 0
            int defaultSelection = 0;
            if (presenter != null && presenter.getSearchParams() != null && presenter.getSearchParams().getChildren() != null) {
                defaultSelection = presenter.getSearchParams().getChildren() - 1;
            }
            if (defaultSelection == 0) {
                if (presenter.getDefaultSearchParams() != null && presenter.getDefaultSearchParams().getChildren() != null) {
                    defaultSelection = presenter.getDefaultSearchParams().getChildren() - 1;
                } else {
                    presenter.getSearchParams().setChildren(1);
                }
            }

            // Select the default option
            adultsSpinner.setSelection(defaultSelection, true);
        }
    }

    /**
     * The check-in is complete when the presenter's check-in text is non-empty. In that case the
     * text and icon take the selected color; otherwise only the icon is tinted unselected and the
     * text color is left as it was.
     */
    private void updateCheckinViews() {
        // Checkin/out date picker
        boolean isCheckinComplete = (presenter.getCheckinText() != null && !presenter.getCheckinText().isEmpty());
        if (isCheckinComplete) {
            checkinButton.setTextColor(ContextCompat.getColor(getContext(), R.color.calendar_form_selected));
            checkinIcon.setImageDrawable(UiHelper.loadTintedDrawable(getContext(), R.drawable.ic_checkin, R.color.calendar_form_selected, true));
        } else {
            checkinIcon.setImageDrawable(UiHelper.loadTintedDrawable(getContext(), R.drawable.ic_checkin, R.color.calendar_form_unselected, true));
        }
        // Shows either the chosen date text or the localized placeholder, and gives the container,
        // the button and the icon the same listener that opens the calendar.
        checkinButton.setText(isCheckinComplete ? presenter.getCheckinText() : getString(R.string.calendar_checkin_label));
        checkinContainer.setOnClickListener(checkinClickListener);
        checkinButton.setOnClickListener(checkinClickListener);
        checkinIcon.setOnClickListener(checkinClickListener);
    }

    /**
     * Opens the calendar for check-in, passing mode 0, the supplier and both current formatted
     * dates. Fragment.startActivityForResult throws IllegalStateException when the fragment is not
     * attached, and that failure is only logged.
     */
    private final View.OnClickListener checkinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), CalendarActivity.class);
                    intent.putExtra("calendar_mode", 0);
                    intent.putExtra("supplier", presenter.getSearchParams().getSupplier());
                    intent.putExtra("checkin_date", presenter.getSearchParams().formatCheckIn());
                    intent.putExtra("checkout_date", presenter.getSearchParams().formatCheckOut());

                    // Check-in and check-out share this request code, so onActivityResult handles
                    // them the same way and always reads both dates back.
                    startActivityForResult(intent, 111);
                }
            } catch (IllegalStateException e) {
                Log.e(tag, "Failed to open CalendarDatePickerDialog for Checkin Spinner.", e);
            }
        }
    };

    /**
     * Mirrors updateCheckinViews for the check-out text, icon and listeners.
     */
    private void updateCheckoutViews() {
        boolean isCheckoutComplete = (presenter.getCheckoutText() != null && !presenter.getCheckoutText().isEmpty());
        if (isCheckoutComplete) {
            checkoutButton.setTextColor(ContextCompat.getColor(getContext(), R.color.calendar_form_selected));
            checkoutIcon.setImageDrawable(UiHelper.loadTintedDrawable(getContext(), R.drawable.ic_checkout, R.color.calendar_form_selected, true));
        } else {
            checkoutIcon.setImageDrawable(UiHelper.loadTintedDrawable(getContext(), R.drawable.ic_checkout, R.color.calendar_form_unselected, true));
        }
        checkoutButton.setText(isCheckoutComplete ? presenter.getCheckoutText() : getString(R.string.calendar_checkout_label));
        checkoutContainer.setOnClickListener(checkoutClickListener);
        checkoutButton.setOnClickListener(checkoutClickListener);
        checkoutIcon.setOnClickListener(checkoutClickListener);
    }

    /**
     * Same as the check-in listener but with mode 1, so the same calendar screen opens for the
     * check-out date.
     */
    private final View.OnClickListener checkoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), CalendarActivity.class);
                    intent.putExtra("calendar_mode", 1);
                    intent.putExtra("supplier", presenter.getSearchParams().getSupplier());
                    intent.putExtra("checkin_date", presenter.getSearchParams().formatCheckIn());
                    intent.putExtra("checkout_date", presenter.getSearchParams().formatCheckOut());

                    startActivityForResult(intent, 111);
                }
            } catch (IllegalStateException e) {
                Log.e(tag, "Failed to open CalendarDatePickerDialog for Checkout Spinner.", e);
            }
        }
    };

    /**
     * The validators are chained with &&, so only the first failure shakes its view and shows a
     * toast. Example: with no destination and no dates, only the destination message appears.
     */
    private void setupApplyButton() {
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateDestination() && validateCheckin()
                        && validateCheckout()) {
                    // After validation the action depends on the host. MainActivity submits the
                    // search through the presenter, HotelListActivity restarts location updates
                    // with true, HotelDetailActivity hides its search form with true, and any
                    // other host does nothing.
                    FragmentActivity activity = getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        presenter.submitSearch(getContext());
                        // Open List to show results
                    } else if (activity != null && activity instanceof HotelListActivity) {
                        ((HotelListActivity) activity).startLocationUpdates(true);
                    } else if (activity != null && activity instanceof HotelDetailActivity) {
                        ((HotelDetailActivity) activity).hideSearchForm(true);
                    }
                }
            }
        });
    }

    /**
     * Checks the destination only while its container is visible and params exist; a null
     * presenter or params counts as valid.
     */
    private boolean validateDestination() {
        boolean isValid = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        if (destinationContainer.getVisibility() == View.VISIBLE && presenter != null &&
                presenter.getSearchParams() != null && presenter.getSearchParams().getSearchModel() == null) {
            // Without a search model, the destination is invalid when getWhereToSearch is null or
            // false.
            if (presenter.getSearchParams().getWhereToSearch() == null) {
                isValid = false;
                destinationText.startAnimation(animation);
                Toast.makeText(getContext(), getString(R.string.calendar_invalid_destination), Toast.LENGTH_SHORT).show();
            } else if (!presenter.getSearchParams().getWhereToSearch()) {
                isValid = false;
                destinationText.startAnimation(animation);
                Toast.makeText(getContext(), getString(R.string.calendar_invalid_destination), Toast.LENGTH_SHORT).show();
            }
        } else if (destinationContainer.getVisibility() == View.VISIBLE && presenter != null &&
                presenter.getSearchParams() != null && presenter.getSearchParams().getSearchModel() != null &&
                presenter.getSearchParams().getSearchModel().getSearchModelName() != null && presenter.getSearchParams().getSearchModel().getSearchModelName().isEmpty()) {
            isValid = false;
            destinationText.startAnimation(animation);
            Toast.makeText(getContext(), getString(R.string.calendar_invalid_destination), Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    private boolean validateCheckin() {
        boolean isValid = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        // Only a null check-in year fails this check; the month and day are not inspected.
        if (presenter != null && presenter.getSearchParams() != null && presenter.getSearchParams().getCheckInYear() == null) {
            isValid = false;
            checkinButton.startAnimation(animation);
            Toast.makeText(getContext(), getString(R.string.calendar_invalid_dates), Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    private boolean validateCheckout() {
        boolean isValid = true;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        // Same rule for the check-out year.
        if (presenter != null && presenter.getSearchParams() != null && presenter.getSearchParams().getCheckOutYear() == null) {
            isValid = false;
            checkoutButton.startAnimation(animation);
            Toast.makeText(getContext(), getString(R.string.calendar_invalid_dates), Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    @SuppressWarnings( { "ConstantConditions", "ResultOfMethodCallIgnored" })
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Calendar reply. Each missing extra falls back to today's date. Calendar.MONTH is
        // zero-based, so 1 is added; for example, March gives MONTH 2 and a fallback month of 3.
        // The default check-out day is one past today's day of month.
        if (requestCode == 111 && resultCode == 1111) {
            Calendar c = Calendar.getInstance();
            int ciDayOfMonth = data.getIntExtra("checkin_day", c.get(Calendar.DAY_OF_MONTH));
            int ciMonth = data.getIntExtra("checkin_month", 1 + c.get(Calendar.MONTH));
            int ciYear = data.getIntExtra("checkin_year", c.get(Calendar.YEAR));
            int coDayOfMonth = data.getIntExtra("checkout_day", 1 + c.get(Calendar.DAY_OF_MONTH));
            int coMonth = data.getIntExtra("checkout_month", 1 + c.get(Calendar.MONTH));
            int coYear = data.getIntExtra("checkout_year", c.get(Calendar.YEAR));
            // Set values
            presenter.setCheckin(ciYear, ciMonth, ciDayOfMonth);
            presenter.setCheckout(coYear, coMonth, coDayOfMonth);
        } else if (resultCode == 2222) {
            // Process the new selection
            SearchParams sp = data.getParcelableExtra("search_params");

            // Check what are the current selected spinner values
            int adults = (presenter != null && presenter.getSearchParams() != null) ? presenter.getSearchParams().getChildren() : 1;
            int rooms = (presenter != null && presenter.getSearchParams() != null) ? presenter.getSearchParams().getAdults() : 1;
            sp.setChildren(adults);
            sp.setAdults(rooms);
            // Keep the currently selected dates
            sp.setCheckInYear(presenter.getSearchParams().getCheckInYear());
            sp.setCheckInMonth(presenter.getSearchParams().getCheckInMonth());
            sp.setCheckInDay(presenter.getSearchParams().getCheckInDay());
            sp.setCheckOutYear(presenter.getSearchParams().getCheckOutYear());
            sp.setCheckOutMonth(presenter.getSearchParams().getCheckOutMonth());
            sp.setCheckOutDay(presenter.getSearchParams().getCheckOutDay());
            // Pass the search params to presenter
            presenter.setSearchParams(sp);
            // The destination label is updated at once from the new params' display name.
            destinationText.setText(sp.getDisplayName(getContext()));
        }
    }

}
