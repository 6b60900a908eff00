/*
 * Application-wide hub that builds the Dagger graph, starts crash reporting and exposes the
 * injected managers and SOAP helpers to the rest of the app. Startup order matters: crash
 * libraries are initialised first, then `super.onCreate()` runs the injector that fills the
 * `lateinit` fields, and only after that may the forwarding methods be called. The
 * network-dependent methods check connectivity first and, when offline, broadcast "No internet
 * connection" and return without doing any work. Companion helpers copy attachment rows from a
 * cursor into a `GDEnetMsg`, and companion fields hold process-wide UI and timer flags.
 */
package com.garvira.android.app.ebridge.application

import android.content.Context
import android.database.Cursor

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.Database
import com.garvira.android.app.ebridge.database.entity.EbridgeMessage
import com.garvira.android.app.ebridge.di.DaggerApplicationComponent
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.models.AppSettings
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg
import com.garvira.android.app.ebridge.peripherals.gps.GpsTracker
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager
import com.garvira.android.app.ebridge.retrofitapi.UserManager
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeMessageDownloadHelper
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeMessageSendHelper
import com.garvira.android.app.ebridge.retrofitapi.soap.EbridgeSoap
import com.garvira.android.app.ebridge.retrofitapi.soap.ServiceGenerator
import com.garvira.android.app.ebridge.utils.Ktx
import com.portsip.PortSipSdk

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

import io.fabric.sdk.android.Fabric

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job

import org.acra.ACRA
import org.acra.ReportingInteractionMode
import org.acra.annotation.ReportsCrashes
import org.slf4j.LoggerFactory

@ReportsCrashes(formUri = "https://crashlogs.example/logs/acra.php?token=ACRA_TOKEN_PLACEHOLDER&key=ACRA_KEY_PLACEHOLDER&", mode = ReportingInteractionMode.DIALOG,
        resDialogCommentPrompt = R.string.crash_dialog_comment_prompt,
        resDialogEmailPrompt = R.string.crash_user_email_label,
        resDialogIcon = android.R.drawable.ic_dialog_info,
        resDialogOkToast = R.string.crash_dialog_ok_toast,
        resDialogText = R.string.crash_dialog_text,
        resDialogTheme = R.style.AppTheme_Dialog,
        resDialogTitle = R.string.crash_dialog_title)
class MainApplication : DaggerApplication() {

    private val gdLog = LoggerFactory.getLogger(javaClass)

