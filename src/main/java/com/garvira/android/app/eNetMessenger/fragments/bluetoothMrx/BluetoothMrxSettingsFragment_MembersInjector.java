/*
 * Fills in a BluetoothMrxSettingsFragment's injected members from two providers supplied to the
 * constructor or to create. On every call, injectMembers fetches a value from each provider and
 * passes the child-fragment injector and the instance to d.a. It then sets the fragment's
 * dataManager field through injectDataManager.
 */
package com.garvira.android.app.eNetMessenger.fragments.bluetoothMrx;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class BluetoothMrxSettingsFragment_MembersInjector
        implements a_2<BluetoothMrxSettingsFragment> {
    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final a<DataManager> dataManagerProvider;

    public BluetoothMrxSettingsFragment_MembersInjector(
            a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            a<DataManager> dataManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static a_2<BluetoothMrxSettingsFragment> create(
            a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            a<DataManager> dataManagerProvider) {
        return new BluetoothMrxSettingsFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
    }

    @Override
    public void injectMembers(BluetoothMrxSettingsFragment instance) {
        d.a(instance, childFragmentInjectorProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
    }

    public static void injectDataManager(BluetoothMrxSettingsFragment instance,
                                         DataManager dataManager) {
        // Direct assignment works because dataManager is package-private and this class is in the
        // same package.
        instance.dataManager = dataManager;
    }

}
