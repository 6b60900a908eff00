package com.gd.ebridge.features.livestreaming.utils

import com.gd.utils.logInfo

/**
 * The SIP calls that ended since the last [flush], which writes them to the app's log. [close]
 * drops the shared history, so the next [getInstance] starts an empty one.
 */
class CallHistory private constructor() {

    private val ended = ArrayList<String>()

    fun add(session: CallSession) = synchronized(ended) {
        val party = if (session.isIncoming) "from ${session.incomingCaller}" else "to ${session.outgoingCallee}"
        val kind = if (session.isVideo) "video" else "audio"
        ended.add("SIP $kind call $party (${session.number}), ${session.state}")
    }

    fun flush() = synchronized(ended) {
        ended.forEach { logInfo(CallHistory::class.java, it, null) }
        ended.clear()
    }

    fun close() = synchronized(CallHistory) {
        if (instance === this) instance = null
    }

    companion object {
        private var instance: CallHistory? = null

        @JvmStatic
        fun getInstance(): CallHistory = synchronized(this) {
            instance ?: CallHistory().also { instance = it }
        }
    }
}
