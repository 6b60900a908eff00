/*
 * Fetches the ePCR fields for the open case on the IO dispatcher after waiting for the case to
 * open, sending only the case's client id and the given Hems. It returns null when the client id
 * is null or blank, or when the repository result carries no data.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.ebridge.epcr.EpcrFields
import com.gd.model.ebridge.epcr.GetEpcrFieldsRequest
import com.gd.model.ebridge.epcr.Hems
import com.gd.repository.utils.Resource
import com.gd.utils.logInfo
import com.gd.utils.logTraceWithDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CaseFragmentViewModel.getEpcrFields(hems: Hems?): EpcrFields? = withContext(Dispatchers.IO) {
    waitForCaseToOpen()

    val clientId = workflowCase.clientId
    if(clientId.isNullOrBlank()) {
        return@withContext null
    }

    // javaClass here is the coroutine scope's class
    logInfo(javaClass, "Getting epcr fields from server.", null)

    val request = GetEpcrFieldsRequest(clientId, hems)
    val result = epcrRepository.getEpcrFields(request)

    if (result.status == Resource.Status.ERROR) {
        logTraceWithDefaults(
            javaClass,
            "Failed to get epcr fields",
            result.error
        )
    }

    result.data
}
