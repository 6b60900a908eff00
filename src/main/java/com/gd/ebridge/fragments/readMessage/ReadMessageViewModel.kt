package com.gd.ebridge.fragments.readMessage

import android.text.SpannableString
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gd.ebridge.custom.SingleLiveEvent
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.retrofitapi.ebridge.EbridgeHelper
import com.gd.model.ebridge.Priority
import com.gd.model.ebridge.request.StopUnopenedMessageReminderRequest
import com.gd.model.entity.Attachment
import com.gd.model.entity.EbridgeMessage
import com.gd.pubnub.PubNubHelper
import com.gd.repository.ebridgeservice.MessagesRepository
import com.gd.utils.convertGmtToLocalStatus
import com.gd.utils.sharedpreferences.AppSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Shows one message (currentMessage, with its row in details) and sends its opened and
 * acknowledged statuses to the server.
 */
class ReadMessageViewModel(
    val dataManager: DataManager,
    private val ebridgeHelper: EbridgeHelper,
    private val destinationHelper: DestinationHelper,
    private val appSettings: AppSettings,
    private val pubNubHelper: PubNubHelper,
    private val messagesRepository: MessagesRepository,
) : ViewModel() {

    enum class ReadMessageStatus {
        READ,
        ACKNOWLEDGE_REQUIRED,
        ACKNOWLEDGED
    }

    private val openStatusLock = Mutex()
    private val requestAcknowledgeLock = Mutex()

    var currentMessage: EbridgeMessage? = null
    val details = MutableLiveData<EbridgeMessage?>()
    val attachmentsLiveData = MutableLiveData<List<Attachment>>()
    val statusEvent = SingleLiveEvent<ReadMessageStatus>()

    val deviceNameLiveData = MutableLiveData<String?>()
    val directionLabelLiveData = MutableLiveData<String?>()
    val subjectLiveData = MutableLiveData<String?>()
    val bodyLiveData = MutableLiveData<SpannableString>()
    val priorityLiveData = MutableLiveData<String?>()
    val timeLiveData = MutableLiveData<String?>()
    val timeLabelLiveData = MutableLiveData<String?>()
    val acknowledgeLabelLiveData = MutableLiveData<String?>()
    val acknowledgedLiveData = MutableLiveData<Boolean>(false)
    val acknowledgeVisibilityLiveData = MutableLiveData<Int>(View.VISIBLE)
    val progressVisibilityLiveData = MutableLiveData<Int>(View.GONE)

    /**
     * Fills the bound fields from details (or currentMessage) and loads its attachments. Direction
     * 1 is incoming, 0 outgoing.
     */
    fun setUpBindingData() = viewModelScope.launch(Dispatchers.IO) {
        val message = details.value ?: currentMessage ?: return@launch
        val incoming = message.direction == EbridgeMessage.DIRECTION_INCOMING
        subjectLiveData.postValue(GdUtils.decryptText(message.subject))
        bodyLiveData.postValue(SpannableString(GdUtils.decryptText(message.body)))
        // A null priority is Medium.
        priorityLiveData.postValue(Priority.values()[message.priority ?: 1].name)
        if (message.requestAcknowledge != 1) acknowledgeVisibilityLiveData.postValue(View.GONE)
        timeLiveData.postValue(statusText(message, incoming))
        if (incoming) {
            setFromField(message.senderDeviceId, message.senderDeviceName)
            directionLabelLiveData.postValue(INCOMING_MESSAGE_HINT)
        } else {
            setFromField(message.receiverDeviceId, message.receiverDeviceName)
            directionLabelLiveData.postValue(OUTGOING_MESSAGE_HINT)
        }
        setUpRequestAcknowledge(message, incoming)
        attachmentsLiveData.postValue(
            dataManager.database.getAttachmentDao().findByMessageId(message.id)
        )
    }

    private fun setUpRequestAcknowledge(message: EbridgeMessage, isIncomingMessage: Boolean) {
        // Stops an animation left from an earlier binding.
        statusEvent.postValue(ReadMessageStatus.READ)
        setRequestAcknowledge(ACKNOWLEDGE, false)
        if (message.acknowledgeTimeStatus == 1 && message.requestAcknowledge == 1) {
            setRequestAcknowledge(ACKNOWLEDGED, true)
            return
        } else if (isIncomingMessage && message.messageAcknowledged == 1) {
            setRequestAcknowledge(ACKNOWLEDGED, true)
            viewModelScope.launch { sendRequestAcknowledgeStatusToServer(message) }
            return
        }
        // Only an incoming message still waiting for acknowledgement asks for it.
        if (isIncomingMessage && message.requestAcknowledge == 1) {
            statusEvent.postValue(ReadMessageStatus.ACKNOWLEDGE_REQUIRED)
        }
    }

    private fun setRequestAcknowledge(text: String, checked: Boolean) {
        acknowledgeLabelLiveData.postValue(text)
        acknowledgedLiveData.postValue(checked)
    }

    /**
     * The destination's display name wins over the name stored with the message.
     */
    private fun setFromField(deviceId: String?, deviceName: String?) {
        val destination = destinationHelper.findDestinationByDeviceId(deviceId)
        deviceNameLiveData.postValue(destination?.displayName ?: deviceName)
    }

    /**
     * An outgoing message shows its furthest step (acknowledged, opened, delivered); an incoming
     * one its sent time.
     */
    private fun statusText(message: EbridgeMessage, incoming: Boolean): String {
        val (hint, time) = when {
            !incoming && !message.acknowledgeTime.isNullOrEmpty() -> STATUS_ACKNOWLEDGED to message.acknowledgeTime
            !incoming && !message.openedTime.isNullOrEmpty() -> STATUS_OPENED to message.openedTime
            !incoming && !message.deliveredTime.isNullOrEmpty() -> STATUS_DELIVERED to message.deliveredTime
            incoming && !message.sentTime.isNullOrEmpty() -> STATUS_SENT to message.sentTime
            else -> return ""
        }
        timeLabelLiveData.postValue(hint)
        return convertGmtToLocalStatus(time) ?: ""
    }

    /**
     * Sends the opened status once at a time; a call while one is in flight returns at once. A
     * message of a linked alert group also stops the reminders and the alerts on the linked
     * devices.
     */
    fun sendOpenStatusToServer(message: EbridgeMessage?) = viewModelScope.launch(Dispatchers.IO) {
        if (message == null || !openStatusLock.tryLock()) return@launch
        try {
            ebridgeHelper.setOpenStatusAsync(message).await()
            val groupId = message.receivingGroupId
            val linkedDevices = appSettings.messagesSettings.linkedAlertDeviceIds
            if (!groupId.isNullOrBlank() && linkedDevices.isNotEmpty()) {
                messagesRepository.stopUnopenedMessageReminder(
                    StopUnopenedMessageReminderRequest(groupId, linkedDevices)
                )
                pubNubHelper.sendHandleAlertOpen(
                    destinationHelper.getCurrentUserId().toInt(), groupId, linkedDevices
                )
            }
        } finally {
            openStatusLock.unlock()
        }
    }

    /**
     * Waits for an opened status in flight, then marks the message acknowledged and sends it. The
     * flags stay set even if the send fails.
     */
    suspend fun sendRequestAcknowledgeStatusToServer(message: EbridgeMessage?) {
        message ?: return
        if (!requestAcknowledgeLock.tryLock()) return
        try {
            while (openStatusLock.isLocked) {
                delay(50L)
            }
            message.requestAcknowledge = 1
            message.messageAcknowledged = 1
            ebridgeHelper.setAcknowledgedStatusAsync(message).await()
            setRequestAcknowledge(ACKNOWLEDGED, true)
            statusEvent.postValue(ReadMessageStatus.ACKNOWLEDGED)
        } finally {
            requestAcknowledgeLock.unlock()
        }
    }

    companion object {
        private const val INCOMING_MESSAGE_HINT = "From:"
        private const val OUTGOING_MESSAGE_HINT = "To:"
        const val ACKNOWLEDGED = "Acknowledged:"
        private const val ACKNOWLEDGE = "Acknowledge:"
        private const val STATUS_ACKNOWLEDGED = "Time Acknowledged:"
        private const val STATUS_OPENED = "Time Opened:"
        private const val STATUS_DELIVERED = "Time Delivered:"
        private const val STATUS_SENT = "Time Sent:"
    }
}
