/*
 * Runs a foreground service that holds a SignalR hub connection to a tracking server, registers
 * this device and then sends periodic trip events with the GPS position and an ETA. onStartCommand
 * loads the trip from shared preferences, shows the notification and calls startSignalR, which
 * connects on a worker thread, subscribes two hub methods and starts the register retry timer. A
 * "Register" reply in messageReceived starts tracking. "StopTracking", the notification action or
 * the delayed "Arrived" timer end it through stopTracking. Flags shared by the SignalR callbacks,
 * the timer threads and the receiver decide when restartService rebuilds the connection. getEta
 * fetches the ETA with blocking network calls, so it must run off the main thread.
 */
package com.garvira.android.app.ebridge.signalR

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.media.AudioAttributes
import android.net.ConnectivityManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.preference.PreferenceManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.helpers.GpsTracker
import com.github.kittinunf.fuel.Fuel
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

import org.json.JSONArray
import org.slf4j.LoggerFactory

/**
 * Registers itself as the connection's state and error callback. Those callbacks, two Timer
 * threads, the receiver and the worker threads all touch the plain fields below, and only some
 * methods lock on the instance.
 */
class SignalrServiceHub: DaggerService(), ErrorCallback, StateChangedCallback{

    /**
     * Injected by DaggerService before onStartCommand runs. It supplies the hub address and the
     * update interval in seconds.
     */
    @Inject
    lateinit var dataManager: DataManager

    /**
     * Replaced by each getWakeLock call. stopTracking and onDestroy release it.
     */
    private var wakeLock: PowerManager.WakeLock?=null

    /**
     * Guards startTracking, so a second Register reply after a reconnect does not start another
     * update timer.
     */
    private var isTrackingActive = false

    /**
     * Null means no connection is being built. startSignalR returns early when it is set, and
     * restartService clears it before rebuilding.
     */
    private var hubConnection: HubConnection? = null

    private var hubProxy: HubProxy? = null

    /**
     * Periodic update timer. startTimer creates it and stopTracking cancels it.
     */
    private var timer: Timer? = null

    /**
     * The destination coordinates are passed to the ETA providers exactly as stored. All the
     * lateinit trip fields are filled by parseIntentForTracking, which has to run before the
     * registration thread reads senderId.
     */
    private lateinit var destinationLatitude: String

    private lateinit var destinationLongitude: String

    private lateinit var destinationId: String

    /**
     * Used both as the Register device id and as SendingDeviceId in trip events.
     */
    private lateinit var senderId: String

    private lateinit var transactionId: String

    /**
     * Sent unchanged as one string in ReceivingDeviceIds.
     */
    private lateinit var receivingIds: String

    private lateinit var preferences: SharedPreferences

    /**
     * Set by a Register reply, which makes the register task cancel itself. restartService clears
     * it so the new connection registers again.
     */
    private var isRegistered = false

    /**
     * Nothing here resets it. Once set, trip events, restarts and register ticks stop.
     */
    private var stopTrackingInProcess = false

    /**
     * Ensures only one arrival timer is scheduled.
     */
    private var isArrived = false

    /**
     * Shared by Register and TripEvent messages, so ids increase across both kinds.
     */
    private var messageId = 1

    private var gpsTracker: GpsTracker? = null

    private var currentState: ConnectionState? = null

    /**
     * Starts true, so restartService does nothing and the update timer skips sends until the first
     * state change arrives.
     */
    private var isReconnecting = true

    private var isDestroying = false

    /**
     * Set by onError outside a connect phase and by a lost-network broadcast. The next online
     * update tick turns it into a forced rebuild.
     */
    private var wasOffline = false

    /**
     * True only while restartService is inside hubConnection.stop().
     */
    private var isRestarting = false

    private var registerTimerTask: TimerTask?=null

    private var registerTimer: Timer?=null

    private var receiverRegistered = false

