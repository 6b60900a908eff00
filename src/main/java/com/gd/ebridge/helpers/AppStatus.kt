/*
 * Holds shared status text and a set of static helpers used by startup and UI code: log setup,
 * connectivity checks, local broadcasts on fixed action strings, one-time data migrations and an
 * idle sign-out timer. setupModelClasses is the startup path. It runs the storage and display-name
 * migrations on the calling thread, then launches a coroutine on applicationScope that resolves
 * the storage path, configures logging, writes diagnostic and permission logs and repairs message
 * data. Each migration is guarded by a flag in appSettings or shared preferences, so once it
 * completes it is skipped on later starts. startIdleTimer keeps its timer on MainApplication so
 * that each call replaces the previous countdown.
 */
package com.gd.ebridge.helpers

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import ch.qos.logback.core.util.FileSize
import com.gd.ebridge.application.MainApplication
import com.gd.remote.decrypt
import com.gd.remote.encrypt
import com.gd.utils.LogBack
import com.gd.utils.applicationScope
import com.gd.utils.clearDirectory
import com.gd.utils.convertGmtToLocalStatus
import com.gd.utils.decryptText
import com.gd.utils.exportDirectory
import com.gd.utils.getGmtFromLocalStatus
import com.gd.utils.getDataFolderPath
import com.gd.utils.getStoragePath
import com.gd.utils.extension.hasAudioPermission
import com.gd.utils.extension.hasBluetoothPermissions
import com.gd.utils.extension.hasCameraPermission
import com.gd.utils.extension.hasLocationAccess
import com.gd.utils.extension.hasPermissions
import com.gd.utils.logInfo
import com.gd.utils.extension.notificationPermissions
import com.gd.utils.extension.permissionStatusText
import java.io.File
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AppStatus {
    companion object {
        var status: String = "Offline"
        var statusDetail: String = ""

        fun configureLogs(context: Context) {
            logInfo(::AppStatus.javaClass, "Configuring log settings", null)
            val logConfig = LogBack()
            // 20971520 bytes is 20 × 1024 × 1024, a 20 MiB cap per log file.
            logConfig.maxFileSize = FileSize(20971520L)
            var logLevel: String = "INFO"
            // getString throws ClassCastException when the key holds a non-string value. In that
            // case the key is removed and logLevel stays at INFO.
            try {
                val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                // Fall back to INFO when no level has been stored
                logLevel = preferences.getString("logLevel", null) ?: "INFO"
            } catch (ex: RuntimeException) {
                // Drop a stored level that cannot be read
                val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                preferences.edit().remove("logLevel").apply()
            }
            // runBlocking holds the calling thread until the root level and export directory are
            // applied, so callers see the new configuration when this returns.
            runBlocking(Dispatchers.IO) {
                logConfig.setRootLevel(logLevel, exportDirectory)
            }
        }

        fun isNetworkConnectionAvailable(context: Context?): Boolean {
            // Each of these counts as offline: a null context, an application context that is not
            // MainApplication, and no connectivity value posted yet.
            var internetAvailable = (context?.applicationContext as? MainApplication)?.internetConnectivity?.value?.internetAvailable ?: false
            if (!internetAvailable) {
                // Monitor missing connection
                logInfo(::AppStatus.javaClass, "No Internet Connection!!", null)
            }
            return internetAvailable
        }

        /**
         * Tells SignOnStatus receivers to hide the send progress bar. localDatabaseId goes out as
         * the string "0", not as a long. All the LocalBroadcastManager helpers do nothing when the
         * manager is null.
         */
        fun broadcastSignOnStatus(localBroadcastManager: LocalBroadcastManager?) {
            localBroadcastManager?.let {
                val sendIntent = Intent()
                sendIntent.putExtra("localDatabaseId", 0L.toString())
                sendIntent.putExtra("hideSendMessageProgressBar", true)
                sendIntent.action = "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus"
                localBroadcastManager.sendBroadcast(sendIntent)
            }
        }

        /**
         * Asks message-log receivers to refresh, passing the GUID of the changed message, which
         * may be null.
         */
        fun broadcastMessageLog(localBroadcastManager: LocalBroadcastManager?, messageGuid: String?) {
            localBroadcastManager?.let {
                val sendIntent = Intent()
                sendIntent.putExtra("refresh", true)
                sendIntent.putExtra("refreshMessage", messageGuid)
                sendIntent.action = "com.garvira.android.app.eNetMessenger.MESSAGE_LOG"
                localBroadcastManager.sendBroadcast(sendIntent)
            }
        }

        /**
         * This action is shared with broadcastSignOnStatus, broadcastSignOn and the idle sign-out,
         * so receivers tell them apart only by which extra is present.
         */
        fun broadcastStartSendingMessage(localBroadcastManager: LocalBroadcastManager?) {
            localBroadcastManager?.let {
                val sendIntent = Intent()
                sendIntent.putExtra("startSendingMessage", true)
                sendIntent.action = "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus"
                localBroadcastManager.sendBroadcast(sendIntent)
            }
        }

        fun broadcastSignOn(localBroadcastManager: LocalBroadcastManager?, key: String?) {
            localBroadcastManager?.let {
                val sendIntent = Intent()
                sendIntent.putExtra("SignOn", key)
                sendIntent.action = "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus"
                localBroadcastManager.sendBroadcast(sendIntent)
            }
        }

        /**
         * Unlike the other helpers, this sends a context-wide broadcast rather than a local one,
         * and the extra's name is the given key with the value true.
         */
        fun broadcastStopTracking(context: Context, key: String?) {
            val intent = Intent()
            intent.action = "com.garvira.android.app.eNetMessenger.stop_tracking"
            intent.putExtra(key, true)
            context.sendBroadcast(intent)
        }

        fun setupModelClasses(context: Context) {
            // This cast throws ClassCastException unless the application object itself is passed;
            // an activity context will not work.
            val appSettings = (context as MainApplication).appSettings
            // Migrate existing users without setting boolean migrateToInternalStorage
            if (!appSettings.migrateToInternalStorage) {
                val oldFilesDirectory = File(getDataFolderPath(context, false) + "/files")
                val oldLogsDirectory = File(getDataFolderPath(context, false) + "/logs")
                // Files are copied only when the old files directory exists and has entries;
                // otherwise the flag below is still set, so the check never runs again.
                if (oldFilesDirectory.exists() && !oldFilesDirectory.listFiles().isNullOrEmpty()) {

                    // Copy the old files and logs to the new storage location, creating the directories if needed
                    val appFilesDirectory = File(getDataFolderPath(context, true) + "/files")
                    val appLogsDirectory = File(getDataFolderPath(context, true) + "/logs")
                    if (appFilesDirectory.exists() || appFilesDirectory.mkdirs()) {
                        // With the default overwrite=false, copyRecursively throws if a target
                        // file already exists. That leaves the migration flag unset.
                        oldFilesDirectory.copyRecursively(appFilesDirectory)
                    }
                    if (oldLogsDirectory.exists() && (appLogsDirectory.exists() || appLogsDirectory.mkdirs())) {
                        oldLogsDirectory.copyRecursively(appLogsDirectory)
                    }
                    // The old directories are cleared only after both copies have finished, so a
                    // copy failure leaves the source in place.
                    clearDirectory(oldFilesDirectory.absolutePath, true)
                    clearDirectory(oldLogsDirectory.absolutePath, true)

                    // Update to new path in model classes
                    val database = (context.applicationContext as MainApplication).database
                    // Stored absolute paths are rewritten by plain string replacement. For
                    // example, oldRoot/files/a.pdf becomes newRoot/files/a.pdf. Paths that do not
                    // contain the old directory are unchanged, and null paths stay null.
                    val attachmentList = database.getAttachmentDao().getAll()
                    attachmentList.forEach { attachment ->
                        attachment.path = attachment.path?.replace(oldFilesDirectory.absolutePath, appFilesDirectory.absolutePath)
                    }
                    database.getAttachmentDao().updateAll(attachmentList)

                    val formTemplateList = database.getFormTemplateDao().getAll()
                    formTemplateList.forEach { formTemplate ->
                        formTemplate.path = formTemplate.path.replace(oldFilesDirectory.absolutePath, appFilesDirectory.absolutePath)
                    }
                    database.getFormTemplateDao().updateAll(formTemplateList)

                    val attachmentEventDetailList = database.getAttachmentEventDetailDao().getAll()
                    attachmentEventDetailList.forEach { attachmentEventDetail ->
                        attachmentEventDetail.localFilePath = attachmentEventDetail.localFilePath?.replace(oldFilesDirectory.absolutePath, appFilesDirectory.absolutePath)
                    }
                    database.getAttachmentEventDetailDao().updateAll(attachmentEventDetailList)
                }
                // The flag is saved after the database updates, so a failure before this line
                // repeats the migration on the next start.
                appSettings.migrateToInternalStorage = true
                appSettings.save()
            }
            // Display names are decrypted once and stored in plain form. Null names stay null, and
            // the flag is saved only after every user row is updated.
            val userSettings = context.appSettings
            // Migration of display_name
            if (!userSettings.decryptDisplayNameUserTable) {
                val database = (context.applicationContext as MainApplication).database
                val userList = database.getUserDao().getAll()
                for (user in userList) {
                    user.displayName = user.displayName?.let { decryptText(it) }
                }
                database.getUserDao().updateAll(userList)
                userSettings.decryptDisplayNameUserTable = true
                userSettings.save()
            }
            // This block runs asynchronously, so setupModelClasses returns before logging is
            // configured and before message data is repaired.
            applicationScope.launch {
                getStoragePath(context)
                AppStatus.configureLogs(context)

                // For troubleshooting
                appStartLog()

                val foregroundLocationStatus = context.hasLocationAccess(false).permissionStatusText()
                val backgroundLocationStatus = context.hasLocationAccess(true).permissionStatusText()
                val cameraStatus = context.hasCameraPermission().permissionStatusText()
                val contactStatus = context.hasPermissions(Manifest.permission.GET_ACCOUNTS).permissionStatusText()
                val audioStatus = context.hasAudioPermission().permissionStatusText()
                val bluetoothStatus = context.hasBluetoothPermissions().permissionStatusText()
                // Before Android 13 (TIRAMISU), notifications need no runtime permission, so they
                // are reported as granted.
                val notificationStatus = (
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            true
                        } else {
                            context.hasPermissions(*notificationPermissions)
                        }
                    ).permissionStatusText()
                val phoneStatus = context.hasPermissions(Manifest.permission.CALL_PHONE).permissionStatusText()
                val storageStatus = context.hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).permissionStatusText()
                logInfo(
                    context.javaClass,
                    "Status of permissions: \nLocation: foreground: $foregroundLocationStatus \nLocation background: $backgroundLocationStatus \nCamera: $cameraStatus \nContacts: $contactStatus \nAudio: $audioStatus \nBluetooth: $bluetoothStatus \nNotifications: $notificationStatus \nPhone: $phoneStatus \nStorage: $storageStatus",
                    null,
                )

                delay(500L)
                val application = context.applicationContext
                val dataManager = (application as MainApplication).dataManager
                // Pending statuses are reset and orphans deleted on every start, not only once,
                // and both run before the timestamp repair.
                dataManager.database.getEbridgeMessageDao().resetPendingStatuses()
                dataManager.database.getEbridgeMessageDao().deleteOrphans()
                // This is a one-time repair gated on FIX_MESSAGE_TIMESTAMP. Each message is
                // encrypted before its four times go through a local-then-GMT round trip, and
                // decrypted afterwards. All rows are saved in one updateAll, and only then is the
                // flag set.
                if (!dataManager.preferencesHelper.preferences.getBoolean("FIX_MESSAGE_TIMESTAMP", false)) {
                    val messageList = dataManager.database.getEbridgeMessageDao().getAllMessages()
                    messageList.forEach { message ->
                        message.encrypt()

                        message.sentTime = getGmtFromLocalStatus(convertGmtToLocalStatus(message.sentTime))
                        message.deliveredTime = getGmtFromLocalStatus(convertGmtToLocalStatus(message.deliveredTime))
                        message.openedTime = getGmtFromLocalStatus(convertGmtToLocalStatus(message.openedTime))
                        message.acknowledgeTime = getGmtFromLocalStatus(convertGmtToLocalStatus(message.acknowledgeTime))

                        message.decrypt()
                    }
                    dataManager.database.getEbridgeMessageDao().updateAll(messageList)
                    dataManager.preferencesHelper.preferences.edit().putBoolean("FIX_MESSAGE_TIMESTAMP", true).apply()
                }
            }
        }

        /**
         * Logs a banner with a fixed version string, device build data and the default time zone.
         * rawOffset and dstSavings are in milliseconds.
         */
        private fun appStartLog() {
            val timeZone = TimeZone.getDefault()
            val diagnostic = """
                ************
                ************
                ************
                e-Bridge started
                App Version: 11.18.0.6
                Device Model: ${Build.MODEL}
                Android Release: ${Build.VERSION.RELEASE}
                Android SDK: ${Build.VERSION.SDK_INT}
                TimeZone - Name: ${timeZone.displayName}
                TimeZone - Offset: ${timeZone.rawOffset}
                TimeZone - DST: ${timeZone.dstSavings}
                ************
                ************
                ************
                
                """.trimIndent()
            logInfo(::AppStatus.javaClass, diagnostic, null)
        }

        /**
         * Any running countdown is cancelled first, so at most one is active. A timeout of zero or
         * less, or an app that is already locked, leaves no timer running. The tick interval
         * equals the full timeout, so the work happens in onFinish. For example, an
         * idleSignOutTime of 300000 locks the app 5 minutes after the last call. onFinish saves
         * appLocked = true and broadcasts signOut = 1 on SignOnStatus. Calling this again on user
         * activity restarts the full period.
         */
        fun startIdleTimer(context: Context) {
            val app = (context.applicationContext) as MainApplication
            //cancel countdown timer in progress
            app.countDownTimer?.cancel()
            //check timeout period
            val idleTimeoutMillis = app.appSettings.securitySettings.idleSignOutTime
            if (idleTimeoutMillis > 0L) {
                if (!app.appSettings.appLocked) {
                    val newCountdownTimer = object : CountDownTimer(idleTimeoutMillis, idleTimeoutMillis) {
                        override fun onTick(millisUntilFinished: Long) {
                        }

                        override fun onFinish() {
                            if (idleTimeoutMillis > 0L) {
                                app.appSettings.appLocked = true
                                app.appSettings.save()
                                val localBroadcastManager: LocalBroadcastManager? = LocalBroadcastManager.getInstance(context.applicationContext)
                                localBroadcastManager?.let {
                                    val sendIntent = Intent()
                                    sendIntent.putExtra("signOut", 1)
                                    sendIntent.action = "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus"
                                    localBroadcastManager.sendBroadcast(sendIntent)
                                }

                                app.countDownTimer?.cancel()
                            }
                        }
                    }
                    newCountdownTimer.start()
                    app.countDownTimer = newCountdownTimer
                }
            }
        }
    }
}
