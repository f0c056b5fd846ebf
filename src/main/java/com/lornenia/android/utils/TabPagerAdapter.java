/*
 * Feeds a tabbed pager three pages: the constructor loads three titles from string resources,
 * getCount reports how many titles exist, getPageTitle returns the title at a position, and
 * getItem builds the fragment for that position. The title order and the switch in getItem must
 * stay aligned, because positions 0, 1 and 2 index both. refreshTitles rebuilds the list from a
 * given Context's resources and notifies the pager so the labels redraw.
 */
package com.lornenia.android.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lornenia.android.R;
import com.lornenia.android.view.activities.account.AccountFragment;
import com.lornenia.android.view.activities.bookings2.FlightsFragment;
import com.lornenia.android.view.activities.home.HomeActivity;
import com.lornenia.android.view.fragments.form.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * The list order defines tab positions, and its size is the page count.
     */
    private final List<String> tabTitles;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        tabTitles = new ArrayList<>();
        tabTitles.add(context.getResources().getString(R.string.tab_title_hotels));
        tabTitles.add(context.getResources().getString(R.string.tab_title_flights));
        tabTitles.add(context.getResources().getString(R.string.tab_title_profile));
    }

    // Creates the fragment shown at the given tab position
    @Override
    public Fragment getItem(int position) {
        // Every branch assigns a BaseFragment subtype. FragmentPagerAdapter calls this only when
        // it does not already hold a fragment for that position.
        BaseFragment f = null;

        switch (position) {
            case 0:
                f = new HomeActivity();
                break;
            case 1:
                f = new FlightsFragment();
                break;
            case 2:
                f = new AccountFragment();
                break;
        }

        return f;
    }

    // Tab title for the given position
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    public boolean isRefreshable() {
        return true;
    }

    // Number of tabs
    @Override
    public int getCount() {
        return tabTitles.size();
    }

    public void refreshTitles(Context context) {
        tabTitles.clear();
        tabTitles.add(context.getResources().getString(R.string.tab_title_hotels));
        tabTitles.add(context.getResources().getString(R.string.tab_title_flights));
        tabTitles.add(context.getResources().getString(R.string.tab_title_profile));
        // Without this notification the pager keeps showing the old titles.
        notifyDataSetChanged();
    }
}
