/*
 * Runs a foreground location-tracking service that reports a trip's position and ETA over a
 * SignalR hub until the trip arrives or a stop is requested. A START_TRACKING intent or the
 * start_active_tracking broadcast goes through the same steps: startTracking loads the trip from
 * encrypted preferences, a GpsTracker is created and startSignalR connects. When the hub then
 * sends "Register", beginTracking sends StartTracking and schedules the update and ETA timers.
 * sendTripEvent builds each event and asks the companion's getEta for a route duration, from
 * Mapbox Directions with an optionally map-matched start or from an OSRM table request. Arrival,
 * reported by the hub or found by distance on case trips, schedules a stop, and teardown releases
 * timers, GPS, hub and wake lock; ETA state and tripId live in the companion object and are shared
 * between trips.
 */
package com.gd.ebridge.features.signalrhub

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.fcm.NotificationChannelHelper
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.ebridge.features.workflow.helpers.CaseEventGenerator
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.peripherals.gps.GpsTracker
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.OnArrived
import com.gd.utils.InternetConnectivity
import com.gd.utils.RingBuffer
import com.gd.utils.logDebug
import com.gd.utils.logErrorWithDefaults
import com.gd.utils.logFailure
import com.gd.utils.logInfo
import com.gd.utils.logTraceWithDefaults
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.json.responseJson
import com.github.signalr4j.client.ConnectionState
import com.github.signalr4j.client.ErrorCallback
import com.github.signalr4j.client.SignalRFuture
import com.github.signalr4j.client.StateChangedCallback
import com.github.signalr4j.client.http.InvalidHttpStatusCodeException
import com.github.signalr4j.client.hubs.HubConnection
import com.github.signalr4j.client.hubs.HubProxy
import com.mapbox.api.directions.v5.MapboxDirections
import com.mapbox.api.matching.v5.MapboxMapMatching
import com.mapbox.geojson.Point
import java.util.Date
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

/**
 * Acts as its own SignalR state and error callback and as a CoroutineScope whose launch calls use
 * the Main-dispatched scope below, which onDestroy cancels.
 */
class SignalrServiceHub : LifecycleService(), StateChangedCallback, ErrorCallback, CoroutineScope {

    internal val dataManager: DataManager by inject()
    private val destinationHelper: DestinationHelper by inject()
    internal val appSettings: AppSettings by inject()
    internal val caseEventGenerator: CaseEventGenerator by inject()
    internal val localBroadcastManager: LocalBroadcastManager by inject()
    private val notificationHelper: NotificationChannelHelper by inject()
    private val internetConnectivity: InternetConnectivity by inject()

    internal var connectFuture: SignalRFuture<Void>? = null
    internal var hubConnection: HubConnection? = null
    internal var hubProxy: HubProxy? = null
    /**
     * Last state reported to stateChanged.
     */
    internal var connectionState: ConnectionState? = null
    private var gpsTracker: GpsTracker? = null
    private var updateTimer: Timer? = null
    internal var etaTimer: Timer? = null
    /**
     * These five values are filled by startTracking; sendTripEvent reads them, so calling it
     * before startTracking throws UninitializedPropertyAccessException.
     */
    private lateinit var receivingIds: String
    private lateinit var destinationId: String
    internal lateinit var senderId: String
    private lateinit var destinationLatitude: String
    private lateinit var destinationLongitude: String

    /**
     * Set only for case trips in startTracking; when both its update event name and ETA control
     * are present, beginTracking starts the ETA timer.
     */
    internal var onArrived: OnArrived? = null
    private var isCaseTrip = false
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Guards handleArrival so the arrival event and the stop timer are created only once.
     */
    internal var arrived = false
    /**
     * Set when a hub StopTracking starts the stop thread; while it is set, sendTripEvent sends
     * nothing and a Disconnected state does not restart the hub.
     */
    internal var stopTrackingRequested = false
    /**
     * Set by beginTracking and cleared when onStartCommand cancels a running trip; a stop
     * broadcast uses it to choose between sending a stop message and simply stopping the service.
     */
    internal var trackingActive = false
    internal var destroyed = false
    /**
     * Set by onError outside the connecting phase and cleared when the hub sends Register.
     */
    internal var connectionError = false
    private var registered = false
    /**
     * Cached arrival radius in meters; 0.0 means isArrived has not looked it up yet.
     */
    private var arrivedRadiusMeters = 0.0
    /**
     * Set the first time sendTripEvent finds the trip within the radius, which ends the distance
     * checks.
     */
    private var arrivedByDistance = false
    internal lateinit var observer: CaseEventsObserver
    /**
     * Server id of the most recent event passed to handleEventAsync, recorded before any delay.
     */
    internal var lastServerEventId = 0L

