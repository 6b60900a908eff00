/*
 * Builds CaseFragmentViewModel instances from a DataManager and a UserManager. get() pulls a value
 * from each stored supplier on every call and passes both to the constructor. The static create
 * wraps two suppliers in a new factory, while newCaseFragmentViewModel skips suppliers and takes
 * ready values.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caseview;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import dagger.a.c;

import javax.a.a_2;

public final class CaseFragmentViewModel_Factory implements c<CaseFragmentViewModel> {
    private final a_2<DataManager> dataManagerProvider;
    private final a_2<UserManager> userManagerProvider;

    public CaseFragmentViewModel_Factory(a_2<DataManager> dataManagerProvider, a_2<UserManager> userManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.userManagerProvider = userManagerProvider;
    }

    @Override
    public CaseFragmentViewModel get() {
        // Each call builds a new view model and nothing is cached here, so any reuse depends on
        // the caller.
        return new CaseFragmentViewModel(dataManagerProvider.get(), userManagerProvider.get());

    }

    public static CaseFragmentViewModel_Factory create(a_2<DataManager> dataManagerProvider, a_2<UserManager> userManagerProvider) {
        return new CaseFragmentViewModel_Factory(dataManagerProvider, userManagerProvider);
    }

    public static CaseFragmentViewModel newCaseFragmentViewModel(DataManager dataManager, UserManager userManager) {
        return new CaseFragmentViewModel(dataManager, userManager);
    }
}
