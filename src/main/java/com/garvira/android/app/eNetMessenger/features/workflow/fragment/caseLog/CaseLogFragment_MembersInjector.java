/*
 * Fills a CaseLogFragment's injected fields. injectMembers first hands the child fragment injector
 * to d.a, then writes the dataManager field, reading each value from its provider on every call.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class CaseLogFragment_MembersInjector implements a_2<CaseLogFragment> {
    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final a<DataManager> dataManagerProvider;

    public CaseLogFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Returns a new injector on each call, so no instance is shared between callers.
     */
    public static a_2<CaseLogFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider) {
        return new CaseLogFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
    }

    @Override
    public void injectMembers(CaseLogFragment instance) {
        d.a(instance, childFragmentInjectorProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
    }

    /**
     * Static, so code can set dataManager directly without building an injector; the field is
     * written as given with no null check.
     */
    public static void injectDataManager(CaseLogFragment instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }
}
