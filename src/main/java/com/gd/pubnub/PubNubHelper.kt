/*
 * Connects the app to PubNub for real-time messages and push registration, and publishes meeting,
 * busy/reject and alert messages to other devices. initialize needs a destination with a device id
 * and a complete key set from the settings repository; it then builds a client, subscribes to
 * broadcast, organization, facility, device and voip channels and registers those channels for FCM
 * push. Incoming messages are ignored while the app is in the background; otherwise their push
 * data section is parsed into a NotificationData subtype and posted on a SingleLiveEvent stream.
 * Outgoing messages are published once per target device, with APNs and FCM payload shapes chosen
 * by the isNewKeySet and isV1Fcm settings. signOut removes push registrations and tears the client
 * down, and updateCredentials runs signOut and then initialize.
 */
package com.gd.pubnub

import android.content.Context
import com.gd.model.ebridge.settings.PubNubSettings
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.model.entity.Destination
import com.gd.model.helper.JsonHelper
import com.gd.model.notification.HandleAlert
import com.gd.model.notification.NotificationData
import com.gd.model.notification.ReloginUser
import com.gd.model.notification.UpdateCachedData
import com.gd.model.notification.UploadLogsNotificationData
import com.gd.model.workflow.CaseNotificationData
import com.gd.repository.ebridgeservice.SettingsRepository
import com.gd.repository.utils.Resource
import com.gd.utils.SingleLiveEvent
import com.gd.utils.extension.isAppOnForeground
import com.gd.utils.logDebug
import com.gd.utils.logFailure
import com.gd.utils.logInfo
import com.gd.utils.logTraceWithDefaults
import com.gd.utils.sharedpreferences.AppSettings
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNHeartbeatNotificationOptions
import com.pubnub.api.enums.PNPushType
import com.pubnub.api.enums.PNReconnectionPolicy
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import io.sentry.Sentry
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.logging.HttpLoggingInterceptor
import org.slf4j.LoggerFactory

/**
 * Acts as a CoroutineScope by delegating to a private scope, so every launch inside the class
 * shares one SupervisorJob and a failing job does not cancel its siblings; the public methods move
 * their own work onto Dispatchers.IO.
 */
