/*
 * Populates four fields of a CaseLogFragment (childFragmentInjector, dataManager, viewModelFactory
 * and preferences) from providers captured at construction. On every call, injectMembers calls
 * get() on each provider in the order declared and writes the results straight into the fragment,
 * so those fields must be reachable from this package. The three static inject methods each set
 * one field, so a caller can supply a value it already holds without any provider.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caselog;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.y;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class CaseLogFragment_MembersInjector implements a_2<CaseLogFragment> {
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<DataManager> dataManagerProvider;
    private final javax.a.a_2<y.b> viewModelFactoryProvider;
    private final javax.a.a_2<SharedPreferences> preferencesProvider;

    public CaseLogFragment_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                           javax.a.a_2<DataManager> dataManagerProvider,
                                           javax.a.a_2<y.b> viewModelFactoryProvider,
                                           javax.a.a_2<SharedPreferences> preferencesProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static a_2<CaseLogFragment> create(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                              javax.a.a_2<DataManager> dataManagerProvider,
                                              javax.a.a_2<y.b> viewModelFactoryProvider,
                                              javax.a.a_2<SharedPreferences> preferencesProvider) {
        return new CaseLogFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider, viewModelFactoryProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(CaseLogFragment instance) {
        // childFragmentInjector has no static helper, so it is the one field written inline.
        instance.childFragmentInjector = childFragmentInjectorProvider.get();
        injectDataManager(instance, dataManagerProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // preferences is set last: if any provider's get() throws, the fields after it stay unset,
        // while the earlier ones keep their new values.
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectDataManager(CaseLogFragment fragment, DataManager dataManager) {
        fragment.dataManager = dataManager;
    }

    public static void injectViewModelFactory(CaseLogFragment fragment, y.b viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }

    public static void injectPreferences(CaseLogFragment fragment, SharedPreferences preferences) {
        fragment.preferences = preferences;
    }
}
