/*
 * Adapts GalleryDetailModule.providePresenter to a Factory: get() calls the module each time and
 * throws NullPointerException if it returns null. Because of this, a fresh presenter is produced
 * per call unless a caller caches it, as GalleryDetailComponentImpl does with DoubleCheck.
 */
package com.lornenia.android.view.activities.gallery.detail.injection;

import com.lornenia.android.view.activities.gallery.detail.GalleryDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "cast",
    "RedundantCast",
    "rawtypes",
    "unchecked",
    "ConstantConditions",
    "javadoc"
})
public final class PresenterFactory implements Factory<GalleryDetailPresenter> {
  private final GalleryDetailModule module;

  public PresenterFactory(GalleryDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GalleryDetailPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GalleryDetailPresenter> create(GalleryDetailModule module) {
    return new PresenterFactory(module);
  }
}
