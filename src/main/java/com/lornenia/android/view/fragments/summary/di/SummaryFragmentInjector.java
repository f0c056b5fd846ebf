package com.lornenia.android.view.fragments.summary.di;

import com.lornenia.android.view.fragments.booking.summary.SummaryFragment;

public interface SummaryFragmentInjector {
    void inject(SummaryFragment fragment);
}
