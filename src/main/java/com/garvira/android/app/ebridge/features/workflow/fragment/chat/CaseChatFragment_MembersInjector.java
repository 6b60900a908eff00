/*
 * Fills four fields of an existing CaseChatFragment from suppliers held since construction.
 * injectMembers reads each supplier through get() in a fixed order and writes the values straight
 * into the fragment's fields: child fragment injector, data manager, drawable helper, then local
 * broadcast manager. Each static inject method sets a single field, and create is a static
 * equivalent of the constructor.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.chat;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.helpers.DrawableHelper;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class CaseChatFragment_MembersInjector implements a_2<CaseChatFragment> {
    /**
     * Suppliers are kept rather than values, so each injectMembers call asks them again.
     */
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<DataManager> dataManagerProvider;
    private final javax.a.a_2<DrawableHelper> drawableHelperProvider;
    private final javax.a.a_2<androidx.g.a.a_2> localBroadcastManagerProvider;

    public CaseChatFragment_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                            javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<DrawableHelper> drawableHelperProvider,
                                            javax.a.a_2<androidx.g.a.a_2> localBroadcastManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.drawableHelperProvider = drawableHelperProvider;
        this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    }

    public static a_2<CaseChatFragment> create(
            javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            javax.a.a_2<DataManager> dataManagerProvider,
            javax.a.a_2<DrawableHelper> drawableHelperProvider,
            javax.a.a_2<androidx.g.a.a_2> localBroadcastManagerProvider) {
        return new CaseChatFragment_MembersInjector(
                childFragmentInjectorProvider, dataManagerProvider, drawableHelperProvider, localBroadcastManagerProvider);
    }

    @Override
    public void injectMembers(CaseChatFragment instance) {
        // Set inline with no matching static helper, unlike the three fields that follow.
        instance.childFragmentInjector = childFragmentInjectorProvider.get();
        injectDataManager(instance, dataManagerProvider.get());
        injectDrawableHelper(instance, drawableHelperProvider.get());
        // There is no rollback. If a get() throws, fields already written keep their new values
        // and the rest keep whatever they held.
        injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    }

    /**
     * Direct assignment with no null check, so null clears the fragment's reference.
     */
    public static void injectDataManager(CaseChatFragment instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectDrawableHelper(CaseChatFragment instance, DrawableHelper drawableHelper) {
        instance.drawableHelper = drawableHelper;
    }

    public static void injectLocalBroadcastManager(CaseChatFragment instance, androidx.g.a.a_2 localBroadcastManager) {
        instance.localBroadcastManager = localBroadcastManager;
    }
}
