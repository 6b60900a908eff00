/*
 * Dagger module that adds DestinationViewModel to the multibound map under its own class as the
 * key, so it can be looked up by that class.
 */
package com.garvira.android.app.ebridge.fragments.destinations;

import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.di.ViewModelKey;
import com.garvira.android.app.ebridge.features.messenger.DestinationViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

@Module
public abstract class DestinationListFragmentModule {

    @Binds
    @IntoMap
    @ViewModelKey(DestinationViewModel.class)
    public abstract x bindViewModel(DestinationViewModel viewModel);

}
