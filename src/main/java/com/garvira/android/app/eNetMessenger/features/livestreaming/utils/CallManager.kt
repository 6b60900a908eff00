/*
 * Keeps a fixed pool of call sessions for live streaming and starts or stops the PortSipService
 * through intents to register or unregister SIP. The flags registered and isRegistering gate those
 * intents. Only isRegistering is written here: it is set before the register intent and cleared
 * only when register throws. reRegister chains unregister, a poll on registered, a fresh
 * PortSipSdk and register on the UI dispatcher. The lookup methods scan sessions in index order
 * and return the first match, and callers reach the shared object through instance().
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import android.support.v4.app.ActivityCompat

import com.garvira.android.app.eNetMessenger.application.MainApplication
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper
import com.garvira.android.app.eNetMessenger.features.livestreaming.service.PortSipService
import com.portsip.PortSipSdk

import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CallManager private constructor() {

    private var gdLog: Logger = LoggerFactory.getLogger(this.javaClass)

    var registered = false

    var isRegistering = false

    private val sessions: MutableList<Session> = mutableListOf<Session>()

    /**
     * The range 0..MAX_LINES is inclusive, so this creates MAX_LINES + 1 sessions: 9 for MAX_LINES
     * = 8, named "line - 0" through "line - 8".
     */
    init {
        for (index in 0..(MAX_LINES)){
            val session = Session()
            session.lineName = "line - $index"
            sessions.add(session)
        }
    }

    /**
     * Matches on state alone and returns the first CONNECTED session, whatever its sessionId;
     * findActiveSession also requires a valid id.
     */
    val currentSession: Session?
        get() {
            for (session in sessions) {
                if (session.state == Session.CallStateFlag.CONNECTED) {
                    return session
                }
            }
            return null
        }

    fun register(context: Context?) {
        // A null context returns without touching any flag.
        context?: return

        try {
            // Unless both camera and microphone permissions are granted, it returns quietly and
            // leaves registered and isRegistering as they were.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                return

            val prefs = PreferenceManager.getDefaultSharedPreferences(context?.applicationContext)
            // This guard stops a second register intent while one is pending. isRegistering is set
            // before the service starts and is not cleared on this path.
            if (!registered && !isRegistering && SharedPreferencesHelper.getLiveStreamingEnabled(prefs)) {
                isRegistering = true

                // The log call runs in a coroutine on the default dispatcher, so it does not delay
                // the service start below.
                launch {
                    gdLog.info("PortSip offline initializing")
                }

                val portSipServiceIntent = Intent(context, PortSipService::class.java)
                portSipServiceIntent.action = "com.garvira.android.app.eNetMessenger.REGISTER"
                context?.startService(portSipServiceIntent)
            }
        } catch (ex: Exception){
            // Clearing the flag on failure lets a later register call try again.
            isRegistering = false
            gdLog.error( "Failed to register port sip service")
            gdLog.trace("Failed to register port sip service", ex)
        }
    }

    fun unregister(context: Context?){

        try {

            // Nothing is sent while a registration is still pending or before registration has
            // completed.
            if (registered && !isRegistering && context != null) {
                launch {
                    gdLog.info("Un-registering live streaming")
                }

                val portSipServiceIntent = Intent(context, PortSipService::class.java)
                portSipServiceIntent.action = "com.garvira.android.app.eNetMessenger.UNREGISTER"
                context.stopService(portSipServiceIntent)
            }
        } catch (ex: Exception){
            gdLog.error( "Failed to unregister port sip service")
            gdLog.trace("Failed to unregister port sip service", ex)
        }
    }

    fun reRegister(context: Context?) : Job {

        // Runs on the main thread. delay suspends the coroutine rather than blocking, so polling
        // every 100 ms does not freeze the UI.
        return launch(UI) {

            try {

                context?.run {
                    // Inside run, this is the non-null context. The new PortSipSdk is stored on
                    // the application only after the wait, so register starts the service with a
                    // fresh SDK instance.
                    unregister(this)

                    // Wait until the service has reported that it is unregistered
                    while (registered) delay(100)

                    (context?.applicationContext as MainApplication).portSipSdk = PortSipSdk()

                    register(this)
                }
            }catch (ex : Exception){
                gdLog.error( "Failed to reRegister port sip service")
                gdLog.trace("Failed to reRegister port sip service", ex)
            }
        }
    }

    /**
     * Hangs up every session with an id above INVALID_SESSION_ID, whatever its state. It does not
     * reset the sessions.
     */
    fun hangupAllCalls(sdk: PortSipSdk) {
        for (session in sessions) {
            if (session.sessionId > Session.INVALID_SESSION_ID)
                sdk.hangUp(session.sessionId)
        }
    }

    /**
     * Uses greater-than like hangupAllCalls, while the find methods below test for inequality with
     * INVALID_SESSION_ID.
     */
    fun hasActiveSession() : Boolean {
        for (session in sessions) {
            if (session.sessionId > Session.INVALID_SESSION_ID) {
                return true
            }
        }
        return false
    }

    fun findSessionBySessionId(sessionId: Long): Session? {
        for (session in sessions) {
            if (session.sessionId == sessionId) {
                return session
            }
        }
        return null
    }

    fun findIdleSession(): Session? {
        for (session in sessions) {
            if (session.isIdle) {
                return session
            }
        }
        return null
    }

    /**
     * Out-of-range indexes give null, for example -1 or 9 with nine sessions.
     */
    fun findSessionByIndex(index: Int): Session? {
        return if (index >= 0 && index < sessions.size) {
            sessions[index]
        } else null

    }

    /**
     * Each CONNECTED session is passed to joinToConference, even one whose sessionId is invalid.
     */
    fun addActiveSessionToConference(sdk: PortSipSdk) {
        for (session in sessions) {
            if (session.state == Session.CallStateFlag.CONNECTED) {
                sdk.joinToConference(session.sessionId)
            }
        }
    }

    /**
     * Every session in the pool is reset, including idle ones.
     */
    fun resetAll() {
        for (session in sessions) {
            session.reset()
        }
    }

    fun findIncomingCall(): Session? {
        for (session in sessions) {
            if (session.sessionId != Session.INVALID_SESSION_ID && session.state == Session.CallStateFlag.INCOMING) {
                return session
            }
        }
        return null
    }

    /**
     * An outgoing call is one still in TRYING or RINGING. The first such session in index order is
     * returned.
     */
    fun findOutgoingSession(): Session? {
        for (session in sessions) {

            if (session.sessionId != Session.INVALID_SESSION_ID &&
                    (session.state == Session.CallStateFlag.TRYING || session.state == Session.CallStateFlag.RINGING)) {
                return session
            }
        }
        return null
    }

    fun findActiveSession(): Session? {
        for (session in sessions) {
            if (session.sessionId != Session.INVALID_SESSION_ID && session.state == Session.CallStateFlag.CONNECTED) {
                return session
            }
        }
        return null
    }

    companion object {

        const val MAX_LINES = 8

        private var mInstance: CallManager? = null
        private val locker = Any()
        /**
         * Every call takes the lock, so the first caller creates the single instance and all later
         * callers receive that same object.
         */
        fun instance(): CallManager {
            synchronized(locker) {
                if (mInstance == null) {
                    if (mInstance == null) {
                        mInstance = CallManager()
                    }
                }
                return mInstance as CallManager
            }
        }
    }

}
