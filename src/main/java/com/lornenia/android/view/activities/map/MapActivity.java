/*
 * Shows the presenter's hotels as clustered markers on a Google map and opens a hotel's detail
 * screen when its info window is tapped. Dependencies come from MapComponentImpl. onCreate
 * attaches the presenter, restores its state and requests the map asynchronously. onMapReady then
 * installs the info window adapter and click listeners, clusters the hotels that have a position,
 * and centres the camera on the first of them. Markers are keyed by their title, which the cluster
 * renderer sets to the hotel's URI; the presenter, the info window adapter and the click handlers
 * all look hotels up by that string. The last tapped marker stays dimmed until the map or another
 * marker is tapped.
 */
package com.lornenia.android.view.activities.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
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

public class MapActivity extends BaseActivity implements GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback, MapView {
    /**
     * Package-private because MapActivityMembersInjector assigns it directly.
     */
    MapPresenter presenter;
    /**
     * Created only in addHotelMarkers, so it stays null when no hotel has a position.
     */
    private ClusterManager<HotelListItem> clusterManager;
    private MarkerInfoWindowAdapter markerAdapter;
    /**
     * The marker currently dimmed to 0.7 alpha. onMapClick restores its alpha but does not clear
     * this reference.
     */
    private Marker lastSelectedMarker;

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

        // Intent extras take precedence over saved state. When the launching intent carries
        // extras, savedInstanceState is not restored, even after recreation.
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
        // The presenter writes its state before super, so that state is part of the bundle the
        // framework keeps.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is reattached on every resume as well as in onCreate. The toolbar is rebuilt
        // each time, so its titles follow the presenter's current hotels and search.
        presenter.attachView(this);
        if (getTrackingScreen() != null) {
            trackScreen(getTrackingScreen().getPath(), System.currentTimeMillis());
        }
        setupToolbar();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so this animation pair replaces the default closing transition.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        this.markerAdapter = new MarkerInfoWindowAdapter(presenter);
        map.setInfoWindowAdapter(markerAdapter);

        map.setTrafficEnabled(true);
        map.setOnMapClickListener(this);
        map.setOnInfoWindowClickListener(this);
        map.setOnMarkerClickListener(this);

