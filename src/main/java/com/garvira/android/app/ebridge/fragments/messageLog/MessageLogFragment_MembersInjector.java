/*
 * Fills a MessageLogFragment's injected fields from four providers. injectMembers asks each
 * provider for a value in a fixed order and assigns it straight to the fragment's fields: the
 * child fragment injector, then the presenter, the data manager and the user manager. For this to
 * work, those fields must be accessible from this package. The static inject methods let one field
 * be set from a value already in hand, without going through a provider.
 */
package com.garvira.android.app.ebridge.fragments.messageLog;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

/**
 * Injects dependencies into the {@link MessageLogFragment}.
 */
public final class MessageLogFragment_MembersInjector implements a_2<MessageLogFragment> {
    /**
     * Each provider is queried once per injectMembers call, so a fragment receives whatever
     * instance the provider gives at that moment.
     */
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<MessageLogPresenter> presenterProvider;
    private final javax.a.a_2<DataManager> dataManagerProvider;
    private final javax.a.a_2<UserManager> userManagerProvider;

    public MessageLogFragment_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<MessageLogPresenter> presenterProvider, javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<UserManager> userManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.presenterProvider = presenterProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.userManagerProvider = userManagerProvider;
    }

    public static a_2<MessageLogFragment> create(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<MessageLogPresenter> presenterProvider, javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<UserManager> userManagerProvider) {
        return new MessageLogFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider, dataManagerProvider, userManagerProvider);
    }

    @Override
    public final void injectMembers(MessageLogFragment messageLogFragment) {
        messageLogFragment.childFragmentInjector = childFragmentInjectorProvider.get();
        // If any provider throws, the fields after it stay unassigned and the fragment is left
        // only partly injected.
        injectPresenter(messageLogFragment, presenterProvider.get());
        injectDataManager(messageLogFragment, dataManagerProvider.get());
        injectUserManager(messageLogFragment, userManagerProvider.get());
    }

    /**
     * These are plain field stores with no checks, so a null argument is stored as null.
     */
    public static void injectPresenter(MessageLogFragment messageLogFragment, MessageLogPresenter messageLogPresenter) {
        messageLogFragment.presenter = messageLogPresenter;
    }

    public static void injectDataManager(MessageLogFragment messageLogFragment, DataManager dataManager) {
        messageLogFragment.dataManager = dataManager;
    }

    public static void injectUserManager(MessageLogFragment messageLogFragment, UserManager userManager) {
        messageLogFragment.userManager = userManager;
    }
}
