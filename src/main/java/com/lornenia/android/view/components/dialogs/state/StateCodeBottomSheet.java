/*
 * Bottom sheet for choosing a state code from a list supplied by the host. newInstance puts the
 * host into the arguments. setupViews builds a StateCodeAdapter whose listener forwards the chosen
 * code to the host and then dismisses the sheet.
 */
package com.lornenia.android.view.components.dialogs.state;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornenia.android.R;
import com.lornenia.android.data.model.pojos.users.StateCode;
import com.lornenia.android.view.components.dialogs.base.BaseBottomSheet;

import java.util.List;

public class StateCodeBottomSheet extends BaseBottomSheet<StateCodeBottomSheet.StateCodeHost> {

    public static StateCodeBottomSheet newInstance(StateCodeHost callback) {
        Bundle bundle = new Bundle();
        // The host goes into the arguments bundle under the key "Callback".
        bundle.putParcelable("Callback", callback);
        StateCodeBottomSheet s = new StateCodeBottomSheet();
        s.setArguments(bundle);
        return s;
    }

    @Override
    protected int getLayoutResId() {
        // Uses the same layout as SimpleListBottomSheet, and both look up the list view by
        // simple_list.
        return R.layout.bottom_sheet_simple_list;
    }

    @Override
    protected void setupViews(View view) {
        // The host's getStates must not return null, because the adapter copies it with addAll.
        StateCodeAdapter adapter = new StateCodeAdapter(callback.getTitle(), callback.getStates(), new StateCodeAdapter.StateCodeSelectListener() {
            @Override
            public void onStateSelected(StateCode code) {
                callback.onStateSelected(code);
                dismiss();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.simple_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Contract for the host: it provides the title and the list of states, and it receives the
     * selected StateCode.
     */
    public static abstract class StateCodeHost extends BaseBottomSheet.BaseSheetHost {
        protected abstract String getTitle();
        protected abstract List<StateCode> getStates();

        protected abstract void onStateSelected(StateCode code);
    }
}
