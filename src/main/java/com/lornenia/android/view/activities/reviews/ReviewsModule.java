/*
 * Empty view contract for the reviews screen; ReviewsPresenter is typed on it.
 */
package com.lornenia.android.view.activities.reviews;

import com.lornenia.android.view.mvp.MvpView;

interface ReviewsModule extends MvpView {
}
