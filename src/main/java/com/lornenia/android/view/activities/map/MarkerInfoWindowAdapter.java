/*
 * Draws a custom info window for titled hotel markers and redraws it once the hotel's image has
 * loaded. getInfoWindow inflates a fresh layout, fills the image, name, rating and price from the
 * presenter using the marker title, and keeps the image view per hotel so MapActivity can animate
 * from it. The map draws info windows as a snapshot, so an image that arrives later would not
 * appear on its own. When Glide delivers the image, the adapter hides and reshows the marker's
 * window, which rebuilds it. refreshedHotelId stops that rebuild from triggering yet another one.
 */
package com.lornenia.android.view.activities.map;

import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;

import java.util.HashMap;

class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private final MapPresenter markerPresenter;
    /**
     * Image view of the latest window built for each hotel id; each rebuild replaces the entry.
     */
    private final HashMap<String, View> infoViews;
    /**
     * Hotel id whose window was just reshown after an image load. It is cleared when the reshown
     * window's own load completes.
     */
    private String refreshedHotelId;

    MarkerInfoWindowAdapter(MapPresenter markerPresenter) {
        this.markerPresenter = markerPresenter;
        infoViews = new HashMap<>();
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // Untitled markers get null, so the map falls back to getInfoContents.
        View root = null;
        final String hotelId = marker.getTitle();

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

            // Stores the image view rather than the whole window.
            infoViews.put(hotelId, image);
        }

        return root;
    }

    @Override
    public View getInfoContents(final Marker marker) {
        // Reopens a shown info window so that it is drawn again
        if (marker != null && marker.isInfoWindowShown()) {
            // Hiding and then showing makes the map call getInfoWindow again, which produces a new
            // snapshot. Untitled markers stay hidden.
            marker.hideInfoWindow();
            if (marker.getTitle() != null) {
                marker.showInfoWindow();
            }
        }
        return null;
    }

    View findInfoView(final Marker marker) {
        final String hotelId = marker.getTitle();

        View returnedView = null;
        // Null when the marker is untitled or its window was never built.
        if (hotelId != null && infoViews.containsKey(hotelId)) {
            returnedView = infoViews.get(hotelId);
        }

        return returnedView;
    }

    private void loadImage(final AppCompatImageView image, final Uri uri, final Marker marker) {
        if (uri != null) {
            Glide
                    .with(LorneniaApplication.getInstance().getApplicationContext())
                    .load(uri)
                    .crossFade()
                    .placeholder(R.drawable.placeholder_hotel_detail_room)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new GlideDrawableImageViewTarget(image) {
                        @Override
                        public void onResourceReady(final GlideDrawable resource,
                                final GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            // Refresh the info window once the image is loaded
                            if (refreshedHotelId != null && refreshedHotelId.equals(marker.getTitle())) {
                                refreshedHotelId = null;
                            } else {
                                // For hotel h1, the first load finds refreshedHotelId null, stores
                                // h1 and reshows the window. The rebuilt window starts another
                                // load, whose completion finds h1, clears it and does not reshow
                                // again.
                                refreshedHotelId = marker.getTitle();
                                MarkerInfoWindowAdapter.this.getInfoContents(marker);
                            }
                        }
                    });
        }
    }

    private void setText(final TextView price, final String stringToSet) {
        price.setText(stringToSet);
    }

    private void setRating(final RatingBar rating, final float numStars) {
        // For 3.5 the bar gets 4 stars, a max of 4 and half-star steps, showing 3.5. Zero or
        // negative ratings show a single empty star.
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
        // A null value hides the view with GONE, so it takes no space in the window.
        if (stringToSet != null) {
            location.setText(stringToSet);
            location.setVisibility(View.VISIBLE);
        } else {
            location.setVisibility(View.GONE);
        }
    }
}
