/*
 * Feeds the account menu list: each row shows an item's title and a tinted icon, and a tap reports
 * that item's type, not its row, to the OnItemClickListener. Items sit in a SparseArrayCompat
 * looked up by row position, so keys must run from 0 to size minus one without gaps.
 */
package com.lornenia.android.view.activities.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.app.LorneniaApplication;
import com.lornenia.android.view.components.helpers.UiHelper;

/**
 * Adapter for displaying the items used for menu item navigation within {@link
 * AccountFragment}.
 *
 * @see AccountMvpPresenter
 */

public class AccountAdapter extends RecyclerView.Adapter {

    /**
     * Keyed by row position; getItemCount uses size(), so a missing key would make get() return
     * null for some row.
     */
    private final SparseArrayCompat<AccountMenuItem> items;
    private OnItemClickListener listener;

    private void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public AccountAdapter(SparseArrayCompat<AccountMenuItem> items, OnItemClickListener listener) {
        this.items = items;
        setListener(listener);
    }

    public ViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.account_list_item_row, parent, false);
        return new ViewHolder(v);
    }

    public void bindItem(final ViewHolder holder, int position) {

        // Uses the application context for strings and drawables instead of the parent view's
        // context.
        final Context context = LorneniaApplication.getInstance().getApplicationContext();

        AccountMenuItem item = items.get(position);

        holder.titleView.setText(context.getString(item.getTitleRes()));

        // The icon is tinted with the black54 colour resource before being set as the image view's
        // background.
        Drawable drawable = UiHelper.loadTintedDrawable(context, item.getIconRes(), R.color.black54, true);

        // setBackground only exists from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            holder.iconView.setBackground(drawable);
        } else {
            holder.iconView.setBackgroundDrawable(drawable);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the row's position at click time rather than the bound position, so the
                // item looked up matches the row's current place in the layout.
                listener.onItemClick(items.get(holder.getLayoutPosition()).getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        bindItem((ViewHolder)vh, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int vt) {
        return createItemViewHolder(vg, vt);
    }

    /**
     * A {@link RecyclerView.ViewHolder} that describes an AccountMenuItem
     * view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;


        /**
         * Child views are found once when the holder is created, so binding only sets text and
         * background.
         */
        public ViewHolder(View v) {
            super(v);
            this.titleView = (TextView) v.findViewById(R.id.account_item_title);
            this.iconView = (ImageView) v.findViewById(R.id.account_item_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int type);
    }
}
