/*
 * Control holding five optional attachment-type settings and a mutable list of attached files,
 * each file recording its IDs, path, name and type.
 */
package com.gd.model.workflow

class AttachmentControl : Control() {
    var pictureAttachment: EmptyObject? = null
    var albumAttachment: EmptyObject? = null
    var videoAttachment: EmptyObject? = null
    var audioAttachment: EmptyObject? = null
    var monitorDataAttachment: EmptyObject? = null
    var attachments:MutableList<Attachment> = ArrayList()

    class Attachment {
        var attachmentEventDetailId : Long = 0
        var fileId :Int = 0
        var filePath :String? = null
        var fileName :String? = null
        // Stays Undefined until a type is assigned.
        var fileType  :CaseAttachmentTypes =  CaseAttachmentTypes.Undefined
    }

}
