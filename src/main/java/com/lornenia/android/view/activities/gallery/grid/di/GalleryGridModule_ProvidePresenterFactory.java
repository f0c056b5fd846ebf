/*
 * Adapts GalleryGridModule.providePresenter to the Factory interface. get() asks the module for a
 * presenter on every call and throws NullPointerException if it returns null. create is the static
 * entry point DaggerGalleryGridComponent uses before wrapping the factory in DoubleCheck.
 */
package com.lornenia.android.view.activities.gallery.grid.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lornenia.android.view.activities.gallery.grid.GalleryGridPresenter;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link GalleryGridPresenter} instances.
 */
public final class GalleryGridModule_ProvidePresenterFactory implements Factory<GalleryGridPresenter>{
    private final GalleryGridModule module;

    public GalleryGridModule_ProvidePresenterFactory(GalleryGridModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public GalleryGridPresenter get() {
        GalleryGridPresenter presenter = module.providePresenter();
        return checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GalleryGridPresenter> create(GalleryGridModule module) {
        return new GalleryGridModule_ProvidePresenterFactory(module);
    }
}
