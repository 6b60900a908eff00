/*
 * Fills a MessageHomeFragment's childFragmentInjector field. The constructor, or the static
 * create, stores a source of DispatchingAndroidInjector<Fragment>. Each injectMembers call then
 * takes a value from that source with get and assigns it to the fragment passed in, so the
 * fragment must already exist when injection runs.
 */
package com.garvira.android.app.ebridge.fragments.messageHome;

import androidx.fragment.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class MessageHomeFragment_MembersInjector implements a_2<MessageHomeFragment> {
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public MessageHomeFragment_MembersInjector(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<MessageHomeFragment> create(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new MessageHomeFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public final void injectMembers(MessageHomeFragment instance) {
    // The field is written directly, so childFragmentInjector must stay reachable from this
    // package.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
  }
}
