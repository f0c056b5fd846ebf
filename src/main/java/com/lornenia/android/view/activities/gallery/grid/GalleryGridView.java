/*
 * Marker view type the grid presenter attaches to; it declares no methods.
 */
package com.lornenia.android.view.activities.gallery.grid;

import com.lornenia.android.view.mvp.MvpView;

interface GalleryGridView extends MvpView {
}
