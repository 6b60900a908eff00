/*
 * Fills the injected members of a MessageDefaultSettingsFragment from two providers. On every
 * injectMembers call it asks each provider for a value. It first passes the instance and the
 * child-fragment injector to d.a, then assigns dataManager through injectDataManager. create is a
 * static shortcut for the constructor.
 */
package com.garvira.android.app.eNetMessenger.fragments.messageDefaultSettings;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class MessageDefaultSettingsFragment_MembersInjector implements a_2<MessageDefaultSettingsFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final a<DataManager> dataManagerProvider;

  public MessageDefaultSettingsFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      a<DataManager> dataManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static a_2<MessageDefaultSettingsFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      a<DataManager> dataManagerProvider) {
    return new MessageDefaultSettingsFragment_MembersInjector(
        childFragmentInjectorProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(MessageDefaultSettingsFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(
      MessageDefaultSettingsFragment instance, DataManager dataManager) {
    // This direct write works only because the field is package-private and this class shares its
    // package.
    instance.dataManager = dataManager;
  }
}
