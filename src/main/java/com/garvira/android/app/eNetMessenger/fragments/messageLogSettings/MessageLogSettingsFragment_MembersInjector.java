/*
 * Injects a MessageLogSettingsFragment by reading a DispatchingAndroidInjector<Fragment> from its
 * provider and passing the fragment and that injector to d.a. The provider comes from the
 * constructor or the static create shortcut. Its get is called inside injectMembers, so the
 * provider is queried once per injection rather than at construction.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLogSettings;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class MessageLogSettingsFragment_MembersInjector implements a_2<MessageLogSettingsFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public MessageLogSettingsFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<MessageLogSettingsFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new MessageLogSettingsFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(MessageLogSettingsFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
  }
}
