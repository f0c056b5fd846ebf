package com.lornenia.android.view.activities.gallery.detail;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.v;

import java.util.List;

class GalleryDetailPagerAdapter extends v {

    private final List<String> imageUrls;

    GalleryDetailPagerAdapter(r fm, List<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public m a(int position) {
        return GalleryDetailFragment.newInstance(imageUrls.get(position));
    }

    @Override
    public int b() {
        return imageUrls.size();
    }
}
