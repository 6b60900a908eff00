/*
 * Supplies the values that case-name expressions ask for, read from the workflow case, the case
 * events passed in, and the user and destination helpers on DataManager. Each override answers one
 * value on demand. Nothing is cached, so each call reflects the current state of those helpers.
 */
package com.gd.ebridge.data

import com.gd.ebridge.features.workflow.helpers.SpecialValuesInterface
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.WorkflowCase

class CaseNameExpressionsHandler(
    private val manager: DataManager,
    private val workflowCase: WorkflowCase,
    private val recipients: List<CaseEvent>
) : SpecialValuesInterface {

    override fun getParentDisplayName(): String? {
        return manager.userManager.parentUser.displayName
    }

    override fun getChildDisplayName(): String? {
        return manager.userManager.childUser?.displayName
    }

    override fun getCaseType(): String? {
        return workflowCase.type
    }

    override fun getCaseCreatorName(): String? {
        // A null createdByDeviceId is looked up as id 0L. An unknown device gives null rather than
        // throwing.
        return manager.destinationHelper.findDestinationById(workflowCase.createdByDeviceId ?: 0L)?.displayName
    }

    override fun getCaseEvents(): List<CaseEvent> {
        return recipients
    }

    override fun getCaseSequenceNumber(): String? {
        return workflowCase.clientId
    }

    /**
     * A null list is treated as empty, and only Int elements are kept. The ids are resolved to
     * destinations, null display names are dropped, and the rest are joined with ", ". For
     * example, [3, "x", 7] gives ids [3, 7] and then "Ann, Bob". An empty result is "", never
     * null.
     */
    override fun getUnacknowledgedDisplayNames(list: List<*>?): String? {
        return list.orEmpty().filterIsInstance<Int>().let { deviceIds ->
            manager.destinationHelper.getDestinationsByIntIds(deviceIds)
                .mapNotNull {
                    it.displayName
                }.joinToString()
        }
    }

    /**
     * The room number is taken from the case's sequenceNumber, while getCaseSequenceNumber returns
     * clientId.
     */
    override fun getRoomNumber(): Int? {
        return workflowCase.sequenceNumber
    }

    override fun getCaseCreatorFacilityName(): String? {
        return manager.destinationHelper.findDestinationById(workflowCase.createdByDeviceId ?: 0L)?.facilityName
    }

    /**
     * Both this value and the organization name are always null here.
     */
    override fun getPodName(): String? {
        return null
    }

    override fun getCaseCreatorOrganizationName(): String? {
        return null
    }
}
