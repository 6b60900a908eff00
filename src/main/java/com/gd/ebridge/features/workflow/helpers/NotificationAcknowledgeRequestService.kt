/*
 * Schedules and stores acknowledgement requests for notifications sent in a case. An event
 * qualifies when its details are a NotificationEventDetail of subtype "Send" that names a request
 * defined in the case template. For each such event, a coroutine in appScope builds a
 * NotificationAcknowledgeRequest and enqueues a one-time WorkManager job delayed by the template's
 * time to acknowledge. It then waits until the case is in the database before inserting the
 * request. The job receives the request name and case id as input, and the request keeps the job's
 * id.
 */
package com.gd.ebridge.features.workflow.helpers

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.workmanagers.NotificationAcknowledgeRequestWorkManager
import com.gd.local.Database
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.NotificationAcknowledgeRequest
import com.gd.model.entity.workflow.NotificationEventDetail
import com.gd.model.helper.JsonHelper
import com.gd.model.workflow.CaseTemplate
import com.gd.utils.appScope
import com.gd.utils.logInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationAcknowledgeRequestService(
    val database: Database,
    val destinationHelper: DestinationHelper,
    val context: Context,
) {
    fun insertNotificationAcknowledgeRequests(
        events : List<CaseEvent>,
        caseId: Long,
        caseTemplate: CaseTemplate
    ) {
        // Nothing happens for an empty event list or a case id of zero or less.
        if (events.isNotEmpty() && caseId > 0) {
            val acknowledgeRequests = caseTemplate.acknowledgeRequests
            events.forEach { caseEvent ->
                val notificationEvent = caseEvent.details
                if (notificationEvent is NotificationEventDetail) {
                    if (notificationEvent.acknowledgeRequest.isNullOrBlank().not() && caseEvent.subTypeName == "Send") {
                        // The first template entry with a matching name is used; if none matches,
                        // the event is skipped.
                        val caseTemplateRequest = acknowledgeRequests
                            .firstOrNull { caseTemplateAcknowledge ->
                                caseTemplateAcknowledge.name == notificationEvent.acknowledgeRequest
                            }

                        if (caseTemplateRequest != null) {
                            val createdByDeviceId = caseEvent.createdByDeviceId
                            appScope.launch {
                                val request = NotificationAcknowledgeRequest().apply {
                                    this.caseId = caseId
                                    name = notificationEvent.acknowledgeRequest
                                    // Without a template time, the coroutine returns before
                                    // anything is scheduled or stored.
                                    timeToAcknowledge =
                                        caseTemplateRequest.timeToAcknowledge?.toLong() ?: return@launch

                                    // The creating device is excluded, destinations without a
                                    // device id are dropped, and the remaining ids are joined with
                                    // ", ".
                                    requestedDeviceIds = notificationEvent.destinations
                                        .filter { it.deviceId != createdByDeviceId?.toInt() }
                                        .mapNotNull { it.deviceId }.joinToString()

                                    // The whole template entry is stored as JSON bytes produced by
                                    // the case Gson.
                                    acknowledgeRequest =
                                        JsonHelper.caseGson().toJson(caseTemplateRequest)
                                            .toByteArray()
                                    createdAt = System.currentTimeMillis()
                                }

                                val notificationAcknowledgeRequestWorker =
                                    OneTimeWorkRequest.Builder(
                                        NotificationAcknowledgeRequestWorkManager::class.java,
                                    )
                                        .setInitialDelay(
                                            request.timeToAcknowledge,
                                            TimeUnit.SECONDS,
                                        )
                                        .setInputData(
                                            Data.Builder()
                                                .putString("notificationAcknowledgeRequestName", request.name)
                                                .putLong(
                                                    "notificationAcknowledgeRequestCaseId",
                                                    request.caseId,
                                                )
                                                .build(),
                                        )
                                        .build()
                                // The work id is set before the insert, so the stored row refers
                                // to its scheduled job.
                                request.workerUuid = notificationAcknowledgeRequestWorker.id.toString()

                                WorkManagerImpl.getInstance(context)
                                    .enqueue(listOf(notificationAcknowledgeRequestWorker))

                                database.getNotificationAcknowledgeRequestDao().countByReference(request.name.orEmpty())

                                // Wait for the case to be saved in the case dao before storing the request.
                                while(database.getCaseDao().getCase(caseId) == null){
                                    // Polls once per second, suspending rather than blocking,
                                    // until getCase returns the case.
                                    delay(1000L)
                                }

                                logInfo(javaClass, "Adding notification acknowledge request: ${request.name}")

                                // The id returned by the insert is written back onto the request
                                // object.
                                request.id =
                                    database.getNotificationAcknowledgeRequestDao().insert(request)
                            }
                        }
                    }
                }
            }
        }
    }
}
