/*
 * Click handler for one checkbox option row of a FilterOptionDialog. It writes straight into the
 * dialog's shared searchFilter field, which C2Closure3 later hands to the owning fragment.
 */
package com.lornenia.android.view.components.dialogs;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.lornenia.android.data.model.pojos.search.HotelFilterOptionValue;
import com.lornenia.android.data.model.pojos.search.SearchFilter;
import com.lornenia.android.utils.logging.AppLog;

import java.util.LinkedHashMap;

class C2Closure implements View.OnClickListener {

    final FilterOptionDialog filterDialog;
    final AppCompatCheckBox checkBox;
    final HotelFilterOptionValue option;

    C2Closure(FilterOptionDialog filterDialog, AppCompatCheckBox checkBox,
                         HotelFilterOptionValue option) {
        this.filterDialog = filterDialog;
        this.checkBox = checkBox;
        this.option = option;
    }

    // Toggles the option and adds it to or removes it from the dialog's search filter
    @Override
    public void onClick(View view) {
        // The row click flips the checkbox itself, so the new state is read back after this line.
        checkBox.setChecked(!checkBox.isChecked());
        String message = "Clicked the option item [" + option.getLabel() + "] and now is " +
                (checkBox.isChecked() ? "[checked]" : "[not checked]");
        AppLog.debug(FilterOptionDialog.TAG, message);

        if (checkBox.isChecked()) {
            // The filter is created lazily on the first check, keyed by the dialog's filter
            // option. The LinkedHashMap keeps the values in the order they were checked.
            if(filterDialog.searchFilter == null) {
                filterDialog.searchFilter = new SearchFilter(
                        filterDialog.filterOption.getKey(), new LinkedHashMap());
            }
            // Putting an existing key replaces its value, so re-checking adds no duplicate.
            filterDialog.searchFilter.getValues().put(option.getKey(), option.getValue());
        } else {
            if(filterDialog.searchFilter != null) {
                // Unchecking every option leaves an empty map, not a null filter.
                filterDialog.searchFilter.getValues().remove(option.getKey());
            }
        }
    }

}
