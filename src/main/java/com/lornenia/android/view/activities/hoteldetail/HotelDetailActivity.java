/*
 * Shows one hotel's detail screen: a hero image pager, header, description, reviews, room rates,
 * amenities, policies, facilities, a static map and an embedded search form. On create, the intent
 * extras are passed to the injected presenter, the toolbar is built, and an entry animation scales
 * the image pager up from the bounds the caller supplied. When that animation ends, showTerms
 * fades out the progress view, binds every section from the presenter's hotel item, turns on the
 * scroll listeners and asks the presenter to load, and the presenter answers through the view
 * callbacks with rooms, reviews or errors. Scroll position then drives the toolbar opacity, the
 * toolbar titles, a half-speed parallax on the pager and its tint. A language or currency change
 * hides the content and replays the entry sequence.
 */
package com.lornenia.android.view.activities.hoteldetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornenia.android.R;
import com.lornenia.android.api.error.ApiException;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.model.pojos.animation.AnimatorParams;
import com.lornenia.android.data.model.pojos.booking.CheckoutHotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.HotelFacilities;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.hotels.HotelReview;
import com.lornenia.android.data.model.pojos.hotels.HotelRoomRate;
import com.lornenia.android.data.model.pojos.hotels.attributes.HotelAttributes;
import com.lornenia.android.data.model.pojos.hotels.policies.HotelDetailPolicies;
import com.lornenia.android.data.model.pojos.hotels.policies.HotelPolicies;
import com.lornenia.android.data.model.pojos.hotels.policies.PoliciesChildrenEntity;
import com.lornenia.android.data.model.pojos.hotels.policies.PoliciesPaymentMethodsEntity;
import com.lornenia.android.data.model.pojos.hotels.policies.PoliciesPetsEntity;
import com.lornenia.android.data.model.pojos.order.OrderSummary;
import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.AppUtils;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.utils.snackbar.SnackbarUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.base.Refreshable;
import com.lornenia.android.view.activities.checkout.CheckoutSummaryActivity;
import com.lornenia.android.view.activities.hoteldetail.injection.DaggerHotelDetailComponent;
import com.lornenia.android.view.activities.hoteldetail.injection.HotelDetailModule;
import com.lornenia.android.view.activities.hoteldetail.utils.ObservableScrollViewWithFling;
import com.lornenia.android.view.activities.hoteldetail.utils.ScrollViewCallbacks;
import com.lornenia.android.view.activities.hoteldetail.utils.SmartViewPager;
import com.lornenia.android.view.activities.map.MapActivity;
import com.lornenia.android.view.activities.reviews.ReviewsActivity;
import com.lornenia.android.view.components.dialogs.ProgressDialogFragment;
import com.lornenia.android.view.components.expandable.ExpandableTextView;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.progress.ProgressWheel;
import com.lornenia.android.view.components.tint.TintBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.fragments.search.form.FormFragment;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Hotel detail screen
 */
public class HotelDetailActivity extends BaseActivity implements HotelDetailView2, ScrollViewCallbacks {

	// Initial view
	private ObservableScrollViewWithFling scrollView;
	// Main content
	private LinearLayout content, parentContent, progressContainer;
	// Tool bar
	private ToolbarController toolbar;
	// Progress dialog
	private ProgressDialogFragment progressDialog;

	/**
	 * Images
	 */

	private View toolbarShadow;
	/**
	 * Colour overlay on the hero images; onScrollChanged sets its alpha so the images fade toward
	 * the primary colour as the page scrolls.
	 */
	private LinearLayout viewPagerTintLayer;
	private FrameLayout viewPagerContainer;
	/**
	 * Paging stays disabled until showTerms enables it; showLoadingState disables it again.
	 */
	private SmartViewPager imagesViewPager;
	/**
	 * Start bounds for the entry animation, read from the "view_animator" extra; without them the
	 * pager entrance and showTerms are skipped.
	 */
	private AnimatorParams viewAnimatorParams;

	/**
	 * Main
	 */

	private RelativeLayout mainViewContainer;
	private TextView titleView, locationView, tripAdvisorRatingText, tipView;
	private RatingBar ratingBar, tripAdvisorRatingBar;
	private ImageView likeIcon;
	/**
	 * Shown only when the presenter returns rating info, which also hides the tip line.
	 */
	private LinearLayout expediaContainer;
	private Button goToRoomsButton;

	/**
	 * Description
	 */

	private RelativeLayout descriptionContainer;
	private ExpandableTextView descriptionText;
	private Button descriptionButton;

	/**
	 * Reviews
	 */

	private LinearLayout reviewsContainer;
	private ProgressWheel reviewsProgressBar;
	private ImageView reviewIcon;
	private TextView reviewLabel, reviewMax, reviewValue, reviewCount, reviewTitle, reviewDetail;
	private Button seeAllReviewsButton;
	/**
	 * Hidden while reviews load and shown again by bindReviews.
	 */
	private LinearLayout reviewHeaderContainer;

	/**
	 * Rooms
	 */

	private FrameLayout roomLoadingContainer;
	/**
	 * Filled with views inflated from HotelRoomRateAdapter instead of being backed by a list view,
	 * so the rows scroll with the outer scroll view.
	 */
	private LinearLayout roomListContent;

	/**
	 * Amenities
	 */

	private TextView amenitiesTitle;
	private RelativeLayout amenitiesContainer;
	private LinearLayout amenitiesContent;

	/**
	 * Policies
	 */

	private TextView policiesTitle;
	private RelativeLayout policiesContainer;
	private LinearLayout policiesContent;

	/**
	 * Facilities
	 */

	private TextView facilitiesTitle;
	private RelativeLayout facilitiesContainer;
	private LinearLayout facilitiesContent;

	/**
	 * Map
	 */

	private TextView locationTitle;
	private RelativeLayout mapContainer;
	private AppCompatImageView mapImageView;
	private TextView mapLocationView;

	// Search widget
	private FrameLayout searchWidgetContainer;
	private SearchParams searchParams;
	/**
	 * Becomes true only when showSearchForm finds the form fragment animating, and false again in
	 * hideSearchForm; toolbar clicks and back presses branch on it.
	 */
	private boolean searchExpanded = false;
	/**
	 * Set by onScrollChanged when the hotel name is in the toolbar; toolbar clicks toggle the
	 * search form only while this is true.
	 */
	private boolean toolbarTitleShown = false;

	/**
	 * Rooms
	 */

	private LinearLayout noRatesContainer;

	/**
	 * Resident rates
	 */

	private LinearLayout residentRateContainer;
	/**
	 * Its checked state is written into the SHOW_RESIDENT_RATES filter by buildSearchFilters each
	 * time the search is reapplied.
	 */
	private AppCompatCheckBox residentRateCheckbox;

	/**
	 * Injected in injectDependencies; most uses check it for null first.
	 */
	@Inject HotelDetailView presenter;

	/**
	 * Builds the screen's component from the application component and a new module, then fills
	 * the injected presenter field.
	 */
	@Override protected void injectDependencies() {
		DaggerHotelDetailComponent.builder()
				.appComponent(LorneniaApplication.getAppComponent())
				.hotelDetailModule(new HotelDetailModule())
				.build()
				.inject(this);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_hotel_detail;
	}

	@Override public PageName getTrackingScreen() {
		return PageName.HOTEL_DETAILS;
	}