class PubNubHelper(
    private val settingsRepository: SettingsRepository,
    private val appSettings: AppSettings,
    private val context: Context
) : CoroutineScope {

    /**
     * The helpers here take the PubNubHelper instance as a parameter and read or write its private
     * state directly.
     */
    companion object {

        /**
         * Builds one data map and publishes it to every other target device; it returns without
         * sending when there is no destination or its device id is not an integer string.
         */
        private fun sendZoomMeetingMessage(
            helper: PubNubHelper,
            callerName: String?,
            meetingId: Long,
            deviceIds: List<Number>, type: String,
            meetingPassword: String?,
            isAudioCall: Boolean?
        ) {
            logInfo(PubNubHelper::class.java, "Generating request to for $type")

            if (helper.destination == null) {
                return
            }

            val currentDeviceId = helper.destination?.deviceId
            if (currentDeviceId == null) {
                return
            }

            // Device ids are stored as strings: "42" becomes 42, while "abc" makes toIntOrNull
            // return null and nothing is sent.
            val fromDeviceId = currentDeviceId.toIntOrNull() ?: return

            val messageText: String
            // Only the join type gets conference wording; any other type gets incoming-call
            // wording, for example a blank callerName gives "Incoming call".
            if (type == "JoinZoomVideoCall") {
                messageText = if (!callerName.isNullOrBlank()) {
                    "Join conference call with:\n$callerName"
                } else {
                    "Join conference call"
                }
            } else {
                messageText = if (!callerName.isNullOrBlank()) {
                    "Incoming call from $callerName"
                } else {
                    "Incoming call"
                }
            }

            logInfo(PubNubHelper::class.java, "Generating data to $type")
            val messages = HashMap<String, Any?>()

            messages["type"] = type
            messages["fromDeviceId"] = fromDeviceId
            messages["meetingId"] = meetingId
            messages["messageId"] = generateMessageId()
            messages["notificationText"] = messageText
            // A null isAudioCall is sent as false, so receivers always get a boolean.
            messages["isAudioCall"] = isAudioCall ?: false

            // The password key is left out completely when the password is null or blank, rather
            // than being sent empty.
            if (!meetingPassword.isNullOrBlank()) {
                messages["meetingPassword"] = meetingPassword
            }

            logInfo(PubNubHelper::class.java, "Sending $type request")

            // Only the start type uses voip mode, which picks the voip channel and the voip APNs
            // push type.
            var voipMode = false
            if (type == "StartZoomVideoCall") {
                voipMode = true
            }

            // The sender is skipped by comparing toInt() values, and distinct() drops repeats; for
            // example [3, 5, 3] with sender 5 publishes once, to device 3. When the client is
            // null, that device is skipped.
            deviceIds.filter { it.toInt() != fromDeviceId }.distinct().forEach { currentId ->
                val publishNotification = helper.pubNub?.publish() ?: return@forEach
                val pushMessage = HashMap<String, Any?>()
                pushMessage["data"] = messages

                // Same device channel pattern that initialize subscribes to; with the new key set,
                // voip messages go to the device's voip channel instead.
                var channel = "${helper.serverName}.device.${currentId.toInt()}"
                if (voipMode && helper.pubNubSettings?.isNewKeySet == true) {
                    channel = "${helper.serverName}.voip.${currentId.toInt()}"
                }

                // With the new key set the APNs part includes a topic and a pn_push target list;
                // otherwise an aps map without topic or targets is built inline.
                if (helper.pubNubSettings?.isNewKeySet == true) {
                    pushMessage["pn_apns"] = buildApnsPayload(
                        helper = helper,
                        alert = messageText,
                        data = messages,
                        isVoip = voipMode
                    )
                } else {
                    val pnApns = HashMap<String, Any?>()
                    val applePayload = HashMap<String, Any?>()

                    applePayload["alert"] = messageText
                    applePayload["apns-expiration"] = 0
                    applePayload["apns-priority"] = 10
                    applePayload["apns-push-type"] = if (voipMode) "voip" else "alert"
                    applePayload["content-available"] = 0
                    applePayload["sound"] = "alertebridge.caf"
                    applePayload["data"] = messages

                    pnApns["aps"] = applePayload
                    pushMessage["pn_apns"] = pnApns
                }

                // isV1Fcm selects the FCM v1 shape with string-only data; otherwise the legacy
                // pn_gcm map carries the raw data map.
                if (helper.pubNubSettings?.isV1Fcm == true) {
                    pushMessage["pn_fcm"] = buildFcmPayload(messages)
                } else {
                    val pnGcm = buildGcmPayload()
                    pnGcm["data"] = messages

                    pushMessage["pn_gcm"] = pnGcm
                }

                // Push debugging is requested only when trace logging is enabled for the logger
                // named after the map's class.
                if (LoggerFactory.getLogger(pushMessage::class.java).isTraceEnabled) {
                    pushMessage["pn_debug"] = true
                }

                // shouldStore(false) keeps the message out of channel history; the result is only
                // logged and a failed publish is not retried.
                publishNotification.message(pushMessage)
                    .shouldStore(false)
                    .channel(channel)
                    .usePOST(true)
                    .async { _, status -> logPublishStatus(status) }
            }
        }

        /**
         * Each teardown step runs in its own runCatching, so an exception in one step does not
         * skip the later ones. The listener is removed before disconnecting, so the old client
         * reports no further statuses.
         */
        fun destroyPubNub(helper: PubNubHelper) {
            runCatching {
                helper.pubNub?.unsubscribeAll()
            }
            runCatching {
                helper.pubNub?.removeListener(helper.subscribeCallback)
            }
            runCatching {
                helper.pubNub?.disconnect()
            }
            runCatching {
                helper.pubNub?.forceDestroy()
            }
            // Clearing destination means the next initialize never takes its same-device reconnect
            // shortcut.
            helper.destination = null
            helper.pubNub = null
        }

        /**
         *
         * This map will be used for FCM v1
         * */
        private fun buildFcmPayload(data: HashMap<String, Any?>): HashMap<String, Any?> {
            // Every value is converted with toString because FCM v1 data values must be strings;
            // for example meetingId 123L becomes "123", false becomes "false" and a null value
            // becomes "null".
            val fcm = HashMap<String, Any?>();

            val android = HashMap<String, Any?>();
            val dataMap = data.mapValues {
                it.value.toString()
            };
            android["data"] = dataMap;
            android["priority"] = "high";
            android["ttl"] = "0s";

            fcm["android"] = android

            return fcm
        }

        /**
         * Returns a random UUID in upper case; Locale.ROOT keeps the letters A–F from being
         * changed by locale-specific case rules.
         */
        fun generateMessageId(): String {
            val uuid = UUID.randomUUID().toString()
            return uuid.uppercase(Locale.ROOT)
        }

        /**
         * Background pushes set content-available to 1 and carry no alert or sound; other pushes
         * carry the alert when it is non-null, a sound and content-available 0, with the push type
         * voip or alert. The same topic appears in both the aps map and the pn_push target.
         */
        fun buildApnsPayload(
            helper: PubNubHelper,
            alert: String? = null,
            data: HashMap<String, Any?>,
            isVoip: Boolean = false,
            isBackground: Boolean = false
        ): HashMap<String, Any?> {
            val pnApns = HashMap<String, Any?>()

            val applePayload = HashMap<String, Any?>()

            if (isBackground) {
                applePayload["apns-priority"] = 5
                applePayload["apns-push-type"] = "background"
                applePayload["content-available"] = 1
            } else {
                alert?.let {
                    applePayload["alert"] = it
                }
                applePayload["apns-push-type"] = if (isVoip) {
                    "voip"
                } else {
                    "alert"
                }

                applePayload["content-available"] = 0
                applePayload["sound"] = "alertebridge.caf"
            }

            applePayload["apns-expiration"] = 0
            applePayload["apns-priority"] = 10

            // A separate topic is used for voip pushes, and it must match the one in the pn_push
            // target below.
            val appleTopic =
                if (isVoip) "TEAM_ID.com.example.messenger.voip"
                else "TEAM_ID.com.example.messenger"

            applePayload["apns-topic"] = appleTopic
            applePayload["data"] = data

            pnApns["aps"] = applePayload

            // The pn_push block gives PubNub's APNs2 routing: the push type, the production
            // environment and the topic to deliver under.
            val pnPush = HashMap<String, Any?>()

            pnPush["version"] = "v2"

            if (isBackground) {
                pnPush["push_type"] = "background"
            } else {
                pnPush["push_type"] = if (isVoip) "voip" else "alert"
            }

            val pnPushTarget = HashMap<String, Any?>()

            pnPushTarget["environment"] = "production"
            pnPushTarget["topic"] = appleTopic

            pnPush["targets"] = listOf(pnPushTarget)

            pnApns["pn_push"] = listOf(pnPush)

            return pnApns
        }

        /**
         * Returns a new map on each call because callers add their own data entry to it.
         */
        private fun buildGcmPayload(): HashMap<String, Any?> {
            val pnGcm = HashMap<String, Any?>()

            pnGcm["priority"] = "high"
            pnGcm["ttl"] = "0"

            return pnGcm
        }

        /**
         * Success is logged as a line; on failure the details go through logErrorStatus.
         */
        internal fun logPublishStatus(status: PNStatus) {
            if (!status.isError) {
                logInfo(PubNubHelper::class.java, "Successfully send pubNub notification")
            } else {
                logInfo(PubNubHelper::class.java, "Fail to send pubNub notification")
                logErrorStatus(status)
            }
        }

        /**
         * Logs only error statuses that have non-blank information: a trace entry with the status
         * and its throwable, followed by the information text.
         */
        @JvmStatic
        fun logErrorStatus(status: PNStatus, prefixInfo: String? = null) {
            if (status.isError) {
                val errorInfo = status.errorData?.information
                if (!errorInfo.isNullOrBlank()) {
                    logTraceWithDefaults(PubNubHelper::class.java, "$prefixInfo - $status", status.errorData?.throwable)
                    logInfo(PubNubHelper::class.java, "$errorInfo")
                }
            }
        }

        /**
         * Reads the repository's cached settings and replaces pubNubSettings only on SUCCESS with
         * non-null PubNub settings; any other result keeps the current value.
         */
        private suspend fun fetchZoomSettings(helper: PubNubHelper) {
            logInfo(PubNubHelper::class.java, "Fetching SDK credentials from server.")
            val result = helper.settingsRepository.getCachedSettings()
            val pubNubSettings = result.data?.pubNubSettings
            if (result.status == Resource.Status.SUCCESS && pubNubSettings != null) {
                helper.pubNubSettings = pubNubSettings
            }
        }

        /**
         * Valid only when the settings exist and the subscribe key, secret and publish key are all
         * non-blank.
         */
        private fun areCredentialsValid(helper: PubNubHelper): Boolean {
            return !(helper.pubNubSettings == null ||
                    helper.pubNubSettings?.sdkSubscribeKey.isNullOrBlank() ||
                    helper.pubNubSettings?.sdkSecret.isNullOrBlank() ||
                    helper.pubNubSettings?.sdkPublishKey.isNullOrBlank())
        }
    }

    /**
     * Replaced by initialize and set to null by destroyPubNub, so every use goes through a safe
     * call.
     */
    var pubNub: PubNub? = null

    /**
     * Environment name from the factory settings; it is the prefix of the user id and of every
     * channel name.
     */
    private var serverName: String? = null
    /**
     * Destination the client was set up for; initialize compares its device id to decide between
     * reconnecting and a full rebuild.
     */
    var destination: Destination? = null
    /**
     * Set true by connected or reconnected statuses and false after an error; initialize
     * reconnects only when it is false.
     */
    private var connected = false
    private var pubNubSettings: PubNubSettings? = null

    /**
     * The message handler posts parsed payloads here, except meeting data and case data, which go
     * to their own streams.
     */
    val notifications = SingleLiveEvent<NotificationData?>()
    val zoomNotifications = SingleLiveEvent<ZoomNotificationData?>()
    val caseNotifications = SingleLiveEvent<CaseNotificationData?>()
    /**
     * signOut posts null here so that observers can clear their state.
     */
    val clearEvents = SingleLiveEvent<Any?>()

    /**
     * Uses the main dispatcher by default; the SupervisorJob keeps one failed child from
     * cancelling the rest.
     */
    private val scope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + CoroutineName("PubNubHelper")
    )

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Records the channels initialize subscribed to, so that signOut can remove push registrations
     * from exactly those channels.
     */
    private var subscribedChannels = ArrayList<String>()

    /**
     * Only message and status act on events; the other callbacks just log what arrived.
     */
    private val subscribeCallback = object : SubscribeCallback() {

        override fun channel(pubnub: PubNub, pnChannelMetadataResult: PNChannelMetadataResult) {
            logDebug(javaClass, "PubNub channel: $pnChannelMetadataResult")
        }

        override fun file(pubnub: PubNub, pnFileEventResult: PNFileEventResult) {
            logDebug(javaClass, "PubNub file: $pnFileEventResult")
        }

        override fun message(pubnub: PubNub, result: PNMessageResult) {
            logInfo(javaClass, "Received pubNub message")
            logDebug(javaClass, "PubNub Message: $result")

            // In the background the message is dropped and the system push delivered through FCM
            // is left to show it.
            if (isAppOnForeground(context) == false) {
                logInfo(javaClass, "Main activity not running or in background letting FCM handle the push")
                return
            }

            // All parsing runs inside runCatching with logFailure, so a malformed payload is
            // logged instead of throwing into the SDK callback.
            runCatching {
                var messageText: String? = null
                runCatching {
                    val text = result.message.toString()
                    messageText = text
                    logDebug(javaClass, text)
                }
                // The breadcrumb trail is reset to hold only this message's text, or an empty
                // string when toString failed.
                Sentry.clearBreadcrumbs()
                Sentry.addBreadcrumb(messageText ?: "")
                // The payload lives under the legacy GCM key or, failing that, under the FCM v1 key
                val pnGcm = runCatching {
                    // Each lookup runs in its own runCatching, so a missing key, which makes
                    // asJsonObject fail, yields null instead of an exception; a message with only
                    // pn_fcm fails the first path and uses the second.
                    result.message.asJsonObject["pn_gcm"]
                        .asJsonObject["data"]
                }.getOrNull() ?: runCatching {
                    result.message.asJsonObject["pn_fcm"]
                        .asJsonObject["android"]
                        .asJsonObject["data"]
                }.getOrNull()
                // The routing below depends on the runtime subtype this Gson instance produces;
                // when both lookups gave null, fromJson returns null and the else branch posts
                // nothing.
                val data = JsonHelper.pubNubNotificationGson().fromJson(
                    pnGcm, NotificationData::class.java
                )
                // Posting runs on the main dispatcher, separate from the SDK callback thread.
                this@PubNubHelper.launch(Dispatchers.Main) {
                    when (data) {
                        is ZoomNotificationData -> {
                            // The destination current at posting time is attached, so observers
                            // know which logged-in device received the call.
                            data.loggedInUserDestination = destination
                            zoomNotifications.postValue(data)
                        }

                        is CaseNotificationData -> {
                            // Case data has its own stream; every other recognised or non-null
                            // result goes to notifications.
                            caseNotifications.postValue(data)
                        }

                        is UploadLogsNotificationData -> {
                            notifications.postValue(data)
                        }

                        is UpdateCachedData -> {
                            notifications.postValue(data)
                        }

                        is ReloginUser -> {
                            notifications.postValue(data)
                        }

                        is HandleAlert -> {
                            notifications.postValue(data)
                        }

                        else -> data?.let {
                            notifications.postValue(it)
                        }
                    }
                }
            }.logFailure(javaClass)
        }

        override fun membership(pubnub: PubNub, pnMembershipResult: PNMembershipResult) {
            logDebug(javaClass, "PubNub membership: $pnMembershipResult")
        }

        override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {
            logDebug(javaClass, "PubNub message action: $pnMessageActionResult")
        }

        override fun presence(pubnub: PubNub, presence: PNPresenceEventResult) {
            logDebug(javaClass, "PubNub Presence: $presence")
        }

        override fun signal(pubnub: PubNub, pnSignalResult: PNSignalResult) {
            logDebug(javaClass, "PubNub signal: $pnSignalResult")
        }

        // On an error, a client that was connected is asked to reconnect and marked disconnected,
        // while errors during an existing disconnect are only logged. Only connected and
        // reconnected categories set the flag; other successful statuses leave it unchanged.
        override fun status(pubnub: PubNub, status: PNStatus) {
            logDebug(javaClass, "PubNub status changed statusCode: ${status.statusCode}")
            logDebug(javaClass, "PubNub Status: $status")

            if (status.isError) {
                logErrorStatus(status)
                if (connected) {
                    pubNub?.reconnect()
                    connected = false
                    logDebug(javaClass, "PubNub disconnected")
                }
            } else {
                if (status.category == PNStatusCategory.PNConnectedCategory ||
                    status.category == PNStatusCategory.PNReconnectedCategory
                ) {
                    connected = true
                    logDebug(
                        javaClass,
                        "PubNub connected: ${destination?.deviceId}",
                    )
                }
            }
        }

        override fun uuid(pubnub: PubNub, pnUUIDMetadataResult: PNUUIDMetadataResult) {
            logDebug(javaClass, "PubNub uuid: $pnUUIDMetadataResult")
        }
    }

    /**
     * Returns the launched Job. It ignores a null destination or a blank device id, and only
     * reconnects when the device id matches the current destination. Otherwise it makes sure the
     * credentials are valid and then rebuilds the client from scratch.
     */
    fun initialize(destination: Destination?) = launch(Dispatchers.IO) {
        if (destination == null) {
            return@launch
        }

        if (destination.deviceId.isNullOrBlank()) {
            return@launch
        }

        if (destination.deviceId == this@PubNubHelper.destination?.deviceId) {
            logInfo(javaClass, "Reconnecting pubNub")

            // An already connected client is left alone, so repeated calls for the same device do
            // not force a reconnect.
            if (!connected) {
                pubNub?.reconnect()
            }

            return@launch
        }

        val deviceId = destination.deviceId ?: return@launch

        // Settings are fetched at most once per call, and only when the current ones are
        // incomplete.
        if (!areCredentialsValid(this@PubNubHelper)) {
            fetchZoomSettings(this@PubNubHelper)
        }

        // will try again to fetch the credentials, if it failed to fetch the credentials, it won't continue
        if (!areCredentialsValid(this@PubNubHelper)) {
            return@launch
        }

        // The old client is torn down first; destroyPubNub also nulls destination, so the new
        // destination must be assigned after this call.
        destroyPubNub(this@PubNubHelper)

        this@PubNubHelper.destination = destination

        serverName = appSettings.factorySettings.getEnvironment()
        logInfo(javaClass, "Server name: $serverName")

        // The user id combines the environment and the device id; for example environment "prod"
        // and device "42" give "e-bridge-android.prod.42".
        val config = PNConfiguration(UserId("e-bridge-android.$serverName.$deviceId"))
        config.setSubscribeKey(pubNubSettings?.sdkSubscribeKey)
        config.setPublishKey(pubNubSettings?.sdkPublishKey)
        // A custom origin is set only when one is configured; otherwise the SDK keeps its default
        // host.
        if (pubNubSettings?.pubnubOriginName.isNullOrBlank().not()) {
            config.setOrigin(pubNubSettings?.pubnubOriginName)
        }
        // Presence timeout is 120 seconds, and dropped connections are retried with the linear
        // reconnection policy.
        config.setPresenceTimeout(120)
        config.setReconnectionPolicy(PNReconnectionPolicy.LINEAR)

        // HTTP logging is attached only when debug logging is enabled for the configuration class.
        if (LoggerFactory.getLogger(PNConfiguration::class.java).isDebugEnabled) {
            // The buffer is captured by the interceptor and replaced after each "END HTTP" line,
            // so that the lines of one exchange, such as request, response and end marker, come
            // out as a single debug entry.
            var stringBuffer = StringBuffer()
            config.setHttpLoggingInterceptor(HttpLoggingInterceptor(object: HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    if (LoggerFactory.getLogger(javaClass).isDebugEnabled) {
                        runCatching {
                            // Collect the lines of one HTTP exchange and log them together
                            if (message.contains("END HTTP")) {
                                stringBuffer.append(message)
                                logDebug(javaClass, stringBuffer.toString())
                                stringBuffer = StringBuffer()
                            } else {
                                stringBuffer.append(message).append("\n")
                            }
                        }
                    }
                }
            }))
        }
        // At trace level, heartbeat status notifications are turned off.
        if (LoggerFactory.getLogger(PNConfiguration::class.java).isTraceEnabled) {
            config.setHeartbeatNotificationOptions(PNHeartbeatNotificationOptions.NONE)
        }

        pubNub = PubNub(config)
        // The BODY level is applied after construction; the safe calls make this a no-op when no
        // interceptor was configured.
        pubNub?.configuration?.httpLoggingInterceptor?.level = HttpLoggingInterceptor.Level.BODY
        // The listener is added before subscribing, so the first connected status is seen and sets
        // connected.
        pubNub?.addListener(subscribeCallback)

        // Five channels: environment-wide, organization, facility, and the device's regular and
        // voip channels; the send methods publish to the same device and voip channel names.
        val channels = listOf(
            "$serverName.broadcast",
            "$serverName.organization.${destination.organizationId}",
            "$serverName.facility.${destination.facilityId}",
            "$serverName.device.$deviceId",
            "$serverName.voip.$deviceId"
        )

        // The list is replaced rather than appended to, so signOut removes push registrations only
        // from the current channels.
        subscribedChannels.clear()
        subscribedChannels.addAll(channels)

        // The subscription starts at once; the FCM push registration uses the stored registration
        // id, and its result is only logged.
        pubNub?.run {
            subscribe()
                .channels(channels)
                .execute()
            addPushNotificationsOnChannels()
                .channels(channels)
                .deviceId(appSettings.registrationId)
                .pushType(PNPushType.FCM)
                .async { _, status -> logErrorStatus(status) }
        }
    }

    /**
     * Returns the launched Job. It sends only FCM or GCM data, with no APNs part, always to the
     * device channel, typed as busy or reject according to isBusy.
     */
    fun sendBusyOrRejectZoomMeetingNotification(meetingId: Long?, deviceIds: List<Number>?, isBusy: Boolean) = launch(Dispatchers.IO) {
        if (isBusy) {
            logInfo(javaClass, "Sending busy request")
        } else {
            logInfo(javaClass, "Sending reject request")
        }

        // Nothing is sent without a meeting id, target devices or a current destination.
        if (meetingId == null || deviceIds.isNullOrEmpty() || destination == null) {
            return@launch
        }

        val deviceId = destination?.deviceId ?: return@launch
        val fromDeviceId = deviceId.toIntOrNull() ?: return@launch

        logInfo(javaClass, "Preparing data object for the notification")

        val messages = HashMap<String, Any?>()

        if (isBusy) {
            messages["type"] = "ZoomVideoCallBusy"
        } else {
            messages["type"] = "RejectZoomVideoCall"
        }

        messages["fromDeviceId"] = fromDeviceId
        messages["messageId"] = generateMessageId()
        messages["meetingId"] = meetingId

        logInfo(javaClass, "Starting to send pubNub notification")

        // Same target rule as the other senders: the sender and duplicate ids are skipped, and a
        // null client skips each device.
        deviceIds.filter { it.toInt() != fromDeviceId }.distinct().forEach { currentId ->
            val publishNotification = pubNub?.publish() ?: return@forEach
            val pushMessage = HashMap<String, Any?>()
            pushMessage["data"] = messages

            if (pubNubSettings?.isV1Fcm == true) {
                pushMessage["pn_fcm"] = buildFcmPayload(messages)
            } else {
                val pnGcm = buildGcmPayload()
                pnGcm["data"] = messages

                pushMessage["pn_gcm"] = pnGcm
            }

            if (LoggerFactory.getLogger(pushMessage::class.java).isTraceEnabled) {
                pushMessage["pn_debug"] = true
            }

            publishNotification.message(pushMessage)
                .shouldStore(false)
                .channel("$serverName.device.${currentId.toInt()}")
                .usePOST(true)
                .async { _, status -> logPublishStatus(status) }
        }
    }

    /**
     * Publishes a join message on the IO dispatcher without waiting for it; join messages never
     * use voip mode.
     */
    fun sendJoinZoomMeetingMessage(
        callerName: String?,
        deviceIds: List<Number>,
        meetingId: Long,
        meetingPassword: String?,
        isAudioCall: Boolean?
    ) {
        launch(Dispatchers.IO) {
            sendZoomMeetingMessage(
                this@PubNubHelper,
                callerName,
                meetingId,
                deviceIds,
                "JoinZoomVideoCall",
                meetingPassword,
                isAudioCall
            )
        }
    }

    /**
     * Runs on the caller's thread without launching a coroutine, and uses the fromDeviceId it is
     * given rather than the destination's.
     */
    fun sendHandleAlertOpen(fromDeviceId: Int, groupId: String, deviceIds: List<Number>) {
        logInfo(PubNubHelper::class.java,  "Sending open ebridge message handle alert")
        logDebug(PubNubHelper::class.java,  "Sending open ebridge message handle alert fromDeviceId: ${fromDeviceId}, groupId: $groupId")
        val messages = HashMap<String, Any?>()
        messages["type"] = "HandleAlert"
        messages["messageId"] = generateMessageId()
        messages["fromDeviceId"] = fromDeviceId
        messages["action"] = "Open"
        messages["alertType"] = "IncomingMessage"
        messages["itemId"] = groupId
        sendToOtherDevices(fromDeviceId, deviceIds, messages)
    }

    /**
     * The same messages map is shared by every device's payload. Publishes only to device
     * channels; with the new key set it adds a background APNs push with no alert text.
     */
    fun sendToOtherDevices(fromDeviceId: Int, deviceIds: List<Number>, messages: HashMap<String, Any?>) {
        deviceIds.filter { it.toInt() != fromDeviceId }.distinct().forEach { currentId ->

            val publishNotification = pubNub?.publish() ?: return@forEach
            val pushMessage = HashMap<String, Any?>()
            pushMessage["data"] = messages

            if (pubNubSettings?.isNewKeySet == true) {
                pushMessage["pn_apns"] = buildApnsPayload(
                    helper = this@PubNubHelper,
                    data = messages,
                    isBackground = true
                )
            }

            if (pubNubSettings?.isV1Fcm == true) {
                pushMessage["pn_fcm"] = buildFcmPayload(messages)
            } else {
                val pnGcm = buildGcmPayload()
                pnGcm["data"] = messages
                pushMessage["pn_gcm"] = pnGcm
            }

            if (LoggerFactory.getLogger(pushMessage::class.java).isTraceEnabled) {
                pushMessage["pn_debug"] = true
            }

            publishNotification.message(pushMessage)
                .shouldStore(false)
                .channel("$serverName.device.${currentId.toInt()}")
                .usePOST(true)
                .async { _, status -> logPublishStatus(status) }
        }
    }

    /**
     * The start type switches on voip mode: with the new key set it uses voip channels and voip
     * APNs payloads.
     */
    fun sendStartZoomMeetingMessage(
        callerName: String?,
        deviceIds: List<Number>,
        meetingId: Long,
        meetingPassword: String?,
        isAudioCall: Boolean?
    ) {
        launch(Dispatchers.IO) {
            sendZoomMeetingMessage(
                this@PubNubHelper,
                callerName,
                meetingId,
                deviceIds,
                type = "StartZoomVideoCall",
                meetingPassword,
                isAudioCall
            )
        }
    }

    /**
     * Returns the launched Job. The device-wide push removal is waited on first, then the
     * per-channel removal, and only after that is the client destroyed.
     */
    fun signOut() = launch(Dispatchers.IO) {
        runCatching {
            // Waits up to 5 seconds for each push removal request to answer
            var timer = 5000
            pubNub?.removeAllPushNotificationsFromDeviceWithPushToken()
                ?.deviceId(appSettings.registrationId)
                ?.pushType(PNPushType.FCM)
                ?.async { _, status ->
                    logErrorStatus(status)
                    // The callback sets the timer to zero, which ends the polling loop at its next
                    // 50 ms check; an answer after 120 ms, for example, ends the wait at about 150
                    // ms.
                    timer = 0
                }

            while (timer > 0) {
                delay(50)
                timer -= 50
            }

            // The timer is reset so that the second request gets its own full wait.
            timer = 5000
            pubNub?.removePushNotificationsFromChannels()
                ?.channels(subscribedChannels)
                ?.deviceId(appSettings.registrationId)
                ?.pushType(PNPushType.FCM)
                ?.async { _, status ->
                    logErrorStatus(status)
                    timer = 0
                }

            while (timer > 0) {
                delay(50)
                timer -= 50
            }
        }

        // Teardown and clearing run even when the removal block failed, because that block is
        // wrapped in runCatching.
        destroyPubNub(this@PubNubHelper)
        caseNotifications.postValue(null)
        clearEvents.postValue(null)
        // Dropping the settings makes areCredentialsValid false, so the next initialize must fetch
        // the settings again.
        pubNubSettings = null
    }

    /**
     * Signs out and then initializes again for the current destination.
     * */
    fun updateCredentials() {
        // The destination is copied before signOut because destroyPubNub nulls it; join waits for
        // signOut to finish, and initialize then rebuilds the client as a new device because
        // destination is empty, without being awaited.
        launch(Dispatchers.IO) {
            val destination = destination
            // unsubscribe, destroy and resynce new credentials
            signOut().join()
            initialize(destination)
        }
    }
}
