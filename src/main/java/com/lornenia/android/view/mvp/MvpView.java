package com.lornenia.android.view.mvp;

/**
 * Marker interface with no methods; it only bounds presenter type parameters.
 */
public interface MvpView {
    /* All views must extend the MvpView Interface */
}
