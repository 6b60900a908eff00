package com.garvira.android.app.ebridge.retrofitapi.soap

import android.util.Log

import com.garvira.android.app.ebridge.features.messenger.models.DisplayMessage
import com.garvira.android.app.ebridge.features.messenger.models.Status
import com.garvira.android.app.ebridge.features.messenger.models.ViewStatus
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.sendDisplayProgressBar
import com.garvira.android.app.ebridge.retrofitapi.ProgressListener
import com.google.android.material.snackbar.Snackbar

import java.io.File

/**
 * Uploads the log file and, when the factory settings ask for it, a temporary copy of the message
 * database. Progress messages go to the callback, and the result is always broadcast at the end.
 */
internal fun EbridgeSoap.performLogUpload(callback: ((Status) -> Unit)? = null) {
    var success = false
    val uploadDatabaseFile = appSettings.factorySettings.uploadDatabaseFile
    val dbFile = File("${AppStatus.HOME_TEMP_DIRECTORY}/db.sqlite")

    try {
        // progressLength is the sum of both file sizes, so one progress bar spans both uploads.
        var progressLength = 0L
        var progress = 0L

        val progressListener = object : ProgressListener {

            override fun update(totalBytes: Long, bytesRead: Long) {
                progress += totalBytes
                sendDisplayProgressBar(progress.toInt(), progressLength.toInt(), localManager)
            }
        }

        //Lets the system know that the log file is uploading before actually uploading it
        callback?.invoke(
            Status(
                ViewStatus.SnackBarMessage,
                DisplayMessage(
                    "Log uploading...",
                    Snackbar.LENGTH_INDEFINITE
                )
            )
        )

        AppStatus.sendPendingMessageAddedToDatabaseMessage(localManager, true)

        val logFile = File("${AppStatus.HOME_LOG_DIRECTORY}/log.txt")

        var databaseFile: File? = null

        // A missing log file adds nothing to the expected total.
        if (logFile.exists()) {
            progressLength += logFile.length()
        }

        if (uploadDatabaseFile) {
            // copyTo overwrites any earlier temp copy. If it throws, control goes straight to the
            // failure path.
            databaseFile = dbFile

            //Step 1 - Copies the database to the temp directory
            File("${context.filesDir.path.replace("/files", "/databases")}/msgdb").copyTo(dbFile, true)

            //Step 2 - Calculates the upload size of the database file
            if (dbFile.exists()) {
                progressLength += dbFile.length()
            }
        }

        //Step 3 - Uploads the log to the server
        success = uploadFileToServer(logFile, "log.log", progressListener)

        //Step 4 - Uploads the database file if it exists
        if (databaseFile != null && uploadDatabaseFile) {
            // The database is sent only after the log upload returned true. success ends as the
            // AND of both uploads.
            success = if (success) {
                //Upload the database file if the log file successfully uploads to make sure
                //the server is contactable and the connection is good
                uploadFileToServer(databaseFile, "msgdb.sqlite", progressListener)
            } else {
                false
            }

            //Step 5 - Deletes the temporary copy of the database
            databaseFile.delete()
        }

        //Lets the system know whether the log file successfully uploaded
        callback?.invoke(
            Status(
                ViewStatus.SnackBarMessage,
                DisplayMessage(
                    if (success) "Log upload successful!" else "Log upload failed!",
                    if (success) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE
                )
            )
        )
    } catch (ex: Exception) {
        //Lets the system know that the log file failed to upload
        callback?.invoke(
            Status(
                ViewStatus.SnackBarMessage,
                DisplayMessage(
                    "Log upload failed!",
                    Snackbar.LENGTH_INDEFINITE
                )
            )
        )
        gdLog.error("Failed to upload log!")
        gdLog.trace(Log.getStackTraceString(ex))
    } finally {
        // Hides the progress bar whether the upload finished or threw.
        AppStatus.sendHideProgressBar(localManager, 0L, true)
        if (uploadDatabaseFile) {
            dbFile.delete()
        }
    }

    // Sent after the finally block. If an exception came before any upload result was assigned,
    // success is still false.
    sendLogUploadedBroadcast(success)
}
