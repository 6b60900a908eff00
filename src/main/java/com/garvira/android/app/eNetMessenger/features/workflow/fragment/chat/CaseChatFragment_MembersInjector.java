/*
 * Fills a CaseChatFragment's injected fields. injectMembers passes the child fragment injector to
 * d.a, then sets dataManager, drawableHelper and localBroadcastManager in that order, reading each
 * value from its own provider on every call.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.chat;

import android.support.v4.app.Fragment;
import android.support.v4.content.c;

import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class CaseChatFragment_MembersInjector implements a_2<CaseChatFragment> {
    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final a<DataManager> dataManagerProvider;
    private final a<DrawableHelper> drawableHelperProvider;
    private final a<c> localBroadcastManagerProvider;

    /**
     * Keeps the four providers in the same order that injectMembers uses them.
     */
    public CaseChatFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider, a<DrawableHelper> drawableHelperProvider, a<c> localBroadcastManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.drawableHelperProvider = drawableHelperProvider;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    }

    /**
     * Returns a new injector on each call, so no instance is shared between callers.
     */
    public static a_2<CaseChatFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<DataManager> dataManagerProvider, a<DrawableHelper> drawableHelperProvider, a<c> localBroadcastManagerProvider) {
        return new CaseChatFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider, drawableHelperProvider, localBroadcastManagerProvider);
    }

    @Override
    public void injectMembers(CaseChatFragment instance) {
        d.a(instance, childFragmentInjectorProvider.get());
        injectDataManager(instance, dataManagerProvider.get());
        injectDrawableHelper(instance, drawableHelperProvider.get());
        // Because each provider is read inside injectMembers, a provider that returns new objects
        // gives each fragment its own instance.
        injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    }

    /**
     * Each of the three static setters writes one field as given, with no null check, so code
     * outside injectMembers can fill fields one at a time; a field left unset keeps its prior
     * value.
     */
    public static void injectDataManager(CaseChatFragment instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectDrawableHelper(CaseChatFragment instance, DrawableHelper drawableHelper) {
        instance.drawableHelper = drawableHelper;
    }

    public static void injectLocalBroadcastManager(CaseChatFragment instance, c localBroadcastManager) {
        instance.localBroadcastManager = localBroadcastManager;
    }
}
