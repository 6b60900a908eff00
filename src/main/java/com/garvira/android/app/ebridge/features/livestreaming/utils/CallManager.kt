/*
 * Keeps a fixed pool of call sessions and starts or stops PortSipService to register for live
 * streaming. register and unregister send intents only when the registered and isRegistering flags
 * allow it. reRegister calls unregister, waits until registered is false, replaces the
 * application's PortSipSdk and then registers again. Every lookup scans the pool in index order
 * and returns the first match, so the lowest line wins. hangupAllCalls and
 * addActiveSessionToConference act on the pool's session ids through the sdk the caller passes in.
 */
package com.garvira.android.app.ebridge.features.livestreaming.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.features.livestreaming.service.PortSipService
import com.garvira.android.app.ebridge.utils.Ktx
import com.portsip.PortSipSdk

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CallManager {

	/**
	 * Not set in this class; reRegister keeps looping until it is false.
	 */
	var registered = false

	var isRegistering = false

	var isConference = false

	private val sessions = mutableListOf<Session>()

	private var gdLog: Logger = LoggerFactory.getLogger(javaClass)

	/**
	 * With MAX_LINES 8 this builds 9 sessions, named "line - 0" to "line - 8". Nothing else adds
	 * to or removes from the list, so indices stay stable.
	 */
	init {
		//Lines from 0 to MAX_LINES inclusive
		for (i in 0..MAX_LINES) {
			Session().apply {
				lineName = "line - $i"
				sessions.add(this)
			}
		}
	}

	/**
	 * Matches on state only, while findActiveSession also requires a valid session id.
	 */
	val currentSession: Session?
		get() {
			sessions.forEach {
				if (it.state == Session.CallStateFlag.CONNECTED)
					return it
			}
			return null
		}


	fun register (context: Context?) {

		context ?: return

		try {
			// Without camera or microphone permission it returns quietly and leaves isRegistering
			// false, so a later call can try again.
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
					ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) return

			// Assumes the application context is MainApplication; a failed cast ends up in the
			// catch block.
			val appSettings = (context.applicationContext as MainApplication).appSettings
			// isRegistering is set before the service starts, so a repeat call in the meantime
			// does nothing. It is cleared here only if starting the service fails.
			if (!registered && !isRegistering && appSettings.liveStreaming.enabled) {
				isRegistering = true
				Ktx.launch {
					gdLog.info("PortSip offline initializing")
				}
				val portSipService = Intent(context, PortSipService::class.java).apply {
					action = "com.garvira.android.app.eNetMessenger.REGISTER"
				}
				context.startService(portSipService)
			}
		} catch (ex: Exception) {
			isRegistering = false
			gdLog.error("Failed to register port sip service")
			gdLog.trace("Failed to register port sip service", ex)
		}
	}

	fun unregister (context: Context? ) {
		try {
			// Skipped while a registration is still in progress.
			if (registered && !isRegistering && context !== null) {
				Ktx.launch {
					gdLog.info("Un-registering live streaming")
				}
				val portSipService = Intent(context, PortSipService::class.java).apply {
					action = "com.garvira.android.app.eNetMessenger.UNREGISTER"
				}

				context.stopService(portSipService)
			}
		} catch (ex: Exception)
		{
			gdLog.error("Failed to unregister port sip service")
			gdLog.trace("Failed to unregister port sip service", ex)
		}
	}

	/**
	 * Runs on the main dispatcher and returns the Job, so callers can wait for the sequence or
	 * cancel it.
	 */
	fun reRegister(context: Context? ) : Job = Ktx.launch(Ktx.mainDispatcher) {
		try {
			if (context === null)
				return@launch
			this@CallManager.unregister(context)

			//Allow some time to unregister
			while (registered)
				// Checks every 100 ms until registered is false; cancelling the Job is the only
				// other way out.
				delay(100)

			//Re create the portsipsdk
			(context.applicationContext as MainApplication).portSipSdk = PortSipSdk()
			this@CallManager.register(context)

		}catch (ex: Exception)
		{
			gdLog.error("Failed to reRegister port sip service")
			gdLog.trace("Failed to reRegister port sip service", ex)
		}
	}

	fun hangupAllCalls(sdk: PortSipSdk)
	{
		for (session in sessions)
		{
			// Any id above INVALID_SESSION_ID counts, whatever state the session is in.
			if (session.sessionId > Session.INVALID_SESSION_ID) {
				sdk.hangUp(session.sessionId)
			}
		}
	}

	fun hasActiveSession(): Boolean
	{
		for (session in sessions)
		{
			if (session.sessionId > Session.INVALID_SESSION_ID) {
				return true
			}
		}
		return false;
	}

	fun findSessionBySessionId(sessionId: Long): Session?
	{
		for (session in sessions)
		{
			if (session.sessionId == sessionId) {
				return session
			}
		}
		return null
	}

	fun findIdleSession(): Session?
	{
		for (session in sessions) {
			if (session.isIdle) {
				return session
			}
		}
		return null
	}

	fun findSessionByIndex(lineIndex: Int): Session? {
		// Valid indices run from 0 to 8 and match the number in each lineName.
		if (lineIndex in 0 until sessions.size) {
			return sessions[lineIndex]
		}
		return null
	}

	fun addActiveSessionToConference(sdk: PortSipSdk)
	{
		for (session in sessions) {
			if (session.state == Session.CallStateFlag.CONNECTED) {
				sdk.joinToConference(session.sessionId)
			}
		}
	}

	fun resetAll() {
		for ( session in sessions)
		{
			session.reset()
		}
	}

	fun findIncomingCall(): Session?
	{
		for (session in sessions)
		{
			// The incoming, outgoing and active lookups compare the id with != rather than >.
			if (session.sessionId != Session.INVALID_SESSION_ID
					&& session.state == Session.CallStateFlag.INCOMING) {
				return session
			}
		}
		return null
	}

	fun findOutgoingSession(): Session?
	{
		for (session in sessions)
		{
			if (session.sessionId != Session.INVALID_SESSION_ID
					&& (session.state == Session.CallStateFlag.TRYING
							|| session.state == Session.CallStateFlag.RINGING)) {
				return session
			}
		}
		return null
	}

	fun findActiveSession(): Session?
	{
		for (session in sessions)
		{
			if (session.sessionId != Session.INVALID_SESSION_ID
					&& session.state == Session.CallStateFlag.CONNECTED) {
				return session
			}
		}
		return null
	}

	companion object
	{
		// This is the highest line index; the pool holds MAX_LINES + 1 sessions.
		const val MAX_LINES = 8
	}

}
