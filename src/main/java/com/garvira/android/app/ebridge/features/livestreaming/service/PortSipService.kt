/*
 * Runs the live-streaming SIP client as a sticky Android service. Start intents ask it to register
 * or unregister, and it does so by configuring the PortSipSdk object kept on MainApplication. The
 * SDK reports back through the OnPortSIPEvent callbacks implemented here, which update Session
 * objects from CallManager, start or stop ring tones, open LiveStreamingActivity for incoming
 * calls and broadcast call, register or presence change intents. A receiver for connectivity and
 * idle-mode changes tracks the device IP and refreshes registration and active video when it
 * changes. onStartCommand must run first, because it binds the SDK and mainApplication that later
 * calls rely on.
 */
package com.garvira.android.app.ebridge.features.livestreaming.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.util.Pair

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.data.DataManager
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper
import com.garvira.android.app.ebridge.features.livestreaming.activity.LiveStreamingActivity
import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager
import com.garvira.android.app.ebridge.features.livestreaming.utils.Contact
import com.garvira.android.app.ebridge.features.livestreaming.utils.ContactManager
import com.garvira.android.app.ebridge.features.livestreaming.utils.Ring
import com.garvira.android.app.ebridge.features.livestreaming.utils.Session
import com.garvira.android.app.ebridge.helpers.AppStatus
import com.garvira.android.app.ebridge.models.AppSettings
import com.garvira.android.app.ebridge.utils.Ktx
import com.portsip.OnPortSIPEvent
import com.portsip.PortSipSdk

import dagger.android.DaggerService

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration
import java.util.Random
import java.util.UUID
import javax.inject.Inject

import kotlinx.coroutines.delay

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Receives SDK events once registerToServer has passed this instance to setOnPortSIPEvent; many of
 * the callbacks below are left empty.
 */
class PortSipService : DaggerService(), OnPortSIPEvent {
    /**
     * Local handle on the SDK stored in MainApplication. It is null until onStartCommand and again
     * after onDestroy, so every call through it uses ?. and does nothing while it is null.
     */
    private var portSipSdk: PortSipSdk? = null
    private val gdLog: Logger = LoggerFactory.getLogger(javaClass)
    @Inject
    lateinit var preferences: SharedPreferences
    @Inject
    lateinit var appSettings: AppSettings
    @Inject
    lateinit var callManager: CallManager
    @Inject
    lateinit var dataManager: DataManager
    /**
     * Guards registerReceiver so that repeated start commands register liveStreamingReceiver only
     * once per service instance.
     */
    private var receiverRegistered = false
    /**
     * Partial wake lock created lazily by keepCpuRun. It is acquired on successful registration
     * and released on failure or destroy.
     */
    private var mCpuLock: PowerManager.WakeLock? = null
    /**
     * Last address recorded by checkIpChange. While it is null, the next real address is only
     * stored and no refresh is triggered.
     */
    private var actualConnectedToNetwork: String? = null
    /**
     * Set at the start of every onStartCommand. onInviteConnected and onPresenceRecvSubscribe
     * reach the SDK through it, so they depend on a start command having run.
     */
    private lateinit var mainApplication: MainApplication

    /**
     * Intent actions share the APP_ID prefix; for example, ACTION_SIP_REGISTER is APP_ID followed
     * by ".REGISTER". Compile-time consts can refer to APP_ID even though it is declared last.
     */
    companion object {
        const val ACTION_SIP_REGISTER = "$APP_ID.REGISTER"
        const val ACTION_SIP_UNREGISTER = "$APP_ID.UNREGISTER"
        const val ACTION_PUSH_MESSAGE_INCOMING = "$APP_ID.PushMessageIncoming"
        const val CALL_CHANGE_ACTION = "$APP_ID.CallStatusChange"
        const val REGISTER_CHANGE_ACTION = "$APP_ID.RegisterStatusChange"
        const val PRESENCE_CHANGE_ACTION = "$APP_ID.PresenceStatusChange"
        const val EXTRA_REGISTER_STATE = "RegisterStatus"
        const val EXTRA_CALL_SESSION_ID = "SessionId"
        const val EXTRA_CALL_DESCRIPTION = "Description"
        const val EXTRA_SESSION_ID = "ExtraSessionId"
        /**
         * Preference key under which getInstanceId stores the SIP instance id.
         */
        const val SHARED_PREFERENCE_INSTANCE_ID = "LIVE_STREAMING_INSTANCE_ID"
        const val APP_ID = "com.garvira.android.app.eNetMessenger"
    }

