/*
 * Member injector for AttachmentBaseFragment. It holds one childFragmentInjectorProvider, supplied
 * through the constructor or the equivalent static create, and must be built before injectMembers
 * is called on any fragment.
 */
package com.garvira.android.app.eNetMessenger.base;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class AttachmentBaseFragment_MembersInjector implements a_2<AttachmentBaseFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public AttachmentBaseFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<AttachmentBaseFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new AttachmentBaseFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AttachmentBaseFragment instance) {
    // get() is called again on every injection rather than stored, and its result is passed
    // together with the fragment to d.a.
    d.a(instance, childFragmentInjectorProvider.get());
  }
}
