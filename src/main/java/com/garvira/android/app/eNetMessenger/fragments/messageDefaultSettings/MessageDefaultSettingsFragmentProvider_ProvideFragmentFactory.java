/*
 * Holds a nested subcomponent interface for MessageDefaultSettingsFragment and its abstract
 * Builder, plus an abstract method that takes that Builder and returns b.b_2 for a Fragment
 * subtype. The private constructor stops code outside this class from subclassing or creating it.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageDefaultSettings;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory {
  private MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(MessageDefaultSettingsFragmentSubcomponent.Builder builder);

  public interface MessageDefaultSettingsFragmentSubcomponent extends b<MessageDefaultSettingsFragment> {
    abstract class Builder extends b.a<MessageDefaultSettingsFragment> {}
  }
}
