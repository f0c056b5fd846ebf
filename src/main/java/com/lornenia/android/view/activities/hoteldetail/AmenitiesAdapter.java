/*
 * Feeds a list of hotel attribute groups to an AdapterView, one row per group. Each row shows the
 * group label, a tinted icon chosen from the group key, and the group's entity labels joined with
 * commas. Rows are recycled through a holder stored in the view tag, so every field of the holder
 * is reset on each bind.
 */
package com.lornenia.android.view.activities.hoteldetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.data.model.pojos.hotels.attributes.AttributesEntity;
import com.lornenia.android.data.model.pojos.hotels.attributes.HotelAttributes;
import com.lornenia.android.utils.AppUtils;
import com.lornenia.android.view.components.helpers.UiHelper;

import java.util.List;

public class AmenitiesAdapter extends BaseAdapter {

    private final List<HotelAttributes> attributes;
    private LayoutInflater inflater = null;

    public AmenitiesAdapter(Activity activity, List<HotelAttributes> attributes) {
        this.attributes = attributes;
        // The inflater is fetched once here; the list is kept by reference, so outside changes to
        // it show up on the next bind.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.attributes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.attributes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AmenitiesViewHolder holder;
        // A new row inflates the layout and stores its holder in the tag; a recycled row reuses
        // that holder.
        if (convertView == null) {
            convertView = inflater.inflate(com.lornenia.android.R.layout.amenities_hotel_detail_item,
                    parent, false);
            holder = new AmenitiesViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (AmenitiesViewHolder) convertView.getTag();

        final HotelAttributes attributes = this.attributes.get(position);

        holder.label.setText(attributes.getLabel());
        int amenitiesIcon = AppUtils.FacilityIcons.getIconResource(attributes.getKey());
        // A resource id of zero or less means the key has no icon; the image is then cleared so a
        // recycled row does not keep the previous group's icon.
        if (amenitiesIcon > 0) {
            Drawable tinted_icon = UiHelper.loadTintedDrawable(
                    LorneniaApplication.getInstance().getApplicationContext(),
                    amenitiesIcon,
                    R.color.black54, true);

            holder.icon.setImageDrawable(tinted_icon);
        } else {
            holder.icon.setImageDrawable(null);
        }

        List<AttributesEntity> entities = attributes.getAttributes();
        String stringEntities;
        StringBuilder sb = new StringBuilder();
        for (AttributesEntity entity : entities) {
            String val = entity.getLabel() + ", ";
            sb.append(val);
        }
        // Each label is followed by ", ", so the last two characters are cut. Example: Pool and
        // Spa give "Pool, Spa, ", then "Pool, Spa"; an empty list leaves an empty buffer and empty
        // text.
        if (sb.length() > 2) {
            stringEntities = sb.substring(0, sb.length() - 2);
            holder.entitiesText.setText(stringEntities);
        } else {
            holder.entitiesText.setText("");
        }

        return convertView;
    }

    static class AmenitiesViewHolder {
        public TextView label;
        public TextView entitiesText;
        public ImageView icon;

        public AmenitiesViewHolder(View row) {
            this.label = (TextView) row.findViewById(R.id.amenitiesFacilities);
            this.entitiesText = (TextView) row.findViewById(R.id.amenitiesFacilitiesEntity);
            this.icon = (ImageView) row.findViewById(R.id.amenitiesImage);
        }
    }
}
