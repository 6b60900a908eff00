/*
 * Groups one patient record: required ids and device, optional patient details, and lists of
 * events, vitals, reports and snapshot vitals that all start empty.
 */
package com.gd.model.lifenet

import com.gd.model.lifenet.vitals.CombinedVital
import com.gd.model.lifenet.vitals.VitalGroup
import com.google.gson.annotations.SerializedName

data class PatientRecord(
    var recordId: String,
    var accountId: String,
    var patientId: String? = null,
    var incidentId: String? = null,
    var device: Device,
    var demographics: Demographics? = null,
    var events: List<Event> = mutableListOf(),

    @SerializedName("vitals")
    var vitalGroups: MutableList<VitalGroup> = mutableListOf(),

    var reports: MutableList<Report> = mutableListOf(),

    var snapshotVitals: MutableList<CombinedVital> = mutableListOf(),
    var vitalsMessageText: String? = null
)
