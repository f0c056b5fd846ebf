package com.lornenia.android.view.components.multistateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Locale;

/**
 * Container that shows one of four states. Its children are the state views, each tagged with the lower-case
 * name of its state ("content", "loading", "empty", "error"); only the view of the current state is visible.
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, EMPTY, ERROR
    }

    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showState();
    }

    /**
     * @return the child tagged with the given state, or null if there is none
     */
    public View getView(ViewState state) {
        String tag = state.name().toLowerCase(Locale.ENGLISH);
        for (int i = 0; i < getChildCount(); i++) {
            if (tag.equals(getChildAt(i).getTag())) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        if (state != viewState) {
            viewState = state;
            showState();
        }
    }

    private void showState() {
        for (ViewState state : ViewState.values()) {
            View view = getView(state);
            if (view != null) {
                view.setVisibility(state == viewState ? VISIBLE : GONE);
            }
        }
    }
}
