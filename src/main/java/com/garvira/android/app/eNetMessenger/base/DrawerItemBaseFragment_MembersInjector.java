/*
 * Member injector for DrawerItemBaseFragment. One childFragmentInjectorProvider is fixed at
 * construction, directly or via create, and every later injectMembers call on a fragment draws
 * from it.
 */
package com.garvira.android.app.eNetMessenger.base;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class DrawerItemBaseFragment_MembersInjector implements a_2<DrawerItemBaseFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public DrawerItemBaseFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<DrawerItemBaseFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new DrawerItemBaseFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(DrawerItemBaseFragment instance) {
    // The field's get() runs on each call, and that result is handed with the fragment to d.a.
    d.a(instance, childFragmentInjectorProvider.get());
  }
}
