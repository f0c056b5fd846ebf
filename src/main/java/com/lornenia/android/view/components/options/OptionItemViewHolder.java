/*
 * Holds the text and container views of an option list row, looked up once when the holder is
 * created so binding can reuse them.
 */
package com.lornenia.android.view.components.options;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornenia.android.R;

/**
 * Clickable option row of an option list (list_item_option_item).
 */
public class OptionItemViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    public View container;

    public OptionItemViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.option_item_text);
        // Either field is null when the inflated row lacks that id.
        container = itemView.findViewById(R.id.option_item_container);
    }
}
