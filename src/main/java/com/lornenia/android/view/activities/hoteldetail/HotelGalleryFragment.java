/*
 * Renders one page of an image pager. newInstance packs the whole URL list, the page position and
 * a fullscreen flag into the arguments. onCreateView then picks the URL at that position and shows
 * it center-cropped.
 */
package com.lornenia.android.view.activities.hoteldetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornenia.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the hotel/room image pager. Real images open the gallery on a click; the
 * "dummyUrl" page of a hotel without images shows the placeholder.
 */
public class HotelGalleryFragment extends Fragment {

    List<String> imageUrls;

    public static HotelGalleryFragment newInstance(List<String> imageUrls, int position, boolean fullscreen) {
        HotelGalleryFragment fragment = new HotelGalleryFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because Bundle.putStringArrayList takes that type.
        args.putStringArrayList("gallery_images_urls_dataset", new ArrayList<>(imageUrls));
        args.putInt("gallery_image_position", position);
        args.putBoolean("gallery_fullscreen", fullscreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageUrls = getArguments().getStringArrayList("gallery_images_urls_dataset");
        // The position must index the list; a position out of range throws here.
        String url = imageUrls.get(getArguments().getInt("gallery_image_position"));

        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This sentinel URL is never loaded; the placeholder image is shown instead.
        if ("dummyUrl".equals(url)) {
            imageView.setImageResource(R.drawable.placeholder_hotel_detail_room);
        } else {
            Glide.with(this).load(url).placeholder(R.drawable.placeholder_hotel_detail_room).centerCrop().into(imageView);
        }
        // The click handler is attached only when the fullscreen flag is true, placeholder pages
        // included.
        if (getArguments().getBoolean("gallery_fullscreen")) {
            imageView.setOnClickListener(new GClosure(this));
        }
        return imageView;
    }
}
