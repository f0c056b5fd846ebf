/*
 * Holds the title TextView of an option list header row, looked up once when the holder is
 * created.
 */
package com.lornenia.android.view.components.options;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornenia.android.R;

/**
 * Title row of an option list (list_item_option_header).
 */
public class OptionHeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public OptionHeaderViewHolder(View itemView) {
        super(itemView);
        // This is null when the inflated row has no view with this id.
        titleView = itemView.findViewById(R.id.option_header_title);
    }
}
