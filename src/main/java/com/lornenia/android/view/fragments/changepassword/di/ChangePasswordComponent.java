package com.lornenia.android.view.fragments.changepassword.di;

import com.lornenia.android.view.fragments.account.changepassword.ChangePasswordFragment;

public interface ChangePasswordComponent {
    void inject(ChangePasswordFragment changePasswordFragment);
}
