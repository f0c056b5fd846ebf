/*
 * A TabLayout for three tabs that keeps a ViewPager's page in step with the selected tab and
 * switches each tab's icon between a bright and a dimmed tint. Selecting a tab recolours the icons
 * and then moves the pager. Reselecting the current tab scrolls the first page's fragment to the
 * top or refreshes the second page's fragment. The pager must be supplied through setViewPager
 * before any tab is selected, and any call to addOnTabSelectedListener registers only the internal
 * listener.
 */
package com.lornenia.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.view.activities.bookings2.FlightsFragment;
import com.lornenia.android.view.activities.home.HomeActivity;
import com.lornenia.android.view.components.helpers.UiHelper;

public class LorneniaTabLayout extends TabLayout {

	/**
	 * Set by setViewPager; every listener callback reads it.
	 */
	private ViewPager viewPager;

	/**
	 * Held in a field so the same instance is registered whatever listener
	 * addOnTabSelectedListener receives.
	 */
	final OnTabSelectedListener tabSelectedListener = new OnTabSelectedListener() { //Listener which updates the scrolling view pager
		@Override
		public void onTabSelected(Tab tab) {
			// Icons are updated before the page changes, so both follow the same position.
			updateTabIcons(tab.getPosition());
			viewPager.setCurrentItem(tab.getPosition());
		}

		@Override
		public void onTabUnselected(Tab tab) {

		}

		@Override
		public void onTabReselected(Tab tab) { //Handles a repeated click on the selected tab item
			// Gets the fragment for the pager's current page from its adapter; the cast assumes
			// the adapter's items are support Fragments.
			Fragment fragment = (Fragment)viewPager.getAdapter().
					instantiateItem(viewPager, viewPager.getCurrentItem());

			// The action runs only for an added fragment of the expected type at that position;
			// any other position or type does nothing.
			if (fragment != null && fragment.isAdded() && tab.getPosition() == 0) { //scroll up if home tab has been double-clicked
				if (fragment instanceof HomeActivity)
					((HomeActivity) fragment).scrollToTop();
			} else if(fragment != null && fragment.isAdded() && tab.getPosition() == 1) { //refresh if the flights tab has been double-clicked
				if (fragment instanceof FlightsFragment)
					((FlightsFragment) fragment).refresh();
			}
		}
	};

	public LorneniaTabLayout(Context context) {
		super(context);
	}

	public LorneniaTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Field initializers run once super returns, so the tinted drawables exist by the time
	 * updateTabIcons runs here; the other two constructors skip this initial colouring.
	 */
	public LorneniaTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		updateTabIcons(getSelectedTabPosition());
	}

	@Override
	public void addOnTabSelectedListener(OnTabSelectedListener listener) {
		// The argument is ignored and the internal listener is registered in its place.
		super.addOnTabSelectedListener(tabSelectedListener);
	}

	/**
	 * Each drawable is loaded once per layout through the application context, white100 for the
	 * selected tab and white70 for the others.
	 */
	private final Drawable hotelActive = UiHelper.
			loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R
					.drawable.ic_tabs_hotel, R.color.white100, true);
	private final Drawable flightsActive = UiHelper.
			loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R
					.drawable.ic_tabs_flights, R.color.white100, true);
	private final Drawable profileActive = UiHelper.
			loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R
					.drawable.ic_tabs_profile, R.color.white100, true);
	private final Drawable hotelInactive = UiHelper.
			loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R
					.drawable.ic_tabs_hotel, R.color.white70, true);
	private final Drawable flightsInactive = UiHelper.
			loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R
					.drawable.ic_tabs_flights, R.color.white70, true);
	private final Drawable profileInactive = UiHelper.
			loadTintedDrawable(LorneniaApplication.getInstance().getApplicationContext(), R
					.drawable.ic_tabs_profile, R.color.white70, true);

	/**
	 * Needs at least three tabs; e.g. position 1 gives the flights icon the white100 tint and the
	 * other two white70, while any position outside 0 to 2 leaves all icons as they were.
	 */
	public void updateTabIcons(int position) {
		if (position == 0) { //init for Hotels tab
			getTabAt(0).setIcon(hotelActive);
			getTabAt(1).setIcon(flightsInactive);
			getTabAt(2).setIcon(profileInactive);
		} else if (position == 1) { //init for Flights tab
			getTabAt(0).setIcon(hotelInactive);
			getTabAt(1).setIcon(flightsActive);
			getTabAt(2).setIcon(profileInactive);
		} else if (position == 2) { //init for Profile tab
			getTabAt(0).setIcon(hotelInactive);
			getTabAt(1).setIcon(flightsInactive);
			getTabAt(2).setIcon(profileActive);
		}
	}

	/**
	 * Must be called before the first tab selection or reselection, since the listener reads this
	 * field without a null check.
	 */
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
}
