/*
 * Component contract whose only method injects a ChangePasswordFragment's dependencies.
 */
package com.lornenia.android.view.fragments.changepassword.di;

import com.lornenia.android.view.fragments.changepassword.ChangePasswordFragment;

public interface ChangePasswordComponent {
    void inject(ChangePasswordFragment changePasswordFragment);
}
