/*
 * Bundles five callbacks behind one (Any?) -> Unit type, with kind choosing the branch: 0
 * configures ACRA crash reporting, 1 starts Koin, 2 reacts to connectivity changes, 3 routes
 * notifications to MainApplication handlers, and any other value fills in the crash dialog. Kind 0
 * builds a kind 4 instance for its dialog block, so both branches run during ACRA setup. The
 * connectivity branch writes the shared AppStatus.status and broadcasts it, schedules a cache
 * upload when offline, starts sign-on when online without a logged-in parent, and syncs cached
 * items whenever the value is true.
 */
package com.gd.ebridge.application

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.gd.ebridge.BuildConfig
import com.gd.ebridge.di.modules
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.workmanagers.CacheUploadWorkManager
import com.gd.model.notification.HandleAlert
import com.gd.model.notification.NotificationData
import com.gd.model.notification.ReloginUser
import com.gd.model.notification.UpdateCachedData
import com.gd.model.notification.UploadLogsNotificationData
import com.gd.utils.applicationScope
import com.garvira.android.app.eNetMessenger.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.acra.ReportField
import org.acra.config.CoreConfigurationBuilder
import org.acra.config.DialogConfigurationBuilder
import org.acra.config.dialog
import org.acra.config.httpSender
import org.acra.config.limiter
import org.acra.data.StringFormat
import org.acra.sender.HttpSender
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

