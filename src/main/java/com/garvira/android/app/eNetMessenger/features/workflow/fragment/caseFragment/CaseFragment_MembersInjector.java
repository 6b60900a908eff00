/*
 * Fills three dependencies of a CaseFragment when injectMembers runs: first a child fragment
 * injector passed through d.a, then the dataManager field, then the localBroadcastManager field.
 * Each value comes from its own holder's get() on every call. The static inject methods let a
 * single field be set without constructing this class.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.c;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class CaseFragment_MembersInjector implements a_2<CaseFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final a<DataManager> dataManagerProvider;

  private final a<c> localBroadcastManagerProvider;

  public CaseFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider, a<c> localBroadcastManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  public static a_2<CaseFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider, a<c> localBroadcastManagerProvider) {
    return new CaseFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider, localBroadcastManagerProvider);
  }

  @Override
  public void injectMembers(CaseFragment instance) {
    // The child fragment injector goes through d.a rather than a direct field write, and it is
    // applied before the two fields below.
    d.a(instance, childFragmentInjectorProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
  }

  public static void injectDataManager(CaseFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Takes the value typed c as it stands and stores it in the fragment's localBroadcastManager
   * field.
   */
  public static void injectLocalBroadcastManager(CaseFragment instance,
      c localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }
}
