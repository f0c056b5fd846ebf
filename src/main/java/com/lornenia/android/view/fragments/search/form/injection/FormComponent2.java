/*
 * Declares the single injection call that FormComponent.Builder.build() returns.
 */
package com.lornenia.android.view.fragments.search.form.injection;

import com.lornenia.android.view.fragments.search.form.FormFragment;

public interface FormComponent2 {

    void inject(FormFragment fragment);

}
