/*
 * Holds the results header row and looks up its total-prices TextView once at construction, so
 * binding can set the text without repeating the lookup.
 */
package com.lornenia.android.view.fragments.search.results;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lornenia.android.R;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    TextView totalPricesText;

    HeaderViewHolder(View v) {
        super(v);

        totalPricesText = (TextView) v.findViewById(R.id.total_prices_msg);
    }
}
