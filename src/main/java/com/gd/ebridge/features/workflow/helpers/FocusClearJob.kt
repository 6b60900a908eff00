/*
 * Running this only asks the case view to finish the current case.
 */
package com.gd.ebridge.features.workflow.helpers

class FocusClearJob(private val helper: CaseControlHelper) {
    fun run() {
        helper.caseView.finishCase()
    }
}
