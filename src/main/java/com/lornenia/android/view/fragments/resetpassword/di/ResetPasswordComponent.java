/*
 * Declares the single injection entry point that fills a ForgetPasswordFragment's dependencies.
 */
package com.lornenia.android.view.fragments.resetpassword.di;

import com.lornenia.android.view.fragments.forgetpassword.ForgetPasswordFragment;

public interface ResetPasswordComponent {

  void inject(ForgetPasswordFragment fragment);

}
