/*
 * Assigns the AndroidX fragment dispatching injector to childFragmentInjector on a
 * DrawerItemBaseFragment. The injector comes from a provider stored by create or the constructor
 * and read only inside injectMembers.
 */
package com.garvira.android.app.ebridge.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class DrawerItemBaseFragment_MembersInjector
    implements MembersInjector<DrawerItemBaseFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public DrawerItemBaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<DrawerItemBaseFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new DrawerItemBaseFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(DrawerItemBaseFragment instance) {
    // A fresh get() runs on each injection. With a null provider this line throws
    // NullPointerException, and no other field of the fragment is touched.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
  }
}
