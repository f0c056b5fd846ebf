/*
 * Click listener that only closes the given FilterOptionDialog and passes its filter nowhere.
 */
package com.lornenia.android.view.components.dialogs;

import android.view.View;

class C2Closure2 implements View.OnClickListener {

    final FilterOptionDialog filterDialog;

    C2Closure2(FilterOptionDialog filterDialog) {
        this.filterDialog = filterDialog;
    }

    @Override
    public void onClick(View view) {
        filterDialog.dismiss();
    }

}
