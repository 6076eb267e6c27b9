/*
 * Dagger factory that builds UniversalCropperViewModel by constructor injection, passing it the
 * ImageRepository obtained from the stored provider.
 */
package com.ixlatia.txgj.ui.viewmodel.common;

import com.ixlatia.txgj.data.repository.ImageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UniversalCropperViewModel_Factory implements Factory<UniversalCropperViewModel> {
  private final Provider<ImageRepository> imageRepositoryProvider;

  public UniversalCropperViewModel_Factory(Provider<ImageRepository> imageRepositoryProvider) {
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public UniversalCropperViewModel get() {
    // Each get() makes a new view model and asks the provider for a repository again, caching
    // neither.
    return newInstance(imageRepositoryProvider.get());
  }

  public static UniversalCropperViewModel_Factory create(
      Provider<ImageRepository> imageRepositoryProvider) {
    return new UniversalCropperViewModel_Factory(imageRepositoryProvider);
  }

  /**
   * Lets callers that already hold an ImageRepository build the view model without going through a
   * provider.
   */
  public static UniversalCropperViewModel newInstance(ImageRepository imageRepository) {
    return new UniversalCropperViewModel(imageRepository);
  }
}
