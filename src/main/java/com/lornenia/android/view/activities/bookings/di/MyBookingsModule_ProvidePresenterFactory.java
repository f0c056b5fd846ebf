/*
 * Adapts MyBookingsModule.providePresenter to Dagger's Factory interface. Each get() calls the
 * module again and throws a NullPointerException if it returns null. Any caching comes from a
 * wrapper, such as the DoubleCheck the component applies.
 */
package com.lornenia.android.view.activities.bookings.di;

import com.lornenia.android.view.activities.bookings.MyBookingsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyBookingsModule_ProvidePresenterFactory
    implements Factory<MyBookingsPresenter> {
  private final MyBookingsModule module;

  public MyBookingsModule_ProvidePresenterFactory(MyBookingsModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public MyBookingsPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyBookingsPresenter> create(MyBookingsModule module) {
    return new MyBookingsModule_ProvidePresenterFactory(module);
  }
}
