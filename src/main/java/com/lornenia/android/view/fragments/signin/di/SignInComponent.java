/*
 * Contract for filling the injected fields of a SignInFragment.
 */
package com.lornenia.android.view.fragments.signin.di;

import com.lornenia.android.view.fragments.signin.SignInFragment;

public interface SignInComponent {
    void inject(SignInFragment signInFragment);
}
