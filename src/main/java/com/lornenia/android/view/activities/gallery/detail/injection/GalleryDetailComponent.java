/*
 * Declares the single injection entry point for a GalleryDetailActivity.
 */
package com.lornenia.android.view.activities.gallery.detail.injection;

import com.lornenia.android.view.activities.gallery.detail.GalleryDetailActivity;

/** Component layer */
public interface GalleryDetailComponent {

    void inject(GalleryDetailActivity activity);
}
