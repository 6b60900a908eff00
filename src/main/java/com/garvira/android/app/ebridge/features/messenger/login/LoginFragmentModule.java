package com.garvira.android.app.ebridge.features.messenger.login;

import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.di.ViewModelKey;

/**
 * This is a Dagger module. We use this to bind our ViewModel's to their factories.
 * It provides a method for each specific view model using the `@ViewModelKey` annotation.
 */
public abstract class LoginFragmentModule {
    /**
     * Binds LoginFragmentViewModel under its own class as the key, so a lookup by that class
     * yields this view model as an `x`.
     */
    @ViewModelKey(LoginFragmentViewModel.class)
    public abstract x bindViewModel(LoginFragmentViewModel vm);
}
