/*
 * Fills a FormViewerFragment's dependencies from three held sources. injectMembers first passes
 * the value from childFragmentInjectorProvider to d.a, then sets the searchableInfo and
 * preferences fields from their providers, in that order. The static inject methods each assign
 * one field only, so a field can be set without building the injector, and create just wraps the
 * constructor.
 */
package com.garvira.android.app.ebridge.fragments.dialogFragments;

import android.app.SearchableInfo;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class FormViewerFragment_MembersInjector implements a_2<FormViewerFragment> {
    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final a<SearchableInfo> searchableInfoProvider;

    private final a<SharedPreferences> preferencesProvider;

    public FormViewerFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<SearchableInfo> searchableInfoProvider, a<SharedPreferences> preferencesProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.searchableInfoProvider = searchableInfoProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static a_2<FormViewerFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<SearchableInfo> searchableInfoProvider, a<SharedPreferences> preferencesProvider) {
        return new FormViewerFragment_MembersInjector(childFragmentInjectorProvider, searchableInfoProvider, preferencesProvider);
    }

    /**
     * Each provider's get() is called once per call here, and injecting the same fragment twice
     * overwrites both fields.
     */
    public void injectMembers(FormViewerFragment instance) {
        d.a(instance, childFragmentInjectorProvider.get());
        injectSearchableInfo(instance, searchableInfoProvider.get());
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectSearchableInfo(FormViewerFragment instance, SearchableInfo searchableInfo) {
        // Plain field writes, so these fields must be visible from this package.
        instance.searchableInfo = searchableInfo;
    }

    public static void injectPreferences(FormViewerFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
