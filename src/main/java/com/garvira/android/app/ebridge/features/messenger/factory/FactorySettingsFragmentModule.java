/*
 * Dagger module that maps the FactorySettingsViewModel class key to that view model, so a
 * map-backed factory can create it when asked.
 */
package com.garvira.android.app.ebridge.features.messenger.factory;

import androidx.lifecycle.ViewModel;

import com.garvira.android.app.ebridge.di.ViewModelKey;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class FactorySettingsFragmentModule {
    // binds FactorySettingsViewModel into the view model map
    @Binds
    @IntoMap
    @ViewModelKey(FactorySettingsViewModel.class)
    public abstract ViewModel bindViewModel(FactorySettingsViewModel factorySettingsViewModel);


}
