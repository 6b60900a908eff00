/*
 * Declares a subcomponent for MessengerAccountManagerFragment with an abstract Builder, and an
 * abstract bindAndroidInjectorFactory that takes that Builder. The private constructor stops the
 * outer class being created or subclassed from outside it.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class MessengerAccountManagerFragmentProvider_ProvideFragmentFactory {
  private MessengerAccountManagerFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(
      MessengerAccountManagerFragmentSubcomponent.Builder builder);

  public interface MessengerAccountManagerFragmentSubcomponent extends b<MessengerAccountManagerFragment> {
    abstract class Builder extends b.a<MessengerAccountManagerFragment> {
    }
  }
}
