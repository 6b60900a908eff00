/*
 * Holder that cannot be instantiated. It declares the subcomponent that injects
 * CreateMessageFragment, with its Builder, and binds that Builder as the AndroidInjector.Factory
 * for the fragment.
 */
package com.garvira.android.app.ebridge.fragments.createMessage;

import dagger.android.AndroidInjector;

public abstract class CreateMessageFragmentProvider_ProvideFragmentFactory {
  private CreateMessageFragmentProvider_ProvideFragmentFactory() {
  }

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CreateMessageFragmentProvider_ProvideFragmentFactory.CreateMessageFragmentSubcomponent.Builder builder);

  public interface CreateMessageFragmentSubcomponent extends AndroidInjector<CreateMessageFragment> {
    public abstract class Builder extends AndroidInjector.Builder<CreateMessageFragment> {
    }
  }
}
