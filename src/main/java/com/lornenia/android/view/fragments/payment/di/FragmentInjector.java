/*
 * Contract for filling a CreateAccountFragment's injected members; FragmentComponent implements
 * it.
 */
package com.lornenia.android.view.fragments.payment.di;

import com.lornenia.android.view.fragments.createaccount.CreateAccountFragment;

public interface FragmentInjector {
    void inject(CreateAccountFragment CreateAccountFragment);

}
