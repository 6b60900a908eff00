/*
 * Injects a SwipeReadMessageFragment: the child fragment injector field is set through the
 * DaggerFragment injector, then the DataManager field is assigned. Each injectMembers call draws a
 * fresh value from both providers.
 */
package com.garvira.android.app.eNetMessenger.fragments.swipeReadMessage;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SwipeReadMessageFragment_MembersInjector implements MembersInjector<SwipeReadMessageFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SwipeReadMessageFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DataManager> dataManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Returns a new injector on every call; separate injectors share nothing except the providers
   * passed in.
   */
  public static MembersInjector<SwipeReadMessageFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SwipeReadMessageFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SwipeReadMessageFragment instance) {
    // The base-class field is filled before this class's own field; neither assignment reads the
    // other.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Writes the field directly, so dataManager must stay non-private and in this package.
   */
  public static void injectDataManager(SwipeReadMessageFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
