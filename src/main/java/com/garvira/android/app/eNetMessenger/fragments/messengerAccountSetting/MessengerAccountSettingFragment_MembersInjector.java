/*
 * Fills the injected members of a MessengerAccountSettingFragment: injectMembers hands the child
 * fragment injector from its provider to d.a, then assigns the DataManager from
 * dataManagerProvider. Both providers are read again on every injectMembers call. The DataManager
 * stored here is what authenticateUser later passes to AuthenticateUser, so injection has to
 * happen before the user presses back with changed credentials.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountSetting;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class MessengerAccountSettingFragment_MembersInjector implements a_2<MessengerAccountSettingFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final a<DataManager> dataManagerProvider;

  public MessengerAccountSettingFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static a_2<MessengerAccountSettingFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider) {
    return new MessengerAccountSettingFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(MessengerAccountSettingFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Writes the package-private dataManager field directly, which works because this class is in
   * the fragment's package.
   */
  public static void injectDataManager(MessengerAccountSettingFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
