/*
 * ViewGroup that packs its visible children into rows, wraps when the next child would pass the
 * inner width, and centres each row. onMeasure and onLayout apply the same wrap rule to the same
 * measured sizes, so the rows laid out match the height that was measured. Each child's spacing is
 * taken from its own CenteredFlowLayout.LayoutParams; the overrides at the end make sure every
 * child has that type.
 */
package com.lornenia.android.view.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, wrapping to a new row when a child does not fit, each row centred horizontally.
 * A child's LayoutParams give the space to leave to its right and below it.
 */
public class CenteredFlowLayout extends ViewGroup {

    /**
     * horizontalSpacing is the gap after the child in its row. verticalSpacing is added to the
     * child's height when computing its row's height.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        final int horizontalSpacing;
        final int verticalSpacing;

        public LayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }

    public CenteredFlowLayout(Context context) {
        this(context, null);
    }

    public CenteredFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The inner width, with padding removed, is the row limit used for wrapping.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // AT_MOST keeps every child no wider than a row, and the unspecified height lets children
        // take their natural height.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The x > 0 check puts a child that alone fills the width on its own row, so no empty
            // row is ever made. The previous child's trailing spacing counts toward the limit.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + lp.horizontalSpacing;
            // Row height is the tallest child plus its vertical spacing, so the spacing also lies
            // below the last row.
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.verticalSpacing);
        }
        // Example: two rows of heights 40 and 30 with top and bottom padding 8 give 40 + 30 + 16 =
        // 86.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int rowStart = 0;
        int y = getPaddingTop();
        // Each pass lays out one row. The first visible child of a row never breaks, so rowEnd
        // always moves past rowStart and the loop ends.
        while (rowStart < getChildCount()) {
            // find the children of this row and its width
            int rowEnd = rowStart;
            int rowWidth = 0;
            int lastSpacing = 0;
            int rowHeight = 0;
            for (; rowEnd < getChildCount(); rowEnd++) {
                View child = getChildAt(rowEnd);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // The child that does not fit ends the row. rowEnd stays on it so that it starts
                // the next row.
                if (rowWidth > 0 && rowWidth + child.getMeasuredWidth() > width) {
                    break;
                }
                rowWidth += child.getMeasuredWidth() + lp.horizontalSpacing;
                lastSpacing = lp.horizontalSpacing;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.verticalSpacing);
            }
            // The trailing spacing is removed before centring. Example: width 300, children 80 and
            // 100 each with spacing 10 give rowWidth 200, a visible width of 190, and x =
            // paddingLeft + 55.
            int x = getPaddingLeft() + (width - (rowWidth - lastSpacing)) / 2;
            for (int i = rowStart; i < rowEnd; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + ((LayoutParams) child.getLayoutParams()).horizontalSpacing;
            }
            y += rowHeight;
            rowStart = rowEnd;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted, so the casts in onMeasure and onLayout
        // always succeed.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converted params drop any values from the passed params and get spacing 0.
        return new LayoutParams(0, 0);
    }
}
