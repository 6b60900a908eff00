/*
 * Wraps two patient-record lookups on ebridgeService in one-shot NetworkBoundResource objects and
 * returns the Resource that execute produces. Each call builds a fresh anonymous object, so the
 * only local store is a field that lives only as long as that call. shouldFetch returns true in
 * both, so neither lookup lets stored data stand in for the remote request.
 */
package com.gd.repository.ebridgeservice

import androidx.lifecycle.LiveData
import com.gd.model.entity.lifenet.LifenetRecord
import com.gd.model.lifenet.PatientRecord
import com.gd.model.lifenet.network.request.GetPatientRecordInfos
import com.gd.model.lifenet.network.request.GetPatientRecordRequest
import com.gd.remote.ServiceGenerator
import com.gd.repository.utils.NetworkBoundResource
import com.gd.repository.utils.Resource
import javax.inject.Inject

class LifenetRepositoryImpl @Inject constructor(private val serviceGenerator: ServiceGenerator) : LifenetRepository {

    override suspend fun getPatientRecord(request: GetPatientRecordRequest):
            Resource<PatientRecord> {
        return object : NetworkBoundResource<PatientRecord, PatientRecord>() {
            /**
             * Starts null and is set only by saveCallResult, so loadFromDb returns null until a
             * response has been saved within this same call.
             */
            private var patientRecord: PatientRecord? = null

            override suspend fun saveCallResult(data: PatientRecord) {
                patientRecord = data
            }

            override fun shouldFetch(data: PatientRecord?) = true
            override suspend fun requestRemote()
                    = serviceGenerator.ebridgeService.getPatientRecord(request)

            override fun processResponse(data: PatientRecord) = data
            override fun loadFromDb() = patientRecord
        }.execute()
    }

    override suspend fun getPatientRecordInfos(infos: GetPatientRecordInfos)
    : Resource<List<LifenetRecord>> {
        return object : NetworkBoundResource<List<LifenetRecord>, List<LifenetRecord>>() {
            /**
             * Starts as an empty list rather than null, so loadFromDb never returns null here, and
             * a saved response replaces the list whole.
             */
            private var patientRecords: List<LifenetRecord> = arrayListOf()

            override suspend fun saveCallResult(data: List<LifenetRecord>) {
                patientRecords = data
            }

            override fun shouldFetch(data: List<LifenetRecord>?) = true
            override suspend fun requestRemote()
                    = serviceGenerator.ebridgeService.getPatientRecordInfos(infos)

            override fun processResponse(response: List<LifenetRecord>) = response
            override fun loadFromDb() = patientRecords
        }.execute()
    }
}