    /**
     * On a sticky restart this runs again. It reloads the trip and replaces gpsTracker, and
     * startSignalR returns early if a connection already exists.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int):Int{
        super.onStartCommand(intent, flags, startId)
        gdLog.info("Starting SignalR service.")

        val filter = IntentFilter()
        filter.addAction(ACTION_STOP_TRACKING)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Not exported. The notification's stop action still arrives because its intent is limited
        // to this package. It is registered once; later start commands would add duplicates.
        if (!receiverRegistered) {
            receiverRegistered = true
            ContextCompat.registerReceiver(this, signalrReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }

        // Must come before startSignalR, because the registration thread reads senderId.
        parseIntentForTracking()
        startForeground(locationTracker, generateNotification())
        gpsTracker = GpsTracker(applicationContext, false)
        // Returns at once, because the connection is built on its own thread.
        startSignalR()

        return START_STICKY
    }

    override fun onDestroy() {
        gdLog.info("Service destroyed!!")
        // unregisterReceiver throws if the receiver was never registered, for example when
        // onStartCommand never ran.
        try { unregisterReceiver(signalrReceiver) } catch (_: Exception) {}
        // An untimed wake lock from getWakeLock is released here if tracking was not stopped.
        wakeLock?.release()
        isDestroying = true
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Values come from the default shared preferences, the same store that clearTrackingPreference
     * empties.
     */
    private fun parseIntentForTracking(){
        this.preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        this.transactionId = SharedPreferencesHelper.getTrackingTransactionId(preferences)
        this.receivingIds = SharedPreferencesHelper.getTrackingReceivingIds(preferences)
        this.destinationId = SharedPreferencesHelper.getTrackingDestinationId(preferences)
        senderId = SharedPreferencesHelper.getTrackingSenderId(preferences)
        destinationLatitude = SharedPreferencesHelper.getTrackingDestinationLatitude(preferences)
        destinationLongitude = SharedPreferencesHelper.getTrackingDestinationLongitude(preferences)
    }

    /**
     * The stop action is a broadcast limited to this package, carrying ACTION_STOP_TRACKING, and
     * signalrReceiver handles it. The fixed request code with FLAG_UPDATE_CURRENT makes repeated
     * calls reuse one PendingIntent.
     */
    private fun generateNotification(): Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createNotificationChannel()

        val builder = NotificationCompat.Builder(applicationContext, channelIdTracking)
                .setColor(ContextCompat.getColor(this, R.color.GdPrimaryDarkBlue))
                .setSmallIcon(R.drawable.notification_gd_white)

        builder.setContentTitle("Tracking active")

        val intent = Intent()
        intent.action = ACTION_STOP_TRACKING
        intent.setPackage(packageName)

        val pendingIntent = PendingIntent.getBroadcast(this, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.addAction(android.R.color.transparent, getString(R.string.stop_tracking), pendingIntent)
        return builder.build()
    }

