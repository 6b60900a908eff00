/*
 * Dagger module that declares the fragment's subcomponent and binds its Builder into the
 * injector-factory map under DestinationListFragment.class. That entry is how an injection request
 * for this fragment finds its subcomponent, which installs DestinationListFragmentModule.
 */
package com.garvira.android.app.ebridge.fragments.destinations;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.b;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = DestinationListFragmentProvider_ProvideFragmentFactory.DestinationListFragmentSubcomponent.class
)
public abstract class DestinationListFragmentProvider_ProvideFragmentFactory {
  /**
   * The private constructor keeps this declaration-only class from being instantiated.
   */
  private DestinationListFragmentProvider_ProvideFragmentFactory() {}

  @Binds
  @IntoMap
  @FragmentKey(DestinationListFragment.class)
  abstract b.b_2<?> bindAndroidInjectorFactory(DestinationListFragmentSubcomponent.Builder builder);

  @Subcomponent(
      modules = DestinationListFragmentModule.class
  )
  public interface DestinationListFragmentSubcomponent extends b<DestinationListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends b.a_2<DestinationListFragment> {
    }
  }
}