    /**
     * Companion members live for the whole process, so these flags are shared by every caller
     * rather than reset per screen.
     */
    companion object {
        var messageLogFirstVisibleItem = 0
        var isAdminTimerAlive = false
        var isFactoryTimerAlive = false

        // Lets callers write `MainApplication[context]`; the cast throws `ClassCastException` if
        // the application context is not this class.
        operator fun get(context: Context): MainApplication {
            return context.applicationContext as MainApplication
        }

        // A null cursor leaves `pMsg` untouched. With 3 cursor rows, `noOfRows` becomes 4 and
        // `transactionType` 1; with 0 rows they become 1 and 0.
        fun saveTransactionTypeAndNumberOfRows(cursor: Cursor?, pMsg: GDEnetMsg) {
            if (cursor != null) {
                if (cursor.count > 0) {
                    pMsg.noOfRows = cursor.count + 1
                    pMsg.transactionType = 1
                } else  // There are no attachments directly attached to enet message, just keep the count of 1 so that enet can save the message
                {
                    pMsg.noOfRows = 1
                    pMsg.transactionType = 0
                }
            }
        }

        // Adds one `ENET_ATTACHMENT` per row, reading the "path" and "type" columns. Any non-null
        // cursor is closed here, even an empty one, so anything else that reads it, such as the
        // row-count helper above, must run before this call.
        fun saveAttachmentToGDEnetMsgFromCursor(cursor: Cursor?, pMsg: GDEnetMsg) {
            if (cursor != null) {
                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val attachment = ENET_ATTACHMENT()
                        attachment.filePath = cursor.getString(cursor.getColumnIndex("path"))
                        attachment.fileType = cursor.getInt(cursor.getColumnIndex("type"))
                        pMsg.addAttachment(attachment)
                        cursor.moveToNext()
                    }
                }
                cursor.close()
            }
        }

        // The getter returns true on every call.
        val onlineStatus: Boolean
            get() = true
    }

    /**
     * Each `lateinit` field is assigned by `applicationComponent.inject(this)`; reading one before
     * `super.onCreate()` has run throws `UninitializedPropertyAccessException`.
     */
    lateinit var userManager: UserManager
    lateinit var dataManager: DataManager
    lateinit var database: Database
    lateinit var signOnManager: SignOnManager
    lateinit var serviceGenerator: ServiceGenerator
    lateinit var appSettings: AppSettings
    lateinit var ebridgeSoap: EbridgeSoap
    lateinit var messageDownloadHelper: EbridgeMessageDownloadHelper
    lateinit var ebridgeMessageSendHelper: EbridgeMessageSendHelper
    var gpsTracker: GpsTracker? = null
    /**
     * Plain mutable flag with no synchronisation here; callers share it through the single
     * application instance.
     */
    var signOnLock = false
    var portSipSdk = PortSipSdk()
    /**
     * One core thread, at most one thread and an unbounded queue, so submitted tasks run one at a
     * time in submission order.
     */
    val singleThreadSendMessageExecutor = ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())

    /**
     * Called by `DaggerApplication` during `super.onCreate()`. It builds the component with this
     * application and injects the fields above before returning the component.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        val applicationComponent = DaggerApplicationComponent.builder()
                .application(this)
                .build()
        applicationComponent.inject(this)

        return applicationComponent

    }

    /**
     * `initLibraries()` runs before `super.onCreate()`, so Fabric and ACRA are set up before the
     * Dagger graph is built. `AppStatus` is initialised last, after injection.
     */
    override fun onCreate() {
        initLibraries()
        super.onCreate()
        AppStatus.getInstance(applicationContext)
    }

    private fun initLibraries() {
        gdLog.debug("Debug: " + "false")

        // Crashlytics is registered with Fabric, but its core is built with `disabled(true)`, so
        // ACRA is the reporter configured by the class annotation.
        val crashlyticsKit = Crashlytics.Builder().core(CrashlyticsCore.Builder().disabled(true).build()).build()
        Fabric.with(this, crashlyticsKit)

        gdLog.debug("Initializing acra")
        ACRA.init(this)
    }

    fun sendRegistrationTokenToServer(firebaseToken: String?): Job {
        return ebridgeSoap.sendRegistrationToken(firebaseToken)
    }

    fun sendRemoveRegistrationTokenFromServer(): Job = ebridgeSoap.sendRemoveRegistrationToken()

    fun sendMessage(message: EbridgeMessage) {
        ebridgeMessageSendHelper.sendTextAndFilesTransaction(message)
    }

    fun retrySendingFailedMessages() {
        if (!AppStatus.isNetworkConnectionAvailable(applicationContext)) {
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(applicationContext), "No internet connection")
            return
        }
        ebridgeMessageSendHelper.retryFailedMessages()
    }

    fun uploadLogToServer() {
        if (!AppStatus.isNetworkConnectionAvailable(applicationContext)) {
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(applicationContext), "No internet connection")
            return
        }
        ebridgeSoap.uploadLog()
    }

    /**
     * Only messages with a non-blank `transactionId` are sent for statistics. When none remain,
     * nothing is written and no broadcast is sent.
     */
    fun syncIncompleteStatusListWithServer() = Ktx.launch {
        if (!AppStatus.isNetworkConnectionAvailable(applicationContext)) {
            AppStatus.sendSignOnBroadcastMessage(LocalBroadcastManager.getInstance(applicationContext), "No internet connection")
            return@launch
        }
        val messages = database.ebridgeMessages().getIncompleteStatusMessages()
                .filter { !it.transactionId.isNullOrBlank() }
        if (messages.isEmpty()) return@launch

        ebridgeSoap.getTransactionStatistics(messages)
        // The same filtered list passed to `getTransactionStatistics` is saved back before the
        // "refreshMessage" broadcast, so the message log reloads from the stored rows.
        database.ebridgeMessages().updateEbridgeMessage(messages)

        AppStatus.sendMessageLogBroadcastMessage(LocalBroadcastManager.getInstance(applicationContext), "refreshMessage")
    }

    /**
     * Despite its name, this returns nothing; it only asks the download helper to check for new
     * messages.
     */
    fun getListOfPendingMessages() {
        messageDownloadHelper.checkForNewMessages()
    }
}
