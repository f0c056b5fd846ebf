/*
 * RecyclerView laid out as a grid whose column count follows an optional android:columnWidth, with
 * the header row spanning the full width. init reads the attribute, installs a GridLayoutManager
 * with two spans and a header-aware span lookup, and adds equal margins around every item. When a
 * column width is set, onMeasure later replaces the span count. For example, a 1080 px width with
 * a 300 px column gives 3 spans, and a 200 px width gives 1.
 */
package com.lornenia.android.view.activities.gallery.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lornenia.android.R;

public class GalleryGridRecyclerView extends RecyclerView {
    private GridLayoutManager layoutManager;
    /**
     * Pixel column width; -1 means the attribute was absent and the span count stays at 2.
     */
    private int columnWidth = -1;

    public GalleryGridRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public GalleryGridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GalleryGridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final int[] attrsArray = new int[] {
                    android.R.attr.columnWidth
            };
            final TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // Index 0 refers to the single entry of attrsArray; recycle must follow once the value
            // is read.
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header spans the full row
                return GalleryGridAdapter.isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        setLayoutManager(layoutManager);
        addItemDecoration(new MarginDecoration(context));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // Integer division can yield 0 when the view is narrower than a column, so at least
            // one span is kept.
            final int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            layoutManager.setSpanCount(spanCount);
        }
    }

    /**
     * Applies the same margin on all four sides of every item, header included, so adjacent items
     * are separated by twice the margin.
     */
    private static class MarginDecoration extends RecyclerView.ItemDecoration {
        private final int margin;

        MarginDecoration(Context context) {
            margin = context.getResources().getDimensionPixelSize(R.dimen.gallery_image_margin);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(margin, margin, margin, margin);
        }
    }
}
