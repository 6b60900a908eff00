package com.gd.model.ebridge.request

import java.util.UUID

/**
 * Body always has a value through its default, while attachments is null unless a caller supplies
 * a list.
 */
data class UpdateMessageStatusRequest(val id:String, val requestId: String, val body: MessageBodyStatusRequest= MessageBodyStatusRequest(), val attachments :List<MessageAttachmentStatusRequest>? = null){

    companion object {

        /**
         * Returns a pre-built [UpdateMessageStatusRequest] based on passed parameter. Should be used to update status of attachment
         * in a mail.
         *
         * @param id to be passed in the request [UpdateMessageStatusRequest.id] property
         * @param fileId to be passed in [MessageAttachmentStatusRequest.fileId] property
         * @param isReceived to be passed in a [MessageAttachmentStatusRequest.isReceived] prop
         * @param isOpened to be passed in a [MessageAttachmentStatusRequest.isOpened] prop
         * @param isReviewed to be passed in a [MessageAttachmentStatusRequest.isReviewed] prop
         */
        fun createAttachmentStatusRequest(id:String, fileId: Int,
                                          isReceived:Boolean? = null,
                                          isOpened: Boolean?=null,
                                          isReviewed: Boolean?=null ): UpdateMessageStatusRequest{
            val attachments = listOf(MessageAttachmentStatusRequest(fileId,isReceived,isOpened,isReviewed))
            // requestId is a fresh random UUID on every call, so two requests built from the same
            // arguments are never equal as data class instances.
            return UpdateMessageStatusRequest(id,UUID.randomUUID().toString(),attachments = attachments)
        }

        /**
         * Returns a pre-built [UpdateMessageStatusRequest] based on passed parameter. Should be used to update status of body
         * in a mail.
         *
         * @param id to be passed in the request [UpdateMessageStatusRequest.id] property
         * @param isReceived to be passed in a [MessageBodyStatusRequest.isReceived] prop
         * @param isOpened to be passed in a [MessageBodyStatusRequest.isOpened] prop
         * @param isReviewed to be passed in a [MessageBodyStatusRequest.isReviewed] prop
         */
        fun createBodyStatusRequest(id: String,isReceived: Boolean?=null,isOpened: Boolean?=null,isReviewed: Boolean?=null):UpdateMessageStatusRequest{
            val body = MessageBodyStatusRequest(isReceived,isOpened,isReviewed)
            // Attachments are left null here, so only the body carries status values.
            return UpdateMessageStatusRequest(id,UUID.randomUUID().toString(),body)
        }

        /**
         * Returns a pre-built [UpdateMessageStatusRequest] based on passed parameter. Should be used to update status of body
         * and attachments in a mail.
         *
         * @param id to be passed in the request [UpdateMessageStatusRequest.id] property
         * @param fileIds A list containing all the attachment id's to be passed in [MessageAttachmentStatusRequest.fileId]
         * @param isReceived to be passed in a respective [MessageAttachmentStatusRequest.isReceived] and [MessageBodyStatusRequest.isReceived] prop
         * @param isOpened to be passed in a respective [MessageAttachmentStatusRequest.isOpened] and [MessageBodyStatusRequest.isOpened] prop
         * @param isReviewed to be passed in a respective [MessageAttachmentStatusRequest.isReviewed] and [MessageBodyStatusRequest.isReviewed] prop
         */
        fun createMessageStatusRequest(id: String,fileIds:List<Int>,
                                       isReceived:Boolean? = null,
                                       isOpened: Boolean?=null,
                                       isReviewed: Boolean?=null ):UpdateMessageStatusRequest{
            val body = MessageBodyStatusRequest(isReceived,isOpened,isReviewed)
            // The same three flags go to every listed attachment and to the body; an empty fileIds
            // gives an empty attachments list rather than null.
            val attachments = fileIds.map { MessageAttachmentStatusRequest(it,isReceived,isOpened,isReviewed) }
            // Named arguments keep each value in its matching property.
            return UpdateMessageStatusRequest(id=id,requestId = UUID.randomUUID().toString(),body = body,attachments = attachments)
        }
    }
}
