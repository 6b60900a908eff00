/*
 * Holds, in a class with only a private constructor, an abstract binding method taking the nested
 * subcomponent's Builder. That subcomponent interface extends b typed to
 * MessageLogSettingsFragment and nests a Builder extending b.a.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageLogSettings;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class MessageLogSettingsFragmentProvider_ProvideFragmentFactory {
  private MessageLogSettingsFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(MessageLogSettingsFragmentSubcomponent.Builder builder);

  public interface MessageLogSettingsFragmentSubcomponent extends b<MessageLogSettingsFragment> {
    abstract class Builder extends b.a<MessageLogSettingsFragment> {
    }
  }
}
