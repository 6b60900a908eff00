/*
 * Holds a DataManager and exposes the cases it returns as a paged LiveData list. The DataManager
 * must be set, through init or setDataManager, before getCaseList is first called, because the
 * list's builder calls getDataManager() when it runs and would otherwise read a null field.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog;

import android.arch.b.e;
import android.arch.b.g;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.t;

import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case;

import kotlin.d_2;
import kotlin.e.a.a;
import kotlin.e.b.s;
import kotlin.e.b.u;
import kotlin.e_2;
import kotlin.h.i;

public final class CaseLogViewModel extends t {
    public DataManager dataManager;
    public final DataManager getDataManager() {

        return dataManager;
    }

    public final void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }


    /**
     * Does the same as setDataManager.
     */
    public final void init(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Single-entry table describing the caseList property; getCaseList reads it at index 0.
     */
    static final i[] $$delegatedProperties = new i[]{(i) u.a(new s(u.aa(CaseLogViewModel.class), "caseList", "getCaseList()Landroid/arch/lifecycle/LiveData;"))};
    private final d_2 caseListDelegate;

    public final LiveData<g<Case>> getCaseList() {

        d_2 delegate = this.caseListDelegate;
        i property = $$delegatedProperties[0];
        return (LiveData)delegate.getValue();
    }

    public CaseLogViewModel() {
        // Paged case list with a page size of 20, built lazily on first access
        caseListDelegate = e_2.b((a)(new a<LiveData<g<Case>>>() {
            public final LiveData<g<Case>> invoke() {
                // getCases() is called only when this builder runs, not when the view model is
                // constructed.
                return (new e(CaseLogViewModel.this.getDataManager().getCases(),  20)).H();
            }
        }));
    }
}
