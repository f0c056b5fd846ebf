/*
 * Supplies the gallery grid presenter; each providePresenter call returns a new
 * GalleryGridPresenterImpl, so any sharing comes from the caller.
 */
package com.lornenia.android.view.activities.gallery.grid.di;

import com.lornenia.android.view.activities.gallery.grid.GalleryGridPresenter;
import com.lornenia.android.view.activities.gallery.grid.GalleryGridPresenterImpl;

public class GalleryGridModule {

    GalleryGridPresenter providePresenter() {
        return new GalleryGridPresenterImpl();
    }

}
