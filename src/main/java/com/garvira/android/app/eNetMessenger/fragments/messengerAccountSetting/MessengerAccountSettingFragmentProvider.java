/*
 * Abstract hook whose subclasses return a MessengerAccountSettingFragment from
 * provideFragmentFactory.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountSetting;

public abstract class MessengerAccountSettingFragmentProvider {

    public abstract MessengerAccountSettingFragment provideFragmentFactory();

}
