/*
 * Groups the case log contracts; only the view declares members: a click handler for a Case and a
 * display-name lookup by device id.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseLog;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case;

import kotlinx.coroutines.experimental.y;

public interface CaseLogMvp {
    interface CaseLogModel {
    }

    interface CaseLogView {
        void onCaseClicked(Case case_);
        y<String> getDisplayName(Long deviceId);
    }

    interface CaseLogPresenter {
    }
}
