/*
 * Builds an AlertDialog with one checkbox row per value of a HotelFilterOption. A row is checked
 * where the edited SearchFilter copy already holds that value's key. Both objects come from the
 * arguments that newInstance fills, and the copy is rebuilt on each onCreateDialog. Row clicks and
 * the Apply and Cancel buttons are wired to C2Closure handlers given this dialog; the button
 * handlers are set in onStart, once the dialog is shown.
 */
package com.lornenia.android.view.components.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.search.HotelFilterOption;
import com.lornenia.android.data.model.pojos.search.HotelFilterOptionValue;
import com.lornenia.android.data.model.pojos.search.SearchFilter;

import java.util.LinkedHashMap;

/**
 * Multi-select dialog of a filter option: one checkbox per value. Apply hands the edited filter to the target
 * SearchFilterFragment; cancel drops the edits.
 */
public class FilterOptionDialog extends DialogFragment {

    public static final String TAG = FilterOptionDialog.class.getSimpleName();

    /**
     * Read from the arguments in onCreateDialog; searchFilter is the working copy and stays null
     * when no filter was passed in, leaving every box unchecked.
     */
    HotelFilterOption filterOption;
    SearchFilter searchFilter;

    public static FilterOptionDialog newInstance(HotelFilterOption filterOption, SearchFilter searchFilter) {
        FilterOptionDialog dialog = new FilterOptionDialog();
        Bundle args = new Bundle();
        args.putParcelable("filter_option", filterOption);
        args.putParcelable("search_filter", searchFilter);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        filterOption = getArguments().getParcelable("filter_option");
        SearchFilter current = getArguments().getParcelable("search_filter");
        // edit a copy, so that a cancel leaves the current filter as it is
        searchFilter = current != null ? new SearchFilter(current.getKey(), new LinkedHashMap<>(current.getValues())) : null;

        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        // 16dp on the sides, half of that on top and none at the bottom: at density 2.0 that is
        // 32, 16, 32 and 0 pixels.
        rows.setPadding(padding, padding / 2, padding, 0);
        for (HotelFilterOptionValue value : filterOption.getValues()) {
            LinearLayout row = new LinearLayout(getActivity());
            AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
            checkBox.setText(value.getLabel());
            // The checkbox takes neither taps nor focus, so a tap anywhere on the row reaches the
            // row's listener, which is given the checkbox and its value.
            checkBox.setClickable(false);
            checkBox.setFocusable(false);
            checkBox.setChecked(searchFilter != null && searchFilter.getValues().containsKey(value.getKey()));
            row.addView(checkBox);
            row.setOnClickListener(new C2Closure(this, checkBox, value));
            rows.addView(row);
        }
        ScrollView content = new ScrollView(getActivity());
        content.addView(rows);

        return new AlertDialog.Builder(getActivity())
                .setTitle(filterOption.getLabel())
                .setView(content)
                .setPositiveButton(getString(R.string.action_apply), null)
                .setNegativeButton(getString(R.string.dialog_cancel_btn), null)
                .create();
    }

    @Override
    public void onStart() {
        // The buttons exist only after super.onStart has shown the dialog. A View listener set on
        // them replaces AlertDialog's own handler, so these buttons no longer dismiss the dialog
        // by themselves.
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new C2Closure3(this));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new C2Closure2(this));
    }
}