    /**
     * Next MessageId for sendTripEvent; reset to 1 when onStartCommand cancels an active trip.
     */
    internal var messageCounter = 1
    /**
     * Both notification variants use this id, so a later startForeground replaces the preparing
     * notification with the tracking one.
     */
    private val notificationId = 15
    /**
     * Starts true so errors before the first Connected state are not flagged in connectionError.
     */
    private var isConnectingPhase = true
    @Suppress("UNCHECKED_CAST")
    internal val cachedTrip by lazy {
        CachedTripLoader(this)() as LiveData<List<CaseEvent>>
    }

    /**
     * Held for the whole of restartService, so restarts never overlap; stateChanged reads its lock
     * state.
     */
    private val startMutex = Mutex()
    internal val connectionMutex = Mutex()
    internal val mutex = Mutex()
    private val stopMutex = Mutex()
    /**
     * Main dispatcher with a SupervisorJob, so one failing child coroutine does not cancel the
     * others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineName("SignalrServiceHub"))
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val signalrReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.garvira.android.app.eNetMessenger.start_active_tracking" -> {
                    ServiceCompat.startForeground(
                        this@SignalrServiceHub, notificationId, createNotification(preparingTracking = false),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
                    startTracking()
                    gpsTracker = GpsTracker(applicationContext, false, true)
                    startSignalR()
                }
                "com.garvira.android.app.eNetMessenger.stop_tracking" -> {
                    // The extras only choose the log line; every stop request is handled the same
                    // way below.
                    when {
                        intent.hasExtra("MESSAGE_DELETED") -> {
                            logInfo(javaClass, "Stopping tracking of deleted message.", null)
                        }
                        intent.hasExtra("CASE_DELETED") -> {
                            logInfo(javaClass, "Stopping tracking of deleted case.", null)
                        }
                        intent.hasExtra("CANCEL_PREPARING_TRACKING") -> {
                            logInfo(javaClass, "Cancelling preparing tracking.", null)
                        }
                        intent.hasExtra("STOP_TRACKING_BUTTON_CLICKED") -> {
                            logInfo(javaClass, "User pressed stop tracking from notification.", null)
                        }
                        else -> logInfo(javaClass, "Stopping active tracking.", null)
                    }
                    // With an active trip a stop message is sent first; otherwise there is nothing
                    // to announce and the service just stops.
                    if (trackingActive) {
                        sendStopTrackingMessage()
                    } else {
                        stopSelf()
                    }
                }
            }
        }
    }

    override fun onError(exception: Throwable?) {
        logTraceWithDefaults(javaClass, "Error detected in SignalR communication", exception)
        // HTTP status errors are logged but never flag the connection, and errors while connecting
        // or reconnecting are left to the state changes.
        if (exception is InvalidHttpStatusCodeException) {
            return
        }
        if (!isConnectingPhase) {
            connectionError = true
        }
    }

    // Registered once per service, not on each start command, which would add duplicates.
    override fun onCreate() {
        super.onCreate()
        // The service is the lifecycle owner, so connectivity is observed until it is destroyed.
        internetConnectivity.internetLiveData.observe(this, Observer(ConnectionFlagHandler(this)))
        val filter = IntentFilter()
        filter.addAction("com.garvira.android.app.eNetMessenger.start_active_tracking")
        filter.addAction("com.garvira.android.app.eNetMessenger.stop_tracking")
        // Registered as not exported, so apps other than this one cannot deliver these actions.
        ContextCompat.registerReceiver(this, signalrReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        logInfo(javaClass, "Starting SignalR service.", null)
        // A new start command while a trip is running first ends that trip: stop event, timers,
        // hub connection and wake lock.
        if (trackingActive) {
            logInfo(javaClass, "Cancelling current active tracking.", null)
            // getEta gives no ETA on the main thread, so the stop event is sent from a worker
            // thread; the session below is torn down once it is sent, or after 5 s at most.
            Thread({ sendTripEvent("StopTracking") }, "stopTrackingEvent").apply { start(); join(5000) }
            if (updateTimer != null) {
                updateTimer!!.cancel()
                updateTimer!!.purge()
            }
            if (etaTimer != null) {
                etaTimer!!.cancel()
                etaTimer!!.purge()
            }
            if (hubConnection != null) {
                hubConnection!!.stop()
            }
            if (wakeLock != null) {
                wakeLock?.release()
            }
            // Cleared so that the next Register from the hub can call beginTracking again.
            trackingActive = false
            messageCounter = 1
        }
        val intentType = intent?.extras?.getString("TRACKING_INTENT")
        if (intentType != null) {
            when (intentType) {
                "START_TRACKING" -> {
                    ServiceCompat.startForeground(
                        this, notificationId, createNotification(preparingTracking = false),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
                    startTracking()
                    gpsTracker = GpsTracker(applicationContext, false, true)
                    startSignalR()
                }
                "PREPARE_TRACKING" -> {
                    // Shows only the preparing notification with its Cancel action; no GPS or hub
                    // work starts until a later start request.
                    ServiceCompat.startForeground(
                        this, notificationId, createNotification(preparingTracking = true),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
                }
            }
        }
        // A sticky restart has a null intent, so neither branch runs.
        return START_STICKY
    }

    override fun onDestroy() {
        logInfo(javaClass, "Service destroyed!!", null)
        // Each cleanup step has its own runCatching, so one failure does not skip the rest.
        runCatching {
            if (::observer.isInitialized) {
                cachedTrip.removeObserver(observer)
            }
        }
        runCatching { teardown() }
        runCatching { unregisterReceiver(signalrReceiver) }
        // Makes any later restartService give up instead of reconnecting.
        destroyed = true
        scope.coroutineContext.cancel()
        super.onDestroy()
    }

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return null
    }

    /**
     * Builds the foreground notification; the title and action label depend on whether tracking is
     * only being prepared, and the action always sends the stop broadcast.
     */
    fun createNotification(preparingTracking: Boolean): Notification {
        val context = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper.createDefaultChannel()
        }
        val stringResId = if (preparingTracking) R.string.preparing_tracking else R.string.tracking_active
        val stringResIdAction = if (preparingTracking) R.string.cancel else R.string.stop_tracking
        val intentAction = Intent().apply {
            action = "com.garvira.android.app.eNetMessenger.stop_tracking"
            putExtra("STOP_TRACKING_BUTTON_CLICKED", true)
        }
        // A fixed request code with FLAG_UPDATE_CURRENT means both variants share one
        // PendingIntent, whose broadcast carries STOP_TRACKING_BUTTON_CLICKED.
        val pIntentAction = PendingIntent.getBroadcast(
            context, 12345, intentAction, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationCompat.Builder(
            applicationContext, "com.garvira.android.app.eNetMessenger.NOTIFICATION_0001_TRACKING_2")
            .apply {
                setColor(ContextCompat.getColor(context, R.color.GdPrimaryDarkBlue))
                setSmallIcon(R.drawable.ic_notification)
                setContentTitle(context.getString(stringResId))
                addAction(android.R.color.transparent, context.getString(stringResIdAction), pIntentAction)
            }
        return builder.build()
    }

