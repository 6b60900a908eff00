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
class ApplicationActions(private val application: MainApplication, private val switchValue: Int) : (Any?) -> Unit {
    /**
     * switchValue chooses which receiver type x1 is cast to; a mismatched argument throws
     * ClassCastException, and any value other than 0 to 3 is handled as the crash dialog
     * configuration.
     */
    override fun invoke(x1: Any?) {
        when(switchValue) {
            0 -> {    // CoreConfigurationBuilder.() -> Unit
                        var x2 = x1 as CoreConfigurationBuilder
            x2.buildConfigClass = BuildConfig::class.java
            x2.reportFormat = StringFormat.JSON
            x2.alsoReportToAndroidFramework = true
            // Reports the user never approved in the dialog are discarded at the next start
            // instead of being sent later.
            x2.deleteUnapprovedReportsOnApplicationStart = true
            x2.reportContent =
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
            x2.dialog(ApplicationActions(application, 4))
            // The endpoint and basic-auth credentials are build-time constants, so changing them
            // requires a new build. This build carries no report server, so the sender stays off
            // and crashes are only kept on the device.
            x2.httpSender {
                uri = ACRA_HOST
                basicAuthLogin = ACRA_SERVER_USERNAME
                basicAuthPassword = ACRA_SERVER_PASSWORD

                httpMethod = HttpSender.Method.POST
                enabled = ACRA_HOST.isNotEmpty()
            }
            // Caps reports at 10 per exception class and 10 per identical stack trace within each
            // limiter period, which is measured in hours.
            x2.limiter {
                periodUnit = TimeUnit.HOURS
                exceptionClassLimit = 10
                stacktraceLimit = 10
                enabled = true
            }
                        }
            1 -> {    // KoinApplication.() -> Kotlin.Unit
                        var x2 = x1 as KoinApplication
                        x2.androidContext(application)
            x2.modules(modules)
                    }
            2 -> {    // Boolean? -> Unit
                        // A null value is handled the same as false: offline status plus a queued
                        // cache upload.
                        var x2 = x1 as Boolean?
            if (x2 == null || x2 == false) {
                val context = application.applicationContext
                val NETWORK_CONSTRAINTS = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                // The upload runs only once a network is connected, and no sooner than 10 seconds
                // after enqueueing.
                val cacheUploadWorkManager: OneTimeWorkRequest = OneTimeWorkRequest
                    .Builder(CacheUploadWorkManager::class.java)
                    .setConstraints(NETWORK_CONSTRAINTS)
                    .setInitialDelay(10L, TimeUnit.SECONDS)
                    .build()

            // If WorkManager is not initialized, no upload is queued for this call and nothing
            // retries it here.
            if (WorkManager.isInitialized()) {
                WorkManager
                    .getInstance(context)
                    .enqueue(cacheUploadWorkManager)
            }

                AppStatus.status = "No internet connection"
                AppStatus.broadcastSignOn(
                    LocalBroadcastManager.getInstance(application.applicationContext),
                    "No internet connection")
            } else if (!application.userManager.isParentLoggedIn()) {
                AppStatus.status = "Secure Messaging connecting..."
                AppStatus.broadcastSignOn(
                    LocalBroadcastManager.getInstance(
                        application.applicationContext
                    ), "Secure Messaging connecting..."
                )
                // The connection runs in applicationScope, so invoke returns without waiting for
                // it to finish.
                applicationScope.launch { application.signOnManager.executeSignOnProcess(null) }
            } else {
                AppStatus.status = "Secure Messaging online"
            }

            // Cached items sync on every true value, whether or not the user was already logged
            // in.
            if (x2 == true) {
                application.syncCachedItems()
            }
                    }
            3 -> {    // NotificationData? -> Unit
                        // A null value, or any other NotificationData subtype, matches no branch
                        // and is ignored.
                        var x2 = x1 as NotificationData?
            when (x2) {
                is UploadLogsNotificationData -> application.uploadLogs(x2)
                is UpdateCachedData -> application.updateCachedData(x2)
                is ReloginUser -> application.reloginUser(x2.fromDeviceId)
                is HandleAlert -> application.dismissAlertNotification(x2)
            }
                    }
            else -> {    // DialogConfigurationBuilder.() -> Unit
                        var x2 = x1 as DialogConfigurationBuilder
            x2.title = application.getString(R.string.crash_dialog_title)
            x2.resIcon = android.R.drawable.ic_dialog_info
            x2.text = application.getString(R.string.crash_dialog_text)
            x2.commentPrompt = application.getString(R.string.crash_dialog_comment_prompt)
            x2.emailPrompt = application.getString(R.string.crash_user_email_label)
            x2.resTheme = R.style.AppTheme_Dialog
            x2.enabled = true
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