    /**
     * The channel is created only when missing, so changing these settings does not affect a
     * channel that already exists on a device.
     */
    private fun createNotificationChannel() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var notificationChannel: NotificationChannel? = notificationManager.getNotificationChannel(channelIdTracking)
        if (notificationChannel == null) {
            notificationChannel = NotificationChannel(channelIdTracking, channelNameTracking, NotificationManager.IMPORTANCE_MIN)
            notificationChannel.enableVibration(false)
            notificationChannel.enableLights(true)
            notificationChannel.setShowBadge(true)
            // A null sound keeps the channel silent. The attributes only go with that null sound.
            notificationChannel.setSound(null, AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .build())
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * The connection is built on a worker thread because start(...).get() blocks until the
     * transport connects.
     */
    @Synchronized
    private fun startSignalR(){
        //Returning if it's already started
        if (this.hubConnection != null) {
            return
        }
        gdLog.info("Initializing SignalR hub")
        val hub = this

        val registrationThread = Thread( Runnable {
            try {
                var transport: ServerSentEventsTransport? = null

                val url = dataManager.getTrackingServerAddress()
                // Must be loaded before the HubConnection is created.
                Platform.loadPlatformComponent(AndroidPlatformComponent())
                hubConnection = HubConnection(url)
                hubConnection?.stateChanged(hub)
                // The library does not reconnect by itself. A Disconnected state reaches
                // stateChanged, which calls restartService.
                hubConnection?.setReconnectOnError(false)
                hubConnection?.error(hub)
                hubProxy = hubConnection?.createHubProxy("locationtracking")
                transport = ServerSentEventsTransport(SignalrLogger())
                // If the connection fails, get() throws into the catch below, so no subscriptions
                // are made and no registration is sent.
                hubConnection?.start(transport)?.get()
                // Both server methods deliver a map payload to messageReceived, which tells them
                // apart by its keys.
                hubProxy?.on<ConcurrentHashMap<*, *>>("OnReceiveMessage",
                        object : SubscriptionHandler1<ConcurrentHashMap<*, *>>{
                            override fun run(tripEventMessage: ConcurrentHashMap<*, *>) {
                                hub.messageReceived(tripEventMessage)
                            }
                        },ConcurrentHashMap::class.java )

                hubProxy?.on<ConcurrentHashMap<*, *>>("OnSendMessageResult",
                        object : SubscriptionHandler1<ConcurrentHashMap<*, *>>{
                            override fun run(tripEventMessage: ConcurrentHashMap<*, *>) {
                                hub.messageReceived(tripEventMessage)
                            }
                        },ConcurrentHashMap::class.java )

                hub.register(senderId)
            } catch (e: Exception) {
                gdLog.error(e.message)
                gdLog.trace(Log.getStackTraceString(e))
            }
        }, "SignalrServiceHub")

        registrationThread.start()
    }

    /**
     * Each tick takes a new message id. The task cancels itself once registration succeeds or
     * tracking is stopping.
     */
    @Synchronized
    internal fun register(deviceId: String){
        this.registerTimerTask = object : TimerTask() {
            override fun run() {
                try {
                    // Offline ticks return without cancelling, so the retries resume when the
                    // network comes back.
                    if (!AppStatus.isNetworkConnectionAvailable(applicationContext)) return

                    if (isRegistered || stopTrackingInProcess) this.cancel()

                    val map = mapOf(
                            Pair("MessageId", getMessageId().toString()),
                            Pair("MessageType", "Register"),
                            Pair("SendingDeviceId", deviceId))

                    // Does nothing while hubProxy is null.
                    hubProxy?.invoke("Register", map)
                } catch (e: Exception) {
                    gdLog.trace(Log.getStackTraceString(e))
                    gdLog.error(e.message)
                }
            }
        }

        // Retries every 10 s, starting immediately, until cancelled. Ticks while offline do
        // nothing. An earlier register timer is cancelled here.
        registerTimer?.cancel()
        registerTimer = Timer()
        registerTimer?.schedule(registerTimerTask!!, 0, 10000)
    }

    private fun getWakeLock() {
        try {
            // The timeout is twice the longest ETA seen, in milliseconds. A 900 s maximum gives 2
            // * 900 * 1000 = 1,800,000 ms (30 minutes). With no ETA seen yet it is held until
            // released.
            val wakeupTimeout = (2L * (maxEtaTimeInSeconds)) * 1000L
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:Tracking")
            // Not reference counted, so one release frees the lock however many times it was
            // acquired.
            wakeLock?.setReferenceCounted(false)
            gdLog.debug("Acquiring wakelock for: $wakeupTimeout milliseconds.")
            if (wakeupTimeout > 0L) wakeLock?.acquire(wakeupTimeout) else wakeLock?.acquire()
            gdLog.debug("Acquired wakelock.")
        }
        catch (e: Exception){
            gdLog.error("Failed to get wakelock")
            gdLog.trace(Log.getStackTraceString(e))
            wakeLock?.release()
        }
    }

    /**
     * The interval setting is in seconds, so 30 becomes 30,000 ms. The first tick runs after 5 s,
     * and Timer.schedule rejects a period of zero.
     */
    private fun startTimer() {
        timer = Timer()
        val updateInterval = dataManager.getTrackingLocationUpdateInterval() * 1000L

        gdLog.info("Starting update timer with interval: $updateInterval millis")

        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (!isReconnecting &&
                        AppStatus.isNetworkConnectionAvailable(applicationContext)) {
                    // Forcing Disconnected lets restartService pass its state check after an
                    // outage the connection did not report.
                    if (wasOffline) {
                        wasOffline = false
                        currentState = ConnectionState.Disconnected
                        restartService()
                    }
                    sendTripEventMessage("Update")
                }
            }
        }, 5000, updateInterval)
    }

    /**
     * If the hub is not connected, this only asks restartService to rebuild, and restartService
     * decides whether it acts. The message id is taken before the ETA check, so ids can skip when
     * nothing is sent.
     */
    @Synchronized
    private fun sendTripEventMessage(eventType: String){
        if (stopTrackingInProcess) return

        if (this.hubConnection == null || this.hubConnection?.state != ConnectionState.Connected) {
            this.restartService()
            return
        }

        // A timed wake lock stops being held after its timeout, so it is taken again here.
        if (this.wakeLock != null && !this.wakeLock!!.isHeld) this.getWakeLock()

        try {
            val map = mapOf(
                    Pair("MessageId", getMessageId().toString()),
                    Pair("MessageType", "TripEvent"),
                    Pair("EventType", eventType),
                    Pair("TripId", this.transactionId),
                    Pair("SendingDeviceId", this.senderId),
                    Pair("ReceivingDeviceIds", this.receivingIds),
                    Pair("TripDestinationDeviceId", this.destinationId))

            val currentLatitude = gpsTracker?.latitude.toString()
            val currentLongitude = gpsTracker?.longitude.toString()

            // getEta blocks on network calls and returns "" on the main thread. Otherwise it falls
            // back to the last ETA it got.
            val eta = getEta(currentLatitude, currentLongitude, destinationLatitude, destinationLongitude)
            // An empty ETA only happens before any lookup has succeeded. Nothing is sent then, not
            // even the position.
            if (!GdUtils.isEmpty(eta)) {
                val mapReduced = map + mapOf(
                        Pair("Latitude", currentLatitude),
                        Pair("Longitude", currentLongitude),
                        Pair("EtaInSeconds", eta))
                hubProxy?.invoke("SendMessage", mapReduced)
            }

        } catch (e: Exception) {
            gdLog.trace(Log.getStackTraceString(e))
            gdLog.error(e.message)
        }
    }

    /**
     * Connected clears isReconnecting, Connecting and Reconnecting set it, and other states keep
     * the previous value.
     */
    override fun stateChanged(oldState: ConnectionState?, newState: ConnectionState?) {
        gdLog.debug("SignalR state changed from $oldState to $newState")
        currentState = newState
        isReconnecting = when(currentState) {
            ConnectionState.Connected -> false
            ConnectionState.Connecting, ConnectionState.Reconnecting -> true
            else -> isReconnecting
        }

        if (currentState == ConnectionState.Disconnected){
            // Stops Register calls on the dead proxy. The rebuild schedules a new task.
            registerTimerTask?.cancel()
            // Ignores the Disconnected raised by restartService's own stop().
            if (isRestarting) return
            isReconnecting = false
            restartService()
        }
    }

    /**
     * Errors during a connect phase are left to the state callbacks. Other errors mark the link as
     * offline for the update timer.
     */
    override fun onError(error: Throwable?) {
        gdLog.info("Error detected in SignalR communication")
        gdLog.error(error?.message)
        gdLog.trace(Log.getStackTraceString(error))
        if (!isReconnecting) wasOffline = true
    }

    /**
     * The rebuild goes through startSignalR, which sees a null hubConnection and reconnects and
     * re-registers. isTrackingActive keeps the old update timer as the only one.
     */
    private fun restartService(){
        // Rebuilds only once, only from Disconnected, and never while tracking is stopping or
        // the service is being destroyed.
        if (isReconnecting ||
                stopTrackingInProcess ||
                currentState != ConnectionState.Disconnected ||
                isDestroying) return

        // isRestarting is set around stop(), so a Disconnected callback raised by stop() does not
        // start a second rebuild.
        isReconnecting = true
        isRegistered = false

        gdLog.info("Tracking is active and hub is disconnected restarting signalR Service.")
        isRestarting = true
        try { hubConnection?.stop() } finally { isRestarting = false }
        // Handlers are removed before the proxy is dropped.
        hubProxy?.removeSubscription("OnReceiveMessage")
        hubProxy?.removeSubscription("OnSendMessageResult")
        hubProxy = null
        hubConnection = null

        startSignalR()
    }

    /**
     * The type comes from EventType, or from MessageType when EventType is absent. For example,
     * {MessageType: "TripEvent", EventType: "Update"} yields "Update", which matches no branch and
     * is ignored.
     */
    @Synchronized
    internal fun messageReceived(map: ConcurrentHashMap<*, *>) {
        val eventType = map["EventType"] ?: map["MessageType"]
        gdLog.debug("SignalR message received.")
        gdLog.debug("EventType:  $eventType")

        when(eventType) {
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

            "Arrived" -> {
                gdLog.info("Tracking destination arrived.")
                if (isArrived) return

                isArrived = true
                // Cleared at once so that a restart does not resume the trip. Updates continue
                // until the stop timer fires 300,000 ms (5 minutes) later.
                clearTrackingPreference()

                gdLog.info("Starting timer to stopTracking upon arrive.")
                Timer().schedule(object: TimerTask() {
                    override fun run() {
                        gdLog.info("Arrived timer ended stopping tracking.")
                        sendStopTrackingMessage()
                    }
                }, 300000)
            }
        }
    }

    /**
     * The wake lock is taken before the first send. The StartTracking send, including its ETA
     * lookup, blocks the thread that delivered the Register reply.
     */
    private fun startTracking() {
        if (isTrackingActive) return
        isTrackingActive = true
        getWakeLock()
        sendTripEventMessage("StartTracking")
        startTimer()
    }

    private fun clearTrackingPreference() {
        val  pref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        SharedPreferencesHelper.clearTrackingPreferences(pref)
    }

    /**
     * Runs on the main thread, so the stop message goes through a worker thread. The connectivity
     * broadcast only records a loss, and the update timer does the recovery.
     */
    private val signalrReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ACTION_STOP_TRACKING) {
                gdLog.info("User pressed stop tracking from notification")
                sendStopTrackingMessage()
                clearTrackingPreference()
            }
            else if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                if (!AppStatus.isNetworkConnectionAvailable(applicationContext)) wasOffline = true
            }
        }
    }

    /**
     * Needs its own thread because getEta refuses the main thread. The event is sent before
     * stopTracking sets stopTrackingInProcess, which would otherwise block it.
     */
    private fun sendStopTrackingMessage(){
        Thread(Runnable {
            sendTripEventMessage("StopTracking")
            stopTracking()
        }, "sendStopTrackingMessage").start()
    }

    /**
     * The flag is set first, so repeated calls return. The timers are cancelled before the
     * connection stops so no tick sends during teardown. The Disconnected state from stop()
     * reaches restartService, which refuses because tracking is stopping.
     */
    private fun stopTracking(){
        if (stopTrackingInProcess) return
        stopTrackingInProcess = true

        Thread(Runnable {
            registerTimerTask?.cancel()
            registerTimer?.cancel()
            timer?.cancel()
            timer?.purge()
            gpsTracker?.stopUsingGPS()
            hubConnection?.stop()
            wakeLock?.release()
            gdLog.info("Destroying signalR service.")
            if (!isDestroying) stopSelf()
        }, "stopTracking").start()
    }

    /**
     * Returns the current value and then increments it: 1, then 2, and so on.
     */
    private fun getMessageId(): Int{
        return messageId++
    }

    /**
     * The ETA state lives in the companion, so it is shared by every instance in the process and
     * survives a service restart within it.
     */
    companion object {
        private const val locationTracker = 15
        /**
         * eta holds the last successful ETA. newEta is written by the providers during the current
         * lookup.
         */
        private var eta = ""
        private var newEta = ""
        private var maxEtaTimeInSeconds = 0L
        private const val channelIdTracking = "com.garvira.android.app.eNetMessenger.NOTIFICATION_TRACKING"
        private const val channelNameTracking = "TRACKING"
        /**
         * The receiver filter and the notification intent both use this value, so they always
         * match.
         */
        lateinit var ACTION_STOP_TRACKING: String
        private var gdLog = LoggerFactory.getLogger(SignalrServiceHub::class.java)

        init {
            ACTION_STOP_TRACKING = "com.garvira.android.app.eNetMessenger.stop_tracking"
        }

        /**
         * retries-- > 1 checks 3 and then 2, so there are at most two rounds. Each round tries
         * OSRM, falls back to Google after 100 ms, and then waits 500 ms. The largest ETA is kept
         * for the wake lock: an ETA of "620" above a maximum of 540 makes the maximum 620.
         */
        @Synchronized
        fun getEta(currentLatitude: String, currentLongitude: String, destinationLatitude:String, destinationLongitude: String) : String {
            gdLog.debug("MaxEtaTimeInSeconds before update: $maxEtaTimeInSeconds")
            gdLog.debug("getETA: currentLatitude:" +
                    "$currentLatitude, currentLongitude:" +
                    "$currentLongitude, destinationLatitude:" +
                    "$destinationLatitude, destinationLongitude:" +
                    destinationLongitude
            )
            // Returns without touching eta, so callers skip the send.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                gdLog.error("Running getEta on main thread!!")
                return ""
            }
            var retries = 3

            newEta = ""
            while((retries-->1) && (GdUtils.isEmpty(newEta))) {
                if(!getEtaFromOSRM(currentLatitude, currentLongitude, destinationLatitude, destinationLongitude)) {
                    sleep(100)
                    getEtaFromGoogle(currentLatitude, currentLongitude, destinationLatitude, destinationLongitude)
                }
                sleep(500)
            }
            // Keep the last known ETA when no new one could be fetched
            if (!GdUtils.isEmpty(newEta)){
                eta = newEta
            }

            gdLog.debug("Duration in seconds: $eta")

            // The providers store whole seconds, so toLong parses values such as "734".
            if(!GdUtils.isEmpty(eta) &&
                    ( maxEtaTimeInSeconds < eta.toLong() )) {
                maxEtaTimeInSeconds = eta.toLong()
            }
            gdLog.debug("MaxEtaTimeInSeconds after update: $maxEtaTimeInSeconds")

            return eta
        }

        /**
         * An interrupt ends the wait early and is ignored.
         */
        private fun sleep(t: Long){
            try {
                Thread.sleep(t)
            }
            catch (e: Exception) {
            }
        }

        /**
         * Reads rows[0].elements[0].duration.value from the Google Distance Matrix response.
         * Missing rows, a failed request or an unexpected shape throw into the catch and return
         * false.
         */
        private fun getEtaFromGoogle(currentLatitude: String, currentLongitude: String, destinationLatitude:String, destinationLongitude: String) : Boolean {
            try {
                var url = "https://maps.googleapis.com/maps/api/distancematrix/json?units=imperial&origins="
                url += "$destinationLatitude,$destinationLongitude&destinations=$currentLatitude,$currentLongitude"
                gdLog.debug(url)

                val (_, _, result) = Fuel.get(url).responseJson()

                val json = result.component1()
                gdLog.trace(json?.obj()?.toString())
                val element = JSONArray(json?.obj()?.get("rows").toString())
                        .getJSONObject(0)
                        .getJSONArray("elements")
                        .getJSONObject(0)
                // Goes through Float so that a decimal value is cut to whole seconds, for example
                // 734.6 becomes "734".
                newEta = element.getJSONObject("duration")
                        .get("value")
                        .toString()
                        .toFloat().toInt().toString()

                if (!GdUtils.isEmpty(newEta)) return true
            } catch (e:Exception){
                gdLog.debug(Log.getStackTraceString(e))
            }
            return false
        }


        /**
         * The OSRM table service takes longitude before latitude. With sources=0 and
         * destinations=1 the reply is a 1×1 matrix, and durations[0][0] is the travel time in
         * seconds.
         */
        private fun getEtaFromOSRM(currentLatitude: String, currentLongitude: String, destinationLatitude:String, destinationLongitude: String) : Boolean {
            try {
                var url = "https://router.project-osrm.org/table/v1/car/"
                url += "$currentLongitude,$currentLatitude;$destinationLongitude,$destinationLatitude?sources=0&destinations=1"

                gdLog.debug(url)

                val (_, _, result) = Fuel.get(url).responseJson()

                val response = result.component1()
                gdLog.trace(response?.obj()?.toString())
                val json = response?.obj()?.get("durations").toString()
                val element = (JSONArray(json)).get(0).toString()
                // toFloat().toInt() truncates, so 734.9 becomes "734". A value that does not parse
                // throws into the catch and returns false.
                newEta = (JSONArray(element)).get(0).toString()
                        .toFloat().toInt().toString()

                if (!GdUtils.isEmpty(newEta)) return true
            } catch (e:Exception){
                gdLog.debug(Log.getStackTraceString(e))
            }
            return false
        }
    }
}
