/*
 * Turns Firebase Cloud Messaging pushes into app actions and Android notifications.
 * onMessageReceived blocks the delivery thread with runBlocking: it logs the data map, creates
 * notification channels on Android O and later, then on the IO dispatcher signs on if needed and
 * queues a network-bound work request. Payloads with a "type" key are treated as PubNub pushes
 * and, when the app is not in the foreground, go through parsePubNubPush and handlePubNubPush to a
 * handler chosen by the runtime subclass. Other payloads must pass the alerts preference and the
 * case check before the transaction id is decrypted and a per-message and an inbox summary
 * notification are posted. messageId, decryptedTransactionId and messageExists are set by
 * onMessageReceived and read by the helpers it calls later.
 */
package com.gd.ebridge.fcm

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.workmanagers.UnopenedMessagesRequestWorkManager
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.model.helper.JsonHelper
import com.gd.model.notification.HandleAlert
import com.gd.model.notification.NotificationData
import com.gd.model.notification.ReloginUser
import com.gd.model.notification.UpdateCachedData
import com.gd.model.notification.UploadLogsNotificationData
import com.gd.model.workflow.CaseNotificationData
import com.gd.pubnub.PubNubHelper
import com.gd.remote.encrypt
import com.gd.utils.Ring
import com.gd.utils.extension.isAppOnForeground
import com.gd.utils.logDebug
import com.gd.utils.logFailure
import com.gd.utils.logInfo
import com.gd.zoom.IncomingCallActivity
import com.gd.zoom.ZoomHelper
import com.garvira.android.app.eNetMessenger.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * Service holding per-message state in fields, so each push overwrites what the previous push left
 * behind.
 */
class FcmFirebaseMessagingService : FirebaseMessagingService(), CoroutineScope {

    companion object {
        /**
         * Notification id for the inbox summary, so each new summary replaces the one before it.
         */
        const val DEFAULT_ID = 0
    }

    /**
     * Koin dependencies resolve on first use; SYNCHRONIZED makes concurrent first access from the
     * IO and main dispatchers create one instance.
     */
    private val notificationChannelHelperLazy =
        inject<NotificationChannelHelper>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val mainApplicationLazy =
        inject<MainApplication>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val pubNubHelperLazy =
        inject<PubNubHelper>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val zoomHelperLazy =
        inject<ZoomHelper>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val destinationHelperLazy =
        inject<DestinationHelper>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Set in onMessageReceived before either show*Notification call; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var decryptedTransactionId: String
    /**
     * True when the incoming transaction is already stored, which tells showInboxNotification not
     * to add the incoming line a second time.
     */
    private var messageExists = false
    private lateinit var notificationManagerCompat: NotificationManagerCompat
    /**
     * Id of the latest received push, used in log lines and passed along with case notifications.
     */
    private var messageId: String? = null

