/*
 * Adapts BookingCancelModule.providePresenter to the Factory interface through a single enum
 * instance; each get() asks the module for a fresh presenter and throws if that returns null.
 */
package com.lornenia.android.view.fragments.bookingcancel.di;

import com.lornenia.android.view.fragments.booking.cancel.CancelBookingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum BookingCancelPresenterProvider implements Factory<CancelBookingPresenter> {
  INSTANCE;

  @Override
  public CancelBookingPresenter get() {
    return Preconditions.checkNotNull(
        BookingCancelModule.providePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CancelBookingPresenter> create() {
    return INSTANCE;
  }
}
