package com.lornenia.android.view.fragments.search;

import android.os.Bundle;

import com.lornenia.android.view.fragments.form.BaseFragment;

public abstract class BaseSearchFragment extends BaseFragment {

    protected boolean searchRequested = false;

    /**
     * Prefer to call this function for internal use of each Fragment
     */
    public void requestSearch()
    {
        // Only sets the flag; this class never reads it or calls performSearch itself.
        searchRequested = true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {

        onSaveInstanceState(new Bundle());
        super.onResume();
    }

    /**
     * Performs the search; each sub-class implements it
     */
    public abstract void performSearch();
}
