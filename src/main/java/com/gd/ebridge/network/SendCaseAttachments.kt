/*
 * Passes a case's events, with the event results and server case id from its CaseResult, to
 * CaseServiceApi.uploadAttachments to upload attachments.
 */
package com.gd.ebridge.network

import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.network.caseservice.response.CaseResult

private suspend fun CaseServiceApi.sendCaseAttachments(
    caseResult: CaseResult,
    workflowCase: WorkflowCase
) {
    CaseServiceApi.uploadAttachments(
        this,
        workflowCase.events,
        caseResult.eventResults,
        caseResult.serverCaseId
    )
}
