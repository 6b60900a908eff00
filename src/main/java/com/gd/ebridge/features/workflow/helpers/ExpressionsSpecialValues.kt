package com.gd.ebridge.features.workflow.helpers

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
    override val parentDisplayName: String
        get() = helper.caseView.patientName
    override val childDisplayName: String
        get() = helper.caseView.caseNumber
    override val caseType: String
        get() = helper.caseView.caseType
    override val caseCreatorName: String
        get() = helper.caseView.caseDescription
    override val caseEvents: List<*>
        get() = helper.caseView.events

    override val caseSequenceNumber: String
        get() = helper.caseView.caseCode

    /**
     * The joining is done by the case view; the result may be null.
     */
    override fun getUnacknowledgedDisplayNames(messages:List<*>): String? {
        return helper.caseView.joinNames(messages)
    }

    /**
     * Declared nullable, so expressions must allow for no room number.
     */
    override val roomNumber: Int?
        get() = helper.caseView.totalCount

    override val caseCreatorFacilityName: String
        get() = helper.caseView.caseSummary

    override val caseCreatorOrganizationName: String?
        get() = helper.podName

    override val podName: String?
        get() = helper.roomName
}
