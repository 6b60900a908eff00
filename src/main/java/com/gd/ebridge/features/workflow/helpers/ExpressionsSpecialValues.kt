package com.gd.ebridge.features.workflow.helpers

import com.gd.model.entity.workflow.CaseEvent

/**
 * Supplies the special values of the case (parent, child, room, pod, etc.) used in
 * expressions, read from the case helper and its case view.
 */
class ExpressionsSpecialValues(private val helper: CaseControlHelper) :
    SpecialValuesInterface {

    /**
     * Each getter reads the case view on every access, so expressions see current values rather
     * than a snapshot.
     */
    override fun getParentDisplayName(): String = helper.caseView.childUserDisplayName
    override fun getChildDisplayName(): String = helper.caseView.caseNumber
    override fun getCaseType(): String = helper.caseView.caseType
    override fun getCaseCreatorName(): String = helper.caseView.caseTemplateName
    override fun getCaseEvents(): List<CaseEvent> = helper.caseView.events.filterIsInstance<CaseEvent>()

    override fun getCaseSequenceNumber(): String = helper.caseView.caseClientId

    /**
     * The joining is done by the case view; the result may be null.
     */
    override fun getUnacknowledgedDisplayNames(list: List<*>?): String? {
        return helper.caseView.joinNames(list ?: emptyList<Any>())
    }

    /**
     * Declared nullable, so expressions must allow for no room number.
     */
    override fun getRoomNumber(): Int? = helper.caseView.caseSequenceNumber

    override fun getCaseCreatorFacilityName(): String = helper.caseView.caseName

    override fun getCaseCreatorOrganizationName(): String? = helper.podName

    override fun getPodName(): String? = helper.podName
}
