/*
 * Background worker that signs on when no parent is logged in, then syncs cached items through the
 * application and reports success.
 */
package com.gd.ebridge.workmanagers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.gd.ebridge.application.MainApplication
import com.gd.utils.logInfo
import kotlinx.coroutines.runBlocking

class CacheUploadWorkManager(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    /**
     * runBlocking holds the worker thread until every step has finished, so the Result covers the
     * whole run.
     */
    override fun doWork(): Result = runBlocking {
        logInfo(this::class.java, "Starting work manager for fail upload sync")
        // Sign-on and the cached-item sync live on MainApplication, so any other context type ends
        // the run as a failure.
        val mainApplication = applicationContext as? MainApplication ?: return@runBlocking Result.failure()

        logInfo(this::class.java, "Starting sign on process")
        if (!mainApplication.userManager.isParentLoggedIn()) {
            mainApplication.signOnManager.executeSignOnProcess(null)
        }

        logInfo(this::class.java, "Starting to sync cached items")
        mainApplication.syncCachedItems()
        return@runBlocking Result.success()
    }
}
