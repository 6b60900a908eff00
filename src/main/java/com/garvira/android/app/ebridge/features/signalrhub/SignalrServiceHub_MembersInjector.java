/*
 * Sets the dataManager field of a SignalrServiceHub from a stored provider and fetches a fresh
 * value on each injectMembers call. The static injectDataManager performs the same write when a
 * caller already holds a DataManager.
 */
package com.garvira.android.app.ebridge.features.signalrhub;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a_2;

public final class SignalrServiceHub_MembersInjector implements a_2<SignalrServiceHub> {
    private final javax.a.a_2<DataManager> dataManagerProvider;

    public SignalrServiceHub_MembersInjector(javax.a.a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static a_2<SignalrServiceHub> create(javax.a.a_2<DataManager> dataManagerProvider) {
        return new SignalrServiceHub_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(SignalrServiceHub instance) {
        injectDataManager(instance, dataManagerProvider.get());
    }

    public static void injectDataManager(SignalrServiceHub hub, DataManager dataManager) {
        // The field is written directly, so it must stay visible within this package.
        hub.dataManager = dataManager;
    }
}
