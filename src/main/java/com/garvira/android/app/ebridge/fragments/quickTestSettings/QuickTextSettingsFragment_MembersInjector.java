/*
 * Fills the fragment's childFragmentInjector field from a stored provider. create only wraps the
 * constructor, and injectMembers calls the provider's get() each time, so every injected fragment
 * gets whatever that provider returns at that moment.
 */
package com.garvira.android.app.ebridge.fragments.quickTestSettings;

import androidx.fragment.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class QuickTextSettingsFragment_MembersInjector implements a_2<QuickTextSettingsFragment> {
    private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    public QuickTextSettingsFragment_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    }

    public static a_2<QuickTextSettingsFragment> create(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
        return new QuickTextSettingsFragment_MembersInjector(childFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(QuickTextSettingsFragment instance) {
        // The field is written directly, so childFragmentInjector has to be visible from this
        // package.
        instance.childFragmentInjector = childFragmentInjectorProvider.get();
    }
}
