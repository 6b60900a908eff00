/*
 * Runs the screen for one SIP call session, chosen by the "ExtraSessionId" intent extra, where the
 * user answers, rejects or hangs up, picks an audio route, switches camera and drags the local
 * video preview. Sessions live in the injected CallManager; the activity keeps only their id in
 * sessionId and looks the session up again on each click, broadcast or resume, so that id is the
 * state most methods share. Call status broadcasts reach onBroadcastReceiver through
 * LiveStreamingReceiver, which either shows the connected layout or, when the call ends, moves to
 * another incoming call or finishes. Media goes through the application's portSipSdk: its calls
 * use safe calls and are skipped while it is null, video windows are bound in updateVideo, and
 * they are unbound in releaseResources during onDestroy.
 */
package com.garvira.android.app.ebridge.features.livestreaming.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.DragEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.menu.h
import androidx.appcompat.view.menu.n
import androidx.appcompat.widget.u
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.application.MainApplication
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper
import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager
import com.garvira.android.app.ebridge.features.livestreaming.utils.Ring
import com.garvira.android.app.ebridge.features.livestreaming.utils.Session
import com.garvira.android.app.ebridge.features.livestreaming.utils.Session.CallStateFlag.*
import com.garvira.android.app.ebridge.helpers.DrawableHelper
import com.garvira.android.app.ebridge.helpers.GdUtils
import com.garvira.android.app.ebridge.utils.Ktx
import com.portsip.PortSIPVideoRenderer
import com.portsip.PortSipEnumDefine.AudioDevice

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

import kotlinx.coroutines.delay

