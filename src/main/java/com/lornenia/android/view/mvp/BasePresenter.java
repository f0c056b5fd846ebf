package com.lornenia.android.view.mvp;

import android.os.Bundle;

/**
 * Holds at most one view; attachView replaces any earlier one without detaching it.
 */
public abstract class BasePresenter<T extends MvpView> implements MvpPresenter<T> {

    private T view;

    /**
     * Returns null when no view is attached.
     */
    public T getView2() {
        return view;
    }

    @Override
    public void attachView(T view) {
        // Null is rejected here; use clearView or detachView to drop the view.
        if (view == null) {
            throw new RuntimeException("Presenter cannot bind a null view!");
        } else {
            this.view = view;
        }
    }

    /**
     * Clear the view reference.
     */
    public void clearView() {
        this.view = null;
    }

    /**
     * Detaches the view by clearing its reference.
     */
    @Override public void detachView() {
        clearView();
    }

    /**
     * Does nothing by default.
     *
     * @param savedInstanceState saved state containing data to be restored.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) { /* NOP */ }

    /**
     * Does nothing by default.
     *
     * @param outState data bundle where the presenter should write its state.
     */
    @Override
    public void saveState(Bundle outState) { /* NOP */ }
}
