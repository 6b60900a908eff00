/*
 * Control subclass adding start and stop times, goals, metrics labels and a maximum.
 */
package com.gd.model.workflow

import java.util.Date

class MetricsControl : Control() {

    var startDateTime: Date? = null
    var stopDateTime: Date? = null
    var goals: MutableList<Goal> = mutableListOf()
    var metricsLabels: MutableList<AddMetricsLabel> = mutableListOf()
    var max: Int? = null
}
