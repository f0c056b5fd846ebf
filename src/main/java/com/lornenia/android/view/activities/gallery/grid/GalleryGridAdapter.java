/*
 * Binds a list of image URLs to a RecyclerView whose row 0 is a header and whose later rows are
 * images. getItemCount and getItemViewType reserve position 0 for the header, and bindImage shifts
 * every other position down by one to index the list. For example, with 3 URLs there are 4 rows;
 * tapping row 2 loads and reports URL index 1 through OnImageClickListener. isHeaderPosition is
 * static so GalleryGridRecyclerView's span lookup can use the same rule.
 */
package com.lornenia.android.view.activities.gallery.grid;

import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;

public class GalleryGridAdapter extends RecyclerView.Adapter<GalleryGridAdapter.ImageViewHolder> {
    /**
     * Held by reference, not copied, and indexed as adapter position minus one.
     */
    private final List<String> imageUrls;
    /**
     * May be null; taps are then ignored.
     */
    private final OnImageClickListener listener;

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        bindImage(holder, position);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    interface OnImageClickListener {
        void onImageClick(int position);
    }

    public GalleryGridAdapter(List<String> imageUrls, OnImageClickListener listener) {
        this.imageUrls = imageUrls;
        this.listener = listener;
    }

    /**
     * Must match getItemViewType, which also treats only position 0 as the header.
     */
    static boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        final View view;
        // View type 1 is the header, as returned by getItemViewType for position 0; any other type
        // inflates the image cell.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_detail_gallery_fragment_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_detail_gallery_fragment, parent, false);
        }
        return new ImageViewHolder(view);
    }

    public void bindImage(ImageViewHolder holder, final int position) {
        // Uses the holder's current adapter position rather than the position argument. The value
        // is captured as final so the click listener reports the index the row was bound with.
        // Header rows are left unbound.
        final int adapterPosition = holder.getAdapterPosition();
        // Position 0 is the header, so image indices are shifted by one
        if (adapterPosition != 0) {
            final Uri uri = Uri.parse(imageUrls.get(adapterPosition - 1));
            // Loading with the application context ties the request to the application's lifecycle
            // rather than the activity's. The same drawable serves as placeholder and error image,
            // and a thumbnail at one tenth of the size is shown first.
            Glide.with(LorneniaApplication.getInstance().getApplicationContext())
                    .load(uri)
                    .placeholder(R.drawable.placeholder_hotel_detail_room)
                    .error(R.drawable.placeholder_hotel_detail_room)
                    .thumbnail(0.1f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
            holder.imageView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(adapterPosition - 1);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still yields one item.
        return imageUrls.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks the header and 2 marks an image, matching createImageViewHolder.
        return position == 0 ? 1 : 2;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;

        ImageViewHolder(View view) {
            super(view);
            // bindImage never uses this view for the header row.
            imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
        }
    }
}