        // Only hotels with a position are clustered. The camera is left where it is when none has
        // one.
        final List<HotelListItem> hotelsWithPosition = filterHotelsWithPosition();
        if (hotelsWithPosition != null && !hotelsWithPosition.isEmpty()) {
            map.moveCamera(addHotelMarkers(map, hotelsWithPosition));
        }
        // The ClusterManager receives camera-idle events, so it can recluster the markers for the
        // new zoom.
        map.setOnCameraIdleListener(clusterManager);
    }

    @Override
    public void onMapClick(final LatLng loc) {
        if (lastSelectedMarker != null) {
            lastSelectedMarker.setAlpha(1.0F);
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Restores the previously selected marker before highlighting this one
        if (marker.getTitle() != null) {
            onMapClick(marker.getPosition());
            lastSelectedMarker = marker;
            lastSelectedMarker.setAlpha(0.7F);
            marker.showInfoWindow();
        } else {
            // Untitled markers only clear the previous highlight.
            onMapClick(marker.getPosition());
        }
        // Returning false keeps the map's default marker handling, which moves the camera to the
        // marker and shows its info window.
        return false;
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        final HotelListItem hotel = presenter.findHotel(marker.getTitle());
        // Navigation happens only for a hotel found by its marker title, and only when the
        // presenter holds more than one hotel. With a single hotel, tapping the info window does
        // nothing.
        if (hotel != null && presenter.getHotels().size() > 1) {
            final Intent hotelDetail = new Intent(this, HotelDetailActivity.class);
            hotelDetail.putExtra("hotel_object", hotel);
            hotelDetail.putExtra("search_last_selected", presenter.getSearchLabel());
            hotelDetail.putExtra("search_last_input", presenter.getSearchInput());

            // Fields of the search model are copied into the presenter's SearchParams before both
            // objects are sent as extras.
            final SearchModel data = presenter.getSearchModel();
            final SearchParams params = presenter.getSearchFragment();

            params.setChildren(data.getNrAdults());
            params.setAdults(data.getNrRooms());

            params.setCheckInDay(data.getCheckinDay());
            params.setCheckInMonth(data.getCheckinMonth());
            params.setCheckInYear(data.getCheckinYear());

            params.setCheckOutDay(data.getCheckoutDay());
            params.setCheckOutMonth(data.getCheckoutMonth());
            params.setCheckOutYear(data.getCheckoutYear());

            hotelDetail.putExtra("search_model", data);
            hotelDetail.putExtra("search_params", params);

            // The adapter's cached image view for this hotel is passed along for the entry
            // animation. Without one, the extra is left out.
            final View markerView = markerAdapter.findInfoView(marker);
            if (markerView != null) {
                final AnimatorParams animatorParams = new AnimatorParams(1);
                animatorParams.setView(markerView);
                hotelDetail.putExtra("view_animator", animatorParams);
            }

            // Suppresses the system transition for the detail screen.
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

        // With several hotels, the destination goes in the second title slot, followed by the
        // guest and date summary. A single hotel shows only the destination, in the first slot.
        final String destination = presenter.getSearchLabel();
        if (presenter.getHotels().size() > 1) {
            toolbarController.setTitles(null, destination, buildSearchTitle());
        } else {
            toolbarController.setTitles(destination, null, null);
        }

        toolbarController.setNavigationIcon(android.support.v4.content.ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_back_white_24dp));
        toolbarController.getToolbar().setNavigationOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(final View v) {
                onBackPressed();
            }
        });
    }

    private void setupMap() {
        final GoogleMapOptions options = new GoogleMapOptions()
                .mapType(GoogleMap.MAP_TYPE_NORMAL)
                .compassEnabled(true)
                .rotateGesturesEnabled(true)
                .zoomGesturesEnabled(true);
        // An existing fragment under R.id.map is reused, for example one the fragment manager
        // restores after recreation. The options apply only when a new fragment is created here.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance(options);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.map, mapFragment)
                    .commit();
        }
        // onMapReady runs once the map is available.
        mapFragment.getMapAsync(this);
    }

    /**
     * Zoom depends on the presenter's full hotel count, not the filtered list. One hotel gives 15;
     * with three hotels of which only one has a position, the camera still uses 10, centred on
     * that one.
     */
    private CameraUpdate addHotelMarkers(final GoogleMap map, final List<HotelListItem> hotels) {
        // A single hotel is shown closer than a list of hotels
        final CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                .zoom(presenter.getHotels().size() == 1 ? 15.0F : 10.0F)
                .target(hotels.get(0).getPosition())
                .build());

        clusterManager = new ClusterManager<>(this, map);
        // clusterManager must already be assigned here, because HotelClusterRenderer reads the
        // field in its constructor.
        clusterManager.setRenderer(new HotelClusterRenderer(map));
        clusterManager.addItems(hotels);
        return update;
    }

    /**
     * For 1 adult, check-in day 5 and check-out day 8, this yields "1 " plus the singular adult
     * string, then ", ", the short check-in month name, " 5-", the short check-out month name and
     * " 8". Any other count uses the plural string.
     */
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

    /**
     * Returns a new list, possibly empty but never null. It keeps the presenter's order, so the
     * first hotel with a position becomes the camera target.
     */
    private List<HotelListItem> filterHotelsWithPosition() {
        final List<HotelListItem> hotelsWithPoint = new ArrayList<>();
        for (HotelListItem hotel : presenter.getHotels()) {
            if (hotel.getPosition() != null) {
                hotelsWithPoint.add(hotel);
            }
        }
        return hotelsWithPoint;
    }

    /**
     * Renders each hotel item with the location icon and with the hotel URI as the marker title,
     * which is the key every lookup on this screen uses.
     */
    private class HotelClusterRenderer extends DefaultClusterRenderer<HotelListItem> {
        public HotelClusterRenderer(final GoogleMap map) {
            super(getApplicationContext(), map, clusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(final HotelListItem hotel, final MarkerOptions markerOptions) {
            markerOptions.title(hotel.getUri())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_48px));
            super.onBeforeClusterItemRendered(hotel, markerOptions);
        }
    }
}
