/*
 * Builds an AddMetricsLabel from a MetricsEventDetail by copying its control name and label text,
 * then parsing each non-null timestamp with a fixed UTC pattern.
 */
package com.garvira.android.app.ebridge.data

import com.garvira.android.app.ebridge.database.entity.workflow.MetricsEventDetail
import com.garvira.android.app.ebridge.features.workflow.models.AddMetricsLabel
import com.garvira.android.app.ebridge.helpers.Utils

// Times are parsed as UTC; a null time leaves the matching field unset
suspend fun MetricsEventDetail.buildAddMetricsLabel(
    labelTime: String?,
    createdTime: String?
): AddMetricsLabel =
    AddMetricsLabel().also {
        it.controlName = controlName
        it.labelText = labelText

        // The pattern needs a literal trailing Z.
        labelTime?.let { time ->
            it.labelTime = Utils.getDateTime(
                time,
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Utils.UTC_TIMEZONE
            )
        }

        // createdTime fills dateTime, not a field named after it.
        createdTime?.let { time ->
            it.dateTime = Utils.getDateTime(
                time,
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                Utils.UTC_TIMEZONE
            )
        }
    }