    /**
     * Log directory passed to initialize, nested under the app's home log directory.
     */
    private fun getPortSipLogPath(): String {
        return "${AppStatus.HOME_LOG_DIRECTORY}/PortSipLogs/"
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Handles every start request: it binds the SDK, acts on the intent's action, and then makes
     * sure the network receiver is registered.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The SDK object lives on the application so it outlasts a single service instance. A new
        // one is created only when the application holds none, which is the case after onDestroy
        // cleared it.
        mainApplication = applicationContext as MainApplication
        if (mainApplication.portSipSdk == null)
            mainApplication.portSipSdk = PortSipSdk()
        portSipSdk = mainApplication.portSipSdk
        super.onStartCommand(intent, flags, startId)
        // Actions are honoured only for a non-null intent while live streaming is enabled. Because
        // the service returns START_STICKY, a restart by the system delivers a null intent, which
        // skips this block and only re-registers the receiver.
        if (intent != null && appSettings.liveStreaming.enabled) {
            // A push message and an explicit register request take the same path. Both are no-ops
            // while CallManager already reports registered.
            if (ACTION_PUSH_MESSAGE_INCOMING == intent.action) {
                if (!callManager.registered) {
                    registerToServer()
                }
            }
            if (ACTION_SIP_REGISTER == intent.action) {
                if (!callManager.registered) {
                    registerToServer()
                }
            }
            // Unregistering also stops the service, which leads to onDestroy. When the service is
            // not registered, the request is ignored and the service keeps running.
            if (ACTION_SIP_UNREGISTER == intent.action) {
                if (callManager.registered) {
                    unregisterToServer()
                    stopSelf()
                }
            }
        }
        //register receiver
        val intentFilter = IntentFilter()
        // CONNECTIVITY_ACTION triggers an IP check on every network change. Idle-mode changes are
        // added only from API 23, where that constant exists.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intentFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        }
        if (!receiverRegistered) {
            registerReceiver(liveStreamingReceiver, intentFilter)
            receiverRegistered = true
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    private fun activeNetworkIpAddress(): String? {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return if (activeNetworkInfo != null) {
            if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnected) {
                getWifiIp()
            } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE && activeNetworkInfo.isConnected) {
                getNetworkInterfaceIpAddress()
            } else null
        } else "127.0.0.1"
    }

    private fun checkIpChange(newIpAddress: String?) {
        if (newIpAddress == null
            || newIpAddress == "127.0.0.1"
            || newIpAddress == "0.0.0.0"
        ) {
            actualConnectedToNetwork = newIpAddress
        } else {
            if (actualConnectedToNetwork != null) {
                if (actualConnectedToNetwork != newIpAddress) {
                    portSipSdk?.refreshRegistration(3600)
                }
                gdLog.debug("OldIp: $actualConnectedToNetwork, NewIp: $newIpAddress")
                actualConnectedToNetwork = newIpAddress
                // The active session is told to send audio and video again. The camera is then
                // switched to the other device id after 100 ms and back after a further 400 ms,
                // ending on 1 when usingFrontCamera is set and on 0 otherwise.
                Ktx.launch {
                    callManager.findActiveSession()?.also {
                        portSipSdk?.updateCall(it.sessionId, true, true)
                        portSipSdk?.sendVideo(it.sessionId, true)
                        if (it.usingFrontCamera) {
                            delay(100)
                            portSipSdk?.setVideoDeviceId(0)
                            delay(400)
                            portSipSdk?.setVideoDeviceId(1)
                        } else {
                            delay(100)
                            portSipSdk?.setVideoDeviceId(1)
                            delay(400)
                            portSipSdk?.setVideoDeviceId(0)
                        }
                    }
                }
            } else {
                actualConnectedToNetwork = newIpAddress
            }
        }
    }

    /**
     * Returns null when Wi-Fi is switched off. Otherwise it converts WifiInfo.ipAddress, whose
     * lowest byte holds the first octet, into dotted form.
     */
    private fun getWifiIp(): String? {
        val wifiManager = this.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        if (wifiManager.isWifiEnabled) {
            var myip: String
            val wifiInfo = wifiManager.connectionInfo

            val ipAddress = wifiInfo.ipAddress

            myip =
                  ((ipAddress and 0xff).toString() + "."
                            + (ipAddress shr 8 and 0xff) + "."
                            + (ipAddress shr 16 and 0xff) + "."
                            + (ipAddress shr 24 and 0xff))
            return myip

        }
        return null
    }

