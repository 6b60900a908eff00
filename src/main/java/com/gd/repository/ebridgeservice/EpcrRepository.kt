package com.gd.repository.ebridgeservice

import com.gd.model.ebridge.epcr.EpcrFieldInfo
import com.gd.model.ebridge.epcr.EpcrFields
import com.gd.model.ebridge.epcr.GetEpcrFieldInfosRequest
import com.gd.model.ebridge.epcr.GetEpcrFieldsRequest
import com.gd.model.ebridge.epcr.SetEpcrFieldsRequest
import com.gd.model.ebridge.epcr.SetEpcrFieldsResponse
import com.gd.repository.utils.Resource

/**
 * [EpcrRepository] is a repository for getting and setting EPCR fields.
 */
interface EpcrRepository {

    /**
     * Gets EPCR field infos.
     */
    suspend fun getEpcrFieldInfos(request: GetEpcrFieldInfosRequest): Resource<List<EpcrFieldInfo>>

    /**
     * Gets EPCR fields.
     */
    suspend fun getEpcrFields(request: GetEpcrFieldsRequest): Resource<EpcrFields>

    /**
     * Sets EPCR fields.
     */
    suspend fun setEpcrFields(request: SetEpcrFieldsRequest): Resource<SetEpcrFieldsResponse>
}
