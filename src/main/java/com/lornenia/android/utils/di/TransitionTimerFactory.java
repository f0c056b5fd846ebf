/*
 * Dagger factory whose get() asks the module for a new TransitionTimer each time and fails with a
 * NullPointerException if the module returns null.
 */
package com.lornenia.android.utils.di;

import com.lornenia.android.utils.timer.TransitionTimer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransitionTimerFactory implements Factory<TransitionTimer> {
  private final AppProvidersModule module;

  public TransitionTimerFactory(AppProvidersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TransitionTimer get() {
    return Preconditions.checkNotNull(
        module.provideTransitionTimer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only wraps the module; no timer is created until get() is called.
   */
  public static Factory<TransitionTimer> create(AppProvidersModule module) {
    return new TransitionTimerFactory(module);
  }
}
