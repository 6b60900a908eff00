/*
 * Fills HomeFragment's injected fields from five providers. injectMembers pulls a value from each
 * provider on every call, writes childFragmentInjector directly, and writes the other four through
 * static inject methods that can also be called on their own. It has to run before onCreateView,
 * because setupAdapter's worker thread uses dataManager and userManager, and configRequest uses
 * eBridgeSoap.
 */
package com.garvira.android.app.ebridge.fragments.home;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class HomeFragment_MembersInjector implements a_2<HomeFragment> {
	private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

	private final javax.a.a_2<DataManager> dataManagerProvider;

	private final javax.a.a_2<SharedPreferences> preferencesProvider;

	private final javax.a.a_2<UserManager> userManagerProvider;

	private final javax.a.a_2<EbridgeSoap> eBridgeSoapProvider;

	public HomeFragment_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<SharedPreferences> preferencesProvider, javax.a.a_2<UserManager> userManagerProvider, javax.a.a_2<EbridgeSoap> eBridgeSoapProvider) {

		this.childFragmentInjectorProvider = childFragmentInjectorProvider;

		this.dataManagerProvider = dataManagerProvider;

		this.preferencesProvider = preferencesProvider;

		this.userManagerProvider = userManagerProvider;

		this.eBridgeSoapProvider = eBridgeSoapProvider;
	}

	/**
	 * A static entry point that does the same as the constructor.
	 */
	public static a_2<HomeFragment> create(javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<SharedPreferences> preferencesProvider, javax.a.a_2<UserManager> userManagerProvider, javax.a.a_2<EbridgeSoap> eBridgeSoapProvider) {
		return new HomeFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider, preferencesProvider, userManagerProvider, eBridgeSoapProvider);
	}

	@Override
	public void injectMembers(HomeFragment instance) {

		// Nothing is cached here, so each injection asks every provider again.
		instance.childFragmentInjector = childFragmentInjectorProvider.get();

		injectDataManager(instance, dataManagerProvider.get());
		injectPreferences(instance, preferencesProvider.get());
		injectUserManager(instance, userManagerProvider.get());
		injectEBridgeSoap(instance, eBridgeSoapProvider.get());
	}

	/**
	 * These assignments compile only because HomeFragment declares these fields package-private
	 * and this class shares its package.
	 */
	public static void injectDataManager(HomeFragment instance, DataManager dataManager) {
		instance.dataManager = dataManager;
	}

	public static void injectPreferences(HomeFragment instance, SharedPreferences preferences) {
		instance.preferences = preferences;
	}

	public static void injectUserManager(HomeFragment instance, UserManager userManager) {
		instance.userManager = userManager;
	}

	public static void injectEBridgeSoap(HomeFragment instance, EbridgeSoap eBridgeSoap) {
		instance.eBridgeSoap = eBridgeSoap;
	}
}