    fun handleMessage(data: ConcurrentHashMap<String, Any>, function: String) {
        synchronized(this) {
            val messageType = data["EventType"] ?: data["MessageType"]
            logInfo(javaClass, "SignalR message received. EventType:  $messageType", null)
            when (messageType) {
                "Register" -> {
                    registered = true
                    connectionError = false
                    beginTracking()
                }
                "StopTracking" -> {
                    // A StopTracking that comes back as the result of a sent message is ignored;
                    // one from any other function stops the trip.
                    if (function != "OnSendMessageResult") {
                        logInfo(javaClass, "Starting to stop tracking.", null)
                        dataManager.clearTrackingPreferences()
                        // Only the first StopTracking starts the stop thread; repeats just clear
                        // the tracking preferences again.
                        if (!stopTrackingRequested) {
                            stopTrackingRequested = true
                            val thread = Thread(HubTaskRunnable(this, 1), "stopTracking")
                            thread.start()
                        }
                    }
                }
                "Arrived" -> {
                    handleArrival()
                }
            }
        }
    }

    /**
     * Records the event id, optionally waits one second, and prepares the event's details; a
     * CaseStatus Close event with no details removes the case observer on the main thread and
     * stops tracking.
     */
    suspend fun handleEventAsync(event: CaseEvent, liveData: LiveData<*>, delayFirst: Boolean) {
        lastServerEventId = event.serverEventId
        if (delayFirst) {
            delay(1000)
        }
        dataManager.prepareEventDetails(event)
        if (event.details == null && event.typeName == "CaseStatus" && event.subTypeName == "Close") {
            withContext(Dispatchers.Main) {
                liveData.closeCaseLiveData(this@SignalrServiceHub)
            }
            logInfo(javaClass, "Case is closed, stopping tracking.", null)
            sendStopTrackingMessage()
        }
    }

