/*
 * Injects members into a VideoContactsFragment from two stored providers. create and the
 * constructor only keep the providers. The typed injectMembers first passes the child-fragment
 * injector from the first provider to d.a. It then stores the SearchableInfo from the second
 * provider in the fragment's package-private searchableInfo field. setupSearchView later hands
 * that field to the SearchView, so injection has to happen before onCreateOptionsMenu for the
 * search view to receive it.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.fragment.videoContacts;

import android.app.SearchableInfo;
import android.support.v4.app.Fragment;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class VideoContactsFragment_MembersInjector implements a_2<VideoContactsFragment> {
    private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final a<SearchableInfo> searchableInfoProvider;

    public void injectMembers(Object instance) {
        // The cast makes any object that is not a VideoContactsFragment throw ClassCastException.
        injectMembers((VideoContactsFragment) instance);
    }

    public VideoContactsFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<SearchableInfo> searchableInfoProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.searchableInfoProvider = searchableInfoProvider;
    }

    public static a_2<VideoContactsFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<SearchableInfo> searchableInfoProvider) {
        return new VideoContactsFragment_MembersInjector(childFragmentInjectorProvider, searchableInfoProvider);
    }

    public void injectMembers(VideoContactsFragment instance) {
        d.a(instance, this.childFragmentInjectorProvider.get());
        injectSearchableInfo(instance, this.searchableInfoProvider.get());
    }

    public static void injectSearchableInfo(VideoContactsFragment instance, SearchableInfo searchableInfo) {
        instance.searchableInfo = searchableInfo;
    }
}
