/*
 * Package-private view type for the success screen that adds nothing to MvpView.
 */
package com.lornenia.android.view.fragments.success;

import com.lornenia.android.view.mvp.MvpView;

interface SuccessScreen extends MvpView {
}
