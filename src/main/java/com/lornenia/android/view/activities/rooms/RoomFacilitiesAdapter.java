/*
 * Binds a list of room amenities into the two-column facilities grid of RoomDetailActivity. It
 * inflates one row layout per holder and picks the icon from each amenity's key.
 */
package com.lornenia.android.view.activities.rooms;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.hotels.rooms.RoomAmenities;
import com.lornenia.android.utils.AppUtils;
import com.lornenia.android.view.components.helpers.UiHelper;

import java.util.List;

class RoomFacilitiesAdapter extends RecyclerView.Adapter<FacilityViewHolder> {
    /**
     * The list is used as passed in, and the item count follows its size.
     */
    private final List<RoomAmenities> amenities;
    private final Activity activity;

    RoomFacilitiesAdapter(List<RoomAmenities> amenities, Activity activity) {
        this.amenities = amenities;
        this.activity = activity;
    }

    @Override
    public FacilityViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        final View view = LayoutInflater.from(activity)
                .inflate(R.layout.room_facilities_item_view, parent, false);
        return new FacilityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FacilityViewHolder holder, int position) {
        // Visibility is reset first because holders are reused, and a row hidden for an earlier
        // amenity would otherwise stay hidden. A positive icon id shows that icon with the label.
        // Failing that, a non-empty label gets the generic done icon. With neither, the row is
        // hidden.
        final int iconId = AppUtils.RoomAmenityIcons.getIconResource(amenities.get(position).getKey());
        holder.itemView.setVisibility(View.VISIBLE);
        if (iconId > 0) {
            holder.icon.setImageDrawable(UiHelper.loadTintedDrawable(activity, iconId, R.color.black26, true));
            holder.label.setText(amenities.get(position).getLabel());
        } else if (!amenities.get(position).getLabel().isEmpty()) {
            holder.icon.setImageDrawable(UiHelper.loadTintedDrawable(activity, R.drawable.ic_done, R.color.black26, false));
            holder.label.setText(amenities.get(position).getLabel());
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return amenities.size();
    }
}
