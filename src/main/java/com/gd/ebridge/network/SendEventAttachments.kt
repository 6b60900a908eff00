/*
 * Forwards a given event list, its server results and the server case id to
 * CaseServiceApi.uploadAttachments, without needing a whole case.
 */
package com.gd.ebridge.network

import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.network.caseservice.response.CaseEventResult

private suspend fun CaseServiceApi.sendEventAttachments(
    events: List<CaseEvent>,
    eventResults: List<CaseEventResult>,
    caseServerId: Long
) {
    CaseServiceApi.uploadAttachments(
        this,
        events,
        eventResults,
        caseServerId
    )
}
