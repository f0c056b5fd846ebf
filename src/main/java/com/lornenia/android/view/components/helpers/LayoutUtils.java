/*
 * Static helpers that custom ViewGroups call while measuring and laying out children. The size
 * getters count a null or GONE view as 0, so callers can add up children without checking each
 * one. layoutChild turns a left/top corner plus a size into the four edges that view.layout
 * expects.
 */
package com.lornenia.android.view.components.helpers;

import android.view.View;
import android.view.ViewGroup;

/**
 * Measure and layout helpers for custom ViewGroups.
 */
public class LayoutUtils {

    public static int getMeasuredWidth(View view) {
        return view == null || view.getVisibility() == View.GONE ? 0 : view.getMeasuredWidth();
    }

    public static int getMeasuredHeight(View view) {
        return view == null || view.getVisibility() == View.GONE ? 0 : view.getMeasuredHeight();
    }

    public static int getMeasuredWidthWithMargins(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return 0;
        }
        // The cast assumes the view's params carry margins, and any other params type throws
        // ClassCastException here; a null or GONE view returns 0 before this point.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    public static int getMeasuredHeightWithMargins(View view) {
        if (view == null || view.getVisibility() == View.GONE) {
            return 0;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /**
     * Right and bottom are derived from the size. For example, left 10, width 50 gives right 60.
     */
    public static void layoutChild(View view, int left, int top, int width, int height) {
        view.layout(left, top, left + width, top + height);
    }
}
