/*
 * Marker view type for the gallery screen; adds no methods.
 */
package com.lornenia.android.view.activities.gallery.detail;

import com.lornenia.android.view.mvp.MvpView;

public interface GalleryDetailView extends MvpView {
}
