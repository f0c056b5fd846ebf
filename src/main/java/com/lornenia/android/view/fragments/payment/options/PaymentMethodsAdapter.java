/*
 * Shows a mixed list of payment items in a RecyclerView as headers, dividers and selectable cards.
 * getItemViewType maps each item to a type number, onCreateViewHolder builds the matching view,
 * and onBindViewHolder fills it. A card is checked when its code matches the selection given at
 * construction. A tap on a card checks it, rebinds every row and reports the option to the
 * listener, which PaymentMethodsSheet uses to close itself.
 */
package com.lornenia.android.view.fragments.payment.options;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.order.IPaymentMethod;
import com.lornenia.android.data.model.pojos.order.PaymentOptionMethod;
import com.lornenia.android.view.components.payments.PaymentHeaderView;
import com.lornenia.android.view.components.payments.PaymentsCard;
import com.lornenia.android.view.fragments.payment.PaymentSectionHeader;
import com.lornenia.android.view.listeners.DebouncedClickListener;

import java.util.List;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied, so the caller's list is what gets drawn.
     */
    private final List<IPaymentMethod> items;
    private final OnPaymentMethodListener listener;
    /**
     * Fixed for the adapter's life and read on every card bind to set the checked state.
     */
    private final IPaymentMethod selectedMethod;

    interface OnPaymentMethodListener {
        void onPaymentMethodSelected(PaymentOptionMethod paymentOptionMethod);
    }

    PaymentMethodsAdapter(IPaymentMethod selectedMethod, List<IPaymentMethod> items, OnPaymentMethodListener listener) {
        this.selectedMethod = selectedMethod;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a header, 2 a divider and 3 a card; any other type falls through to a divider.
        switch (viewType) {
            case 1:
                return new HeaderViewHolder(new PaymentHeaderView(parent.getContext()));
            case 2:
            default:
                // Inflated against the parent for layout params but not attached, as RecyclerView
                // requires.
                View dividerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.comp_simple_list_divider, parent, false);
                return new DividerViewHolder(dividerView);
            case 3:
                PaymentsCard cardView = new PaymentsCard(parent.getContext());
                cardView.setSelectable(true);
                return new CardViewHolder(cardView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                PaymentSectionHeader headerItem = (PaymentSectionHeader) this.items.get(position);
                // Only a header in the first row gets top spacing.
                if (position == 0) {
                    ((HeaderViewHolder) holder).headerView.showTopSpacing();
                }
                ((HeaderViewHolder) holder).headerView.setText(headerItem.getTitle());
                return;
            case 2:
                ((DividerViewHolder) holder).dividerView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black12));
                return;
            case 3:
                bindPaymentOption((CardViewHolder) holder, this.items.get(position));
                return;
            default:
                return;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        IPaymentMethod paymentsItem = this.items.get(position);
        if (paymentsItem instanceof PaymentOptionMethod) {
            return 3;
        }
        // Anything that is neither an option nor a header is drawn as a divider.
        if (!(paymentsItem instanceof PaymentSectionHeader)) {
            return 2;
        }
        PaymentSectionHeader headerItem = (PaymentSectionHeader) paymentsItem;
        // A header with a null or empty title becomes a divider; for example, a
        // PaymentSectionHeader with title "" yields type 2.
        return (headerItem.getTitle() == null || headerItem.getTitle().isEmpty()) ? 2 : 1;
    }

    private void bindPaymentOption(CardViewHolder holder, IPaymentMethod paymentsItem) {
        if (paymentsItem instanceof PaymentOptionMethod) {
            String defaultTitle = ((PaymentOptionMethod) paymentsItem).getLabel();
            String defaultSubtitle = ((PaymentOptionMethod) paymentsItem).getDescription();
            String defaultDrawable = ((PaymentOptionMethod) paymentsItem).getImage();
            holder.cardView.loadImage(defaultDrawable, true);
            holder.cardView.setTitle(defaultTitle);
            holder.cardView.setSubtitle(defaultSubtitle);
            IPaymentMethod iPaymentMethod = this.selectedMethod;
            // When the selection is not an option, or is null, the card's checked state is left
            // untouched.
            if (iPaymentMethod != null && (iPaymentMethod instanceof PaymentOptionMethod)) {
                holder.cardView.setChecked(((PaymentOptionMethod) this.selectedMethod).getCode().equals(((PaymentOptionMethod) paymentsItem).getCode()));
            }
        }
        // The listener is attached even for a non-option item, but its handler ignores such items.
        holder.setClickListener(createClickListener(holder.cardView, paymentsItem));
    }

    private DebouncedClickListener createClickListener(final PaymentsCard itemView, final IPaymentMethod method) {
        return new DebouncedClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Taps do nothing when there is no listener or the item is not an option.
                if (PaymentMethodsAdapter.this.listener != null && method != null && (method instanceof PaymentOptionMethod)) {
                    itemView.setChecked(true);
                    // The tapped card is checked at once, then all rows are rebound before the
                    // listener is told.
                    PaymentMethodsAdapter.this.notifyItemRangeChanged(0, PaymentMethodsAdapter.this.getItemCount());
                    PaymentMethodsAdapter.this.listener.onPaymentMethodSelected((PaymentOptionMethod) method);
                }
            }
        };
    }

    private static class CardViewHolder extends RecyclerView.ViewHolder {
        PaymentsCard cardView;

        private CardViewHolder(View view) {
            super(view);
            this.cardView = (PaymentsCard) view;
        }

        void setClickListener(DebouncedClickListener listener) {
            this.cardView.setOnClickListener(listener);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        PaymentHeaderView headerView;

        private HeaderViewHolder(View view) {
            super(view);
            this.headerView = (PaymentHeaderView) view;
        }
    }

    private static class DividerViewHolder extends RecyclerView.ViewHolder {
        View dividerView;

        private DividerViewHolder(View view) {
            super(view);
            this.dividerView = view;
        }
    }
}
