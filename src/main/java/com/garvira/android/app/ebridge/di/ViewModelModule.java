/*
 * Abstract method that takes a ViewModelFactory and returns it as the ViewModelProvider.Factory
 * type, with no body of its own.
 */
package com.garvira.android.app.ebridge.di;

import androidx.lifecycle.ViewModelProvider;

public abstract class ViewModelModule {

    public abstract ViewModelProvider.Factory bindViewModelFactory$app_release(ViewModelFactory viewModelFactory);

}
