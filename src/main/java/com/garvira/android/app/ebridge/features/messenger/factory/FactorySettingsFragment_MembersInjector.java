/*
 * Fills a FactorySettingsFragment's child fragment injector and its ViewModelProvider.Factory from
 * two providers stored at construction.
 */
package com.garvira.android.app.ebridge.features.messenger.factory;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FactorySettingsFragment_MembersInjector implements MembersInjector<FactorySettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FactorySettingsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FactorySettingsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FactorySettingsFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider);
  }

  // Each call reads both providers again; if the first provider throws, the factory field is left
  // unset.
  @Override
  public void injectMembers(FactorySettingsFragment instance) {
    // Assigned directly on the instance, so this field must remain visible from this package.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // Sets only the factory on an existing fragment and needs no provider, so it can be used without
  // full injection.
  public static void injectViewModelFactory(FactorySettingsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