    /**
     * Runs the hub session on the IO dispatcher inside the service scope, so it is cancelled along
     * with the service.
     */
    fun startSignalR() = launch(Dispatchers.IO) {
        startSignalRSession(this)
    }

    /**
     * Runs on the scope's Main dispatcher; while this holds the start mutex, stateChanged treats
     * the Disconnected caused by the stop below as expected.
     */
    fun restartService() = launch {
        startMutex.withLock {
            if (destroyed) {
                logInfo(this@SignalrServiceHub.javaClass, "Failed to restart, Signalr Service was destroyed!!", null)
                return@launch
            }
            logInfo(this@SignalrServiceHub.javaClass, "Restarting SignalR service!!", null)
            stopMutex.withLock {
                // Only the hub connection is dropped: the trip, its timers and the service go on.
                hubConnection?.stop()
                hubConnection = null
                startSignalR()
            }
        }
    }

    /**
     * Called when the hub confirms Register; trackingActive makes it run once per trip. For a case
     * trip it also passes a Tracking/Start case event to dataManager.filterCaseEvents.
     */
    fun beginTracking() {
        if (trackingActive) {
            return
        }
        trackingActive = true
        acquireWakeLock()
        sendTripEvent("StartTracking")
        if (dataManager.isCaseTripTracking()) {
            val createEvent = CreateEvent().apply {
                type = "Tracking"
                subType = "Start"
            }
            val caseEvent = caseEventGenerator.createCaseEvent(tripId.toLong(), createEvent)
            logInfo(javaClass, "Sending case tracking start event to server", null)
            dataManager.filterCaseEvents(listOf(caseEvent))
        }
        updateTimer = Timer()
        // The setting is in seconds: for example 15 gives a 15000 ms period, and the first update
        // runs 5 s after the start.
        val time = appSettings.createMessageDefaultSettings.trackingLocationUpdateInterval.toLong() * 1000
        logInfo(javaClass, "Starting update timer with interval: $time millis", null)
        updateTimer?.schedule(StatusTimerTask(this), 5000, time)
        val onArrived = onArrived
        if (onArrived != null) {
            val eventId = onArrived.updateEventName
            val eta = onArrived.updateEventEtaControl
            // The ETA timer runs only when both onArrived fields are set; it fires first after one
            // minute and then every minute.
            if (eventId != null && eta != null) {
                etaTimer = Timer()
                etaTimer!!.schedule(EtaUpdateTimerTask(this, eventId, eta), 60_000, 60_000)
            }
        }
    }

    internal fun sendStopTrackingMessage() = launch(Dispatchers.IO) {
        sendStopTrackingMessageAsync()
    }

    private fun createArrivedEvent() = launch(Dispatchers.IO) {
        createArrivedEventAsync()
    }

