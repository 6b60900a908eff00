/*
 * Tells Dagger to build an AndroidInjector for MessageDefaultSettingsFragment that uses
 * MessageDefaultSettingsFragmentModule.
 */
package com.garvira.android.app.ebridge.fragments.messageDefaultSettings;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class MessageDefaultSettingsFragmentProvider {
    @ContributesAndroidInjector(modules = MessageDefaultSettingsFragmentModule.class)
    public abstract MessageDefaultSettingsFragment provideFragmentFactory();
}
