/*
 * Shows one image URL full-screen in an ImageView built in code. newInstance stores the URL in the
 * fragment arguments, and onCreateView loads it with Glide, fitted and centered, with a
 * placeholder while loading.
 */
package com.lornenia.android.view.activities.gallery.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornenia.android.R;

/**
 * One full-screen image of the gallery pager.
 */
public class GalleryDetailFragment extends Fragment {

    public static GalleryDetailFragment newInstance(String url) {
        GalleryDetailFragment fragment = new GalleryDetailFragment();
        Bundle args = new Bundle();
        // The framework keeps the arguments when it recreates the fragment, which constructor
        // parameters would not survive.
        args.putString("gallery_image_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A fragment not made through newInstance has no arguments and fails here.
        Glide.with(this).load(getArguments().getString("gallery_image_url"))
                .placeholder(R.drawable.placeholder_hotel_detail_room).fitCenter().into(imageView);
        return imageView;
    }
}
