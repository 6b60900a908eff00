/*
 * Fills a FactorySettingsFragment's injected fields from two providers, pulling a fresh value from
 * each on every injectMembers call. The child fragment injector goes to d.a first; the DataManager
 * is then assigned straight to the fragment's package-private dataManager field. Injection has to
 * finish before onCreateView, because setupUI reads dataManager. create and the static
 * injectDataManager let callers build the injector or set only the DataManager.
 */
package com.garvira.android.app.eNetMessenger.fragments.factorySettings;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class FactorySettingsFragment_MembersInjector implements a_2<FactorySettingsFragment> {
    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final a<DataManager> dataManagerProvider;

    public FactorySettingsFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static a_2<FactorySettingsFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider) {
        return new FactorySettingsFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
    }

    public void injectMembers(FactorySettingsFragment instance) {
        d.a(instance, childFragmentInjectorProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
    }

    public static void injectDataManager(FactorySettingsFragment instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