// 0: CoreConfigurationBuilder.() -> Unit
// 1: KoinApplication.() -> Kotlin.Unit
// 2: Boolean? -> Unit
// 3: NotificationData? -> Unit
// 4: DialogConfigurationBuilder.() -> Unit
class ApplicationActions(private val application: MainApplication, private val kind: Int) : (Any?) -> Unit {
    /**
     * kind chooses which receiver type value is cast to; a mismatched argument throws
     * ClassCastException, and any value other than 0 to 3 is handled as the crash dialog
     * configuration.
     */
    override fun invoke(value: Any?) {
        when(kind) {
            0 -> {    // CoreConfigurationBuilder.() -> Unit
                        var config = value as CoreConfigurationBuilder
            // ACRA reads BuildConfig through this class to fill the BUILD_CONFIG field listed
            // below.
            config.buildConfigClass = BuildConfig::class.java
            config.reportFormat = StringFormat.JSON
            config.alsoReportToAndroidFramework = true
            // Reports the user did not approve in the crash dialog are discarded on the next start
            // instead of being kept for later.
            config.deleteUnapprovedReportsOnApplicationStart = true
            // Only these fields are collected; the list includes logcat, shared preferences and
            // the user's e-mail, so editing it changes what every report contains.
            config.reportContent =
                listOf(
                    ReportField.REPORT_ID,
                    ReportField.APP_VERSION_CODE,
                    ReportField.APP_VERSION_NAME,
                    ReportField.PACKAGE_NAME,
                    ReportField.FILE_PATH,
                    ReportField.PHONE_MODEL,
                    ReportField.BRAND,
                    ReportField.PRODUCT,
                    ReportField.ANDROID_VERSION,
                    ReportField.BUILD,
                    ReportField.TOTAL_MEM_SIZE,
                    ReportField.AVAILABLE_MEM_SIZE,
                    ReportField.BUILD_CONFIG,
                    ReportField.CUSTOM_DATA,
                    ReportField.IS_SILENT,
                    ReportField.STACK_TRACE,
                    ReportField.INITIAL_CONFIGURATION,
                    ReportField.CRASH_CONFIGURATION,
                    ReportField.DISPLAY,
                    ReportField.USER_COMMENT,
                    ReportField.USER_EMAIL,
                    ReportField.USER_APP_START_DATE,
                    ReportField.USER_CRASH_DATE,
                    ReportField.DUMPSYS_MEMINFO,
                    ReportField.LOGCAT,
                    ReportField.INSTALLATION_ID,
                    ReportField.DEVICE_FEATURES,
                    ReportField.ENVIRONMENT,
                    ReportField.SHARED_PREFERENCES
                )
            // the crash dialog is configured by the DialogConfigurationBuilder branch below
            config.dialog(ApplicationActions(application, 4))
            // The endpoint and basic-auth credentials are build-time constants, so changing them
            // requires a new build. This build carries no report server, so the sender stays off
            // and crashes are only kept on the device.
            config.httpSender {
                uri = ACRA_HOST
                basicAuthLogin = ACRA_SERVER_USERNAME
                basicAuthPassword = ACRA_SERVER_PASSWORD

                // Reports are sent as POST requests whose body is the JSON format chosen above.
                httpMethod = HttpSender.Method.POST
                // The sender is enabled exactly when ACRA_HOST is non-empty; the credentials are
                // not checked.
                enabled = ACRA_HOST.isNotEmpty()
            }
            // Within each period, counted in hours with its length left at the default, at most 10
            // reports per exception class and 10 per identical stack trace are kept; an eleventh
            // crash with the same stack trace in that window is dropped.
            config.limiter {
                periodUnit = TimeUnit.HOURS
                exceptionClassLimit = 10
                stacktraceLimit = 10
                enabled = true
            }
                        }
            1 -> {    // KoinApplication.() -> Kotlin.Unit
                        var koinApplication = value as KoinApplication
                        // The Android context is registered before the modules load, so
                        // definitions that need a Context can resolve it.
                        koinApplication.androidContext(application)
            koinApplication.modules(modules)
                    }
            2 -> {    // Boolean? -> Unit
                        // A null value is handled the same as false and counted as offline.
                        var isConnected = value as Boolean?
            if (isConnected == null || isConnected == false) {
                val context = application.applicationContext
                val networkConstraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                // The upload worker waits 10 seconds and then runs only once a connected network
                // is available, so cached data goes out after the connection returns.
                val cacheUploadRequest: OneTimeWorkRequest = OneTimeWorkRequest
                    .Builder(CacheUploadWorkManager::class.java)
                    .setConstraints(networkConstraints)
                    .setInitialDelay(10L, TimeUnit.SECONDS)
                    .build()

            // Without an initialized WorkManager the request is dropped and this call schedules no
            // upload.
            if (WorkManager.isInitialized()) {
                WorkManager
                    .getInstance(context)
                    .enqueue(cacheUploadRequest)
            }

                // The status is stored for later readers and also broadcast locally, so in-process
                // receivers see the change at once.
                AppStatus.status = "No internet connection"
                AppStatus.broadcastSignOn(
                    LocalBroadcastManager.getInstance(application.applicationContext),
                    "No internet connection")
            } else if (!application.userManager.isParentLoggedIn()) {
                // Online but no parent logged in, so the status reads connecting before sign-on
                // starts.
                AppStatus.status = "Secure Messaging connecting..."
                AppStatus.broadcastSignOn(
                    LocalBroadcastManager.getInstance(
                        application.applicationContext
                    ), "Secure Messaging connecting..."
                )
                // Sign-on runs in a coroutine on applicationScope, so this callback returns
                // without waiting for it.
                applicationScope.launch { application.signOnManager.executeSignOnProcess(null) }
            } else {
                // Only the stored status changes here; unlike the other cases nothing is
                // broadcast.
                AppStatus.status = "Secure Messaging online"
            }

            if (isConnected == true) {
                // Cached items sync on every true value, even while the sign-on launched above may
                // still be running.
                application.syncCachedItems()
            }
                    }
            3 -> {    // NotificationData? -> Unit
                        // The when has no else branch, so null or any other NotificationData
                        // subtype is ignored.
                        var notification = value as NotificationData?
            when (notification) {
                is UploadLogsNotificationData -> application.uploadLogs(notification)
                is UpdateCachedData -> application.updateCachedData(notification)
                is ReloginUser -> application.reloginUser(notification.fromDeviceId)
                is HandleAlert -> application.dismissAlertNotification(notification)
            }
                    }
            else -> {    // DialogConfigurationBuilder.() -> Unit
                        var dialog = value as DialogConfigurationBuilder
            dialog.title = application.getString(R.string.crash_dialog_title)
            dialog.resIcon = android.R.drawable.ic_dialog_info
            dialog.text = application.getString(R.string.crash_dialog_text)
            dialog.commentPrompt = application.getString(R.string.crash_dialog_comment_prompt)
            dialog.emailPrompt = application.getString(R.string.crash_user_email_label)
            dialog.resTheme = R.style.AppTheme_Dialog
            // With the dialog enabled, reports wait for the user's approval, which ties into
            // deleting unapproved reports at start.
            dialog.enabled = true
                    }
        }
    }

    private companion object {
        // Crash report server (ACRA acralyzer-style endpoint) and its basic-auth account. Empty
        // here: with no address the HTTP sender is disabled.
        const val ACRA_HOST = ""
        const val ACRA_SERVER_USERNAME = ""
        const val ACRA_SERVER_PASSWORD = ""
    }
}
