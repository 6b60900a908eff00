package com.gd.ebridge.network

import com.gd.model.entity.workflow.CaseInfo

/**
 * Sorts [CaseInfo] so that the instance with the *largest* id comes first.
 */
private class CaseInfoIdComparator : Comparator<CaseInfo> {
    /**
     * Arguments are swapped to sort descending, so null ids sort last.
     */
    override fun compare(a: CaseInfo, b: CaseInfo) = compareValues(b.caseId, a.caseId)
}
