/*
 * Drives the hotel results screen opened for Lisbon. Its map item starts MapActivity, where each
 * marker's info window must open the detail of the hotel standing at that marker; its filter hides
 * the results list until back is pressed. openLisbonResults takes the first autocomplete match for
 * Lisb, builds SearchParams for the 1st to the 3rd of next month with one adult and two children,
 * and waits until the preferences hold the last hotel results. The map test takes the
 * SupportMapFragment's FrameLayout as the map surface, one child per marker, with the info window
 * added as the last child once a marker is clicked.
 */
package com.lornenia.android.view.activities.map;

import android.content.Intent;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.lornenia.android.AppTestBase;
import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.request.AutocompleteTask;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailActivity;
import com.lornenia.android.view.activities.hotellist.HotelListActivity;
import com.lornenia.android.view.fragments.search.SearchParams;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultsMapTest extends AppTestBase {

    @Test
    public void resultsMapShowsAMarkerPerHotelWhoseInfoWindowOpensIt() throws Exception {
        HotelListActivity list = openLisbonResults();
        List<HotelListItem> results = new ArrayList<>(preferences().getLastHotelResults());
        // Three hotels are expected; the wait below looks for one child view per result.
        assertEquals(3, results.size());

        // the results toolbar's map item opens the map of the search
        list.getToolbar().getToolbar().getMenu().performIdentifierAction(R.id.action_location, 0);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        SupportMapFragment mapFragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
        final FrameLayout mapView = (FrameLayout) mapFragment.getView();
        // A one-element array lets the anonymous callback hand the ready map out.
        final GoogleMap[] googleMap = new GoogleMap[1];
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap ready) {
                googleMap[0] = ready;
            }
        });
        // Waits for both the ready map and one child per hotel, so all markers are in place before
        // the loop.
        idleUntil("a marker per hotel", () -> googleMap[0] != null && mapView.getChildCount() == results.size());

        // each marker's info window opens the detail of the hotel standing where the marker stands
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            View marker = mapView.getChildAt(i);
            marker.performClick();
            // After a marker is clicked, its info window is the view's last child; clicking it
            // opens the detail.
            mapView.getChildAt(mapView.getChildCount() - 1).performClick();
            Intent detail = shadowOf(map).getNextStartedActivity();
            assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("Lisbon", detail.getStringExtra("search_last_selected"));
            HotelListItem hotel = detail.getParcelableExtra("hotel_object");
            FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) marker.getLayoutParams();
            // The marker's anchor is its bottom centre, left margin plus half the width and top
            // margin plus the full height; it must equal the hotel's position projected to the
            // screen, which ties each marker to its own hotel.
            assertEquals(googleMap[0].getProjection().toScreenLocation(hotel.getPosition()),
                    new Point(at.leftMargin + marker.getMeasuredWidth() / 2, at.topMargin + marker.getMeasuredHeight()));
            opened.add(hotel.getId());
        }
        List<String> shown = new ArrayList<>();
        for (HotelListItem hotel : results) {
            shown.add(hotel.getId());
        }
        // Sets ignore order, so markers may come in any order against the results, but every
        // result id must have been opened.
        assertEquals(new HashSet<>(shown), new HashSet<>(opened));
    }

    @Test
    public void filterHidesTheResultsAndBackShowsThemAgain() throws Exception {
        HotelListActivity list = openLisbonResults();
        Fragment results = list.getSupportFragmentManager().findFragmentByTag("HotelList");
        // Row count before the filter, compared after back.
        int rows = ((RecyclerView) results.getView().findViewById(R.id.search_results_list)).getAdapter().getItemCount();

        list.findViewById(R.id.search_results_filter_container).performClick();
        // The filter fragment is polled for by tag, since it may not be added at once.
        idleUntil("the filter", () -> list.getSupportFragmentManager().findFragmentByTag("SearchFilter") != null);
        // The results fragment is hidden, so its view and adapter are still there to count after
        // back.
        assertTrue(results.isHidden());

        list.onBackPressed();
        // Back restores the same number of rows.
        assertEquals(rows, ((RecyclerView) results.getView().findViewById(R.id.search_results_list)).getAdapter().getItemCount());
    }

    /** The results screen of Lisbon, two nights next month, as the search form opens it. */
    private static HotelListActivity openLisbonResults() throws Exception {
        Autocomplete lisbon = call(new AutocompleteTask(), args("term", "Lisb", "limit", "5")).get(0);
        Calendar checkIn = Calendar.getInstance();
        // One month ahead, so the stay lies in the future; Calendar rolls December into January of
        // the next year.
        checkIn.add(Calendar.MONTH, 1);
        SearchParams params = new SearchParams();
        params.setSearchModel(lisbon);
        // Days 1 to 3 of that month, two nights; Calendar.MONTH is 0-based and is passed unchanged
        // for check-in and check-out alike.
        params.setCheckInDay(1);
        params.setCheckInMonth(checkIn.get(Calendar.MONTH));
        params.setCheckInYear(checkIn.get(Calendar.YEAR));
        params.setCheckOutDay(3);
        params.setCheckOutMonth(checkIn.get(Calendar.MONTH));
        params.setCheckOutYear(checkIn.get(Calendar.YEAR));
        params.setAdults(1);
        params.setChildren(2);
        HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class,
                new Intent(app(), HotelListActivity.class).putExtra("search_params", params)).setup().get();
        // Null and empty both mean the search has not returned yet.
        idleUntil("the results", () -> preferences().getLastHotelResults() != null && !preferences().getLastHotelResults().isEmpty());
        return list;
    }
}
