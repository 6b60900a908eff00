/*
 * Binds AccountManagerViewModel under the ViewModelKey for its class, returned as the base type x.
 */
package com.garvira.android.app.ebridge.features.messenger.accountmanager;

import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.di.ViewModelKey;

public abstract class AccountManagerFragmentModule {
    @ViewModelKey(AccountManagerViewModel.class)
    public abstract x bindViewModel(AccountManagerViewModel viewModel);

}
