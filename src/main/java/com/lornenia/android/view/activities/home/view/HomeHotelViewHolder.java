/*
 * Holds the child views of one hotel list row. They are looked up once when the holder is created,
 * so binding a recycled row needs no further findViewById calls; the fields are public so the
 * adapter can set them directly.
 */
package com.lornenia.android.view.activities.home.view;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornenia.android.R;

public class HomeHotelViewHolder extends RecyclerView.ViewHolder {

    public AppCompatImageView image;
    public TextView name;
    public TextView city;
    public TextView distance;
    public TextView discount;
    public TextView price;

    /**
     * Each cast assumes the row layout uses these ids with these view types.
     */
    public HomeHotelViewHolder(View itemView) {
        super(itemView);
        image = (AppCompatImageView) itemView.findViewById(R.id.hp_hotel_img);
        name = (TextView) itemView.findViewById(R.id.hp_hotel_name);
        city = (TextView) itemView.findViewById(R.id.hp_hotel_city);
        distance = (TextView) itemView.findViewById(R.id.hp_hotel_distance);
        discount = (TextView) itemView.findViewById(R.id.hp_hotel_discount);
        price = (TextView) itemView.findViewById(R.id.hp_hotel_price);
    }
}
