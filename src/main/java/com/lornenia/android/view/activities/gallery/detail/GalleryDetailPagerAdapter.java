/*
 * Feeds the gallery pager: each page is a GalleryDetailFragment built from the URL at that index,
 * and the page count is read live from the list passed in.
 */
package com.lornenia.android.view.activities.gallery.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class GalleryDetailPagerAdapter extends FragmentPagerAdapter {

    private final List<String> imageUrls;

    GalleryDetailPagerAdapter(FragmentManager fm, List<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        return GalleryDetailFragment.newInstance(imageUrls.get(position));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }
}
