/*
 * Operations the home screen calls on its presenter, implemented by HomePresenter. Until setupList
 * has wired the recycler and adapter, location changes and reload skip list work. Hotel loading on
 * a location change also waits until the session check started by refreshSession has ended.
 */
package com.lornenia.android.view.activities.home;

import android.location.Location;
import android.support.v7.widget.RecyclerView;

import com.lornenia.android.data.model.pojos.booking.Booking;
import com.lornenia.android.data.model.pojos.hotels.HotelListItem;
import com.lornenia.android.data.model.pojos.search.SearchBody;
import com.lornenia.android.view.components.recycler.AbstractRecyclerAdapter;
import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

/**
 * Presenter contract for the home screen
 */

public interface HomeView extends MvpPresenter<HomeListener> {

    void refreshSession();

    void onLocationChanged(Location location);

    void setupList(RecyclerView recyclerView, AbstractRecyclerAdapter<HotelListItem> adapter);

    void loadBookings();

    List<Booking> getBookings();

    SearchBody getSearchBody();

    void reload();
}
