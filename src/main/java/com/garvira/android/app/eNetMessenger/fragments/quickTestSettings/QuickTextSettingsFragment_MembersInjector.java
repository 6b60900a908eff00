/*
 * Fills a QuickTextSettingsFragment's dependencies. injectMembers takes a
 * DispatchingAndroidInjector from childFragmentInjectorProvider and passes it, together with the
 * fragment, to d.a.
 */
package com.garvira.android.app.eNetMessenger.fragments.quickTestSettings;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

/**
 * This class is the fragment injector for a particular view
 */
public final class QuickTextSettingsFragment_MembersInjector
    implements a_2<QuickTextSettingsFragment> {
  /**
   * This provider is read once per injectMembers call, so each fragment gets whatever it returns
   * at that moment.
   */
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public QuickTextSettingsFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  /**
   * Static factory that builds a new injector on every call, with no caching.
   */
  public static a_2<QuickTextSettingsFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new QuickTextSettingsFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(QuickTextSettingsFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
  }
}
