/*
 * Shows one PortSIP call session and lets the user answer, hang up, reject, change the audio route
 * and toggle the camera. A session id arrives in the launching intent and is looked up in the
 * injected CallManager to fill the caller, direction and call-type labels. Call status broadcasts
 * arrive through LiveStreamingReceiver and drive the layout: connected or trying sessions get
 * video windows and the in-call controls, while failed or closed sessions are released. The
 * mutable sessionId field is the shared state: onNewIntent and the broadcast handler may replace
 * it, and every click looks its session up again through it. onDestroy detaches the SDK's video
 * windows before releasing the renderers and unregistering the receiver.
 */
package com.gd.ebridge.features.livestreaming.activity

import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope

import butterknife.BindView
import butterknife.ButterKnife

import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.livestreaming.utils.CallHistory
import com.gd.ebridge.features.livestreaming.utils.CallManager
import com.gd.ebridge.features.livestreaming.utils.CallSession
import com.gd.ebridge.features.livestreaming.utils.CallSession.CallState
import com.gd.ebridge.features.livestreaming.utils.getSdk
import com.gd.ebridge.helpers.DrawableHelper
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import com.portsip.PortSIPVideoRenderer
import com.portsip.PortSipEnumDefine

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class LiveStreamingActivity : AppCompatActivity(), LiveStreamingReceiver.IntentListener, View.OnClickListener {

    @BindView(R.id.portSipVideoRendererLocal)
    lateinit var portSipVideoRendererLocal: PortSIPVideoRenderer

    @BindView(R.id.portSipVideoRendererRemote)
    lateinit var portSipVideoRendererRemote: PortSIPVideoRenderer

    @BindView(R.id.relativeLayoutLocalView)
    lateinit var relativeLayoutLocalView: RelativeLayout

    @BindView(R.id.imageViewVideo)
    lateinit var imageViewVideo: ImageView

    @BindView(R.id.imageViewVideoScale)
    lateinit var imageViewVideoScale: ImageView

    @BindView(R.id.imageViewAudio)
    lateinit var imageViewAudio: ImageView

    @BindView(R.id.imageViewCamera)
    lateinit var imageViewCamera: ImageView

    @BindView(R.id.constraintLayoutCallOptions)
    lateinit var constraintLayoutCallOptions: ConstraintLayout

    @BindView(R.id.constraintLayoutCallInfo)
    lateinit var constraintLayoutCallInfo: ConstraintLayout

    @BindView(R.id.constraintLayoutCallActions)
    lateinit var constraintLayoutCallActions: ConstraintLayout

    @BindView(R.id.textViewCaller)
    lateinit var textViewCaller: TextView

    @BindView(R.id.textViewCallDirection)
    lateinit var textViewCallDirection: TextView

    @BindView(R.id.textViewCallType)
    lateinit var textViewCallType: TextView

    @BindView(R.id.imageViewAnswerVideo)
    lateinit var imageViewAnswerVideo: ImageView

    @BindView(R.id.imageViewAnswerAudio)
    lateinit var imageViewAnswerAudio: ImageView

    @BindView(R.id.linearLayoutRemoteView)
    lateinit var linearLayoutRemoteView: LinearLayout

    @BindView(R.id.videoCallRoot)
    lateinit var videoCallRoot: ConstraintLayout

    @BindView(R.id.imageViewPerson)
    lateinit var imageViewPerson: ImageView

    /**
     * Registered in onCreate and unregistered, then cleared, in onDestroy; it calls back into
     * onIntentReceived.
     */
    private var receiver: LiveStreamingReceiver? = null
    /**
     * Id of the session this screen acts on. It starts from the intent extra and is replaced by
     * onNewIntent, or when this call ends while another incoming call waits.
     */
    private var sessionId: Long = 0
    private val application: MainApplication by inject()
    private val drawableHelper: DrawableHelper by inject()
    private val appSettings: AppSettings by inject()
    private val callManager: CallManager by inject()


    /**
     * True only when an SDK exists and its reported device list contains the given device; with no
     * SDK the answer is false. The audio popup uses it to offer only routes that are present.
     */
    private fun hasAudioDevice(audioDevice: PortSipEnumDefine.AudioDevice?): Boolean {
        return application.getSdk()?.audioDevices?.any { it == audioDevice } ?: false
    }

    /**
     * Each of the three route helpers sets the SDK's audio device and then swaps the audio button
     * icon, tinted white. The icon changes even when no SDK is available.
     */
    private fun useBluetoothAudio() {
        application.getSdk()?.setAudioDevice(PortSipEnumDefine.AudioDevice.BLUETOOTH)
        imageViewAudio.setImageDrawable(createTintedDrawable(R.drawable.vector_ic_bluetooth_audio, R.color.white))
    }

    private fun useEarpieceAudio() {
        application.getSdk()?.setAudioDevice(PortSipEnumDefine.AudioDevice.EARPIECE)
        imageViewAudio.setImageDrawable(createTintedDrawable(R.drawable.vector_ic_video_headset_mic, R.color.white))
    }

    private fun useSpeakerAudio() {
        application.getSdk()?.setAudioDevice(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE)
        imageViewAudio.setImageDrawable(createTintedDrawable(R.drawable.vector_ic_video_speaker, R.color.white))
    }

    /**
     * The injected helper keeps its input between calls, so the source and tint must be set and
     * applyTint run before the result is read; each call overwrites the previous inputs.
     */
    private fun createTintedDrawable(drawableRes: Int, colorRes: Int): Drawable {
        val helper = drawableHelper
        helper.sourceDrawable = ResourcesCompat.getDrawable(resources, drawableRes, theme)
        helper.tintColor = ContextCompat.getColor(this, colorRes)
        helper.applyTint()
        return helper.getTintedDrawable()
    }

    /**
     * Flips the active session's video flag and moves the SDK to the matching video device id, so
     * the next tap flips back. With no active session nothing happens.
     */
    private fun toggleLocalVideo() {
        callManager.activeSession()?.also { session ->
            if (session.isVideoOn()) {
                application.getSdk()?.setVideoDeviceId(0)
                session.setVideoOn(false)
            } else {
                application.getSdk()?.setVideoDeviceId(1)
                session.setVideoOn(true)
            }
        }
    }

    /**
     * The video answer button is visible only for incoming sessions; a null session leaves it
     * unchanged.
     */
    private fun updateAnswerVideoVisibility(session: CallSession?) {
        session ?: return
        if (session.isIncoming) {
            imageViewAnswerVideo.visibility = View.VISIBLE
        } else {
            imageViewAnswerVideo.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * The session is looked up again on every click, so an id replaced by onNewIntent or by a
     * closed call takes effect at once.
     */
    override fun onClick(view: View) {
        val session = callManager.findSession(sessionId)
        when (view.id) {
            R.id.imageViewAnswerAudio, R.id.imageViewAnswerVideo -> {
                // Answering needs a session still in the INCOMING state; otherwise a toast is
                // shown and nothing else changes.
                if (session == null || session.state != CallState.INCOMING) {
                    Toast.makeText(this, session?.displayName + "No incoming call on current line", Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                // The session is marked connected before the SDK answers. The second argument is
                // true only for the video answer button, so the audio button answers without
                // video.
                session.updateState(CallState.CONNECTED)
                application.getSdk()?.answerCall(sessionId, view.id == R.id.imageViewAnswerVideo)
                // In conference mode the answered session is also joined to the conference.
                if (callManager.isConference) {
                    application.getSdk()?.joinToConference(session.sessionId)
                }
            }
            R.id.imageViewHangup, R.id.imageViewOptionHangup -> {
                if (session != null) {
                    val id = session.sessionId
                    val status = session.state
                    // A connected or outgoing call is hung up. An incoming call in any other state
                    // is rejected.
                    if (status == CallState.CONNECTED || !session.isIncoming) {
                        application.getSdk()?.hangUp(id)
                    } else {
                        // SIP 486 Busy Here
                        application.getSdk()?.rejectCall(id, 486)
                    }
                    // The session is released after either a hang-up or a reject.
                    session.release()
                }
                // The history is flushed and closed and the manager given a new SDK even when no
                // session was found.
                finish()
                val callHistory = CallHistory.getInstance()
                callHistory.flush()
                callHistory.close()
                callManager.attach(applicationContext, null)
            }
        }
    }

    /**
     * FLAG_SECURE is set, when the setting asks for it, before super.onCreate and before any
     * content is shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (appSettings.securitySettings.enableFlagSecure) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_streaming)
        ButterKnife.bind(this)
        // A missing extra yields NO_ID_AVAILABLE, which the next check treats the same as an
        // unknown session.
        sessionId = intent.getLongExtra("ExtraSessionId", CallSession.NO_ID_AVAILABLE)
        val session = callManager.findSession(sessionId)
        // finish() only schedules the close, so the setup below still runs; it reads the session
        // through null-safe calls for that reason.
        if (sessionId == CallSession.NO_ID_AVAILABLE || session == null) {
            finish()
        }
        // The local renderer is made a media overlay so its surface draws above the remote one,
        // and its container is brought to the front of the layout.
        portSipVideoRendererLocal.also {
            it.setZOrderMediaOverlay(true)
        }
        relativeLayoutLocalView.also {
            it.bringToFront()
        }
        receiver = LiveStreamingReceiver()
        receiver?.listener = this
        // Three actions are registered, but onIntentReceived acts only on CallStatusChange.
        registerReceiver(receiver, IntentFilter().also {
            it.addAction("com.garvira.android.app.eNetMessenger.RegisterStatusChange")
            it.addAction("com.garvira.android.app.eNetMessenger.CallStatusChange")
            it.addAction("com.garvira.android.app.eNetMessenger.PresenceStatusChange")
        })
        // A null session falls into the outgoing branch and leaves the caller text null.
        if (session?.isIncoming == true) {
            textViewCallDirection.text = getString(R.string.incoming)
            textViewCaller.text = session.incomingCaller
        } else {
            textViewCallDirection.text = getString(R.string.outgoing)
            textViewCaller.text = session?.outgoingCallee
        }
        // Volume keys on this screen adjust the voice-call stream.
        volumeControlStream = AudioManager.STREAM_VOICE_CALL
        if (session?.isVideo == true) {
            textViewCallType.text = getString(R.string.e_bridge_video_call)
        } else {
            textViewCallType.text = getString(R.string.e_bridge_audio_call)
        }
        updateAnswerVideoVisibility(session)
        // The !! throws if the layout lacks one of these views.
        findViewById<View>(R.id.imageViewHangup)!!.setOnClickListener(this)
        findViewById<View>(R.id.imageViewOptionHangup)!!.setOnClickListener(this)
        findViewById<View>(R.id.imageViewAnswerAudio)!!.setOnClickListener(this)
        imageViewAnswerVideo.setOnClickListener(this)
        // The popup is built on each tap from the routes the SDK reports. Each item id is the enum
        // ordinal, so an item added with ordinal n is mapped back through values()[n]. The choice
        // is stored on the session and then applied by updateAudioRoute.
        imageViewAudio.setOnClickListener {
            val session = callManager.findSession(sessionId)
            PopupMenu(this, imageViewAudio).apply {
                listOf(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE to R.string.sip_audio_speaker, PortSipEnumDefine.AudioDevice.EARPIECE to R.string.sip_audio_earpiece,
                    PortSipEnumDefine.AudioDevice.BLUETOOTH to R.string.sip_audio_bluetooth).filter { hasAudioDevice(it.first) }.forEach { menu.add(0, it.first.ordinal, 0, it.second) }
                setOnMenuItemClickListener { item -> session?.audioDevice = PortSipEnumDefine.AudioDevice.values()[item.itemId]; updateAudioRoute(session); true }
            }.show()
        }
        imageViewCamera.setOnClickListener {
            toggleLocalVideo()
        }
        // Long clicks on the local preview are consumed without any action.
        relativeLayoutLocalView.setOnLongClickListener {
            return@setOnLongClickListener true
        }
        videoCallRoot.also {
            // The root view accepts every drag event without acting on it.
            it.setOnDragListener { _, _ ->
                true
            }
        }
    }

    /**
     * The SDK's local, conference and remote windows are cleared first, then the two renderers are
     * released. After super.onDestroy the receiver is unregistered and dropped.
     */
    override fun onDestroy() {
        application.getSdk()?.displayLocalVideo(false)
        application.getSdk()?.setLocalVideoWindow(null)
        application.getSdk()?.setConferenceVideoWindow(null)
        application.getSdk()?.setRemoteVideoWindow(sessionId, null)
        portSipVideoRendererLocal.release()
        portSipVideoRendererRemote.release()
        super.onDestroy()
        unregisterReceiver(receiver)
        receiver = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val sessionId = intent.getLongExtra("ExtraSessionId", CallSession.NO_ID_AVAILABLE)
        val session = callManager.findSession(sessionId)
        // A missing new id, or one with no session, leaves the screen on its present call.
        if (sessionId == CallSession.NO_ID_AVAILABLE || session == null) return
        this.sessionId = sessionId
        updateAnswerVideoVisibility(session)
        session.also {
            textViewCaller.text = String.format("%s   %s", it.displayName, it.number)
        }
    }

    /**
     * Layout is refreshed only when some session has an id above NO_ID_AVAILABLE. INCOMING,
     * RINGING and TRYING show the call info, CONNECTED switches to the in-call layout, and other
     * states leave the screen as it is.
     */
    override fun onPostResume() {
        super.onPostResume()
        val online = callManager.sessions.any {
            it.sessionId > CallSession.NO_ID_AVAILABLE
        }
        if (online) {
            callManager.findSession(sessionId)?.also { session ->
                when (session.state) {
                    CallState.INCOMING, CallState.RINGING, CallState.TRYING -> constraintLayoutCallInfo.visibility = View.VISIBLE
                    CallState.CONNECTED -> setupCallOnConnected(session)
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Attaches the video windows and switches the screen to the in-call layout.
     *
     * @param connectedSession the session whose call is shown
     */
    private fun setupCallOnConnected(connectedSession: CallSession) {
        // In conference mode the local and conference windows are attached. Otherwise the active
        // session, which need not be connectedSession, decides whether video windows are attached.
        if (callManager.isConference) {
            application.getSdk()?.setLocalVideoWindow(portSipVideoRendererLocal)
            application.getSdk()?.setConferenceVideoWindow(portSipVideoRendererRemote)
        } else {
            callManager.activeSession().also { session ->
                if (session != null && !session.hasEnded() && session.sessionId != CallSession.NO_ID_AVAILABLE && session.isVideo) {
                    // Windows are attached and video sent only for a live video call with a real
                    // id; in any other case the local preview is switched off and detached.
                    application.getSdk()?.also { sdk ->
                        sdk.setRemoteVideoWindow(session.sessionId, portSipVideoRendererRemote)
                        sdk.setLocalVideoWindow(portSipVideoRendererLocal)
                        sdk.displayLocalVideo(true)
                        sdk.sendVideo(session.sessionId, true)
                    }
                } else {
                    application.getSdk()?.also { sdk ->
                        sdk.displayLocalVideo(false)
                        sdk.setLocalVideoWindow(null)
                    }
                }
            }
        }
        // The layout follows connectedSession: the video views appear only for a video call, and
        // the options bar follows its showOptions flag.
        val video = connectedSession.isVideo
        val showOptions = connectedSession.showOptions
        if (video) {
            linearLayoutRemoteView.visibility = View.VISIBLE
            relativeLayoutLocalView.visibility = View.VISIBLE
        }
        if (showOptions) {
            constraintLayoutCallOptions.visibility = View.VISIBLE
        } else {
            constraintLayoutCallOptions.visibility = View.GONE
        }
        // The call info, answer actions and person image are hidden once the call is in progress.
        constraintLayoutCallActions.visibility = View.GONE
        constraintLayoutCallInfo.visibility = View.GONE
        imageViewPerson.visibility = View.GONE
        portSipVideoRendererLocal.visibility = View.VISIBLE
        // After 300 ms the video device is set, the session's video flag is turned on and the
        // stored audio route is applied again. The coroutine runs in lifecycleScope, so it is
        // cancelled if the activity is destroyed before the delay ends.
        lifecycleScope.launch {
            delay(300)
            application.getSdk()?.setVideoDeviceId(1)
            connectedSession.setVideoOn(true)
            updateAudioRoute(connectedSession)
        }
    }

    /**
     * Routes the stored device to a helper: a wired headset uses the earpiece helper and NONE uses
     * the speaker. A null session or device does nothing.
     */
    private fun updateAudioRoute(session: CallSession?) {
        session?.audioDevice?.also { audioDevice ->
            when (audioDevice) {
                PortSipEnumDefine.AudioDevice.SPEAKER_PHONE -> useSpeakerAudio()
                PortSipEnumDefine.AudioDevice.WIRED_HEADSET -> useEarpieceAudio()
                PortSipEnumDefine.AudioDevice.EARPIECE -> useEarpieceAudio()
                PortSipEnumDefine.AudioDevice.BLUETOOTH -> useBluetoothAudio()
                PortSipEnumDefine.AudioDevice.NONE -> useSpeakerAudio()
                else -> {
                }
            }
        }
    }

    /**
     * Only call status changes are handled; the affected session id comes from the "SessionId"
     * extra.
     */
    override fun onIntentReceived(intent: Intent) {
        if ("com.garvira.android.app.eNetMessenger.CallStatusChange" == intent.action) {
            val sessionIdToBeClosed = intent.getLongExtra(
                "SessionId",
                CallSession.NO_ID_AVAILABLE
            )
            intent.getStringExtra("Description")
            val session = callManager.findSession(sessionIdToBeClosed)
            if (session != null) {
                when (session.state) {
                    // TRYING is handled like CONNECTED, so the in-call layout is set up before the
                    // call is answered.
                    CallState.CONNECTED, CallState.TRYING -> setupCallOnConnected(session)
                    // When this screen's call ends, the screen moves to the first other session
                    // still waiting to be answered. It closes only when there is none.
                    CallState.FAILED, CallState.CLOSED -> {
                        session.release()
                        // Any ended session is released, but the screen changes only when the
                        // ended session is the one it shows.
                        if (sessionIdToBeClosed != sessionId) return
                        val sessions = callManager.sessions
                        // Only sessions with a real id still in INCOMING qualify. For example, if
                        // this screen's session 5 closes while session 7 is incoming, the screen
                        // switches to 7 and shows its name and number.
                        val incomingCall = sessions.firstOrNull {
                            it.sessionId != CallSession.NO_ID_AVAILABLE && it.state == CallState.INCOMING
                        }
                        if (incomingCall == null) {
                            finish()
                            return
                        }
                        updateAnswerVideoVisibility(incomingCall)
                        textViewCaller.text = String.format("%s   %s", incomingCall.displayName, incomingCall.number)
                        sessionId = incomingCall.sessionId
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
