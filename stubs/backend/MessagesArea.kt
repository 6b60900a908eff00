// Stand-in for the program's back-end: secure messages from one device to others, their
// attachments (uploaded and downloaded byte for byte), unopened lists, statuses (received, opened,
// acknowledged) and unopened-message reminders. Subject and body are kept as the sender's client
// encrypted them and handed on unchanged.
package backend

import com.gd.model.ebridge.request.DownloadAttachmentRequest
import com.gd.model.ebridge.request.GetMessageStatusRequest
import com.gd.model.ebridge.request.GetUnopenedMessagesRequest
import com.gd.model.ebridge.request.RecipientDeviceId
import com.gd.model.ebridge.request.SendMessageRequest
import com.gd.model.ebridge.request.StopUnopenedMessageReminderRequest
import com.gd.model.ebridge.request.UpdateMessageStatusRequest
import com.gd.model.ebridge.response.GetUnopenedMessagesAttachmentResponse
import com.gd.model.ebridge.response.GetUnopenedMessagesResponse
import com.gd.model.ebridge.response.MessageAttachmentStatusResponse
import com.gd.model.ebridge.response.MessageBodyStatusResponse
import com.gd.model.ebridge.response.MessageSender
import com.gd.model.ebridge.response.MessageStatusResponse
import com.gd.model.ebridge.response.SendMessageAttachmentResponse
import com.gd.model.ebridge.response.SendMessageResponse
import com.gd.model.ebridge.response.StopUnopenedMessageReminderResponse
import com.gd.model.ebridge.response.UploadAttachmentResponse
import java.util.UUID

/** Received, opened and reviewed (acknowledged) times of a message part; a later state implies the earlier ones. */
class PartStatus {
    val created = Backend.iso()
    var received: String? = null
    var opened: String? = null
    var reviewed: String? = null

    fun update(isReceived: Boolean?, isOpened: Boolean?, isReviewed: Boolean?) {
        val now = Backend.iso()
        if (isReviewed == true) reviewed = reviewed ?: now
        if (isOpened == true || reviewed != null) opened = opened ?: now
        if (isReceived == true || opened != null) received = received ?: now
    }
}

class StoredAttachment(val fileId: Int, val rowId: Int, val fileName: String) {
    val status = PartStatus()
    var bytes: ByteArray? = null
}

class StoredMessage(
    val id: String, val groupId: String, val from: Account, val to: Account, val request: SendMessageRequest,
    val attachments: List<StoredAttachment>
) {
    val date = Backend.iso()
    val status = PartStatus()
    var suppressAlert = false
    var reminderStopped = false
}

class MessagesArea(private val b: Backend) {
    val messages = ArrayList<StoredMessage>()
    private var nextMessageId = 1_000_000_001L
    private var nextFileId = 5001

    init {
        b.route("POST", "/api/messages/v1/send-messages", Auth.EBRIDGE) { req ->
            b.ok(req.json<List<SendMessageRequest>>().flatMap { send(req.account, it) })
        }
        b.route("POST", "/api/attachments/v1/upload", Auth.EBRIDGE) { req -> b.ok(upload(req)) }
        b.route("POST", "/api/messages/v1/unopened-messages", Auth.EBRIDGE) { req -> b.ok(unopened(req.account, req.json())) }
        b.route("POST", "/api/attachments/v1/download", Auth.EBRIDGE) { req ->
            val request = req.json<DownloadAttachmentRequest>()
            val message = message(req.account, request.id, senderToo = true)
            val attachment = message.attachments.find { it.fileId == request.attachment.fileId }
            Reply(200, attachment?.bytes ?: b.fail(404, "Attachment not uploaded: ${request.attachment.fileId}"), "application/octet-stream")
        }
        b.route("PUT", "/api/messages/v1/update-message-statuses", Auth.EBRIDGE) { req ->
            b.ok(req.json<List<UpdateMessageStatusRequest>>().map { updateStatus(req.account, it) })
        }
        b.route("POST", "/api/messages/v1/get-message-statuses", Auth.EBRIDGE) { req ->
            b.ok(req.json<List<GetMessageStatusRequest>>().map { request ->
                runCatching { status(message(req.account, request.id, senderToo = true), request.requestId) }
                    .getOrElse { MessageStatusResponse(request.id, request.requestId, error = b.error(404, "Message not found")) }
            })
        }
        b.route("POST", "/api/messages/v1/stop-unopened-message-reminders", Auth.EBRIDGE) { req -> b.ok(stopReminders(req.account, req.json())) }
    }

    /** One message a recipient, all sharing the request's group id; attachments wait for their upload. */
    private fun send(sender: Account, request: SendMessageRequest): List<SendMessageResponse> {
        val recipients = request.to.map { b.account(it.deviceId.toIntOrNull()) ?: b.fail(400, "Unknown recipient device: ${it.deviceId}") }
        val groupId = UUID.randomUUID().toString()
        return recipients.map { recipient ->
            val attachments = request.attachments.mapIndexed { index, file -> StoredAttachment(nextFileId++, index + 2, file.fileName) }
            val message = StoredMessage((nextMessageId++).toString(), groupId, sender, recipient, request, attachments)
            messages.add(message)
            SendMessageResponse(message.id, 1, message.date, request.requestId, listOf(RecipientDeviceId(recipient.deviceId.toString())),
                attachments.map { SendMessageAttachmentResponse(it.rowId, it.fileName, serverStatus(it), it.fileId) })
        }
    }

