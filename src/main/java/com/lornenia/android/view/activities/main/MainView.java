/*
 * View contract for the main screen, adding nothing to MvpView.
 */
package com.lornenia.android.view.activities.main;

import com.lornenia.android.view.mvp.MvpView;

public interface MainView extends MvpView {
}
