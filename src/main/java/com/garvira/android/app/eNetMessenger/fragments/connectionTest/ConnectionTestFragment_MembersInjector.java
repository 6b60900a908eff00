/*
 * Injects a ConnectionTestFragment's members. injectMembers reads a DispatchingAndroidInjector
 * from childFragmentInjectorProvider at call time and passes it with the fragment to d.a. create
 * only wraps the provider in a new instance, so nothing is read from it until injectMembers runs.
 */
package com.garvira.android.app.eNetMessenger.fragments.connectionTest;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class ConnectionTestFragment_MembersInjector implements a_2<ConnectionTestFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public ConnectionTestFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<ConnectionTestFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new ConnectionTestFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ConnectionTestFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
  }
}
