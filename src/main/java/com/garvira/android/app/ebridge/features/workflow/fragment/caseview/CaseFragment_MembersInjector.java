/*
 * Fills the injectable fields of an existing CaseFragment from five suppliers held since
 * construction. injectMembers asks each supplier for a value through get() and writes the values
 * in a fixed order: child fragment injector, data manager, local broadcast manager, view-model
 * factory, then user manager. Each static inject method assigns one field directly, so a single
 * dependency can be set without a full injector, and create is a static alternative to the
 * constructor. The fragment's fields are written directly, so they cannot be private.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.y;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class CaseFragment_MembersInjector implements a_2<CaseFragment> {
    /**
     * Suppliers are stored rather than their values, so every injectMembers call reads from them
     * again.
     */
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<DataManager> dataManagerProvider;
    private final javax.a.a_2<androidx.g.a.a_2> localBroadcastManagerProvider;
    private final javax.a.a_2<y.b> viewModelFactoryProvider;
    private final javax.a.a_2<UserManager> userManagerProvider;

    public CaseFragment_MembersInjector(
            javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            javax.a.a_2<DataManager> dataManagerProvider,
            javax.a.a_2<androidx.g.a.a_2> localBroadcastManagerProvider,
            javax.a.a_2<y.b> viewModelFactoryProvider,
            javax.a.a_2<UserManager> userManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.userManagerProvider = userManagerProvider;
    }

    public static a_2<CaseFragment> create(
            javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            javax.a.a_2<DataManager> dataManagerProvider,
            javax.a.a_2<androidx.g.a.a_2> localBroadcastManagerProvider,
            javax.a.a_2<y.b> viewModelFactoryProvider,
            javax.a.a_2<UserManager> userManagerProvider) {
        return new CaseFragment_MembersInjector(
                childFragmentInjectorProvider,
                dataManagerProvider,
                localBroadcastManagerProvider,
                viewModelFactoryProvider,
                userManagerProvider);
    }

    @Override
    public void injectMembers(CaseFragment instance) {
        // This field is assigned inline, unlike the other four, so there is no static helper to
        // set it on its own.
        instance.childFragmentInjector = childFragmentInjectorProvider.get();
        injectDataManager(instance, dataManagerProvider.get());
        injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // Fields are set one by one with no rollback. If a supplier's get() throws, fields written
        // earlier keep their new values and later ones keep their previous values.
        injectUserManager(instance, userManagerProvider.get());
    }

    /**
     * Plain assignment with no null check, so passing null clears the fragment's reference.
     */
    public static void injectDataManager(CaseFragment instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectLocalBroadcastManager(CaseFragment instance, androidx.g.a.a_2 localBroadcastManager) {
        instance.localBroadcastManager = localBroadcastManager;
    }

    public static void injectViewModelFactory(CaseFragment instance, y.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectUserManager(CaseFragment instance, UserManager userManager) {
        instance.userManager = userManager;
    }
}
