/*
 * Requests one record by recordId; by default only includeReports and includeVitalsMessageText are
 * true, and every other include flag is false.
 */
package com.gd.model.lifenet.network.request

data class GetPatientRecordRequest(
    var recordId: String,
    var includeEvents: Boolean = false,
    var includeVitals: Boolean = false,
    var includeReports: Boolean = true,
    var includeSnapshotVitals: Boolean = false,
    var includeVitalsMessageText: Boolean = true
)
