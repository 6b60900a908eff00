/*
 * Supplies case data used in formatting: nullable texts, a nullable room number, and the case's
 * events, which the Minutes option in formatOption searches for an ETA field.
 */
package com.gd.ebridge.features.workflow.helpers

import com.gd.model.entity.workflow.CaseEvent

interface SpecialValuesInterface {
    fun getParentDisplayName(): String?
    fun getChildDisplayName(): String?
    fun getCaseType(): String?
    fun getCaseCreatorName(): String?
    fun getCaseEvents(): List<CaseEvent>
    fun getCaseSequenceNumber(): String?
    fun getUnacknowledgedDisplayNames(list: List<*>?): String?
    fun getRoomNumber(): Int?
    fun getCaseCreatorFacilityName(): String?
    fun getCaseCreatorOrganizationName(): String?
    fun getPodName(): String?
}
