package com.gd.model.workflow.event

import com.gd.model.workflow.AttachmentControl
import com.gd.model.workflow.CreateEvent

class AttachmentEvent : CreateEvent () {
    var controlName: String?=null
    var fileId: Int?=null
    /**
     * Typed as a read-only List and declared val, so it cannot be reassigned or added to through
     * this type.
     */
    val attachments: List<AttachmentControl.Attachment> = mutableListOf()
}
