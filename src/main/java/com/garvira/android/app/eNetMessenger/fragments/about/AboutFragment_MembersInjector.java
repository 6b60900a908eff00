/*
 * Injects members into an AboutFragment. create wraps a provider of
 * DispatchingAndroidInjector<Fragment>. Each injectMembers call fetches an injector from that
 * provider and hands it, together with the fragment, to d.a.
 */
package com.garvira.android.app.eNetMessenger.fragments.about;

import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class AboutFragment_MembersInjector implements a_2<AboutFragment> {
  /**
   * Read on every injectMembers call, not once when this object is constructed.
   */
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public AboutFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static a_2<AboutFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new AboutFragment_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
  }

}