    /**
     * Main dispatcher plus a SupervisorJob, so one failing child would not cancel siblings; the
     * whole context is cancelled in onDestroy.
     */
    override val coroutineContext: CoroutineContext = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + CoroutineName("FcmFirebaseMessagingService")
    ).coroutineContext

    private val mainApplication: MainApplication
        get() = mainApplicationLazy.value
    private val notificationChannelHelper: NotificationChannelHelper
        get() = notificationChannelHelperLazy.value
    private val zoomHelper: ZoomHelper
        get() = zoomHelperLazy.value

    /**
     * Returns false when caseId is missing or blank, leaving the message path to continue;
     * otherwise caseId must parse as a Long, or toLong throws NumberFormatException.
     */
    private suspend fun checkIfCaseNotification(message: RemoteMessage): Boolean {
        logInfo(this::class.java, "Checking to see if case notification messageId:($messageId)")
        val messageMap = message.data
        val caseId = messageMap["caseId"]
        if (caseId.isNullOrBlank()) {
            return false
        }
        logInfo(this::class.java, "Case notification found messageId:($messageId)")
        val caseNotificationData = CaseNotificationData()
        caseNotificationData.caseId = caseId.toLong()
        // Three states: absent key gives null, "true" in any letter case gives true, any other
        // text such as "yes" gives false.
        caseNotificationData.isSilentNotification = if (messageMap.containsKey("isSilentNotification")) {
            messageMap["isSilentNotification"]?.toBoolean() ?: true
        } else {
            null
        }
        caseNotificationData.notificationText = messageMap["notificationText"]
        caseNotificationData.message = messageMap["message"]
        caseNotificationData.templateGuid = messageMap["templateGuid"]
        caseNotificationData.templateRevision = messageMap["templateRevision"]
        caseNotificationData.controlName = messageMap["controlName"]
        caseNotificationData.soundName = messageMap["sound"]
        // Absent or non-"true" values make this false.
        caseNotificationData.isCriticalAlert =
            messageMap["isCriticalAlert"]?.toBoolean() ?: false
        notificationChannelHelper.broadcastAndGenerateCaseNotification(caseNotificationData, messageId)
        return true
    }

    /**
     * Failures in deserializing or handling are caught by runCatching and only logged through
     * logFailure, so they never reach onMessageReceived.
     */
    private suspend fun handlePubNubPush(gson: Gson, json: String) = runCatching {
        // The Gson from pubNubNotificationGson decides which NotificationData subclass is built,
        // and the when below dispatches on that runtime type.
        val notification = gson.fromJson(json, NotificationData::class.java)
        withContext(Dispatchers.Main) {
            when (notification) {
                is ZoomNotificationData   -> {
                    logInfo(FcmFirebaseMessagingService::class.java, "Handling Zoom notification")
                    // The logged-in destination is stored on the notification before the sender is
                    // looked up; an unknown sender drops the call with only a log line.
                    val destinationHelper = destinationHelperLazy.value
                    notification.loggedInUserDestination = destinationHelper.getCurrentUserDestination()
                    val fromDestination =
                        destinationHelper.findDestinationByIntId(notification.fromDeviceId)
                    if (fromDestination == null) {
                        logInfo(FcmFirebaseMessagingService::class.java, "Could not find from destination")
                    } else {
                        notification.parseFromDisplayName()
                        zoomHelper.initializeSdk()
                        // Type strings other than these four fall through and are ignored.
                        when (notification.type) {
                            "JoinZoomVideoCall"   ->
                                showZoomCallNotification(notification, true)

                            "StartZoomVideoCall"  ->
                                showZoomCallNotification(notification, false)

                            "ZoomVideoCallBusy"   ->
                                handleZoomStop(notification, isBusy = true)

                            "RejectZoomVideoCall" ->
                                handleZoomStop(notification, isReject = true)
                        }
                    }
                }

                is CaseNotificationData   ->
                    notificationChannelHelper.broadcastAndGenerateCaseNotification(
                        notification,
                        messageId
                    )

                is UploadLogsNotificationData ->
                    mainApplication.uploadLogs(notification)

                is UpdateCachedData       ->
                    mainApplication.updateCachedData(notification)

                is ReloginUser            ->
                    mainApplication.reloginUser(notification.fromDeviceId)

                is HandleAlert            ->
                    mainApplication.dismissAlertNotification(notification)

                else                      -> {
                    // Any subclass not matched above is posted to pubNubHelper.notifications for
                    // its observers.
                    logInfo("Handling unknown pubNub notification")
                    pubNubHelperLazy.value.notifications.postValue(notification)
                }
            }
        }
    }.logFailure()

    /**
     * Runs on IO, needs a logged-in user and an initialized PubNub, then hands the payload to
     * handlePubNubPush; every failure is logged and swallowed.
     */
    private suspend fun parsePubNubPush(message: RemoteMessage) {
        logInfo("Handling pubNub notification")
        runCatching {
            withContext(Dispatchers.IO) {
                val destinationHelper = destinationHelperLazy.value
                val loggedInUserDestination =
                    destinationHelper.getCurrentUserDestinationInBackground(30 * 1000L)
                if (loggedInUserDestination == null) {
                    logInfo("Not handling pubNub notification no user logged in")
                    return@withContext
                }
                val pubNubHelper = pubNubHelperLazy.value
                // PubNub counts as ready only when the client exists and has at least one
                // subscribed channel; otherwise it is initialized for this user.
                if (pubNubHelper.pubNub == null ||
                    pubNubHelper.pubNub?.subscribedChannels.isNullOrEmpty()
                ) {
                    logInfo(PubNubHelper::class.java, "Initializing pubNub")
                    // join suspends until initialization finishes, so handlers run against a
                    // set-up client.
                    pubNubHelper.initialize(loggedInUserDestination).join()
                }
                val gson = JsonHelper.pubNubNotificationGson()
                val notificationData = message.data
                // The string map is turned back into JSON so Gson can build the typed notification
                // from it.
                val json = gson.toJson(notificationData)
                handlePubNubPush(gson, json)
            }
        }.logFailure()
    }

    /**
     * Cancels the call notification with id -160, the id showZoomCallNotification posts it under,
     * stops the shared ringtone and ends the meeting; a busy reply is reported as rejected too.
     */
    private fun handleZoomStop(
        notificationData: ZoomNotificationData,
        isReject: Boolean = false,
        isBusy: Boolean = false
    ) {
        logInfo("Handling Zoom stop notification")
        val notificationManagerCompat = NotificationManagerCompat.from(this@FcmFirebaseMessagingService)
        notificationManagerCompat.cancel(-160)
        val ring = Ring.getInstance()
        ring.stop()
        zoomHelper.stopMeeting(
            notificationData = notificationData,
            isRejected = isReject || isBusy
        )
    }

    /**
     * Creating the manager here makes it ready before any push is handled, since both
     * show*Notification methods use this field.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        notificationManagerCompat = NotificationManagerCompat.from(this)
    }

    /**
     * Posts one notification per transaction: the decrypted id, parsed with toInt, is both the
     * PendingIntent request code and the notification id, so a repeat push for the same id
     * replaces its notification; a non-numeric id throws into the caller's catch.
     */
    private fun showMessageNotification(from: String?, subject: String?, priority: String?) {
        // priority is parsed with toIntOrNull, so a missing or non-numeric value reaches
        // createPrioritySettings as null.
        val channelSettings = notificationChannelHelper.createPrioritySettings(priority?.toIntOrNull())
        val messageNotification = NotificationCompat.Builder(
            this,
            channelSettings.channelId
        )
        messageNotification.color = ContextCompat.getColor(this, R.color.GdPrimaryDarkBlue)
        messageNotification.setSmallIcon(R.drawable.ic_notification_logo)
        messageNotification.setContentTitle(from)
        messageNotification.setContentText(subject?.replace("Subject : ", ""))
        messageNotification.setGroup("gd_group_key_message")
        messageNotification.setVibrate(longArrayOf(0, 2000))
        messageNotification.setLights(NotificationCompat.DEFAULT_LIGHTS, 500, 500)
        messageNotification.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
        messageNotification.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
        val prioritySettings = notificationChannelHelper.createPrioritySettings(priority?.toIntOrNull())
        messageNotification.setSound(prioritySettings.sound)
        messageNotification.priority = prioritySettings.importance
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("notification", true)
        intent.putExtra("tranId", decryptedTransactionId)
        // A unique action per call makes each PendingIntent distinct, so FLAG_UPDATE_CURRENT does
        // not rewrite the tranId extra of older notifications.
        intent.action = System.currentTimeMillis().toString()
        // FLAG_IMMUTABLE meets the mutability flag Android 12 and later require for
        // PendingIntents.
        val pending = PendingIntent.getActivity(
            this,
            decryptedTransactionId.toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        messageNotification.setContentIntent(pending)
        val notification = messageNotification.build()
        notificationManagerCompat.notify(decryptedTransactionId.toInt(), notification)
    }

    /**
     * Builds the group summary; the shown count is the larger of the caller's count and the unread
     * rows found now, e.g. a passed 3 against 2 stored rows shows "3 new message".
     */
    private fun showInboxNotification(unreadMessagesCount: Int, from: String?, subject: String?) {
        var unReadMessagesCount = unreadMessagesCount
        val messageNotification = NotificationCompat.Builder(
            this,
            "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_DEFAULT_2"
        )
        messageNotification.setSmallIcon(R.drawable.ic_notification_logo)
        messageNotification.setContentTitle(from)
        messageNotification.setContentText(subject)
        messageNotification.setGroup("gd_group_key_message")
        messageNotification.setGroupSummary(true)
        messageNotification.setAutoCancel(true)
        val inboxStyle = NotificationCompat.InboxStyle()
        inboxStyle.setBigContentTitle(resources.getString(R.string.app_name))
        val dataManager = mainApplication.dataManager
        // This query runs on the thread that called onMessageReceived, outside the IO block.
        val messages = dataManager.database.getEbridgeMessageDao().getUnreadMessages(dataManager.getDeviceId())
        val size = messages.size
        if (unReadMessagesCount < size) {
            unReadMessagesCount = size
        }
        val summaryText = if (unReadMessagesCount > 0) {
            "$unReadMessagesCount new message"
        } else {
            "New message"
        }
        inboxStyle.setSummaryText(summaryText)
        // The incoming line is added only for a transaction not yet stored, since a stored one
        // already appears among the unread rows below.
        if (!messageExists) {
            inboxStyle.addLine("$from   $subject")
        }
        for (message in messages) {
            message.encrypt()
            val subjectString = message.subject ?: ""
            val lineString = "${message.senderDeviceName}   $subjectString"
            inboxStyle.addLine(lineString)
        }
        messageNotification.setStyle(inboxStyle)
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("notification", true)
        intent.putExtra("tranId", decryptedTransactionId)
        intent.action = System.currentTimeMillis().toString()
        val pending = PendingIntent.getActivity(
            this,
            decryptedTransactionId.toInt(),
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        messageNotification.setContentIntent(pending)
        val notification = messageNotification.build()
        // Posted under DEFAULT_ID, not the transaction id, so exactly one summary is kept.
        notificationManagerCompat.notify(DEFAULT_ID, notification)
    }

    /**
     * Stores the call as current; if a meeting is already connected it replies busy to the sender
     * and shows nothing, and if showIncomingCall returns true that path handles the call instead
     * of the notification below.
     */
    private fun showZoomCallNotification(notificationData: ZoomNotificationData, isJoin: Boolean) {
        logInfo("Handling ${notificationData.type} notification")
        zoomHelper.currentNotificationData = notificationData
        if (zoomHelper.isMeetingConnected) {
            val fromDeviceId = notificationData.fromDeviceId
            // A null sender id gives an empty recipient list for the busy reply.
            val fromDeviceIdList = if (fromDeviceId == null) {
                arrayListOf()
            } else {
                arrayListOf(fromDeviceId)
            }
            pubNubHelperLazy.value.sendBusyOrRejectZoomMeetingNotification(
                notificationData.meetingId,
                fromDeviceIdList,
                true
            )
            return
        }
        zoomHelper.isIncomingCallShown = true
        if (zoomHelper.showIncomingCall(notificationData, isJoin)) {
            return
        }
        zoomHelper.registerCallActionReceiver()

        //regular notification
        val applicationContext = this.applicationContext

        val callIntent = Intent(this, IncomingCallActivity::class.java)
        if (isJoin) {
            callIntent.putExtra("EXTRA_JOIN_TYPE", true)
        }
        callIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Every PendingIntent here uses request code -160; they stay distinct because activity and
        // broadcast intents differ in kind and the activity intents differ in target class or
        // action.
        val zoomPendingCall = PendingIntent.getActivity(
            this@FcmFirebaseMessagingService,
            -160,
            callIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Ongoing, full-screen and PRIORITY_MAX, so it stays until cancelled under id -160, as
        // handleZoomStop does.
        val notificationBuilder = NotificationCompat.Builder(
            this,
            "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_DEFAULT_2"
        ).setColor(ContextCompat.getColor(this, R.color.GdPrimaryDarkBlue))
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setContentTitle(notificationData.notificationText)
            .setAutoCancel(true)
            .setOngoing(true)
            .setVibrate(longArrayOf(0, 200))
            .setLights(NotificationCompat.DEFAULT_LIGHTS, 500, 500)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setContentIntent(zoomPendingCall)
            .setFullScreenIntent(zoomPendingCall, true)
            .setPriority(NotificationCompat.PRIORITY_MAX)

        // Join calls offer Cancel and Join; started calls offer Reject and Answer. The Cancel and
        // Reject buttons send broadcasts that carry only an action.
        if (isJoin) {
            val leaveIntent = Intent().apply {
                action = "com.garvira.android.app.eNetMessenger.live_streaming_dismiss"
            }
            val leavePendingCall = PendingIntent.getBroadcast(
                applicationContext,
                -160,
                leaveIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            notificationBuilder.addAction(
                android.R.color.transparent,
                "Cancel",
                leavePendingCall
            )

            val joinIntent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = "com.garvira.android.app.eNetMessenger.live_streaming_end_join"
            }
            val joinPendingIntent = PendingIntent.getActivity(
                this,
                -160,
                joinIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            notificationBuilder.addAction(
                android.R.color.transparent,
                "Join",
                joinPendingIntent
            )

        } else {
            val leaveIntent = Intent().apply {
                action = "com.garvira.android.app.eNetMessenger.live_streaming_reject"
            }
            val leavePendingCall = PendingIntent.getBroadcast(
                applicationContext,
                -160,
                leaveIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            notificationBuilder.addAction(
                android.R.color.transparent,
                "Reject",
                leavePendingCall
            )

            val ansIntent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = "com.garvira.android.app.eNetMessenger.live_streaming_answer"
            }
            val ansPendingCall = PendingIntent.getActivity(
                this,
                -160,
                ansIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            notificationBuilder.addAction(
                android.R.color.transparent,
                "Answer",
                ansPendingCall
            )
        }

        //Show incoming call notification
        NotificationManagerCompat.from(this@FcmFirebaseMessagingService)
            .notify(-160, notificationBuilder.build())
        // Shared Ring instance started here and stopped in handleZoomStop.
        val ring = Ring.getInstance()
        ring.play(this)
        zoomHelper.startHangupWaitTimer {}
        zoomHelper.logIncomingCall(notificationData)
    }

    /**
     * Cancels the scope's job before the service is torn down.
     */
    override fun onDestroy() {
        coroutineContext.cancel()
        super.onDestroy()
    }

    /**
     * runBlocking keeps the FCM delivery thread busy until every step, including IO work and the
     * PubNub wait, has finished.
     */
    override fun onMessageReceived(message: RemoteMessage) = runBlocking {
        this@FcmFirebaseMessagingService.messageId = message.messageId
        logInfo("Received notification messageId:($messageId)")
        logDebug(this::class.java, "Notification data messageId:($messageId)")

        // Builds a JSON-like log of the data; {a=1, b=2} becomes
        // "\n{\n\t\"a\":\"1\",\n\t\"b\":\"2\"\n}", and an empty map gives just "\n}".
        val messageBuilder = StringBuilder()
        val data: Map<String, String> = message.data
        for ((key, value) in data) {
            if (messageBuilder.isBlank()) {
                messageBuilder.append("\n{\n")
            } else {
                messageBuilder.append(",\n")
            }
            messageBuilder.append("\t\"$key\":\"$value\"")
        }
        messageBuilder.append("\n}")
        logDebug(this::class.java, messageBuilder.toString())

        //create notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelHelper.createNotificationChannels()
        }
        // Runs for every push before any branching: signs the parent on if needed, then queues an
        // unopened-messages request that waits for a connected network.
        withContext(Dispatchers.IO) {
            if (!mainApplication.userManager.isParentLoggedIn()) {
                mainApplication.signOnManager.executeSignOnProcess(null)
            }
            val unopenedMessagesRequestWorkManagerConstraints =
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED).build()
            val unopenedMessagesRequestManagerRequest =
                OneTimeWorkRequest.Builder(UnopenedMessagesRequestWorkManager::class.java)
                    .setConstraints(unopenedMessagesRequestWorkManagerConstraints)
                    .build()
            // Enqueued only when WorkManager is already initialized; each push adds a separate
            // one-time request.
            if (WorkManager.isInitialized()) {
                val workManager = WorkManager.getInstance(mainApplication)
                workManager.enqueue(unopenedMessagesRequestManagerRequest)
            }
        }

        //handle pubNub push
        if (message.data.containsKey("type")) {
            logInfo(this::class.java, "Received pubNub notification messageId:($messageId)")
            val applicationContext = this@FcmFirebaseMessagingService.applicationContext
            // In the foreground the push is not dispatched here; only whether PubNub is ready gets
            // logged.
            if (!isAppOnForeground(applicationContext)) {
                parsePubNubPush(message)
            } else {
                logInfo(
                    this::class.java,
                    "Main activity is running messageId:($messageId)"
                )
                val pubNubInitialized =
                    this@FcmFirebaseMessagingService.pubNubHelperLazy.value.pubNub != null &&
                            !this@FcmFirebaseMessagingService.pubNubHelperLazy.value.pubNub?.subscribedChannels.isNullOrEmpty()
                logInfo(
                    this::class.java,
                    "PubNub initialized: $pubNubInitialized messageId:($messageId)"
                )
            }
            // Payloads with "type" never reach the message-notification path.
            return@runBlocking
        }

        //handle message notifications
        val applicationContext = this@FcmFirebaseMessagingService.applicationContext
        // Defaults to enabled; the != false check also treats a null preferences object as
        // enabled, and when disabled case notifications are dropped too.
        val isAlertsEnabled = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            ?.getBoolean("alerts", true) != false
        logInfo(
            FcmFirebaseMessagingService::class.java,
            "Alters enabled: $isAlertsEnabled messageId:($messageId)"
        )
        if (!isAlertsEnabled) {
            return@runBlocking
        }
        // A case notification ends handling here, so no message notification is built for it.
        if (this@FcmFirebaseMessagingService.checkIfCaseNotification(message)) {
            return@runBlocking
        }
        logInfo(this::class.java, "Checking for e-Bridge message notification messageId:($messageId)")
        val messageMap = message.data
        val encryptedTransactionId = messageMap["transactionId"]
        val fromRaw = messageMap["payloadFrom"]
        val from = fromRaw?.replace("From : ", "")
        val subjectRaw = messageMap["payloadSubject"]
        val subject = subjectRaw?.replace("Subject : ", "")
        val priority = messageMap["priority"]

        // Decryption, database and toInt failures are caught and logged at debug level, and no
        // message notification is shown then.
        try {
            this@FcmFirebaseMessagingService.decryptedTransactionId =
                GdUtils.decryptText(encryptedTransactionId)
            val existingMessage = mainApplication.dataManager.database.getEbridgeMessageDao()
                .getMessageByTransactionId(decryptedTransactionId)
            // Counted before the new message is stored; e.g. 2 unread rows plus an unknown
            // transaction give 3.
            var unReadMessagesCount: Int =
                mainApplication.dataManager.database.getEbridgeMessageDao()
                    .getUnreadMessages(mainApplication.dataManager.getDeviceId()).size
            // A found row with id 0 or below counts as not stored.
            if (existingMessage != null && existingMessage.id > 0) {
                messageExists = true
            } else {
                messageExists = false
                unReadMessagesCount++
            }
            showMessageNotification(from, subject, priority)
            showInboxNotification(unReadMessagesCount, from, subject)
            val notificationText = message.toString()
            logDebug(
                FcmFirebaseMessagingService::class.java,
                "Received: $notificationText"
            )
        } catch (exception: Exception) {
            logDebug(
                FcmFirebaseMessagingService::class.java,
                "Failed to create push notification",
                exception
            )
        }
    }

    /**
     * An empty token is logged but never sent to the server.
     */
    override fun onNewToken(token: String) {
        logDebug(FcmFirebaseMessagingService::class.java, "Refreshed token: $token")
        if (token.isNotEmpty()) {
            mainApplication.logInfo("Saving registrationId and app version.")
            mainApplication.sendRegistrationTokenToServer(token)
        }
    }
}
