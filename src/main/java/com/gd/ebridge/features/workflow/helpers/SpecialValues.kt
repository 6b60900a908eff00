/*
 * Names of special values; most match a SpecialValuesInterface getter, but
 * ParentOrStandardDisplayName has none of its own.
 */
package com.gd.ebridge.features.workflow.helpers

enum class SpecialValues {
    ParentDisplayName,
    ParentOrStandardDisplayName,
    ChildDisplayName,
    UnacknowledgedDisplayNames,
    CaseType,
    CaseSequenceNumber,
    CaseCreator,
    CaseCreatorFacilityName,
    CaseCreatorOrganizationName,
    Pod,
    Room,
}
