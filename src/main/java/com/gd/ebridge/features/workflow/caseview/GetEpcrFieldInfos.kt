/*
 * Fetches the ePCR field infos for the open case on the IO dispatcher after waiting for the case
 * to open, building the request from the case's client id, the given Hems and the integration
 * settings. A null or blank client id, or a result with no data, yields an empty list.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.ebridge.epcr.EpcrFieldInfo
import com.gd.model.ebridge.epcr.GetEpcrFieldInfosRequest
import com.gd.model.ebridge.epcr.Hems
import com.gd.repository.utils.Resource
import com.gd.utils.logInfo
import com.gd.utils.logTraceWithDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Get Epcr Fields

suspend fun CaseFragmentViewModel.getEpcrFieldInfos(hems: Hems?): List<EpcrFieldInfo> = withContext(Dispatchers.IO) {
    waitForCaseToOpen()

    val clientId = workflowCase.clientId
    if(clientId.isNullOrBlank()) {
        return@withContext listOf()
    }

    // javaClass here is the coroutine scope's class
    logInfo(javaClass, "Getting epcr field infos from server.", null)

    val epcrSettings = appSettings.integrationsSettings
    // maxEpcrRecordAge is divided by 1000 before it goes into the request, so a setting of 90000
    // is sent as 90.
    val request = GetEpcrFieldInfosRequest(
        clientId,
        epcrSettings.maxEpcrRecordAge / 1000,
        epcrSettings.maxEpcrRecordCount,
        hems,
        epcrSettings.filterEpcrsByUnitId,
        epcrSettings.epcrUnitIds
    )
    val result = epcrRepository.getEpcrFieldInfos(request)

    // An error is only logged, and the function still falls through to the null-safe return below.
    if (result.status == Resource.Status.ERROR) {
        logTraceWithDefaults(
            javaClass,
            "Failed to get epcr field infos",
            result.error
        )
    }

    result.data ?: listOf()
}
