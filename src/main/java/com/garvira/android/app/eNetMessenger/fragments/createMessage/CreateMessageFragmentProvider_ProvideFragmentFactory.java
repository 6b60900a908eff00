/*
 * A holder with a private constructor. It declares bindAndroidInjectorFactory, taking the nested
 * subcomponent's Builder, and the subcomponent interface, whose Builder extends b.a for
 * CreateMessageFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.createMessage;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class CreateMessageFragmentProvider_ProvideFragmentFactory {
  private CreateMessageFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(CreateMessageFragmentSubcomponent.Builder builder);

  public interface CreateMessageFragmentSubcomponent extends b<CreateMessageFragment> {
    public abstract class Builder extends b.a<CreateMessageFragment> {}
  }
}
