/*
 * Lists the kinds of case-view update a CaseStatus can report.
 */
package com.garvira.android.app.ebridge.features.workflow.models.status;

public enum CaseViewStatus {
    NewEvent,
    LegacyUpdateCaseView,
    CaseCreated,
    ToastMessage
}
