/*
 * Runs the app's Zoom call session. It initializes the Zoom SDK with a locally signed JWT, starts,
 * joins and leaves meetings, and tells other devices about calls over PubNub. It also writes a
 * CallLog row for each call event and posts the active-call and missed-call notifications. Every
 * launch runs in one Main-dispatcher scope under a SupervisorJob; signOut cancels its children and
 * detaches the PubNub observer, and resetState attaches it again. sdkMutex serializes
 * initialization, meetingMutex the SDK wait before a join, and callMutex the start checks and
 * pendingDeviceIds, while cleanupOnHangup resets the shared call flags after a call.
 */
package com.gd.zoom

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.gd.ebridge.activities.main.MainActivity
import com.gd.local.Database
import com.gd.model.ebridge.callHistory.CallEventTypes
import com.gd.model.ebridge.callHistory.CallTypes
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.model.ebridge.zoom.ZoomSettings
import com.gd.model.ebridge.zoom.ZoomStatus
import com.gd.model.ebridge.zoom.ZoomUserTokens
import com.gd.model.entity.Destination
import com.gd.model.entity.callhistory.CallLog
import com.gd.ebridge.features.messenger.MultiObserver
import com.gd.pubnub.PubNubHelper
import com.gd.repository.ebridgeservice.SettingsRepository
import com.gd.repository.ebridgeservice.ZoomRepository
import com.gd.repository.utils.Resource
import com.gd.utils.Base64
import com.gd.utils.Ring
import com.gd.utils.SingleLiveEvent
import com.gd.utils.decodeZeroWidth
import com.gd.utils.encodeZeroWidth
import com.gd.utils.extension.isAppOnForeground
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.gd.utils.logFailure
import com.gd.utils.logInfo
import com.gd.utils.logTrace
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.customui.CustomMeetingActivity
import com.gd.zoom.helpers.BroadcastManager
import com.garvira.android.app.eNetMessenger.R
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.security.Keys
import java.nio.charset.Charset
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import us.zoom.sdk.JoinMeetingOptions
import us.zoom.sdk.JoinMeetingParams
import us.zoom.sdk.MeetingParameter
import us.zoom.sdk.MeetingService
import us.zoom.sdk.MeetingServiceListener
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.SimpleInMeetingListener
import us.zoom.sdk.StartMeetingOptions
import us.zoom.sdk.StartMeetingParamsWithoutLogin
import us.zoom.sdk.ZoomError
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitParams
import us.zoom.sdk.ZoomSDKInitializeListener

/**
 * Implements CoroutineScope by handing out the private scope's context, so each bare launch below
 * runs on the main thread unless it names another dispatcher.
 */
