/*
 * Draws a fixed-height card with an icon on the left and one or two text lines beside it, laid out
 * by hand. At construction the layout is inflated into the card itself. onMeasure reserves width
 * for the icon and sizes the text lines to the remaining space, and onLayout centres the icon and
 * the text block vertically. setLineOne and setLineTwo fill or hide the lines, and layout skips a
 * hidden second line.
 */
package com.lornenia.android.view.activities.home.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lornenia.android.R;
import com.lornenia.android.view.components.helpers.LayoutUtils;
import com.lornenia.android.view.components.helpers.UiHelper;

public class HomeBookingCard extends FrameLayout {
    private FrameLayout icon;
    private TextView lineOne;
    private TextView lineTwo;


    public HomeBookingCard(Context context) {
        this(context, null);
    }

    public HomeBookingCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBookingCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this as root attaches the layout's views directly to the card, so the
     * findViewById calls below must come after it.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.home_booking_card, this);
        UiHelper.setViewBackground(this, ContextCompat.getDrawable(getContext(), R.drawable.sel_home_booking_card));
        icon = (FrameLayout)findViewById(R.id.booking_icon);
        lineOne = (TextView)findViewById(R.id.line_one);
        lineTwo = (TextView)findViewById(R.id.line_two);
    }

    // Fixed 56dp height; the text lines are measured in the space right of the icon.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size whatever its mode, so the card fills the width it is
        // offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = UiHelper.dpToPx(56f, getResources());
        int padding = UiHelper.dpToPx(8f, getResources());

        int widthUsed = padding;
        measureChildWithMargins(icon, widthMeasureSpec, widthUsed, heightMeasureSpec, 0);
        // Reserved width = 8dp leading padding + icon width with margins + 8dp + 30dp. With a 24dp
        // icon and no margins that is 70dp, and the rest of the card width is left for the text
        // lines.
        widthUsed += LayoutUtils.getMeasuredWidthWithMargins(icon) + padding + UiHelper.dpToPx(30f, getResources());
        int heightUsed = 0;
        measureChildWithMargins(lineOne, widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
        heightUsed += LayoutUtils.getMeasuredHeightWithMargins(lineOne);
        // Only a visible second line is measured, below the height taken by the first.
        if (lineTwo.getVisibility() != GONE) {
            measureChildWithMargins(lineTwo, widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
        }
        setMeasuredDimension(width, height);
    }

    // Icon and text block are each centred vertically.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout first places the children by FrameLayout rules; the layoutChild calls
        // below then move them to their final positions.
        super.onLayout(changed, left, top, right, bottom);

        int fullHeight = bottom - top;
        int padding = UiHelper.dpToPx(8f, getResources());
        int margin = UiHelper.dpToPx(20f, getResources());
        // Example: at 2 px per dp the card is 112 px tall, so a 48 px icon gets a top of 32.
        int top1 = (fullHeight - LayoutUtils.getMeasuredHeight(icon)) / 2;
        LayoutUtils.layoutChild(icon, padding, top1, LayoutUtils.getMeasuredWidth(icon), LayoutUtils.getMeasuredHeight(icon));
        int textHeight = LayoutUtils.getMeasuredHeight(lineOne) + LayoutUtils.getMeasuredHeight(lineTwo);
        int top2 = (fullHeight - textHeight) / 2;

        // Text starts 20dp to the right of the icon's measured width, past the 8dp leading
        // padding.
        int left2 = padding + LayoutUtils.getMeasuredWidth(icon) + margin;
        LayoutUtils.layoutChild(lineOne, left2, top2, LayoutUtils.getMeasuredWidth(lineOne), LayoutUtils.getMeasuredHeight(lineOne));
        if (lineTwo.getVisibility() != GONE) {
            top2 += LayoutUtils.getMeasuredHeight(lineOne);
            LayoutUtils.layoutChild(lineTwo, left2, top2, LayoutUtils.getMeasuredWidth(lineTwo), LayoutUtils.getMeasuredHeight(lineTwo));
        }
    }


    /**
     * Null or empty text hides the line instead of showing a blank row.
     */
    public void setLineOne(String text) {
        if (text != null && !text.isEmpty()) {
            lineOne.setText(text);
            lineOne.setVisibility(VISIBLE);
        } else {
            lineOne.setVisibility(GONE);
        }
    }

    public void setLineTwo(String text) {
        if (text != null && !text.isEmpty()) {
            lineTwo.setText(text);
            lineTwo.setVisibility(VISIBLE);
        } else {
            lineTwo.setVisibility(GONE);
        }
        invalidate();
    }

}
