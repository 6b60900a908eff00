/*
 * Declares an abstract binding from ReadMessageViewModel, tagged with ViewModelKey, to the return
 * type x.
 */
package com.garvira.android.app.ebridge.fragments.readMessage;

import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.di.ViewModelKey;

public abstract class ReadMessageFragmentModule {
    @ViewModelKey(ReadMessageViewModel.class)
    public abstract x bindViewModel(ReadMessageViewModel readMessageViewModel);
}
