/*
 * Sends epcr field values for the view model's current case to the server through its epcr
 * repository. A request is built only when a Bluestream or LumaMontefiore payload exists, the
 * field list is non-empty and the case has a non-blank client id; in every other case null is
 * returned.
 */
package com.gd.ebridge.features.workflow.caseview

import com.gd.model.workflow.EpcrField
import com.gd.model.ebridge.epcr.SetEpcrFieldsRequest
import com.gd.model.ebridge.epcr.SetEpcrFieldsResponse
import com.gd.model.workflow.Bluestream
import com.gd.model.workflow.LumaMontefiore
import com.gd.utils.logInfo
import com.gd.utils.logTrace
import com.gd.repository.utils.Resource
import kotlinx.coroutines.CoroutineScope

class EpcrFieldsSetter(
    private val viewModel: CaseFragmentViewModel,
    private val bluestream: Bluestream?,
    private val montefiore: LumaMontefiore?,
    private val fields: List<EpcrField>
) {
    suspend operator fun invoke(scope: CoroutineScope): SetEpcrFieldsResponse? {
        // Must come first, because the client id read below belongs to the opened workflow case.
        viewModel.waitForCaseToOpen()
        if (bluestream != null || montefiore != null) {
            if (fields.isNotEmpty()) {
                viewModel.workflowCase.clientId?.let { cId ->
                    if (cId.isNotBlank()) {
                        val request = SetEpcrFieldsRequest(cId, bluestream, montefiore, fields)
                        logInfo(scope.javaClass, "Setting epcr fields to server.", null)
                        val res = viewModel.epcrRepository.setEpcrFields(request)
                        // An error status is only logged; res.data is still returned to the
                        // caller.
                        if (res.status == Resource.Status.ERROR)
                            logTrace(scope.javaClass, "Failed to set epcr fields", res.error)
                        return res.data
                    }
                }
            }
        }
        return null
    }
}
