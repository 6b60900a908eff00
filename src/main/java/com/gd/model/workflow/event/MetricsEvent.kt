/*
 * Metrics event data with control names, a created time, label text and label time stored as
 * strings, and a list of AddMetricsLabel entries.
 */
package com.gd.model.workflow.event

import com.gd.model.workflow.AddMetricsLabel
import com.gd.model.workflow.CreateEvent

class MetricsEvent : CreateEvent () {
    var controlNames: MutableList<String> = mutableListOf()
    var createdTime: String? = null
    var labelText: String? = null
    var labelTime: String? = null
    var metricsLabels: MutableList<AddMetricsLabel> = mutableListOf()
}
