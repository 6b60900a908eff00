/*
 * Injects a MessengerAccountManagerFragment by passing it to d.a along with a
 * DispatchingAndroidInjector for child fragments. The injector is fetched from
 * childFragmentInjectorProvider on each injectMembers call, not when the injector is built. The
 * static create method only wraps the constructor.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class MessengerAccountManagerFragment_MembersInjector
    implements a_2<MessengerAccountManagerFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public MessengerAccountManagerFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<MessengerAccountManagerFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new MessengerAccountManagerFragment_MembersInjector(
    childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(MessengerAccountManagerFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
  }
}
