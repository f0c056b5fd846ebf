package com.lornenia.android.view.activities.map;

import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.e_2;
import com.google.android.gms.maps.model.h;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;

import java.util.HashMap;

class MarkerInfoWindowAdapter implements com.google.android.gms.maps.c_2.a_2 {
    private final MapPresenter markerPresenter;
    private final HashMap<String, View> infoViews;

    MarkerInfoWindowAdapter(MapPresenter markerPresenter) {
        this.markerPresenter = markerPresenter;
        infoViews = new HashMap<>();
    }

    @Override
    public View a(final h marker) {
        View root = null;
        final String hotelId = marker.c();

        if (hotelId != null) {
            root = LayoutInflater
                    .from(LorneniaApplication.getInstance())
                    .inflate(R.layout.map_marker_info_window, null);

            final AppCompatImageView image = (AppCompatImageView) root.findViewById(R.id.info_window_image);
            final TextView title = (TextView) root.findViewById(R.id.info_window_title);
            final RatingBar rating = (RatingBar) root.findViewById(R.id.info_window_rating);
            final TextView price = (TextView) root.findViewById(R.id.info_window_price);

            loadImage(image, markerPresenter.getHotelImage(hotelId), marker);
            setText(title, markerPresenter.getHotelName(hotelId));
            setRating(rating, markerPresenter.getHotelRating(hotelId));
            setTextOrHide(price, markerPresenter.getHotelPrice(hotelId));

            infoViews.put(hotelId, image);
        }

        return root;
    }

    @Override
    public View b(final h marker) {
        // Reopens a shown info window so that it is drawn again
        if (marker != null && marker.f()) {
            marker.e();
            if (marker.c() != null) {
                marker.d();
            }
        }
        return null;
    }

    View findInfoView(final h marker) {
        final String hotelId = marker.c();

        View returnedView = null;
        if (hotelId != null && infoViews.containsKey(hotelId)) {
            returnedView = infoViews.get(hotelId);
        }

        return returnedView;
    }

    private void loadImage(final AppCompatImageView image, final Uri uri, final h marker) {
        if (uri != null) {
            e_2
                    .b(LorneniaApplication.getInstance().getApplicationContext())
                    .a(uri)
                    .c()
                    .a(R.drawable.placeholder_hotel_detail_room)
                    .a(com.bumptech.glide.load.b.b_2.ALL)
                    .a(new com.bumptech.glide.g.b.d(image) {
                        @Override
                        public void a(final com.bumptech.glide.load.resource.a.b_2 resource,
                                final com.bumptech.glide.g.a.c_2<? super com.bumptech.glide.load.resource.a.b_2> glideAnimation) {
                            super.a(resource, glideAnimation);
                            // Refresh the info window once the image is loaded
                            MarkerInfoWindowAdapter.this.b(marker);
                        }
                    });
        }
    }

    private void setText(final TextView price, final String stringToSet) {
        price.setText(stringToSet);
    }

    private void setRating(final RatingBar rating, final float numStars) {
        if (numStars > 0) {
            final int rem = Double.valueOf(Math.ceil(numStars)).intValue();
            rating.setMax(rem);
            rating.setNumStars(rem);
            rating.setStepSize(0.5f);
            rating.setRating(numStars);
        } else {
            rating.setNumStars(1);
            rating.setRating(0);
        }
    }

    private void setTextOrHide(final TextView location, final String stringToSet) {
        if (stringToSet != null) {
            location.setText(stringToSet);
            location.setVisibility(View.VISIBLE);
        } else {
            location.setVisibility(View.GONE);
        }
    }
}
