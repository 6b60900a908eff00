/*
 * Reads EPCR field descriptions and values, and writes field values, through the ebridge service.
 * Each method creates a one-off anonymous NetworkBoundResource, returns its execute result and
 * passes the service reply through processResponse unchanged. The reply is kept in a field of that
 * object for loadFromDb, and shouldFetch returns true in all three methods. Because each call
 * makes a new object, no state carries over from one call to the next.
 */
package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.epcr.EpcrFieldInfo
import com.gd.model.ebridge.epcr.EpcrFields
import com.gd.model.ebridge.epcr.GetEpcrFieldInfosRequest
import com.gd.model.ebridge.epcr.GetEpcrFieldsRequest
import com.gd.model.ebridge.epcr.SetEpcrFieldsRequest
import com.gd.model.ebridge.epcr.SetEpcrFieldsResponse
import com.gd.remote.ServiceGenerator
import com.gd.repository.utils.NetworkBoundResource
import com.gd.repository.utils.Resource

class EpcrRepositoryImpl(
    private val serviceGenerator: ServiceGenerator
) :
    EpcrRepository {

    override suspend fun getEpcrFieldInfos(request: GetEpcrFieldInfosRequest): Resource<List<EpcrFieldInfo>> {
        return object : NetworkBoundResource<List<EpcrFieldInfo>, List<EpcrFieldInfo>>() {
            /**
             * Starts as an empty list, so before saveCallResult runs, loadFromDb gives an empty
             * list, not null, unlike the nullable fields in the other two methods.
             */
            private var fieldInfos = listOf<EpcrFieldInfo>()

            override suspend fun requestRemote(): List<EpcrFieldInfo> {
                return serviceGenerator.ebridgeService.getEpcrFieldInfos(request)
            }

            override fun loadFromDb(): List<EpcrFieldInfo> {
                return fieldInfos
            }

            override fun processResponse(response: List<EpcrFieldInfo>): List<EpcrFieldInfo> {
                return response
            }

            override suspend fun saveCallResult(data: List<EpcrFieldInfo>) {
                fieldInfos = data
            }

            override fun shouldFetch(data: List<EpcrFieldInfo>?): Boolean {
                return true
            }
        }.execute()
    }

    override suspend fun getEpcrFields(request: GetEpcrFieldsRequest): Resource<EpcrFields> {
        return object : NetworkBoundResource<EpcrFields, EpcrFields>() {
            /**
             * Null until saveCallResult stores the fetched fields.
             */
            private var epcrFields: EpcrFields? = null

            override suspend fun requestRemote(): EpcrFields {
                return serviceGenerator.ebridgeService.getEpcrFields(request)
            }

            override fun loadFromDb(): EpcrFields? {
                return epcrFields

            }

            override fun processResponse(response: EpcrFields): EpcrFields {
                return response
            }

            override suspend fun saveCallResult(data: EpcrFields) {
                epcrFields = data
            }

            override fun shouldFetch(data: EpcrFields?): Boolean {
                return true
            }

        }.execute()
    }

    override suspend fun setEpcrFields(request: SetEpcrFieldsRequest): Resource<SetEpcrFieldsResponse> {
        return object : NetworkBoundResource<SetEpcrFieldsResponse, SetEpcrFieldsResponse>() {
            /**
             * Holds the reply for loadFromDb; it is null until saveCallResult assigns it.
             */
            private var response: SetEpcrFieldsResponse? = null

            override suspend fun requestRemote(): SetEpcrFieldsResponse {
                return serviceGenerator.ebridgeService.setEpcrFields(request)
            }

            override fun loadFromDb(): SetEpcrFieldsResponse? {
                return response
            }

            /**
             * Inside this method the name response means the parameter, which shadows the field of
             * the same name, so the field is neither read nor changed here.
             */
            override fun processResponse(response: SetEpcrFieldsResponse): SetEpcrFieldsResponse {
                return response
            }

            override suspend fun saveCallResult(data: SetEpcrFieldsResponse) {
                // Here response is the field, since this method's parameter is named data.
                response = data
            }

            override fun shouldFetch(data: SetEpcrFieldsResponse?): Boolean {
                return true
            }

        }.execute()
    }
}
