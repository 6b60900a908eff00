/*
 * A predicate that tests an AddMetricsLabel against the label text of one MetricsEventDetail given
 * at construction. The result is the same for every metricsState.
 */
package com.gd.ebridge.data

import com.gd.model.entity.workflow.MetricsEventDetail
import com.gd.model.workflow.AddMetricsLabel

class MetricsLabelMatcher(val metricsEventDetail: MetricsEventDetail, val metricsState: Int) :
    Function1<AddMetricsLabel, Boolean> {
    override fun invoke(label: AddMetricsLabel): Boolean {

        // Both variants match a label by its text
        return when(metricsState) {
            0 -> {
                // Kotlin == calls equals, so the texts match by content, not by reference.
                label.labelText == metricsEventDetail.labelText
            }
            else -> {
                label.labelText == metricsEventDetail.labelText
            }
        }


    }
}