    /**
     * Sends a trip event with the current position and ETA through the hub.
     */
    @Synchronized
    fun sendTripEvent(eventType: String) {
        // Without internet, or once a stop has been requested, the event is dropped without any
        // log line.
        if (!internetConnectivity.internetAvailable) {
            return
        }
        if (stopTrackingRequested) {
            return
        }
        val isHubConnectionConnected = (hubConnection?.state == ConnectionState.Connected)
        // A disconnected hub triggers a restart, and this event is dropped, not queued.
        if (!isHubConnectionConnected) {
            restartService()
            return
        }

        // Takes a new wake lock when the existing one is no longer held, for example after its
        // timeout ran out.
        if (wakeLock != null && !wakeLock!!.isHeld) {
            acquireWakeLock()
        }
        try {
            val dataMap = HashMap<String, String>()
            // Post-increment: the first event after a reset carries MessageId 1, and the counter
            // advances even when a missing ETA stops the send.
            dataMap["MessageId"] = messageCounter++.toString()
            dataMap["MessageType"] = "TripEvent"
            dataMap["EventType"] = eventType
            dataMap["TripId"] = tripId
            dataMap["SendingDeviceId"] = senderId
            dataMap["ReceivingDeviceIds"] = receivingIds
            dataMap["TripDestinationDeviceId"] = destinationId
            dataMap["IsUsingSnappedCoordinates"] = "true"
            if (isCaseTrip) {
                dataMap["IsCaseTrip"] = "true"
            } else {
                dataMap["IsCaseTrip"] = "false"
            }
            var currentLatitude =  gpsTracker?.latitude.toString()
            var currentLongitude =  gpsTracker?.longitude.toString()
            // updateMaxEta applies the one-minute cache in getEta and adds the best location to
            // the history used for map matching.
            val eta = getEta(
                currentLatitude = currentLatitude,
                currentLongitude = currentLongitude,
                destinationLatitude = destinationLatitude,
                destinationLongitude = destinationLongitude,
                updateMaxEta = true, location = gpsTracker?.bestLocation)
            // Only case trips check distance, and only until the first arrival; the event sent at
            // that moment is relabelled Arrived.
            if (isCaseTrip && !arrived && !arrivedByDistance) {
                val isArrived = isArrived(
                    myLatitude = currentLatitude.toDouble(),
                    myLongitude = currentLongitude.toDouble(),
                    targetLatitude = destinationLatitude.toDouble(),
                    targetLongitude = destinationLongitude.toDouble())
                if (isArrived) {
                    arrivedByDistance = true
                    handleArrival()
                    dataMap["EventType"] = "Arrived"
                }
            }
            // With no ETA, not even a cached one, nothing is sent.
            if (eta.isNotEmpty()) {
                dataMap["Latitude"] = currentLatitude
                dataMap["Longitude"] = currentLongitude
                dataMap["EtaInSeconds"] = eta
                hubProxy?.invoke("SendMessage", dataMap)
            }
        } catch (e: Exception) {
            // Any failure while building or sending, such as a coordinate that cannot be parsed,
            // is logged and the event is lost.
            logTraceWithDefaults(javaClass, "Failed to send trip event message", e)
            logErrorWithDefaults(javaClass, "${e.message}", null)
        }
    }

    /**
     * Besides storing the state, this keeps isConnectingPhase up to date for onError.
     */
    override fun stateChanged(oldState: ConnectionState?, newState: ConnectionState?) {
        logDebug(javaClass, "SignalR state changed from $oldState to $newState", null)
        connectionState = newState
        when (newState) {
            ConnectionState.Connected -> isConnectingPhase = false
            ConnectionState.Connecting, ConnectionState.Reconnecting -> isConnectingPhase = true
            else -> {}
        }
        // A dropped connection triggers a restart of the hub; the service's own stop (the trip's
        // end, or the stop inside a restart) does not.
        if (newState == ConnectionState.Disconnected && !stopTrackingRequested && !startMutex.isLocked) {
            isConnectingPhase = false
            restartService()
        }
    }

    /**
     * Loads the trip from preferences, decrypting each value with GdUtils.decryptText; it must run
     * before beginTracking and sendTripEvent, which read these fields.
     */
    fun startTracking() {
        logInfo(javaClass, "Starting tracking #################", null)
        tripId = dataManager.getTrackingTripId()
        // A new trip looks up its own first estimate; the once-a-minute limit applies from there.
        lastEtaUpdate = 0
        isCaseTrip = dataManager.isCaseTripTracking()
        receivingIds = GdUtils.decryptText(
            dataManager.preferencesHelper.preferences.getString("TRACKING_RECEIVING_IDS", "") ?: "")
        destinationId = GdUtils.decryptText(dataManager.preferencesHelper.getString("TRACKING_DESTINATION_ID", ""))
        senderId = GdUtils.decryptText(
            dataManager.preferencesHelper.preferences.getString("TRACKING_SENDER_ID", "") ?: "")
        destinationLatitude = GdUtils.decryptText(
            dataManager.preferencesHelper.preferences.getString("TRACKING_DESTINATION_LATITUDE", "") ?: "")
        destinationLongitude = GdUtils.decryptText(
            dataManager.preferencesHelper.preferences.getString("TRACKING_DESTINATION_LONGITUDE", "") ?: "")
        // Case trips use the stored OnArrived event and watch the cached trip through a new
        // observer; message trips clear onArrived.
        if (isCaseTrip) {
            onArrived = dataManager.getTrackingOnArrivedEvent()
            // The observer of an earlier trip is removed, so it no longer reacts to events.
            if (::observer.isInitialized) {
                cachedTrip.removeObserver(observer)
            }
            observer = CaseEventsObserver(this)
            cachedTrip.observeForever(observer)
            logInfo(javaClass, "Case tripId: $tripId", null)
        } else {
            onArrived = null
            logInfo(javaClass, "e-Bridge message tripId: $tripId", null)
        }
    }

