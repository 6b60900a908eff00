/*
 * Fills the injected fields of a FormViewerFragment: injectMembers takes one value from each of
 * three providers and assigns childFragmentInjector, searchableInfo and preferences, in that
 * order. The static inject methods each set a single field, so a caller can assign one value
 * without going through the providers. Every injectMembers call asks the providers again, so
 * whether a fragment gets a fresh or a shared object depends on each provider.
 */
package com.garvira.android.app.ebridge.features.form.fragment;

import android.app.SearchableInfo;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FormViewerFragment_MembersInjector implements MembersInjector<FormViewerFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<SearchableInfo> searchableInfoProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public FormViewerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SearchableInfo> searchableInfoProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.searchableInfoProvider = searchableInfoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<FormViewerFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SearchableInfo> searchableInfoProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new FormViewerFragment_MembersInjector(
        childFragmentInjectorProvider, searchableInfoProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(FormViewerFragment instance) {
    // Assigned directly because there is no static helper for this field; all three fields must be
    // accessible from this package for these assignments to compile.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    injectSearchableInfo(instance, searchableInfoProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectSearchableInfo(
      FormViewerFragment instance, SearchableInfo searchableInfo) {
    instance.searchableInfo = searchableInfo;
  }

  public static void injectPreferences(FormViewerFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
