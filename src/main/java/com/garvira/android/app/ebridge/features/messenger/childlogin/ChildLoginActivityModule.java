/*
 * Dagger module that puts ChildLoginViewModel into the ViewModel map under its own class key, so a
 * map-backed ViewModelProvider.Factory can build it on request.
 */
package com.garvira.android.app.ebridge.features.messenger.childlogin;

import androidx.lifecycle.ViewModel;

import com.garvira.android.app.ebridge.di.ViewModelKey;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class ChildLoginActivityModule {

    /* Provides ChildLoginViewModel to ChildLoginActivity */
    @Binds
    @IntoMap
    @ViewModelKey(ChildLoginViewModel.class)
    public abstract ViewModel bindViewModel(ChildLoginViewModel childLoginViewModel);
}
