package com.lornenia.android.view.mvp;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Extends Serializable, so every presenter class carries that marker; restoreState and saveState
 * have no-op defaults in BasePresenter.
 */
public interface MvpPresenter<T extends MvpView> extends Serializable {

    /**
     * Restores presenter state.
     *
     * @param savedInstanceState saved state containing data to be restored.
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * Attach presenter to the view that it presents.
     *
     * @param view the view that this presenter will present.
     */
    void attachView(T view);

    /**
     * Save presenter state.
     *
     * @param outState data bundle where the presenter should write its state.
     */
    void saveState(Bundle outState);

    /**
     * Cancels the reference to the currently presented View.
     */
    void detachView();
}
