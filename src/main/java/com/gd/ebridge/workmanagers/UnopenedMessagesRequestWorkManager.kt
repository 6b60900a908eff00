/*
 * Worker that signs on when no parent is logged in, then checks for new messages and reports
 * success only when that check returns true.
 */
package com.gd.ebridge.workmanagers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.gd.ebridge.application.MainApplication
import com.gd.utils.logInfo
import kotlinx.coroutines.runBlocking

class UnopenedMessagesRequestWorkManager(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    override fun doWork(): Result = runBlocking {
        logInfo(this::class.java, "Starting work manager to get unopened messages")
        // Sign-on and the message download are reached through MainApplication, so any other
        // context fails the run.
        val mainApplication = applicationContext as? MainApplication ?: return@runBlocking Result.failure()

        logInfo(this::class.java, "Starting sign on process")
        if (!mainApplication.userManager.isParentLoggedIn()) {
            mainApplication.signOnManager.executeSignOnProcess(null)
        }

        logInfo(this::class.java, "Starting to get unopened messages")
        if (mainApplication.messageDownloadHelper.checkForNewMessages()) {
            return@runBlocking Result.success()
        }

        // A false result from the message check maps to failure.
        return@runBlocking Result.failure()
    }
}
