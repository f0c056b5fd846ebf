/*
 * Shows autocomplete results as a list whose row kind comes from each item's type string.
 * Headings, empty notices and separators get their own layouts, and every other content row is a
 * suggestion with an icon, name, region and country. Clicks on suggestion rows go to the
 * presenter's selectModel, while heading, empty and separator rows ignore clicks.
 */
package com.lornenia.android.view.fragments.search.autocomplete;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.search.Autocomplete;
import com.lornenia.android.utils.logging.AppLog;
import com.lornenia.android.view.components.helpers.UiHelper;
import com.lornenia.android.view.components.recycler.AbstractRecyclerAdapter;
import com.lornenia.android.view.components.recycler.holder.DividerViewHolder;

import java.util.List;

class SuggestionsAdapter
        extends AbstractRecyclerAdapter<Autocomplete> {

    /**
     * Receives the selected item on click.
     */
    private final SearchPresenter presenter;

    SuggestionsAdapter(SearchPresenter presenter,
                       List<Autocomplete> list,
                       Integer loadingLayoutId) {
        super(list, loadingLayoutId);
        this.presenter = presenter;
    }

    // View types: 2 content, 4 "did you mean", 5 empty, 6 separator, 7 last search
    @Override
    public int getItemViewType(int position) {
        // Only plain content rows (2) are refined; other types from the base adapter pass through
        // unchanged. An item with an unknown or null type stays 2 and renders as a suggestion. For
        // example, a "SEPARATOR" item at position 3 gives 6.
        int viewType = super.getItemViewType(position);
        if (viewType == 2 &&
                getItems() != null &&
                getItems().get(position) != null &&
                getItems().get(position).getType() != null) {

            if (getItems().get(position).getType()
                    .equals("DID_YOU_MEAN")) {
                viewType = 4;
            } else if (getItems().get(position).getType()
                    .equals("EMPTY")) {
                viewType = 5;
            } else if (getItems().get(position).getType()
                    .equals("SEPARATOR")) {
                viewType = 6;
            } else if (getItems().get(position).getType()
                    .equals("LAST_SEARCH")) {
                viewType = 7;
            }
        }
        return viewType;
    }

    @Override
    protected void onItemClick(View anchor, int position) {

        try {
            // The position is bounds-checked first, which leaves rows 2 and 7 as the clickable
            // ones; for example, a "LAST_SEARCH" item gives 7 and is selected.
            if (getItems() != null && position < getItems().size() &&
                    getItemViewType(position) != 4 &&
                    getItemViewType(position) != 5 &&
                    getItemViewType(position) != 6) {

                presenter.selectModel(getItems().get(position));

            }
        } catch (IllegalStateException ise) {
            // An IllegalStateException thrown during selection is logged instead of crashing the
            // list.
            AppLog.error("SuggestionsAdapter", "Error when trying to handle request" +
                    " error after saving the instance state.");
        }
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Both heading kinds share DividerViewHolder with different layouts and are not bound
        // later.
        if (viewType == 4) {
            View heading = inflater.inflate(
                    R.layout.list_item_search_autocomplete_did_you_mean, parent, false);
            holder = new DividerViewHolder(heading);
        } else if (viewType == 5) {
            View heading = inflater.inflate(
                    R.layout.list_item_search_autocomplete_empty, parent, false);
            holder = new DividerViewHolder(heading);
        } else if (viewType == 6) {
            View separator = inflater.inflate(
                    R.layout.list_item_search_autocomplete_separator, parent, false);
            holder = new SeparatorViewHolder(separator);
        } else {
            View view = inflater.inflate(
                    R.layout.list_item_search_autocomplete_suggestion, parent, false);
            holder = new SuggestionViewHolder(view);
        }
        return holder;
    }

    @Override
    protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on createContentViewHolder having built the matching holder for the same
        // type; types 4 and 5 are static layouts and are left unbound.
        if (getItemViewType(position) == 6) {

            ((SeparatorViewHolder) holder).label.setText(getItems().get(position).getName());

        } else if (getItemViewType(position) != 4 &&
                getItemViewType(position) != 5) {

            loadIcon(((SuggestionViewHolder) holder).icon, position);
            bindSuggestion((SuggestionViewHolder) holder, position);
        }
    }

    private void bindSuggestion(final SuggestionViewHolder holder, int position) {

        // Visibility is set in both directions because a recycled holder may still show another
        // item's region or country.
        if (getItems() != null) {
            final Autocomplete provider = getItems().get(position);
            if (provider != null) {
                holder.nameView.setText(provider.getName());

                if (provider.getParentRegionName() != null) {
                    holder.regionView.setVisibility(View.VISIBLE);
                    holder.regionView.setText(provider.getParentRegionName());
                } else {
                    holder.regionView.setVisibility(View.GONE);
                }

                if (provider.getCountry() != null) {
                    holder.countryView.setVisibility(View.VISIBLE);
                    holder.countryView.setText(provider.getCountry());
                } else {
                    holder.countryView.setVisibility(View.GONE);
                }
            } else {
                // propertiesView is hidden only when there is no item; for real items it keeps its
                // current visibility.
                holder.propertiesView.setVisibility(View.GONE);
            }
        } else {

            holder.propertiesView.setVisibility(View.GONE);
        }

    }

    private void loadIcon(final ImageView view, int position) {

        // A null type, or one that fromValue does not recognise, leaves the background unchanged,
        // so a recycled row keeps its old icon.
        Autocomplete provider = getItems().get(position);
        if (provider != null && provider.getType() != null) {
            SuggestionType providerType = SuggestionType.fromValue(provider.getType());
            if (providerType != null) {
                int drawableResId = providerType.iconRes;
                // The icon is applied as the view's background, not as its image.
                UiHelper.setViewBackground(view, ContextCompat.getDrawable(view.getContext(), drawableResId));
            }
        }
    }

    /**
     * Row with a single text label, found by id, used for separator items.
     */
    private static class SeparatorViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        SeparatorViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            label = (TextView) itemLayoutView.findViewById(R.id.separator);
        }
    }
}
