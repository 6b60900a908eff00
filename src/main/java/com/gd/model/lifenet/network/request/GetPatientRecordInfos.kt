/*
 * Request fields whose defaults are no account id, zero max age and maxRecordCount 10.
 */
package com.gd.model.lifenet.network.request

data class GetPatientRecordInfos(
    var lifenetAccountId: String? = null,
    var maxRecordAgeInSeconds: Long = 0,
    var maxRecordCount: Int = 10
)
