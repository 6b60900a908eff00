/*
 * Injects only childFragmentInjector into a VitalsFragment, taking it from the held provider on
 * each injectMembers call. Unlike the video settings injector, it sets no preferences, DataManager
 * or CallManager. create is a static alternative to the constructor.
 */
package com.garvira.android.app.ebridge.fragments.vital;

import androidx.fragment.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class VitalsFragment_MembersInjector implements a_2<VitalsFragment> {
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public VitalsFragment_MembersInjector(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<VitalsFragment> create(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new VitalsFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(VitalsFragment instance) {
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
  }
}
