/*
 * Supplies a paged list of call logs for the parent user and deletes call logs on request. The
 * Pager loads 20 rows per page and keeps at most 62 in memory. Each loaded row is filled in place
 * with its event history, a destination chosen from that history by call type, a formatted start
 * time and a duration string. The result is cached in viewModelScope, so the UI reloads it only
 * after the view model is cleared. All deletions run on the IO dispatcher, and deleteOldData
 * reports back on Main.
 */
package com.gd.ebridge.features.calls

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.local.Database
import com.gd.model.ebridge.callHistory.CallEventTypes
import com.gd.model.ebridge.callHistory.CallTypes
import com.gd.model.entity.callhistory.CallLog
import com.gd.utils.getLocalStatusDateTime
import com.gd.utils.sharedpreferences.AppSettings
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallLogsViewModel(
    private val destinationHelper: DestinationHelper,
    private val database: Database,
    private val appSettings: AppSettings
) : ViewModel() {

     /**
      * Read once, when the view model is built.
      */
     val adminPassword = appSettings.securitySettings.adminPassword

    //region LOADING DYNAMIC DATA FOR ADAPTER
    val callLogs: Flow<PagingData<CallLog>> =
        Pager(
            PagingConfig(20, 62),
            pagingSourceFactory = database.getCallLogDao().getCallLogs(destinationHelper.userManager.parentUser.userId)
                .asPagingSourceFactory(Dispatchers.IO)
        ).flow
        .map { pagingData ->
            pagingData.map { item ->

                    item.history = database.getCallLogDao().getHistoryByMeetingId(item.meetingId)

                    // Outgoing calls take the device from the Add event, and incoming calls take
                    // it from the Ringing event. Any other call type uses the first history event.
                    item.destination = if (item.callType == CallTypes.Outgoing.mask ||
                        item.callType == CallTypes.MissedOutgoing.mask
                    ) {
                        val addCallLog = item.history.find { it.callEventType == CallEventTypes.Add.mask }
                        destinationHelper.findDestinationByIntId(addCallLog?.deviceId)
                    } else if (item.callType == CallTypes.Incoming.mask ||
                        item.callType == CallTypes.MissedIncoming.mask
                    ) {
                        val ringingCallLog = item.history.find { it.callEventType == CallEventTypes.Ringing.mask }
                        var destination = destinationHelper.findDestinationByIntId(ringingCallLog?.deviceId)

                        if (destination == null) {
                            // If every event belongs to the current user, this finds nothing and
                            // the next fallback uses the first event.
                            val otherCallLog = item.history.find { it.deviceId.toLong() != destinationHelper.getCurrentUserId() }
                            destination = destinationHelper.findDestinationByIntId(otherCallLog?.deviceId)

                            if (destination == null) {
                                val firstCallLog = item.history.firstOrNull()
                                destination = destinationHelper.findDestinationByIntId(firstCallLog?.deviceId)
                            }
                        }

                        destination
                    } else {
                        val firstCallLog = item.history.firstOrNull()
                        destinationHelper.findDestinationByIntId(firstCallLog?.deviceId)
                    }

                    // Also covers outgoing calls whose Add event is missing or matches no
                    // destination.
                    if (item.destination == null) {
                        val firstCallLog = item.history.firstOrNull()
                        item.destination = destinationHelper.findDestinationByIntId(firstCallLog?.deviceId)
                    }


                item.callTimeString = getLocalStatusDateTime(item.createdTime)

                    // Missed calls get an empty duration. For other calls, the duration is left
                    // unchanged when there is no join by another participant or no history at all.
                    when {
                        item.callType == CallTypes.MissedIncoming.mask || item.callType == CallTypes.MissedOutgoing.mask -> {
                            item.duration = ""
                        }
                        else -> {
                            // Timing starts when another participant first joins, not when the
                            // current user joins, and ends at the last history event.
                            val callerJoinedCallLog =
                                item.history.find {
                                    it.callEventType == CallEventTypes.Join.mask &&
                                            it.deviceId.toLong() != destinationHelper.getCurrentUserId()
                                }

                            val startTime = callerJoinedCallLog?.createdTime
                            val endTime = item.history.lastOrNull()?.createdTime

                            if (startTime != null && endTime != null) {
                                val durationMillis = endTime - startTime

                                // For example, 3,725,000 ms is 3725 s, which gives 1h, 2m and 5s,
                                // so the string is "1h 2m 5s " with a trailing space. Hours wrap
                                // modulo 24, so whole days are dropped.
                                item.duration = if (durationMillis > 0) {
                                    val durationInSeconds = durationMillis / 1000

                                    val seconds = durationInSeconds % 60
                                    val minutes = (durationInSeconds / 60) % 60
                                    val hours = (durationInSeconds / 3600) % 24

                                    val hoursString = if (hours > 0) "${hours}h " else ""
                                    // Minutes are shown even at zero once hours appear, so 3605 s
                                    // gives "1h 0m 5s ". A duration under one second gives "0s".
                                    val minutesString = if (hoursString.isNotEmpty() || minutes > 0) "${minutes}m " else ""
                                    val secondsString = if (minutesString.isNotEmpty() || seconds > 0) "${seconds}s " else "0s"

                                    "$hoursString$minutesString$secondsString"
                                } else {
                                    "0s"
                                }
                            }
                        }
                    }

                // Returns the same object it changed, not a copy.
                item
            }
        }
        .cachedIn(viewModelScope)
    //endregion

    fun deleteAllData() {
        // Runs without waiting and has no callback, so the caller learns of the change only
        // through refreshed paging data.
        viewModelScope.launch(Dispatchers.IO) {
            database.getCallLogDao().deleteAll()
        }
    }


    fun deleteCallLogByMeetingId(meetingId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            database.getCallLogDao().deleteByMeetingId(meetingId)
        }
    }

    fun deleteOldData(callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Sets the cutoff to now minus the configured interval. Rows created before that time
            // are deleted for the parent user only.
            val oldestTimePrior = Date().time - appSettings.liveStreaming.callLogDeleteInterval
            database.getCallLogDao().deleteOlderThan(oldestTimePrior, destinationHelper.userManager.parentUser.userId)

            // The callback runs only after the delete finishes, on the main thread, so UI code can
            // safely run inside it.
            withContext(Dispatchers.Main) {
                callback()
            }
        }
    }
}
