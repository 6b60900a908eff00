/*
 * Fills a HomeFragment's injected fields from the three providers stored at construction.
 * injectMembers hands the child fragment injector to d.a, then sets dataManager and preferences
 * through the static helpers. Every call reads each provider again, so the values are whatever the
 * providers return at injection time. The helpers write HomeFragment's package-private fields
 * directly. dataManager must be set before onCreateView runs, because the thread that onCreateView
 * starts calls it straight away.
 */
package com.garvira.android.app.eNetMessenger.fragments.home;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class HomeFragment_MembersInjector implements a_2<HomeFragment> {
    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final a<DataManager> dataManagerProvider;
    private final a<SharedPreferences> preferencesProvider;

    public HomeFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                        a<DataManager> dataManagerProvider, a<SharedPreferences> preferencesProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static a_2<HomeFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                           a<DataManager> dataManagerProvider, a<SharedPreferences> preferencesProvider) {
        return new HomeFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        d.a(instance, this.childFragmentInjectorProvider.get());
        injectDataManager(instance, this.dataManagerProvider.get());
        injectPreferences(instance, this.preferencesProvider.get());
    }

    public static void injectDataManager(HomeFragment instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectPreferences(HomeFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
