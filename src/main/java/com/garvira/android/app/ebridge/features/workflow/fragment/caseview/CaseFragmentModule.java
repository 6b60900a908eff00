/*
 * Declares two abstract bindings, each keyed through @ViewModelKey by a view-model class, that
 * expose CaseFragmentViewModel and DestinationViewModel as the return type x.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview;

import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.di.ViewModelKey;
import com.garvira.android.app.ebridge.features.messenger.DestinationViewModel;

public abstract class CaseFragmentModule {

    @ViewModelKey(CaseFragmentViewModel.class)
    public abstract x bindViewModel(CaseFragmentViewModel caseFragmentViewModel);

    @ViewModelKey(DestinationViewModel.class)
    public abstract x bindDestinationViewModel(DestinationViewModel destinationViewModel);
}
