/*
 * Abstract holder of one method that returns a MessengerAccountSettingFragment.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountSetting;

public abstract class MessengerAccountSettingFragmentProvider {
	public abstract MessengerAccountSettingFragment provideFragmentFactory();
}
