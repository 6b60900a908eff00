/*
 * Sets childFragmentInjector on a BottomNavigationBaseFragment from a stored provider of the
 * AndroidX fragment dispatching injector. create and the constructor only keep the provider, and
 * injectMembers fetches from it each time it runs.
 */
package com.garvira.android.app.ebridge.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class BottomNavigationBaseFragment_MembersInjector
    implements MembersInjector<BottomNavigationBaseFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public BottomNavigationBaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<BottomNavigationBaseFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new BottomNavigationBaseFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BottomNavigationBaseFragment instance) {
    // Nothing is queried before this call, so any failure in the provider's get() shows up here
    // during injection and not at construction.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
  }
}
