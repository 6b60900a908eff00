/*
 * Loads this device's messages from the database and narrows them by a filter read once from saved
 * state. It resolves missing sender and receiver destinations, decrypts each message, and
 * publishes the result through messagesFlow after applying the search text. getMessages reads the
 * database, while performSearch only re-filters the list already held in messages. Both write to
 * the same state flow.
 */
package com.gd.ebridge.fragments.messageLog

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.model.entity.EbridgeMessage
import com.gd.remote.decrypt
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MessageLogViewModel(
    private val dataManager: DataManager,
    private val destinationHelper: DestinationHelper,
    private val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private var refreshJob: Job? = null
    private var loadingInProgress: Boolean = false
    var searchQuery: String = ""

    /**
     * A missing key gives ALL_MESSAGE. Any value other than INBOX or OUTBOX falls to the else
     * branch in getMessages and shows every message.
     */
    val filter: String = savedStateHandle["MESSAGE_LOG_FILTER"] ?:
    DEFAULT_MESSAGE_LOG_FILTER

    /**
     * Holds the unfiltered result of the last load, and filterMessages always starts from it.
     */
    var messages: List<EbridgeMessage> = emptyList()
    private val mutableMessagesFlow = MutableStateFlow(messages)
    val messagesFlow: StateFlow<List<EbridgeMessage>> = mutableMessagesFlow.asStateFlow()

    /**
     * Changes the given messages in place: it looks up a destination only where one is null, then
     * decrypts. It returns a new list holding the same objects. An empty input gives an empty
     * list.
     */
    fun fillDestinations(messages: List<EbridgeMessage>): ArrayList<EbridgeMessage> {
        val size = messages.size
        val filled = ArrayList<EbridgeMessage>(size)
        for (message in messages) {
            message.apply {
                if (receiverDestination == null) {
                    receiverDestination =
                        destinationHelper.findDestinationByDeviceId(receiverDeviceId)
                }
                if (senderDestination == null) {
                    senderDestination = destinationHelper.findDestinationByDeviceId(senderDeviceId)
                }
            }
            message.decrypt()
            filled.add(message)
        }
        return filled
    }

    fun getMessages() {
        viewModelScope.launch {
            // Check if a fetch operation is already in progress
            if (loadingInProgress) return@launch
            // A call made while an earlier load is still running returns at once, so overlapping
            // calls do not start a second load.
            loadingInProgress = true

            // The device's sent and received messages; the inbox keeps the received ones and the
            // outbox the sent ones.
            val deviceMessages = dataManager.database.getEbridgeMessageDao()
                .getMessagesByDeviceId(dataManager.getDeviceId())
            messages = when (filter) {
                INBOX_FILTER -> fillDestinations(deviceMessages.filter { it.isIncoming() })

                OUTBOX_FILTER -> fillDestinations(deviceMessages.filter { it.isOutgoing() })

                else -> fillDestinations(deviceMessages)
            }

            // searchQuery is read at this moment, so a query typed during the load is applied to
            // the fresh list.
            mutableMessagesFlow.value = filterMessages(this@MessageLogViewModel)
            loadingInProgress = false
        }
    }

    companion object {
        const val INBOX_FILTER = "INBOX"
        const val OUTBOX_FILTER = "OUTBOX"
        const val DEFAULT_MESSAGE_LOG_FILTER = "ALL_MESSAGE"

        /**
         * A blank query returns the loaded list unchanged. Otherwise a message is kept if any of
         * its four fields contains the query, ignoring case. For example, the query ali keeps a
         * message whose sender is named Alice. A null field never matches.
         */
        private fun filterMessages(model: MessageLogViewModel): List<EbridgeMessage> {
            if (model.searchQuery.isBlank()) {
                return model.messages
            }

            return model.messages.filter { message ->
                val fields = listOf(
                    message.receiverDestination?.displayName,
                    message.senderDestination?.displayName,
                    message.subject,
                    message.body
                )

                fields.any { field ->
                    (field?:"").contains(model.searchQuery, ignoreCase = true)
                }
            }
        }
    }

    fun performSearch() {
        // Cancelling the pending job restarts the 200 ms wait, so after quick repeated calls only
        // the last one publishes.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // Short pause so that fast typing filters only once
            delay(200)
            mutableMessagesFlow.value = filterMessages(this@MessageLogViewModel)
        }
    }
}
