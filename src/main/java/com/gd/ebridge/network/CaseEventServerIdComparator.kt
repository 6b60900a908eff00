package com.gd.ebridge.network

import com.gd.model.entity.workflow.CaseEvent

/**
 * Sorts [CaseEvent]s *ascending* by their [CaseEvent.serverEventId].
 * (Using `compareValues` lets us gracefully handle `null` IDs.)
 */
private class CaseEventServerIdComparator : Comparator<CaseEvent> {
    /**
     * compareValues ranks null below any value, so events without a server id come first.
     */
    override fun compare(a: CaseEvent, b: CaseEvent) =
        compareValues(a.serverEventId, b.serverEventId)
}
