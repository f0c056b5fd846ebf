/*
 * Backs a simple list of text options for a ListView-style widget. The constructor copies the
 * strings into the adapter's own list, and getView inflates or reuses a row that shows one string.
 * A tap on a row passes that row's string to the optional OptionSelectListener. Item ids are
 * simply the positions.
 */
package com.lornenia.android.view.fragments.payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.LinkedList;
import java.util.List;

class OptionsAdapter extends BaseAdapter implements ListAdapter {
    private final OptionSelectListener listener;
    /**
     * Filled once from the constructor argument, so later changes to the caller's list are not
     * seen here.
     */
    private final List<String> options = new LinkedList<>();

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    OptionsAdapter(List<String> options, OptionSelectListener listener) {
        this.options.addAll(options);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.options.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getOption(int position) {
        return this.options.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Rows are reused: a fresh row gets a holder stored in its tag, and a recycled row gets
        // its holder back from the tag, which avoids repeated findViewById calls.
        OptionViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.dialog_option_item, (ViewGroup) null);
            holder = new OptionViewHolder();
            holder.optionText = (TextView) view.findViewById(R.id.option_text);
            view.setTag(holder);
        } else {
            holder = (OptionViewHolder) view.getTag();
        }
        holder.optionText.setText(getOption(position));
        // A new listener is set on every bind so a recycled row reports the option at its current
        // position, not the one it first showed.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // With no listener, taps are ignored.
                if (OptionsAdapter.this.listener != null) {
                    OptionsAdapter.this.listener.onOptionSelected(OptionsAdapter.this.getOption(position));
                }
            }
        });
        return view;
    }

    interface OptionSelectListener {
        void onOptionSelected(String option);
    }

    static class OptionViewHolder {
        TextView optionText;

        OptionViewHolder() {
        }
    }
}
