/*
 * Payment method card built entirely in code: a horizontal row of logo, a title/subtitle column
 * and a radio button. The constructor creates the views. The setters then change only their
 * content and visibility, so one card can be rebound for another method. The radio is
 * display-only: its checked state comes from setChecked, and setSelectable decides whether it
 * shows at all.
 */
package com.lornenia.android.view.components.payments;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornenia.android.R;

/**
 * Card of a payment method: logo, title, subtitle and, when selectable, a radio showing whether it is chosen.
 */
public class PaymentsCard extends CardView {

    private final ImageView logoView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final AppCompatRadioButton radioButton;

    public PaymentsCard(Context context) {
        super(context);
        // All margins, padding and sizes derive from 16dp in pixels. At density 2 this is 32px.
        int spacing = Math.round(16 * getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The side margins are the full spacing and the vertical margins a quarter of it, for
        // example 8px at density 2, so stacked cards sit close together.
        params.setMargins(spacing, spacing / 4, spacing, spacing / 4);
        setLayoutParams(params);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(spacing, spacing, spacing, spacing);
        addView(content);

        logoView = new ImageView(context);
        logoView.setAdjustViewBounds(true);
        // The logo box is fixed at 3 by 2 spacings (48 by 32dp), and adjustViewBounds keeps the
        // image's aspect ratio inside it.
        content.addView(logoView, new LinearLayout.LayoutParams(spacing * 3, spacing * 2));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(spacing, 0, spacing, 0);
        // Width 0 with weight 1 gives the text column all the width left between the logo and the
        // radio.
        content.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleView = new TextView(context);
        texts.addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(ContextCompat.getColor(context, R.color.black54));
        texts.addView(subtitleView);

        radioButton = new AppCompatRadioButton(context);
        // Not clickable or focusable, so taps fall through to the card, and only setChecked
        // changes the radio's state.
        radioButton.setClickable(false);
        radioButton.setFocusable(false);
        // The radio starts hidden and only shows after setSelectable(true).
        radioButton.setVisibility(GONE);
        content.addView(radioButton);
    }

    /** Shows the radio of a card that can be chosen. */
    public void setSelectable(boolean selectable) {
        radioButton.setVisibility(selectable ? VISIBLE : GONE);
    }

    /** Loads the logo from the given address; the logo is hidden when not shown or without address. */
    public void loadImage(String image, boolean show) {
        // Both a null and an empty address hide the logo, so the text column moves to the left
        // edge.
        if (show && image != null && !image.isEmpty()) {
            logoView.setVisibility(VISIBLE);
            // Glide loads the image asynchronously into logoView after the view has been made
            // visible.
            Glide.with(getContext()).load(image).into(logoView);
        } else {
            logoView.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
        // A null or empty subtitle is hidden so that it takes no space and the title stands alone
        // in the vertically centred column.
        subtitleView.setVisibility(subtitle == null || subtitle.isEmpty() ? GONE : VISIBLE);
    }

    public void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }
}
