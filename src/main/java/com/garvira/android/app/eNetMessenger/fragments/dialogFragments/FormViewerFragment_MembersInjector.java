/*
 * Fills the injected members of a FormViewerFragment from three providers. injectMembers reads
 * each provider once per call in a fixed order: the child Fragment injector goes to d.a, then
 * searchableInfo and preferences are written directly into the fragment's fields. Those fields
 * must therefore be visible within this package. The static inject methods set a single field
 * without providers, and create is the factory entry point.
 */
package com.garvira.android.app.eNetMessenger.fragments.dialogFragments;

import android.app.SearchableInfo;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class FormViewerFragment_MembersInjector implements a_2<FormViewerFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final a<SearchableInfo> searchableInfoProvider;

  private final a<SharedPreferences> preferencesProvider;

  public FormViewerFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      a<SearchableInfo> searchableInfoProvider,
      a<SharedPreferences> preferencesProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.searchableInfoProvider = searchableInfoProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static a_2<FormViewerFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      a<SearchableInfo> searchableInfoProvider,
      a<SharedPreferences> preferencesProvider) {
    return new FormViewerFragment_MembersInjector(childFragmentInjectorProvider, searchableInfoProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(FormViewerFragment instance) {
    // Providers are read at injection time in this order, so if an earlier get() throws, the later
    // fields stay unset.
    d.a(instance, childFragmentInjectorProvider.get());
    injectSearchableInfo(instance, searchableInfoProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectSearchableInfo(FormViewerFragment instance, SearchableInfo searchableInfo) {
    instance.searchableInfo = searchableInfo;
  }

  public static void injectPreferences(FormViewerFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
