/*
 * Dagger members injector that fills the dataManager field of a SignalrServiceHub. injectMembers
 * asks the provider for a DataManager on each call and passes it to the static injectDataManager,
 * which assigns the field directly, so that field cannot be private.
 */
package com.garvira.android.app.eNetMessenger.signalR;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignalrServiceHub_MembersInjector implements MembersInjector<SignalrServiceHub> {
  private final Provider<DataManager> dataManagerProvider;

  public SignalrServiceHub_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SignalrServiceHub> create(Provider<DataManager> dataManagerProvider) {
    return new SignalrServiceHub_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SignalrServiceHub instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(SignalrServiceHub instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
