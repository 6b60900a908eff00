/*
 * Fills the injected fields of BluetoothMrxSettingsFragment from two providers given to the
 * constructor or to create. injectMembers fetches a fresh value from each provider on every call.
 * It assigns childFragmentInjector directly and dataManager through the static injectDataManager,
 * which can also be called on its own. Both fields are written directly, so they must be
 * accessible from this package. Injection has to happen before the fragment's openDestination uses
 * dataManager.
 */
package com.garvira.android.app.ebridge.fragments.bluetoothMrx;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class BluetoothMrxSettingsFragment_MembersInjector implements a_2<BluetoothMrxSettingsFragment> {
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<DataManager> dataManagerProvider;

    public BluetoothMrxSettingsFragment_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<DataManager> dataManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static a_2<BluetoothMrxSettingsFragment> create(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<DataManager> dataManagerProvider) {
        return new BluetoothMrxSettingsFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
    }

    @Override
    public final void injectMembers(BluetoothMrxSettingsFragment instance) {
        instance.childFragmentInjector = childFragmentInjectorProvider.get();
        injectDataManager(instance, dataManagerProvider.get());
    }

    public static void injectDataManager(BluetoothMrxSettingsFragment instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
