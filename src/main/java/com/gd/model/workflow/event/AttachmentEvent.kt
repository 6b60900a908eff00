/*
 * Event data carrying a control name, an optional file id and an attachment list that starts
 * empty.
 */
package com.gd.model.workflow.event

import com.gd.model.workflow.AttachmentControl
import com.gd.model.workflow.CreateEvent

class AttachmentEvent : CreateEvent () {
    var controlName: String?=null
    var fileId: Int?=null
    val attachments: MutableList<AttachmentControl.Attachment> = mutableListOf()
}
