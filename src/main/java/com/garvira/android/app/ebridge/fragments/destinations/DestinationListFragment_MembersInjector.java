/*
 * Fills the fragment's injected fields from five providers. injectMembers calls get() on each
 * provider and assigns the result: first childFragmentInjector directly, then the four other
 * fields through the static inject helpers. The helpers write the fields directly, which works
 * only because those fragment fields are package-private. The fragment uses viewModelFactory in
 * onAttach and dataManager in its first load, so injection has to happen before those run. The
 * static helpers can also be called on their own to set one field on an existing instance.
 */
package com.garvira.android.app.ebridge.fragments.destinations;

import android.app.SearchableInfo;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.y;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class DestinationListFragment_MembersInjector implements a_2<DestinationListFragment> {
  /**
   * get() is called on each provider once per injectMembers call, so whether instances are shared
   * depends on how each provider is scoped.
   */
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final javax.a.a_2<DataManager> dataManagerProvider;

  private final javax.a.a_2<SearchableInfo> searchableInfoProvider;

  private final javax.a.a_2<UserManager> userManagerProvider;

  private final javax.a.a_2<y.b> viewModelFactoryProvider;

  public DestinationListFragment_MembersInjector(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<SearchableInfo> searchableInfoProvider,
      javax.a.a_2<UserManager> userManagerProvider, javax.a.a_2<y.b> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.searchableInfoProvider = searchableInfoProvider;
    this.userManagerProvider = userManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static factory that only forwards to the constructor with the same parameter order.
   */
  public static a_2<DestinationListFragment> create(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<SearchableInfo> searchableInfoProvider,
      javax.a.a_2<UserManager> userManagerProvider, javax.a.a_2<y.b> viewModelFactoryProvider) {
    return new DestinationListFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider, searchableInfoProvider, userManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public final void injectMembers(DestinationListFragment instance) {
    // childFragmentInjector is assigned directly instead of through a static helper.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    injectDataManager(instance, dataManagerProvider.get());
    injectSearchableInfo(instance, searchableInfoProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectDataManager(DestinationListFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectSearchableInfo(DestinationListFragment instance,
      SearchableInfo searchableInfo) {
    instance.searchableInfo = searchableInfo;
  }

  public static void injectUserManager(DestinationListFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectViewModelFactory(DestinationListFragment instance,
      y.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
