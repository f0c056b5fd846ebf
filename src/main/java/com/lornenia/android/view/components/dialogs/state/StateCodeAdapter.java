/*
 * Lists StateCode entries under a single title row, and reports the tapped entry. Row 0 is a null
 * header placeholder, followed by the given codes in their given order. It uses the same header
 * and item layouts and view holders as the option list.
 */
package com.lornenia.android.view.components.dialogs.state;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.users.StateCode;
import com.lornenia.android.view.components.options.OptionHeaderViewHolder;
import com.lornenia.android.view.components.options.OptionItemViewHolder;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

class StateCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String title;
    /**
     * Index 0 is always null, for the header, and the StateCode entries follow it unchanged.
     */
    private final List<StateCode> items = new ArrayList<>();
    private final StateCodeSelectListener listener;

    StateCodeAdapter(String title, List<StateCode> codes, StateCodeSelectListener listener) {
        this.title = title;
        this.listener = listener;
        items.add(null);
        // Copies the given list, so later changes to the caller's list are not seen. A null list
        // throws NullPointerException.
        items.addAll(codes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Type 2 is a state row, and every other type gets the header layout.
        if (viewType == 2) {
            View itemView = layoutInflater.inflate(R.layout.list_item_option_item, viewGroup, false);
            viewHolder = new OptionItemViewHolder(itemView);
        } else {
            View itemView = layoutInflater.inflate(R.layout.list_item_option_header, viewGroup, false);
            viewHolder = new OptionHeaderViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == 2) {
            OptionItemViewHolder itemViewHolder = (OptionItemViewHolder) viewHolder;
            final StateCode state = items.get(position);
            // The row shows the state's name.
            itemViewHolder.textView.setText(state.getName());
            // Tapping the row container reports the StateCode captured at bind time. Nothing
            // happens if the listener is null.
            itemViewHolder.container.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    if (listener != null)
                        listener.onStateSelected(state);
                }
            });
        } else {
            ((OptionHeaderViewHolder) viewHolder).titleView.setText(title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives type 1, the header, and any StateCode gives type 2.
        return items.get(position) == null ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the StateCode of the tapped row.
     */
    interface StateCodeSelectListener {
        void onStateSelected(StateCode state);
    }
}