    /**
     * Each call creates a new partial wake lock that is not reference-counted, so a single release
     * frees it however often it was acquired.
     */
    fun acquireWakeLock() {
        try {
            val mgr = getSystemService(POWER_SERVICE) as PowerManager
            wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:Tracking")
            wakeLock?.setReferenceCounted(false)
            // Held for twice the longest ETA seen so far, or until released if none has been seen.
            val duration = (2 * maxEtaSeconds) * 1000
            logDebug(javaClass, "Acquiring wakelock for: $duration milliseconds.", null)
            if (duration > 0L) wakeLock?.acquire(duration) else wakeLock?.acquire()
            logDebug(javaClass, "Acquired wakelock.", null)
        } catch (e: Exception) {
            logErrorWithDefaults(javaClass, "Failed to get wakelock", null)
            logDebug(javaClass, Log.getStackTraceString(e), null)
            // On failure, any wake lock created so far is released.
            wakeLock?.release()
        }
    }

    /**
     * Compares the straight-line distance from Location.distanceBetween with the destination's
     * radius. The radius is looked up once: feet are truncated to an Int and divided by 3.28, so
     * 328.9 ft gives 100.0 m, and a missing destination or radius gives 100 m.
     */
    private fun isArrived(myLatitude: Double, myLongitude: Double, targetLatitude: Double, targetLongitude: Double): Boolean {
        val result = FloatArray(5)
        Location.distanceBetween(myLatitude, myLongitude, targetLatitude, targetLongitude, result)
        logDebug(javaClass, "Current distance from target in meters: ${result[0]}", null)
        if (arrivedRadiusMeters == 0.0) {
            val destination = destinationHelper.findDestinationByDeviceId(destinationId)
            val radius = destination?.arrivedRadiusInFeet?.let { it.toInt() / 3.28 } ?: 100.0
            arrivedRadiusMeters = radius
            logDebug(javaClass, "Destination: $destinationId radius in meters: $radius", null)
        }
        return result[0] <= arrivedRadiusMeters
    }

    /**
     * Runs its work only once through arrived. Case trips also create the Arrived event, and a
     * one-shot timer stops tracking after the delay from the case settings or from the message
     * settings.
     */
    fun handleArrival() {
        logInfo(javaClass, "Tracking destination arrived.", null)
        if (arrived) {
            return
        }
        arrived = true

        if (isCaseTrip) {
            createArrivedEvent()
        }
        val arrivedStopDelayMilli = if (isCaseTrip) appSettings.caseSettings.stopTrackingAfterArrivedTime else appSettings.createMessageDefaultSettings.stopTrackingAfterArrivedTime
        logInfo(javaClass, "Starting timer to stopTracking upon arrive.", null)
        Timer().schedule(StopTrackingTimerTask(this), arrivedStopDelayMilli)
    }

    /**
     * Stops the timers, GPS, hub connection and wake lock, and clears the shared tripId; stopSelf
     * is skipped once destroyed is set.
     */
    fun teardown() {
        updateTimer?.cancel()
        updateTimer?.purge()
        etaTimer?.cancel()
        etaTimer?.purge()
        gpsTracker?.stopUpdates()
        hubConnection?.stop()
        wakeLock?.release()
        tripId = ""
        logInfo(javaClass, "Destroying signalR service.", null)
        if (!destroyed) {
            stopSelf()
        }
    }

