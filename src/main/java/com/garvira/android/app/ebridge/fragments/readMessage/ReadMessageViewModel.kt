/*
 * Backs a screen that shows one stored message and reports its open and acknowledge state to the
 * server. init chooses the message id, posts default visibility and flag values, and exposes the
 * message as LiveData. setUpAttachment and setUpBindingData then take a loaded message: binding
 * decrypts it, posts subject, body, priority and status text, and branches on direction to fill
 * the sender or receiver field and the acknowledge state. The two server calls share two mutexes,
 * so a duplicate call is dropped and an acknowledge send waits for any open-status send. One-off
 * UI signals go through status.
 */
package com.garvira.android.app.ebridge.fragments.readMessage

import android.text.SpannableString
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvira.android.app.ebridge.custom.SingleLiveEvent
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.Attachment
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.models.Priority
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap
import com.garvira.android.app.ebridge.utils.Ktx
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ReadMessageViewModel(val dataManager: DataManager,
                           private val ebridgeSoap: EbridgeSoap) : ViewModel() {

    private val gdLog: Logger = LoggerFactory.getLogger(this::class.java)
    /**
     * Held while an open-status send is running; a second open-status call in that window returns
     * without sending, and acknowledge sends wait for it to be released.
     */
    private val openStatusLock = Mutex()
    /**
     * Held while an acknowledge send is running, so an overlapping acknowledge call returns
     * without sending.
     */
    private val requestAcknowledgeLock = Mutex()

    val status = SingleLiveEvent<ReadMessageStatus>()

    enum class ReadMessageStatus {
        STOP_REQUEST_ACKNOWLEDGE_ANIMATION,
        START_REQUEST_ACKNOWLEDGE_ANIMATION,
        DISMISS_NOTIFICATION
    }

    /**
     * Null until init runs; setUpAttachment sets the attachments field below.
     */
    var observableEbridgeMessage: LiveData<EbridgeMessage>? = null
    var observableEbridgeMessageAttachments: LiveData<List<Attachment>>? = null

    val from = MutableLiveData<String>()
    val subject = MutableLiveData<String>()
    val body = MutableLiveData<SpannableString>()
    val priority = MutableLiveData<String>()
    val destinationHint = MutableLiveData<String>()
    val requestAcknowledgeText = MutableLiveData<String>()
    val statusText = MutableLiveData<String>()
    val statusHint = MutableLiveData<String>()
    /**
     * Holds View.VISIBLE or View.GONE so the layout can bind it directly.
     */
    val requestAcknowledgeLayoutVisibility = MutableLiveData<Int>()
    val attachmentLayoutVisibility = MutableLiveData<Int>()
    val requestAcknowledge = MutableLiveData<Boolean>()


    /**
     * The dataManager parameter shadows the property and is used only for this lookup. The
     * request-acknowledge layout starts visible and is hidden later by setCommonBindingData when
     * acknowledge was not requested.
     */
    fun init(messageId: Long?, dataManager: DataManager) {
        // A null id falls back to DEFAULT_MESSAGE (1).
        val id = messageId ?: DEFAULT_MESSAGE    // might not have a messageId at all ...
        requestAcknowledgeLayoutVisibility.postValue(View.VISIBLE)
        requestAcknowledge.postValue(false)


        attachmentLayoutVisibility.postValue(View.GONE)
        observableEbridgeMessage = dataManager.getObservableEbridgeMessage(id)
    }

    fun setUpAttachment(ebridgeMessage: EbridgeMessage) {
        observableEbridgeMessageAttachments = dataManager.getObservableAttachments(ebridgeMessage.id)
    }

    /**
     * Runs in a coroutine. Fields are decrypted before any of them is posted. A direction other
     * than 1 or 0 matches neither branch, so from, destinationHint and the acknowledge state keep
     * their earlier values.
     */
    fun setUpBindingData(ebridgeMessage: EbridgeMessage) = Ktx.launch {
        ebridgeMessage.decryptAllFields()
        setCommonBindingData(ebridgeMessage)
        // direction 1 is incoming, 0 is outgoing
        when (ebridgeMessage.direction) {
            1 -> setUpIncomingMessage(ebridgeMessage)
            0 -> setUpOutgoingMessage(ebridgeMessage)
        }
    }

    private fun setUpIncomingMessage(message: EbridgeMessage) {
        setFromField(message.senderDeviceId, message.senderDeviceName)
        destinationHint.postValue(INCOMING_MESSAGE_HINT)
        setUpRequestAcknowledge(message, isIncomingMessage = true)
    }

    private fun setUpOutgoingMessage(message: EbridgeMessage) {
        setFromField(message.receiverDeviceId, message.receiverDeviceName)
        destinationHint.postValue(OUTGOING_MESSAGE_HINT)
        setUpRequestAcknowledge(message, isIncomingMessage = false)
    }

    /**
     * Resets to an unchecked "Acknowledge:" first. If the server already has the acknowledgement
     * (both flags 1), it only shows "Acknowledged:". If an incoming message was acknowledged
     * locally but the server flag is not 1, it shows "Acknowledged:" and sends it. For example,
     * incoming with acknowledgeTimeStatus 0 and messageAcknowledged 1 takes the second branch. An
     * unacknowledged incoming message starts the animation, and an outgoing one stays plain.
     */
    private fun setUpRequestAcknowledge(message: EbridgeMessage, isIncomingMessage: Boolean = false) {
        setStatus(ReadMessageStatus.STOP_REQUEST_ACKNOWLEDGE_ANIMATION)

        // default setup
        setRequestAcknowledge(ACKNOWLEDGE, false)

        // have we sent an acknowledge status to the server??
        if (message.acknowledgeTimeStatus == 1 &&
                message.requestAcknowledge == 1) {
            setRequestAcknowledge(ACKNOWLEDGED, true)
            return
        } else if (isIncomingMessage && message.messageAcknowledged == 1) {
            setRequestAcknowledge(ACKNOWLEDGED, true)
            sendRequestAcknowledgeStatusToServer(message)
            return
        }

        if (isIncomingMessage) {
            setStatus(ReadMessageStatus.START_REQUEST_ACKNOWLEDGE_ANIMATION)
        }
    }

    fun setRequestAcknowledge(text: String, checked: Boolean) {
        requestAcknowledgeText.postValue(text)
        requestAcknowledge.postValue(checked)
    }

    /**
     * Assigns the value on the main dispatcher because LiveData's setValue must run on the main
     * thread.
     */
    private fun setStatus(status: ReadMessageStatus) = Ktx.launch(Ktx.mainDispatcher) {
        this@ReadMessageViewModel.status.value = status
        this@ReadMessageViewModel.status.call()
    }

    /**
     * With no device id the given name is shown. Otherwise the stored destination's
     * secondDeviceName is used, falling back to the given name when the lookup or that field is
     * null.
     */
    private fun setFromField(deviceId: String?, deviceName: String?) {
        if (deviceId == null) {
            from.postValue(deviceName)

        } else {
            val destination = dataManager.getDestination(deviceId)
            val secondDeviceName = destination?.secondDeviceName ?: deviceName
            from.postValue(secondDeviceName)
        }

    }

    private fun setCommonBindingData(message: EbridgeMessage) {
        subject.postValue(message.subject)
        body.postValue(GdUtils.addGpsCoordinateSpan(message.body))
        // The stored priority is used as an index into Priority.values(); null maps to index 1.
        priority.postValue(Priority.values()[message.priority ?: 1].name)
        // Hides the acknowledge controls unless requestAcknowledge is exactly 1.
        if (message.requestAcknowledge != 1)
            requestAcknowledgeLayoutVisibility.postValue(View.GONE)
        statusText.postValue(generateStatusText(message))
    }

    /**
     * Each timestamp is formatted, and a null result becomes "n/a".
     */
    fun generateDialogStatusText(ebridgeMessage: EbridgeMessage): String {
        return "Sent:\n" +
                "${Utils.getLocalStatusDateTime(ebridgeMessage.sentTime) ?: NA}\n\n" +
                "Delivered:\n" +
                "${Utils.getLocalStatusDateTime(ebridgeMessage.deliveredTime) ?: NA}\n\n" +
                "Opened:\n" +
                "${Utils.getLocalStatusDateTime(ebridgeMessage.openedTime) ?: NA}\n\n" +
                "Acknowledged:\n" +
                "${Utils.getLocalStatusDateTime(ebridgeMessage.acknowledgeTime) ?: NA}"
    }

    /**
     * Outgoing messages show the latest stage reached, checked as acknowledged, then opened, then
     * delivered; incoming messages show only the sent time. The matching hint is posted as a side
     * effect. For example, an outgoing message with openedTime set and acknowledgeTime empty
     * yields "Time Opened:" plus the formatted opened time. With no matching case, or a null
     * format result, it returns "" and leaves statusHint unchanged.
     */
    private fun generateStatusText(message: EbridgeMessage): String {
        val incoming = message.direction == 1
        return when {
            !message.acknowledgeTime.isNullOrEmpty()
                    && !incoming -> {
                statusHint.postValue(STATUS_ACKNOWLEDGED)
                Utils.getLocalStatusDateTime(message.acknowledgeTime)
            }
            !message.openedTime.isNullOrEmpty()
                    && !incoming -> {
                statusHint.postValue(STATUS_OPENED)
                Utils.getLocalStatusDateTime(message.openedTime)
            }
            !message.deliveredTime.isNullOrEmpty()
                    && !incoming -> {
                statusHint.postValue(STATUS_DELIVERED)
                Utils.getLocalStatusDateTime(message.deliveredTime)
            }
            !message.sentTime.isNullOrEmpty()
                    && incoming -> {
                statusHint.postValue(STATUS_SENT)
                Utils.getLocalStatusDateTime(message.sentTime)
            }
            else -> ""
        } ?: ""
    }

    fun sendOpenStatusToServer(message: EbridgeMessage?) = Ktx.launch {
        // message may not even be instantiated
        if (message == null || openStatusLock.isLocked) return@launch
        openStatusLock.lock()
        try {
            ebridgeSoap.setOpenStatusAsync(message).await()
            // The dismiss signal is raised only after the send completes without throwing; finally
            // releases the lock in either case.
            setStatus(ReadMessageStatus.DISMISS_NOTIFICATION)
        } finally {
            openStatusLock.unlock()
        }
    }

    fun sendRequestAcknowledgeStatusToServer(message: EbridgeMessage?) = Ktx.launch {
        if (requestAcknowledgeLock.isLocked) return@launch
        message ?: return@launch
        // wait for any current open status to finish!
        while (openStatusLock.isLocked) {
            delay(50L)
        }
        requestAcknowledgeLock.lock()
        try {
            // Both flags are set on the passed object before sending, so later reads of this
            // object see it as acknowledged even if the send throws.
            message.requestAcknowledge = 1
            message.messageAcknowledged = 1
            ebridgeSoap.setAcknowledgedStatusAsync(message).await()
        } finally {
            requestAcknowledgeLock.unlock()
        }
    }

    companion object {
        /**
         * Id used when init receives no message id.
         */
        private const val DEFAULT_MESSAGE = 1L
        private const val INCOMING_MESSAGE_HINT = "From:"
        private const val OUTGOING_MESSAGE_HINT = "To:"
        /**
         * Public, unlike the other labels, so other code can compare against the acknowledged
         * label text.
         */
        const val ACKNOWLEDGED = "Acknowledged:"
        private const val ACKNOWLEDGE = "Acknowledge:"
        private const val STATUS_ACKNOWLEDGED = "Time Acknowledged:"
        private const val STATUS_OPENED = "Time Opened:"
        private const val STATUS_DELIVERED = "Time Delivered:"
        private const val STATUS_SENT = "Time Sent:"
        private const val NA = "n/a"
    }
}
