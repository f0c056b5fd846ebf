/*
 * Supplies the detail screen's presenter, a new GalleryDetailPresenterImpl on each call.
 */
package com.lornenia.android.view.activities.gallery.detail.injection;

import com.lornenia.android.view.activities.gallery.detail.GalleryDetailPresenter;
import com.lornenia.android.view.activities.gallery.detail.GalleryDetailPresenterImpl;

/** Module layer */
public class GalleryDetailModule {

    /**
     * Package-private so PresenterFactory in this package can call it.
     */
    GalleryDetailPresenter providePresenter() {
        return new GalleryDetailPresenterImpl();
    }
}
