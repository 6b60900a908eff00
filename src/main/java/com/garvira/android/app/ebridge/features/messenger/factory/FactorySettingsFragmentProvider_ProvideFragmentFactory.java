/*
 * Backs injection of FactorySettingsFragment by declaring a subcomponent that installs
 * FactorySettingsFragmentModule. It binds that subcomponent's builder, keyed by the fragment
 * class, into the map of AndroidInjector factories. A dispatching injector looks up the fragment's
 * class in that map, builds the subcomponent and injects the fragment.
 */
package com.garvira.android.app.ebridge.features.messenger.factory;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FactorySettingsFragmentProvider_ProvideFragmentFactory.FactorySettingsFragmentSubcomponent.class
)
public abstract class FactorySettingsFragmentProvider_ProvideFragmentFactory {
  private FactorySettingsFragmentProvider_ProvideFragmentFactory() {
  }

  @Binds
  @IntoMap
  @ClassKey(FactorySettingsFragment.class
  )
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FactorySettingsFragmentSubcomponent.Builder builder);

  @Subcomponent(
      modules = FactorySettingsFragmentModule.class
  )
  public interface FactorySettingsFragmentSubcomponent extends AndroidInjector<FactorySettingsFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<FactorySettingsFragment> {
    }
  }
}
