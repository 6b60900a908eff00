/*
 * Declares an abstract method that takes a SettingsViewModel and returns it as type x, tagged with
 * ViewModelKey so that the SettingsViewModel class serves as its key.
 */
package com.garvira.android.app.ebridge.features.messenger.settings;

import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.di.ViewModelKey;

public abstract class SettingsFragmentModule {
    @ViewModelKey(SettingsViewModel.class)
    public abstract x bindViewModel(SettingsViewModel settingsViewModel);

}
