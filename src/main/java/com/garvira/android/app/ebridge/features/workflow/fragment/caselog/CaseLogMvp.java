/*
 * Groups the contracts for the case log screen; only the view declares methods, which cover case
 * clicks, deletions and fetching a display name by case id.
 */
package com.garvira.android.app.ebridge.features.workflow.fragment.caselog;

import com.garvira.android.app.ebridge.database.entity.workflow.Case;

import kotlinx.coroutines.ah;

public interface CaseLogMvp {
    interface CaseLogView {
        void onCaseClicked(Case item);

        void onDeleteListener(Case caselog, int i);

        ah<String> getDisplayName(Long caseId);
    }

    interface CaseLogPresenter {
    }

    interface CaseLogModel {
    }
}
