/*
 * Fills MessageDefaultSettingsFragment's injected fields. injectMembers takes the child fragment
 * injector and the DataManager from their providers and assigns them straight to the fragment's
 * fields. Because the assignment is direct, the fragment's dataManager field must not be private.
 */
package com.garvira.android.app.ebridge.fragments.messageDefaultSettings;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MessageDefaultSettingsFragment_MembersInjector implements MembersInjector<MessageDefaultSettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DataManager> dataManagerProvider;

  public MessageDefaultSettingsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DataManager> dataManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MessageDefaultSettingsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DataManager> dataManagerProvider) {
    return new MessageDefaultSettingsFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(MessageDefaultSettingsFragment instance) {
    // Every injection calls get on both providers, so what it receives depends on how those
    // providers are scoped.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    injectDataManager(instance, dataManagerProvider.get());
  }

  // Static, so the DataManager can be set without an injector instance.
  public static void injectDataManager(MessageDefaultSettingsFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
