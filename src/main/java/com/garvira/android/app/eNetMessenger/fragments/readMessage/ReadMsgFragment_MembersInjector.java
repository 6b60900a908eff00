/*
 * Copies dependencies into a ReadMsgFragment. injectMembers takes one value from each of its two
 * held sources and hands them to the fragment: the first goes through d.a, and the DataManager
 * goes into the fragment's package-visible field that dismissNotification reads.
 */
package com.garvira.android.app.eNetMessenger.fragments.readMessage;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class ReadMsgFragment_MembersInjector implements a_2<ReadMsgFragment> {

    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final a<DataManager> dataManagerProvider;

  public ReadMsgFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                         a<DataManager> dataManagerProvider) {
      this.childFragmentInjectorProvider = childFragmentInjectorProvider;
      this.dataManagerProvider = dataManagerProvider;
  }

  public static a_2<ReadMsgFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                            a<DataManager> dataManagerProvider) {
        return new ReadMsgFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(ReadMsgFragment instance) {
    // The two injections run in this order, and both must finish before the fragment uses
    // dataManager.
    d.a(instance, childFragmentInjectorProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    }

  /**
   * Assigns the field directly, so this works only from the same package as ReadMsgFragment.
   */
  public static void injectDataManager(ReadMsgFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
    }
}
