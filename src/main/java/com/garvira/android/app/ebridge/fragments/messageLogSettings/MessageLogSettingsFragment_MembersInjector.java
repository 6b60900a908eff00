/*
 * Fills the childFragmentInjector field of a MessageLogSettingsFragment, a field the fragment
 * inherits rather than declares. It keeps a provider of DispatchingAndroidInjector and, on each
 * injectMembers call, fetches a value from it and assigns it.
 */
package com.garvira.android.app.ebridge.fragments.messageLogSettings;

import androidx.fragment.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class MessageLogSettingsFragment_MembersInjector implements a_2<MessageLogSettingsFragment> {
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  
  public MessageLogSettingsFragment_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }
  
  public static a_2<MessageLogSettingsFragment> create(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new MessageLogSettingsFragment_MembersInjector(childFragmentInjectorProvider);
  }
  
  public final void injectMembers(MessageLogSettingsFragment instance) {
    // The provider is queried on every call rather than once at construction.
    instance.childFragmentInjector = this.childFragmentInjectorProvider.get();
  }
}
