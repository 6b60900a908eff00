/*
 * Fills a VideoContactsFragment's injected fields from four providers. injectMembers calls get()
 * on each provider once, in this order: childFragmentInjector, searchableInfo, callManager,
 * appSettings. The static inject methods each set one field directly, so they write the fragment's
 * package-private fields and must stay in its package.
 */
package com.garvira.android.app.ebridge.features.livestreaming.videoContacts;

import android.app.SearchableInfo;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;
import com.garvira.android.app.ebridge.models.AppSettings;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class VideoContactsFragment_MembersInjector implements a_2<VideoContactsFragment> {
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final javax.a.a_2<SearchableInfo> searchableInfoProvider;

  private final javax.a.a_2<CallManager> callManagerProvider;

  private final javax.a.a_2<AppSettings> appSettingsProvider;

  public VideoContactsFragment_MembersInjector(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<SearchableInfo> searchableInfoProvider, javax.a.a_2<CallManager> callManagerProvider,
      javax.a.a_2<AppSettings> appSettingsProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.searchableInfoProvider = searchableInfoProvider;
    this.callManagerProvider = callManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static a_2<VideoContactsFragment> create(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<SearchableInfo> searchableInfoProvider, javax.a.a_2<CallManager> callManagerProvider,
      javax.a.a_2<AppSettings> appSettingsProvider) {
    return new VideoContactsFragment_MembersInjector(childFragmentInjectorProvider, searchableInfoProvider, callManagerProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(VideoContactsFragment instance) {
    // childFragmentInjector is set inline rather than through a static helper; it is not declared
    // in VideoContactsFragment's own source.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    injectSearchableInfo(instance, searchableInfoProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    // Must be set before onActivityCreated, which reads appSettings without a null check.
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectSearchableInfo(VideoContactsFragment instance,
      SearchableInfo searchableInfo) {
    instance.searchableInfo = searchableInfo;
  }

  public static void injectCallManager(VideoContactsFragment instance, CallManager callManager) {
    // onActivityCreated uses callManager on both of its paths, and performCallAction uses it on
    // every call.
    instance.callManager = callManager;
  }

  public static void injectAppSettings(VideoContactsFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
