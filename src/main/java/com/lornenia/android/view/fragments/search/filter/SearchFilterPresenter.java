/*
 * Keeps the hotel search filters held by a SearchParams object and edits them by key. Lookups scan
 * the option and filter arrays that SearchParams returns. Edits never change an array in place:
 * each one builds a new array and stores it back with setFilters. setView must be called before
 * getOptions, getFilters or getDefaultOption, because those read the field without a null check.
 * formatRange and selectOption turn slider positions into display text and into FROM/TO filter
 * values.
 */
package com.lornenia.android.view.fragments.search.filter;

import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.HotelFilterOptionValue;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.tracking.trackers.EventTracker;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.mvp.BasePresenter;

import java.util.LinkedHashMap;
import java.util.Map;

public class SearchFilterPresenter extends BasePresenter<SearchFilterScreen> implements SearchFilterView {

    private final PreferencesManager repository;
    private final EventTracker tracker;
    /**
     * The SearchParams holder whose options and filters this presenter reads and replaces; despite
     * its name it is not the screen.
     */
    private SearchParams view;

    public SearchFilterPresenter(PreferencesManager repository, EventTracker tracker) {
        this.repository = repository;
        this.tracker = tracker;
    }

    @Override
    public SearchParams getView() {
        return view;
    }

    @Override
    public void setView(SearchParams view) {
        this.view = view;
    }

    @Override
    public HotelFilterOption[] getOptions() {
        return view.getHotelOptions();
    }

    /**
     * Scans the options in order and returns the first one whose key equals the given key, or null
     * when the options are null or none match; each option key must be non-null.
     */
    @Override
    public HotelFilterOption findOption(String key) {
        if (getOptions() != null) {
            for (HotelFilterOption option : getOptions()) {
                if (option.getKey().equals(key)) {
                    return option;
                }
            }
        }
        return null;
    }

    @Override
    public SearchFilter[] getFilters() {
        return view.getFilters();
    }

    @Override
    public SearchFilter findFilter(String key) {
        if (getFilters() != null) {
            for (SearchFilter filter : getFilters()) {
                if (filter.getKey().equals(key)) {
                    return filter;
                }
            }
        }
        return null;
    }

    /**
     * Replaces a filter or adds a new one, so each key appears at most once and the newest filter
     * sits last. For example [a, b] plus a new a becomes [b, a]. When no filters exist yet, an
     * empty array is stored first so the copy loop has something to read.
     */
    @Override
    public void addFilter(SearchFilter filter) {
        if (getView() != null) {
            int count;
            if (getFilters() == null) {
                getView().setFilters(new SearchFilter[0]);
                count = 0;
            } else {
                // This must run before the length is read, because it may shrink the stored array
                // by one.
                removeFilter(filter.getKey());
                count = getFilters().length;
            }
            SearchFilter[] filters = new SearchFilter[count + 1];
            // getFilters() returns the array just stored, so the copy fills every slot but the
            // last one, which is left for the new filter.
            for (int i = 0; i < getFilters().length; i++) {
                filters[i] = getFilters()[i];
            }
            filters[filters.length - 1] = filter;
            getView().setFilters(filters);
        }
    }

    /**
     * Drops only the first filter whose key matches and shifts the later ones down; for example,
     * removing b from [a, b, c] gives index 1, and the copy takes source slots 0 and 2 to give [a,
     * c]. The key must be non-null, because key.equals is called on it. If no key matches, nothing
     * is stored.
     */
    @Override
    public void removeFilter(String key) {
        if (getView() != null && getFilters() != null) {
            int index = -1;
            for (int i = 0; i < getFilters().length; i++) {
                if (key.equals(getFilters()[i].getKey())) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                SearchFilter[] filters = new SearchFilter[getFilters().length - 1];
                for (int i = 0; i < filters.length; i++) {
                    filters[i] = getFilters()[i < index ? i : i + 1];
                }
                getView().setFilters(filters);
            }
        }
    }

    /**
     * Clears to null rather than to an empty array; every method here treats null as having no
     * filters.
     */
    @Override
    public void clearFilters() {
        if (getView() != null) {
            getView().setFilters(null);
        }
    }

    @Override
    public HotelFilterOption getDefaultOption() {
        return view.getSelectedOption();
    }

    @Override
    public String formatRange(int from, int to, int defaultFrom, int defaultTo) {
        String string = "" + UiHelper.formatNumber(from, repository.getCurrency().getDecimalPlaces());
        string += " - ";

        String curr = repository.getCurrency().getCode();
        if (getView() != null) {
            // When the place key equals the currency code apart from case, the place key's own
            // casing is used for the label.
            if (getView().getPlaceKey() != null && getView().getPlaceKey().equalsIgnoreCase(curr)) {
                curr = getView().getPlaceKey();
            }
        }

        // The ints are compared with a tolerance, so this holds only when they are equal. An upper
        // bound at its default gets a "+" after the currency label to show an open range.
        if (Math.abs(to - defaultTo) < 0.01f) {
            string += UiHelper.formatAmountWithCurrency(to, curr + "+");
        } else {
            string += UiHelper.formatAmountWithCurrency(to, curr);
        }

        return string;
    }

    @Override
    public void selectOption(HotelFilterOption option, int fromValue, int toValue, int min, int max) {
        // With min 0 and max 1000, the slider 0..1000 removes the filter, 100..1000 stores
        // FROM=100.0 with TO=null for an open upper bound, and 100..500 stores FROM=100.0 and
        // TO=500.0.
        if (Math.abs(toValue - max) < 0.01f && Math.abs(fromValue - min) < 0.01f) {
            removeFilter(option.getKey());
        } else {
            // LinkedHashMap keeps FROM ahead of TO in the order the values are iterated.
            Map<String, Object> values = new LinkedHashMap<>();
            values.put("FROM", (float) fromValue);
            if (Math.abs(toValue - max) < 0.01f) {
                values.put("TO", null);
            } else {
                values.put("TO", (float) toValue);
            }
            addFilter(new SearchFilter(option.getKey(), values));
        }
    }

    /**
     * For each value key in the filter, appends the label of the matching value in the option
     * found by `verified`, compared without regard to case. Labels are separated by ", ", and a
     * key with no matching label adds no text of its own.
     */
    @Override
    public String formatFilterValues(SearchFilter filter, String verified) {
        StringBuilder s = new StringBuilder();
        for (String key : filter.getValues().keySet()) {
            if (s.length() > 0) {
                s.append(", ");
            }
            HotelFilterOption selected = findOption(verified);
            if (selected != null) {
                for (HotelFilterOptionValue value : selected.getValues()) {
                    if (value.getKey().equalsIgnoreCase(key)) {
                        s.append(value.getLabel());
                        break;
                    }
                }
            }
        }
        return s.toString();
    }

    /**
     * Sends one tracker event per current filter, in array order; nothing is sent when the filters
     * are null.
     */
    @Override
    public void trackFilters() {
        if (getFilters() != null) {
            for (SearchFilter filter : getFilters()) {
                tracker.trackFilter(filter);
            }
        }
    }
}
