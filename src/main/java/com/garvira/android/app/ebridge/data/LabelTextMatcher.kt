/*
 * Predicate for filtering or finding AddMetricsLabel items whose labelText equals the given
 * detail's labelText.
 */
package com.garvira.android.app.ebridge.data

import com.garvira.android.app.ebridge.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.ebridge.features.workflow.models.AddMetricsLabel

class LabelTextMatcher(private val metricsEventDetail: MetricsEventDetail) : (AddMetricsLabel) -> Boolean {
    /**
     * With ==, two null texts count as a match.
     */
    override fun invoke(it: AddMetricsLabel): Boolean = (it.labelText == metricsEventDetail.labelText)
}
