/*
 * Holds the paged list of cases for the case log screen. getCaseList returns the value kept by
 * caseListDelegate, which is built from a CaseListProvider. That provider wraps
 * dataManager.getCases() in e and calls hn() to produce the LiveData.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caselog;

import androidx.h.e;
import androidx.h.g;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.x;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.database.entity.workflow.Case;

import kotlin.d_2;
import kotlin.e.a.a_2;
import kotlin.e.b.j;
import kotlin.e.b.r;
import kotlin.e.b.t;
import kotlin.e_2;
import kotlin.h.i;

// ViewModel survives a fragment or activity being destroyed for a configuration change.
public final class CaseLogViewModel extends x {

    private final DataManager dataManager;
    static final i[] $$delegatedProperties = new i[]{(i) t.a(new r(t.ac(CaseLogViewModel.class), "caseList", "getCaseList()Landroidx/lifecycle/LiveData;"))};
    /**
     * The delegate is built in a field initializer, which runs before the constructor assigns
     * dataManager. CaseListProvider reads that field only when invoke runs, so invoking it during
     * construction would see null.
     */
    private final d_2 caseListDelegate = e_2.b((a_2) new CaseListProvider());

    public CaseLogViewModel(final DataManager dataManager) {
        super();
        kotlin.e.b.i.g(dataManager, "dataManager");
        this.dataManager = dataManager;
    }

    public final LiveData<g<Case>> getCaseList() {
        return (LiveData) this.caseListDelegate.getValue();
    }


    // Lazily builds the paged case list from the data manager
    final class CaseListProvider extends j<LiveData<g<Case>>> implements a_2<LiveData<g<Case>>> {

        CaseListProvider() {
            super(0);
        }

        @Override
        public final LiveData<g<Case>> invoke() {
            return new e<>(dataManager.getCases()).hn();
        }

    }
}
