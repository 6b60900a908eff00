/*
 * Registers a subcomponent that injects MessageDefaultSettingsFragment using
 * MessageDefaultSettingsFragmentModule. Its builder is bound into a map keyed by the fragment
 * class, so injection looks up the injector factory by the fragment's class.
 */
package com.garvira.android.app.ebridge.fragments.messageDefaultSettings;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory.MessageDefaultSettingsFragmentSubcomponent.class
)
public abstract class MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory {
  /**
   * Private constructor: the class only carries bindings and is never instantiated.
   */
  private MessageDefaultSettingsFragmentProvider_ProvideFragmentFactory() {
  }

  @Binds
  @IntoMap
  @ClassKey(MessageDefaultSettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MessageDefaultSettingsFragmentSubcomponent.Builder builder);

  @Subcomponent(
      modules = MessageDefaultSettingsFragmentModule.class
  )
  public interface MessageDefaultSettingsFragmentSubcomponent extends AndroidInjector<MessageDefaultSettingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MessageDefaultSettingsFragment> {
    }
  }
}
