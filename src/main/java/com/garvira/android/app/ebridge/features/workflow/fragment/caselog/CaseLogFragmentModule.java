/*
 * Declares an abstract method that takes a CaseLogViewModel and returns it as type x, tagged with
 * ViewModelKey so that the CaseLogViewModel class serves as its key.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caselog;

import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.di.ViewModelKey;

public abstract class CaseLogFragmentModule {
    @ViewModelKey(CaseLogViewModel.class)
    public abstract x bindViewModel(CaseLogViewModel caseLogViewModel);

}
