package com.gd.ebridge.features.workflow.helpers

import com.gd.model.workflow.StartCall

/**
 * Passes the call straight to the case view with no other steps.
 */
internal fun startCallOnView(helper: CaseControlHelper, call: StartCall) {
    helper.caseView.startCall(call)
}
