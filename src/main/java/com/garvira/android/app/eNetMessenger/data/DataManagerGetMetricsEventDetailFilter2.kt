/*
 * Has the same matching rule as DataManagerGetMetricsEventDetailFilter1, with only the parameter
 * named differently: it is a (AddMetricsLabel) -> Boolean test comparing labelText to the captured
 * detail's.
 */
package com.garvira.android.app.eNetMessenger.data

import com.garvira.android.app.eNetMessenger.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.eNetMessenger.features.workflow.models.AddMetricsLabel

internal class DataManagerGetMetricsEventDetailFilter2(private val metricsEventDetail: MetricsEventDetail) : Function1<AddMetricsLabel, Boolean> {

    override fun invoke(addMetricsLabel: AddMetricsLabel): Boolean {
        return addMetricsLabel.labelText == this.metricsEventDetail.labelText
    }

}