    /**
     * Returns the first non-loopback IPv4 address found across all network interfaces, in the
     * order the platform lists them; IPv6 addresses are skipped. When nothing matches, or any
     * exception is thrown and logged, the result is null.
     */
    private fun getNetworkInterfaceIpAddress(): String? {
        try {
            val en: Enumeration<*> = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val networkInterface = en.nextElement() as NetworkInterface
                val enumIpAddress: Enumeration<*> = networkInterface.inetAddresses
                while (enumIpAddress.hasMoreElements()) {
                    val inetAddress = enumIpAddress.nextElement() as InetAddress

                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        val ipAddress: String = inetAddress.getHostAddress()
                        if (!TextUtils.isEmpty(ipAddress)) {
                            return ipAddress
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            gdLog.error("Failed to getIpAddress: ${e.message}")
            gdLog.trace(Log.getStackTraceString(e))
        }
        return null
    }

    /**
     * Handles the two actions registered in onStartCommand and sends both to checkIpChange with
     * the current address.
     */
    private val liveStreamingReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
                checkIpChange(activeNetworkIpAddress())
            } else if (intent.action == PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED) {
                val powerManager =
                    context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // Rechecks only when the device leaves idle mode; entering idle is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!powerManager.isDeviceIdleMode) {
                        checkIpChange(activeNetworkIpAddress())
                    }
                }
            }
        }
    }

    /**
     * Tears down in this order: unregister and delete the call manager, destroy any conference,
     * and drop both SDK references so the next onStartCommand builds a fresh SDK. Then it removes
     * the receiver and releases the wake lock.
     */
    override fun onDestroy() {
        gdLog.debug("Service destroyed!!")
        unregisterToServer()
        portSipSdk?.destroyConference()
        portSipSdk = null
        (applicationContext as MainApplication).portSipSdk = null
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. The exception is swallowed so that destruction continues.
            unregisterReceiver(liveStreamingReceiver)
        } catch (e: java.lang.Exception) {
        }
        mCpuLock?.release()
        super.onDestroy()
    }

    /**
     * register to the sip server.
     */
    private fun registerToServer() {
        // Registration is asynchronous: this method only configures the SDK and sends the request,
        // and the outcome arrives in onRegisterSuccess or onRegisterFailure. Every early return
        // below leaves CallManager marked offline.
        AppStatus.sendSignOnBroadcastMessage(
            LocalBroadcastManager.getInstance(this),
            "Live Streaming connecting..."
        )
        // Random local SIP port from 5060 to 65059; for example, nextInt returning 1000 gives
        // 6060.
        val localPort = 5060 + Random().nextInt(60000)
        val ip = activeNetworkIpAddress()
        gdLog.debug("Live Streaming local port $localPort, IpAddress: $ip")
        // Clears any earlier registration and call manager before reinitialising. This also
        // broadcasts "Live Streaming offline" right after the connecting message.
        unregisterToServer()
        portSipSdk?.setOnPortSIPEvent(this)
        portSipSdk?.CreateCallManager(mainApplication)
        // result is an Int?. If portSipSdk is null, the chain yields null, which also fails the !=
        // 0 check and marks the service offline. The transport comes from getTransType(0) and the
        // audio layer from audioDeviceLayer.
        var result = portSipSdk?.initialize(
            getTransType(0),
            ip,
            localPort,
            4,
            getPortSipLogPath(),
            8,
            "GD e-Bridge Mobile Telemedicine",
            audioDeviceLayer(),
            0,
            "",
            "",
            false,
            "1.1.1.1;1.0.0.1;8.8.8.8;8.8.4.4"
        )
        if (result != 0) {
            gdLog.error("Failed to initialize port sip sdk code: $result")
            setLiveStreamingOffline()
            return
        }
        // Only the two codes checked below end registration here; any other result continues.
        result = portSipSdk?.setLicenseKey("PORTSIP_LICENSE_KEY_PLACEHOLDER")
        // wrong license key
        if (result == -60086) {
            gdLog.error("Wrong license key for live streaming code: $result")
            setLiveStreamingOffline()
            return
        }
        // trial license key
        if (result == -60087) {
            gdLog.error("Using trial license key for live streaming code: $result")
            setLiveStreamingOffline()
            return
        }
        portSipSdk?.setVideoDeviceId(1)
        // The SRTP policy, port ranges, codecs and audio features are all applied before the
        // account is set and the register request is sent.
        setSrtpPolicy(preferences)
        setAudioVideoArguments(preferences)
        portSipSdk?.setKeepAliveTime(50)
        portSipSdk?.enableSessionTimer(90)
        portSipSdk?.setRtpKeepAlive(true, 126, 15000)
        // setUser receives these values by position: username, displayName, authenticationName,
        // sipPassword, domain and sipServer, in the order they are read into the locals.
        val user: String = appSettings.liveStreaming.username
        val displayName: String = appSettings.liveStreaming.displayName
        val authName: String = appSettings.liveStreaming.sipPassword
        val userDomain: String = appSettings.liveStreaming.domain
        val sipDomain: String = appSettings.liveStreaming.authenticationName
        val sipServer: String = appSettings.liveStreaming.sipServer
        // The server port is fixed, so parseInt always yields 5060, and that same value is passed
        // for both port arguments of setUser.
        val sipServerPort = "5060"
        // A missing username, password or server aborts registration before setUser and marks the
        // service offline.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(authName) || TextUtils.isEmpty(sipServer) || TextUtils.isEmpty(
                sipServerPort
            )
        ) {
            setLiveStreamingOffline()
            return
        }
        var sipPort = Integer.parseInt(sipServerPort)
        result = portSipSdk?.setUser(
            user,
            displayName,
            sipDomain,
            authName,
            userDomain,
            sipServer,
            sipPort,
            "",
            sipPort,
            null,
            0
        )
        if (result != 0) {
            gdLog.error("Failed to set user code: $result")
            setLiveStreamingOffline()
            return
        }
        // The same stored id is sent on every registration, so it stays stable across service
        // restarts.
        val instanceId = getInstanceId(this.preferences)
        portSipSdk?.setInstanceId(instanceId)
        portSipSdk?.registerServer(3600, 3)
    }

    /**
     * Clears both the registering and registered flags on CallManager and tells listeners the
     * service is offline. It is called after each failed setup step and by unregisterToServer.
     */
    private fun setLiveStreamingOffline() {
        callManager.apply {
            setRegistering(false)
            callManager.registered = false
        }
        AppStatus.sendSignOnBroadcastMessage(
            LocalBroadcastManager.getInstance(this),
            "Live Streaming offline"
        )
    }

    /**
     * Returns the stored id, or generates and stores a random UUID on first use or when the stored
     * value is empty. apply writes in the background but the new value is returned at once, so the
     * !! has a value.
     */
    private fun getInstanceId(preferences: SharedPreferences): String {
        var clientId: String? = preferences.getString(SHARED_PREFERENCE_INSTANCE_ID, "")
        if (TextUtils.isEmpty(clientId)) {
            clientId = UUID.randomUUID().toString()
            preferences.edit().putString(SHARED_PREFERENCE_INSTANCE_ID, clientId).apply()
        }
        return clientId!!
    }

    /**
     * Maps the stored policy name to an SDK mode: "NONE" gives 0, "PREFERRED" gives 2, and any
     * other string, including an unexpected one, gives 1. The RTP and RTCP port ranges are fixed
     * and set again on each registration.
     */
    private fun setSrtpPolicy(preferences: SharedPreferences) {
        val srtp = SharedPreferencesHelper.getLiveStreamingSrtpPolicy(preferences)
        val mode = if (srtp == "NONE") {
            0
        } else if (srtp != "PREFERRED") {
            1
        } else {
            2
        }
        portSipSdk?.setSrtpPolicy(mode)
        portSipSdk?.setRtpPortRange(20000, 20024, 20026, 20049)
        portSipSdk?.setRtcpPortRange(20050, 20074, 20076, 20099)
    }

    private fun setAudioVideoArguments(preferences: SharedPreferences) {
        setAudioCodec(preferences)
        setVideoCodec(preferences)
        // 352x288 is used for any name not listed below.
        var videoResolution: Pair<Int, Int> = Pair.create(352, 288)
        when (SharedPreferencesHelper.getLiveStreamingVideoResolution(preferences)) {
            "QCIF" -> videoResolution = Pair.create(176, 144)
            "CIF" -> videoResolution = Pair.create(352, 288)
            "VGA" -> videoResolution = Pair.create(640, 480)
            "XVGA" -> videoResolution = Pair.create(1024, 768)
            "720P" -> videoResolution = Pair.create(1280, 720)
            "1080P" -> videoResolution = Pair.create(1920, 1080)
            "SVGA" -> videoResolution = Pair.create(800, 600)
        }
        // ForceCIF defaults to true, so the chosen resolution takes effect only when that
        // preference is explicitly false. For example, "720P" with ForceCIF false sets 1280x720,
        // while the same choice with ForceCIF unset sets 352x288.
        if (preferences.getBoolean("ForceCIF", true)) {
            portSipSdk?.setVideoResolution(352, 288)
        } else {
            portSipSdk?.setVideoResolution(videoResolution.first, videoResolution.second)
        }
        portSipSdk?.setVideoNackStatus(true)
        portSipSdk?.enableVAD(SharedPreferencesHelper.getLiveStreamingAudioFeatureVAD(preferences))
        portSipSdk?.enableAEC(SharedPreferencesHelper.getLiveStreamingAudioFeatureAEC(preferences))
        portSipSdk?.enableANS(SharedPreferencesHelper.getLiveStreamingAudioFeatureANS(preferences))
        portSipSdk?.enableAGC(SharedPreferencesHelper.getLiveStreamingAudioFeatureAGC(preferences))
        portSipSdk?.enableCNG(SharedPreferencesHelper.getLiveStreamingAudioFeatureCNG(preferences))
        // Reliable provisional responses follow the "PRACKTitle" preference, which defaults to
        // off; 3GPP tags are always disabled.
        portSipSdk?.enableReliableProvisional(preferences.getBoolean("PRACKTitle", false))
        portSipSdk?.enable3GppTags(false)
    }

    /**
     * Rebuilds the audio codec list from scratch. The list is cleared first, then each enabled
     * preference adds its numeric id in the fixed order below, so repeated registrations never
     * stack duplicate entries.
     */
    private fun setAudioCodec(preferences: SharedPreferences) {
        portSipSdk?.clearAudioCodec()
        if (SharedPreferencesHelper.getLiveStreamingAudioG729(preferences)) {
            portSipSdk?.addAudioCodec(18)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioPcma(preferences)) {
            portSipSdk?.addAudioCodec(8)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioPcmu(preferences)) {
            portSipSdk?.addAudioCodec(0)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioGsm(preferences)) {
            portSipSdk?.addAudioCodec(3)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioG722(preferences)) {
            portSipSdk?.addAudioCodec(9)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioIlbc(preferences)) {
            portSipSdk?.addAudioCodec(97)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioAmr(preferences)) {
            portSipSdk?.addAudioCodec(98)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioAmrWb(preferences)) {
            portSipSdk?.addAudioCodec(99)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioSpeex(preferences)) {
            portSipSdk?.addAudioCodec(100)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioSpeexWb(preferences)) {
            portSipSdk?.addAudioCodec(102)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioIsacWb(preferences)) {
            portSipSdk?.addAudioCodec(103)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioIsacSwb(preferences)) {
            portSipSdk?.addAudioCodec(104)
        }
        if (SharedPreferencesHelper.getLiveStreamingAudioOpus(preferences)) {
            portSipSdk?.addAudioCodec(105)
        }
    }

    /**
     * Uses the same clear-then-add pattern for video. H264 and VP8 come from preferences, while
     * VP9 and I420 come from DataManager.
     */
    private fun setVideoCodec(preferences: SharedPreferences) {
        portSipSdk?.clearVideoCodec()
        if (SharedPreferencesHelper.getLiveStreamingH264(preferences)) {
            portSipSdk?.addVideoCodec(125)
        }
        if (SharedPreferencesHelper.getLiveStreamingVP8(preferences)) {
            portSipSdk?.addVideoCodec(120)
        }
        if (dataManager.liveStreamingVP9) {
            portSipSdk?.addVideoCodec(122)
        }
        if (dataManager.liveStreamingI420) {
            portSipSdk?.addVideoCodec(133)
        }
    }

    /**
     * unregister from server.
     */
    private fun unregisterToServer() {
        // Unregisters and deletes the call manager, then clears the flags through
        // setLiveStreamingOffline. registerToServer calls this first, so each registration starts
        // from a deleted call manager.
        portSipSdk?.unRegisterServer()
        portSipSdk?.DeleteCallManager()
        setLiveStreamingOffline()
    }

    /**
     * Marks the service registered before broadcasting, so the REGISTER_CHANGE_ACTION extra
     * carries true. A session still active after re-registration has its call updated, sending
     * audio unless it is muted and video according to hasVideo. A wake lock is then held to keep
     * the CPU running.
     */
    override fun onRegisterSuccess(statusText: String, statusCode: Int, sipMessage: String) {
        callManager.apply {
            registered = true
            setRegistering(false)
        }
        Ktx.launch {
            gdLog.info("Live streaming connected successfully!")
        }
        portSipMessage("onRegisterSuccess", Intent(REGISTER_CHANGE_ACTION).apply {
            putExtra(EXTRA_REGISTER_STATE, callManager.registered)
        })
        callManager.findActiveSession()?.also {
            portSipSdk?.updateCall(
                it.sessionId,
                !it.muteOutgoingAudio,
                it.hasVideo
            )
        }
        keepCpuRun(true)
        AppStatus.sendSignOnBroadcastMessage(
            LocalBroadcastManager.getInstance(this),
            "Live Streaming online"
        )
    }

    /**
     * The broadcast extra reads callManager.registered before resetAll, so it carries the state
     * from before the failure. The status code is appended to the log text; for example, code 403
     * logs "onRegisterFailure403". resetAll, the wake lock release and the offline broadcast
     * follow.
     */
    override fun onRegisterFailure(statusText: String, statusCode: Int, sipMessage: String) {
        val action = REGISTER_CHANGE_ACTION
        val intent = Intent(action)
        Ktx.launch {
            gdLog.error("Failed to connect live streaming! sipMessage: $sipMessage")
        }
        intent.putExtra(EXTRA_REGISTER_STATE, callManager.registered)
        portSipMessage("onRegisterFailure$statusCode", intent)
        callManager.resetAll()
        keepCpuRun(false)
        setLiveStreamingOffline()
    }

    override fun onInviteIncoming(
        sessionId: Long,
        callerDisplayName: String,
        caller: String,
        calleeDisplayName: String,
        callee: String,
        audioCodecNames: String,
        videoCodecNames: String,
        existsAudio: Boolean,
        existsVideo: Boolean,
        sipMessage: String
    ) {
        // An incoming call needs one free session. When CallManager has none, the call is rejected
        // with status 486 and nothing else happens.
        val session = callManager.findIdleSession()
        if (session == null) {
            portSipSdk?.rejectCall(sessionId, 486)
            return
        }
        // The idle session is filled with the invite details so that later callbacks can find it
        // by session id.
        session.apply {
            state = Session.CallStateFlag.INCOMING
            hasVideo = existsVideo
            this.sessionId = sessionId
            remote = caller
            receiverDisplayName = calleeDisplayName
            receiverSipAddress = callee
            this.callerDisplayName = callerDisplayName
            this.caller = caller
            incomingCall = true
        }
        val context: Context = this
        // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP removes any
        // activities above an existing instance of the target.
        val intent = Intent(context, LiveStreamingActivity::class.java).apply {
            putExtra(EXTRA_SESSION_ID, sessionId)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
        portSipMessage(session.lineName + " onInviteIncoming", Intent(CALL_CHANGE_ACTION).apply {
            putExtra(EXTRA_CALL_SESSION_ID, sessionId)
            putExtra(
                EXTRA_CALL_DESCRIPTION, session.lineName + " onInviteIncoming"
            )
        })
        // The ring tone started here is stopped by onInviteConnected, onInviteClosed or
        // onReferAccepted.
        Ring.getInstance().startRingTone(context)
    }

    override fun onInviteTrying(sessionId: Long) {
        // Events for unknown session ids are ignored here and in the other invite callbacks.
        val session = callManager.findSessionBySessionId(sessionId) ?: return
        session.state = Session.CallStateFlag.TRYING
    }

    override fun onInviteRinging(
        sessionId: Long,
        statusText: String,
        statusCode: Int,
        sipMessage: String
    ) {
        callManager.findSessionBySessionId(sessionId)?.also {
            it.state = Session.CallStateFlag.RINGING
        }
        // Ring-back plays even when no session matches; onInviteAnswered and onInviteFailure stop
        // it.
        Ring.getInstance().startRingBackTone()
    }

    override fun onInviteAnswered(
        sessionId: Long,
        callerDisplayName: String,
        caller: String,
        calleeDisplayName: String,
        callee: String,
        audioCodecNames: String,
        videoCodecNames: String,
        existsAudio: Boolean,
        existsVideo: Boolean,
        sipMessage: String
    ) {
        // An answered outgoing call becomes CONNECTED with video set from the answer. The
        // broadcast carries the session id and a description built from lineName.
        callManager.findSessionBySessionId(sessionId)?.also { session ->
            session.apply {
                state = Session.CallStateFlag.CONNECTED
                hasVideo = existsVideo
            }
            val action = CALL_CHANGE_ACTION
            val intent = Intent(action)
            intent.putExtra(EXTRA_CALL_SESSION_ID, sessionId)
            intent.putExtra(
                EXTRA_CALL_DESCRIPTION, session.lineName + " onInviteAnswered"
            )
            portSipMessage(session.lineName + " onInviteAnswered", intent)
        }
        Ring.getInstance().stopRingBackTone()
    }

    override fun onInviteFailure(
        sessionId: Long,
        reason: String,
        code: Int,
        sipMessage: String
    ) {
        // Marks the session FAILED and broadcasts the change; ring-back stops whether or not a
        // session matched.
        callManager.findSessionBySessionId(sessionId)?.also { session ->
            session.apply {
                state = Session.CallStateFlag.FAILED
                this.sessionId = sessionId
            }
            portSipMessage(session.lineName + " onInviteFailure", Intent(CALL_CHANGE_ACTION).apply {
                putExtra(EXTRA_CALL_SESSION_ID, sessionId)
                putExtra(EXTRA_CALL_DESCRIPTION, session.lineName + " onInviteFailure")
            })
        }
        Ring.getInstance().stopRingBackTone()
    }

    override fun onInviteUpdated(
        sessionId: Long,
        audioCodecNames: String,
        videoCodecNames: String,
        existsAudio: Boolean,
        existsVideo: Boolean,
        sipMessage: String
    ) {
        // An updated invite keeps the session CONNECTED and refreshes hasVideo from the new media
        // description.
        callManager.findSessionBySessionId(sessionId)?.also { session ->
            session.apply {
                state = Session.CallStateFlag.CONNECTED
                hasVideo = existsVideo
            }
            portSipMessage(session.lineName + " OnInviteUpdated", Intent(CALL_CHANGE_ACTION).apply {
                putExtra(EXTRA_CALL_SESSION_ID, sessionId)
                putExtra(
                    EXTRA_CALL_DESCRIPTION, session.lineName + " OnInviteUpdated"
                )
            })
        }
    }

    override fun onInviteConnected(sessionId: Long) {
        callManager.findSessionBySessionId(sessionId)?.also { session ->
            session.apply {
                state = Session.CallStateFlag.CONNECTED
                this.sessionId = sessionId
            }
            // In conference mode, each newly connected session is joined to the conference through
            // the application's SDK reference.
            if (callManager.isConference) {
                mainApplication.portSipSdk?.run {
                    joinToConference(session.sessionId)
                }
            }
            portSipMessage(
                session.lineName + " OnInviteConnected",
                Intent(CALL_CHANGE_ACTION).apply {
                    putExtra(EXTRA_CALL_SESSION_ID, sessionId)
                    putExtra(EXTRA_CALL_DESCRIPTION, session.lineName + " OnInviteConnected")
                }
            )
            // Per-call bitrate and output volume come from preferences. The stored volume is
            // divided by 100 and multiplied by 1000; for example, 75 becomes 750.
            portSipSdk?.setVideoBitrate(sessionId, SharedPreferencesHelper.getLiveStreamingVideoBitrate(preferences))
            val speakerVolume: Int =
                (SharedPreferencesHelper.getLiveStreamingSpeakerVolume(preferences) / 100F * 1000F).toInt()
            portSipSdk?.setChannelOutputVolumeScaling(sessionId, speakerVolume)
        }
        Ring.getInstance().stopRingTone()
    }

    override fun onInviteBeginingForward(forwardTo: String) {}

    /**
     * After the session is marked closed, MainActivity is told of the hang-up and CallManager
     * re-registers. These steps run even when no session matched.
     */
    override fun onInviteClosed(sessionId: Long) {
        callManager.findSessionBySessionId(sessionId)?.also { session ->
            session.apply {
                state = Session.CallStateFlag.CLOSED
                this.sessionId = sessionId
            }
            portSipMessage(session.lineName + " OnInviteClosed", Intent(CALL_CHANGE_ACTION).apply {
                putExtra(EXTRA_CALL_SESSION_ID, sessionId)
                putExtra(EXTRA_CALL_DESCRIPTION, session.lineName + " OnInviteClosed")
            })
        }
        Ring.getInstance().stopRingTone()
        AppStatus.sendBroadcastMessageToMainActivity(
            LocalBroadcastManager.getInstance(this.applicationContext),
            "liveStreamingCallHangup", 1
        )
        callManager.reRegister(applicationContext)
    }

    override fun onInviteSessionProgress(
        sessionId: Long,
        audioCodecNames: String,
        videoCodecNames: String,
        existsEarlyMedia: Boolean,
        existsAudio: Boolean,
        existsVideo: Boolean,
        sipMessage: String
    ) {
    }

    override fun onDialogStateUpdated(
        blfMonitoredUri: String,
        blfDialogState: String,
        blfDialogId: String,
        blfDialogDirection: String
    ) {
        var blf: String = "The user $blfMonitoredUri"
        blf += " dialog state is updated: "
        blf += blfDialogState
        blf += ", dialog id: "
        blf += blfDialogId
        blf += ", direction: "
        blf += blfDialogDirection
    }

    override fun onReceivedSignaling(sessionId: Long, signaling: String) {}

    override fun onSendingSignaling(sessionId: Long, signaling: String) {}

    override fun onWaitingVoiceMessage(
        messageAccount: String,
        urgentNewMessageCount: Int,
        urgentOldMessageCount: Int,
        newMessageCount: Int,
        oldMessageCount: Int
    ) {
    }

    override fun onWaitingFaxMessage(
        messageAccount: String,
        urgentNewMessageCount: Int,
        urgentOldMessageCount: Int,
        newMessageCount: Int,
        oldMessageCount: Int
    ) {
    }

    override fun onRecvDtmfTone(sessionId: Long, tone: Int) {}

    override fun onPresenceRecvSubscribe(
        subscribeId: Long,
        fromDisplayName: String,
        from: String,
        subject: String
    ) {
        // An unknown subscriber is first added as a new contact, so the lines below always have a
        // contact to update.
        var contact = ContactManager.instance().findContactBySipAddress(from)
        if (contact == null) {
            contact = Contact()
            contact.sipAddress = from
            ContactManager.instance().addContact(contact)
        }
        contact.subRequestDescription = subject
        contact.subId = subscribeId
        // The subscription is answered from the contact's stored decision. ACCEPTED or REJECTED
        // replies at once, UNSUBSCRIBE is reset to UNSETTLED, and any other state sends no reply
        // here.
        when (contact.state) {
            Contact.SubscribeStateFlag.ACCEPTED -> mainApplication.portSipSdk?.presenceAcceptSubscribe(
                subscribeId
            )
            Contact.SubscribeStateFlag.REJECTED -> mainApplication.portSipSdk?.presenceRejectSubscribe(
                subscribeId
            )
            Contact.SubscribeStateFlag.UNSUBSCRIBE -> contact.state =
                Contact.SubscribeStateFlag.UNSETTLED
            else -> {}
        }
        portSipMessage("OnPresenceRecvSubscribe", Intent(PRESENCE_CHANGE_ACTION))
    }

    /**
     * Presence events change only a known contact's description. Unknown senders are ignored, but
     * the broadcast is still sent.
     */
    override fun onPresenceOnline(fromDisplayName: String, from: String, stateText: String) {
        val contact = ContactManager.instance().findContactBySipAddress(from)
        contact?.subDescription = stateText
        portSipMessage("OnPresenceRecvSubscribe", Intent(PRESENCE_CHANGE_ACTION))
    }

    override fun onPresenceOffline(fromDisplayName: String, from: String) {
        val contact = ContactManager.instance().findContactBySipAddress(from)
        contact?.subDescription = "Offline"
        portSipMessage("OnPresenceRecvSubscribe", Intent(PRESENCE_CHANGE_ACTION))
    }

    override fun onRecvOptions(optionsMessage: String) {}

    override fun onRecvInfo(infoMessage: String) {}

    override fun onRecvNotifyOfSubscription(
        sessionId: Long,
        notifyMessage: String,
        messageData: ByteArray,
        messageLength: Int
    ) {
    }

    override fun onSendMessageSuccess(sessionId: Long, messageId: Long) {}

    override fun onSendMessageFailure(sessionId: Long, messageId: Long, reason: String, code: Int) {

    }

    override fun onSendOutOfDialogMessageSuccess(
        messageId: Long,
        fromDisplayName: String,
        from: String,
        toDisplayName: String,
        to: String
    ) {
    }

    override fun onSendOutOfDialogMessageFailure(
        messageId: Long,
        fromDisplayName: String,
        from: String,
        toDisplayName: String,
        to: String,
        reason: String,
        code: Int
    ) {
    }

    override fun onReceivedRefer(
        sessionId: Long,
        referId: Long,
        to: String,
        referFrom: String,
        referSipMessage: String
    ) {
    }

    /**
     * An accepted refer is handled like a closed call, with the same OnInviteClosed description.
     * It does not send the hang-up notice or re-register as onInviteClosed does.
     */
    override fun onReferAccepted(sessionId: Long) {
        callManager.findSessionBySessionId(sessionId)?.also { session ->
            session.apply {
                state = Session.CallStateFlag.CLOSED
                this.sessionId = sessionId
            }
            portSipMessage(session.lineName + " OnInviteClosed", Intent(CALL_CHANGE_ACTION).apply {
                putExtra(EXTRA_CALL_SESSION_ID, sessionId)
                putExtra(EXTRA_CALL_DESCRIPTION, session.lineName + " OnInviteClosed")
            })
        }
        Ring.getInstance().stopRingTone()
    }

    override fun onReferRejected(sessionId: Long, reason: String, code: Int) {}

    override fun onTransferTrying(sessionId: Long) {}

    override fun onTransferRinging(sessionId: Long) {}

    override fun onACTVTransferSuccess(sessionId: Long) {}

    override fun onACTVTransferFailure(sessionId: Long, reason: String, code: Int) {}

    override fun onRecvOutOfDialogMessage(
        fromDisplayName: String,
        from: String,
        toDisplayName: String,
        to: String,
        mimeType: String,
        subMimeType: String,
        messageData: ByteArray,
        messageDataLength: Int,
        sipMessage: String
    ) {
    }

    override fun onSendingRTPPacket(
        sessionId: Long,
        isVideo: Boolean,
        bytes: ByteArray,
        packetSize: Int
    ) {
    }

    override fun onReceivedRTPPacket(
        sessionId: Long,
        isVideo: Boolean,
        rtpPacket: ByteArray,
        packetSize: Int
    ) {
    }

    override fun onRemoteHold(sessionId: Long) {}

    override fun onRemoteUnHold(
        sessionId: Long,
        audioCodecNames: String,
        videoCodecNames: String,
        existsAudio: Boolean,
        existsVideo: Boolean
    ) {
    }

    override fun onRecvMessage(
        sessionId: Long,
        mimeType: String,
        subMimeType: String,
        messageData: ByteArray,
        messageDataLength: Int
    ) {
    }

    override fun onPlayAudioFileFinished(sessionId: Long, fileName: String) {}

    override fun onPlayVideoFileFinished(sessionId: Long) {}

    override fun onAudioRawCallback(
        sessionId: Long,
        callbackType: Int,
        data: ByteArray,
        dataLength: Int,
        samplingFreqHz: Int
    ) {
    }

    override fun onVideoRawCallback(
        sessionId: Long,
        callbackType: Int,
        width: Int,
        height: Int,
        bytes: ByteArray,
        dataLength: Int
    ) {
    }

    /**
     * logs the message and broadcasts the given intent.
     */
    private fun portSipMessage(message: String, intent: Intent) {
        // Logging is handed to Ktx.launch, while the intent goes out immediately through
        // Context.sendBroadcast rather than LocalBroadcastManager.
        Ktx.launch {
            gdLog.info(message)
        }
        sendBroadcast(intent)
    }

    /**
     * Acquires or releases the partial wake lock. The lock is not reference counted, so one
     * release frees it however many acquires came before. Acquire is skipped while the lock is
     * held and uses a timeout of 60*60*1000 ms, which is one hour.
     */
    private fun keepCpuRun(run: Boolean) {
        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        if (run) {
            if (mCpuLock == null) {
                mCpuLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "Ebridge:LiveStreamingCpuLock"
                )
                if (mCpuLock != null) mCpuLock!!.setReferenceCounted(false)
            }
            if (mCpuLock != null) {
                // Checking isHeld inside the lock's monitor keeps the check and the acquire or
                // release together.
                synchronized(mCpuLock!!) {
                    if (mCpuLock != null && !mCpuLock!!.isHeld) {
                        mCpuLock!!.acquire(60 * 60 * 1000L)
                    }
                }
            }
            return
        }
        if (mCpuLock != null) {
            synchronized(mCpuLock!!) {
                if (mCpuLock != null && mCpuLock!!.isHeld) {
                    mCpuLock!!.release()
                }
            }
        }
    }

    /**
     * Value passed to initialize as the audio device layer; it is always 0.
     */
    private fun audioDeviceLayer(): Int {
        return 0
    }

    // 0 = UDP, 1 = TCP, 2 = TLS, 3 = PERS, 4 = TCP (STCP)
    private fun getTransType(type: Int): Int {
        // Values 1 to 4 map to themselves, and anything else, including negatives, maps to 0.
        // registerToServer passes 0.
        if (type == 1) {
            return 1
        }
        if (type == 2) {
            return 2
        }
        if (type == 3) {
            return 3
        }
        return if (type == 4) {
            4
        } else 0
    }
}
