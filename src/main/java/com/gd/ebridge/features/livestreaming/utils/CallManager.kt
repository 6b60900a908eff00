package com.gd.ebridge.features.livestreaming.utils

import android.content.Context
import com.gd.ebridge.application.MainApplication
import com.portsip.PortSipSdk
import org.koin.java.KoinJavaComponent

/**
 * The SIP call lines (MAX_LINES + 1 of them) and the SIP SDK they are placed through.
 */
class CallManager {

    var isConference = false

    val sessions: List<CallSession> = (0..MAX_LINES).map { CallSession().apply { displayName = "line - $it" } }

    /** The SIP SDK the lines use. */
    var sdk: PortSipSdk? = PortSipSdk()
        private set

    /**
     * Attaches the lines to [sdk] for the app of [context]; a null sdk gives them a new one, as re-registering does.
     */
    fun attach(context: Context?, sdk: PortSipSdk?) {
        this.sdk = sdk ?: PortSipSdk()
    }

    fun findSession(sessionId: Long): CallSession? = sessions.firstOrNull { it.sessionId == sessionId }

    /** The first connected line that has a session. */
    fun activeSession(): CallSession? = sessions.firstOrNull {
        it.sessionId != CallSession.NO_ID_AVAILABLE && it.state == CallSession.CallState.CONNECTED
    }

    companion object {
        const val MAX_LINES = 8
    }
}

/**
 * The SIP SDK of the app: the one its call lines are attached to.
 */
fun MainApplication.getSdk(): PortSipSdk? = KoinJavaComponent.get<CallManager>(CallManager::class.java).sdk
