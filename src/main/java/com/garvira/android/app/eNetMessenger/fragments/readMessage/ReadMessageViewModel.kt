/*
 * Backs the read-message screen by turning one stored message into LiveData values for data
 * binding. init posts the default layout state, keeps the DataManager and fetches the message
 * LiveData. Each non-null emission then goes to setUpBindingData, which decrypts the message on a
 * background coroutine and posts its fields. The message direction decides whether sender or
 * recipient details and the acknowledge button state are filled in. Open and acknowledge updates
 * reach the server through coroutines guarded by two Mutexes. init must run before any other
 * method, because dataManager is lateinit.
 */
package com.garvira.android.app.eNetMessenger.fragments.readMessage

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.text.SpannableString
import android.view.View

import com.garvira.android.app.eNetMessenger.custom.SingleLiveEvent
import com.garvira.android.app.eNetMessenger.data.DataManager
import com.garvira.android.app.eNetMessenger.database.entity.Attachment
import com.garvira.android.app.eNetMessenger.database.entity.Destination
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.garvira.android.app.eNetMessenger.helpers.Utils
import com.garvira.android.app.eNetMessenger.models.Priority

import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.sync.Mutex

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ReadMessageViewModel : ViewModel()
{
    companion object {
        const val ACKNOWLEDGED = "Acknowledged:"

        /**
         * Message id loaded by init when no messageId is passed.
         */
        private const val DEFAULT_MESSAGE = 1L
        private const val ACKNOWLEDGE = "Acknowledge:"
        private const val NA = "n/a"
        private const val STATUS_SENT = "Time Sent:"
        private const val STATUS_DELIVERED = "Time Delivered:"
        private const val STATUS_OPENED = "Time Opened:"
        private const val STATUS_ACKNOWLEDGED = "Time Acknowledged:"

        private const val INCOMING_MESSAGE_HINT = "From:"
        private const val OUTGOING_MESSAGE_HINT = "To:"
    }

    enum class ReadMessageStatus { STOP_REQUEST_ACKNOWLEDGE_ANIMATION, START_REQUEST_ACKNOWLEDGE_ANIMATION }

    private val gdLog: Logger = LoggerFactory.getLogger(javaClass)
    private lateinit var dataManager: DataManager
    /**
     * Checked with isLocked before locking, so a send that starts while one is pending returns
     * without doing anything; the acknowledge send also polls it.
     */
    private val openStatusLock = Mutex()
    private val requestAcknowledgeLock = Mutex()

    /**
     * LiveData to be observed
     */
    var observableEbridgeMessage: LiveData<EbridgeMessage>? = null

    /**
     *
     * Send info on changes to request acknowledge button.
     */
    val status = SingleLiveEvent<ReadMessageStatus>()

    //BINDING
    val from : MutableLiveData<String> = MutableLiveData()
    val subject : MutableLiveData<String> = MutableLiveData()
    val body : MutableLiveData<SpannableString> = MutableLiveData()
    val priority : MutableLiveData<String> = MutableLiveData()
    val destinationHint : MutableLiveData<String> = MutableLiveData()
    val requestAcknowledgeText : MutableLiveData<String> = MutableLiveData()

    val statusText : MutableLiveData<String> = MutableLiveData()
    val statusHint : MutableLiveData<String> = MutableLiveData()

    val requestAcknowledgeLayoutVisibility : MutableLiveData<Int> = MutableLiveData()
    val attachmentLayoutVisibility : MutableLiveData<Int> = MutableLiveData()
    val requestAcknowledge : MutableLiveData<Boolean> = MutableLiveData()



    /**
     *
     * Initialize the ViewModel
     */
    fun init(messageId: Long?, dataManager: DataManager)
    {
        // postValue is used throughout because these setters also run from background coroutines,
        // where assigning value directly is not allowed.
        this.requestAcknowledgeLayoutVisibility.postValue(View.VISIBLE)
        this.requestAcknowledge.postValue(false)
        this.attachmentLayoutVisibility.postValue(View.GONE)
        this.dataManager = dataManager
        this.observableEbridgeMessage = this.dataManager.getObservableEbridgeMessage(messageId ?: DEFAULT_MESSAGE)
    }

    var observableEbridgeMessageAttachments : LiveData<List<Attachment>>? = null

    fun setUpAttachment(ebridgeMessage: EbridgeMessage)
    {
        // Replaces the attachment LiveData on each call, so the view has to observe the new
        // instance after calling this, and init must have run first.
        this.observableEbridgeMessageAttachments = this.dataManager.getObservableAttachments(ebridgeMessage.id)
    }

    /**
     *
     * Method to be called once observableEbridgeMessage receives a new EbridgeMessage that is non-null
     */
    fun setUpBindingData(ebridgeMessage: EbridgeMessage) = launch {
        // Runs before any field is read, so that subject, body and the device fields are posted in
        // decrypted form.
        ebridgeMessage.decryptAllFields()
        setCommonBindingData(ebridgeMessage)
        // direction: 1 = incoming, 0 = outgoing
        when {
            ebridgeMessage.direction == 1         -> setUpIncomingMessage(ebridgeMessage)
            ebridgeMessage.direction == 0         -> setUpOutgoingMessage(ebridgeMessage)
        }
    }
    /**
     *
     * For incoming messages
     */
    private fun setUpIncomingMessage(message: EbridgeMessage)
    {
        setFromField(message.senderDeviceId, message.senderDeviceName)
        destinationHint.postValue(INCOMING_MESSAGE_HINT)

        //this call in incoming for sender info
        setUpRequestAcknowledge(message, true)
    }
    /**
     *
     * For outgoing messages
     */
    private fun setUpOutgoingMessage(message: EbridgeMessage)
    {
        setFromField(message.receiverDeviceId, message.receiverDeviceName)
        destinationHint.postValue(OUTGOING_MESSAGE_HINT)

        //only call this in outgoing for recipient info
        setUpRequestAcknowledge(message)
    }

    /**
     *
     * Common set ups for both incoming and outgoing messages
     */
    private fun  setUpRequestAcknowledge(message: EbridgeMessage, incoming: Boolean = false)
    {
        // Stops any running animation first, so only the branches below can restart it.
        setStatus(ReadMessageStatus.STOP_REQUEST_ACKNOWLEDGE_ANIMATION)

        setRequestAcknowledge(ACKNOWLEDGE, false) //Set text on request ack. button to "Acknowledge:"
        // When both flags are 1, either direction shows the button as "Acknowledged:" and checked,
        // and nothing is sent.
        if (message.acknowledgeTimeStatus == 1 && message.requestAcknowledge == 1)
        {
            setRequestAcknowledge(ACKNOWLEDGED, true)
        }
        else
        {
            // An incoming message marked acknowledged whose acknowledge time status is not yet 1
            // shows as acknowledged and is sent to the server again. An incoming message that is
            // not acknowledged starts the animation. An outgoing message stays at "Acknowledge:"
            // with no animation.
            if (incoming && message.messageAcknowledged == 1)
            {
                setRequestAcknowledge(ACKNOWLEDGED, true)
                sendRequestAcknowledgeStatusToServer(message)
            }
            else if (incoming) setStatus(ReadMessageStatus.START_REQUEST_ACKNOWLEDGE_ANIMATION)
        }
    }

    /**
     * Public so the view can also set the button text and checked state, for example after the
     * user acknowledges.
     */
    fun setRequestAcknowledge(text: String, bool: Boolean)
    {
        this.requestAcknowledgeText.postValue(text)
        this.requestAcknowledge.postValue(bool)
    }

    /**
     * Runs on the UI dispatcher because LiveData.value may only be assigned on the main thread,
     * while callers here run on a background coroutine.
     */
    private fun setStatus(status: ReadMessageStatus) = launch(UI) {
        this@ReadMessageViewModel.status.value = status
        this@ReadMessageViewModel.status.call()
    }

    /**
     *
     * Sets the from field in the viewModel
     */
    private fun setFromField(destinationId: String?, destinationName: String?)
    {
        // A null id falls back to the name stored on the message. Otherwise the name comes from
        // the looked-up Destination, and null is posted if no Destination is found.
        if (destinationId == null)
        {
            this.from.postValue(destinationName)
        }
        else
        {
            val destination: Destination? = dataManager.getDestination(destinationId)
            this.from.postValue(destination?.secondDeviceName)
        }
    }

    /**
     *
     * Common set ups for both incoming and outgoing messages
     */
    private fun setCommonBindingData(message: EbridgeMessage)
    {
        this.subject.postValue(message.subject)
        this.body.postValue(GdUtils.addGpsCoordinateSpan(message.body))
        // A null priority is treated as ordinal 1. A non-null priority must be a valid index into
        // Priority.values().
        this.priority.postValue(Priority.values()[message.priority ?: 1].name)

        // init sets this layout to VISIBLE, and it is only hidden here when no acknowledgement was
        // requested.
        if (message.requestAcknowledge != 1)
        {
            this.requestAcknowledgeLayoutVisibility.postValue(View.GONE)
        }

        this.statusText.postValue(this.generateStatusText(message))

    }

    /**
     *
     * Generate Message Status Dialog
     */
    fun generateDialogStatusText(ebridgeMessage: EbridgeMessage): String
    {
        val string = StringBuilder()
        // Each time that cannot be formatted is shown as "n/a", for example
        // "Sent:\n<time>\n\nDelivered:\nn/a\n..." with no trailing newline after the last entry.
        string.append("Sent:\n").append("${Utils.getLocalStatusDateTime(ebridgeMessage.sentTime) ?: NA}\n")
                .append("\nDelivered:\n").append("${Utils.getLocalStatusDateTime(ebridgeMessage.deliveredTime) ?: NA}\n")
                .append("\nOpened:\n").append("${Utils.getLocalStatusDateTime(ebridgeMessage.openedTime) ?: NA}\n")
                .append("\nAcknowledged:\n").append("${Utils.getLocalStatusDateTime(ebridgeMessage.acknowledgeTime) ?: NA}")
        return string.toString()
    }

    private fun generateStatusText(message: EbridgeMessage): String
    {
        val isIncoming = (message.direction == 1)
        // Outgoing messages show the furthest stage reached, checked in the order acknowledged,
        // opened, delivered. Incoming messages only show the sent time. For example, an outgoing
        // message with opened and delivered times but no acknowledge time gets the hint "Time
        // Opened:" and its opened time. In the empty case, statusHint keeps whatever value it had
        // before.
        val date: String? = if (!message.acknowledgeTime.isNullOrEmpty() && !isIncoming)
        {
            this.statusHint.postValue(STATUS_ACKNOWLEDGED)
            Utils.getLocalStatusDateTime(message.acknowledgeTime)
        }
        else if (!message.openedTime.isNullOrEmpty() && !isIncoming)
        {
            this.statusHint.postValue(STATUS_OPENED)
            Utils.getLocalStatusDateTime(message.openedTime)
        }
        else if (!message.deliveredTime.isNullOrEmpty() && !isIncoming)
        {
            this.statusHint.postValue(STATUS_DELIVERED)
            Utils.getLocalStatusDateTime(message.deliveredTime)
        }
        else if (!message.sentTime.isNullOrEmpty() && isIncoming)
        {
            this.statusHint.postValue(STATUS_SENT)
            Utils.getLocalStatusDateTime(message.sentTime)
        }
        else
        {
            ""
        }
        // Also turns a null result from the date conversion into an empty string.
        return date ?: ""
    }

    fun sendOpenStatusToServer(ebridgeMessage: EbridgeMessage?) = launch {
        if (ebridgeMessage != null && !openStatusLock.isLocked)
        {
            openStatusLock.lock()
            try
            {
                // await suspends until the server call finishes, so the lock stays held for its
                // whole duration and is released in finally even if the call throws.
                dataManager.setOpenStatusOnServer(ebridgeMessage).await()
            }
            finally
            {
                openStatusLock.unlock()
            }
        }
    }

    //Set requestAcknowledge to true
    fun sendRequestAcknowledgeStatusToServer(ebridgeMessage: EbridgeMessage?) = launch {
        // A second call while an acknowledge is pending is dropped.
        if (!requestAcknowledgeLock.isLocked && ebridgeMessage != null)
        {
            // wait until a pending open status update has finished
            while (openStatusLock.isLocked)
            {
                // Polls every 50 ms until any pending open-status send has finished, so the open
                // update is sent before the acknowledgement.
                delay(50)
            }

            requestAcknowledgeLock.lock()
                try
                {
                    // Sets both flags on the passed object before sending, so the server update
                    // carries the acknowledged values.
                    ebridgeMessage.requestAcknowledge = 1
                    ebridgeMessage.messageAcknowledged = 1
                    dataManager.setAcknowledgedStatusOnServer(ebridgeMessage).await()
                }
                finally
                {
                    requestAcknowledgeLock.unlock()
                }
        }
    }

}
