/*
 * Click listener that opens the gallery grid screen for a HotelGalleryFragment, passing that
 * fragment's image URLs as a string-list extra under the "gallery_images_urls_dataset" key and
 * turning off the activity transition animation.
 */
package com.lornenia.android.view.activities.hoteldetail;

import android.content.Intent;
import android.view.View;

import com.lornenia.android.view.activities.gallery.grid.GalleryGridActivity;

import java.util.ArrayList;

class GClosure implements View.OnClickListener {

    final HotelGalleryFragment fragment;

    GClosure(HotelGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), GalleryGridActivity.class);
        // The URLs are copied into a new ArrayList because putStringArrayListExtra accepts only an
        // ArrayList.
        intent.putStringArrayListExtra("gallery_images_urls_dataset",
                new ArrayList<>(fragment.imageUrls));
        fragment.startActivity(intent);
        // Passing 0 for both the enter and exit animations makes the switch to the grid instant.
        fragment.getActivity().overridePendingTransition(0, 0);
    }

}
