/*
 * Fills the childFragmentInjector and dataManager fields of a SwipeReadMessageFragment from two
 * providers. injectMembers pulls one fresh value from each provider per call. The static
 * injectDataManager lets a caller set dataManager directly, without a provider.
 */
package com.garvira.android.app.ebridge.fragments.swipeReadMessage;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class SwipeReadMessageFragment_MembersInjector implements a_2<SwipeReadMessageFragment> {
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final javax.a.a_2<DataManager> dataManagerProvider;

  public SwipeReadMessageFragment_MembersInjector(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<DataManager> dataManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static a_2<SwipeReadMessageFragment> create(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<DataManager> dataManagerProvider) {
    return new SwipeReadMessageFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SwipeReadMessageFragment instance) {
    // The fields are assigned directly rather than through setters, so they must stay visible to
    // this class, not private.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    // dataManager goes through the same static helper that outside callers can use.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(SwipeReadMessageFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
