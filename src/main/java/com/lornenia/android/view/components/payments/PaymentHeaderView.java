/*
 * Bold grey section title row of the payment list, sized to fill the RecyclerView width. Its
 * padding is derived from a 16dp spacing set in the constructor, which showTopSpacing reuses.
 */
package com.lornenia.android.view.components.payments;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lornenia.android.R;

/**
 * Section title row of the payment methods list.
 */
public class PaymentHeaderView extends AppCompatTextView {

    private final int spacing;

    public PaymentHeaderView(Context context) {
        super(context);
        // 16dp is converted to pixels. At density 2 this gives 32px, so the top and bottom padding
        // is 16px.
        spacing = Math.round(16 * getResources().getDisplayMetrics().density);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(spacing, spacing / 2, spacing, spacing / 2);
        setTypeface(getTypeface(), Typeface.BOLD);
        setTextColor(ContextCompat.getColor(context, R.color.black54));
    }

    /** Adds space above the title, for the first section of the list. */
    public void showTopSpacing() {
        // The top padding grows to 1.5 times the spacing, for example 48px instead of 16px at
        // density 2. The other sides stay as set in the constructor.
        setPadding(spacing, spacing * 3 / 2, spacing, spacing / 2);
    }
}
