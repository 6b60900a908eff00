/*
 * Runs a foreground service that sends the device's position and ETA for a trip to a SignalR hub,
 * and stops itself when the trip ends. onStartCommand loads the trip settings from DataManager,
 * shows the tracking notification and starts the hub connection on a worker thread. The server's
 * "Register" reply then starts a timer that sends "Update" trip events at the configured interval.
 * Connection callbacks, a connectivity receiver and the timer share flags such as isReconnecting,
 * wasOffline and stopTrackingInProcess to decide when the hub is rebuilt. Arrival within the
 * destination radius, a "StopTracking" message, a case Close event or the notification action each
 * lead to stopTracking, which tears down the timers, GPS, hub and wake lock.
 */
package com.garvira.android.app.ebridge.features.signalrhub

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.database.entity.workflow.CaseEvent
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventSubTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.CaseEventTypes
import com.garvira.android.app.ebridge.features.workflow.helpers.createNewMenuEvent
import com.garvira.android.app.ebridge.features.workflow.models.OnArrived
import com.garvira.android.app.ebridge.features.workflow.models.event.CustomEvent
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.peripherals.gps.GpsTracker
import com.garvira.android.app.ebridge.utils.Ktx
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.android.core.Json
import com.github.kittinunf.fuel.android.extension.responseJson
import com.github.signalr4j.client.ConnectionState
import com.github.signalr4j.client.ErrorCallback
import com.github.signalr4j.client.Platform
import com.github.signalr4j.client.StateChangedCallback
import com.github.signalr4j.client.hubs.HubConnection
import com.github.signalr4j.client.hubs.HubProxy
import com.github.signalr4j.client.hubs.SubscriptionHandler1
import com.github.signalr4j.client.transport.ServerSentEventsTransport

import dagger.android.DaggerService

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONArray
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The service receives the hub's state changes and errors itself through stateChanged and onError,
 * which startSignalR passes to HubConnection.
 */
class SignalrServiceHub : DaggerService(), ErrorCallback, StateChangedCallback {

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Serialises onEvents batches, so events from overlapping LiveData emissions are handled one
     * at a time.
     */
    private val updateLock = Mutex()

    private lateinit var tripId: String
    private var isRegistered: Boolean = false
    private var isCaseTrip: Boolean = false
    private lateinit var receivingIds: String
    private lateinit var destinationId: String
    private lateinit var senderId: String
    /**
     * Holds the last state reported to stateChanged; restartService only rebuilds the hub while
     * this is Disconnected.
     */
    private var currentState: ConnectionState? = null

    private var timer: Timer? = null
    private var registerTimerTask: TimerTask? = null
    private var registerTimer: Timer? = null

    private lateinit var destinationLatitude: String
    private lateinit var destinationLongitude: String

    /**
     * Used as the id of the foreground notification passed to startForeground.
     */
    private val locationTracker = 15
    private var gpsTracker: GpsTracker? = null

    private val channelName: String = "com.garvira.android.app.eNetMessenger.NOTIFICATION_TRACKING"
    private val channelNameTracking: String = "TRACKING"

    /**
     * Each outgoing message takes the next id from getMessageId, starting at 1.
     */
    private var messageId = 1
    private var hubConnection: HubConnection? = null
    private var hubProxy: HubProxy? = null

    private var wasOffline = false
    private var stopTrackingInProcess: Boolean = false
    private var sentArrivedEvent: Boolean = false
    private var isDestroying: Boolean = false
    private var isArrived: Boolean = false
    /**
     * Starts true, so the update timer skips its runs until stateChanged first reports Connected.
     */
    private var isReconnecting: Boolean = true
    /**
     * True only while restartService calls stop(), so stateChanged ignores the Disconnected that
     * this call raises.
     */
    private var isRestarting: Boolean = false
    private var wakeLock: PowerManager.WakeLock? = null
    private var isTrackingActive: Boolean = false

