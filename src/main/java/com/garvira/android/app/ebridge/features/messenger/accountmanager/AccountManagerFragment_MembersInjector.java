/*
 * Fills an AccountManagerFragment's injected fields from four providers. create or the constructor
 * stores the providers. injectMembers then calls get on each provider and writes the child
 * fragment injector, view model factory, app settings and drawable helper into the fragment, in
 * that order. Each static inject method sets one field directly, so one dependency can be assigned
 * without an injector instance.
 */
package com.garvira.android.app.ebridge.features.messenger.accountmanager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.y;

import com.garvira.android.app.ebridge.helpers.DrawableHelper;
import com.garvira.android.app.ebridge.models.AppSettings;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class AccountManagerFragment_MembersInjector implements a_2<AccountManagerFragment> {
    /**
     * Each provider is read again on every injectMembers call, so the values injected depend on
     * what the provider returns at that moment.
     */
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<y.b> viewModelFactoryProvider;
    private final javax.a.a_2<AppSettings> appSettingsProvider;
    private final javax.a.a_2<DrawableHelper> drawableHelperProvider;

    public static a_2<AccountManagerFragment> create(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<y.b> viewModelFactoryProvider, javax.a.a_2<AppSettings> appSettingsProvider, javax.a.a_2<DrawableHelper> drawableHelperProvider) {
        return new AccountManagerFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, appSettingsProvider, drawableHelperProvider);
    }

    public final void injectMembers(AccountManagerFragment instance) {
        // Unlike the other three fields, childFragmentInjector has no static helper in this class
        // and is assigned directly.
        instance.childFragmentInjector = this.childFragmentInjectorProvider.get();
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        injectAppSettings(instance, this.appSettingsProvider.get());
        injectDrawableHelper(instance, this.drawableHelperProvider.get());
    }

    public AccountManagerFragment_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<y.b> viewModelFactoryProvider, javax.a.a_2<AppSettings> appSettingsProvider, javax.a.a_2<DrawableHelper> drawableHelperProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.drawableHelperProvider = drawableHelperProvider;
    }

    /**
     * The factory is stored as given, with no check, so a null argument leaves the fragment's
     * field null.
     */
    public static void injectViewModelFactory(AccountManagerFragment instance, y.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAppSettings(AccountManagerFragment instance, AppSettings appSettings) {
        instance.appSettings = appSettings;
    }

    public static void injectDrawableHelper(AccountManagerFragment instance, DrawableHelper drawableHelper) {
        instance.drawableHelper = drawableHelper;
    }

}
