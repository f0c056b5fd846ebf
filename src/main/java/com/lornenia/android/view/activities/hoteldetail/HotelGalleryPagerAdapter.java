/*
 * Pager adapter that creates one HotelGalleryFragment page per image URL. Each page receives the
 * full URL list, its own position and the fullscreen flag. As a FragmentStatePagerAdapter, it may
 * drop pages that are off screen and build them again through getItem.
 */
package com.lornenia.android.view.activities.hoteldetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class HotelGalleryPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> imageUrls;
    private final boolean fullscreen;

    public HotelGalleryPagerAdapter(FragmentManager fm, List<String> imageUrls, boolean fullscreen) {
        super(fm);
        this.imageUrls = imageUrls;
        this.fullscreen = fullscreen;
    }

    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list gives a pager with no pages.
        return imageUrls.size();
    }

    @Override
    public Fragment getItem(int position) {
        return HotelGalleryFragment.newInstance(imageUrls, position, fullscreen);
    }

}
