package com.lornenia.android.view.fragments.changepassword.di;

import com.lornenia.android.core.network.RequestExecutor;
import com.lornenia.android.data.preferences.PreferencesManager;
import com.lornenia.android.view.fragments.account.changepassword.ChangePasswordPresenter;

public final class ChangePasswordPresenter_Factory
        implements a.a.b_2 {
  private final ChangePasswordModule module;

  private final javax.a.a_2<PreferencesManager> preferencesManagerProvider;

  private final javax.a.a_2<RequestExecutor> requestExecutorProvider;

  @Override
public Object b() {
    return get();
  }

  public ChangePasswordPresenter_Factory(
      ChangePasswordModule module,
      javax.a.a_2<PreferencesManager> preferencesManagerProvider,
      javax.a.a_2<RequestExecutor> requestExecutorProvider) {
    assert module != null;
    this.module = module;
    assert preferencesManagerProvider != null;
    this.preferencesManagerProvider = preferencesManagerProvider;
    assert requestExecutorProvider != null;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  public ChangePasswordPresenter get() {
    return a.a.c_2.a(
        module.providePresenter(
            preferencesManagerProvider.b(), requestExecutorProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<ChangePasswordPresenter> create(
      ChangePasswordModule module,
      javax.a.a_2<PreferencesManager> preferencesManagerProvider,
      javax.a.a_2<RequestExecutor> requestExecutorProvider) {
    return new ChangePasswordPresenter_Factory(
        module, preferencesManagerProvider, requestExecutorProvider);
  }
}
