/*
 * Fills the fragment's dependency fields from four providers. injectMembers asks each provider for
 * a value in a fixed order: child fragment injector, DataManager, UserManager, then SignOnManager.
 * It writes each value straight onto the instance, which works because the fragment's manager
 * fields are package-private and this class shares their package. It has to run before
 * onActivityCreated, because getUser and the save path read userManager and signOnManager.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountSetting;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class MessengerAccountSettingFragment_MembersInjector
		implements a_2<MessengerAccountSettingFragment> {
	private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
	private final javax.a.a_2<DataManager> dataManagerProvider;
	private final javax.a.a_2<UserManager> userManagerProvider;
	private final javax.a.a_2<SignOnManager> signOnManagerProvider;

	public MessengerAccountSettingFragment_MembersInjector(
			javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
			javax.a.a_2<DataManager> dataManagerProvider,
			javax.a.a_2<UserManager> userManagerProvider,
			javax.a.a_2<SignOnManager> signOnManagerProvider) {
		this.childFragmentInjectorProvider = childFragmentInjectorProvider;
		this.dataManagerProvider = dataManagerProvider;
		this.userManagerProvider = userManagerProvider;
		this.signOnManagerProvider = signOnManagerProvider;
	}

	/**
	 * Only constructs an injector around the four providers; no provider is queried until
	 * injectMembers runs.
	 */
	public static a_2<MessengerAccountSettingFragment> create(
			javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
			javax.a.a_2<DataManager> dataManagerProvider,
			javax.a.a_2<UserManager> userManagerProvider,
			javax.a.a_2<SignOnManager> signOnManagerProvider) {
		return new MessengerAccountSettingFragment_MembersInjector(
				childFragmentInjectorProvider,
				dataManagerProvider,
				userManagerProvider,
				signOnManagerProvider);
	}

	@Override
	public final void injectMembers(MessengerAccountSettingFragment instance) {
		// The child injector is assigned in place, while the other three go through the static
		// helpers below.
		instance.childFragmentInjector = childFragmentInjectorProvider.get();
		injectDataManager(
				instance, dataManagerProvider.get());
		injectUserManager(instance, userManagerProvider.get());
		injectSignOnManager(instance, signOnManagerProvider.get());
	}

	/**
	 * The static helpers let one dependency be set on an instance without building a whole
	 * injector.
	 */
	public static void injectDataManager(MessengerAccountSettingFragment instance,
										 DataManager dataManager) {
		instance.dataManager = dataManager;
	}

	public static void injectUserManager(MessengerAccountSettingFragment instance,
										 UserManager userManager) {
		instance.userManager = userManager;
	}

	public static void injectSignOnManager(MessengerAccountSettingFragment instance,
										   SignOnManager signOnManager) {
		instance.signOnManager = signOnManager;
	}
}
