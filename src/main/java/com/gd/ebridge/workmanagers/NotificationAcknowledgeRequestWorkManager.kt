/*
 * Sends the not-received-acknowledge notifications of a stored acknowledge request. The worker
 * signs on if needed, then reads the case id and request name from its input data and looks up the
 * matching stored row. It decodes the row's JSON payload and adds the row's unacknowledged device
 * ids to each notification. Those notifications become case events for the data manager. The row
 * is deleted once this processing ends, even when the payload fails to parse.
 */
package com.gd.ebridge.workmanagers

import android.content.Context
import android.text.format.DateUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.gd.ebridge.application.MainApplication
import com.gd.model.helper.JsonHelper
import com.gd.model.workflow.AcknowledgeRequest
import com.gd.utils.logInfo
import kotlinx.coroutines.runBlocking

class NotificationAcknowledgeRequestWorkManager(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    override fun doWork(): Result = runBlocking {
        logInfo(this::class.java, "Starting work manager for acknowledge request")
        val mainApplication = applicationContext as? MainApplication ?: return@runBlocking Result.failure()

        logInfo(this::class.java, "Starting sign on process")
        if (!mainApplication.userManager.isParentLoggedIn()) {
            logInfo(this::class.java, "Device not logged in executing sign on process")
            mainApplication.signOnManager.executeSignOnProcess(null)
        }

        val userManager = mainApplication.userManager
        // Passes 30 * SECOND_IN_MILLIS, that is 30000 ms, to the destination lookup.
        userManager.destinationHelper.getCurrentUserDestinationInBackground(30 * DateUtils.SECOND_IN_MILLIS)
        if (!userManager.isParentLoggedIn()) {
            logInfo(this::class.java, "Device still not logged in continue with work")
        }

        val notificationRequestName = inputData.keyValueMap[NOTIFICATION_ACKNOWLEDGE_REQUEST_NAME_KEY] as? String
        // A missing or non-Long case id becomes -1L, which the check below treats as invalid
        // input.
        val notificationRequestCaseId = inputData.keyValueMap[NOTIFICATION_ACKNOWLEDGE_REQUEST_CASE_ID_KEY] as? Long ?: -1L

        if (notificationRequestName.isNullOrBlank() || notificationRequestCaseId == -1L) {
            return@runBlocking Result.failure()
        }

        logInfo(this::class.java, "Acknowledge request worker manager for: $notificationRequestName")
        // A missing stored row means there is nothing to process, so the run ends as a success.
        val acknowledgeRequestFromDb = mainApplication.database.getNotificationAcknowledgeRequestDao()
            .getByEventAndReference(notificationRequestCaseId, notificationRequestName) ?: return@runBlocking Result.success()

        // Parse errors are caught and yield null, which skips the notifications but still deletes
        // the row. The returns inside are non-local: they end the whole run as a failure and keep
        // the row.
        val acknowledgeRequest = runCatching {
            val acknowledgeRequestData = String(acknowledgeRequestFromDb.acknowledgeRequest ?: return@runBlocking Result.failure(), Charsets.UTF_8)

            if (acknowledgeRequestData.isBlank()) {
                return@runBlocking Result.failure()
            }

            JsonHelper.caseGson().fromJson(acknowledgeRequestData, AcknowledgeRequest::class.java)
        }.getOrNull()

        acknowledgeRequest?.onNotReceivedAcknowledge?.let { onNotReceivedAcknowledge ->
            val unacknowledgedDeviceIds = acknowledgeRequestFromDb.requestedDeviceIds?.split(", ")?.mapNotNull { it.toIntOrNull() }?.toSet()
            if (!unacknowledgedDeviceIds.isNullOrEmpty()) {
                // Null notifications are skipped here and filtered out before the events are
                // created.
                onNotReceivedAcknowledge.sendNotifications.forEach {
                    it?.unacknowledgedDeviceIds?.addAll(unacknowledgedDeviceIds)
                }

                val caseEvents = mainApplication.caseEventGenerator.createNotificationEvents(
                    notificationRequestCaseId,
                    onNotReceivedAcknowledge.sendNotifications.filterNotNull(),
                    notificationRequestName,
                    true,
                    null,
                )

                mainApplication.dataManager.filterCaseEvents(caseEvents)
            }
        }

        logInfo(this::class.java, "Removing acknowledge request for: $notificationRequestName")
        mainApplication.database.getNotificationAcknowledgeRequestDao().delete(acknowledgeRequestFromDb)

        return@runBlocking Result.success()
    }

    /**
     * Input-data keys that whoever schedules this worker must set.
     */
    companion object {
        const val NOTIFICATION_ACKNOWLEDGE_REQUEST_NAME_KEY = "notificationAcknowledgeRequestName"
        const val NOTIFICATION_ACKNOWLEDGE_REQUEST_CASE_ID_KEY = "notificationAcknowledgeRequestCaseId"
    }
}
