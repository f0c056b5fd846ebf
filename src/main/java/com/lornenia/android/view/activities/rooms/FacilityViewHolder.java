/*
 * Holds the icon and label views of one facility row. They are looked up once per inflated item,
 * so RoomFacilitiesAdapter can rebind them without searching the layout again.
 */
package com.lornenia.android.view.activities.rooms;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenia.android.R;

class FacilityViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;

    FacilityViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.facilitiesIcon);
        label = (TextView) itemView.findViewById(R.id.facilitiesLabel);
    }
}