    private fun serverStatus(attachment: StoredAttachment) = if (attachment.bytes == null) "Pending" else "Uploaded"

    /** Stores the body as the attachment named by the UploadIds header, for the message's sender only. */
    private fun upload(req: Req): List<UploadAttachmentResponse> {
        val fileId = req.header("UploadIds")?.trim()?.toIntOrNull() ?: b.fail(400, "UploadIds header missing")
        val message = messages.find { m -> m.from == req.account && m.attachments.any { it.fileId == fileId } }
            ?: b.fail(404, "No attachment $fileId awaits an upload from this device")
        val attachment = message.attachments.first { it.fileId == fileId }
        attachment.bytes = req.body
        return mutableListOf(UploadAttachmentResponse(message.id, message.date,
            mutableListOf(SendMessageAttachmentResponse(attachment.rowId, attachment.fileName, serverStatus(attachment), fileId))))
    }

    /** The caller's messages not yet opened, once all their attachments are uploaded, within the request's dates. */
    private fun unopened(account: Account, request: GetUnopenedMessagesRequest): List<GetUnopenedMessagesResponse> {
        val start = Backend.parseTime(request.startDate)
        val end = Backend.parseTime(request.endDate)
        return messages.filter { m ->
            val date = Backend.parseTime(m.date)!!
            m.to == account && m.status.opened == null && m.attachments.all { it.bytes != null } &&
                (start == null || !date.isBefore(start)) && (end == null || !date.isAfter(end))
        }.map { m ->
            GetUnopenedMessagesResponse(
                m.id, "1", m.attachments.size + 1, m.request.priority, m.date, m.request.requiresAcknowledge, m.suppressAlert,
                m.groupId, MessageSender(m.from.displayName, m.from.deviceId), listOf(RecipientDeviceId(m.to.deviceId.toString())),
                m.request.subject, m.request.body, m.status.opened != null, m.status.received != null, m.status.reviewed != null,
                m.attachments.map {
                    GetUnopenedMessagesAttachmentResponse(it.rowId, it.fileName, serverStatus(it), it.fileId,
                        it.status.opened != null, it.status.received != null, it.status.reviewed != null)
                }
            )
        }
    }

    private fun message(account: Account, id: String, senderToo: Boolean): StoredMessage =
        messages.find { it.id == id && (it.to == account || senderToo && it.from == account) } ?: b.fail(404, "Message not found: $id")

    /** Only the recipient marks a message received, opened or acknowledged. */
    private fun updateStatus(account: Account, request: UpdateMessageStatusRequest): MessageStatusResponse {
        val message = messages.find { it.id == request.id && it.to == account }
            ?: return MessageStatusResponse(request.id, request.requestId, error = b.error(404, "Message not found"))
        message.status.update(request.body.isReceived, request.body.isOpened, request.body.isReviewed)
        request.attachments?.forEach { update ->
            message.attachments.find { it.fileId == update.fileId }?.status?.update(update.isReceived, update.isOpened, update.isReviewed)
        }
        return status(message, request.requestId)
    }

    private fun status(m: StoredMessage, requestId: String) = MessageStatusResponse(
        m.id, requestId,
        MessageBodyStatusResponse(1, m.status.received != null, m.status.opened != null, m.status.reviewed != null,
            m.status.received, m.status.opened, m.status.reviewed, m.status.created),
        m.attachments.map {
            MessageAttachmentStatusResponse(it.fileId, it.rowId, it.status.received != null, it.status.opened != null,
                it.status.reviewed != null, it.status.received, it.status.opened, it.status.reviewed, it.status.created)
        }
    )

    /** Stops the reminders of a group's unopened messages; alerts to the given linked alert devices are suppressed. */
    private fun stopReminders(account: Account, request: StopUnopenedMessageReminderRequest): StopUnopenedMessageReminderResponse {
        val group = messages.filter { it.groupId == request.messageGroupId }
        if (group.none { it.from == account || it.to == account }) b.fail(404, "Message group not found: ${request.messageGroupId}")
        val response = StopUnopenedMessageReminderResponse(0)
        var changes = 0
        group.filter { it.status.opened == null }.forEach { m ->
            var changed = false
            if (!m.reminderStopped) {
                m.reminderStopped = true
                response.stoppedReminderDeviceIds.add(m.to.deviceId)
                changed = true
            }
            if (m.to.deviceId in request.linkedAlertDeviceIds && !m.suppressAlert) {
                m.suppressAlert = true
                response.suppressedAlertDeviceIds.add(m.to.deviceId)
                changed = true
            }
            if (changed) changes++
        }
        return response.copy(databaseChangeCount = changes)
    }
}
