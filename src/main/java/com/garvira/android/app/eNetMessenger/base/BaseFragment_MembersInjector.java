/*
 * Member injector for BaseFragment that keeps a single childFragmentInjectorProvider, set once
 * through the constructor or create and never replaced, and uses it for every fragment handed to
 * injectMembers.
 */
package com.garvira.android.app.eNetMessenger.base;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class BaseFragment_MembersInjector implements a_2<BaseFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public BaseFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<BaseFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new BaseFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Each call reads the field's get() result anew and passes it with the target fragment to d.a.
    d.a(instance, childFragmentInjectorProvider.get());
  }
}
