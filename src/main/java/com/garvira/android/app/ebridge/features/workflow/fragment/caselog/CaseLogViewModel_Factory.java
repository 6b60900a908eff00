/*
 * Creates CaseLogViewModel objects, each given the DataManager that the stored provider returns
 * when get() runs.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caselog;

import com.garvira.android.app.ebridge.data.DataManager;

import dagger.a.c;

import javax.a.a_2;

public final class CaseLogViewModel_Factory implements c<CaseLogViewModel> {
    private final a_2<DataManager> dataManagerProvider;

    public CaseLogViewModel_Factory(a_2<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CaseLogViewModel get() {
        // Each call builds a new view model; newCaseLogViewModel does the same from a DataManager
        // the caller already has, without a provider.
        return new CaseLogViewModel(dataManagerProvider.get());
    }

    public static CaseLogViewModel_Factory create(a_2<DataManager> dataManagerProvider) {
        return new CaseLogViewModel_Factory(dataManagerProvider);
    }

    /** Proxies {@link CaseLogViewModel#CaseLogViewModel(DataManager)}. */
    public static CaseLogViewModel newCaseLogViewModel(DataManager dataManager) {
        return new CaseLogViewModel(dataManager);
    }
}