	/**
	 * The base lookup runs first; every field below is then resolved from the layout.
	 */
	@Override protected void findViews() {
		super.findViews();

		scrollView = (ObservableScrollViewWithFling) findViewById(R.id.hotelDetailScrollView);
		content = (LinearLayout) findViewById(R.id.hotelDetailContent);
		parentContent = (LinearLayout) findViewById(R.id.hotelDetailParentContent);
		progressContainer = (LinearLayout) findViewById(R.id.hotelDetailProgressBarContainer);

		toolbarShadow = findViewById(R.id.toolbar_shadow);
		viewPagerTintLayer = (LinearLayout) findViewById(R.id.hotelDetailViewPagerTintLayer);
		viewPagerContainer = (FrameLayout) findViewById(R.id.hotelDetailViewPagerContainer);
		imagesViewPager = (SmartViewPager) findViewById(R.id.hotel_images_view_pager);

		mainViewContainer = (RelativeLayout) findViewById(R.id.hotelDetailMainViewContainer);
		titleView = (TextView) findViewById(R.id.hotelDetailMainViewTitle);
		locationView = (TextView) findViewById(R.id.hotelDetailMainViewLocation);
		ratingBar = (RatingBar) findViewById(R.id.hotelDetailMainViewRatingBar);
		likeIcon = (ImageView) findViewById(R.id.hotelDetailMainViewRatingLike);
		tripAdvisorRatingBar = (RatingBar) findViewById(R.id.hotelDetailTripAdvisorRating);
		tripAdvisorRatingText = (TextView) findViewById(R.id.hotelDetailTripAdvisorRatingText);
		tipView = (TextView) findViewById(R.id.hotelDetailMainViewTip);
		expediaContainer = (LinearLayout) findViewById(R.id.hotelDetailExpediaContainer);
		goToRoomsButton = (Button) findViewById(R.id.hotelDetailGoToRoomsButton);

		descriptionContainer = (RelativeLayout) findViewById(R.id.hotelDetailDescriptionContainer);
		descriptionText = (ExpandableTextView) findViewById(R.id.expandableHDTextView);
		descriptionButton = (Button) findViewById(R.id.expandableHDButton);

		reviewsContainer = (LinearLayout) findViewById(R.id.top_reviews_view_container);
		seeAllReviewsButton = (Button) findViewById(R.id.hotel_detail_reviews_see_all);
		reviewsProgressBar = (ProgressWheel) findViewById(R.id.top_reviews_progress_bar);
		reviewHeaderContainer = (LinearLayout) findViewById(R.id.review_header_container);
		// The review sub-views are looked up inside the reviews container, so they stay null if
		// that container is missing from the layout.
		if (reviewsContainer != null) {
			reviewCount = (TextView) reviewsContainer.findViewById(R.id.review_count);
			reviewIcon = (ImageView) reviewsContainer.findViewById(R.id.review_icon);
			reviewLabel = (TextView) reviewsContainer.findViewById(R.id.review_label);
			reviewMax = (TextView) reviewsContainer.findViewById(R.id.review_max);
			reviewValue = (TextView) reviewsContainer.findViewById(R.id.review_value);
			reviewTitle = (TextView) reviewsContainer.findViewById(R.id.review_title);
			reviewDetail = (TextView) reviewsContainer.findViewById(R.id.review_detail);
		}

		roomLoadingContainer = (FrameLayout) findViewById(R.id.hotel_detail_room_loading_container);
		roomListContent = (LinearLayout) findViewById(R.id.hotelDetailRoomListContent);
		noRatesContainer = (LinearLayout) findViewById(R.id.hotel_detail_no_rates_container);

		// The no-rooms button just goes back, which leaves this screen unless the search form is
		// open.
		Button showOtherHotels = (Button) findViewById(R.id.no_rooms_show_other_hotels_btn);
		showOtherHotels.setOnClickListener(new DebouncedClickListener() {
			@Override protected void onSafeClick(final View v) {
				onBackPressed();
			}
		});

		residentRateContainer = (LinearLayout) findViewById(R.id.resident_rate_container);
		residentRateCheckbox = (AppCompatCheckBox) findViewById(R.id.resident_rate_checkbox);
		amenitiesTitle = (TextView) findViewById(R.id.amenities_title);
		amenitiesContainer = (RelativeLayout) findViewById(R.id.hotelDetailAmenitiesContainer);
		amenitiesContent = (LinearLayout) findViewById(R.id.hotelDetailAmenitiesContent);

		policiesTitle = (TextView) findViewById(R.id.policies_title);
		policiesContainer = (RelativeLayout) findViewById(R.id.hotelDetailPoliciesContainer);
		policiesContent = (LinearLayout) findViewById(R.id.hotelDetailPoliciesContent);

		facilitiesTitle = (TextView) findViewById(R.id.facilities_title);
		facilitiesContainer = (RelativeLayout) findViewById(R.id.hotelDetailFacilitiesContainer);
		facilitiesContent = (LinearLayout) findViewById(R.id.hotelDetailFacilitiesContent);

		locationTitle = (TextView) findViewById(R.id.location_title);
		mapContainer = (RelativeLayout) findViewById(R.id.hotel_detail_map_container);
		mapImageView = (AppCompatImageView) findViewById(R.id.mapImageView);
		mapLocationView = (TextView) findViewById(R.id.hotelDetailMapViewLocation);

		searchWidgetContainer = (FrameLayout) findViewById(R.id.search_widget_container);
	}

	/**
	 * setUpViews relies on the view fields already being populated.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpViews();
	}

	private void setUpViews() {
		// Swallows every touch so the page can't scroll while loading; setupScrollListeners
		// removes this listener once the content is shown.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		progressContainer.setVisibility(View.VISIBLE);

		// Extras must be read first: the toolbar, the entry animation and the search fragment all
		// depend on the presenter's hotel item, viewAnimatorParams and searchParams.
		readIntentExtras();

		setupToolbar();

		startEntryAnimation();

		addSearchFragment(searchParams);
	}

	/**
	 * Presenter state goes into the bundle before the base class saves its own.
	 */
	@Override public void onSaveInstanceState(Bundle outState) {
		if (presenter != null) {
			presenter.saveState(outState);
		}

		super.onSaveInstanceState(outState);
	}