class LiveStreamingActivity : DaggerAppCompatActivity(), View.OnClickListener,
    LiveStreamingReceiver.BroadcastListener {

    companion object {
        /**
         * Set as the tag of the preview on long press and used as both the clip label and the text
         * of the drag data; the drag listener on the root reads only the drag position, not this
         * data.
         */
        private const val IMAGE_VIEW_TAG = "icon bitmap"
    }

    private lateinit var application: MainApplication
    private var receiver: LiveStreamingReceiver? = null
    /**
     * -1 means no session; it is also the default read from the intent extra, so a missing extra
     * gives -1.
     */
    private var sessionId = -1L
    @BindView(R.id.constraintLayoutCallActions)
    lateinit var constraintLayoutCallActions: ConstraintLayout
    @BindView(R.id.imageViewAudio)
    lateinit var imageViewAudio: ImageView
    @BindView(R.id.imageViewVideo)
    lateinit var imageViewVideo: ImageView
    @BindView(R.id.imageViewPerson)
    lateinit var imageViewPerson: ImageView
    @BindView(R.id.imageViewCamera)
    lateinit var imageViewCamera: ImageView

    @BindView(R.id.textViewCallDirection)
    lateinit var textViewCallDirection: TextView

    @BindView(R.id.textViewCaller)
    lateinit var textViewCaller: TextView

    @BindView(R.id.textViewCallType)
    lateinit var textViewCallType: TextView

    @BindView(R.id.constraintLayoutCallInfo)
    lateinit var constraintLayoutCallInfo: ConstraintLayout
    @BindView(R.id.constraintLayoutCallOptions)
    lateinit var constraintLayoutCallOptions: ConstraintLayout
    @BindView(R.id.imageViewAnswerVideo)
    lateinit var imageViewAnswerVideo: ImageView
    @BindView(R.id.imageViewAnswerAudio)
    lateinit var imageViewAnswerAudio: ImageView
    @BindView(R.id.imageViewVideoScale)
    lateinit var imageViewVideoScale: ImageView
    @BindView(R.id.relativeLayoutLocalView)
    lateinit var relativeLayoutLocalView: RelativeLayout

    @BindView(R.id.portSipVideoRendererLocal)
    lateinit var portSipVideoRendererLocal: PortSIPVideoRenderer

    @BindView(R.id.linearLayoutRemoteView)
    lateinit var linearLayoutRemoteView: LinearLayout

    @BindView(R.id.videoCallRoot)
    lateinit var videoCallRoot: ConstraintLayout

    @BindView(R.id.portSipVideoRendererRemote)
    lateinit var portSipVideoRendererRemote: PortSIPVideoRenderer

    @Inject
    lateinit var callManager: CallManager
    @Inject
    lateinit var drawableHelper: DrawableHelper

    override fun onCreate(savedInstanceState: Bundle?) {

        // FLAG_SECURE is applied before super.onCreate and setContentView, so the window is
        // already secure when its first content is drawn; Android then blocks screenshots of it.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        if (SharedPreferencesHelper.getSecureFlagStatus(sharedPreferences)) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_streaming)
        // Must follow setContentView: the @BindView lateinit fields stay unassigned until this
        // call, and reading one earlier throws UninitializedPropertyAccessException.
        ButterKnife.bind(this)
        application = getApplication() as MainApplication
        val intent = intent

        sessionId = intent.getLongExtra("ExtraSessionId", -1L)
        val session = callManager.findSessionBySessionId(sessionId)

        // finish() does not leave onCreate; the rest of the method still runs with session
        // possibly null, and the code below reads it through safe calls.
        if (sessionId == -1L || session == null) {
            finish()
        }

        // Draws the local renderer's surface above the remote one and raises its container, so the
        // small preview shows over the remote video.
        portSipVideoRendererLocal.setZOrderMediaOverlay(true)
        relativeLayoutLocalView.bringToFront()

        // The receiver passes intents to onBroadcastReceiver through this listener and stays
        // registered until onDestroy; of the three actions, only the call status change is acted
        // on.
        receiver = LiveStreamingReceiver()
        val filter = IntentFilter()
        filter.addAction("com.garvira.android.app.eNetMessenger.RegisterStatusChange")
        filter.addAction("com.garvira.android.app.eNetMessenger.CallStatusChange")
        filter.addAction("com.garvira.android.app.eNetMessenger.PresenceStatusChange")
        receiver?.setBroadcastReceiver(this)
        registerReceiver(receiver, filter)

        var direction: String
        var lineName: String?

        if (session?.incomingCall == true) {
            direction = getString(R.string.incoming)
            lineName = session.callerDisplayName
        } else {
            direction = getString(R.string.outgoing)
            lineName = session?.receiverDisplayName
        }
        textViewCaller.text = lineName
        textViewCallDirection.text = direction
        // While this activity is in front, the volume keys change the voice call stream.
        volumeControlStream = AudioManager.STREAM_VOICE_CALL
        // lineName is reused here for the call type label, video or audio by session.hasVideo.
        lineName = if (session?.hasVideo == true) {
            getString(R.string.e_bridge_video_call)
        } else {
            getString(R.string.e_bridge_audio_call)
        }

        textViewCallType.text = lineName

        // The answer-with-video button is shown only for incoming calls.
        setupIncomingCall(session)

        // All four buttons share onClick, which tells them apart by view id.
        findViewById<View>(R.id.imageViewHangup).setOnClickListener(this)
        findViewById<View>(R.id.imageViewOptionHangup).setOnClickListener(this)
        findViewById<View>(R.id.imageViewAnswerAudio).setOnClickListener(this)
        imageViewAnswerVideo.setOnClickListener(this)

        setupAudioOptions()
        setupCameraSwitch()
        setupMiniViewDragListener()
    }

    private fun setupMiniViewDragListener() {
        // A long press starts a drag whose shadow is the preview itself; returning true consumes
        // the long click so no plain click follows.
        relativeLayoutLocalView.setOnLongClickListener { view: View ->
            view.tag = IMAGE_VIEW_TAG
            val item = ClipData.Item(view.tag.toString())
            val mimeTypes = arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)
            val data = ClipData(view.tag as CharSequence, mimeTypes, item)
            val dragShadowBuilder = View.DragShadowBuilder(relativeLayoutLocalView)
            // startDragAndDrop exists from API 24; older devices fall back to startDrag with the
            // same arguments.
            if (Build.VERSION.SDK_INT >= 24) {
                view.startDragAndDrop(data, dragShadowBuilder, null, 0)
            } else {
                view.startDrag(data, dragShadowBuilder, null, 0)
            }

            true
        }

        // Drag coordinates are relative to the root, so the preview is centred under the finger
        // and clamped to 0..root size minus preview size. Example: root 1080 wide, preview 300
        // wide, finger at x 1000 gives x = 850, above the limit 780, so the preview is placed at
        // 780.
        videoCallRoot.setOnDragListener { _: View?, event: DragEvent ->
            if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
                // move horizontal, keeping the mini view inside the root
                val x = event.x.toInt() - relativeLayoutLocalView.width / 2
                val y = event.y.toInt() - relativeLayoutLocalView.height / 2

                if (x in 0 until videoCallRoot.width - relativeLayoutLocalView.width) {
                    relativeLayoutLocalView.x = x.toFloat()
                } else if (x < 0) {
                    relativeLayoutLocalView.x = 0f
                } else if (x > videoCallRoot.width - relativeLayoutLocalView.width) {
                    relativeLayoutLocalView.x =
                        (videoCallRoot.width - relativeLayoutLocalView.width).toFloat()
                }

                //move vertical
                if (y in 0 until videoCallRoot.height - relativeLayoutLocalView.height) {
                    relativeLayoutLocalView.y = y.toFloat()
                } else if (y < 0) {
                    relativeLayoutLocalView.y = 0f
                } else if (y > videoCallRoot.height - relativeLayoutLocalView.height) {
                    relativeLayoutLocalView.y =
                        (videoCallRoot.height - relativeLayoutLocalView.height).toFloat()
                }
            }
            // Returning true for every event, ACTION_DRAG_STARTED included, keeps the root
            // receiving the location events for the rest of the drag.
            true
        }
    }

    @SuppressLint("RestrictedApi")
    private fun setupAudioOptions() {
        // The menu is rebuilt on each tap and lists only devices the SDK reports at that moment.
        imageViewAudio.setOnClickListener {
            val popupMenu = u(this@LiveStreamingActivity, imageViewAudio)
            var speaker: MenuItem? = null
            var headset: MenuItem? = null
            var bluetooth: MenuItem? = null

            // hasAudioDevice compares ordinals, so each enum value is passed as its ordinal.
            if (hasAudioDevice(AudioDevice.SPEAKER_PHONE.ordinal)) {
                speaker = popupMenu.menu.add("Speaker")
                // Menu icons are tinted black; the same icons are tinted white when set on the
                // audio button by the setAudio methods.
                speaker.icon =
                    getDrawable(R.drawable.vector_ic_video_speaker, R.color.black)
                speaker.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            }

            if (hasAudioDevice(AudioDevice.EARPIECE.ordinal)) {
                // Choosing this entry stores WIRED_HEADSET on the session but routes to EARPIECE
                // through setAudioEarpiece; setSessionAudio later maps both values back to
                // setAudioEarpiece.
                headset = popupMenu.menu.add("Headset/Earpiece")
                headset.icon =
                    getDrawable(R.drawable.vector_ic_video_headset_mic, R.color.black)
                headset.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            }

            if (hasAudioDevice(AudioDevice.BLUETOOTH.ordinal)) {
                bluetooth = popupMenu.menu.add("Bluetooth")
                bluetooth.icon =
                    getDrawable(R.drawable.vector_ic_bluetooth_audio, R.color.black)
                bluetooth.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
            }

            // show the menu through a helper so that the item icons are visible
            val menuBuilder = popupMenu.menu as h
            val optionsMenu =
                n(this@LiveStreamingActivity, menuBuilder, imageViewAudio)
            optionsMenu.setForceShowIcon(true)

            // Fixed copies of the added items for the click listener; a device missing from the
            // SDK list leaves its copy null, so no click matches it.
            val fBluetooth = bluetooth
            val fHeadset = headset
            val fSpeaker = speaker
            popupMenu.a(u.a_2 { item ->

                val session = callManager.findSessionBySessionId(sessionId)
                if (item == fBluetooth) {
                    session?.audioDevice = AudioDevice.BLUETOOTH
                    setAudioBluetooth()
                } else if (item == fHeadset) {
                    session?.audioDevice = AudioDevice.WIRED_HEADSET
                    setAudioEarpiece()
                } else if (item == fSpeaker) {
                    session?.audioDevice = AudioDevice.SPEAKER_PHONE
                    setAudioSpeaker()
                }
                true
            })

            optionsMenu.show()
        }
    }

    /**
     * Builds a vector icon from the resource, tints it with colorRes through DrawableHelper and
     * returns the result, which may be null.
     */
    private fun getDrawable(iconRes: Int, colorRes: Int): Drawable? {
        return drawableHelper.withDrawable(GdUtils.generateVectorIcon(iconRes, resources))
            .withColor(colorRes).tint().get()
    }

    /**
     * True only when the SDK exists, returns a device list and one device has the given ordinal; a
     * null SDK, null list or empty list gives false.
     */
    private fun hasAudioDevice(audioDevice: Int): Boolean {

        val sdk = application.portSipSdk
        if (sdk != null) {
            val deviceList = sdk.audioDevices
            if (deviceList != null) {
                for (device in deviceList) {
                    if (device.ordinal == audioDevice) {
                        return true
                    }
                }
            }
        }

        return false
    }

    /**
     * Each of the three audio setters routes audio through the SDK and shows the matching icon in
     * white on the audio button, so the button always reflects the last route chosen here.
     */
    private fun setAudioSpeaker() {
        application.portSipSdk?.setAudioDevice(AudioDevice.SPEAKER_PHONE)
        imageViewAudio.setImageDrawable(
            getDrawable(
                R.drawable.vector_ic_video_speaker,
                R.color.white
            )
        )
    }

    private fun setAudioEarpiece() {
        application.portSipSdk?.setAudioDevice(AudioDevice.EARPIECE)
        imageViewAudio.setImageDrawable(
            getDrawable(
                R.drawable.vector_ic_video_headset_mic,
                R.color.white
            )
        )
    }

    private fun setAudioBluetooth() {
        application.portSipSdk?.setAudioDevice(AudioDevice.BLUETOOTH)
        imageViewAudio.setImageDrawable(
            getDrawable(
                R.drawable.vector_ic_bluetooth_audio,
                R.color.white
            )
        )
    }

    /**
     * Flips only the outgoing audio flag, then sends all four stored mute flags so the other three
     * keep their values; with no session for sessionId it does nothing.
     */
    private fun toggleOutgoingAudioMute() {
        val session = callManager.findSessionBySessionId(sessionId) ?: return
        session.muteOutgoingAudio = !session.muteOutgoingAudio

        application.portSipSdk?.muteSession(
            sessionId, session.muteIncomingAudio, session.muteOutgoingAudio, session
                .muteIncomingVideo,
            session.muteOutgoingVideo
        )
    }

    private fun setupCameraSwitch() {
        imageViewCamera.setOnClickListener {
            this@LiveStreamingActivity.toggleCamera()
        }
    }

    /**
     * Uses callManager.currentSession rather than sessionId. Device id 1 goes with
     * usingFrontCamera = true and id 0 with false, the same pairing setupCallOnConnected uses;
     * with no current session nothing changes.
     */
    private fun toggleCamera() {
        val session = callManager.currentSession
        if (session != null) {
            if (session.usingFrontCamera) {
                application.portSipSdk?.setVideoDeviceId(0)
                session.usingFrontCamera = false
            } else {
                application.portSipSdk?.setVideoDeviceId(1)
                session.usingFrontCamera = true
            }
        }
    }

    /**
     * When the new intent names a known session, the screen takes its id, updates the video answer
     * button and shows "lineName   remote" as the caller text.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val newSessionId = intent.getLongExtra("ExtraSessionId", -1L)
        val session = callManager.findSessionBySessionId(newSessionId)

        if (sessionId != -1L && session != null) {
            sessionId = newSessionId
            setupIncomingCall(session)
            textViewCaller.text = String.format("%s   %s", session.lineName, session.remote)
        }
    }

    private fun setupIncomingCall(session: Session?) {
        // A null session leaves the answer button as it is.
        session ?: return

        if (session.incomingCall) {
            imageViewAnswerVideo.visibility = View.VISIBLE
        } else {
            imageViewAnswerVideo.visibility = View.GONE
        }
    }

    /**
     * Only call status changes are handled. INCOMING is ignored; TRYING or CONNECTED of any
     * session, not only this screen's, shows the connected layout; FAILED or CLOSED is handled
     * below.
     */
    override fun onBroadcastReceiver(intent: Intent) {
        val action = intent.action

        if ("com.garvira.android.app.eNetMessenger.CallStatusChange" == action) {
            val newSessionId =
                intent.getLongExtra("SessionId", Session.INVALID_SESSION_ID)
            val callStatus = intent.getStringExtra("Description")
            val session = callManager.findSessionBySessionId(newSessionId)

            if (session != null) {
                when (session.state) {
                    INCOMING -> return
                    TRYING, CONNECTED -> {
                        setupCallOnConnected(session)
                        return
                    }
                    // The ended session is reset first. When it was this screen's call, the screen
                    // then moves to another waiting incoming call, or closes when there is none.
                    FAILED, CLOSED -> {
                        session.reset()
                        if (newSessionId != sessionId) {
                            return
                        }
                        val newIncomingSession = callManager.findIncomingCall()
                        if (newIncomingSession != null) {
                            setupIncomingCall(newIncomingSession)
                            textViewCaller.text = String.format(
                                "%s   %s", newIncomingSession
                                    .lineName, newIncomingSession.remote
                            )
                            // Updated after the views so later clicks and lookups act on the new
                            // incoming call.
                            sessionId = newIncomingSession.sessionId
                        } else {
                            finish()
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }


    /**
     * Video containers are only ever made visible here, never hidden; the options bar follows
     * isShowOptions, and the call actions, call info and person image are always hidden.
     */
    private fun setVideoViewVisibility(isShowVideo: Boolean, isShowOptions: Boolean) {
        if (isShowVideo) {
            linearLayoutRemoteView.visibility = View.VISIBLE
            relativeLayoutLocalView.visibility = View.VISIBLE
        }

        if (isShowOptions) {
            constraintLayoutCallOptions.visibility = View.VISIBLE
        } else {
            constraintLayoutCallOptions.visibility = View.GONE
        }

        constraintLayoutCallActions.visibility = View.GONE
        constraintLayoutCallInfo.visibility = View.GONE
        imageViewPerson.visibility = View.GONE
    }

    override fun onClick(view: View) {
        // The session may be null; a hangup click still finishes the screen, stops the ring and
        // re-registers.
        val session = callManager.findSessionBySessionId(sessionId)
        when (view.id) {
            R.id.imageViewOptionHangup, R.id.imageViewHangup -> {
                session?.apply {
                    val sessionIdToHangup = this.sessionId

                    // A CONNECTED call or an outgoing call is hung up; an incoming call not yet
                    // answered is rejected with SIP status 486 (Busy Here).
                    if (this.state == CONNECTED || !this.incomingCall) {
                        application.portSipSdk?.hangUp(sessionIdToHangup)
                    } else {
                        application.portSipSdk?.rejectCall(sessionIdToHangup, 486)
                    }
                    // The session is reset after the SDK call so the hangup or reject uses the id
                    // copied above.
                    this.reset()
                }

                finish()
                Ring.getInstance().stop()
                callManager.reRegister(applicationContext)
            }

            R.id.imageViewAnswerAudio, R.id.imageViewAnswerVideo -> {
                // The video button answers with video, the audio button without. The state is set
                // to CONNECTED before answerCall, so a second tap shows the toast instead.
                if (session != null && session.state == INCOMING) {
                    session.state = CONNECTED
                    // The second argument is true only for the video button, so that button
                    // answers with video.
                    application.portSipSdk?.answerCall(sessionId, view.id == R.id.imageViewAnswerVideo)
                    // In conference mode the answered call also joins the conference.
                    if (callManager.isConference) {
                        application.portSipSdk?.joinToConference(session.sessionId)
                    }
                } else {
                    Toast.makeText(
                        this,
                        session?.lineName + "No incoming call on current line",
                        Toast.LENGTH_SHORT
                    ).show()

                }
            }

            else -> {
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onPostResume() {
        // Runs on every resume, the first one after onCreate included, so the layout matches the
        // session state even when broadcasts arrived while the screen was in the background.
        super.onPostResume()
        checkForActiveCalls()
    }

    /**
     * Does nothing without an active session or without a session for sessionId. Ringing, incoming
     * and trying only reveal the call info panel; CONNECTED switches to the video layout; other
     * states leave the layout unchanged.
     */
    private fun checkForActiveCalls() {
        if (callManager.hasActiveSession()) {
            val currentSessionId = sessionId
            val session = callManager.findSessionBySessionId(currentSessionId) ?: return

            when (session.state) {
                RINGING, INCOMING, TRYING -> {
                    constraintLayoutCallInfo.visibility = View.VISIBLE
                }
                CONNECTED -> {
                    setupCallOnConnected(session)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Binds video windows first, then sets which views show from the session's video flags. The
     * launched block waits 300 ms on the main dispatcher, selects camera device 1, marks the
     * current session as using the front camera and reapplies the session's stored audio route.
     */
    private fun setupCallOnConnected(session: Session) {
        updateVideo()
        setVideoViewVisibility(
            session.hasVideo,
            session.videoOptionVisible
        )
        portSipVideoRendererLocal.visibility = View.VISIBLE
        Ktx.launch(Ktx.mainDispatcher) {
            delay(300)
            application.portSipSdk?.setVideoDeviceId(1)
            callManager.currentSession?.usingFrontCamera = true
            setSessionAudio(session)
        }
    }

    /**
     * Returns at once for a null session or a null audioDevice. Example: NONE routes to the
     * speaker, and WIRED_HEADSET and EARPIECE both route through setAudioEarpiece.
     */
    private fun setSessionAudio(session: Session?) {

        when (session?.audioDevice ?: return) {
            AudioDevice.WIRED_HEADSET -> setAudioEarpiece()
            AudioDevice.SPEAKER_PHONE -> setAudioSpeaker()
            AudioDevice.EARPIECE -> setAudioEarpiece()
            AudioDevice.BLUETOOTH -> setAudioBluetooth()
            AudioDevice.NONE -> setAudioSpeaker()
            else -> {
            }
        }
    }

    /**
     * Video resources are released before super.onDestroy; the receiver is unregistered afterwards
     * and the field cleared.
     */
    override fun onDestroy() {
        releaseResources()
        super.onDestroy()

        unregisterReceiver(receiver)
        receiver = null
    }

    /**
     * The SDK's local, conference and remote windows are all cleared, and local display turned
     * off, before the two renderers are released.
     */
    private fun releaseResources() {
        application.portSipSdk?.displayLocalVideo(false)
        application.portSipSdk?.setLocalVideoWindow(null)
        application.portSipSdk?.setConferenceVideoWindow(null)
        application.portSipSdk?.setRemoteVideoWindow(sessionId, null)

        portSipVideoRendererLocal.release()
        portSipVideoRendererRemote.release()
    }

    /**
     * In conference mode the local and conference windows are bound whatever the session state.
     * Otherwise video is bound only when the current session is active, has a valid id and has
     * video; in any other case the local preview is turned off and unbound.
     */
    private fun updateVideo() {
        if (callManager.isConference) {
            application.portSipSdk?.setLocalVideoWindow(portSipVideoRendererLocal)
            application.portSipSdk?.setConferenceVideoWindow(portSipVideoRendererRemote)
        } else {
            val session = callManager.currentSession
            if (session != null && !session.isIdle && session.sessionId != -1L &&
                session.hasVideo
            ) {

                //Bind the remote stream
                application.portSipSdk?.setRemoteVideoWindow(
                    session.sessionId, portSipVideoRendererRemote
                )
                application.portSipSdk?.setLocalVideoWindow(portSipVideoRendererLocal)
                application.portSipSdk?.displayLocalVideo(true)
                application.portSipSdk?.sendVideo(session.sessionId, true)
            } else {
                application.portSipSdk?.displayLocalVideo(false)
                application.portSipSdk?.setLocalVideoWindow(null)
            }
        }
    }

    /**
     * Undoes the bindings made by updateVideo; the remote window is cleared only under the same
     * session conditions that bound it.
     */
    private fun stopVideo() {
        val session = callManager.currentSession

        application.portSipSdk?.displayLocalVideo(false)
        application.portSipSdk?.setLocalVideoWindow(null)

        if (callManager.isConference) {
            application.portSipSdk?.setConferenceVideoWindow(null)
        }

        if (session != null && !session.isIdle && session.sessionId != -1L &&
            session.hasVideo
        ) {

            application.portSipSdk?.setRemoteVideoWindow(session.sessionId, null)
        }
    }

}
