/*
 * Holds gallery state taken from a Bundle: restoreState reads the URL list and start position,
 * then derives the one-based current page and the count; saveState writes the list and position
 * back under the same keys.
 */
package com.lornenia.android.view.activities.gallery.detail;

import android.os.Bundle;

import com.lornenia.android.view.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GalleryDetailPresenterImpl extends BasePresenter<GalleryDetailView> implements GalleryDetailPresenter {
    private List<String> imageUrls;
    private int position;
    private int currentPage;
    private int count;

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Each key is read only if present, so a missing key keeps the earlier value; the list
        // must come from this or a prior call before its size is taken.
        if (bundle != null) {
            if (bundle.containsKey("gallery_images_urls_dataset")) {
                imageUrls = bundle.getStringArrayList("gallery_images_urls_dataset");
            }

            if (bundle.containsKey("gallery_image_position")) {
                position = bundle.getInt("gallery_image_position", 0);
            }
        }
        // Start position 2 gives current page 3.
        currentPage = position + 1;
        count = imageUrls.size();
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // Copied into a new ArrayList because putStringArrayList takes that concrete type;
        // setCurrentPage never changes position, so the restored position is what gets saved.
        bundle.putStringArrayList("gallery_images_urls_dataset", new ArrayList<>(imageUrls));
        bundle.putInt("gallery_image_position", position);
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
