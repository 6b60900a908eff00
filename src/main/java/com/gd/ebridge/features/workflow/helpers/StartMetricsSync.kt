/*
 * Gets metric events for the condition's startMetrics (null when conditionDo is null) and starts
 * the case view's sync with them, passing true.
 */
package com.gd.ebridge.features.workflow.helpers

import com.gd.model.workflow.ConditionDo

fun startMetricsSync(helper: CaseControlHelper, conditionDo: ConditionDo?) {
    val metricEvents = helper.getMetricsEvents(conditionDo?.startMetrics)
    helper.caseView.startSync(metricEvents, true)
}
