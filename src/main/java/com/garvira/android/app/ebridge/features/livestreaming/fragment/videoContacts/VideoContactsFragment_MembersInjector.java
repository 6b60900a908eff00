/*
 * Fills VideoContactsFragment's injected fields. injectMembers takes one value from each of three
 * providers in a fixed order. The child fragment injector is passed to d.a, then searchableInfo
 * and callManager are written straight into the fragment's package-visible fields. The static
 * inject methods let each of those two fields be set on its own, for example when wiring an
 * instance by hand.
 */
package com.garvira.android.app.ebridge.features.livestreaming.fragment.videoContacts;

import android.app.SearchableInfo;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class VideoContactsFragment_MembersInjector implements a_2<VideoContactsFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final a<SearchableInfo> searchableInfoProvider;

  private final a<CallManager> callManagerProvider;

  public VideoContactsFragment_MembersInjector(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<SearchableInfo> searchableInfoProvider, a<CallManager> callManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.searchableInfoProvider = searchableInfoProvider;
    this.callManagerProvider = callManagerProvider;
  }

  public static a_2<VideoContactsFragment> create(a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, a<SearchableInfo> searchableInfoProvider, a<CallManager> callManagerProvider) {
    return new VideoContactsFragment_MembersInjector(childFragmentInjectorProvider, searchableInfoProvider, callManagerProvider);
  }

  @Override
  public void injectMembers(VideoContactsFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
    injectSearchableInfo(instance, searchableInfoProvider.get());
    injectCallManager(instance, callManagerProvider.get());
  }

  public static void injectSearchableInfo(VideoContactsFragment instance, SearchableInfo searchableInfo) {
    // A direct field write, which is why the fragment's searchableInfo and callManager fields
    // cannot be private.
    instance.searchableInfo = searchableInfo;
  }

  public static void injectCallManager(VideoContactsFragment instance, CallManager callManager) {
    instance.callManager = callManager;
  }
}
