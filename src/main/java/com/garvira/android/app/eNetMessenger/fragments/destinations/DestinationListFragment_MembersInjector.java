/*
 * Fills a DestinationListFragment's injected members from three providers: the child fragment
 * injector, the DataManager and the SearchableInfo. Each injectMembers call reads each provider
 * once and writes the values into the fragment. The static inject methods also allow single fields
 * to be set on their own.
 */
package com.garvira.android.app.eNetMessenger.fragments.destinations;

import android.app.SearchableInfo;
import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class DestinationListFragment_MembersInjector implements a_2<DestinationListFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final a<DataManager> dataManagerProvider;

  private final a<SearchableInfo> searchableInfoProvider;

  public DestinationListFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      a<DataManager> dataManagerProvider,
      a<SearchableInfo> searchableInfoProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.searchableInfoProvider = searchableInfoProvider;
  }

  public static a_2<DestinationListFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      a<DataManager> dataManagerProvider,
      a<SearchableInfo> searchableInfoProvider) {
    return new DestinationListFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider, searchableInfoProvider);
  }

  @Override
  public void injectMembers(DestinationListFragment instance) {
    // Injection has to finish before onCreateView, because the load threads started there use
    // dataManager, and the search view setup reads searchableInfo.
    d.a(instance, childFragmentInjectorProvider.get());
    // The child fragment injector goes first, through d.a; the two fields follow.
    injectDataManager(instance, dataManagerProvider.get());
    injectSearchableInfo(instance, searchableInfoProvider.get());
  }

  /**
   * Writes the field directly, which works because the fragment's dataManager and searchableInfo
   * fields are package-private rather than private.
   */
  public static void injectDataManager(DestinationListFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectSearchableInfo(DestinationListFragment instance,
      SearchableInfo searchableInfo) {
    instance.searchableInfo = searchableInfo;
  }
}
