/*
 * Gives a BaseFragment its childFragmentInjector, the dispatching injector for AndroidX fragments.
 * The injector comes from a provider stored by create or the constructor and read on every
 * injectMembers call.
 */
package com.garvira.android.app.ebridge.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public BaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new BaseFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // This is the only field assigned. A provider that is null, or whose get() throws, makes
    // injection fail at this line.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
  }
}
