/*
 * Keeps the grid's URL list and moves it in and out of Bundles under the key
 * "gallery_images_urls_dataset". restoreState replaces the list only when that key is present, and
 * saveState writes a copy only when a list exists. getImageUrls never returns null: with no list
 * it returns a new empty one each call, so changes to that fallback are not kept.
 */
package com.lornenia.android.view.activities.gallery.grid;

import android.os.Bundle;

import com.lornenia.android.view.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GalleryGridPresenterImpl extends BasePresenter<GalleryGridView> implements GalleryGridPresenter {
    private List<String> imageUrls;

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        if (state != null) {
            if (state.containsKey("gallery_images_urls_dataset")) {
                this.imageUrls = state.getStringArrayList("gallery_images_urls_dataset");
            }
        }
    }

    @Override
    public void saveState(Bundle state) {
        super.saveState(state);
        if (imageUrls != null) {
            state.putStringArrayList("gallery_images_urls_dataset", new ArrayList<>(imageUrls));
        }
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls != null ? imageUrls : new ArrayList<String>();
    }
}
