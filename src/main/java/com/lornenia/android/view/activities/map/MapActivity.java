package com.lornenia.android.view.activities.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.i;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.animation.AnimatorParams;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.search.SearchModel;
import com.lornenia.android.tracking.events.PageName;
import com.lornenia.android.utils.date.DateUtils;
import com.lornenia.android.view.activities.base.BaseActivity;
import com.lornenia.android.view.activities.hoteldetail.HotelDetailActivity;
import com.lornenia.android.view.activities.map.di.MapComponentImpl;
import com.lornenia.android.view.components.toolbar.ToolbarBuilder;
import com.lornenia.android.view.components.toolbar.ToolbarController;
import com.lornenia.android.view.fragments.search.SearchParams;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseActivity implements com.google.android.gms.maps.c_2.c_3,
        com.google.android.gms.maps.c_2.d, com.google.android.gms.maps.c_2.e, com.google.android.gms.maps.e, MapView {
    MapPresenter presenter;
    private com.google.maps.android.a.c_2<HotelListItem> clusterManager;
    private MarkerInfoWindowAdapter markerAdapter;
    private h lastSelectedMarker;

    @Override
    protected void injectDependencies() {
        MapComponentImpl.builder().appComponent(LorneniaApplication.getAppComponent()).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public PageName getTrackingScreen() {
        return PageName.MAP;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);

        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }

        if (bundle != null) {
            presenter.restoreState(bundle);
        } else if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        setupMap();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
        if (getTrackingScreen() != null) {
            trackScreenView(getTrackingScreen().getPath(), System.currentTimeMillis());
        }
        setupToolbar();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void a(final com.google.android.gms.maps.c_2 map) {
        this.markerAdapter = new MarkerInfoWindowAdapter(presenter);
        map.a(markerAdapter);

        map.a(true);
        map.a((com.google.android.gms.maps.c_2.d) this);
        map.a((com.google.android.gms.maps.c_2.c_3) this);
        map.a((com.google.android.gms.maps.c_2.e) this);

        final List<HotelListItem> hotelsWithPosition = filterHotelsWithPosition();
        if (hotelsWithPosition != null && !hotelsWithPosition.isEmpty()) {
            map.a(addHotelMarkers(map, hotelsWithPosition));
        }
        map.a((com.google.android.gms.maps.c_2.b_2) clusterManager);
    }

    @Override
    public void a(final LatLng loc) {
        if (lastSelectedMarker != null) {
            lastSelectedMarker.a(1.0F);
        }
    }

    @Override
    public boolean d(final h marker) {
        // Restores the previously selected marker before highlighting this one
        if (marker.c() != null) {
            a(marker.b());
            lastSelectedMarker = marker;
            lastSelectedMarker.a(0.7F);
            marker.d();
        } else {
            a(marker.b());
        }
        return false;
    }

    @Override
    public void c(final h marker) {
        final HotelListItem hotel = presenter.findHotel(marker.c());
        if (hotel != null && presenter.getHotels().size() > 1) {
            final Intent hotelDetail = new Intent(this, HotelDetailActivity.class);
            hotelDetail.putExtra("hotel_object", hotel);
            hotelDetail.putExtra("search_last_selected", presenter.getSearchLabel());
            hotelDetail.putExtra("search_last_input", presenter.getSearchInput());

            final SearchModel data = presenter.getSearchModel();
            final SearchParams params = presenter.getSearchFragment();

            params.setAdults(data.getNrAdults());
            params.setRooms(data.getNrRooms());

            params.setCheckInDay(data.getCheckinDay());
            params.setCheckInMonth(data.getCheckinMonth());
            params.setCheckInYear(data.getCheckinYear());

            params.setCheckOutDay(data.getCheckoutDay());
            params.setCheckOutMonth(data.getCheckoutMonth());
            params.setCheckOutYear(data.getCheckoutYear());

            hotelDetail.putExtra("search_model", data);
            hotelDetail.putExtra("search_params", params);

            final View markerView = markerAdapter.findInfoView(marker);
            if (markerView != null) {
                final AnimatorParams animatorParams = new AnimatorParams(1);
                animatorParams.setView(markerView);
                hotelDetail.putExtra("view_animator", animatorParams);
            }

            hotelDetail.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(hotelDetail);
        }
    }

    @Override
    protected void onLanguageChanged() {

    }

    @Override
    protected void onCurrencyChanged() {

    }

    private void setupToolbar() {
        final ToolbarController toolbarController = new ToolbarBuilder()
                .setActivity(this)
                .setLayoutId(R.layout.comp_toolbar_regular)
                .build();

        final String destination = presenter.getSearchLabel();
        if (presenter.getHotels().size() > 1) {
            toolbarController.setTitles(null, destination, buildSearchTitle());
        } else {
            toolbarController.setTitles(destination, null, null);
        }

        toolbarController.setNavigationIcon(android.support.v4.c.a_2.a(getApplicationContext(), R.drawable.ic_arrow_back_white_24dp));
        toolbarController.getToolbar().setNavigationOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                onBackPressed();
            }
        });
    }

    private void setupMap() {
        final GoogleMapOptions options = new GoogleMapOptions()
                .a(1)
                .d(true)
                .h(true)
                .f(true);
        final com.google.android.gms.maps.g mapFragment = com.google.android.gms.maps.g.a(options);

        e().a()
                .a(R.id.map, mapFragment)
                .b();
        mapFragment.a((com.google.android.gms.maps.e) this);
    }

    private com.google.android.gms.maps.a_2 addHotelMarkers(final com.google.android.gms.maps.c_2 map, final List<HotelListItem> hotels) {
        // A single hotel is shown closer than a list of hotels
        final com.google.android.gms.maps.a_2 update = com.google.android.gms.maps.b_2.a(new CameraPosition.a_2()
                .a(presenter.getHotels().size() == 1 ? 15.0F : 10.0F)
                .a(hotels.get(0).getPosition())
                .a());

        clusterManager = new com.google.maps.android.a.c_2<>(this, map);
        clusterManager.a(new HotelClusterRenderer(map));
        clusterManager.a(hotels);
        return update;
    }

    private String buildSearchTitle() {
        final SearchModel lastSearch = presenter.getSearchModel();
        final int adultsNr = lastSearch.getNrAdults();
        final int checkInDay = lastSearch.getCheckinDay();
        final int checkOutDay = lastSearch.getCheckoutDay();
        final String monthIn = DateUtils.getShortMonthName(lastSearch.getCheckinMonth());
        final String monthOut = DateUtils.getShortMonthName(lastSearch.getCheckoutMonth());

        return String.valueOf(adultsNr) + " "
                + (adultsNr == 1 ? getString(R.string.search_results_adult) : getString(R.string.search_results_adults))
                + ", " + monthIn + " " + checkInDay + "-" + monthOut + " " + checkOutDay;
    }

    private List<HotelListItem> filterHotelsWithPosition() {
        final List<HotelListItem> hotelsWithPoint = new ArrayList<>();
        for (HotelListItem hotel : presenter.getHotels()) {
            if (hotel.getPosition() != null) {
                hotelsWithPoint.add(hotel);
            }
        }
        return hotelsWithPoint;
    }

    private class HotelClusterRenderer extends com.google.maps.android.a.b.b_2<HotelListItem> {
        public HotelClusterRenderer(final com.google.android.gms.maps.c_2 map) {
            super(getApplicationContext(), map, clusterManager);
        }

        @Override
        protected void a(final HotelListItem hotel, final i markerOptions) {
            markerOptions.a(hotel.getUri())
                    .a(com.google.android.gms.maps.model.b_2.a(R.drawable.ic_location_48px));
            super.a(hotel, markerOptions);
        }
    }
}
