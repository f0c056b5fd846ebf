/*
 * Supplies the CheckoutData kept by a CheckoutDataHolder as a Dagger binding.
 */
package com.lornenia.android.view.checkout.di;

import com.lornenia.android.view.checkout.model.CheckoutData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutDataFactory implements Factory<CheckoutData> {
  private final CheckoutDataHolder module;

  public CheckoutDataFactory(CheckoutDataHolder module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Returns the holder's single stored instance on every call, so all consumers see the same
   * CheckoutData; a holder built with null makes this throw NullPointerException.
   */
  @Override
  public CheckoutData get() {  
    return Preconditions.checkNotNull(
        module.getData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CheckoutData> create(CheckoutDataHolder module) {  
    return new CheckoutDataFactory(module);
  }
}
