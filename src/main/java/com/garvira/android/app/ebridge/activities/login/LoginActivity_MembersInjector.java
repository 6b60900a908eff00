/*
 * Fills the injected fields of a LoginActivity from three providers. create wraps the providers in
 * a new injector, and injectMembers takes one value from each provider at the time of the call. It
 * assigns the two fragment injectors directly and the app settings through injectAppSettings;
 * LoginActivity reads those settings in onCreate, so injection has to run before then.
 */
package com.garvira.android.app.ebridge.activities.login;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.models.AppSettings;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class LoginActivity_MembersInjector implements a_2<LoginActivity> {
	private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
	private final javax.a.a_2<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
	private final javax.a.a_2<AppSettings> appSettingsProvider;

	public LoginActivity_MembersInjector(javax.a.a_2<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, javax.a.a_2<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, javax.a.a_2<AppSettings> appSettingsProvider) {
		this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
		this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
		this.appSettingsProvider = appSettingsProvider;
	}

	public static a_2<LoginActivity> create(javax.a.a_2<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, javax.a.a_2<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, javax.a.a_2<AppSettings> appSettingsProvider) {
		return new LoginActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, appSettingsProvider);
	}

	/**
	 * Each call asks the providers again, so whether activities share one instance depends on the
	 * providers.
	 */
	public final void injectMembers(LoginActivity instance) {
		instance.supportFragmentInjector = this.supportFragmentInjectorProvider.get();
		instance.frameworkFragmentInjector = this.frameworkFragmentInjectorProvider.get();
		injectAppSettings(instance, this.appSettingsProvider.get());
	}

	/**
	 * Static, so the settings field can be set without building an injector or a provider.
	 */
	public static void injectAppSettings(LoginActivity instance, AppSettings appSettings) {
		instance.appSettings = appSettings;
	}
}
