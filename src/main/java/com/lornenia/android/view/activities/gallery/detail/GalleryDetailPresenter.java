/*
 * Gallery presenter contract: image URLs, zero-based start position, image count and a settable
 * one-based current page.
 */
package com.lornenia.android.view.activities.gallery.detail;

import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

public interface GalleryDetailPresenter extends MvpPresenter<GalleryDetailView> {
    List<String> getImageUrls();

    void setCurrentPage(int currentPage);

    int getPosition();

    int getCount();

    int getCurrentPage();
}
