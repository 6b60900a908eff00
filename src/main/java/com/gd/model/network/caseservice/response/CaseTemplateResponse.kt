/*
 * Wraps an optional case template and an optional error, both null until set.
 */
package com.gd.model.network.caseservice.response

import com.gd.model.workflow.CaseTemplate

class CaseTemplateResponse {
    var caseTemplate: CaseTemplate? = null
    var error: Error? = null
}
