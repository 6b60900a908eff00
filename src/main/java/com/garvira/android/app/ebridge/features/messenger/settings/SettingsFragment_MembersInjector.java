/*
 * Fills a SettingsFragment's childFragmentInjector and viewModelFactory fields from two providers
 * that are stored at construction. On every call, injectMembers asks each provider for a value and
 * writes it straight into the fragment, so both fields must be reachable from this package. The
 * static injectViewModelFactory sets that one field for a caller that already holds a factory,
 * without building an injector.
 */
package com.garvira.android.app.ebridge.features.messenger.settings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.y;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class SettingsFragment_MembersInjector implements a_2<SettingsFragment> {
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<y.b> viewModelFactoryProvider;

    public SettingsFragment_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                            javax.a.a_2<y.b> viewModelFactoryProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static a_2<SettingsFragment> create(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
                                               javax.a.a_2<y.b> viewModelFactoryProvider) {
        return new SettingsFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(SettingsFragment instance) {
        // The child injector is assigned inline, while the factory goes through the static helper,
        // so both ways of setting viewModelFactory share one write.
        instance.childFragmentInjector = childFragmentInjectorProvider.get();
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(SettingsFragment fragment, y.b viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
