/*
 * Bottom sheet that shows a titled list of options from a host-supplied map. newInstance puts the
 * host into the arguments. setupViews builds an OptionAdapter whose listener forwards the chosen
 * key and label to the host and then dismisses the sheet.
 */
package com.lornenia.android.view.components.dialogs.option;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.view.components.dialogs.base.BaseBottomSheet;

import java.util.Map;

public class SimpleListBottomSheet extends BaseBottomSheet<SimpleListBottomSheet.SimpleListHost> {

    public static SimpleListBottomSheet newInstance(SimpleListHost callback) {
        Bundle bundle = new Bundle();
        // The host goes into the arguments bundle under the key "Callback", the same key the other
        // bottom sheets use.
        bundle.putParcelable("Callback", callback);
        SimpleListBottomSheet s = new SimpleListBottomSheet();
        s.setArguments(bundle);
        return s;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bottom_sheet_simple_list;
    }

    @Override
    protected void setupViews(View view) {
        // The title and options are read from the host each time the views are set up. A null
        // options map yields just the title row.
        OptionAdapter adapter = new OptionAdapter(callback.getTitle(), callback.getOptions(), new OptionAdapter.OptionSelectListener() {
            @Override
            public void onOptionSelected(String key, String value) {
                callback.onOptionSelected(key, value);
                dismiss();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.simple_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Contract for the host: it provides the title and the key-to-label map, and it receives the
     * selected key and label.
     */
    public static abstract class SimpleListHost extends BaseBottomSheet.BaseSheetHost {
        protected abstract String getTitle();
        protected abstract Map<String, String> getOptions();

        protected abstract void onOptionSelected(String key, String value);
    }
}
