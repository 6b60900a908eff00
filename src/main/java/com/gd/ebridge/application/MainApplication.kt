/*
 * Acts as the Android Application: on creation it sets up crash reporting (ACRA, Sentry), Firebase
 * and Koin, then observes connectivity and the PubNub notification stream. Reconnecting to the
 * network reruns the sign-on process. Its public methods are entry points other code calls to
 * dismiss alert notifications, re-login, sync cached items, refresh cached config, destinations,
 * credentials and settings, upload logs and reconcile message statuses. Most of them launch on
 * applicationScope, four on Dispatchers.IO, and the network-bound ones first check connectivity
 * and broadcast a "No internet connection" sign-on status instead. Dependencies come from lazy
 * Koin inject delegates, so none can be resolved before initKoin runs in onCreate.
 */
package com.gd.ebridge.application

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.gd.ebridge.R
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.calls.LazyActionInvoker
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.messenger.models.Status
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.features.workflow.helpers.CaseEventGenerator
import com.gd.ebridge.fcm.NotificationChannelHelper
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.peripherals.gps.GpsTracker
import com.gd.ebridge.retrofitapi.SignOnManager
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.retrofitapi.ebridge.EbridgeHelper
import com.gd.ebridge.retrofitapi.ebridge.EbridgeMessageDownloadHelper
import com.gd.ebridge.retrofitapi.ebridge.EbridgeMessageSendHelper
import com.gd.local.Database
import com.gd.model.ebridge.request.GetSettingsRequest
import com.gd.model.notification.HandleAlert
import com.gd.model.notification.UpdateCachedData
import com.gd.model.notification.UploadLogsNotificationData
import com.gd.pubnub.PubNubHelper
import com.gd.repository.ebridgeservice.SettingsRepository
import com.gd.utils.InternetConnectivity
import com.gd.utils.SingleLiveEvent
import com.gd.utils.applicationScope
import com.gd.utils.logFailure
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.ZoomHelper
import com.google.firebase.FirebaseApp
import io.sentry.android.core.SentryAndroid
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.acra.ktx.initAcra
import org.koin.android.ext.android.inject
import org.koin.core.context.startKoin

class MainApplication : Application() {

    // region Properties

    var countDownTimer: CountDownTimer? = null
    var gpsTracker: GpsTracker? = null

    /**
     * Each inject delegate resolves from Koin on first read, not at construction, which is why
     * these fields can be declared before startKoin has run.
     */
    val database by inject<Database>()
    val dataManager by inject<DataManager>()
    internal val signOnManager by inject<SignOnManager>()
    val userManager by inject<UserManager>()
    val appSettings by inject<AppSettings>()
    val caseEventGenerator by inject<CaseEventGenerator>()
    /**
     * Held as the Lazy itself rather than delegated, so callers go through .value, as
     * initializeInternetConnectivityListeners does; the same applies to messageSendHelper.
     */
    val internetConnectivity = inject<InternetConnectivity>()
    private val pubNubHelper by inject<PubNubHelper>()
    val ebridgeHelper by inject<EbridgeHelper>()
    val messageDownloadHelper by inject<EbridgeMessageDownloadHelper>()
    val messageSendHelper = inject<EbridgeMessageSendHelper>()
    /**
     * Declared nullable, and every broadcast in this class uses a safe call, so a null instance
     * silently skips the broadcast.
     */
    val localBroadcastManager: LocalBroadcastManager? by inject()
    private val settingsRepository by inject<SettingsRepository>()
    private val zoomHelper by inject<ZoomHelper>()
    private val destinationHelper by inject<DestinationHelper>()
    /**
     * JvmField exposes the Lazy as a plain public field to Java callers instead of through a
     * getter.
     */
    @JvmField
    internal val notificationChannelHelper = inject<NotificationChannelHelper>()

    /**
     * updateCachedData posts an UpdateConfig status here after each config refresh that doesn't
     * throw.
     */
    val statusEvent = SingleLiveEvent<Status>()

