/*
 * Builds an AddMetricsLabel from a MetricsEventDetail, copying its control name and label text and
 * converting whichever of the two optional time strings are non-null with the same pattern and the
 * UTC zone.
 */
package com.garvira.android.app.eNetMessenger.data

import com.garvira.android.app.eNetMessenger.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.eNetMessenger.features.workflow.models.AddMetricsLabel
import com.garvira.android.app.eNetMessenger.helpers.Utils

suspend fun getAddMetrics(
    metricsEventDetail: MetricsEventDetail,
    labelTime: String?,
    createdTime: String?
): AddMetricsLabel {
    val addMetricsLabel = AddMetricsLabel()
    addMetricsLabel.apply {
        this.controlName = metricsEventDetail.controlName
        this.labelText = metricsEventDetail.labelText
        // A null time is skipped, so that property keeps whatever default AddMetricsLabel gives
        // it; the pattern expects text such as 2020-01-31T14:05:00Z, with the Z matched as a
        // literal.
        if(labelTime != null){
            this.labelTime = Utils.getDateTime(labelTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
        }
        if(createdTime != null){
            this.dateTime = Utils.getDateTime(createdTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", Utils.UTC_TIMEZONE)
        }
    }

    return addMetricsLabel;
}
