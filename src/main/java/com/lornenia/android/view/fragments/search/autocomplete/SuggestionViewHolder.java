/*
 * Row holder for one autocomplete suggestion: bindViews looks up the icon and the name, region,
 * country and properties views by id and keeps them in public fields, which SuggestionsAdapter
 * writes when binding a suggestion.
 */
package com.lornenia.android.view.fragments.search.autocomplete;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.view.components.recycler.holders.BaseViewHolder;

public class SuggestionViewHolder extends BaseViewHolder {

    public ImageView icon;
    public TextView nameView;
    public TextView regionView;
    public TextView countryView;
    public TextView propertiesView;

    public SuggestionViewHolder(View itemLayoutView) {
        super(itemLayoutView);
    }

    @Override
    protected void bindViews(View itemLayoutView) {
        // The superclass binding runs first; the fields stay null until this method has run.
        super.bindViews(itemLayoutView);

        icon = (ImageView) itemLayoutView.findViewById(R.id.suggestion_icon);

        nameView = (TextView) itemLayoutView.findViewById(R.id.suggestion_name);
        regionView = (TextView) itemLayoutView.findViewById(R.id.suggestion_region);
        countryView = (TextView) itemLayoutView.findViewById(R.id.suggestion_country);
        propertiesView = (TextView) itemLayoutView.findViewById(R.id.suggestion_properties);
    }
}
