/*
 * Background job that, in one blocking run, signs a parent user on if needed and then has the
 * application sync its cached items.
 */
package com.gd.ebridge.network

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.gd.ebridge.application.MainApplication
import kotlinx.coroutines.runBlocking
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CacheUploadWorkManager(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {
    val logger: Logger = LoggerFactory.getLogger(CacheUploadWorkManager::class.java)

    /**
     * runBlocking holds the worker's thread until the suspend calls below finish, so the Result
     * reflects the whole sequence.
     */
    override fun doWork(): Result = runBlocking {
        logger.info("Starting work manager for fail upload sync")

        // Fails without syncing when the application object is not MainApplication.
        val application = applicationContext as? MainApplication ?: return@runBlocking Result.failure()

        logger.info("Starting sign on process")
        if (!application.userManager.isParentLoggedIn()) {
            // try to sign in, and wait for it to sign
            application.signOnManager.executeSignOnProcess()
        }

        logger.info("Starting to sync cached items")
        // Runs whether or not the sign-on step logged the parent in.
        application.syncCachedItems()

        return@runBlocking Result.success()
    }
}
