/*
 * Injects a ReadMessageFragment in two steps. First a child fragment injector from
 * childFragmentInjectorProvider goes to d.a. Then a DataManager from dataManagerProvider is
 * written straight into the fragment's dataManager field.
 */
package com.garvira.android.app.eNetMessenger.fragments.readMessage;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

/**
 * This class is the fragment injector for a particular view
 */
public final class ReadMessageFragment_MembersInjector implements a_2<ReadMessageFragment> {
    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    /**
     * Each provider's get() is called once per injectMembers call, so nothing is reused across
     * fragments here.
     */
    private final a<DataManager> dataManagerProvider;

    public ReadMessageFragment_MembersInjector(
            a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            a<DataManager> dataManagerProvider
    ) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static a_2<ReadMessageFragment> create(
            a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            a<DataManager> dataManagerProvider
    ) {
        return new ReadMessageFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
    }

    @Override
    public void injectMembers(ReadMessageFragment instance) {
        d.a(instance, childFragmentInjectorProvider.get());
        // Runs after the d.a step. injectDataManager is public static, so the field can also be
        // set without an injector instance.
        injectDataManager(instance, dataManagerProvider.get());
    }

    public static void injectDataManager(ReadMessageFragment instance, DataManager dataManager) {
        // A plain field write, so ReadMessageFragment's dataManager must stay visible from this
        // package.
        instance.dataManager = dataManager;
    }
}
