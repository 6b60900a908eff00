/*
 * A predicate object, usable wherever a (AddMetricsLabel) -> Boolean is accepted, that matches
 * labels whose labelText equals the captured detail's labelText.
 */
package com.garvira.android.app.eNetMessenger.data

import com.garvira.android.app.eNetMessenger.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.eNetMessenger.features.workflow.models.AddMetricsLabel

internal class DataManagerGetMetricsEventDetailFilter1(private val metricsEventDetail: MetricsEventDetail) : Function1<AddMetricsLabel, Boolean> {

    override fun invoke(it: AddMetricsLabel): Boolean {
        // Kotlin's == is null-safe here, so a label and detail that both have a null labelText
        // count as a match.
        return it.labelText == this.metricsEventDetail.labelText
    }

}
