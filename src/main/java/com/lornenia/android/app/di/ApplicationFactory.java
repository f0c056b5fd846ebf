/*
 * A provider factory that returns the application stored in an AppModule and fails with
 * NullPointerException when that is null. AppComponentImpl wraps it in DoubleCheck, so the lookup
 * runs only once.
 */
package com.lornenia.android.app.di;

import com.lornenia.android.app.LorneniaApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<LorneniaApplication> {
    private final AppModule module;

    public ApplicationFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public LorneniaApplication get() {
        return Preconditions.checkNotNull(
                module.getApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LorneniaApplication> create(AppModule module) {
        return new ApplicationFactory(module);
    }
}
