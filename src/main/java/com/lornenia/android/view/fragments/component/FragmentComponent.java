/*
 * Declares the one injection entry point that fills a BaseLifecycleFragment's dependencies.
 */
package com.lornenia.android.view.fragments.component;

import com.lornenia.android.view.fragments.form.BaseLifecycleFragment;

public interface FragmentComponent {

    void inject(BaseLifecycleFragment fragment);

}
