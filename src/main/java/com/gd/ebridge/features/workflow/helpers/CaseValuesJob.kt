/*
 * Each emission of the shared values state triggers a full expression refresh; run suspends while
 * collecting.
 */
package com.gd.ebridge.features.workflow.helpers

class CaseValuesJob(private val helper: CaseControlHelper) {
    suspend fun run() {
        helper.valuesState.collect {
            helper.updateExpressions(refreshAll = true)
        }
    }
}
