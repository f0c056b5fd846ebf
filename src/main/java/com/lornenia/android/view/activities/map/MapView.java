/*
 * Marks the map screen's view as an MVP view, adding no methods of its own.
 */
package com.lornenia.android.view.activities.map;

import com.lornenia.android.view.mvp.MvpView;

public interface MapView extends MvpView {
}
