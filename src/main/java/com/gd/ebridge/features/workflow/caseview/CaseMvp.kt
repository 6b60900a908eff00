/*
 * Groups the callbacks for a case opening, a case notification and a case closing; open and close
 * pass the case id.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.workflow.CaseNotificationData

interface CaseMvp {

    interface CaseBroadcast {
        fun onCaseOpened(caseId: Long)
        fun onCaseNotification(data: CaseNotificationData)
        fun onCaseClosed(caseId: Long)
    }
}
