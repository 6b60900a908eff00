/*
 * Fills VideoContactsFragment's injected members from three providers. injectMembers draws from
 * each provider once per call, in a fixed order. The child fragment injector goes to
 * dagger.android.support.d.a, then searchableInfo and portSipHelper are written straight into the
 * fragment's package-visible fields through the static inject methods. This has to happen before
 * onActivityCreated, because the fragment may call portSipHelper there and later passes
 * searchableInfo to the search view.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoContacts;

import android.app.SearchableInfo;
import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.activities.main.PortSipHelper;

import dagger.a_2;
import dagger.android.d;

public final class VideoContactsFragment_MembersInjector implements a_2<VideoContactsFragment> {

    private final javax.a.a_2<d<Fragment>> childFragmentInjectorProvider;
    private final javax.a.a_2<SearchableInfo> searchableInfoProvider;
    private final javax.a.a_2<PortSipHelper> portSipHelperProvider;

    public VideoContactsFragment_MembersInjector(javax.a.a_2<d<Fragment>> childFragmentInjectorProvider, javax.a.a_2<SearchableInfo> searchableInfoProvider, javax.a.a_2<PortSipHelper> portSipHelperProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.searchableInfoProvider = searchableInfoProvider;
        this.portSipHelperProvider = portSipHelperProvider;
    }

    public static a_2<VideoContactsFragment> create(javax.a.a_2<d<Fragment>> childFragmentInjectorProvider, javax.a.a_2<SearchableInfo> searchableInfoProvider, javax.a.a_2<PortSipHelper> portSipHelperProvider) {
        return new VideoContactsFragment_MembersInjector(childFragmentInjectorProvider, searchableInfoProvider, portSipHelperProvider);
    }

    @Override
    public void injectMembers(VideoContactsFragment instance) {
        dagger.android.support.d.a(instance, this.childFragmentInjectorProvider.get());
        injectSearchableInfo(instance, (SearchableInfo) this.searchableInfoProvider.get());
        injectPortSipHelper(instance, (PortSipHelper) this.portSipHelperProvider.get());
    }

    /**
     * Sets one field from a value passed in directly; injectMembers uses it with the provider's
     * value, and it can also be called without any provider.
     */
    public static void injectSearchableInfo(VideoContactsFragment instance, SearchableInfo searchableInfo) {
        instance.searchableInfo = searchableInfo;
    }

    public static void injectPortSipHelper(VideoContactsFragment instance, PortSipHelper portSipHelper) {
        instance.portSipHelper = portSipHelper;
    }
}
