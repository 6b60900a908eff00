/*
 * Fills CaseFragment's injected fields. Three providers are captured at construction, and
 * injectMembers pulls one value from each and assigns them in order: the child fragment injector
 * through d.a, then dataManager, then localBroadcastManager. The static inject methods write the
 * fragment's fields directly, so those fields must be reachable from this package. create simply
 * calls the constructor.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseFragment;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class CaseFragment_MembersInjector implements a_2<CaseFragment> {

    /**
     * Providers are held rather than values, so each injectMembers call asks every provider again.
     */
    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final a<DataManager> dataManagerProvider;
    private final a<androidx.f.a.a> localBroadcastManagerProvider;

    public CaseFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                        a<DataManager> dataManagerProvider,
                                        a<androidx.f.a.a> localBroadcastManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    }

    @Override
    public void injectMembers(CaseFragment instance) {
        d.a(instance, childFragmentInjectorProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
        injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    }

    public static a_2<CaseFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                           a<DataManager> dataManagerProvider,
                                           a<androidx.f.a.a> localBroadcastManagerProvider) {
        return new CaseFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider,
                localBroadcastManagerProvider);
    }

    public static void injectDataManager(CaseFragment instance, DataManager dataManager) {
        // Plain field write with no check; whatever DataManager is passed, including null, is
        // stored as is.
        instance.dataManager = dataManager;
    }

    public static void injectLocalBroadcastManager(CaseFragment instance, androidx.f.a.a localBroadcastManager) {
        instance.localBroadcastManager = localBroadcastManager;
    }
}
