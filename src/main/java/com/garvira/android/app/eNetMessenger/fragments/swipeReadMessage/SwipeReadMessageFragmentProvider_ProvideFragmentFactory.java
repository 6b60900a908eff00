/*
 * Registers the SwipeReadMessageFragment subcomponent's builder in the map of fragment injector
 * factories, keyed by the fragment class, so a dispatching injector can find it when that fragment
 * is injected.
 */
package com.garvira.android.app.eNetMessenger.fragments.swipeReadMessage;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module
abstract public class SwipeReadMessageFragmentProvider_ProvideFragmentFactory {

  /**
   * The class is abstract and its constructor private, so it is only read for its annotations and
   * never instantiated.
   */
  private SwipeReadMessageFragmentProvider_ProvideFragmentFactory() {}

  @Binds
  @IntoMap
  @FragmentKey(SwipeReadMessageFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
          SwipeReadMessageFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = SwipeReadMessageFragmentModule.class)
  public interface SwipeReadMessageFragmentSubcomponent extends AndroidInjector<SwipeReadMessageFragment> {
    @Subcomponent.Builder
    public abstract static class Builder extends AndroidInjector.Builder<SwipeReadMessageFragment> {
    }
  }
}
