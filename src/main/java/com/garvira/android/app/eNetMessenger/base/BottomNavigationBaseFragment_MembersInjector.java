/*
 * Member injector for BottomNavigationBaseFragment. create only wraps the constructor, so both
 * give an instance holding the same single childFragmentInjectorProvider, which is consulted each
 * time injectMembers runs on a fragment.
 */
package com.garvira.android.app.eNetMessenger.base;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class BottomNavigationBaseFragment_MembersInjector implements a_2<BottomNavigationBaseFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public BottomNavigationBaseFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<BottomNavigationBaseFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new BottomNavigationBaseFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BottomNavigationBaseFragment instance) {
    // No value is kept between calls: get() runs per fragment, and the fragment plus that result
    // go to d.a.
    d.a(instance, childFragmentInjectorProvider.get());
  }
}
