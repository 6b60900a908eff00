/*
 * A predicate that reports whether an item's id is in idsToKeep. The state value, fixed at
 * construction, decides how the item is cast and which id is read.
 */
package com.gd.ebridge.data

import com.gd.model.entity.workflow.CaseInfo
import com.gd.model.workflow.AttachmentControl
import us.zoom.proguard.ov0
import us.zoom.zimmsg.chatlist.MMChatsListFragment

class IdMembershipFilter(
    val idsToKeep: List<Any>, val state: Int) :
    Function1<Any, Boolean> {
    override fun invoke(p1: Any): Boolean {

        // state selects which kind of item is checked against the ids
        return when(state) {
            0 -> {
                // Precondition: p1 must be the type that state expects, or the cast throws
                // ClassCastException. contains compares with equals, so a match needs an element
                // equal to the id.
                idsToKeep.contains( (p1 as AttachmentControl.Attachment).fileId )
            }
            1 -> {
                idsToKeep.contains( (p1 as CaseInfo).caseId)
            }
            else -> {
                // Any state other than 0 or 1 ends up here, negative values included, and the list
                // and the cast item go to f7 as they are.
                MMChatsListFragment.f7(idsToKeep, p1 as ov0)
            }
        }


    }
}
