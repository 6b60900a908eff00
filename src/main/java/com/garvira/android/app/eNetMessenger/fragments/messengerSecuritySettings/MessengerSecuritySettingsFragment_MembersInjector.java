/*
 * Fills in the child fragment injector of a MessengerSecuritySettingsFragment. injectMembers
 * fetches a DispatchingAndroidInjector<Fragment> from childFragmentInjectorProvider and hands it,
 * with the fragment, to d.a. create is a static shortcut to the constructor.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerSecuritySettings;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

@SuppressWarnings("unchecked")
public final class MessengerSecuritySettingsFragment_MembersInjector
    implements a_2<MessengerSecuritySettingsFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public MessengerSecuritySettingsFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<MessengerSecuritySettingsFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new MessengerSecuritySettingsFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(MessengerSecuritySettingsFragment instance) {
    // The injector is fetched on each call, so every fragment passed in receives whatever the
    // source returns at that time.
    d.a(instance, childFragmentInjectorProvider.get());
  }
}
