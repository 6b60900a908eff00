/*
 * Fills the injected fields of an AboutFragment. The four providers are stored at construction.
 * injectMembers then reads each one in turn, writing childFragmentInjector directly and the other
 * three through the static inject methods, which do nothing beyond assigning the field. This must
 * complete before the fragment's onCreateView, because AboutFragment reads dataManager, preference
 * and appSettings while building its views.
 */
package com.garvira.android.app.ebridge.fragments.about;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.models.AppSettings;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class AboutFragment_MembersInjector implements a_2<AboutFragment> {
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<DataManager> dataManagerProvider;
    private final javax.a.a_2<SharedPreferences> preferenceProvider;
    private final javax.a.a_2<AppSettings> appSettingsProvider;

    public AboutFragment_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<SharedPreferences> preferenceProvider,
            javax.a.a_2<AppSettings> appSettingsProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.preferenceProvider = preferenceProvider;
        this.appSettingsProvider = appSettingsProvider;
    }

    /**
     * Equivalent to calling the constructor; providers are only read later, in injectMembers.
     */
    public static a_2<AboutFragment> create(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<SharedPreferences> preferenceProvider, javax.a.a_2<AppSettings> appSettingsProvider) {
        return new AboutFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider, preferenceProvider,
                appSettingsProvider);
    }

    @Override
    public final void injectMembers(AboutFragment instance) {
        // childFragmentInjector is not declared in AboutFragment itself, so it is inherited, and
        // it has no static helper of its own here.
        instance.childFragmentInjector = childFragmentInjectorProvider.get();
        injectDataManager(instance, dataManagerProvider.get());
        injectPreference(instance, preferenceProvider.get());
        injectAppSettings(instance, appSettingsProvider.get());
    }

    /**
     * Each static helper sets one field, so a single dependency can be assigned without building
     * an injector.
     */
    public static void injectDataManager(AboutFragment instance, DataManager dataManager) {
        instance.dataManager = dataManager;
    }

    public static void injectPreference(AboutFragment instance, SharedPreferences preference) {
        instance.preference = preference;
    }

    public static void injectAppSettings(AboutFragment instance, AppSettings appSettings) {
        instance.appSettings = appSettings;
    }
}
