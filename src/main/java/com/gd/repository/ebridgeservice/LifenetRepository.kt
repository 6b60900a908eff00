package com.gd.repository.ebridgeservice

import com.gd.model.entity.lifenet.LifenetRecord
import com.gd.model.lifenet.PatientRecord
import com.gd.model.lifenet.network.request.GetPatientRecordInfos
import com.gd.model.lifenet.network.request.GetPatientRecordRequest
import com.gd.repository.utils.Resource

/**
 * Both methods return Any?, so callers must check for null and cast before use.
 */
interface LifenetRepository {

    /**
     * Send a request to lifenet to get the patient record
     */
    suspend fun getPatientRecord(request: GetPatientRecordRequest): Resource<PatientRecord>

    /**
     * Send a request to lifenet to get patient record infos
     */
    suspend fun getPatientRecordInfos(infos: GetPatientRecordInfos): Resource<List<LifenetRecord>>
}
