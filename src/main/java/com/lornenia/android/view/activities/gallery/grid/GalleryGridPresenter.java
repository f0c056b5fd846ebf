/*
 * Presenter contract for the grid screen, exposing the URL list to display.
 */
package com.lornenia.android.view.activities.gallery.grid;

import com.lornenia.android.view.mvp.MvpPresenter;

import java.util.List;

public interface GalleryGridPresenter extends MvpPresenter<GalleryGridView> {
    List<String> getImageUrls();
}
