/*
 * Supplies an AttachmentBaseFragment with the dispatching injector for AndroidX fragments. The
 * injector is held in a provider passed to create or the constructor, and injectMembers assigns
 * that provider's result to childFragmentInjector, the only field this class sets.
 */
package com.garvira.android.app.ebridge.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class AttachmentBaseFragment_MembersInjector
    implements MembersInjector<AttachmentBaseFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public AttachmentBaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<AttachmentBaseFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new AttachmentBaseFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AttachmentBaseFragment instance) {
    // get() runs afresh for each fragment injected. A null provider fails here with a
    // NullPointerException rather than when the injector is constructed.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
  }
}
