/*
 * Dagger members injector for CreateQuickTextFragment. It keeps a provider of the fragment
 * dispatching injector, and on each injectMembers call assigns a value from that provider to the
 * fragment's childFragmentInjector field. create is a static shortcut for the constructor.
 */
package com.garvira.android.app.ebridge.fragments.createQuickText;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CreateQuickTextFragment_MembersInjector implements MembersInjector<CreateQuickTextFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public CreateQuickTextFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<CreateQuickTextFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new CreateQuickTextFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public final void injectMembers(CreateQuickTextFragment instance) {
    // The field is assigned directly, so it must stay visible from this package for the assignment
    // to compile.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
  }
}