    /**
     * Built on first use from tripId, so tripId must already be set; listenForCaseStatus checks
     * this before touching it.
     */
    private val observableEvents by lazy {
        dataManager.getCaseEvents(tripId.toLong())
    }

    private lateinit var observer: Observer<List<CaseEvent>>
    private var receiverRegistered = false

    /**
     * Id of the newest case event handled. Zero means no event has been handled since the service
     * started, which lets the first batch run without delay.
     */
    private var lastObservedEventId = 0L

    private var onArrivedEvent: OnArrived? = null

    /**
     * Cache for destinationArrivedRadius; 0.0 means it has not been computed yet.
     */
    private var radiusInMeters = 0.0

    /**
     * Handles the notification's stop action and connectivity changes. Losing the network only
     * sets wasOffline, which the update timer turns into a hub restart once the network is back.
     */
    private val signalrReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ACTION_STOP_TRACKING) {
                gdLog.info("User pressed stop tracking from notification")
                sendStopTrackingMessage()
                clearTrackingPreference()
            }
            else {
                if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                    if (!AppStatus.isNetworkConnectionAvailable(applicationContext)) {
                        wasOffline = true
                    }
                }
            }
        }
    }

    /**
     * Because START_STICKY is returned, the system may restart the service with a null intent.
     * That case, like STOP_TRACKING, goes to sendStopTrackingMessage instead of starting tracking
     * again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        val extras = intent?.extras
        val command = extras?.getString(TRACKING_INTENT)

        when (command) {
            START_TRACKING -> {
                gdLog.info("Starting SignalR service.")

                val intentFilter = IntentFilter().apply {
                    addAction(ACTION_STOP_TRACKING)
                    addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                }

                // The receiver is not exported. The notification action works because its intent
                // is limited to this package. It is registered once; later starts would add duplicates.
                if (!receiverRegistered) {
                    receiverRegistered = true
                    ContextCompat.registerReceiver(this, signalrReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
                }

                // Trip data must be loaded before startSignalR, because the worker thread
                // registers with senderId and later messages read the other fields.
                getTrackingData()
                startForeground(locationTracker, generateNotification())
                // The tracker is created before the hub starts, so the first trip event can
                // already read a position.
                gpsTracker = GpsTracker(applicationContext, false)
                startSignalR()
            }
            null, STOP_TRACKING -> {
                sendStopTrackingMessage()
            }
        }

        return Service.START_STICKY
    }

    /**
     * A case trip also keeps its arrived event and starts watching the trip's case events.
     */
    private fun getTrackingData() {
        tripId = dataManager.trackingTripId
        isCaseTrip = dataManager.trackingIsCaseTrip
        receivingIds = dataManager.trackingReceivingIds
        destinationId = dataManager.trackingDestinationId
        senderId = dataManager.trackingSenderId
        destinationLatitude = dataManager.trackingDestinationLatitude
        destinationLongitude = dataManager.trackingDestinationLongitude
        if (isCaseTrip) {
            onArrivedEvent = dataManager.trackingOnArrivedEvent
            listenForCaseStatus()
        }
    }

    /**
     * Replacing the observer this way avoids stacking a second observer on the same LiveData.
     */
    private fun listenForCaseStatus() {
        if (!::tripId.isInitialized) {
            return
        }
        // The observer of an earlier trip is removed, so it no longer reacts to events.
        if (::observer.isInitialized) {
            observableEvents.removeObserver(observer)
        }
        observer = Observer { onEvents(it) }
        observableEvents.observeForever(observer)
    }

    /**
     * Skips null or empty lists. isLastIdGreaterThanZero is computed once per batch, so the first
     * batch is handled without delay, while later batches wait one second per new event. Only ids
     * above lastObservedEventId are handled: with a last id of 7 and a list of ids 5 to 9, only 8
     * and 9 are handled.
     */
    private fun onEvents(events: List<CaseEvent>?) = Ktx.launch {
        if (events.isNullOrEmpty()) {
            return@launch
        }

        updateLock.withLock {
            val isLastIdGreaterThanZero = lastObservedEventId > 0

            events.forEach { event ->
                if (event.id > lastObservedEventId) {
                    handleEvent(event, observableEvents, isLastIdGreaterThanZero).await()
                }
            }
        }
    }

    /**
     * Moves lastObservedEventId to this event first. Events whose details are set after
     * populateCaseEvent end here. Otherwise a CaseStatus Close event removes the observer on the
     * main dispatcher, as LiveData requires, and stops tracking.
     */
    private fun handleEvent(event: CaseEvent, data: LiveData<List<CaseEvent>>, isLastIdGreaterThanZero: Boolean) = Ktx.async {
        lastObservedEventId = event.id
        if (isLastIdGreaterThanZero) {
            delay(1000)
        }
        dataManager.populateCaseEvent(event)

        event.details?.let {
            return@async
        }
        if (event.typeName == CaseEventTypes.CaseStatus.name && event.subTypeName == CaseEventSubTypes.Close.name) {
            Ktx.launch(Ktx.mainDispatcher) {
                data.removeObserver(observer)
            }
            sendStopTrackingMessage()
        }
    }

    /**
     * isDestroying is set first, so the Disconnected raised by stopTrackingNow does not rebuild
     * the hub and stopTrackingNow skips stopSelf. Each step is wrapped separately, so a failure in
     * one still lets the others run; for example, unregisterReceiver throws if the receiver was
     * never registered.
     */
    override fun onDestroy() {
        gdLog.info("Service destroyed!!")
        isDestroying = true

        try {
            if (::observer.isInitialized) {
                observableEvents.removeObserver(observer)
            }
        }
        catch (e: Exception) {
        }

        try {
            stopTrackingNow()
        }
        catch (e: Exception) {
        }

        try {
            unregisterReceiver(signalrReceiver)
        }
        catch (e: Exception) {
        }

        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The stop action sends a broadcast limited to this package, which the non-exported
     * signalrReceiver accepts. FLAG_UPDATE_CURRENT keeps a single PendingIntent for this request
     * code across calls.
     */
    private fun generateNotification(): Notification {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        val notificationBuilder = NotificationCompat.Builder(applicationContext, channelName)

        val actionIntent = Intent()
        actionIntent.action = ACTION_STOP_TRACKING
        actionIntent.setPackage(packageName)
        val stopPendingIntent = PendingIntent.getBroadcast(
            this, 12345, actionIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder
            .setColor(ContextCompat.getColor(this, R.color.GdPrimaryDarkBlue))
            .setSmallIcon(R.drawable.notification_gd_white)
            .setContentText("Tracking active")
            .addAction(android.R.color.transparent, getString(R.string.stop_tracking), stopPendingIntent)

        return notificationBuilder.build()
    }

    /**
     * Returns early when the channel already exists, so these settings are applied only when the
     * channel is first created. The channel has minimum importance and no sound.
     */
    private fun createNotificationChannel() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (notificationManager.getNotificationChannel(channelName) != null) {
            return
        }

        val notificationChannel = NotificationChannel(channelName, channelNameTracking, NotificationManager.IMPORTANCE_MIN)
        notificationChannel.enableVibration(false)
        notificationChannel.enableLights(true)
        notificationChannel.setShowBadge(true)
        notificationChannel.setSound(
            null, AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .build()
        )

        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Returns when a hub already exists; restartService nulls hubConnection first so that a
     * rebuild can pass this check. The worker thread blocks on the start future until the
     * transport connects. It then subscribes both server methods to messageReceived and starts
     * registration. Any failure is only logged.
     */
    @Synchronized
    private fun startSignalR() {
        if (hubConnection != null) {
            return
        }
        gdLog.info("Initializing SignalR hub")

        Thread({
            try {
                val signalrServerAddress = dataManager.trackingServerAddress
                Platform.loadPlatformComponent(AndroidPlatformComponent())
                hubConnection = HubConnection(signalrServerAddress)
                hubConnection?.stateChanged(this)
                hubConnection?.setReconnectOnError(false)
                hubConnection?.error(this)

                hubProxy = hubConnection?.createHubProxy("locationtracking")
                val signalRLogger = SignalrLogger()
                val clientTransport = ServerSentEventsTransport(signalRLogger)

                val signalRFuture = hubConnection?.start(clientTransport)
                signalRFuture?.get()

                hubProxy?.on("OnReceiveMessage", SubscriptionHandler1<ConcurrentHashMap<*, *>> { message -> messageReceived(message) }, ConcurrentHashMap::class.java)
                hubProxy?.on("OnSendMessageResult", SubscriptionHandler1<ConcurrentHashMap<*, *>> { message -> messageReceived(message) }, ConcurrentHashMap::class.java)

                register(senderId)

            } catch (ex: Exception) {
                gdLog.error(ex.message)
                gdLog.trace(Log.getStackTraceString(ex))
            }

        }, "SignalrServiceHub").start()
    }

    /**
     * Invoked from the hub worker thread once the start completes, and again after each rebuild,
     * since restartService clears isRegistered. Each Register carries a fresh message id and the
     * given device id.
     */
    @Synchronized
    internal fun register(deviceId: String) {
        registerTimerTask = object : TimerTask() {
            override fun run() {
                try {
                    if (AppStatus.isNetworkConnectionAvailable(applicationContext)) {
                        if (isRegistered || stopTrackingInProcess) {
                            cancel()
                        }

                        val data = HashMap<String, String>()
                        var map = data

                        map["MessageId"] = getMessageId().toString()
                        map["MessageType"] = "Register"
                        map["SendingDeviceId"] = deviceId

                        hubProxy?.invoke("Register", data)
                    }
                } catch (e: Exception) {
                    gdLog.trace(Log.getStackTraceString(e))
                    gdLog.error(e.message)
                }
            }
        }

        // Register is sent immediately and then every 10 s until the server answers "Register" or
        // stopping starts. The timer and task are kept, and an earlier register timer is cancelled here.
        registerTimer?.cancel()
        registerTimer = Timer()
        registerTimer?.schedule(registerTimerTask!!, 0L, 1000L * 10L)
    }

    /**
     * With setReferenceCounted(false), one release() frees the lock however often acquire ran. For
     * example, a longest ETA of 900 s gives 900 × 2 × 1000 = 1,800,000 ms (30 minutes).
     * maxEtaTimeInSeconds lives in the companion, so it carries over from earlier trips.
     */
    private fun getWakeLock() {
        try {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:Tracking")
            wakeLock?.setReferenceCounted(false)

            // Hold the wake lock for twice the longest ETA seen so far, or until released if none has been seen
            val wakelockTimeout = maxEtaTimeInSeconds * 2L * 1000L
            gdLog.debug("Acquiring wakelock for: $wakelockTimeout milliseconds.")
            if (wakelockTimeout > 0L) wakeLock?.acquire(wakelockTimeout) else wakeLock?.acquire()
            gdLog.debug("Acquired wakelock.")

        } catch (ex: Exception) {
            gdLog.error("Failed to get wakelock")
            gdLog.trace(Log.getStackTraceString(ex))
            wakeLock?.release()
        }
    }

    /**
     * The first run comes after 5 s, then every trackingLocationUpdateInterval seconds; an
     * interval of 30 gives 30,000 ms. A run after an offline period forces currentState to
     * Disconnected, so restartService may rebuild the hub before the update is sent.
     */
    private fun startTimer() {
        timer = Timer()

        val sendTimerDelay: Long = 1000L * dataManager.trackingLocationUpdateInterval

        gdLog.info("Starting update timer with interval: " + sendTimerDelay + " millis")

        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (isReconnecting || !AppStatus.isNetworkConnectionAvailable(applicationContext)) {
                    return // timer will run again.
                }
                if (wasOffline) {
                    wasOffline = false
                    currentState = ConnectionState.Disconnected
                    restartService()
                }
                sendTripEventMessage("Update")
            }
        }, 1000L * 5L, sendTimerDelay)
    }

    /**
     * Any state other than Connected is handed to restartService and nothing is sent. getEta
     * blocks on network calls, which is why callers run this on timer or worker threads. The
     * message is sent only when an ETA string exists.
     */
    @Synchronized
    private fun sendTripEventMessage(eventType: String) {
        if (stopTrackingInProcess) {
            return
        }
        if (hubConnection == null || hubConnection?.state != ConnectionState.Connected) {
            restartService()
            return
        }

        // The wake lock is only re-acquired once getWakeLock has created it and it has since timed
        // out or been released.
        if (wakeLock != null && wakeLock?.isHeld == false) {
            getWakeLock()
        }

        try {
            val data = HashMap<String, String>()
            var map = data

            map["MessageId"] = getMessageId().toString()
            map["MessageType"] = "TripEvent"
            map["EventType"] = eventType
            map["TripId"] = tripId
            map["SendingDeviceId"] = senderId
            map["ReceivingDeviceIds"] = receivingIds
            map["TripDestinationDeviceId"] = destinationId

            if (isCaseTrip) {
                map["IsCaseTrip"] = "true"
            } else {
                map["IsCaseTrip"] = "false"
            }

            val currentLatitude = gpsTracker?.latitude.toString()
            val currentLongitude = gpsTracker?.longitude.toString()

            val eta = getEta(currentLatitude, currentLongitude, destinationLatitude, destinationLongitude)

            // For a case trip, the arrival test stops after its first hit because of
            // sentArrivedEvent and isArrived. That message goes out with EventType Arrived instead
            // of the given type.
            if (isCaseTrip && !isArrived && !sentArrivedEvent) {
                if (hasArrived(
                        currentLatitude.toDouble(), currentLongitude.toDouble(), destinationLatitude.toDouble(),
                        destinationLongitude.toDouble()
                    )
                ) {
                    sentArrivedEvent = true
                    markTrackingArrived()
                    map["EventType"] = "Arrived"
                }
            }

            if (!GdUtils.isEmpty(eta)) {
                map["Latitude"] = currentLatitude
                map["Longitude"] = currentLongitude
                map["EtaInSeconds"] = eta

                hubProxy?.invoke("SendMessage", data)
            }
        } catch (e: Exception) {
            gdLog.trace(Log.getStackTraceString(e))
            gdLog.error(e.message)
        }
    }

    /**
     * Reads the destination's radius once and caches it. Feet are truncated to an integer and
     * divided by 3.28, so 328 ft gives 100 m; with no value the radius stays at 100 m. A stored
     * radius of 0 leaves the cache at 0.0, so the lookup repeats on every call.
     */
    private val destinationArrivedRadius: Double
        get() {
            if (radiusInMeters != 0.0) {
                return radiusInMeters
            }

            val destination = dataManager.getDestination(destinationId)
            radiusInMeters = 100.0 // radius defaults to 100 m
            val arrivedRadiusInFeet = destination?.arrivedRadiusInFeet
            if (arrivedRadiusInFeet != null) {
                val radiusInFeet = arrivedRadiusInFeet.toInt()
                radiusInMeters = (radiusInFeet / 3.28)
            }
            gdLog.trace("Destination: $destinationId radius in meters: $radiusInMeters")
            return radiusInMeters
        }

    /**
     * Location.distanceBetween writes the distance in metres to index 0. Arrival means that
     * distance is within destinationArrivedRadius, inclusive.
     */
    private fun hasArrived(currentLatitude: Double, currentLongitude: Double, destinationLatitude: Double, destinationLongitude: Double): Boolean {
        val distance = FloatArray(5)

        Location.distanceBetween(currentLatitude, currentLongitude, destinationLatitude, destinationLongitude, distance)
        gdLog.trace("Current distance from target in meters: " + distance[0])

        return distance[0] <= destinationArrivedRadius
    }

    /**
     * Connected clears isReconnecting, Connecting and Reconnecting set it, and other states keep
     * it. Disconnected cancels pending registration and, outside a restart, clears isReconnecting
     * so that restartService's check can pass. restartService still declines while the service is
     * being destroyed or stopped.
     */
    override fun stateChanged(oldState: ConnectionState?, newState: ConnectionState?) {
        gdLog.debug("SignalR state changed from $oldState to $newState")
        currentState = newState
        isReconnecting = when (currentState) {
            ConnectionState.Connected -> false
            ConnectionState.Connecting -> true
            ConnectionState.Reconnecting -> true
            else -> isReconnecting
        }
        if (newState == ConnectionState.Disconnected) {
            if (registerTimerTask != null) {
                registerTimerTask?.cancel()
            }
            // The Disconnected raised by restartService's own stop() starts no second rebuild.
            if (isRestarting) return
            isReconnecting = false
            restartService()
        }
    }

    /**
     * Outside a reconnect, an error only sets wasOffline; the update timer then forces a restart
     * on its next run.
     */
    override fun onError(throwable: Throwable?) {
        gdLog.info("Error detected in SignalR communication")
        gdLog.error(throwable?.message)
        gdLog.trace(Log.getStackTraceString(throwable))
        if (!isReconnecting) {
            wasOffline = true
        }
    }

    /**
     * Setting isReconnecting first makes the update timer skip runs and blocks a second rebuild
     * until stateChanged reports Connected again. Clearing isRegistered lets the new register
     * timer keep sending. hubConnection must be null for startSignalR to build a new one.
     */
    private fun restartService() {
        if (!isReconnecting && currentState == ConnectionState.Disconnected && !isDestroying && !stopTrackingInProcess) {
            isReconnecting = true
            isRegistered = false
            gdLog.info("Tracking is active and hub is disconnected restarting signalR Service.")
            isRestarting = true
            try { hubConnection?.stop() } finally { isRestarting = false }

            hubProxy?.removeSubscription("OnReceiveMessage")
            hubProxy?.removeSubscription("OnSendMessageResult")
            hubProxy = null
            hubConnection = null
            startSignalR()
        }
    }

    /**
     * The type comes from EventType, or from MessageType when EventType is absent. A repeated
     * Register reply, which the register timer can cause, makes startTracking a no-op because of
     * isTrackingActive. Other types are ignored.
     */
    @Synchronized
    internal fun messageReceived(message: ConcurrentHashMap<*, *>) {
        val type = message["EventType"] ?: message["MessageType"]

        gdLog.debug("SignalR message received.")
        gdLog.debug("EventType: " + " $type")

        when (type) {
            "Register" -> {
                isRegistered = true
                wasOffline = false
                startTracking()
            }
            "StopTracking" -> {
                gdLog.info("Starting to stop tracking.")
                clearTrackingPreference()
                stopTracking()
            }
            "Arrived" -> markTrackingArrived()
        }
    }

    /**
     * Runs once per service, whether arrival came from the local radius test or from a server
     * "Arrived" message. Tracking ends 5 minutes later (300,000 ms) on a separate Timer, unless
     * something stops it sooner.
     */
    private fun markTrackingArrived() {
        gdLog.info("Tracking destination arrived.")
        if (isArrived) {
            return
        }
        isArrived = true
        clearTrackingPreference()

        if (isCaseTrip) {
            createArrivedEvent()
        }

        gdLog.info("Starting timer to stopTracking upon arrive.")

        Timer().schedule(object : TimerTask() {
            override fun run() {
                gdLog.info("Arrived timer ended stopping tracking.")
                sendStopTrackingMessage()
            }
        }, 5 * 60 * 1000L) // stop in 5 minutes
    }

    /**
     * Needs onArrivedEvent from getTrackingData; without a menu, nothing happens. The stored menu
     * is reused, with its fields replaced by a single UTC TimeStamp field. The event is created
     * before any stop, and a case action broadcast carrying the trip id as caseId follows either
     * way.
     */
    private fun createArrivedEvent() = Ktx.launch {
        val menu = onArrivedEvent?.createEvent?.eventMenu ?: return@launch
        menu.newEvent = true
        menu.fields.clear()

        val timestamp = CustomEvent.Field().apply {
            name = "TimeStamp"
            values.add(Utils.getCurrentDateInUtc().toString())
        }
        menu.fields.add(timestamp)

        createNewMenuEvent(menu, tripId.toLong(), dataManager).await()

        if (menu.tracking?.action?.contains("Stop") == true) {
            gdLog.info("Arrived event stop tracking")
            sendStopTrackingMessage()
        }

        val intent = Intent("com.garvira.android.app.eNetMessenger.notification.CASE_ACTION")
        intent.putExtra("caseId", tripId.toLong())
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * Guarded by isTrackingActive, so only one update timer runs. The wake lock is taken before
     * the first message, which is "StartTracking" rather than "Update".
     */
    private fun startTracking() {
        if (isTrackingActive) {
            return
        }
        isTrackingActive = true
        getWakeLock()
        sendTripEventMessage("StartTracking")
        startTimer()
    }

    private fun clearTrackingPreference() {
        dataManager.clearTrackingPreferences()
    }

    /**
     * Runs on a new thread because getEta refuses the main thread and returns an empty ETA, which
     * would suppress the message. Sending comes before stopTracking, because stopTracking sets
     * stopTrackingInProcess, after which sendTripEventMessage sends nothing.
     */
    internal fun sendStopTrackingMessage() {
        Thread({
            sendTripEventMessage("StopTracking")
            stopTracking()
        }, "sendStopTrackingMessage").start()
    }

    /**
     * The flag is set synchronously, so repeated stop requests and any later trip event return
     * early; the teardown runs on its own thread.
     */
    private fun stopTracking() {
        if (stopTrackingInProcess) {
            return
        }
        stopTrackingInProcess = true

        Thread({
            stopTrackingNow()
        }, "stopTracking").start()
    }

    /**
     * Called from stopTracking and onDestroy. Stopping the hub raises Disconnected, which
     * restartService ignores because stopTrackingInProcess or isDestroying is set. stopSelf is
     * skipped during onDestroy, where the service is already ending.
     */
    private fun stopTrackingNow() {
        if (registerTimerTask != null) {
            registerTimerTask?.cancel()
        }
        registerTimer?.cancel()
        timer?.cancel()
        timer?.purge()
        gpsTracker?.stopUsingGPS()
        hubConnection?.stop()
        wakeLock?.release()

        gdLog.info("Destroying signalR service.")

        if (!isDestroying) {
            stopSelf()
        }
    }

    /**
     * Returns the current id and then increments it, so ids run 1, 2, 3 across register and trip
     * messages.
     */
    private fun getMessageId(): Int {
        val result = messageId
        messageId++
        return result
    }

    /**
     * State here is shared by every instance of the service and survives a new start. eta keeps
     * the last ETA found, and maxEtaTimeInSeconds keeps the largest, which sets the wake lock
     * timeout.
     */
    companion object {
        const val ACTION_STOP_TRACKING = "com.garvira.android.app.eNetMessenger.stop_tracking"
        const val START_TRACKING = "START_TRACKING"
        const val STOP_TRACKING = "STOP_TRACKING"
        const val TRACKING_INTENT = "TRACKING_INTENT"
        private var maxEtaTimeInSeconds: Long = 0
        private var gdLog: Logger = LoggerFactory.getLogger(SignalrServiceHub::class.java)
        private var eta = ""
        private var newEta = ""

        /**
         * Interruptions and other errors during the pause are swallowed.
         */
        private fun sleep(millis: Long) {
            try {
                Thread.sleep(millis)
            } catch (e: Exception) {
            }

        }

        /**
         * Returns an empty string on the main thread. retry-- is compared before it drops, so the
         * loop makes at most two attempts: 3 > 1, 2 > 1, then 1 > 1 fails. Each attempt tries the
         * OSRM table first and the Google Distance Matrix only if that fails, then pauses 500 ms.
         * When both fail, the previous ETA is returned, so eta stays empty only until the first
         * success.
         */
        @Synchronized
        fun getEta(
            currentLatitude: String, currentLongitude: String,
            destinationLatitude: String, destinationLongitude: String
        ): String {
            gdLog.debug("MaxEtaTimeInSeconds before update: $maxEtaTimeInSeconds")
            gdLog.debug(
                "getETA: currentLatitude:$currentLatitude, currentLongitude:" + currentLongitude +
                        ", destinationLatitude:" + destinationLatitude + ", destinationLongitude:" + destinationLongitude
            )
            if (Looper.myLooper() == Looper.getMainLooper()) {
                gdLog.error("Running getEta on main thread!!")
                return ""
            }
            newEta = ""
            var retry = 3
            while (retry-- > 1 && GdUtils.isEmpty(newEta)) {
                if (!getEtaFromOSRM(currentLatitude, currentLongitude, destinationLatitude, destinationLongitude)) {
                    sleep(100)
                    getEtaFromGoogle(currentLatitude, currentLongitude, destinationLatitude, destinationLongitude)
                }
                sleep(500)
            }

            if (!GdUtils.isEmpty(newEta)) {
                eta = newEta
            }

            gdLog.debug("Duration in seconds: $eta")
            if (!GdUtils.isEmpty(eta) && maxEtaTimeInSeconds < eta.toLong()) {
                maxEtaTimeInSeconds = eta.toLong()
            }

            gdLog.debug("MaxEtaTimeInSeconds after update: $maxEtaTimeInSeconds")
            return eta
        }

        /**
         * Reads rows[0].elements[0].duration.value and truncates it to whole seconds as a string.
         * A missing field or a network error throws inside the try and yields false, leaving
         * newEta unchanged.
         */
        private fun getEtaFromGoogle(
            currentLatitude: String, currentLongitude: String,
            destinationLatitude: String, destinationLongitude: String
        ): Boolean {
            try {

                val url = "https://maps.googleapis.com/maps/api/distancematrix/json?units=imperial&origins=" +
                        destinationLatitude + "," + destinationLongitude +
                        "&destinations=" + currentLatitude + "," + currentLongitude

                gdLog.debug(url)
                val json: Json? = Fuel.get(url).responseJson().third.get()
                gdLog.trace(json?.obj()?.toString())
                val rows = json?.obj()?.get("rows").toString()
                val duration = JSONArray(rows).getJSONObject(0)
                    .getJSONArray("elements").getJSONObject(0)
                    .getJSONObject("duration").get("value").toString().toFloat().toInt().toString()
                newEta = duration
                if (!GdUtils.isEmpty(newEta)) {
                    return true
                }
            } catch (ex: Exception) {
                gdLog.debug(Log.getStackTraceString(ex))
            }

            return false
        }

        /**
         * OSRM expects longitude before latitude, so each point is written as lon,lat. sources=0
         * and destinations=1 ask for the single duration from the current position to the
         * destination. The value at durations[0][0], for example 812.4, is truncated to "812".
         */
        private fun getEtaFromOSRM(
            currentLatitude: String, currentLongitude: String,
            destinationLatitude: String, destinationLongitude: String
        ): Boolean {
            try {

                val url = "https://router.project-osrm.org/table/v1/car/" +
                        currentLongitude + "," + currentLatitude + ";" +
                        destinationLongitude + "," + destinationLatitude + "?sources=0&destinations=1"

                gdLog.debug(url)
                val json: Json? = Fuel.get(url).responseJson().third.get()
                gdLog.trace(json?.obj()?.toString())
                val durations = json?.obj()?.get("durations").toString()
                val firstRow = JSONArray(durations).get(0).toString()
                val duration = JSONArray(firstRow).get(0).toString().toFloat().toInt().toString()

                newEta = duration
                if (!GdUtils.isEmpty(newEta)) {
                    return true
                }
            } catch (ex: Exception) {
                gdLog.debug(Log.getStackTraceString(ex))
            }

            return false
        }

    }


}
