/*
 * Enumerates the kinds of case view update that a CaseStatus can carry.
 */
package com.gd.model.workflow.status

enum class CaseViewStatus {
    NewEvent,
    LegacyUpdateCaseView,
    CaseCreated,
    UpdateTeamControl,
    ToastMessage,
}