    /**
     * State here is shared by every caller in the process and outlives each trip.
     */
    companion object {
        // Global static variables
        var tripId: String = ""
        /**
         * Last known route duration in seconds, as text; it is kept when a lookup fails.
         */
        var lastEta: String = ""
        private var routeDuration: String = ""
        /**
         * Largest ETA seen, in seconds; it only grows, and it sets the wake lock timeout.
         */
        var maxEtaSeconds: Long = 0
        /**
         * Time in ms of the last rate-limited lookup; 0 makes the next getEta with updateMaxEta
         * query at once.
         */
        private var lastEtaUpdate: Long = 0
        /**
         * Mapbox access token; without it getDirectionsDuration returns false at once, leaving
         * OSRM as the only source.
         */
        var mapboxToken: String? = null
        /**
         * Recent fixes used for map matching; replaced by an empty buffer whenever getEta runs
         * without a location.
         */
        private var recentLocations = RingBuffer<Location>()

        /**
         * Runs a lookup with no rate limit and no location, which also empties recentLocations;
         * lastEta and maxEtaSeconds are still updated.
         */
        fun getEtaSimple(currentLatitude: String, currentLongitude: String, destinationLatitude: String, destinationLongitude: String): String {
            return getEta(
                currentLatitude = currentLatitude,
                currentLongitude = currentLongitude,
                destinationLatitude = destinationLatitude,
                destinationLongitude = destinationLongitude)
        }

        @Synchronized
        fun getEta(
            currentLatitude: String,
            currentLongitude: String,
            destinationLatitude: String,
            destinationLongitude: String,
            updateMaxEta: Boolean = false,
            location: Location? = null): String {
            if (location == null) {
                synchronized(recentLocations) {
                    recentLocations = RingBuffer()
                }
            }
            // Only callers with updateMaxEta feed the history and are held to the one-minute
            // limit. For example, if the last update was 45 s ago, lastEta is returned at once;
            // after 61 s the timestamp is reset and a query follows.
            if (updateMaxEta) {
                if (location != null) {
                    synchronized(recentLocations) {
                        recentLocations.push(location)
                    }
                }
                val now = Date().time
                val seconds = (now - lastEtaUpdate) / 1000
                // The ETA is refreshed at most once a minute.
                if (seconds < 60) {
                    logDebug(javaClass, "Returning old eta, " + "new eta will be acquired every 60 seconds. " + "Time from last eta update: $seconds", null)
                    return lastEta
                }
                // Set before the lookup, so for the next minute lastEta is returned whatever this
                // lookup yields.
                lastEtaUpdate = now
            }
            logDebug(javaClass, "MaxEtaTimeInSeconds before update: $maxEtaSeconds", null)
            logDebug(javaClass, "getETA: currentLatitude:$currentLatitude, currentLongitude:$currentLongitude, destinationLatitude:$destinationLatitude, destinationLongitude:$destinationLongitude", null)
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Do not run network calls on the main thread!
                logErrorWithDefaults(javaClass, "Running getEta on main thread!!", null)
                return ""
            }
            // Cleared so that only this call's result counts. Counting down from 3 with a check
            // against 1, the loop runs at most twice; each pass tries Mapbox, then OSRM if Mapbox
            // fails, and the loop ends once a duration is found.
            routeDuration = ""
            var retryCount = 3
            while (retryCount-- > 1 && routeDuration.isBlank()) {
                if (!getDirectionsDuration(currentLatitude, currentLongitude, destinationLatitude, destinationLongitude)) {
                    if (getOsrmDuration(currentLatitude, currentLongitude, destinationLatitude, destinationLongitude)) {
                        try {
                            Thread.sleep(100)
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    try {
                        Thread.sleep(100)
                    } catch (e: Exception) {
                    }
                }
                try {
                    Thread.sleep(500)
                } catch (e: Exception) {
                }
            }
            // When every attempt fails, lastEta keeps its earlier value.
            if (routeDuration.isNotEmpty()) {
                lastEta = routeDuration
            }
            logDebug(javaClass, "Duration in seconds: $lastEta", null)
            if (lastEta.isNotEmpty() && maxEtaSeconds < lastEta.toLong()) {
                maxEtaSeconds = lastEta.toLong()
            }
            logDebug(javaClass, "MaxEtaTimeInSeconds after update: $maxEtaSeconds", null)
            return lastEta
        }

        /**
         * Writes the Mapbox route duration, in whole seconds, into routeDuration and returns
         * whether one was found; a missing token or an unparsable coordinate returns false before
         * any request is made.
         */
        fun getDirectionsDuration(currentLatitude: String, currentLongitude: String, destinationLatitude: String, destinationLongitude: String): Boolean {
            val token = mapboxToken
            if (token.isNullOrBlank()) {
                return false
            }
            val currentLat = currentLatitude.toDoubleOrNull() ?: return false
            val currentLng = currentLongitude.toDoubleOrNull() ?: return false
            val destinationLat = destinationLatitude.toDoubleOrNull() ?: return false
            val destinationLng = destinationLongitude.toDoubleOrNull() ?: return false
            val origin: Point = Point.fromLngLat(currentLng, currentLat)
            val destination: Point = Point.fromLngLat(destinationLng, destinationLat)

            //Get all the points from the locations and add it to the snap request if enough points are available.
            var snappedPoint: Point? = null
            val points = mutableListOf<Point>()
            val timestamps = mutableListOf<String>()
            synchronized(recentLocations) {
                for (location in recentLocations.filterNotNull()) {
                    val point = Point.fromLngLat(location.longitude, location.latitude)
                    points.add(point)
                    // Map matching takes Unix time in seconds; Location.time is in milliseconds.
                    timestamps.add((location.time / 1000).toString())
                }
            }
            // Snapping needs at least three recent fixes, and radiuses and timestamps are given
            // for the first three; if snapping fails or returns nothing, the raw position is used
            // as the route origin.
            if (points.size >= 3) {
                runCatching {
                    val mapMatchingBuilder = MapboxMapMatching.builder()
                        .accessToken(token)
                        .coordinates(points)
                        .radiuses(50.0, 50.0, 50.0)
                        .timestamps(timestamps[0], timestamps[1], timestamps[2])
                        .build().executeCall().body()?.tracepoints()?.filterNotNull()?.firstOrNull()

                    if (mapMatchingBuilder != null) {
                        // The snapped location is copied as longitude and latitude, in the argument
                        // order of fromLngLat.
                        snappedPoint = mapMatchingBuilder.location()?.let {
                            Point.fromLngLat(it.longitude(), it.latitude())
                        }
                    }
                }.onFailure {
                    snappedPoint = null
                    logTraceWithDefaults(javaClass, "Failed to get snapped GPS Point", it)
                }
            }
            runCatching {
                val routeReq = MapboxDirections.builder()
                    .accessToken(token)
                    .origin(snappedPoint ?: origin)
                    .destination(destination)
                    .build()

                // A response with no body or no duration leaves routeDuration blank, which counts
                // as a failure. An empty routes list throws here, and the failure is logged with
                // routeDuration left blank.
                routeDuration = routeReq.executeCall().body()?.routes()?.get(0)?.duration()?.toLong()?.toString() ?: ""
            }.also { logFailure(it, javaClass) }

            return routeDuration.isNotBlank()
        }

        /**
         * Asks the routing server's OSRM table service for a car duration from the current
         * position, source 0, to the destination, destination 1; coordinates go in
         * longitude,latitude order.
         */
        fun getOsrmDuration(currentLatitude: String, currentLongitude: String, destinationLatitude: String, destinationLongitude: String): Boolean {
            try {
                val osmUrl = "${KoinJavaComponent.get<AppSettings>(AppSettings::class.java).factorySettings.routingServerAddress}/table/v1/car/${currentLongitude},${currentLatitude};${destinationLongitude},${destinationLatitude}?sources=0&destinations=1"
                logDebug(javaClass, osmUrl, null)
                val response = Fuel.get(osmUrl).responseJson()
                val json = response.third.component1()
                logDebug(javaClass, response.toString(), null)
                // durations is a matrix: row 0 belongs to the single source, and its element 0 to
                // the destination.
                val durations = json?.obj()?.getJSONArray("durations")?.get(0) as JSONArray
                // Only a Double counts: 754.6 becomes "754" because toInt truncates, while a null
                // or non-Double entry returns false.
                val etaInSeconds: Double? = durations.get(0) as? Double
                if (etaInSeconds != null) {
                    routeDuration = etaInSeconds.toInt().toString()
                } else {
                    return false
                }

                return routeDuration.isNotBlank()
            } catch (e: Exception) {
                logDebug(javaClass, Log.getStackTraceString(e), null)
            }
            return false
        }

        /**
         * Casts the untyped LiveData so that the hub's case observer can be removed from it.
         */
        @Suppress("UNCHECKED_CAST")
        private fun LiveData<*>.closeCaseLiveData(hub: SignalrServiceHub) {
            (this as LiveData<List<CaseEvent>?>).removeObserver(hub.observer)
        }
    }
}