class ZoomHelper(
    internal val appContext: Context,
    private val settingsRepository: SettingsRepository,
    internal val zoomRepository: ZoomRepository,
    internal val pubNubHelper: PubNubHelper,
    internal val appSettings: AppSettings,
    internal val notificationManager: NotificationManager,
    internal val database: Database
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings or the scope itself;
     * signOut cancels only the children, so the scope stays usable for resetState and later calls.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineName("ZoomHelper"))

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * Run just before IncomingCallActivity starts in showIncomingCall and before the replacement
     * meeting starts in leaveMeetingAndStartNew.
     */
    var preLaunchAction: (() -> Unit)? = null
    /**
     * Set by showIncomingCall and joinMeeting, read by openMeetingActivity for the audio-only
     * extra, and cleared by cleanupOnHangup and signOut.
     */
    var currentNotificationData: ZoomNotificationData? = null
    /**
     * Filled by initializeSdk only while null; signOut clears it so the next initialization reads
     * the cached settings again.
     */
    var zoomSettings: ZoomSettings? = null
    /**
     * Refetched by areZoomTokensInvalid whenever any of its three tokens is blank; signOut clears
     * it.
     */
    var zoomUserTokens: ZoomUserTokens? = null

    /**
     * True only while endExistingAndJoinNewMeeting waits for the old meeting to disconnect.
     */
    var isJoiningNewMeeting = false
    /**
     * Picks Outgoing or Incoming as the call type of join and hangup logs and decides whether
     * openMeetingActivity adds RECIPIENT_NAME; cleanupOnHangup resets it unless a hangup is being
     * sent.
     */
    var isOutgoingCall = false
    var isStopping = false
    /**
     * Forwarded as the first argument of every meetingEventCallback call and with the PubNub start
     * message.
     */
    var isHostAction = false
    var isSigningOut = false
    var isIncomingCallShown = false

    /**
     * One-shot: invokePendingCallback runs it and then clears it, and startMeeting hands its value
     * at that moment to runStartMeeting.
     */
    var pendingCallback: (() -> Unit)? = null
    var interpreterCallback: (() -> Unit)? = null
    /**
     * Receives the host flag, an event name ("Leave" or "Stop"), the meeting id as text and the
     * affected device ids; it is cleared after a "Stop", so one assigned callback hears at most
     * one stop.
     */
    var meetingEventCallback: ((Boolean, String, String, ArrayList<Int>) -> Unit)? = null

    /**
     * Insertion-ordered with no duplicates; changed here only under callMutex: addToMeeting adds,
     * and cleanupOnHangup and a host's endMeeting clear.
     */
    val pendingDeviceIds = LinkedHashSet<Int>()
    val callStateEvent = SingleLiveEvent<ZoomStatus?>()

    /**
     * Created with no replay and no buffer, so an emit suspends until every current subscriber has
     * the value and is lost when nobody collects; outside code sees only the read-only eventFlow.
     */
    internal val eventFlowImpl = MutableSharedFlow<Any>()
    val eventFlow: SharedFlow<Any> = eventFlowImpl.asSharedFlow()

    /**
     * Attached to pubNubHelper.zoomNotifications by resetState and detached by signOut.
     */
    val messengerObserver = MultiObserver(this, 2)

    /**
     * The default lazy is synchronized, so ZoomSDK.getInstance runs once, on the first zoomSdk
     * call.
     */
    private val zoomSdkLazy = lazy { ZoomSDK.getInstance() }
    internal val sdkMutex = Mutex()
    internal val meetingMutex = Mutex()
    /**
     * Guards pendingDeviceIds and the SDK wait and token check in startMeeting.
     */
    internal val callMutex = Mutex()

    var defaultRecipientName: String? = "Conference"
    var isCallAnswered = false
    var isJoinRequested = false
    var meetingStatusCallback: (() -> Unit)? = null

    /**
     * Keyed by meeting id; sendCallNotification sends the entry for the current meeting, or null
     * when there is none.
     */
    internal val meetingUserNames = HashMap<Long, String>()

    /**
     * Passed to ZoomSDK.initialize in initializeSdk, which reports the result through it.
     */
    private val zoomSdkInitListener = ZoomSdkInitListener(this)

    internal val meetingStatusListener = MeetingStatusListener(this)

    /**
     * Registered by registerCallActionReceiver and unregistered by stopRingAndCancelNotification
     * unless a hangup is being sent.
     */
    private val receiver = HangupReceiver(this)

    /**
     * Removed from the in-meeting service on signOut; leaveMeeting and sendLeaveEvents read its
     * meetingId and names.
     */
    internal val inMeetingServiceListener = ParticipantListener()

    /**
     * Keeps participant screen names by user id, the last user id reported as joining and the
     * meeting number read at the last join event.
     */
    internal inner class ParticipantListener : SimpleInMeetingListener() {
        var lastUserId = -1L
        val participantNames = HashMap<Long, String>()
        var meetingId: String? = null

        // Each call refreshes meetingId, even for a null list. A user without a screen name gets
        // no name entry but still becomes lastUserId, so after a list of ids 3 then 9, lastUserId
        // is 9.
        override fun onMeetingUserJoin(userList: List<Long>?) {
            meetingId = getCurrentMeetingId()?.toString()
            userList?.forEach { userId ->
                val screenName = ZmDefaultConfInst.getBaseDefaultConfInst().getUserById(userId)?.screenName
                if (screenName != null) participantNames[userId] = screenName
                lastUserId = userId
            }
        }

        // Drops only the names; lastUserId may still hold a user who has left.
        override fun onMeetingUserLeave(userList: List<Long>?) {
            userList?.forEach { participantNames.remove(it) }
        }
    }

    /**
     * Null when the SDK has no meeting settings helper.
     */
    val autoConnectVoipOnJoin: Boolean? get() =
        zoomSdk().meetingSettingsHelper?.isAutoConnectVoIPWhenJoinMeetingEnabled
    val turnOffVideoOnJoin: Boolean? get() =
        zoomSdk().meetingSettingsHelper?.isTurnOffMyVideoWhenJoinMeetingEnabled

    /**
     * False, not null, when there is no in-meeting service.
     */
    val isMeetingConnected: Boolean get() = zoomSdk().inMeetingService?.isMeetingConnected ?: false

    fun zoomSdk(): ZoomSDK = zoomSdkLazy.value

    /** Reloads the names of the meeting's participants from the SDK. */
    fun loadHouseZoomContacts() {
        // Clearing first drops users who left without a leave event; feeding the full list through
        // onMeetingUserJoin also refreshes meetingId and sets lastUserId to the last user in it.
        inMeetingServiceListener.participantNames.clear()
        inMeetingServiceListener.onMeetingUserJoin(zoomSdk().inMeetingService?.inMeetingUserList)
    }

    /**
     * Launched on the main thread for the SDK and notification calls, while the timeout log goes
     * to IO for the database. A rejected call never leaves the meeting; otherwise, with two or
     * fewer users, leaveMeeting is asked to end it rather than just leave. The missed-call
     * notification uses the caller's device id, or -162 when that is null, the same id
     * buildMissedCallNotification gives its pending intents.
     */
    fun stopMeeting(
        notificationData: ZoomNotificationData?,
        isTimeout: Boolean = false,
        isRejected: Boolean = false,
        sendHangup: Boolean = false,
        showMissedCall: Boolean = false
    ) {
        launch(Dispatchers.Main) {
            if (isTimeout) withContext(Dispatchers.IO) { logTimeoutCall(notificationData, isOutgoingCall) }
            if (showMissedCall && notificationData != null) {
                notificationManager.notify(
                    notificationData.fromDeviceId ?: -162,
                    buildMissedCallNotification(notificationData, false)
                )
            }
            if (!isRejected && isMeetingConnected) leaveMeeting(getMeetingUserCount() <= 2)
            cleanupOnHangup(sendHangup)
        }
    }

    /**
     * Writes nothing when meetingId is null, the user id cannot be found or the id is not
     * positive; the return inside apply leaves the whole method, not just the block.
     */
    internal fun logJoinCall(meetingId: Long?, deviceId: Int) {
        meetingId ?: return
        val log = CallLog().apply {
            this.meetingId = meetingId
            userId = getLoggedInUserId() ?: return
            this.deviceId = deviceId
            callEventType = CallEventTypes.Join.mask
            callType = (if (isOutgoingCall) CallTypes.Outgoing else CallTypes.Incoming).mask
            viewed = 1
            createdTime = System.currentTimeMillis()
        }
        if (log.meetingId <= 0L) return
        logInfo(ZoomHelper::class.java, "Adding Join call log.", null)
        database.getCallLogDao().insert(log)
    }

    /**
     * Writes one Start row for this device, then one Add row per id in deviceIds, each stamped as
     * it is inserted. If the user id or this device's id is unknown, the return inside the first
     * apply leaves the method, so neither the Start row nor any Add row is written.
     */
    internal fun logStartCall(deviceIds: List<Int>, meetingId: Long) {
        if (meetingId <= 0L) return
        CallLog().apply {
            this.meetingId = meetingId
            userId = getLoggedInUserId() ?: return
            deviceId = getDeviceIdInt() ?: return
            callEventType = CallEventTypes.Start.mask
            callType = CallTypes.Outgoing.mask
            viewed = 1
            createdTime = System.currentTimeMillis()
        }.also {
            logInfo(ZoomHelper::class.java, "Adding Start call log.", null)
            database.getCallLogDao().insert(it)
        }

        if (meetingId <= 0L) return
        CallLog().apply {
            this.meetingId = meetingId
            userId = getLoggedInUserId() ?: return
            callType = CallTypes.Outgoing.mask
            viewed = 1
        }.also {
            logInfo(ZoomHelper::class.java, "Adding Add call log.", null)
            deviceIds.forEach { deviceId ->
                it.deviceId = deviceId
                it.callEventType = CallEventTypes.Add.mask
                it.createdTime = System.currentTimeMillis()
                database.getCallLogDao().insert(it)
            }
        }
    }

    /**
     * Writes nothing without call data, meeting id, user id or device id. The DAO's updateStatus
     * gets the missed call type and meeting id before the Timeout row is inserted, and isOutgoing
     * picks MissedOutgoing or MissedIncoming.
     */
    internal fun logTimeoutCall(notificationData: ZoomNotificationData?, isOutgoing: Boolean) {
        notificationData ?: return
        val log = CallLog().apply {
            meetingId = notificationData.meetingId ?: return
            userId = getLoggedInUserId() ?: return
            deviceId = getDeviceIdInt() ?: return
            callEventType = CallEventTypes.Timeout.mask
            callType = (if (isOutgoing) CallTypes.MissedOutgoing else CallTypes.MissedIncoming).mask
            viewed = 1
            createdTime = System.currentTimeMillis()
        }
        if (log.meetingId <= 0L) return
        logInfo(ZoomHelper::class.java, "Adding Timeout call log.", null)
        database.getCallLogDao().apply {
            updateStatus(log.callType, log.meetingId)
            insert(log)
        }
    }

    /**
     * Fetches only when some token is blank and then checks again, so a failed fetch leaves the
     * old values. Example: zakToken blank, fetch fails, zakToken still blank, result true.
     */
    internal suspend fun areZoomTokensInvalid(): Boolean {
        if (isAnyTokenMissing()) fetchZoomUserTokens()

        return when {
            zoomUserTokens == null -> {
                logInfo(ZoomHelper::class.java, "Zoom tokens are null.", null)
                true
            }

            isAnyTokenMissing() -> {
                logInfo(ZoomHelper::class.java, "Zoom tokens are blank.", null)
                true
            }

            else -> false
        }
    }

    /**
     * Posts only below API 28; from P on it returns at once. Tapping the content reopens
     * CustomMeetingActivity with action RETURN_TO_CONF, the Hangup action broadcasts to the
     * receiver registered just before posting, and the Home action fires an activity intent with a
     * custom action and data URI. The id -161 is the one stopRingAndCancelNotification cancels
     * when no hangup is being sent.
     */
    internal fun showActiveCallNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return

        logInfo(ZoomHelper::class.java, "Displaying Active Call notification.", null)
        createNotificationChannels()

        val context = appContext

        val callViewIntent = Intent(context, CustomMeetingActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            action = "action.RETURN_TO_CONF"
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, and
        // FLAG_IMMUTABLE stops the receiving side from filling in the intent.
        val callViewPendingIntent = PendingIntent.getActivity(
            context, 0, callViewIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notification = NotificationCompat.Builder(
            context,
            ACTIVE_CALL_CHANNEL_ID
        ).apply {
            setSmallIcon(R.drawable.ic_notification)
            color = ContextCompat.getColor(context, R.color.GdPrimaryDarkBlue)
            setVibrate(longArrayOf(0, 0))
            setLights(4, 500, 500)
            setDefaults(Notification.DEFAULT_VIBRATE)
            setDefaults(Notification.DEFAULT_LIGHTS)
            setOngoing(true)
            setAutoCancel(false)
            setWhen(System.currentTimeMillis())
            setContentIntent(callViewPendingIntent)
            setContentTitle("Active Call")

            val hangupIntent = Intent().apply {
                putExtra("hangup", true)
                action = "com.garvira.android.app.eNetMessenger.live_streaming_hangup"
            }

            val hangupPendingIntent = PendingIntent.getBroadcast(
                context, -161, hangupIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            addAction(android.R.color.transparent, "Hangup", hangupPendingIntent)

            val homeIntent = Intent(
                "com.garvira.android.app.eNetMessenger.OPEN_MAIN_ACTIVITY",
                Uri.parse("gd://ebridge")
            ).apply {
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtra("home", true)
            }

            val homePendingIntent = PendingIntent.getActivity(
                context, -161, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            addAction(android.R.color.transparent, "Home", homePendingIntent)
        }

        // Registering before notify gives the Hangup action a receiver as soon as it can be
        // tapped.
        registerCallActionReceiver()
        notificationManager.notify(-161, notification.build())
    }

    /**
     * On a non-success response zoomSettings keeps its value, so on a first call it stays null and
     * initializeSdk gives up.
     */
    private suspend fun fetchZoomSettings() {
        logInfo(ZoomHelper::class.java, "Fetching zoom settings", null)
        val response = settingsRepository.getCachedSettings()

        if (response.status == Resource.Status.SUCCESS) {
            logTrace(javaClass, "Success getting zoom settings", null)
            zoomSettings = response.data?.zoomSettings
        }

        logTrace(javaClass, "Done fetching zoom settings", null)
    }

    /**
     * Builds an HS256 JWT whose appKey and sdkKey claims both hold key, signed with the UTF-8
     * bytes of secret. iat is set 60 seconds in the past, and exp, also sent as tokenExp, follows
     * it: with a clock at 1,000,060 s, iat is 1,000,000 and exp 1,172,800.
     */
    private fun generateJwtToken(key: String, secret: String): String? {
        val iatSeconds = System.currentTimeMillis() / 1000 - 60
        // 48 hours expiry
        val expSeconds = iatSeconds + 48 * 60 * 60

        val jwtBuilder = Jwts.builder()
            .claim("appKey", key)
            .claim("sdkKey", key)
            .claim("iat", iatSeconds)
            .claim("exp", expSeconds)
            .claim("tokenExp", expSeconds)

        val finalToken = jwtBuilder
            .signWith(Keys.hmacShaKeyFor(secret.toByteArray(Charsets.UTF_8)), Jwts.SIG.HS256)
            .header().type("JWT").and().compact()

        val payloadJson =
            "{" +
                    "\"appKey\": \"" + key + "\", " +
                    "\"sdkKey\": \"" + key + "\", " +
                    "\"iat\": " + iatSeconds + ", " +
                    "\"exp\": " + expSeconds + ", " +
                    "\"tokenExp\": " + expSeconds +
                    "}"

        // The returned token is the library-built one; the hand-built copy only feeds the equality
        // log, and a throw anywhere in this block makes the result null.
        return try {
            val headerJson = "{\"alg\": \"HS256\", \"typ\": \"JWT\"}"

            // Generate token manually for debugging (Base64URL without padding and wrapping)
            val encodedHeader = Base64.encodeToString(headerJson.toByteArray(Charset.forName("utf-8")), 11)
            val encodedPayload = Base64.encodeToString(payloadJson.toByteArray(Charset.forName("utf-8")), 11)

            // Generate signature using the provided secret
            val mac = Mac.getInstance("HMACSHA256")
            val secretKey = SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HMACSHA256")
            mac.init(secretKey)
            val signatureBytes = mac.doFinal((encodedHeader + "." + encodedPayload).toByteArray(Charsets.UTF_8))
            val encodedSignature = Base64.encodeToString(signatureBytes, 11)

            val generatedToken = encodedHeader + "." + encodedPayload + "." + encodedSignature
            logDebug(ZoomHelper::class.java, "Token matches genToken: ${finalToken == generatedToken}")
            finalToken
        } catch (e: Throwable) {
            logError(ZoomHelper::class.java, "Failed to generate JWT token for Zoom initialization.", e)
            null
        }
    }

    /**
     * With a destination whose name and device id are both set, the topic is the name followed by
     * the id passed through encodeZeroWidth; sendLeaveEvents runs participant names through
     * decodeZeroWidth to read such ids back. Otherwise a fixed title is used.
     */
    internal fun getMeetingTopic(): String {
        val displayName = pubNubHelper.destination?.displayName
        val deviceId = pubNubHelper.destination?.deviceId
        return if (displayName != null && deviceId != null) displayName + encodeZeroWidth(deviceId)
        else "e-Bridge Call"
    }

    /**
     * Returns the Job so the caller can wait or cancel. Cleanup runs with false whatever
     * sendHangup is, so notifications, receiver, pending ids and isOutgoingCall are always reset;
     * sendHangup only decides whether a connected meeting is left.
     */
    fun hangup(sendHangup: Boolean): Job = launch(Dispatchers.Main) {
        if (sendHangup && isMeetingConnected) leaveMeeting(getMeetingUserCount() <= 2)
        cleanupOnHangup(false)
    }

    /**
     * Returns false and changes nothing when the app is in the background. Otherwise the flag and
     * call data are set before the activity starts, and the Ringing row is written last, on the
     * calling thread.
     */
    fun showIncomingCall(zoomNotificationData: ZoomNotificationData, join: Boolean): Boolean {
        if (!isAppOnForeground(appContext)) return false

        isIncomingCallShown = true
        currentNotificationData = zoomNotificationData

        val intent = Intent(appContext, IncomingCallActivity::class.java).apply {
            if (join) putExtra("EXTRA_JOIN_TYPE", true)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        preLaunchAction?.invoke()

        logInfo(ZoomHelper::class.java, "Joining incoming meeting, starting IncomingCallActivity.", null)
        appContext.startActivity(intent)

        logIncomingCall(zoomNotificationData)
        return true
    }

    /**
     * The launch returns at once, and the outcome arrives through zoomSdkInitListener. Under
     * sdkMutex, concurrent calls run one after another, and a missing setting, key, secret or
     * token ends the attempt without any error.
     */
    fun initializeSdk() {
        launch {
            sdkMutex.withLock {
                if (zoomSdk().isInitialized) return@withLock
                if (zoomSettings == null) fetchZoomSettings()

                val settings = zoomSettings ?: return@withLock
                val jwtToken = generateJwtToken(
                    settings.sdkKey ?: return@withLock,
                    settings.sdkSecret ?: return@withLock
                ) ?: return@withLock

                val initParams = ZoomSDKInitParams().apply {
                    this.jwtToken = jwtToken
                    domain = "zoom.us"
                }

                zoomSdk().initialize(appContext, zoomSdkInitListener, initParams)
            }
        }
    }

    /**
     * Listens again for call messages from PubNub, which signOut stopped. An observer still attached
     * stays as it is: attached anew, it would be given the last call message again.
     */
    fun resetState() = launch {
        // observeForever must be called on the main thread, which the scope's Main dispatcher
        // provides.
        pubNubHelper.zoomNotifications.observeForever(messengerObserver)
    }

    /**
     * The field is cleared only after the callback returns; if the callback throws, it stays set.
     */
    fun invokePendingCallback() {
        pendingCallback?.invoke()
        pendingCallback = null
    }

    /**
     * The wait holds meetingMutex, so concurrent joins take turns. The join goes ahead even if the
     * SDK is still not initialized afterwards, and currentNotificationData is set only after the
     * wait.
     */
    fun joinMeeting(notificationData: ZoomNotificationData?) {
        launch {
            meetingMutex.withLock { makeSureSdkIsInitialized() }
            currentNotificationData = notificationData
            joinMeetingCoroutine(this, notificationData)
        }
    }

    /**
     * Takes the id the listener captured at the last join event and falls back to the SDK's
     * current number. A failed leave is only logged, and the hangup row is written either way.
     * "Stop" goes to meetingEventCallback only for a positive id, and the listener's id is reset
     * so a later leave cannot reuse it.
     */
    fun leaveMeeting(endMeeting: Boolean) {
        val listener = inMeetingServiceListener
        val meetingId = listener.meetingId?.toLongOrNull() ?: getCurrentMeetingId()

        logInfo(ZoomHelper::class.java, "Leaving meeting, meetingId: $meetingId.", null)
        runCatching { zoomSdk().meetingService?.leaveCurrentMeeting(endMeeting) }
            .onFailure { logDebug(ZoomHelper::class.java, "Failed to leave current zoom meeting", it) }

        logHangupCall(meetingId)

        if (meetingId != null && meetingId > 0L) {
            meetingEventCallback?.let {
                it.invoke(isHostAction, "Stop", meetingId.toString(), ArrayList())
                meetingEventCallback = null
            }
        }
        listener.meetingId = null
    }

    /**
     * With two or fewer users, leave events are sent (with a stop if this user is host) and the
     * meeting is ended for everyone; with more, this user only leaves. If no meeting id can be
     * read after leaving, the method returns before preLaunchAction and before the new one-device
     * meeting.
     */
    fun leaveMeetingAndStartNew(deviceId: Int, displayName: String) {
        if (zoomSdk().inMeetingService.inMeetingUserCount <= 2) {
            sendLeaveEvents(zoomSdk().inMeetingService.isMeetingHost)
            zoomSdk().inMeetingService.leaveCurrentMeeting(true)
            val meetingId = getCurrentMeetingId() ?: return
            endMeeting(meetingId, zoomSdk().inMeetingService.isMeetingHost)
        } else {
            zoomSdk().inMeetingService.leaveCurrentMeeting(false)
        }
        preLaunchAction?.invoke()
        launch { startMeeting(displayName, listOf(deviceId)) }
    }

    /**
     * Each pass sleeps first, so even an initialized SDK costs 500 ms. When the SDK is not
     * initialized, the pass launches initializeSdk again; when it is, remaining is set to 0 and
     * the decrement ends the loop. The loop runs at most 20 passes and never throws, so callers
     * check isInitialized themselves.
     */
    suspend fun makeSureSdkIsInitialized() {
        // Poll every 500 ms for up to 10 seconds
        var remaining = 10000
        while (remaining > 0) {
            delay(500L)
            if (zoomSdk().isInitialized) remaining = 0 else initializeSdk()
            remaining -= 500
        }
    }

    /**
     * Does nothing unless the SDK's customized meeting UI is enabled; pendingCallback runs and is
     * cleared just before the activity starts.
     */
    fun openMeetingActivity() {
        logInfo(ZoomHelper::class.java, "Opening Zoom CustomMeetingActivity.", null)
        if (!zoomSdk().meetingSettingsHelper.isCustomizedMeetingUIEnabled) return

        val intent = Intent(appContext, CustomMeetingActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("AUDIO_ONLY_CALL", currentNotificationData?.isAudioCall ?: false)
            if (isOutgoingCall) putExtra("RECIPIENT_NAME", defaultRecipientName)
        }
        invokePendingCallback()
        appContext.startActivity(intent)
    }

    /**
     * Listens for the hangup and reject actions; the hangup action is fired by the active-call
     * notification. A registration failure is logged rather than thrown.
     */
    fun registerCallActionReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("com.garvira.android.app.eNetMessenger.live_streaming_hangup")
            addAction("com.garvira.android.app.eNetMessenger.live_streaming_reject")
        }
        runCatching {
            ContextCompat.registerReceiver(
                appContext,
                receiver,
                intentFilter,
                ContextCompat.RECEIVER_EXPORTED
            )
        }.logFailure(ZoomHelper::class.java)
    }

    /**
     * Example with pending ids [5, 7]: removing 5 cancels notification 5 and keeps summary -163;
     * removing 7 then empties the list, so -163 is cancelled too. Passing -163, which group
     * dismissals carry, clears every pending id at once. The list is saved either way.
     */
    fun removeMissedNotifications(deviceId: Int, closeSystemDialogs: Boolean) {
        logInfo(ZoomHelper::class.java, "Removing missed notifications.", null)
        val liveStreaming = appSettings.liveStreaming
        liveStreaming.pendingIds.removeAll { it == deviceId }
        notificationManager.cancel(deviceId)

        if (liveStreaming.pendingIds.size == 0 || deviceId == -163) {
            liveStreaming.pendingIds.clear()
            notificationManager.cancel(-163)
        }

        liveStreaming.save()

        // From API 31 the platform no longer lets ordinary apps send ACTION_CLOSE_SYSTEM_DIALOGS,
        // so it is sent only below S and only when asked.
        if (!closeSystemDialogs || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return

        appContext.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    /**
     * Sends nothing unless a meeting is connected, deviceIds is not empty and a meeting id is
     * found. The message carries this user's screen name, the ids, the meeting id, the name stored
     * for this meeting in meetingUserNames and isHostAction.
     */
    fun sendCallNotification(deviceIds: List<Int>) {
        val ids = deviceIds.joinToString()
        logInfo(ZoomHelper::class.java, "Sending pubnub notification for the call: $ids", null)

        val inMeetingService = zoomSdk().inMeetingService
        if (inMeetingService != null && inMeetingService.isMeetingConnected) {
            if (deviceIds.isEmpty()) {
                logTrace(ZoomHelper::class.java, "Empty deviceIds list: $ids", null)
                return
            }
            val meetingId = getCurrentMeetingId() ?: return
            val screenName = ZmDefaultConfInst.getBaseDefaultConfInst().myself?.screenName
            pubNubHelper.sendStartZoomMeetingMessage(screenName, deviceIds, meetingId, meetingUserNames[meetingId], isHostAction)
            return
        }
        logTrace(ZoomHelper::class.java, "Meeting is not connected: $ids", null)
    }

    /**
     * Ringing and notifications stop first, then cached settings and tokens are cleared so the
     * next session fetches them again. The observer is handed null and removed, and the LiveData
     * value is set to null so nothing stale waits for the next observer. Failures in those
     * listener steps are swallowed, and cancelChildren stops running work but keeps the scope
     * alive.
     */
    fun signOut() {
        stopRingAndCancelNotification(false)

        zoomSettings = null
        zoomUserTokens = null
        currentNotificationData = null

        try {
            messengerObserver.onChanged(null)
            pubNubHelper.zoomNotifications.removeObserver(messengerObserver)
            pubNubHelper.zoomNotifications.postValue(null)
        } catch (_: Throwable) {
        }

        try {
            zoomSdk().inMeetingService?.removeListener(inMeetingServiceListener)
        } catch (_: Throwable) {
        }

        scope.coroutineContext.cancelChildren()
    }

    /**
     * Returns the Job so the caller can cancel the wait.
     */
    fun startHangupWaitTimer(onTimeout: (() -> Unit)?): Job = launch { awaitCallAnswer(this, onTimeout) }

    /**
     * Does nothing when destination is null or has no display name, or when its device id is not
     * an integer; the Job from startMeeting is discarded.
     */
    fun startInterpreterMeeting(destination: Destination?, callback: () -> Unit) {
        destination?.run {
            val name = displayName ?: return
            val deviceIds = listOf(deviceId?.toIntOrNull() ?: return)
            interpreterCallback = callback
            logInfo(ZoomHelper::class.java, "Starting Interpreter meeting.", null)
            startMeeting(name, deviceIds, defaultRecipientName = "Interpreter")
        }
    }

    /**
     * callMutex serializes the SDK wait and the token check across starts and is released before
     * runStartMeeting. If the SDK is still uninitialized or the tokens are invalid, onFailure runs
     * and the coroutine ends. Otherwise runStartMeeting receives the current pendingCallback and
     * !isEnableVideo.
     */
    fun startMeeting(
        displayName: String?,
        deviceIds: List<Int>,
        smsNumbers: List<String>? = null,
        email: List<String>? = null,
        isEnableVideo: Boolean = false,
        defaultRecipientName: String = "Conference",
        onFailure: (() -> Unit)? = null,
        meetingCallback: ((Boolean, String, String, ArrayList<Int>) -> Unit)? = null
    ): Job {
        return launch {
            callMutex.withLock {
                makeSureSdkIsInitialized()

                if (!zoomSdk().isInitialized || areZoomTokensInvalid()) {
                    onFailure?.invoke()
                    return@launch
                }
            }
            runStartMeeting(
                this, pendingCallback, meetingCallback, !isEnableVideo, defaultRecipientName,
                deviceIds, smsNumbers, email, displayName, onFailure
            )
        }
    }

    /**
     * Ringing and notification -160 always stop. With sendHangup true, the active-call
     * notification and the receiver stay; otherwise both go, and runCatching absorbs the
     * IllegalArgumentException thrown when the receiver is not registered.
     */
    fun stopRingAndCancelNotification(sendHangup: Boolean) {
        logInfo(ZoomHelper::class.java, "Stopping ring and cancelling notification.", null)
        Ring.getInstance().stop()

        notificationManager.cancel(-160)
        if (sendHangup) return

        notificationManager.cancel(-161)

        runCatching { appContext.unregisterReceiver(receiver) }
    }

    /**
     * Same checks as logJoinCall, but it uses this device's id and writes nothing if that id is
     * unknown.
     */
    fun logHangupCall(meetingId: Long?) {
        meetingId ?: return
        val log = CallLog().apply {
            this.meetingId = meetingId
            userId = getLoggedInUserId() ?: return
            deviceId = getDeviceIdInt() ?: return
            callEventType = CallEventTypes.Hangup.mask
            callType = (if (isOutgoingCall) CallTypes.Outgoing else CallTypes.Incoming).mask
            viewed = 1
            createdTime = System.currentTimeMillis()
        }
        if (log.meetingId <= 0L) return
        logInfo(ZoomHelper::class.java, "Adding Hangup call log.", null)
        database.getCallLogDao().insert(log)
    }

    /**
     * Unlike the other logs, it records the caller's device id, fromDeviceId; any missing id or a
     * non-positive meeting id writes nothing.
     */
    fun logIncomingCall(notificationData: ZoomNotificationData) {
        val log = CallLog().apply {
            meetingId = notificationData.meetingId ?: return
            userId = getLoggedInUserId() ?: return
            deviceId = notificationData.fromDeviceId ?: return
            callEventType = CallEventTypes.Ringing.mask
            callType = CallTypes.Incoming.mask
            viewed = 1
            createdTime = System.currentTimeMillis()
        }

        if (log.meetingId <= 0L) return
        logInfo(ZoomHelper::class.java, "Adding Incoming call log.", null)
        database.getCallLogDao().insert(log)
    }

    /**
     * Ids are recorded under callMutex on IO, then the PubNub message is sent from the main
     * thread, where sendCallNotification reads the SDK state.
     */
    fun addToMeeting(deviceIds: List<Int>, newDeviceIds: List<String>) {
        launch(Dispatchers.IO) {
            callMutex.withLock { pendingDeviceIds.addAll(deviceIds) }
            withContext(Dispatchers.Main) { sendCallNotification(deviceIds) }
        }
    }

    /**
     * A null tokens object counts as missing, since each safe call then yields null and null is
     * blank.
     */
    fun isAnyTokenMissing(): Boolean {
        val tokens = zoomUserTokens
        return tokens?.zoomUsername.isNullOrBlank() ||
                tokens?.zakToken.isNullOrBlank() ||
                tokens?.userToken.isNullOrBlank()
    }

    /**
     * Each participant name is decoded twice with decodeZeroWidth and parsed as an integer, and
     * names that give no number are skipped. Leave events go out only when this user is host, and
     * stopMeeting adds one Stop and clears the callback. The listener's names and lastUserId are
     * reset afterwards.
     */
    fun sendLeaveEvents(stopMeeting: Boolean) {
        val listener = inMeetingServiceListener
        val meetingId = listener.meetingId
        val participants = listener.participantNames

        for (entry in participants.entries) {
            val deviceId = decodeZeroWidth(decodeZeroWidth(entry.value))?.toIntOrNull()
            if (zoomSdk().inMeetingService.isMeetingHost && deviceId != null && meetingId != null) {
                meetingEventCallback?.invoke(isHostAction, "Leave", meetingId, arrayListOf(deviceId))
            }
        }

        if (stopMeeting) {
            meetingEventCallback?.invoke(isHostAction, "Stop", meetingId.toString(), ArrayList())
            meetingEventCallback = null
        }
        listener.lastUserId = -1L
        participants.clear()
    }

    /**
     * With sendHangup true, only ringing, the incoming-call flag and the call data are reset;
     * pendingDeviceIds and isOutgoingCall stay as they are. The clear runs in a launched coroutine
     * under callMutex, so it may finish after this method returns.
     */
    fun cleanupOnHangup(sendHangup: Boolean) {
        stopRingAndCancelNotification(sendHangup)

        isIncomingCallShown = false
        currentNotificationData = null

        if (sendHangup) return

        launch { callMutex.withLock { pendingDeviceIds.clear() } }
        isOutgoingCall = false
    }

    /**
     * Strips every Unicode "other" character (\p{C}, control and format characters among them)
     * before a case-insensitive match, so "Alice" followed by format characters matches "alice".
     * Returns false for an empty name or when there is no in-meeting service.
     */
    fun isUserInMeeting(name: String?): Boolean {
        if (name.isNullOrEmpty()) return false
        val userIds = zoomSdk().inMeetingService?.inMeetingUserList ?: return false
        for (userId in userIds) {
            val user = ZmDefaultConfInst.getBaseDefaultConfInst().getUserById(userId) ?: continue
            val screenName = user.screenName ?: continue
            // Ignore invisible control characters in the screen name
            if (screenName.replace(Regex("\\p{C}"), "").equals(name, ignoreCase = true)) return true
        }
        return false
    }

    /**
     * Groups exist only from API 28 and channels only from API 26. Each is created only when
     * missing, so repeat calls leave existing channels as they are, and an app cannot change a
     * channel's settings after creation anyway.
     */
    internal fun createNotificationChannels() {
        val buildSdk = Build.VERSION.SDK_INT
        val manager = notificationManager

        if (buildSdk >= Build.VERSION_CODES.P && manager.getNotificationChannelGroup(LIVE_STREAMING_GROUP_ID) == null) {
            manager.createNotificationChannelGroup(
                NotificationChannelGroup(LIVE_STREAMING_GROUP_ID, LIVE_STREAMING_GROUP_NAME)
            )
        }

        if (buildSdk < Build.VERSION_CODES.O) return

        if (buildSdk >= Build.VERSION_CODES.P && manager.getNotificationChannelGroup(LIVE_STREAMING_GROUP_ID) == null) {
            manager.createNotificationChannelGroup(
                NotificationChannelGroup(LIVE_STREAMING_GROUP_ID, LIVE_STREAMING_GROUP_NAME)
            )
        }

        if (manager.getNotificationChannel(ACTIVE_CALL_CHANNEL_ID) == null) {
            val activeCallChannel = NotificationChannel(
                ACTIVE_CALL_CHANNEL_ID, ACTIVE_CALL_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH
            )
            activeCallChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            activeCallChannel.enableLights(true)
            activeCallChannel.enableVibration(true)
            if (buildSdk >= Build.VERSION_CODES.P) activeCallChannel.group = LIVE_STREAMING_GROUP_ID
            activeCallChannel.setSound(
                Settings.System.DEFAULT_NOTIFICATION_URI,
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .build()
            )
            manager.createNotificationChannel(activeCallChannel)
        }

        if (manager.getNotificationChannel(MISSED_CALL_CHANNEL_ID) == null) {
            val missedCallChannel = NotificationChannel(
                MISSED_CALL_CHANNEL_ID, MISSED_CALL_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH
            )
            missedCallChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            missedCallChannel.enableLights(true)
            missedCallChannel.enableVibration(true)
            if (buildSdk >= Build.VERSION_CODES.P) missedCallChannel.group = LIVE_STREAMING_GROUP_ID
            missedCallChannel.setSound(
                Settings.System.DEFAULT_NOTIFICATION_URI,
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .build()
            )
            manager.createNotificationChannel(missedCallChannel)
        }

        // Remove channels that are no longer used
        arrayListOf("NOTIFICATION_0001_LIVE_STREAMING").forEach {
            val channelId = "com.garvira.android.app.eNetMessenger.$it"
            if (manager.getNotificationChannel(channelId) != null) manager.deleteNotificationChannel(channelId)
        }
    }

    /**
     * The leave is requested at once; an IO coroutine then polls every 500 ms, with no time limit,
     * until the meeting is disconnected before calling joinMeeting, and isJoiningNewMeeting marks
     * that wait.
     */
    fun endExistingAndJoinNewMeeting(notificationData: ZoomNotificationData) {
        logInfo(ZoomHelper::class.java, "Ending existing meeting and joining new meeting.", null)
        isJoiningNewMeeting = true
        leaveMeeting(getMeetingUserCount() <= 2)
        launch(Dispatchers.IO) {
            while (isMeetingConnected) delay(500L)
            isJoiningNewMeeting = false
            joinMeeting(notificationData)
        }
    }

    /**
     * For the host, pendingDeviceIds is cleared under callMutex before the three-argument
     * endMeeting runs on IO with this helper.
     */
    fun endMeeting(meetingId: Long, isHost: Boolean) {
        launch(Dispatchers.IO) {
            callMutex.withLock { if (isHost) pendingDeviceIds.clear() }
            endMeeting(meetingId, isHost, this@ZoomHelper)
        }
    }

    /**
     * On a non-success response zoomUserTokens keeps its previous value.
     */
    suspend fun fetchZoomUserTokens() {
        logInfo(ZoomHelper::class.java, "Fetching zoom user tokens", null)
        val response = zoomRepository.getUserTokens()

        if (response.status == Resource.Status.SUCCESS) {
            logTrace(javaClass, "Success getting zoom user tokens", null)
            zoomUserTokens = response.data
        }

        logTrace(javaClass, "Done fetching zoom user tokens", null)
    }

    /**
     * Returns a copy of every destination when not connected, and an empty list when connected but
     * the user list is missing. Matching is exact and case-sensitive on displayName, unlike
     * isUserInMeeting: "Bob" is kept when the screen name is "bob".
     */
    fun filterDestinationsNotInMeeting(destinations: List<Destination>): ArrayList<Destination> {
        if (!isMeetingConnected) return ArrayList(destinations)
        if (destinations.isEmpty()) return ArrayList()

        val result = ArrayList<Destination>()
        val userIds = zoomSdk().inMeetingService?.inMeetingUserList ?: return ArrayList()

        val screenNames = ArrayList<String>()
        for (userId in userIds) {
            val screenName = ZmDefaultConfInst.getBaseDefaultConfInst().getUserById(userId)?.screenName
            if (screenName != null) screenNames.add(screenName)
        }
        for (destination in destinations) {
            if (!screenNames.contains(destination.displayName)) result.add(destination)
        }
        return result
    }

    /**
     * Builds without posting; the caller notifies. Both pending intents use the notification id as
     * request code, so each caller's intents stay separate and FLAG_UPDATE_CURRENT refreshes only
     * that caller's extras. A group summary gets an inbox style and a dismiss intent carrying
     * -163, which removeMissedNotifications treats as clear-all. A non-group build adds the id to
     * the saved pending list even if the notification is never posted.
     */
    fun buildMissedCallNotification(data: ZoomNotificationData, isGroup: Boolean): Notification {
        val currentContext = appContext

        val displayName = if (data.fromDisplayName.isNullOrBlank()) "Missed e-Bridge call"
        else "Missed e-Bridge call from " + data.fromDisplayName

        val notificationId = data.fromDeviceId ?: -162
        val dismissIntent = Intent(currentContext, BroadcastManager::class.java).apply {
            putExtra("deviceId", if (isGroup) -163 else data.fromDeviceId)
            putExtra("deviceName", data.loggedInUserDestination?.displayName)
            putExtra("loggedInDeviceName", data.loggedInUserDestination?.deviceId)
            putExtra("meetingId", data.meetingId)
            action = "com.garvira.android.app.eNetMessenger.live_streaming_dismiss"
            flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        }
        val dismissPendingIntent = PendingIntent.getBroadcast(
            currentContext, notificationId, dismissIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(
            currentContext,
            MISSED_CALL_CHANNEL_ID
        )
            .apply {
                setSmallIcon(R.drawable.ic_notification)
                color = ContextCompat.getColor(currentContext, R.color.GdPrimaryDarkBlue)
                setVibrate(longArrayOf(0, 0))
                setLights(4, 500, 500)
                setDefaults(Notification.DEFAULT_VIBRATE)
                setDefaults(Notification.DEFAULT_LIGHTS)
                setOngoing(false)
                setAutoCancel(true)
                setGroup("gd_group_key_zoom_miss_call")
                setWhen(System.currentTimeMillis())
                setDeleteIntent(dismissPendingIntent)
                setContentTitle(displayName)

                if (isGroup) {
                    setGroupSummary(true)
                    setStyle(NotificationCompat.InboxStyle().setBigContentTitle("e-Bridge"))
                }

                val callbackIntent = runCatching { Intent(currentContext, MainActivity::class.java) }.getOrNull()
                callbackIntent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                callbackIntent?.putExtra("deviceId", data.fromDeviceId)
                callbackIntent?.putExtra("deviceName", data.loggedInUserDestination?.displayName)
                callbackIntent?.putExtra("fromDeviceName", data.fromDisplayName)
                callbackIntent?.putExtra("loggedInDeviceName", data.loggedInUserDestination?.deviceId)
                callbackIntent?.putExtra("meetingId", data.meetingId)
                callbackIntent?.action = "com.garvira.android.app.eNetMessenger.live_streaming_callback"
                val callbackPendingIntent = callbackIntent?.let {
                    PendingIntent.getActivity(
                        currentContext, notificationId, it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }
                addAction(android.R.color.transparent, "Call back", callbackPendingIntent)

                if (!isGroup) appSettings.liveStreaming.apply {
                    pendingIds.add(notificationId)
                    save()
                }
            }
            .build()
    }

    /**
     * Null without a destination or when its device id is not an integer.
     */
    fun getDeviceIdInt(): Int? = pubNubHelper.destination?.deviceId?.toIntOrNull()

    /**
     * Uses the cached user id when it is set and non-zero; otherwise loads the current user from
     * the database and stores its id on the destination. With no destination, the safe-call
     * assignment is skipped, right side included, and null is returned; a stored 0 also gives
     * null.
     */
    fun getLoggedInUserId(): Long? {
        val currentUserId = pubNubHelper.destination?.userId
        if (currentUserId != null && currentUserId != 0L) return pubNubHelper.destination?.userId

        pubNubHelper.destination?.userId = database.getUserDao().getCurrent()?.id

        if (pubNubHelper.destination?.userId == 0L) return null

        return pubNubHelper.destination?.userId
    }

    /**
     * Prefers the RTC meeting number and falls back to the in-meeting number when that is null or
     * 0; the fallback may itself be 0 or null.
     */
    fun getCurrentMeetingId(): Long? {
        var meetingId: Long? = zoomSdk().meetingService?.currentRtcMeetingNumber
        if (meetingId == null || meetingId == 0L) {
            meetingId = zoomSdk().inMeetingService?.currentMeetingNumber
        }
        return meetingId
    }

    /**
     * 0 when there is no in-meeting service, so the callers' "two or fewer" checks then choose to
     * end the meeting.
     */
    fun getMeetingUserCount(): Int = zoomSdk().inMeetingService?.inMeetingUserCount ?: 0

    companion object {
        private const val LIVE_STREAMING_GROUP_ID = "com.garvira.android.app.eNetMessenger.LIVE_STREAMING_GROUP"
        private const val LIVE_STREAMING_GROUP_NAME = "Live Streaming"
        internal const val ACTIVE_CALL_CHANNEL_ID =
            "com.garvira.android.app.eNetMessenger.NOTIFICATION_0002_LIVE_STREAMING"
        private const val ACTIVE_CALL_CHANNEL_NAME = "Active Call"
        private const val MISSED_CALL_CHANNEL_ID =
            "com.garvira.android.app.eNetMessenger.NOTIFICATION_0003_LIVE_STREAMING_MISSED_CALL"
        private const val MISSED_CALL_CHANNEL_NAME = "Missed Call"
        /**
         * 60 000 ms is one minute.
         */
        internal const val HANGUP_WAIT_TIME_MS = 60_000L
    }
}