	/**
	 * Presenter state is restored before the base class restores the views.
	 */
	@Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (presenter != null) {
			presenter.restoreState(savedInstanceState);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * The view is reattached on every resume, and a load is started again only when both a hotel
	 * item and a search model are present.
	 */
	@Override protected void onResume() {
		super.onResume();

		if (presenter != null) {
			presenter.attachView(this);

			if (presenter.getHotelListItem() != null && presenter.getSearchModel() != null) {
				presenter.setHotelId(requestScope);
			}

			presenter.hideEmpty();
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();

		if (presenter != null) {
			presenter.showProgress();
		}
	}

	/**
	 * Static labels are set only once from resources, so they are reset in the new language before
	 * the whole screen reloads.
	 */
	@Override protected void onLanguageChanged() {
		goToRoomsButton.setText(getString(R.string.hotel_detail_main_booknow_button));
		descriptionButton.setText(R.string.room_detail_description_read_more);
		seeAllReviewsButton.setText(getString(R.string.hotel_detail_reviews_see_all));
		amenitiesTitle.setText(getString(R.string.hotel_detail_amenities_header));
		policiesTitle.setText(getString(R.string.hotel_detail_policies_header));
		facilitiesTitle.setText(getString(R.string.hotel_detail_facilities_header));
		locationTitle.setText(getString(R.string.hotel_detail_location_title));

		showLoadingState();
	}

	/**
	 * Prices depend on currency, so the screen goes back to its loading state and replays the
	 * entry sequence.
	 */
	@Override protected void onCurrencyChanged() {
		showLoadingState();
	}

	/**
	 * Request code 1 comes from openReviews. On OK the page scrolls to just below the description:
	 * for example, with a 2000px screen (hero 800), a 168px toolbar and a description bottom of
	 * 600, the target is 600 + 800 - 168 = 1232.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			int height = ToolbarController.getToolbarHeight(this);
			scrollView.smoothScrollTo(descriptionContainer.getLeft(), descriptionContainer.getBottom() + getHeroHeight() - height);
		}
	}

	/**
	 * Read parcels and objects from data
	 */
	private void readIntentExtras() {

		// Nothing is read unless both the extras bundle and the presenter exist; otherwise
		// searchParams stays null and the resident-rate checkbox gets no listener.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && presenter != null) {

			// The same extras are later passed on to the map screen under the same keys.
			viewAnimatorParams = bundle.getParcelable("view_animator");
			presenter.setHotelListItem((HotelListItem) bundle.getParcelable("hotel_object"));
			presenter.showMessage(bundle.getString("hotelId"));
			presenter.setSearchModel((SearchModel) bundle.getParcelable("search_model"));
			presenter.setCurrency(bundle.getString("search_last_selected"));
			presenter.setHotelName(bundle.getString("search_last_input"));

			// Fallback identifier: the part of the hotel item's URI after its last "/", e.g.
			// "a/b/123" gives "123"; with no slash the whole string is used.
			if (presenter.getLocation() == null && presenter.getHotelListItem() != null) {
				String external = presenter.getHotelListItem().getUri();
				int pos = external.lastIndexOf("/");
				presenter.showMessage(pos >= 0 ? external.substring(pos + 1) : external);
			}

			// Search params are rebuilt from the search model through the presenter when none were
			// passed, or when the "from_homepage" flag is true.
			searchParams = getIntent().getExtras().getParcelable("search_params");
			if (searchParams == null || ((getIntent().getExtras().containsKey("from_homepage") && getIntent().getExtras().getBoolean("from_homepage")))) {
				SearchModel searchModel = getIntent().getExtras().getParcelable("search_model");
				if (searchModel != null) {
					searchParams = presenter.openSearch(searchModel, null);
				}
			}

			// Apply resident rates
			residentRateCheckbox.setChecked(isResidentRateSelected(presenter.getSearchModel()));
			// The checked state is set before this listener is attached, so the first setChecked
			// does not trigger a search; each later toggle reapplies the current searchParams.
			residentRateCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
					applySearchParams(searchParams);
				}
			});
		}
	}

	/**
	 * Runs only at the end of showTerms, so scroll effects and flings start only once the content
	 * is visible.
	 */
	private void setupScrollListeners() {
		scrollView.setScrollViewCallbacks(this);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		scrollView.setOnFlingListener(new ObservableScrollViewWithFling.OnFlingListener() {
			@Override
			public void onFlingStarted() {
				// A fling while scrolling up, with the toolbar not flagged hidden, runs the 50 ms
				// toolbar animation.
				if (scrollingUp && !toolbarHidden) {
					hideToolbar(50);
				}
			}

			@Override
			public void onFlingStopped() {

			}
		});

		// Removes the touch blocker set in setUpViews, so the user can now scroll.
		scrollView.setOnTouchListener(null);
	}

	/**
	 * The toolbar tap opens or closes the search form, but only while the hotel name is showing in
	 * the toolbar.
	 */
	private void setupToolbar() {
		toolbar = new ToolbarBuilder().setActivity(this)
				.setLayoutId(R.layout.comp_toolbar_regular)
				.setClickListener(new DebouncedClickListener() {
					@Override protected void onSafeClick(final View view) {
						if (toolbarTitleShown) {
							if (!searchExpanded) {
								showSearchForm();
							} else {
								hideSearchForm(false);
							}
						}
					}
				})
				.build();

		toolbar.setNavigationIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_back_white_24dp));
		toolbar.getToolbar().setNavigationOnClickListener(new DebouncedClickListener() {
			@Override
			public void onSafeClick(final View v) {
				onBackPressed();
			}
		});
		// Posted so the title is cleared after the current setup pass has finished.
		toolbar.getToolbar().post(new Runnable() {
			@Override public void run() {
				toolbar.getToolbar().setTitle("");
			}
		});

		// Inflate menu
		toolbar.inflateMenu(R.menu.hotel_detail_direct_menu, new Toolbar.OnMenuItemClickListener() {
			// Handles only the location action, which scrolls to the map's top in a posted step;
			// every item click is reported as handled.
			@Override
			public boolean onMenuItemClick(final MenuItem item) {
				switch (item.getItemId()) {
					case R.id.action_location:
						AppLog.debug(TAG, "User pressed the location action");
						scrollView.post(new Runnable() {
							@Override
							public void run() {
								scrollView.smoothScrollTo(mapContainer.getLeft(), mapContainer.getTop());
							}
						});

						break;
				}

				return true;
			}
		});

		// The toolbar starts fully transparent over the hero images; onScrollChanged makes it
		// opaque later.
		int primaryColor = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);
		setBackgroundAlpha(toolbar.getToolbar(), 0, primaryColor);

		new TintBuilder()
				.setActivity(this)
				.setToolbar(toolbar)
				.build()
				.apply(this, 1.0f);
	}

	/**
	 * Builds the hero image adapter from the presenter's image list, or from an empty list when
	 * there is no presenter.
	 */
	private void setupImagePager() {

		HotelGalleryPagerAdapter adapter = new HotelGalleryPagerAdapter(getSupportFragmentManager(),
				presenter != null ? presenter.getImages() : new ArrayList<String>(), true);

		// With no images, a one-entry placeholder list is used with the last flag false, so the
		// pager still has a page to show.
		if (adapter.getCount() < 1) {
			List<String> tempUrlList = new ArrayList<>();
			tempUrlList.add("dummyUrl");
			adapter = new HotelGalleryPagerAdapter(getSupportFragmentManager(), tempUrlList, false);
		}

		if (imagesViewPager != null) {
			imagesViewPager.setAdapter(adapter);
			imagesViewPager.setCurrentItem(0);
			// Keeps two pages on each side of the current one; paging stays off until showTerms.
			imagesViewPager.setOffscreenPageLimit(2);
			imagesViewPager.setPagingEnabled(false);
		}
	}

	private void bindHotelHeader() {
		titleView.setText(presenter != null ? presenter.getCurrency() : "");
		locationView.setText(presenter != null ? presenter.getHotelName() : "");

		// The pair gives the star count (first) and the rating (second); the bar is hidden if the
		// pair is null or either value is below 1. For example, (5, 4.5) shows five stars with
		// four and a half filled, in half-star steps.
		Pair<Integer, Float> discounts = presenter.getDiscounts();
		if (discounts == null || discounts.first < 1 || discounts.second < 1) {
			ratingBar.setVisibility(View.GONE);
		} else {
			ratingBar.setMax(discounts.first);
			ratingBar.setNumStars(discounts.first);
			ratingBar.setRating(discounts.second);
			ratingBar.setStepSize(0.5f);
		}

		if (presenter != null && presenter.getRatingInfo() != null) {
			tipView.setVisibility(View.GONE);
			expediaContainer.setVisibility(View.VISIBLE);
			tripAdvisorRatingBar.setRating(presenter.getRatingInfo().first);
			tripAdvisorRatingText.setText((CharSequence) presenter.getRatingInfo().second);
		}

		// The tip text is picked only while the main container is visible: either of the two
		// payment types (case ignored) gets the pay-later text, and any other or null type gets
		// the standard text.
		if (presenter != null && presenter.getHotelListItem() != null && mainViewContainer.getVisibility() == View.VISIBLE) {
			String paymentType = presenter.getHotelListItem().getPaymentType();
			if (paymentType != null && (
					paymentType.equalsIgnoreCase("pre_and_post_payment")
							|| paymentType.equalsIgnoreCase("only_post_payment"))
					) {
				tipView.setText(R.string.hotel_detail_main_booknow_paylater_text);
			} else {
				tipView.setText(R.string.hotel_detail_main_booknow_text);
			}
		}

		// The button is wired only when the hotel item has a room list; it scrolls to the same
		// point as onActivityResult, just below the description.
		if (presenter != null && presenter.getHotelListItem() != null && presenter.getHotelListItem().getRooms() != null) {
			goToRoomsButton.setOnClickListener(new DebouncedClickListener() {
				@Override protected void onSafeClick(final View v) {
					presenter.showDetails();

					int toolbarHeight = ToolbarController.getToolbarHeight(HotelDetailActivity.this);
					int hero = getHeroHeight();
					scrollView.smoothScrollTo(descriptionContainer.getLeft(), hero + (descriptionContainer.getBottom() - toolbarHeight));
				}
			});
		}

		// The like icon is only ever made visible here, never hidden, so it stays shown across
		// rebinds.
		if (presenter != null && presenter.getHotelListItem() != null && presenter.getHotelListItem().getHotelProperties() != null) {
			if (presenter.getHotelListItem().getHotelProperties().isLorneniaSelection()) {
				likeIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The description is trimmed and converted from HTML to text; a blank or null description
	 * hides the whole section.
	 */
	private void bindDescription() {
		if (presenter != null && presenter.getHotelListItem() != null
				&& presenter.getHotelListItem().getHotelDescription() != null && !TextUtils.isEmpty(presenter.getHotelListItem().getHotelDescription().trim())) {
			final String description = AppUtils.htmlToText(presenter.getHotelListItem().getHotelDescription().trim());
			descriptionText.setText(description);
			// Check if it exceeds max line count
			descriptionText.post(new Runnable() {
				@Override public void run() {

					int lineCount = descriptionText.getLineCount();
					descriptionText.setMaxLines(6);
					if (descriptionText.exceedsMaxLines(lineCount)) {
						descriptionButton.setVisibility(View.VISIBLE);
						descriptionButton.setOnClickListener(new DebouncedClickListener() {
							@Override protected void onSafeClick(final View v) {
								descriptionText.toggle();
								descriptionButton.setText(
										descriptionText.isExpanded()
												? getResources().getString(R.string.room_detail_description_read_more).toUpperCase()
												: getResources().getString(R.string.room_detail_description_less_info).toUpperCase()
								);
							}
						});
					} else {
						descriptionButton.setVisibility(View.GONE);
					}
				}
			});

			descriptionText.setInterpolator(new AccelerateDecelerateInterpolator());
			descriptionText.setOnExpandListener(new ExpandableTextView.OnExpandListener() {
				@Override public void onExpand(final ExpandableTextView view) {
					// Expanding and collapsing both scroll to the sum of the three containers' Y
					// positions, which keeps the description area in view.
					scrollView.smoothScrollTo(0, Math.round(descriptionContainer.getY() + mainViewContainer.getY() + reviewsContainer.getY()));
				}

				@Override public void onCollapse(final ExpandableTextView view) {
					scrollView.smoothScrollTo(0, Math.round(descriptionContainer.getY() + mainViewContainer.getY() + reviewsContainer.getY()));
				}
			});
		} else {
			descriptionContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * The reviews block is shown only when the supplier is "own" (case ignored) and the hotel item
	 * has both a review score and a review; otherwise it is hidden.
	 */
	private void bindReviews() {
		if (presenter != null && presenter.getHotelListItem() != null
				&& presenter.getHotelListItem().getSupplier() != null && presenter.getHotelListItem().getSupplier().equalsIgnoreCase("own")
				&& presenter.getHotelListItem().getReviewsScore() != null && presenter.getHotelListItem().getHotelReview() != null) {

			reviewsContainer.setVisibility(View.VISIBLE);
			reviewsContainer.setOnClickListener(new DebouncedClickListener() {
				@Override protected void onSafeClick(final View v) {
					openReviews();
				}
			});

			seeAllReviewsButton.setOnClickListener(new DebouncedClickListener() {
				@Override protected void onSafeClick(final View v) {
					openReviews();
				}
			});

			reviewCount.setText(getString(R.string.hotel_detail_reviews_count, presenter.getHotelListItem().getReviewsScore().getNumberReviews()));

			seeAllReviewsButton.setVisibility(View.VISIBLE);
			reviewHeaderContainer.setVisibility(View.VISIBLE);

			/*
				Bind review score
			 */
			UiHelper.bindReviewScore(presenter.getHotelListItem().getReviewsScore(), reviewValue, reviewMax, reviewLabel, reviewIcon, false);

			// The title is the quoted review title; if that is null or empty, the quoted score
			// label is used, and if both are missing the title is an empty string.
			String title = "";
			String label = "";
			if (presenter != null && presenter.getHotelListItem() != null
					&& presenter.getHotelListItem().getHotelReview() != null && presenter.getHotelListItem().getHotelReview().getReviewScoreLabel() != null) {
				label = "\"" + presenter.getHotelListItem().getHotelReview().getReviewScoreLabel() + "\"";
			}

			if (presenter != null && presenter.getHotelListItem() != null
					&& presenter.getHotelListItem().getHotelReview() != null && presenter.getHotelListItem().getHotelReview().getTitle() != null
					&& !presenter.getHotelListItem().getHotelReview().getTitle().isEmpty()) {
				title = "\"" + presenter.getHotelListItem().getHotelReview().getTitle() + "\"";
			} else {
				title = label;
			}

			reviewTitle.setText(title);
			reviewTitle.setVisibility(View.VISIBLE);
			reviewDetail.setVisibility(View.VISIBLE);

			UiHelper.bindReviewHeader(presenter.getHotelListItem().getHotelReview(), reviewDetail);
		} else {
			reviewsContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * The resident-rate option is matched by key, case ignored. A match sets the checkbox from its
	 * applied flag (null counts as false), attaches the listener again and shows the container. An
	 * empty or null list hides the container, while a non-empty list with no match leaves its
	 * visibility unchanged.
	 */
	private void applyFilterOptions(ArrayList<HotelFilterOption> filterOptions) {

		if (filterOptions != null && !filterOptions.isEmpty()) {

			for (HotelFilterOption filterOption : filterOptions) {
				if ("SHOW_RESIDENT_RATES".toLowerCase().equals(filterOption.getKey().toLowerCase())) {

					residentRateCheckbox.setChecked(
							filterOption.getApplied() != null && filterOption.getApplied()
					);
					residentRateCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
							applySearchParams(searchParams);
						}
					});
					residentRateContainer.setVisibility(View.VISIBLE);
				}
			}

		} else {
			residentRateContainer.setVisibility(View.GONE);
		}

		// The no-rates panel is shown when the hotel has no rooms, when the presenter's room rates
		// are empty, or when the adapter yields nothing.
		if (presenter != null && presenter.getHotelListItem() != null && presenter.getHotelListItem().getRooms() != null && !presenter.getHotelListItem().getRooms().isEmpty()) {

			List<HotelRoomRate> roomRates = presenter.getRoomRates();

			if (!roomRates.isEmpty()) {
				HotelRoomRateAdapter adapter = new HotelRoomRateAdapter(presenter, roomRates);
				if (adapter.getCount() > 0) {
					final int adapterCount = adapter.getCount();
					roomListContent.setVisibility(View.VISIBLE);
					// Old rows are removed before adding, so a rebind does not duplicate rates.
					roomListContent.removeAllViews();
					for (int i = 0; i < adapterCount; i++) {
						View item = adapter.getView(i, null, roomListContent);
						roomListContent.addView(item);
					}

					noRatesContainer.setVisibility(View.GONE);
				} else {
					roomListContent.setVisibility(View.GONE);
					noRatesContainer.setVisibility(View.VISIBLE);
				}
			} else {
				roomListContent.setVisibility(View.GONE);
				noRatesContainer.setVisibility(View.VISIBLE);
			}
		} else {
			noRatesContainer.setVisibility(View.VISIBLE);
			roomListContent.setVisibility(View.GONE);
		}

		// The room loader is hidden on every path, once either rates or the no-rates panel is
		// shown.
		roomLoadingContainer.setVisibility(View.GONE);
	}

	/**
	 * Nothing changes when there is no presenter or hotel item.
	 */
	private void bindAmenities() {
		if (presenter != null && presenter.getHotelListItem() != null) {

			// A single supplier name, matched with case ignored, switches rendering from
			// AmenitiesAdapter to PoliciesAdapter; both fill the same content view.
			boolean isExpedia = "expedia".equalsIgnoreCase(presenter.getHotelListItem().getSupplier());

			List<HotelAttributes> policies = new ArrayList<>();
			// A null attribute list counts as empty; attributes with an empty key are dropped
			// before any adapter sees them.
			for (HotelAttributes item : presenter.getHotelListItem().getHotelAttributes() == null ? new ArrayList<HotelAttributes>() : presenter.getHotelListItem().getHotelAttributes()) {

				if (!item.getKey().isEmpty()) {
					policies.add(item);
				}

			}

			if (!policies.isEmpty()) {
				if (!isExpedia) {
					AmenitiesAdapter adapter = new AmenitiesAdapter(HotelDetailActivity.this, policies);

					if (adapter.getCount() > 0) {
						// Redraw items
						amenitiesContent.removeAllViews();
						for (int i = 0; i < adapter.getCount(); i++) {
							View item = adapter.getView(i, null, amenitiesContent);
							amenitiesContent.addView(item);
						}
					} else {
						amenitiesContainer.setVisibility(View.GONE);
					}
				} else {
					PoliciesAdapter adapter = new PoliciesAdapter(HotelDetailActivity.this, policies);

					if (adapter.getCount() > 0) {
						// Redraw items
						amenitiesContent.removeAllViews();
						for (int i = 0; i < adapter.getCount(); i++) {
							View item = adapter.getView(i, null, amenitiesContent);
							amenitiesContent.addView(item);
						}
					} else {
						amenitiesContainer.setVisibility(View.GONE);
					}
				}
			} else {
				amenitiesContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds a list of titled policy rows; if there are no hotel policies the list stays empty and
	 * the section is hidden.
	 */
	private void bindPolicies() {
		ArrayList<HotelDetailPolicies> hotelDetailPolicies = new ArrayList<>();

		if (presenter != null && presenter.getHotelListItem() != null
				&& presenter.getHotelListItem().getHotelPolicies() != null) {

			HotelPolicies policies = presenter.getHotelListItem().getHotelPolicies();

			String checkInEntry = UiHelper.removeSeconds(policies.getCheckinEarliest());
			String checkInExit = UiHelper.removeSeconds(policies.getCheckinLatest());
			String checkOut = UiHelper.removeSeconds(policies.getCheckOut());
			boolean idRequired = policies.isIdRequired();
			boolean depositRequired = policies.isDepositRequired();

			PoliciesPaymentMethodsEntity paymentMethods = policies.getHotelPaymentMethods();

			// Check-in needs a non-empty earliest time; the latest time is appended after " - ",
			// then ID and deposit notes go on new lines. For example "14:00" and "22:00" with ID
			// required gives "14:00 - 22:00\n" plus the ID-required text.
			if (checkInEntry != null && !checkInEntry.isEmpty()) {
				String checkIn = checkInEntry;
				if (checkInExit != null) {
					checkIn += " - " + checkInExit;
				}

				checkIn += idRequired ? "\n" + getResources().getString(R.string.hotel_detail_policies_id_required) : "";
				checkIn += depositRequired ? "\n" + getResources().getString(R.string.hotel_detail_policies_deposit_required) : "";

				hotelDetailPolicies.add(new HotelDetailPolicies(getResources().getString(R.string.hotel_detail_policies_check_in), checkIn));
			}

			if (checkOut != null && !checkOut.isEmpty()) {
				hotelDetailPolicies.add(new HotelDetailPolicies(getResources().getString(R.string.hotel_detail_policies_check_out), checkOut));
			}

			// Each accepted method appends its label plus ", " in a fixed order of seven flags;
			// the last two characters are then cut off, so two methods give "A, B".
			StringBuilder paymentMethodsStr = new StringBuilder();

			if (paymentMethods.isAmex()) {
				paymentMethodsStr.append(getResources().getString(R.string.hotel_detail_policies_payment_amex)).append(", ");
			}

			if (paymentMethods.isCash()) {
				paymentMethodsStr.append(getResources().getString(R.string.hotel_detail_policies_payment_cash)).append(", ");
			}

			if (paymentMethods.isCorporateChecks()) {
				paymentMethodsStr.append(getResources().getString(R.string.hotel_detail_policies_payment_corporate)).append(", ");
			}

			if (paymentMethods.isDinersClub()) {
				paymentMethodsStr.append(getResources().getString(R.string.hotel_detail_policies_payment_diners)).append(", ");
			}

			if (paymentMethods.isMastercard()) {
				paymentMethodsStr.append(getResources().getString(R.string.hotel_detail_policies_payment_mastercard)).append(", ");
			}

			if (paymentMethods.isOnlyNationalLocal()) {
				paymentMethodsStr.append(getResources().getString(R.string.hotel_detail_policies_payment_national)).append(", ");
			}

			if (paymentMethods.isVisa()) {
				paymentMethodsStr.append(getResources().getString(R.string.hotel_detail_policies_payment_visa)).append(", ");
			}

			if (paymentMethodsStr.length() > 0) {
				paymentMethodsStr = new StringBuilder(paymentMethodsStr.substring(0, paymentMethodsStr.length() - 2));
				hotelDetailPolicies.add(new HotelDetailPolicies(getResources().getString(R.string.hotel_detail_policies_payment), paymentMethodsStr.toString()));
			}

			// A pets row is added only when the pets entity has a non-empty label.
			PoliciesPetsEntity pets = policies.getPets();
			if (pets != null) {
				String text = pets.getLabel();
				if (text != null && !text.isEmpty()) {
					hotelDetailPolicies.add(new HotelDetailPolicies(getResources().getString(R.string.hotel_detail_policies_pets), text));
				}
			}

			// The children row uses text built by UiHelper and is skipped when that text is empty.
			PoliciesChildrenEntity children = policies.getChildren();
			if (children != null) {
				String text = UiHelper.getChildrenPolicyText(this, children);
				if (!text.isEmpty()) {
					hotelDetailPolicies.add(new HotelDetailPolicies(getResources().getString(R.string.hotel_detail_policies_other), text));
				}
			}
		}

		// The adapter is built even over an empty list, and a count of zero hides the section.
		HotelPoliciesAdapter adapter = new HotelPoliciesAdapter(HotelDetailActivity.this, hotelDetailPolicies);

		if (adapter.getCount() > 0) {
			// Redraw items
			policiesContent.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				View item = adapter.getView(i, null, policiesContent);
				policiesContent.addView(item);
			}

		} else {
			policiesContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * A missing presenter, hotel item or facility list is treated as an empty list, which hides
	 * the section.
	 */
	private void bindFacilities() {

		List<HotelFacilities> facilities;

		if (presenter != null && presenter.getHotelListItem() != null && presenter.getHotelListItem().getFacilities() != null) {
			facilities = presenter.getHotelListItem().getFacilities();
		} else {
			facilities = new ArrayList<>();
		}

		if (!facilities.isEmpty()) {
			HotelFacilitiesAdapter adapter = new HotelFacilitiesAdapter(HotelDetailActivity.this, facilities);

			// Both branches check the container for null before touching it.
			if (facilitiesContainer != null) {
				if (adapter.getCount() > 0) {
					// Redraw items
					facilitiesContent.removeAllViews();
					for (int i = 0; i < adapter.getCount(); i++) {
						View item = adapter.getView(i, null, facilitiesContent);
						facilitiesContent.addView(item);
					}
				} else {
					facilitiesContainer.setVisibility(View.GONE);
				}
			}
		} else {
			if (facilitiesContainer != null) {
				facilitiesContainer.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Without coordinates, only the map image is hidden; the address text below is still set.
	 */
	private void bindMap() {
		if (presenter != null && presenter.getHotelListItem() != null && presenter.getHotelListItem().getLocation() != null && presenter.getHotelListItem().getLocation().getCoordinates() != null) {

			// Posted so the image view has its laid-out width and height, which become the size
			// parameter (e.g. 1080x540 gives "&size=1080x540").
			mapImageView.post(new Runnable() {
				@Override public void run() {

					String latLng = presenter.getHotelListItem().getLocation().getCoordinates().getLatitude() + "," + presenter.getHotelListItem().getLocation().getCoordinates().getLongitude();
					String center = "center=" + latLng;
					String size = "&size=" + mapImageView.getWidth() + "x" + mapImageView.getHeight();
					// The marker position is prefixed with the percent-encoded pipe that separates
					// marker options from locations.
					String marker = "%7C" + latLng;
					String request = "https://maps.googleapis.com/maps/api/staticmap?" + center + "&scale=2&zoom=16" + size + "&markers=icon:https://cdn.example/bundles/mappage/images/static_map_marker.png" + marker;
					Uri mapUrl = Uri.parse(request);

					// The map image is cached on disk with every strategy, so later visits can
					// reuse it.
					Glide.with(context).load(mapUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(mapImageView);

					mapImageView.setOnClickListener(new DebouncedClickListener() {
						@Override public void onSafeClick(final View v) {
							openMap();
						}
					});
				}
			});
		} else {
			mapImageView.setVisibility(View.GONE);
		}

		if (presenter != null && presenter.getHotelListItem() != null && presenter.getHotelListItem().getLocation() != null && presenter.getHotelListItem().getLocation().getFullAddress() != null) {
			mapLocationView.setText(presenter.getHotelListItem().getLocation().getFullAddress());
		} else {
			mapLocationView.setText("");
		}
	}

	/**
	 * When offline and a coordinator layout exists, a snackbar offers a retry that calls this
	 * method again. With no layout, the map screen opens even without a network.
	 */
	private void openMap() {
		CoordinatorLayout layout = getCoordinatorLayout();
		if (!RequestExecutor.isNetworkAvailable() && layout != null) {
			SnackbarUtils.makeWithActionListener(layout, getString(R.string.error_no_network_connection), getString(R.string.error_action_retry), new DebouncedClickListener() {
				@Override protected void onSafeClick(final View v) {
					openMap();
				}
			}).show();
		} else {
			// The presenter is told before the map screen opens; the extras reuse the keys this
			// screen reads on entry.
			presenter.hideDetails();
			Intent intent = new Intent(HotelDetailActivity.this, MapActivity.class);
			intent.putExtra("search_last_selected", presenter.getCurrency());
			intent.putExtra("map_hotel_to_display", presenter.getHotelListItem());
			intent.putExtra("search_last_input", presenter.getHotelId());
			intent.putExtra("search_model", presenter.getSearchModel());
			startActivity(intent);
		}
	}

	/**
	 * The presenter's review list is copied into an array for the Parcelable[] extra. Request code
	 * 1 is handled in onActivityResult.
	 */
	private void openReviews() {
		Intent intent = new Intent(HotelDetailActivity.this, ReviewsActivity.class);
		intent.putExtra("has_more_data", presenter.isFavorite());
		intent.putExtra("hotelId", presenter.getLocation());
		intent.putExtra("hotel_reviews_score", presenter.getHotelListItem().getReviewsScore());
		intent.putExtra("hotel_title", presenter.getHotelListItem().getName());
		intent.putExtra("hotel_reviews", (Parcelable[]) presenter.getReviews().toArray(new HotelReview[presenter.getReviews().size()]));
		startActivityForResult(intent, 1);
	}

	/**
	 * Alpha is scaled to 0..255 and clamped, then shifted into the top byte; the base colour's own
	 * alpha is masked off. For example 0.5 gives 128, so the result is 0x80000000 plus the RGB
	 * bits, and out-of-range inputs such as -0.15 give 0.
	 */
	private static void setBackgroundAlpha(View v, float alpha, int baseColor) {
		int alphaBits = Math.min(255, Math.max(0, Math.round(alpha * 255.0f))) << 24;
		int rgb = 0x00ffffff & baseColor;
		v.setBackgroundColor(alphaBits + rgb);
	}

	/**
	 * Scroll direction; it changes only when the offset actually changes, so an equal offset keeps
	 * the previous direction.
	 */
	private boolean scrollingUp;
	/**
	 * Offset from the previous callback, used to compute direction and how far the page moved.
	 */
	private int lastScrollY = 0;
	/**
	 * Starts true and is set true again in hideToolbar; the fling and scroll checks act only while
	 * it is false.
	 */
	private boolean toolbarHidden = true;
	/**
	 * Example with a 2000px screen (hero 800), a 168px toolbar and a 72px status bar: the toolbar
	 * turns opaque from 632, and the hotel name appears from 704.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		int toolbarHeight = ToolbarController.getToolbarHeight(this);
		int statusBarHeight = UiHelper.getStatusBarHeight(this);
		int hero = getHeroHeight();

		// The direction is set only when the offset differs from the previous one.
		if (lastScrollY > scrollY) {
			scrollingUp = true;
		} else if (lastScrollY < scrollY) {
			scrollingUp = false;
		}

		if (lastScrollY - scrollY > 50 && !toolbarHidden) {
			hideToolbar(50);
		} else if (lastScrollY - scrollY > 0 && scrollY <= hero && !toolbarHidden) {
			hideToolbar(250);
		}

		int primaryColor = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);
		if (scrollY >= hero - toolbarHeight) {
			// Opaque toolbar
			setBackgroundAlpha(toolbar.getToolbar(), 1, primaryColor);
		} else {
			// Transparent toolbar
			setBackgroundAlpha(toolbar.getToolbar(), 0, primaryColor);
		}

		if (scrollY >= statusBarHeight + (hero - toolbarHeight)) {
			// Show hotel name
			if (toolbar.getBigTitle().getVisibility() != View.VISIBLE) {
				// The titles are set only on the change to visible, not on every scroll event.
				toolbar.getBigTitle().setSingleLine(true);

				toolbar.setTitles(
						null,
						presenter.getHotelListItem().getName(),
						presenter.getSearchSummary(presenter.getSearchModel())
				);
				toolbar.setFirstLineIcon(R.drawable.ic_edit_24px, View.VISIBLE);
				toolbarTitleShown = true;
			}
		} else {
			// Below the threshold the titles are cleared on every event, and the toolbar click
			// stops toggling the search form.
			toolbar.setTitles(null, null, null);
			toolbar.setFirstLineIcon(R.drawable.ic_edit_24px, View.GONE);
			toolbarTitleShown = false;
		}

		// Translate the view pager container
		ViewCompat.setTranslationY(viewPagerContainer, scrollY / 2.0f);

		// Apply view pager tint
		float distanceToReachDestination = Math.max(0, hero - toolbarHeight - scrollY);
		// Tint opacity is 1 minus distance/(hero - 1.5 * toolbar). With hero 800 and toolbar 168:
		// scrollY 316 gives 316/548 = 0.577, so opacity is 0.423 (alpha 108); scrollY 0 gives a
		// negative value, which setBackgroundAlpha clamps to 0; from 632 the opacity is 1.
		float ratio = distanceToReachDestination / (hero - toolbarHeight * 1.5f);
		float opaque = 1.0f - ratio;
		setBackgroundAlpha(viewPagerTintLayer, opaque, primaryColor);

		// Show the toolbar shadow
		if (toolbar.getToolbar().getHeight() + scrollView.getScrollY() >= viewPagerTintLayer.getBottom()) {
			// The shadow appears once the toolbar's bottom reaches the bottom of the tinted hero
			// area.
			toolbarShadow.setVisibility(View.VISIBLE);
		} else {
			toolbarShadow.setVisibility(View.GONE);
		}

		// Saved last, so the next call compares against this offset.
		lastScrollY = scrollY;
	}

	/**
	 * Sets the flag, then animates the toolbar's vertical offset from minus its height to 0 over
	 * the given milliseconds.
	 */
	private void hideToolbar(final int duration) {
		toolbarHidden = true;
		final Toolbar toolbar = this.toolbar.getToolbar();
		ObjectAnimator animator = ObjectAnimator.ofFloat(
				toolbar,
				"translationY", new float[] {
						-ToolbarController.getToolbarHeight(this),
						0f
				}
		);
		animator.setDuration(duration);
		animator.start();
	}

	/**
	 * The hero is 40% of the display height, rounded; for example 2000px gives 800. It is
	 * recomputed on every call and used for the pager height and the scroll thresholds.
	 */
	private int getHeroHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		return Math.round(displaymetrics.heightPixels * 0.4f);
	}

	/**
	 * alphaBy adds 1 to the current alpha, over 100 ms when animated and immediately otherwise.
	 */
	private void fadeContent(boolean animate, AnimatorListenerAdapter listener) {
		ViewPropertyAnimator animator = content.animate().alphaBy(1f).setDuration(animate ? 100 : 0);
		if (listener != null) {
			animator.setListener(listener);
		}

		animator.start();
	}

	/**
	 * Builds the pager, gives the container, tint layer and pager the hero height, then starts the
	 * entrance animation, which calls the listener when it ends.
	 */
	@Override public void addAnimatorListener(AnimatorListenerAdapter listener) {
		setupImagePager();

		int height = getHeroHeight();
		viewPagerContainer.getLayoutParams().height = height;
		viewPagerTintLayer.getLayoutParams().height = height;
		imagesViewPager.getLayoutParams().height = height;

		animateImageEntrance(listener);
	}

	/**
	 * Shows a progress dialog with the checkout-preparing message unless one is already showing;
	 * its refresh callback asks the presenter to show progress.
	 */
	@Override public void initHockeyApp() {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialogFragment();
			progressDialog.setRefreshable(new Refreshable() {
				@Override
				public void refresh() {
					presenter.showProgress();
				}
			});

			Bundle pDlgArgs = new Bundle();
			pDlgArgs.putString("dialog_message", getString(R.string.checkout_preparing));
			progressDialog.setArguments(pDlgArgs);
			progressDialog.show(getSupportFragmentManager(),
					ProgressDialogFragment.TAG);
		}
	}

	@Override public void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Shows a rates error with a close action, then switches to the no-rates panel.
	 */
	@Override public void hideRoomItem(ApiException apiException) {
		CoordinatorLayout layout = getCoordinatorLayout();
		if (layout != null) {
			SnackbarUtils.makeWithAction(
					layout,
					getErrorMessage(apiException),
					getString(R.string.snackbar_close_option)
			).show();
		}

		roomListContent.setVisibility(View.GONE);
		roomLoadingContainer.setVisibility(View.GONE);
		noRatesContainer.setVisibility(View.VISIBLE);
	}

	@Override public void showContactInfo() {
		roomListContent.setVisibility(View.GONE);
		roomLoadingContainer.setVisibility(View.GONE);
		noRatesContainer.setVisibility(View.VISIBLE);
	}

	@Override public void showGallery() {
		onBackPressed();
	}

	/**
	 * Loading state for reviews: the block is shown with only its spinner, and the header and the
	 * see-all button are hidden.
	 */
	@Override public void showPolicies() {
		reviewsContainer.setVisibility(View.VISIBLE);
		seeAllReviewsButton.setVisibility(View.GONE);
		reviewHeaderContainer.setVisibility(View.GONE);

		reviewsProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Loading state for rooms: rates and the no-rates panel are hidden behind the loader.
	 */
	@Override public void showFacilities() {
		roomListContent.setVisibility(View.GONE);
		noRatesContainer.setVisibility(View.GONE);
		roomLoadingContainer.setVisibility(View.VISIBLE);
	}

	@Override public void showFilterOptions(ArrayList<HotelFilterOption> filterOptions) {
		applyFilterOptions(filterOptions);
	}

	/**
	 * The spinner is hidden first; bindReviews then shows or hides the block from the hotel item.
	 */
	@Override public void showMap() {
		reviewsProgressBar.setVisibility(View.GONE);
		bindReviews();
	}

	/**
	 * The reviews are still bound from whatever the hotel item holds, then the error is shown.
	 */
	@Override public void showRoomItem(ApiException apiException) {

		reviewsProgressBar.setVisibility(View.GONE);
		bindReviews();

		CoordinatorLayout layout = getCoordinatorLayout();
		if (layout != null) {
			SnackbarUtils.makeWithAction(
					layout,
					getErrorMessage(apiException),
					getString(R.string.snackbar_close_option)
			).show();
		}
	}

	@Override public void showReviews() {
		reviewsProgressBar.setVisibility(View.GONE);
		bindReviews();
	}

	/**
	 * Both parameters are string resource IDs: the message and the action label.
	 */
	@Override public void showRoomOptions(int roomName, int detailsType, DebouncedClickListener listener) {
		CoordinatorLayout layout = getCoordinatorLayout();

		if (layout != null) {
			SnackbarUtils.makeWithActionListener(
					layout,
					getString(roomName),
					getString(detailsType),
					listener
			).show();
		}
	}

	/**
	 * The hotel name fills the format placeholder of the no-availability message, and the room
	 * area switches to the no-rates panel.
	 */
	@Override public void showMessage(String roomName) {

		CoordinatorLayout layout = getCoordinatorLayout();
		if (layout != null) {
			SnackbarUtils.makeWithAction(
					layout,
					String.format(getString(R.string.error_no_rooms_availability_hotel), roomName),
					getString(R.string.snackbar_close_option)
			).show();
		}

		roomListContent.setVisibility(View.GONE);
		roomLoadingContainer.setVisibility(View.GONE);
		noRatesContainer.setVisibility(View.VISIBLE);
	}

	@Override public void showOrderSummary(OrderSummary orderSummary, CheckoutHotelRoomRate roomRate) {
		CheckoutSummaryActivity.start(this, orderSummary, roomRate);
	}

	/**
	 * Nudges the scroll by one pixel, then offers a retry that sends the same rate back to the
	 * presenter.
	 */
	@Override public void showRoomRate(ApiException apiException, final CheckoutHotelRoomRate rate) {

		scrollView.smoothScrollBy(0, 1);

		CoordinatorLayout layout = getCoordinatorLayout();
		if (layout != null) {
			SnackbarUtils.makeWithActionListener(
					layout,
					getErrorMessage(apiException),
					getString(R.string.error_action_retry),
					new DebouncedClickListener() {
						@Override protected void onSafeClick(final View v) {
							if (presenter != null) {
								presenter.showCheckoutRate(rate);
							}
						}
					}
			).show();
		}
	}

	/**
	 * Show selected content. After this
	 * triggers the setting up of the on scroll
	 * listeners.
	 */
	@Override public void showTerms() {
		// fillAfter keeps the progress view transparent after the 150 ms fade. At the end, the
		// sections are bound, scrolling is enabled and then the presenter is asked to load, so
		// rooms and reviews arrive into views that already exist.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(150);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {

			}

			@Override public void onAnimationEnd(Animation animation) {
				progressContainer.setVisibility(View.GONE);
				content.setVisibility(View.VISIBLE);
				parentContent.setVisibility(View.VISIBLE);

				bindHotelHeader();
				bindDescription();
				bindFacilities();
				bindAmenities();
				bindPolicies();
				bindMap();

				toolbar.getToolbar().setVisibility(View.VISIBLE);
				imagesViewPager.setPagingEnabled(true);

				setupScrollListeners();

				scrollView.setScrollContainer(true);

				if (presenter != null) {
					presenter.setHotelId(requestScope);
				}

				fadeContent(true, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
					}
				});
			}

			@Override public void onAnimationRepeat(Animation animation) {

			}
		});
		progressContainer.startAnimation(animation);
	}

	/**
	 * If there is no coordinator layout or the tree observer is not alive, no listener is added,
	 * so the end listener never fires and showTerms never runs.
	 */
	private void animateImageEntrance(final AnimatorListenerAdapter listener) {
		CoordinatorLayout layout = getCoordinatorLayout();
		if (layout != null) {
			ViewTreeObserver observer = layout.getRootView().getViewTreeObserver();
			final AnimatorParams params = new AnimatorParams();
			if (observer != null && observer.isAlive()) {
				observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {

						// Removes itself so the setup runs on one pre-draw only; by then the
						// container has its final bounds, which are captured into params.
						getCoordinatorLayout().getRootView().getViewTreeObserver().removeOnPreDrawListener(this);
						params.setView(viewPagerContainer);
						final int deltaX = viewAnimatorParams.getX() - params.getX();
						final int deltaY = viewAnimatorParams.getY() - params.getY();
						// The container starts at the caller's bounds: a pivot at the top-left,
						// scale = source/target and offset = source - target. For example, a
						// 1000x400 source at (40,600) over a 1080x800 target at (0,0) gives scales
						// 0.926 and 0.5 and offsets 40 and 600, which then animate to identity
						// over 300 ms.
						final float originalRatio = (float) viewAnimatorParams.getWidth() / (float) params.getWidth();
						final float originalRatioH = (float) viewAnimatorParams.getHeight() / (float) params.getHeight();
						viewPagerContainer.setPivotX(0);
						viewPagerContainer.setPivotY(0);
						viewPagerContainer.setScaleX(originalRatio);
						viewPagerContainer.setScaleY(originalRatioH);
						viewPagerContainer.setTranslationX(deltaX);
						viewPagerContainer.setTranslationY(deltaY);
						viewPagerContainer.animate().setDuration(300)
								.scaleX(1)
								.scaleY(1)
								.translationX(0)
								.translationY(0)
								.setInterpolator(new AccelerateDecelerateInterpolator())
								.setListener(listener);
						return true;
					}
				});
			}
		}
	}

	/**
	 * The animated path runs only with source bounds and hotel images; otherwise the presenter is
	 * told directly, without going through showTerms.
	 */
	private void startEntryAnimation() {
		if (presenter != null && presenter.getHotelListItem() != null) {
			if (viewAnimatorParams != null && presenter.getHotelListItem().getHotelImages() != null) {
				addAnimatorListener(new AnimatorListenerAdapter() {
					@Override public void onAnimationEnd(final Animator animation) {
						showTerms();
						presenter.hideProgress();
					}
				});
			} else {
				presenter.hideProgress();
			}
		} else if (presenter != null) {
			presenter.hideProgress();
		}
	}

	/**
	 * Resets the screen to its pre-entry state: the content is hidden, paging is off and the
	 * scroll callbacks are detached, then the entry sequence runs again.
	 */
	private void showLoadingState() {
		if (presenter != null) {
			presenter.showEmpty();
		}

		progressContainer.setVisibility(View.VISIBLE);
		toolbar.getToolbar().setVisibility(View.GONE);
		content.setVisibility(View.INVISIBLE);
		parentContent.setVisibility(View.INVISIBLE);

		imagesViewPager.setPagingEnabled(false);
		scrollView.setScrollViewCallbacks(null);
		scrollView.setOnFlingListener(null);
		scrollView.setScrollContainer(false);

		startEntryAnimation();
	}

	/*----------------------*
			SEACH
	  ----------------------*/

	private void addSearchFragment(SearchParams searchParams) {
		// Add search form fragment
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The form is added only when the container has no fragment yet, so a form the fragment
		// manager restored is reused. The container click listener is set only on this path.
		Fragment frag = fragmentManager.findFragmentById(R.id.search_widget_container);

		if (frag == null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			FormFragment searchFormFragment = new FormFragment();

			Bundle args = new Bundle();
			// The form hides the destination field and shows rooms/adults with animation, starting
			// from the given search params.
			args.putBoolean("search_show_destination", false);
			args.putBoolean("search_show_rooms_adults", true);
			args.putBoolean("search_show_animate", true);
			args.putParcelable("search_params", searchParams);
			searchFormFragment.setArguments(args);

			fragmentTransaction.add(R.id.search_widget_container, searchFormFragment);
			fragmentTransaction.commit();

			setupSearchWidgetClick();
		}
	}

	private void setupSearchWidgetClick() {
		// Tapping the container closes the form without running a search.
		searchWidgetContainer.setOnClickListener(new DebouncedClickListener() {
			@Override public void onSafeClick(final View v) {
				// Hide search widget
				hideSearchForm(false);
			}
		});
	}

	private void showSearchForm() {
		Fragment searchFormFragment = getSupportFragmentManager().findFragmentById(R.id.search_widget_container);
		if (searchWidgetContainer != null && searchFormFragment != null && searchFormFragment instanceof FormFragment) {
			searchWidgetContainer.setVisibility(View.VISIBLE);
			((FormFragment) searchFormFragment).showForm();

			// The navigation icon and the location action change only if the form reports it is
			// animating after showForm.
			if (((FormFragment) searchFormFragment).isAnimating()) {
				searchExpanded = true;
				// Load the close icon
				toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_close_white_24px));

				// Hide the location action
				MenuItem locationItem = toolbar.getToolbar().getMenu().findItem(R.id.action_location);
				if (locationItem != null) {
					locationItem.setVisible(false);
				}
			}
		}
	}

	/**
	 * shouldSearch is handed to the form's hide call; the toolbar state is restored only if the
	 * form is animating afterwards.
	 */
	public void hideSearchForm(boolean shouldSearch) {
		Fragment searchFormFragment = getSupportFragmentManager().findFragmentById(R.id.search_widget_container);
		if (searchWidgetContainer != null && searchFormFragment != null && searchFormFragment instanceof FormFragment) {
			((FormFragment) searchFormFragment).hideForm(searchWidgetContainer, shouldSearch);

			if (((FormFragment) searchFormFragment).isAnimating()) {
				searchExpanded = false;
				toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));

				// Show the location action
				MenuItem locationItem = toolbar.getToolbar().getMenu().findItem(R.id.action_location);
				if (locationItem != null) {
					locationItem.setVisible(true);
				}
			}
		}
	}

	/**
	 * Updates the presenter's current search model in place. Months are passed to formatDate plus
	 * one, so a check-in of day 5, month 2 is formatted as day 5, month 3.
	 */
	public void applySearchParams(SearchParams params) {
		if (presenter != null) {
			SearchModel oldSearchModel = presenter.getSearchModel();

			oldSearchModel.setCheckinDay(params.getCheckInDay());
			oldSearchModel.setCheckinMonth(params.getCheckInMonth());
			oldSearchModel.setCheckinYear(params.getCheckInYear());

			oldSearchModel.setCheckoutDay(params.getCheckOutDay());
			oldSearchModel.setCheckoutMonth(params.getCheckOutMonth());
			oldSearchModel.setCheckoutYear(params.getCheckOutYear());

			oldSearchModel.setCheckin(DateUtils.formatDate(params.getCheckInDay(), params.getCheckInMonth() + 1, params.getCheckInYear()));
			oldSearchModel.setCheckout(DateUtils.formatDate(params.getCheckOutDay(), params.getCheckOutMonth() + 1, params.getCheckOutYear()));

			oldSearchModel.setNrAdults(params.getChildren());
			oldSearchModel.setNrRooms(params.getAdults());

			// Add related filters
			oldSearchModel.setFilters(buildSearchFilters(oldSearchModel));

			// Save update to presenter
			presenter.setSearchModel(oldSearchModel);

			// Update toolbar titles
			if (toolbar.getBigTitle().getVisibility() != View.VISIBLE) {
				toolbar.setTitles(null, presenter.getHotelListItem().getName(), presenter.getSearchSummary(presenter.getSearchModel()));
				toolbar.setFirstLineIcon(R.drawable.ic_edit_24px, View.VISIBLE);
			}

			// Load details accordingly
			presenter.setLoading(true);
		}
	}

	/**
	 * Changes the model's own list in place: the first SHOW_RESIDENT_RATES filter (case ignored)
	 * gets its values replaced with a single STATUS entry, or a new filter is appended. A null or
	 * empty list is replaced by a new list holding just that filter.
	 */
	private List<SearchFilter> buildSearchFilters(SearchModel model) {

		List<SearchFilter> searchFilters = model.getFilters();

		if (searchFilters != null && !searchFilters.isEmpty()) {
			boolean residentRateFound = false;
			for (SearchFilter filter : searchFilters) {

				if ("SHOW_RESIDENT_RATES".toLowerCase().equals(filter.getKey().toLowerCase())) {
					Map<String, Object> newFilterValues = new HashMap<>();
					newFilterValues.put("STATUS", residentRateCheckbox.isChecked());
					filter.setValues(newFilterValues);

					residentRateFound = true;
					break;
				}
			}

			if (!residentRateFound) {
				SearchFilter filter = new SearchFilter();
				filter.setKey("SHOW_RESIDENT_RATES");

				Map<String, Object> newFilterValues = new HashMap<>();
				newFilterValues.put("STATUS", residentRateCheckbox.isChecked());
				filter.setValues(newFilterValues);

				searchFilters.add(filter);
			}

			return searchFilters;
		} else {
			searchFilters = new ArrayList<>();

			SearchFilter filter = new SearchFilter();
			filter.setKey("SHOW_RESIDENT_RATES");

			Map<String, Object> newFilterValues = new HashMap<>();
			newFilterValues.put("STATUS", residentRateCheckbox.isChecked());
			filter.setValues(newFilterValues);

			searchFilters.add(filter);

			return searchFilters;
		}
	}

	/**
	 * True only when a SHOW_RESIDENT_RATES filter has a STATUS entry (keys matched with case
	 * ignored) whose value is true; a null value counts as false. The filter loop does not stop at
	 * a match, so the last matching filter with STATUS decides.
	 */
	private boolean isResidentRateSelected(SearchModel model) {

		boolean selected = false;
		if (model != null) {
			List<SearchFilter> searchFilters = model.getFilters();

			if (searchFilters != null && !searchFilters.isEmpty()) {
				for (SearchFilter filter : searchFilters) {

					if ("SHOW_RESIDENT_RATES".toLowerCase().equals(filter.getKey().toLowerCase())) {

						Map<String, Object> filterValues = filter.getValues();
						if (filterValues != null && !filterValues.isEmpty()) {
							for (Map.Entry<String, Object> entry : filterValues.entrySet()) {

								if ("STATUS".toLowerCase().equals(entry.getKey().toLowerCase())) {
									selected = !(entry.getValue() == null || !(boolean) entry.getValue());
									break;
								}
							}
						}
					}
				}
			}
		}

		return selected;
	}

	/*----------------------*
			NAVIGATION
	  ----------------------*/

	@Override public void onBackPressed() {

		// An open search form is collapsed instead of leaving the screen. If the form is found but
		// not expanded, or no form is present, the activity finishes.
		try {
			Fragment searchFormFragment = getSupportFragmentManager().findFragmentById(R.id.search_widget_container);
			if (searchWidgetContainer != null && searchFormFragment != null && searchFormFragment instanceof FormFragment) {
				if (searchExpanded) {
					hideSearchForm(false);
				} else {
					finish();
					super.onBackPressed();
				}
			} else {
				finish();
				super.onBackPressed();
			}
		} catch (IllegalStateException e) {
			// A fragment operation after state was saved throws IllegalStateException; it is
			// logged and the activity finishes anyway.
			AppLog.verboseWithThrowable(TAG,
					"onBackPressed -> Attempted to move back after state saved", e);
			finish();
			super.onBackPressed();
		}
	}
}
