/*
 * Each run returns at once and hands its work to a coroutine launched in the activity's scope on
 * the IO dispatcher. Two child jobs run concurrently: message purging plus cache clearing, and
 * case cleanup. A run counter only advances after both jobs finish. When the counter reaches the
 * configured auto-refresh interval, the task either restarts sign-on or syncs with the
 * application, then resets the counter.
 */
package com.gd.ebridge.activities.main

import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.CleanupApp
import com.gd.ebridge.helpers.DeleteOldMessagesFromDatabase
import com.gd.utils.deleteDirectory
import com.gd.utils.cacheDirectory
import com.gd.utils.logFailure
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
*  Runs once per minute: deletes old messages and cleans up, and
*  after every refreshMinutes runs synchronizes with the server.
  */
internal class OneMinuteTimerTask(private val activity: MainActivity) : TimerTask() {
    /**
     * Counts runs since the last sync. Example: with an interval of 5, runs 1 to 4 only clean up,
     * run 5 also syncs, and the count returns to 0.
     */
    private var runCount = 0

    override fun run() {
        activity.launch(Dispatchers.IO) {
            // joinAll holds back the refresh check until both cleanup jobs have completed.
            joinAll(
                launch {
                    // Delete old records from the database.
                    val deleteOldMessagesFromDb =
                        DeleteOldMessagesFromDatabase(activity.applicationContext)

                    // Each delete is wrapped on its own, so a failure is logged and the remaining
                    // deletes still run.
                    runCatching { deleteOldMessagesFromDb.deleteSentMessages() }
                        .logFailure(DeleteOldMessagesFromDatabase::class.java,
                            "Failed to delete sent messages")
                    runCatching { deleteOldMessagesFromDb.deleteUnsentMessages() }
                        .logFailure(DeleteOldMessagesFromDatabase::class.java,
                            "Failed to delete unsent messages")
                    runCatching { deleteOldMessagesFromDb.deleteReceivedMessages() }
                        .logFailure(DeleteOldMessagesFromDatabase::class.java,
                            "Failed to delete received messages")
                    AppStatus.broadcastMessageLog(
                        activity.localBroadcastManager.value,
                        "refreshMessage")

                    // Periodically delete the storage cache directory
                    deleteDirectory(cacheDirectory, false)
                },
                launch {
                    CleanupApp.cleanupAllCases(activity.applicationContext)
                }
            )

            // Every refreshMinutes runs, synchronize with server again.
            if (++runCount >= activity.appSettings.messagesSettings.autoRefreshInterval) {
                // With auto-refresh off, reaching the interval only resets the counter.
                if (activity.appSettings.messagesSettings.autoRefreshMsgLog) {
                    // If login is no longer allowed, redo the logon.
                    if (!activity.userManager.isLoginAllowed()) {
                        // This branch skips the sync for this cycle, and the counter is still
                        // reset below.
                        activity.signOnManager.value.startSignOnProcess()
                    } else {
                        activity.mainApplication.syncCachedItems()
                        if (activity.appSettings.messagesSettings.autoRefreshMsgLog) {
                            activity.mainApplication.getListOfPendingMessages()
                        }
                    }
                }

                // Start the sequence again.
                runCount = 0
            }
        }
    }
}
