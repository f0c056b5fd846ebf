package com.lornenia.android.view.components.dialogs.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Bottom sheet showing the layout of getLayoutResId(); the host that called newInstance is passed in the
 * arguments under "Callback" and read into {@link #callback}. Swiping the sheet down closes it.
 *
 * @param <T> type of the host
 */
public abstract class BaseBottomSheet<T extends BaseBottomSheet.BaseSheetHost> extends BottomSheetDialogFragment {

    protected T callback;
    private BottomSheetBehavior behavior;

    /**
     * Host of a sheet; it is handed over in the arguments bundle and is not written to a parcel.
     */
    public static abstract class BaseSheetHost implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            /* the host lives in memory only */
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void setupViews(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callback = getArguments().getParcelable("Callback");
        View view = inflater.inflate(getLayoutResId(), container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // the dialog has wrapped the view in the sheet by now
        View sheet = (View) getView().getParent();
        behavior = BottomSheetBehavior.from(sheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                onSheetStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                /* not used */
            }
        });
    }

    /**
     * @return the BottomSheetBehavior state, or -1 before the sheet is shown
     */
    protected int getSheetState() {
        return behavior != null ? behavior.getState() : -1;
    }

    protected void setSheetState(int state) {
        if (behavior != null) {
            behavior.setState(state);
        }
    }

    /**
     * Called when the sheet is dragged, settles, expands or collapses; a hidden sheet is dismissed.
     */
    protected void onSheetStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dismiss();
        }
    }
}
