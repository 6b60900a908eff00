/*
 * Injects a VitalsFragment by passing it, with the value read from childFragmentInjectorProvider,
 * to d.a; it sets none of the fragment's own fields. create() gives the same result as the
 * constructor, and each injectMembers call reads the source again.
 */
package com.garvira.android.app.eNetMessenger.fragments.vital;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class VitalsFragment_MembersInjector implements a_2<VitalsFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public VitalsFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<VitalsFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new VitalsFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(VitalsFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
  }
}
