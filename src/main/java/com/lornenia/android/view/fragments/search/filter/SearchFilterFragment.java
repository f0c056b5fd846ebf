/*
 * Builds the hotel-search filter screen from the presenter's filter options: a price range slider,
 * a star-rating range, four deal toggles and one tappable row for each other option. Every control
 * writes SearchFilter entries into the presenter, which holds the search params, options and
 * current filters. Apply sends presenter.getFilters() to the "HotelList" SearchResultsFragment and
 * then goes back. onCreate attaches the view and seeds the presenter's params. onResume
 * re-attaches it and calls performSearch, which builds the controls only while the inherited
 * searchRequested flag is false and sets up the toolbar on every call. The minStars/maxStars
 * fields hold the star range that the setup, click and check-state code all share.
 */
package com.lornenia.android.view.fragments.search.filter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.HotelFilterOptionValue;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.activities.hotellist.HotelListActivity;
import com.lornenia.android.view.components.button.CustomToggleButton;
import com.lornenia.android.view.components.dialogs.FilterOptionDialog;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.rangeseekbar.RangeSeekBar;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.search.BaseSearchFragment;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.fragments.search.filter.di.DaggerSearchPresenterComponent;
import com.lornenia.android.view.fragments.search.filter.di.SearchPresenterModule;
import com.lornenia.android.view.fragments.search.results.SearchResultsFragment;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class SearchFilterFragment extends BaseSearchFragment implements SearchFilterScreen {

    /**
     * Filled in by injectDependencies through Dagger. It is null until then, and every method
     * below dereferences it.
     */
    @Inject
    SearchFilterView presenter;
    /**
     * The fields from here to the containers are bound in initViews and read by requestSearch,
     * applyFilterOptions, the setup methods and clearListeners, so initViews must run before any
     * of them.
     */
    private Button applyButton, resetButton;
    private TextView priceRangeValues;
    private RangeSeekBar priceRangeSeekBar;
    private CustomToggleButton oneStarFilter, twoStarsFilter, threeStarsFilter, fourStarsFilter,
            fiveStarsFilter, lorneniaSelectionFilter, residentRateFilter, payAtHotelFilter,freeCancellationFilter;
    private RelativeLayout dealsFilterContainer;
    private LinearLayout filterContentsContainer, filterOptionsContainer;

    /**
     * The selected star range, inclusive at both ends. The value 0/0 means no star is selected.
     * setupStarsFilter, StarClickListener and the Reset button all write these fields, and
     * updateStarCheckStates reads them.
     */
    private int minStars = 0;
    private int maxStars = 0;

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        applyButton = (Button) view.findViewById(R.id.apply_search_filter_button);
        // The green rounded background is set in code rather than taken from the layout.
        UiHelper.setViewBackground(applyButton, ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded_green_solid));
        resetButton = (Button) view.findViewById(R.id.reset_search_filter_button);

        priceRangeValues = (TextView) view.findViewById(R.id.price_range_filter_values);
        priceRangeSeekBar = (RangeSeekBar) view.findViewById(R.id.price_range_seek_bar);

        oneStarFilter = (CustomToggleButton) view.findViewById(R.id.one_star_filter);
        twoStarsFilter = (CustomToggleButton) view.findViewById(R.id.two_stars_filter);
        threeStarsFilter = (CustomToggleButton) view.findViewById(R.id.three_stars_filter);
        fourStarsFilter = (CustomToggleButton) view.findViewById(R.id.four_stars_filter);
        fiveStarsFilter = (CustomToggleButton) view.findViewById(R.id.five_stars_filter);

        dealsFilterContainer = (RelativeLayout) view.findViewById(R.id.deals_filter_container);
        lorneniaSelectionFilter = (CustomToggleButton) view.findViewById(R.id.lornenia_selection_filter);
        // The toggle label is built by putting the selection name into the filter_deal_selection
        // format string.
        lorneniaSelectionFilter.setToggleText(getString(R.string.filter_deal_selection, getString(R.string.lornenia_selection_filter)));
        residentRateFilter = (CustomToggleButton) view.findViewById(R.id.resident_rate_filter);
        payAtHotelFilter = (CustomToggleButton) view.findViewById(R.id.pay_at_hotel_filter);
        freeCancellationFilter = (CustomToggleButton) view.findViewById(R.id.free_cancellation_filter);

        filterContentsContainer = (LinearLayout) view.findViewById(R.id.filter_contents_container);
        // Option rows are added to filterOptionsContainer, but addOptionRow inflates them against
        // filterContentsContainer to get their layout params.
        filterOptionsContainer = (LinearLayout) view.findViewById(R.id.search_filter_options_container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_filter;
    }

    @Override
    protected void injectDependencies() {
        // The module receives this fragment, so the graph it builds can refer back to this screen.
        // inject(this) then assigns the presenter field.
        DaggerSearchPresenterComponent.builder()
                .applicationComponent(LorneniaApplication.getAppComponent())
                .searchPresenterModule(new SearchPresenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view is attached before setView so the presenter has its view when it receives the
        // params.
        presenter.attachView(this);

        // An empty SearchParams is used when neither the saved state nor the arguments carry
        // "search_params". Saved state is checked first, so a recreated fragment resumes from the
        // params it saved and not from its first arguments.
        SearchParams params = new SearchParams();

        if (savedInstanceState != null && savedInstanceState.containsKey("search_params")) {
            params = savedInstanceState.getParcelable("search_params");
        } else if (getArguments() != null && getArguments().containsKey("search_params")) {
            params = getArguments().getParcelable("search_params");
        }

        presenter.setView(params);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the presenter's current params under the same key that onCreate and
        // onViewStateRestored read back.
        outState.putParcelable("search_params", presenter.getView());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Applies the saved params to the presenter again before the base class restores view
        // state. This only happens when the key is present.
        if (savedInstanceState != null && savedInstanceState.containsKey("search_params")) {
            presenter.setView((SearchParams) savedInstanceState.getParcelable("search_params"));
        }

        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Attaches again on each resume, so the presenter points at this fragment after it returns
        // to the foreground.
        presenter.attachView(this);

        performSearch();
    }

    @Override
    public void requestSearch() {
        super.requestSearch();

        // The Apply order matters. Listeners are detached first and filters are tracked next. The
        // results fragment, found by the tag "HotelList", then receives the filters. If that
        // fragment is absent, they are not sent anywhere. Finally the activity's back action
        // closes this screen.
        applyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                clearListeners();
                presenter.trackFilters();

                SearchResultsFragment fragment = (SearchResultsFragment) getFragmentManager().findFragmentByTag("HotelList");
                if (fragment != null) {
                    fragment.setFilters(presenter.getFilters());
                }

                getActivity().onBackPressed();
            }
        });

        resetButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Reset clears the star range, the presenter's filters and the slider. It then
                // rebuilds every control from the options, so toggles, stars and option rows show
                // the empty filter set.
                minStars = 0;
                maxStars = 0;
                presenter.clearFilters();
                priceRangeSeekBar.reset();

                applyFilterOptions();
            }
        });

        // This first build of the controls runs once, when requestSearch is first called.
        applyFilterOptions();
    }

    @Override
    public void performSearch() {
        // The controls are built only while searchRequested is false. The toolbar belongs to the
        // host activity, so it is set up again on every call.
        if (!searchRequested) {
            requestSearch();
        }

        setupToolbar();
    }

    private void setupToolbar() {
        // The host must be a HotelListActivity or this cast throws. With a null toolbar, nothing
        // is changed.
        ToolbarController toolbar = ((HotelListActivity) getActivity()).getToolbar();
        if (toolbar != null) {
            toolbar.clearOnClickListener();
            toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_close_24px));
            // The close icon acts as the back action. The null check covers a tap that arrives
            // after the fragment has left its activity. The method returns true in both cases.
            toolbar.setNavigationClickListener(new ToolbarController.ViewFilter() {
                @Override
                public boolean test(View v) {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }

                    return true;
                }
            });
            toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_bar));
            // The menu is cleared before inflating, so repeated calls from onResume do not stack
            // duplicate menu items.
            toolbar.getToolbar().getMenu().clear();
            toolbar.inflateMenu(R.menu.main, null);
            toolbar.setTitles(getString(R.string.filter_title), null, null);
            // Only the first title line gets a color. The search icon on that line is hidden with
            // GONE.
            toolbar.setTextColors(ContextCompat.getColor(getContext(), R.color.black54), 0, 0);
            toolbar.setFirstLineIcon(R.drawable.ic_search_white_24dp, View.GONE);
        }
    }

    /**
     * Each flag is set by the setup method for its key and decides whether that section shows.
     * When getOptions() is null, every flag stays false, so the price section, star section and
     * deals container are hidden and only existing option rows are refreshed.
     */
    private void applyFilterOptions() {
        boolean hasPriceFilter = false, hasStarFilter = false, hasLorneniaSelection = false, hasResidentRate = false,
                hasPayAtHotel = false, hasFreeCancellationFilter = false;

        if (presenter.getOptions() != null) {
            for (HotelFilterOption option : presenter.getOptions()) {
                switch (option.getKey()) {
                    case "PRICE":
                        hasPriceFilter = setupPriceRange(option);
                        break;
                    case "STARS":
                        hasStarFilter = setupStarsFilter(option);
                        break;
                    case "LORNENIA_SELECTION":
                        hasLorneniaSelection = setupLorneniaSelectionFilter(option, lorneniaSelectionFilter);
                        break;
                    case "SHOW_RESIDENT_RATES":
                        hasResidentRate = setupResidentRateFilter(option);
                        break;
                    case "PAYATHOTEL":
                        hasPayAtHotel = setupPayAtHotelFilter(option, payAtHotelFilter);
                        break;
                    case "FREE_CANCELLATION":
                        hasFreeCancellationFilter = setupFreeCancellationFilter(option, freeCancellationFilter);
                        break;
                    // Any other key except PROPERTY_TYPE, compared without regard to case, becomes
                    // a tappable row that opens an option dialog.
                    default:
                        if (!option.getKey().equalsIgnoreCase("PROPERTY_TYPE")) {
                            addOptionRow(option);
                        }
                        break;
                }
            }
        }

        // The parent of the price label is the whole price section, so the label and slider are
        // shown or hidden together.
        if (hasPriceFilter) {
            ((View) priceRangeValues.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) priceRangeValues.getParent()).setVisibility(View.GONE);
        }

        // The star section is the parent of the one-star button. Individual stars were already
        // shown or hidden in setupStarButtons.
        if (hasStarFilter) {
            ((View) oneStarFilter.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) oneStarFilter.getParent()).setVisibility(View.GONE);
        }

        // The four toggles are only switched to visible here. The whole deals container is hidden
        // only when none of the four is offered.
        if (hasResidentRate || hasLorneniaSelection || hasPayAtHotel || hasFreeCancellationFilter) {
            if (hasResidentRate) {
                residentRateFilter.setVisibility(View.VISIBLE);
            }

            if (hasLorneniaSelection) {
                lorneniaSelectionFilter.setVisibility(View.VISIBLE);
            }

            if (hasPayAtHotel) {
                payAtHotelFilter.setVisibility(View.VISIBLE);
            }

            if(hasFreeCancellationFilter){
                freeCancellationFilter.setVisibility(View.VISIBLE);
            }
        } else {
            dealsFilterContainer.setVisibility(View.GONE);
        }

        // Runs last, so rows added in the loop above also get their summary text, layout and click
        // listener.
        refreshOptionRows();
    }

    /**
     * Adds one row for an option of type "options" that has at least one value. Other types and
     * empty value arrays add nothing.
     */
    private void addOptionRow(final HotelFilterOption option) {
        // Only if there are possible values, we offer it as a potential filter
        if (option.getType().equalsIgnoreCase("options")) {

            if (option.getValues() != null && option.getValues().length > 0) {
                // The option key is the row's tag. This check stops repeated builds (for example
                // after Reset) from adding the same row twice. refreshOptionRows later uses the
                // tag to find the filter and the option.
                if (filterOptionsContainer.findViewWithTag(option.getKey()) == null) {
                    // Inflating against a LinearLayout parent without attaching gives the row
                    // LinearLayout.LayoutParams, which setRowLayout casts to. The row is then
                    // added to the options container.
                    LinearLayout optionItemView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.option_dropdown_item, filterContentsContainer, false);
                    optionItemView.setTag(option.getKey());
                    optionItemView.findViewById(R.id.option_item_caption).setVisibility(View.GONE);

                    // Set the item texts
                    ((TextView) optionItemView.findViewById(R.id.option_item)).setText(option.getLabel());

                    // Set up default dimensions
                    setRowLayout(optionItemView, false);

                    filterOptionsContainer.addView(optionItemView);
                }
            }

        }
    }

    /**
     * Rewrites each row from the current filters and replaces its click listener. A row whose
     * filter has a non-empty formatted summary shows it with a wrap-content height. Any other row
     * is collapsed to the fixed dropdown height with its detail hidden.
     */
    private void refreshOptionRows() {
        for (int i = 0; i < filterOptionsContainer.getChildCount(); i++) {

            final View optionView = filterOptionsContainer.getChildAt(i);

            SearchFilter filter = null;

            // findFilter is only asked when a filter list exists. Otherwise the row is treated as
            // having no filter.
            if (presenter.getFilters() != null) {
                filter = presenter.findFilter((String) optionView.getTag());
            }

            // A found filter is expected to return a non-null values map here, because isEmpty()
            // is called on it directly.
            if (filter != null && !filter.getValues().isEmpty()) {
                String valuesString = presenter.formatFilterValues(filter, (String) optionView.getTag());

                if (!valuesString.isEmpty()) {
                    ((TextView) optionView.findViewById(R.id.option_detail)).setText(valuesString);
                    optionView.findViewById(R.id.option_detail).setVisibility(View.VISIBLE);
                    setRowLayout(optionView, true);
                } else {
                    setRowLayout(optionView, false);
                    optionView.findViewById(R.id.option_detail).setVisibility(View.GONE);
                }
            } else {
                setRowLayout(optionView, false);
                optionView.findViewById(R.id.option_detail).setVisibility(View.GONE);
            }

            // The listener captures the row view, so each click reads the row's tag at that
            // moment.
            optionView.findViewById(R.id.option_item_clickable).setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    AppLog.debug("FiltersFragment", "User pressed the option [" + optionView.getTag() + "]");
                    // The option is looked up again at click time. If it is no longer among the
                    // options, the tap does nothing.
                    if (presenter.getOptions() != null && presenter.findOption((String) optionView.getTag()) != null) {
                        FilterOptionDialog optionDialog = FilterOptionDialog.newInstance(presenter.findOption((String) optionView.getTag()),
                                presenter.findFilter((String) optionView.getTag()));

                        // Setting this fragment as the target lets the dialog reach it through
                        // getTargetFragment().
                        optionDialog.setTargetFragment(SearchFilterFragment.this, 0);
                        optionDialog.show(getActivity().getSupportFragmentManager(), "FiltersFragment");
                    }
                }
            });
        }
    }

    /**
     * Applies a change to one option's filter. A non-empty value map is added, and an empty one
     * removes the filter with that key. A null filter is ignored and the rows are not refreshed.
     */
    public void onFilterChanged(HotelFilterOption option, SearchFilter updatedFilter) {
        if (updatedFilter != null) {
            if (!updatedFilter.getValues().isEmpty()) {
                presenter.addFilter(updatedFilter);
            } else {
                presenter.removeFilter(updatedFilter.getKey());
            }

            refreshOptionRows();
        }
    }

    /**
     * Returns true only for a "range" option that has a usable FROM value. The upper bound comes
     * from the user's currency and not from the option's TO value. For example, FROM "20+" with a
     * currency max of 800 gives a range from 20 to 800. A stored filter of 10 to 900 is then
     * clamped to 20 to 800.
     */
    private boolean setupPriceRange(final HotelFilterOption option) {
        boolean buttonEnabled;
        // The default of 500 stays when no currency matches the session currency code, or when the
        // matching one has no max value.
        Integer maxNationalPrice = 500; // Just in case we can't find it below...
        Currency currencyObj;

        for (Currency currency : getCurrencyRepository().getCurrencies()) {
            if (currency.getCode().equalsIgnoreCase(getUserSession().getCurrency().getCode())) {
                currencyObj = currency;

                if (currencyObj.getCurrencyProperties() != null && currencyObj.getCurrencyProperties().getMaxValue() != null) {
                    maxNationalPrice = currencyObj.getCurrencyProperties().getMaxValue();
                }

                break;
            }
        }

        Float absoluteMinPrice = null;
        Float absoluteMaxPrice = null;

        Float currentMinPrice = null;
        Float currentMaxPrice = null;

        // The stored filter for this key, if any, supplies the selected values that are clamped
        // below.
        SearchFilter filter = presenter.findFilter(option.getKey());

        if (option.getType().equalsIgnoreCase("range")) {

            HotelFilterOptionValue[] values;

            // The presenter's default option wins when it has values. This keeps the absolute
            // bounds from the default option, while the selection comes from the stored filter.
            if (presenter.getDefaultOption() != null && presenter.getDefaultOption().getValues() != null && presenter.getDefaultOption().getValues().length > 0) {
                values = presenter.getDefaultOption().getValues();
            } else {
                values = option.getValues();
            }

            for (HotelFilterOptionValue value : values) {
                // A trailing "+" is stripped before parsing, so "20+" gives 20.0. A null FROM
                // leaves the minimum null and disables the section.
                if (value.getKey().equalsIgnoreCase("FROM")) {
                    String absoluteMin = value.getValue();
                    if (absoluteMin != null && absoluteMin.contains("+")) {
                        absoluteMin = absoluteMin.replace("+", "");
                    }

                    absoluteMinPrice = absoluteMin != null ? Float.valueOf(absoluteMin) : null;
                    currentMinPrice = absoluteMinPrice;
                } else if (value.getKey().equalsIgnoreCase("TO")) {
                    // Only the presence of a TO entry matters. Both the selected and absolute
                    // maximum are set to the currency max.
                    currentMaxPrice = (float) maxNationalPrice.intValue(); // If it's applied, range is Float
                    absoluteMaxPrice = (float) maxNationalPrice.intValue(); // If it's applied, range is Float
                }
            }

            // Without both bounds, or with the minimum above the maximum, the section is reported
            // as absent and the slider is not configured.
            if (absoluteMinPrice != null && absoluteMaxPrice != null && absoluteMinPrice <= absoluteMaxPrice) {
                buttonEnabled = true;

                if (filter != null && filter.getValues() != null) {
                    // Stored FROM and TO values are cast to Float, so they must be stored as Float
                    // objects. Each is clamped into the absolute range, and a null value falls
                    // back to the bound.
                    for (String valueKey : filter.getValues().keySet()) {
                        if (valueKey.equalsIgnoreCase("FROM")) {
                            currentMinPrice = filter.getValues().get(valueKey) != null ? (Float) filter.getValues().get(valueKey) : null;

                            if (currentMinPrice == null || currentMinPrice < absoluteMinPrice) {
                                currentMinPrice = absoluteMinPrice;
                            }
                        } else if (valueKey.equalsIgnoreCase("TO")) {
                            currentMaxPrice = filter.getValues().get(valueKey) != null ? (Float) filter.getValues().get(valueKey) : null;

                            if (currentMaxPrice == null || currentMaxPrice > absoluteMaxPrice) {
                                currentMaxPrice = absoluteMaxPrice;
                            }
                        }
                    }
                }

                // An inverted selection resets only the maximum. For example, FROM 300 and TO 100
                // within 20 to 800 becomes 300 to 800.
                if (currentMaxPrice < currentMinPrice) {
                    currentMaxPrice = absoluteMaxPrice;
                }

                // Prices are shown and set on the slider as whole numbers, so a fractional bound
                // such as 19.5 is truncated to 19.
                priceRangeValues.setText(presenter.formatRange(currentMinPrice.intValue(), currentMaxPrice.intValue(),
                        absoluteMinPrice.intValue(), absoluteMaxPrice.intValue()));
                priceRangeSeekBar.setRange(absoluteMinPrice.intValue(), absoluteMaxPrice.intValue());
                priceRangeSeekBar.setSelectedMinValue(currentMinPrice.intValue());
                priceRangeSeekBar.setSelectedMaxValue(currentMaxPrice.intValue());
                // With notify-while-dragging on, the label and presenter update continuously
                // during a drag, not only on release.
                priceRangeSeekBar.setNotifyWhileDragging(true);
                priceRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener() {
                    @Override
                    public void onRangeChanged(RangeSeekBar rangeSeekBar, int minValue, int maxValue) {
                        int maxAbsoluteValue = rangeSeekBar.getAbsoluteMaxValue();
                        int minAbsoluteValue = rangeSeekBar.getAbsoluteMinValue();

                        priceRangeValues.setText(presenter.formatRange(minValue, maxValue, minAbsoluteValue, maxAbsoluteValue));
                        // Each change hands the presenter both the selected and absolute bounds,
                        // which it uses to record the price selection.
                        presenter.selectOption(option, minValue, maxValue, minAbsoluteValue, maxAbsoluteValue);
                    }
                });

            } else {
                buttonEnabled = false;
            }
        } else {
            buttonEnabled = false;
        }

        return buttonEnabled;
    }

    /**
     * For a "boolean" option, the toggle starts checked when the stored filter has a non-null
     * STATUS. The method then returns true whether or not the toggle is checked. Other types
     * return false and leave the toggle untouched.
     */
    private boolean setupLorneniaSelectionFilter(final HotelFilterOption option, final CustomToggleButton lorneniaSelection) {
        boolean hasLorneniaSelection = false;
        SearchFilter filter = presenter.findFilter(option.getKey());

        if (option.getType().equalsIgnoreCase("boolean")) {
            if (filter != null && filter.getValues() != null && filter.getValues().get("STATUS") != null) {
                hasLorneniaSelection = filter.getValues().containsKey("STATUS");
            }

            lorneniaSelection.setChecked(hasLorneniaSelection);
            if (hasLorneniaSelection) {
                lorneniaSelection.setIcon(R.drawable.ic_thumbs_up, R.color.white100);
            } else {
                lorneniaSelection.setIcon(R.drawable.ic_thumbs_up, R.color.blueOne54);
            }
            // A tap flips the toggle. When checked, it stores a filter with STATUS=true. When
            // unchecked, it removes the filter with that key instead of storing a false value. The
            // icon is tinted white when checked and blue otherwise.
            lorneniaSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lorneniaSelection.setChecked(!lorneniaSelection.isChecked());

                    Map<String, Object> requestedValue = new LinkedHashMap<>();

                    if (lorneniaSelection.isChecked()) {
                        lorneniaSelection.setIcon(R.drawable.ic_thumbs_up, R.color.white100);
                        requestedValue.put("STATUS", true);
                        presenter.addFilter(new SearchFilter(option.getKey(), requestedValue));
                    } else {
                        lorneniaSelection.setIcon(R.drawable.ic_thumbs_up, R.color.blueOne54);
                        presenter.removeFilter(option.getKey());
                    }
                }
            });

            // Reused as the visibility result, so an offered but unchecked option still shows its
            // toggle.
            hasLorneniaSelection = true;
        }

        return hasLorneniaSelection;
    }

    /**
     * Unlike the other toggles, the initial state comes from option.getApplied() and not from a
     * stored filter. The method returns true for any option type.
     */
    private boolean setupResidentRateFilter(final HotelFilterOption option) {
        boolean hasResidentRate = option.getApplied();
        residentRateFilter.setChecked(hasResidentRate);
        if (hasResidentRate) {
            residentRateFilter.setIcon(R.drawable.ic_resident_rate, R.color.white100);
        } else {
            residentRateFilter.setIcon(R.drawable.ic_resident_rate, R.color.blueOne54);
        }
        // Unchecking still stores a filter, with STATUS=false. The filter is never removed, so the
        // off state is sent explicitly.
        residentRateFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                residentRateFilter.setChecked(!residentRateFilter.isChecked());

                Map<String, Object> requestedValue = new LinkedHashMap<>();
                requestedValue.put("STATUS", residentRateFilter.isChecked());

                if (residentRateFilter.isChecked()) {
                    residentRateFilter.setIcon(R.drawable.ic_resident_rate, R.color.white100);
                } else {
                    residentRateFilter.setIcon(R.drawable.ic_resident_rate, R.color.blueOne54);
                }

                // The key is written literally, and it matches the case label that routes this
                // option here.
                presenter.addFilter(new SearchFilter("SHOW_RESIDENT_RATES", requestedValue));
            }
        });

        return true;
    }

    /**
     * Follows the same pattern as the selection toggle: it starts checked from a non-null stored
     * STATUS, a tap adds STATUS=true or removes the filter, and the method returns true only for
     * "boolean" options.
     */
    private boolean setupPayAtHotelFilter(final HotelFilterOption option, final CustomToggleButton payAtHotel) {
        boolean hasPayAtHotel = false;
        SearchFilter filter = presenter.findFilter(option.getKey());

        if (option.getType().equalsIgnoreCase("boolean")) {
            if (filter != null && filter.getValues() != null && filter.getValues().get("STATUS") != null) {
                hasPayAtHotel = filter.getValues().containsKey("STATUS");
            }

            payAtHotel.setChecked(hasPayAtHotel);
            if (hasPayAtHotel) {
                payAtHotel.setIcon(R.drawable.pay_later, R.color.white100);
            } else {
                payAtHotel.setIcon(R.drawable.pay_later, R.color.blueOne54);
            }
            payAtHotel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payAtHotel.setChecked(!payAtHotel.isChecked());

                    Map<String, Object> requestedValue = new LinkedHashMap<>();

                    if (payAtHotel.isChecked()) {
                        payAtHotel.setIcon(R.drawable.pay_later, R.color.white100);
                        requestedValue.put("STATUS", true);
                        presenter.addFilter(new SearchFilter(option.getKey(), requestedValue));
                    } else {
                        payAtHotel.setIcon(R.drawable.pay_later, R.color.blueOne54);
                        presenter.removeFilter(option.getKey());
                    }
                }
            });

            hasPayAtHotel = true;
        }

        return hasPayAtHotel;
    }

    /**
     * The same toggle pattern again. The parameter shadows the field of the same name, but both
     * refer to the same button because applyFilterOptions passes the field.
     */
    private boolean setupFreeCancellationFilter(final HotelFilterOption option, final CustomToggleButton freeCancellationFilter) {
        boolean hasFreeCancellation = false;
        SearchFilter filter = presenter.findFilter(option.getKey());

        if (option.getType().equalsIgnoreCase("boolean")) {
            if (filter != null && filter.getValues() != null && filter.getValues().get("STATUS") != null) {
                hasFreeCancellation = filter.getValues().containsKey("STATUS");
            }

            freeCancellationFilter.setChecked(hasFreeCancellation);
            if (hasFreeCancellation) {
                freeCancellationFilter.setIcon(R.drawable.free_cancelation, R.color.white100);
            } else {
                freeCancellationFilter.setIcon(R.drawable.free_cancelation, R.color.blueOne54);
            }
            freeCancellationFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freeCancellationFilter.setChecked(!freeCancellationFilter.isChecked());

                    Map<String, Object> requestedValue = new LinkedHashMap<>();

                    if (freeCancellationFilter.isChecked()) {
                        requestedValue.put("STATUS", true);
                        freeCancellationFilter.setIcon(R.drawable.free_cancelation, R.color.white100);
                        presenter.addFilter(new SearchFilter(option.getKey(), requestedValue));
                    } else {
                        presenter.removeFilter(option.getKey());
                        freeCancellationFilter.setIcon(R.drawable.free_cancelation, R.color.blueOne54);
                    }

                }
            });

            hasFreeCancellation = true;
        }

        return hasFreeCancellation;
    }

    /**
     * For an "options" option, this shows the offered star buttons and rebuilds minStars/maxStars
     * from the stored filter's keys. The result is the lowest and highest star present, whatever
     * their order. For example, keys FOUR_STAR then TWO_STAR give 4 to 4 first and then 2 to 4.
     */
    private boolean setupStarsFilter(final HotelFilterOption option) {
        boolean hasStars = false;
        SearchFilter filter = presenter.findFilter(option.getKey());

        if (option.getType().equalsIgnoreCase("options")) {
            hasStars = true;
            setupStarButtons(option);

            // Cleared before reading the filter, so stale values from a previous build or a tap
            // cannot survive into this one.
            minStars = 0;
            maxStars = 0;

            if (filter != null && filter.getValues() != null) {
                Set<String> existingValues = filter.getValues().keySet();

                for (String key : existingValues) {
                    if (key.equalsIgnoreCase("ONE_STAR")) {
                        minStars = 1;
                        maxStars = maxStars > 1 ? maxStars : 1;
                    } else if (key.equalsIgnoreCase("TWO_STAR")) {
                        // A star lowers the minimum only when a lower one has not already been
                        // set. The zero check keeps 0 ("nothing yet") from being treated as a
                        // minimum.
                        minStars = minStars > 0 && minStars < 2 ? minStars : 2;
                        maxStars = maxStars > 2 ? maxStars : 2;
                    } else if (key.equalsIgnoreCase("THREE_STAR")) {
                        minStars = minStars > 0 && minStars < 3 ? minStars : 3;
                        maxStars = maxStars > 3 ? maxStars : 3;
                    } else if (key.equalsIgnoreCase("FOUR_STAR")) {
                        minStars = minStars > 0  && minStars < 4 ? minStars : 4;
                        maxStars = maxStars > 4 ? maxStars : 4;
                    } else if (key.equalsIgnoreCase("FIVE_STAR")) {
                        minStars = minStars > 0 && minStars < 5 ? minStars : 5;
                        maxStars = 5;
                    }
                }
            }

            updateStarCheckStates();
        }

        return hasStars;
    }

    /**
     * Only stars listed among the option's values are shown and given the click listener. Unlisted
     * stars are set to GONE.
     */
    private void setupStarButtons(HotelFilterOption option) {
        HotelFilterOptionValue[] options = option.getValues();
        boolean oneStar = false, twoStars = false, threeStars = false, fourStars = false, fiveStars = false;

        for (HotelFilterOptionValue value : options) {
            if (value.getKey().equalsIgnoreCase("ONE_STAR")) {
                oneStar = true;
            } else if (value.getKey().equalsIgnoreCase("TWO_STAR")) {
                twoStars = true;
            } else if (value.getKey().equalsIgnoreCase("THREE_STAR")) {
                threeStars = true;
            } else if (value.getKey().equalsIgnoreCase("FOUR_STAR")) {
                fourStars = true;
            } else if (value.getKey().equalsIgnoreCase("FIVE_STAR")) {
                fiveStars = true;
            }
        }

        // One listener instance serves all five buttons. It tells them apart by each button's tag,
        // which must therefore be a numeric string.
        StarClickListener listener = new StarClickListener();

        if (oneStar) {
            oneStarFilter.setVisibility(View.VISIBLE);
            oneStarFilter.setOnClickListener(listener);
        } else {
            oneStarFilter.setVisibility(View.GONE);
        }

        if (twoStars) {
            twoStarsFilter.setVisibility(View.VISIBLE);
            twoStarsFilter.setOnClickListener(listener);
        } else {
            twoStarsFilter.setVisibility(View.GONE);
        }

        if (threeStars) {
            threeStarsFilter.setVisibility(View.VISIBLE);
            threeStarsFilter.setOnClickListener(listener);
        } else {
            threeStarsFilter.setVisibility(View.GONE);
        }

        if (fourStars) {
            fourStarsFilter.setVisibility(View.VISIBLE);
            fourStarsFilter.setOnClickListener(listener);
        } else {
            fourStarsFilter.setVisibility(View.GONE);
        }

        if (fiveStars) {
            fiveStarsFilter.setVisibility(View.VISIBLE);
            fiveStarsFilter.setOnClickListener(listener);
        } else {
            fiveStarsFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Marks each star that falls within minStars to maxStars. With 0/0, every test fails and all
     * stars are unchecked. With 2 to 4, the two-, three- and four-star buttons are checked.
     */
    private void updateStarCheckStates() {
        if (oneStarFilter != null) {
            // The one-star test only needs the minimum, because the maximum is always at least 1
            // whenever the minimum is 1.
            boolean isOneStarFilterChecked = minStars == 1;
            oneStarFilter.setCheckedStar(isOneStarFilterChecked);
        }
        if (twoStarsFilter != null) {
            boolean isTwoStarsFilterChecked = minStars <= 2 && maxStars >= 2;
            twoStarsFilter.setCheckedStar(isTwoStarsFilterChecked);
        }
        if (threeStarsFilter != null) {
            boolean isThreeStarsFilterChecked = minStars <= 3 && maxStars >= 3;
            threeStarsFilter.setCheckedStar(isThreeStarsFilterChecked);
        }
        if (fourStarsFilter != null) {
            boolean isFourStarsFilterChecked = minStars <= 4 && maxStars >= 4;
            fourStarsFilter.setCheckedStar(isFourStarsFilterChecked);
        }
        if (fiveStarsFilter != null) {
            boolean isFiveStarsFilterChecked = minStars <= 5 && maxStars >= 5;
            fiveStarsFilter.setCheckedStar(isFiveStarsFilterChecked);
        }

    }

    /**
     * A row with a value summary gets a wrap-content height and a caption-style top margin. A row
     * without one gets the fixed dropdown height and the standard vertical margin. In both cases
     * the row is full width.
     */
    private void setRowLayout(View view, boolean selected) {
        // Set up default dimensions
        if (selected) {
            // The cast relies on the row having LinearLayout.LayoutParams, which addOptionRow
            // ensures by inflating against a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.edit_text_static_caption_margin_top), 0, 0);
            view.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = getResources().getDimensionPixelSize(R.dimen.dropdown_item_container_height);
            params.setMargins(0, getResources().getDimensionPixelSize(R.dimen.edit_text_vertical_margin), 0, 0);
            view.setLayoutParams(params);
        }
    }

    /**
     * Called from Apply before leaving, so later slider changes and taps on these controls no
     * longer reach the presenter.
     */
    private void clearListeners() {
        // Free listeners
        if (priceRangeSeekBar != null) {
            // Drag notifications are turned off as well as the listener being removed.
            priceRangeSeekBar.setNotifyWhileDragging(false);
            priceRangeSeekBar.setOnRangeSeekBarChangeListener(null);
        }


        if (oneStarFilter != null) {
            oneStarFilter.setOnClickListener(null);
        }

        if (twoStarsFilter != null) {
            twoStarsFilter.setOnClickListener(null);
        }

        if (threeStarsFilter != null) {
            threeStarsFilter.setOnClickListener(null);
        }

        if (fourStarsFilter != null) {
            fourStarsFilter.setOnClickListener(null);
        }

        if (fiveStarsFilter != null) {
            fiveStarsFilter.setOnClickListener(null);
        }

        if (lorneniaSelectionFilter != null) {
            lorneniaSelectionFilter.setOnClickListener(null);
        }

        if (residentRateFilter != null) {
            residentRateFilter.setOnClickListener(null);
        }

        // Each row's clickable area loses the dialog-opening listener that refreshOptionRows
        // attached.
        if (filterOptionsContainer != null) {
            View view;
            for (int i = 0; i < filterOptionsContainer.getChildCount(); i++) {
                view = filterOptionsContainer.getChildAt(i);
                if (view != null) {
                    view.findViewById(R.id.option_item_clickable).setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Changes the star range on each tap and then stores it. A tap with nothing selected picks
     * that single star. Tapping the only selected star clears the range. Tapping an end of a wider
     * range shrinks that end by one. A tap inside the range moves the top down to it, and a tap
     * outside extends the nearer end.
     */
    private class StarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is parsed as the star number, so each button's tag must read 1 to 5.
            int targetStar = Integer.parseInt((String) v.getTag());


            if (minStars == 0 && maxStars == 0) { // There is no selection yet! We mark it
                minStars = targetStar;
                maxStars = targetStar;
            } else if (minStars == maxStars && minStars == targetStar) { // Clear all
                minStars = 0;
                maxStars = 0;
            } else {
                // For example, 2 to 4 with a tap on 2 gives 3 to 4, and a tap on 4 gives 2 to 3. A
                // tap on 3 in 2 to 5 gives 2 to 3. A tap on 1 in 3 to 4 gives 1 to 4.
                if (targetStar == minStars && maxStars > minStars) {
                    ++minStars;
                } else if (targetStar == maxStars && maxStars > minStars) {
                    --maxStars;
                } else {
                    if (targetStar > minStars && targetStar < maxStars) {
                        maxStars = targetStar;
                    } else if (targetStar < minStars) {
                        minStars = targetStar;
                    } else if (targetStar > maxStars) {
                        maxStars = targetStar;
                    }
                }
            }

            // Keys keep ascending order through the LinkedHashMap. Each value is stored as the
            // star's Integer number.
            Map<String, Object> requestedValue = new LinkedHashMap<>();

            // With a cleared range, the loop runs only for i = 0, which matches no key, so the map
            // stays empty.
            for (int i = minStars; i <= maxStars; i++) {
                if (i == 1) {
                    requestedValue.put("ONE_STAR", i);
                } else if (i == 2) {
                    requestedValue.put("TWO_STAR", i);
                } else if (i == 3) {
                    requestedValue.put("THREE_STAR", i);
                } else if (i == 4) {
                    requestedValue.put("FOUR_STAR", i);
                } else if (i == 5) {
                    requestedValue.put("FIVE_STAR", i);
                }
            }

            // An empty range removes the STARS filter instead of storing an empty one.
            // updateStarCheckStates then redraws the buttons from the new range.
            if (!requestedValue.isEmpty()) {
                presenter.addFilter(new SearchFilter("STARS", requestedValue));
            } else {
                presenter.removeFilter("STARS");
            }

            updateStarCheckStates();
        }
    }
}
