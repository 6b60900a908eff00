/*
 * Fills the dataManager field of an existing SignalrServiceHub instead of building one.
 * injectMembers takes one DataManager from the stored source per call and passes it to
 * injectDataManager, which writes the field directly.
 */
package com.garvira.android.app.ebridge.signalR;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a_2;

import javax.a.a;

public final class SignalrServiceHub_MembersInjector implements a_2<SignalrServiceHub>  {
  private final a<DataManager> dataManagerProvider;

  public SignalrServiceHub_MembersInjector(a<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static a_2<SignalrServiceHub> create(a<DataManager> dataManagerProvider) {
    return new SignalrServiceHub_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SignalrServiceHub instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(SignalrServiceHub instance, DataManager dataManager) {
    // Replaces whatever the field held before.
    instance.dataManager = dataManager;
  }
}
