/*
 * Gathers diagnostic files into the export directory, zips them, uploads the archive and reports
 * the result through an optional progress callback and local broadcasts. If the logger has trace
 * or debug enabled, the settings and database copies are switched on, logcat is dumped to a file,
 * and two log folders are added to the archive. The database and preferences copies swallow their
 * own failures. Any other exception in the main block is stored in ex and reported after it. Two
 * shared LongRef counters carry the archive size and the bytes sent to the progress listener.
 */
package com.gd.ebridge.retrofitapi.ebridge

import android.util.Log
import com.gd.ebridge.features.messenger.models.DisplayMessage
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.CleanupApp
import com.gd.model.notification.UploadLogsNotificationData
import com.gd.utils.decryptDirectory
import com.gd.utils.exportDirectory
import com.gd.utils.getDataFolderPath
import com.gd.utils.logDirectory
import com.gd.utils.logError
import com.gd.utils.logInfo
import com.gd.utils.logTrace
import com.gd.utils.extension.UtilExtensions
import com.gd.utils.extension.zip as zipFiles
import io.sentry.instrumentation.file.SentryFileOutputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.slf4j.LoggerFactory
import java.io.File
import java.io.FileOutputStream

internal suspend fun CoroutineScope.uploadLog(
    helper: EbridgeHelper,
    data: UploadLogsNotificationData,
    progress: ((Status) -> Unit)? = null
) {
    // Stays false if an exception is thrown before the upload call returns, so the final broadcast
    // then reports failure.
    var isUploaded = false
    var ex: Exception? = null

    // extra files are only collected when debug or trace logging is enabled
    val log = LoggerFactory.getLogger(this::class.java).isTraceEnabled ||
        LoggerFactory.getLogger(this::class.java).isDebugEnabled
    // In trace or debug mode the caller's flags are overridden by changing the passed data object
    // itself.
    if(log) {
        // force include settings and database
        data.includeSettings = true
        data.includeDatabase = true

        // logcat (debug or trace only)
        val file = File("$exportDirectory/logcat.log")
        // Runs logcat -d, which dumps the current buffer and exits; stderr is merged so its output
        // lands in the same file.
        ProcessBuilder().command(listOf("logcat", "-d"))
            .redirectErrorStream(true)
            .start()
            .apply {
                try {
                    // Use SentryFileOutputStream for tracing (file instrumentation)
                    val outputStream: FileOutputStream = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
                    val inputStream = this.inputStream
                    // The whole process output is read into memory before it is written; use
                    // closes the stream even if the write throws.
                    outputStream.use { it.write(inputStream.readBytes()) }
                } catch (ex: java.lang.Exception) {
                    logTrace(UtilExtensions::class.java, "Failed to get logcat", ex)
                } finally {
                    // Runs whether or not the copy succeeded, so the child process is not left
                    // running.
                    this.destroy()
                }
            }
    }

    if(data.displayProgress) {
        AppStatus.broadcastSignOn(helper.localBroadcastManager, "Log uploading...")
    }

    try {
        progress?.invoke(Status(ViewStatus.SnackBarMessage, DisplayMessage("Log uploading...")))
        if(data.displayProgress) {
            AppStatus.broadcastStartSendingMessage(helper.localBroadcastManager)
        }

        // Shared by reference with the listener; stays 0 unless the zip exists after zipping.
        val maxSize = Ref.LongRef()

        // backup db (failures are ignored)
        if(data.includeDatabase) {
            runCatching {
                val db:File = helper.context.getDatabasePath("msgdb")
                // Overwrite is true, so a copy left from an earlier run is replaced.
                db.copyTo(File("$exportDirectory/msgdb.sqlite"), true)
            }
        }

        // settings (failures are ignored)
        if(data.includeSettings) {
            runCatching {
                val context = helper.context

                // get location
                val parent:File? = context.filesDir.parentFile
                val packageName:String = context.packageName

                // copy prefs
                val prefs = File("$parent/shared_prefs/${packageName}_preferences.xml")
                // Overwrite is false, so an existing copy makes copyTo throw; runCatching swallows
                // that and the older file stays.
                prefs.copyTo(File("$exportDirectory/${context.packageName}_preferences.xml"), false)
            }
        }

        // zip to upload
        val zip = File("$decryptDirectory/logs.zip")

        // remove if exist
        if(zip.exists()) {
            // Removes an archive left over from an earlier run before zipping.
            zip.delete()
        }

        // files to zip
        val zipFiles = mutableListOf(
            File(exportDirectory)
        )

        // if log then add to zipFiles
        if(log) {
            zipFiles.add(File(logDirectory))
            zipFiles.add(File("${getDataFolderPath(helper.context, false)}/logs"))
        }

        // zip files
        zipFiles(zip, zipFiles)

        // set max size
        if(zip.exists()) {
            maxSize.element = zip.length()
        }

        // listener
        val maxSent = Ref.LongRef()
        val listener = UploadProgressListener(maxSent, data, maxSize, helper)

        // upload logs.zip file
        isUploaded = EbridgeHelper.uploadFileToServer(helper, zip, "logs.zip", listener)

        // cleanup
        if (zip.exists()) zip.delete()

        // cleanup
        CleanupApp(helper.context)

        // finish
        progress?.invoke(Status(ViewStatus.SnackBarMessage, DisplayMessage(if (isUploaded) "Log upload successful!" else "Log upload failed!")))
    } catch (error: Exception) {
        // On this path the zip delete and CleanupApp are skipped, and isUploaded keeps its last
        // value.
        ex = error
    }

    // check for errors
    ex?.run {
        // error message of upload failure
        progress?.invoke(Status(ViewStatus.SnackBarMessage, DisplayMessage("Log upload failed!")))

        // log error
        logError(this@uploadLog::class.java, "Failed to upload log!")
        // Only the trace level gets the full stack trace; the error level gets the short message
        // only.
        logTrace(this@uploadLog::class.java, Log.getStackTraceString(this))
    }

    // send signal back to main activity if updating progress
    if(data.displayProgress) {
        // When displayProgress is set, the status signal always goes out before the result
        // message.
        AppStatus.broadcastSignOnStatus(helper.localBroadcastManager)
        if(isUploaded) {
            AppStatus.broadcastSignOn(helper.localBroadcastManager, "Log upload successful!")
            logInfo(EbridgeHelper::class.java, "Log uploaded!", null)
        } else {
            AppStatus.broadcastSignOn(helper.localBroadcastManager, "Log upload failed!")
            logInfo(EbridgeHelper::class.java, "Failed to upload log!", null)
        }
    }
}
