package com.garvira.android.app.ebridge.features.messenger.newaccount;

import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.di.ViewModelKey;

/**
 * This is a Dagger module. We use this to bind our ViewModel's to their factories.
 * It provides a method for each specific view model using the `@ViewModelKey` annotation.
 */
public abstract class NewAccountFragmentModule {
    /**
     * Binds NewAccountViewModel under its own class as the key, so a lookup by that class yields
     * it as an `x`.
     */
    @ViewModelKey(NewAccountViewModel.class)
    public abstract x bindViewModel(NewAccountViewModel vm);
}
