/*
 * Injection contract for GalleryGridActivity; DaggerGalleryGridComponent implements it by
 * delegating to a members injector.
 */
package com.lornenia.android.view.activities.gallery.grid.di;

import com.lornenia.android.view.activities.gallery.grid.GalleryGridActivity;

public interface GalleryGridComponent {
    void inject(GalleryGridActivity galleryGridActivity);
}
