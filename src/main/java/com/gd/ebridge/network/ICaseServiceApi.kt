package com.gd.ebridge.network

import com.gd.model.entity.workflow.CaseInfo
import com.gd.model.entity.workflow.WorkflowCase

/**
 * The two-argument fetchCase calls the three-argument one with device id 0, so implementations
 * supply only fetchCases and that overload. By default fetchCases uses an empty filter, returns
 * all cases and does not force a network call.
 */
interface ICaseServiceApi {

    /**
     * Fetch cases based on filter and optional case ID
     *
     * @param filter: A filter on the cases, meaning depends on the implementation
     * @param caseId: get only one specific case ID; 'null' means fetch all
     * @param networkCall: force a server refresh
     *
     * @return List of fetched cases
     */
    fun fetchCases(
        deviceId: Int,
        filter: String = "",
        caseId: Long? = null,
        networkCall: Boolean = false
    ): List<CaseInfo>

    /**
     * Fetch one case
     *
     * @param caseId: unique case ID
     *
     * @param networkCall: if true, use networkCall (default false)
     *
     * @return Fetched case or null
     */
    fun fetchCase(
        deviceId: Int,
        caseId: Long,
        networkCall: Boolean = false
    ): WorkflowCase?

    /**
     * Fetch one case using device ID 0
     *
     * @param caseId: unique case ID
     *
     * @param networkCall: if true, use networkCall (default false)
     *
     * @return Fetched case or null
     */
    fun fetchCase(
        caseId: Long,
        networkCall: Boolean = false
    ): WorkflowCase? = fetchCase(0, caseId, networkCall)

}
