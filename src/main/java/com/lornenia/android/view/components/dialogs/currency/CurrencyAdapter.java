/*
 * Shows a list of currencies as a RecyclerView list with two sections, and reports the row the
 * user taps. The constructor builds a flat row list: a null for the top header, the active top
 * currencies, a type-1 marker Currency used as a divider, a second null for the all header, and
 * then every currency. getItemViewType maps each entry to a view type, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder sets titles, names and the selected radio state,
 * and it passes taps to the listener given through setListener. The row whose code matches the
 * code passed to the constructor is shown as selected.
 */
package com.lornenia.android.view.components.dialogs.currency;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.currencies.Currency;
import com.lornenia.android.view.components.recycler.holder.DividerViewHolder;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order, where null entries are headers and a Currency of type 1 is the
     * divider. The list stays empty when the input list is empty, so getItemCount then returns 0.
     */
    private final List<Currency> currencies = new ArrayList<>();
    /**
     * Set during construction by matching codes. It stays null if no currency has the selected
     * code, and then no row is marked selected.
     */
    private Currency selectedCurrency;
    private CurrencySelectListener listener;

    /**
     * Example: three input currencies with one active top currency give 1+1+1+1+3 = 7 rows. The
     * top header sits at 0, the top currency at 1, the divider at 2, the all header at 3, and the
     * three sorted currencies at 4 to 6.
     */
    CurrencyAdapter(List<Currency> allCurrencies, String selectedCode) {
        if (!allCurrencies.isEmpty()) {
            List<Currency> topCurrencies = new ArrayList<>();
            for(Currency currency : allCurrencies){
                // Only active top currencies go into the top section, while the all section takes
                // every input currency whatever its active flag. If several currencies share the
                // selected code, the last one wins.
                if(currency.isActive() && currency.getCurrencyProperties().isTopCurrency())
                    topCurrencies.add(currency);
                if(currency.getCode().equals(selectedCode))
                    selectedCurrency = currency;
            }
            // Sorts the caller's list in place before its entries are copied in.
            Collections.sort(allCurrencies, Currency.getCurrencyComparator());
            Collections.sort(topCurrencies, Currency.getCurrencyComparator());
            // The null at index 0 becomes view type 0, the top header. The later null becomes type
            // 1, the all header.
            currencies.add(null);
            currencies.addAll(topCurrencies);
            // This marker has type 1, which getItemViewType maps to view type 3, the divider.
            currencies.add(new Currency().setType(1));
            currencies.add(null);
            currencies.addAll(allCurrencies);
        }
    }

    void setListener(CurrencySelectListener listener) {
        this.listener = listener;
    }

    interface CurrencySelectListener {
        void onCurrencySelected(Currency currency);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Both header types share one layout, and every type other than 0, 1 and 3 gets the item
        // layout.
        if (viewType == 1 || viewType == 0) {
            View itemView = layoutInflater.inflate(R.layout.list_item_settings_currencies_header, viewGroup, false);
            viewHolder = new HeaderViewHolder(itemView);
        } else if (viewType == 3){
            View itemView = layoutInflater.inflate(R.layout.list_item_settings_currencies_divider, viewGroup, false);
            viewHolder = new DividerViewHolder(itemView);
        } else {
            View itemView = layoutInflater.inflate(R.layout.list_item_settings_currencies_item, viewGroup, false);
            viewHolder = new ItemViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Context context = viewHolder.itemView.getContext();
        // The adapter position read here is used for the row lookups and is captured by the click
        // listener below.
        int adapterPosition = viewHolder.getAdapterPosition();
        // Headers get a fixed string resource as their title. An item row is filled only when its
        // entry is non-null, has a non-empty code and has type 0, and is otherwise left unbound.
        if (getItemViewType(position) == 0) {
            ((HeaderViewHolder) viewHolder).titleView.setText(context.getString(R.string.settings_currency_top));
        } else if (getItemViewType(position) == 1) {
            ((HeaderViewHolder) viewHolder).titleView.setText(context.getString(R.string.settings_currency_all));
        } else if (getItemViewType(position) == 2 && currencies.get(adapterPosition) != null && !currencies.get(adapterPosition).getCode().isEmpty() && currencies.get(adapterPosition).getType() == 0) {
            ((ItemViewHolder) viewHolder).textView.setText((currencies.get(adapterPosition) != null && currencies.get(adapterPosition).getName() != null) ? currencies.get(adapterPosition).getName() : "");
            ((ItemViewHolder) viewHolder).iconView.setSelected(selectedCurrency != null && currencies.get(adapterPosition) != null && currencies.get(adapterPosition).getCode() != null && selectedCurrency.getCode() != null && selectedCurrency.getCode().equals(currencies.get(adapterPosition).getCode()));
            // Each bind sets a new click listener, which forwards the Currency at the position
            // captured at bind time. Nothing happens if no listener has been set.
            viewHolder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    if (listener != null)
                        listener.onCurrencySelected(currencies.get(adapterPosition));
                }
            });
        }
    }

    // 0: top currencies header, 1: all currencies header, 3: divider, 2: currency item
    @Override
    public int getItemViewType(int position) {
        // Only a null at index 0 is the top header, so the null at index 3 in the example above
        // yields 1.
        return currencies.get(position) == null ? (position == 0 ? 0 : 1) : (currencies.get(position).getType() == 1 ? 3 : 2);
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    /**
     * Holds the title view shared by both header types.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.settings_currency_title);
        }
    }

    /**
     * The icon's selected state marks the chosen currency, and the text shows the currency name,
     * or an empty string when the name is null.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView textView;

        ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.settings_radion_icon);
            textView = itemView.findViewById(R.id.settings_currency_text);
        }
    }
}
