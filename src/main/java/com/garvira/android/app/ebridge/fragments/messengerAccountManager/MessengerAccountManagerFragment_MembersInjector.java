/*
 * Fills a MessengerAccountManagerFragment's injected fields from the three Provider fields held
 * since construction: childFragmentInjector, drawableHelper and userManager. Each injectMembers
 * call fetches one value from every provider and assigns it. It must therefore run before
 * onActivityCreated and onCreateOptionsMenu, which dereference userManager and drawableHelper. The
 * static inject methods each make a single assignment and can also be called on their own.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountManager;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.helpers.DrawableHelper;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class MessengerAccountManagerFragment_MembersInjector implements a_2<MessengerAccountManagerFragment> {
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<DrawableHelper> drawableHelperProvider;
    private final javax.a.a_2<UserManager> userManagerProvider;

    public MessengerAccountManagerFragment_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<DrawableHelper> drawableHelperProvider, javax.a.a_2<UserManager> userManagerProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.drawableHelperProvider = drawableHelperProvider;
        this.userManagerProvider = userManagerProvider;
    }

    public static a_2<MessengerAccountManagerFragment> create(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<DrawableHelper> drawableHelperProvider, javax.a.a_2<UserManager> userManagerProvider) {
        return new MessengerAccountManagerFragment_MembersInjector(childFragmentInjectorProvider, drawableHelperProvider, userManagerProvider);
    }

    @Override
    public final void injectMembers(MessengerAccountManagerFragment messengerAccountManagerFragment) {
        // Assigned directly, whereas the other two fields go through the static inject helpers.
        messengerAccountManagerFragment.childFragmentInjector = childFragmentInjectorProvider.get();
        injectDrawableHelper(messengerAccountManagerFragment, drawableHelperProvider.get());
        injectUserManager(messengerAccountManagerFragment, userManagerProvider.get());
    }

    /**
     * Works from outside the fragment because drawableHelper and userManager have no access
     * modifier and this class is in the same package.
     */
    public static void injectDrawableHelper(MessengerAccountManagerFragment messengerAccountManagerFragment, DrawableHelper drawableHelper) {
        messengerAccountManagerFragment.drawableHelper = drawableHelper;
    }

    public static void injectUserManager(MessengerAccountManagerFragment messengerAccountManagerFragment, UserManager userManager) {
        messengerAccountManagerFragment.userManager = userManager;
    }
}
