/*
 * Wraps an optional workflow case and an optional error, both null until set.
 */
package com.gd.model.network.caseservice.response

import com.gd.model.entity.workflow.WorkflowCase

class CaseResponse {
    var case: WorkflowCase? = null
    var error: Error? = null
}