    /**
     * One core thread, one maximum thread and an unbounded queue, so submitted tasks run one at a
     * time in submission order and extra tasks queue rather than being rejected.
     */
    val taskExecutor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())

    /**
     * Process-wide mutable flags and counter; they return to these initial values whenever the
     * process restarts.
     */
    companion object {
        var factoryUnlocked: Boolean = false
        var updateFlowFailed: Boolean = false
        var sessionCounter: Int = 0
        var adminUnlocked: Boolean = false
    }

    // endregion

    // region Broadcast Operations

    fun dismissAlertNotification(handleAlert: HandleAlert) {
        // Nothing happens unless the alert asks for cancellation and carries an item id; alert
        // types other than the two case types and IncomingMessage are ignored.
        if (handleAlert.shouldCancelNotification() && handleAlert.itemId != null) {
            when (handleAlert.alertType) {
                "CaseNotification", "IncomingCase" -> {

                    val notificationId = handleAlert.itemId

                    notificationId?.let {
                        val notificationManager = NotificationManagerCompat.from(this)

                        // Only active notifications whose group key contains the case marker
                        // count. Example: one case notification plus the summary with id 1 gives
                        // size 2, so the summary (tagged with the group key) is cancelled; with
                        // three notifications only this case's own notification is cancelled.
                        val groupNotifications = notificationManager.activeNotifications
                            .filter { it.groupKey.contains("gd_group_key_case") }

                        if (groupNotifications.size == 2 && groupNotifications.any { it.id == 1 }) {
                            logInfo(javaClass,"Cancelling case notification and the group summary notification, alertType " + handleAlert.alertType)
                            notificationManager.cancel("gd_group_key_case", 1)
                        } else {
                            logInfo(javaClass,"Cancelling case notification, alertType " + handleAlert.alertType)

                            // The item id doubles as the notification id, so a non-numeric id or
                            // one outside Int range cancels nothing here.
                            val caseId = it.toIntOrNull()
                            caseId?.let {
                                notificationManager.cancel(caseId)
                            }
                        }

                        // Parsed again as Long for the broadcast, so "3000000000" fails
                        // toIntOrNull above but still dismisses the dialog here.
                        val caseId = it.toLongOrNull()

                        if (caseId != null) {
                            val newCaseAction = Intent().apply {
                                putExtra("caseId", caseId)
                                putExtra("dismissDialog", true)
                                action = "com.garvira.android.app.eNetMessenger.notification.CASE_ACTION"
                            }

                            // Broadcast new case action to dismiss new case dialog
                            localBroadcastManager?.sendBroadcast(newCaseAction)
                        }

                    }


                }

                "IncomingMessage" -> {

                    // Retrieve the message using the item id
                    val itemId = handleAlert.itemId
                    // For messages the notification id is the stored message's transactionId,
                    // looked up by item id on the caller's thread; a missing message, null
                    // transactionId or non-numeric value leaves id null and skips the whole
                    // branch.
                    val notificationId =
                        itemId?.let { dataManager.database.getEbridgeMessageDao().getByMessageId(it)?.transactionId }
                    val id = notificationId?.toIntOrNull()

                    if (id != null) {
                        val notificationManager = NotificationManagerCompat.from(this)
                        val groupNotifications = notificationManager.activeNotifications
                            .filter { it.groupKey.contains("gd_group_key_message") }

                        // Same two-notification rule as for cases, but the summary has id 0 and is
                        // cancelled without a tag.
                        if (groupNotifications.size == 2 && groupNotifications.any { it.id == 0 }) {
                            logInfo(javaClass,"Cancelling message notification and the group summary notification")
                            notificationManager.cancel(0)
                        } else {
                            logInfo(javaClass,"Cancelling message notification")
                            notificationManager.cancel(id)
                        }

                        // The transactionId extra holds the original string, not the parsed Int.
                        val newMessageAction = Intent().apply {
                            putExtra("transactionId", notificationId)
                            putExtra("dismiss_dialog", true)
                            action = "com.garvira.android.app.eNetClient.ui.broadcast.SignOnStatus"
                        }

                        // Broadcast new message action to dismiss new message dialog

                        localBroadcastManager?.sendBroadcast(newMessageAction)

                    }
                }
            }

        }
    }

    // endregion

    override fun attachBaseContext(base: Context) {
        // ACRA is set up here, before onCreate, so it is already in place for everything onCreate
        // does.
        super.attachBaseContext(base)

        initAcra(ApplicationActions(this, 0))
    }

    override fun onCreate() {
        super.onCreate()

        // Order matters: Koin must be started before the connectivity listeners and pubNubHelper
        // are used, since both are lazily injected and resolved there.
        initFirebase()
        initKoin()
        initializeInternetConnectivityListeners()

        AppStatus.setupModelClasses(applicationContext)


        // React on notifications received from pubNub
        pubNubHelper.notifications.observeForever(ApplicationActions(this, 3)::invoke)

        // The DSN comes from a string resource, and every event is tagged with the fixed
        // environment "prod".
        SentryAndroid.init(this) { options ->
            options.dsn = getString(R.string.sentryDsn)
            options.environment = "prod"
        }

    }

    /**
     * target runs from getDestinationList's completion callback; the returned Job lets the caller
     * join or cancel the fetch.
     */
    fun getDestinationsFromServer(target: LazyActionInvoker) : Job {

        return applicationScope.launch {
            ebridgeHelper.getDestinationList { target.invoke() }
        }
    }

    fun getListOfPendingMessages() {

        // Fire-and-forget on IO: there is no network check and no Job is returned.
        applicationScope.launch(Dispatchers.IO) {
            messageDownloadHelper.checkForNewMessages()
        }
    }

    /**
     * deviceId is only written to the log.
     */
    fun reloginUser(deviceId: Int?) : Job {

        return applicationScope.launch {

        logInfo(javaClass,"Relogin user from deviceId: $deviceId.")

        // Teardown comes first: the parent user's stored config is deleted, PubNub and Zoom are
        // signed out, and the destination observer is removed with cachedUserId reset. Only after
        // executeSignOnProcess returns are Zoom and PubNub initialised again.
        dataManager.database.getConfigDao().deleteByUserId(userManager.parentUser.userId)

        pubNubHelper.signOut()
        zoomHelper.signOut()

        destinationHelper.removeDestinationObserver()
        destinationHelper.cachedUserId = 0L

        signOnManager.executeSignOnProcess(null)

        zoomHelper.initializeSdk()

        // PubNub is initialised with the result of getCurrentUserDestinationInBackground, called
        // with 30000L.
        pubNubHelper.initialize(
            destinationHelper.getCurrentUserDestinationInBackground(30000L)
        )
    }
      }




    fun syncCachedItems() {

        applicationScope.launch(Dispatchers.IO) {
        // When offline it only broadcasts; neither cases nor failed messages are retried until a
        // later call.
        if (!AppStatus.isNetworkConnectionAvailable(applicationContext)) {
            AppStatus.broadcastSignOn(
                localBroadcastManager,
                "No internet connection"
            )
            return@launch
        }

        // Cases are synced first, with CancelNotificationAction run from syncCase's callback;
        // failed messages are retried after syncCase returns.
        dataManager.caseServiceApi.syncCase { CancelNotificationAction(this@MainApplication).invoke() }

        messageSendHelper.value.retryFailedMessages()

    }
    }

    fun updateCachedData(data: UpdateCachedData?) : Job {

        return applicationScope.launch(Dispatchers.IO) {

        logInfo(javaClass,"Received notification to update cache data")

       // Null data ends the job right after the log line.
       if(data == null)
           return@launch

        // The four blocks are independent. Each runs only when its flag is exactly true (null
        // counts as false), and each has its own runCatching, so a failure in one does not stop
        // the later ones.
        if (data.updateConfig == true || data.forceUpdateConfig == true) {
            runCatching {

                logInfo(javaClass,"Update config force=" + data.forceUpdateConfig)

                // Force a full config reload and drop the cached action button images
                if (data.forceUpdateConfig == true) {
                    // This changes the config object held by userManager; if there is none, only
                    // the image directory is cleared.
                    userManager.config?.version = "0"
                    getDir("ActionButtonImages", Context.MODE_PRIVATE).deleteRecursively()
                }

                // The check below reads userManager.config and isNewerConfigAvailable as they
                // stand after getConfig returns.
                ebridgeHelper.getConfig()

                val config = userManager.config

                // Saving only happens when a newer config is available and the fetch left a
                // config in place.
                if (userManager.isNewerConfigAvailable && config != null) {

                    // Saving config data in database and updating models
                    dataManager.saveConfig(
                        config, 0, data.forceUpdateConfig ?: false
                    )
                }

                // Notify observers that the config was updated
                withContext(Dispatchers.Main) {

                    // Posted even when no newer config was saved, so observers get UpdateConfig on
                    // every pass that doesn't throw.
                    statusEvent.postValue(
                        Status(
                            ViewStatus.UpdateConfig, null
                        )
                    )
                }
            }.logFailure(javaClass)
        }

        if (data.updateDevices == true) {
            runCatching {

                logInfo(javaClass,"Update destinations")

                // A null callback refreshes destinations with no follow-up action; linked accounts
                // are fetched afterwards.
                ebridgeHelper.getDestinationList(null)

                signOnManager.getLinkedAccounts()
            }.logFailure(javaClass)
        }

        // Failures in this block and the settings block are caught and logged, like the two
        // blocks above.
        if (data.updatePubNubCredentials == true) {

            runCatching {

                logInfo(javaClass,"Update pubNub credentials")

                pubNubHelper.updateCredentials()
            }.logFailure(javaClass)
        }

        if (data.updateSettings == true) {
            runCatching {


                logInfo(javaClass,"Update settings")

                // Settings are requested for the parent user's deviceId; the result is not used
                // here.
                settingsRepository.getSettings(GetSettingsRequest(userManager.parentUser.deviceId))
            }.logFailure(javaClass)
        }
    }
    }


    fun sendRegistrationTokenToServer(token: String) {

        applicationScope.launch(Dispatchers.IO) {

            // Unlike the sync methods, this sends the token without checking connectivity first.
            signOnManager.updateDeviceInfo(token)
        }

    }

    /**
     * This runs on the caller's thread, not in a coroutine. Null data falls back to a plain upload
     * of the logs, without the database or the settings.
     */
    fun uploadLogs(data: UploadLogsNotificationData?) {

        if (!AppStatus.isNetworkConnectionAvailable(applicationContext)) {
            AppStatus.broadcastSignOn(
                localBroadcastManager,
                "No internet connection"
            )
            return
        }

        val uploadData = data ?: UploadLogsNotificationData()

        ebridgeHelper.uploadLog(uploadData, null)
    }

    fun syncIncompleteStatusListWithServer() {

        applicationScope.launch {
            if (!AppStatus.isNetworkConnectionAvailable(applicationContext)) {
                AppStatus.broadcastSignOn(
                    localBroadcastManager,
                    "No internet connection"
                )
                return@launch
            }

            val messages = database.getEbridgeMessageDao().getAllMessages()

            // Only messages with a non-blank transactionId are checked. If none remain, there is
            // no request, no database write and no refresh broadcast.
            val filteredMessages = messages.filter { !it.transactionId.isNullOrBlank() }

            if (filteredMessages.isEmpty()) {
                return@launch
            }

            // getMessageStatuses receives a new list holding the same message objects, and those
            // objects are written back next, so any changes made to them in place are saved.
            ebridgeHelper.getMessageStatuses(ArrayList(filteredMessages))

            database.getEbridgeMessageDao().updateMessages(filteredMessages)

            // Broadcast refreshMessage action to all the registered broadcast receivers to refresh case thread
            AppStatus.broadcastMessageLog(
                localBroadcastManager,
                "refreshMessage"
            )
        }
    }

    // region Private Methods

    /**
     * Method to initialize Firebase
     */
    private fun initFirebase() {
        FirebaseApp.initializeApp(this)
    }

    /**
     * Method to initialize the koin.
     */
    private fun initKoin() {
        startKoin(ApplicationActions(this, 1))
    }

    /**
 * Method to initialize the internet connectivity listeners
 */
    private fun initializeInternetConnectivityListeners() {
        // observeForever delivers the current value at registration if one is set, so being online
        // already triggers a sign-on here, as does each later true value.
        internetConnectivity.value.internetLiveData.observeForever {

            if (it) {
                handleInternetStateChange()
            }
        }
        // Offline: queues the cached-items upload for when the network is back (and syncs on its return)
        internetConnectivity.value.internetLiveData.observeForever(ApplicationActions(this, 2)::invoke)

        // Register the network callback only once. The flag is set before registering, so later
        // calls skip registration entirely. A callback may be registered only once with the
        // ConnectivityManager (a second registerNetworkCallback/requestNetwork with the same
        // callback throws), so requestNetwork is not called on top of it.
        val connectivity = internetConnectivity.value
        if (!connectivity.isCallbackRegistered) {
            connectivity.isCallbackRegistered = true
            connectivity.connectivityManager.registerNetworkCallback(connectivity.internetRequest, connectivity)
        }
    }

    /**
     * Method when the internet state has changed.
     */
    private fun handleInternetStateChange() {

        // Each online emission launches its own sign-on job; nothing here cancels or waits for an
        // earlier one.
        applicationScope.launch {
            signOnManager.executeSignOnProcess(null)
        }

    }

    // endregion

}
