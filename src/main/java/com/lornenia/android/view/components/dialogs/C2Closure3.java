package com.lornenia.android.view.components.dialogs;

import android.view.View;

import com.lornenia.android.view.fragments.search.filter.SearchFilterFragment;

/**
 * The target fragment must be a SearchFilterFragment. searchFilter is still null if no option was
 * ever checked.
 */
class C2Closure3 implements View.OnClickListener {

    final FilterOptionDialog filterDialog;

    C2Closure3(FilterOptionDialog filterDialog) {
        this.filterDialog = filterDialog;
    }

    // Hands the chosen filter to the owning search filter fragment and closes the dialog
    @Override
    public void onClick(View view) {
        ((SearchFilterFragment) filterDialog.getTargetFragment()).onFilterChanged(
                filterDialog.filterOption, filterDialog.searchFilter);
        filterDialog.dismiss();
    }

}
