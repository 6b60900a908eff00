/*
 * Abstract holder whose private constructor blocks outside subclassing. It declares a binding
 * method taking the nested Builder, plus a subcomponent interface for the fragment whose Builder
 * extends b.a_2.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountSetting;

import dagger.android.b;

public abstract class MessengerAccountSettingFragmentProvider_ProvideFragmentFactory {
	private MessengerAccountSettingFragmentProvider_ProvideFragmentFactory() {
	}

	abstract b.b_2<?> bindAndroidInjectorFactory(
			MessengerAccountSettingFragmentSubcomponent.Builder builder);

	public interface MessengerAccountSettingFragmentSubcomponent extends
			b<MessengerAccountSettingFragment> {
		abstract class Builder extends b.a_2<MessengerAccountSettingFragment> {
		}
	}
}
