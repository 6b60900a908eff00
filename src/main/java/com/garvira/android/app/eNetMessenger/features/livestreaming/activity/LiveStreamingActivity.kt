/*
 * Shows one SIP call session from CallManager, picked by the "ExtraSessionId" extra, and lets the
 * user answer with audio or video, hang up or reject, choose the audio route, switch the camera
 * and drag the local preview. onCreate registers a LiveStreamingReceiver and fills the labels, and
 * CallStatusChange broadcasts then drive the screen. TRYING or CONNECTED attaches the video
 * renderers and switches to the connected layout, while FAILED or CLOSED hands over to the next
 * incoming call or finishes. The sessionId field is the shared state: onNewIntent and the
 * hand-over replace it, and onClick and releaseResources read it. The receiver lives from onCreate
 * to onDestroy, where SDK video windows are detached before the renderers are released.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.activity

import android.content.ClipData
import android.content.ClipDescription
import android.content.IntentFilter
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.constraint.ConstraintLayout
import android.support.v7.view.menu.MenuBuilder
import android.support.v7.view.menu.MenuPopupHelper
import android.support.v7.widget.PopupMenu
import android.view.DragEvent
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.garvira.android.app.eNetMessenger.R
import com.garvira.android.app.eNetMessenger.application.MainApplication
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper
import com.garvira.android.app.eNetMessenger.features.livestreaming.utils.CallManager
import com.garvira.android.app.eNetMessenger.features.livestreaming.utils.Ring
import com.garvira.android.app.eNetMessenger.features.livestreaming.utils.Session
import com.garvira.android.app.eNetMessenger.helpers.DrawableHelper
import com.garvira.android.app.eNetMessenger.helpers.GdUtils
import com.portsip.PortSIPVideoRenderer
import com.portsip.PortSipEnumDefine.AudioDevice

import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

class LiveStreamingActivity : DaggerAppCompatActivity(),View.OnClickListener, LiveStreamingReceiver.BroadcastListener {

    /**
     * Id of the session this screen shows. It stays 0 until onCreate reads the extra, where -1
     * means the extra was missing. onNewIntent and the FAILED/CLOSED hand-over in
     * onBroadcastReceiver replace it.
     */
    private var sessionId: Long = 0
    @Inject
    lateinit var drawableHelper: DrawableHelper

    @BindView(R.id.linearLayoutRemoteView)
    lateinit var linearLayoutRemoteView: LinearLayout

    @BindView(R.id.relativeLayoutLocalView)
    lateinit var relativeLayoutLocalView: RelativeLayout

    /**
     * Set in onCreate. portSipSdk is reached through it and is nullable, so every SDK call below
     * is skipped when it is null.
     */
    private lateinit var application: MainApplication

    @BindView(R.id.portSipVideoRendererLocal)
    lateinit var portSipVideoRendererLocal: PortSIPVideoRenderer

    @BindView(R.id.portSipVideoRendererRemote)
    lateinit var portSipVideoRendererRemote: PortSIPVideoRenderer

    @BindView(R.id.textViewCallType)
    lateinit var textViewCallType: TextView

    @BindView(R.id.textViewCaller)
    lateinit var textViewCaller: TextView

    @BindView(R.id.videoCallRoot)
    lateinit var videoCallRoot: ConstraintLayout

    @BindView(R.id.imageViewVideo)
    lateinit var imageViewVideo: ImageView

    @BindView(R.id.imageViewAudio)
    lateinit var imageViewAudio: ImageView

    @BindView(R.id.imageViewCamera)
    lateinit var imageViewCamera: ImageView

    @BindView(R.id.imageViewAnswerAudio)
    lateinit var imageViewAnswerAudio: ImageView

    @BindView(R.id.imageViewAnswerVideo)
    lateinit var imageViewAnswerVideo: ImageView

    @BindView(R.id.textViewCallDirection)
    lateinit var textViewCallDirection: TextView

    @BindView(R.id.constraintLayoutCallActions)
    lateinit var constraintLayoutCallActions: ConstraintLayout

    @BindView(R.id.constraintLayoutCallInfo)
    lateinit var constraintLayoutCallInfo: ConstraintLayout

    @BindView(R.id.constraintLayoutCallOptions)
    lateinit var constraintLayoutCallOptions: ConstraintLayout

    @BindView(R.id.imageViewPerson)
    lateinit var imageViewPerson: ImageView

    @BindView(R.id.imageViewVideoScale)
    lateinit var imageViewVideoScale: ImageView

    /**
     * Created and registered in onCreate, then unregistered and cleared in onDestroy. It forwards
     * broadcasts to onBroadcastReceiver.
     */
    private var receiver: LiveStreamingReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // The secure flag is set before super.onCreate and setContentView, so the window carries
        // it before any content is drawn.
        if (SharedPreferencesHelper.getSecureFlagStatus(PreferenceManager.getDefaultSharedPreferences(this))) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_streaming)
        // Must follow setContentView so that the @BindView fields resolve. Every later view access
        // depends on this.
        ButterKnife.bind(this)

        receiver = LiveStreamingReceiver()
        val intentFilter = IntentFilter()
        // Three actions are registered, but onBroadcastReceiver acts only on CallStatusChange.
        intentFilter.addAction("com.garvira.android.app.eNetMessenger.RegisterStatusChange")
        intentFilter.addAction("com.garvira.android.app.eNetMessenger.CallStatusChange")
        intentFilter.addAction("com.garvira.android.app.eNetMessenger.PresenceStatusChange")
        receiver?.setBroadcastReceiver(this)
        this.registerReceiver(receiver, intentFilter)

        sessionId = intent.getLongExtra("ExtraSessionId", -1)
        val session = CallManager.instance()?.findSessionBySessionId(sessionId)

        // finish() only schedules the end of the activity. The rest of onCreate still runs with
        // session possibly null, which is why session is read with safe calls below.
        if (sessionId == -1L || session == null)
            finish()

        application = getApplication() as MainApplication

        // An incoming call shows the caller's display name and an outgoing call shows the
        // receiver's, under a matching direction label.
        if (session?.incomingCall == true) {
            textViewCallDirection.setText(getString(R.string.incoming))
            textViewCaller.setText(session.callerDisplayName)
        } else {
            textViewCallDirection.setText(getString(R.string.outgoing))
            textViewCaller.setText(session?.receiverDisplayName)
        }

        // While this screen is in front, the volume keys adjust the voice-call stream.
        volumeControlStream = AudioManager.STREAM_VOICE_CALL

        if (session?.hasVideo == true) {
            textViewCallType.setText(getString(R.string.e_bridge_video_call))
        } else {
            textViewCallType.setText(getString(R.string.e_bridge_audio_call))
        }
        // The answer-with-video button appears only for an incoming call.
        setupIncomingCall(session)

        // The hang-up views and both answer buttons share one handler, onClick, which dispatches
        // by view id.
        findViewById<View>(R.id.imageViewHangup).setOnClickListener(this)

        findViewById<View>(R.id.imageViewOptionHangup).setOnClickListener(this)

        findViewById<View>(R.id.imageViewAnswerAudio).setOnClickListener(this)

        imageViewAnswerVideo.setOnClickListener(this)

        setupAudioOptions()

        setupCameraSwitch()

        setupMiniViewDragListener()
    }

    /**
     * Lets the local mini view be dragged around inside the video call root
     */
    private fun setupMiniViewDragListener() {
        // A long press starts a drag that carries the tag as a plain-text clip. The drop side
        // reads only pointer positions, never the clip.
        relativeLayoutLocalView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                v.tag = IMAGE_VIEW_TAG
                val item = ClipData.Item(v.tag.toString())
                val dragData = ClipData(v.tag as CharSequence,
                        arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN), item)
                val myShadow = View.DragShadowBuilder(relativeLayoutLocalView)
                // startDragAndDrop exists from API 24, and older versions use startDrag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(dragData, myShadow, null, 0)
                } else {
                    v.startDrag(dragData, myShadow, null, 0)
                }
                return true
            }
        })

        // Returns true for every event, including ACTION_DRAG_STARTED, so the root keeps receiving
        // the later location events that move the mini view.
        videoCallRoot.setOnDragListener(object : View.OnDragListener {
            override fun onDrag(v: View?, event: DragEvent): Boolean {
                if (event.action == DragEvent.ACTION_DRAG_LOCATION) {
                    // Centres the mini view on the pointer, then clamps it inside the root. With
                    // root width 1080 and view width 300, pointer x 100 gives newX -50, so x
                    // becomes 0. Pointer x 1000 gives newX 850, which is above 780, so x becomes
                    // 780. When newX is exactly 780, no branch matches and x keeps its last value.
                    val newX = event.x.toInt() - relativeLayoutLocalView.getWidth() / 2
                    val newY = event.y.toInt() - relativeLayoutLocalView.getHeight() / 2
                    if (newX >= 0 && newX < videoCallRoot.width - relativeLayoutLocalView.width) {
                        relativeLayoutLocalView.x = newX.toFloat()
                    } else if (newX < 0) {
                        relativeLayoutLocalView.x = 0f
                    } else if (newX > videoCallRoot.width - relativeLayoutLocalView.width) {
                        relativeLayoutLocalView.x = (videoCallRoot.width - relativeLayoutLocalView.width).toFloat()
                    }
                    // The same clamping applies vertically, using the heights of the root and the
                    // mini view.
                    if (newY >= 0 && newY < videoCallRoot.height - relativeLayoutLocalView.height) {
                        relativeLayoutLocalView.y = newY.toFloat()
                    } else if (newY < 0) {
                        relativeLayoutLocalView.y = 0f
                    } else if (newY > videoCallRoot.height - relativeLayoutLocalView.height) {
                        relativeLayoutLocalView.y = (videoCallRoot.height - relativeLayoutLocalView.height).toFloat()
                    }
                }
                return true
            }
        })
    }

    private fun setupAudioOptions() {
        // A fresh popup is built on every click, listing only the devices the SDK reports at that
        // moment. A device plugged in or removed between clicks therefore shows up or drops out.
        imageViewAudio.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                val popup = PopupMenu(this@LiveStreamingActivity, imageViewAudio, Gravity.CENTER)
                var speakerMenu: MenuItem? = null
                var headsetMenu: MenuItem? = null
                var bluetoothMenu: MenuItem? = null

                if (hasAudioDevice(AudioDevice.SPEAKER_PHONE.ordinal)) {
                    speakerMenu = popup.getMenu().add("Speaker")
                    speakerMenu!!.setIcon(getDrawable(R.drawable.vector_ic_video_speaker, R.color.black))
                    speakerMenu!!.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                }

                if (hasAudioDevice(AudioDevice.EARPIECE.ordinal)) {
                    headsetMenu = popup.getMenu().add("Headset/Earpiece")
                    headsetMenu!!.setIcon(getDrawable(R.drawable.vector_ic_video_headset_mic, R.color.black))
                    headsetMenu!!.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                }

                if (hasAudioDevice(AudioDevice.BLUETOOTH.ordinal)) {
                    bluetoothMenu = popup.getMenu().add("Bluetooth")
                    bluetoothMenu!!.setIcon(getDrawable(R.drawable.vector_ic_bluetooth_audio, R.color.black))
                    bluetoothMenu!!.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT)
                }
                // The helper shows the popup's own menu with icons forced visible. That is why it
                // is shown through mPopup rather than popup.
                val mPopup = MenuPopupHelper(this@LiveStreamingActivity, popup.getMenu() as MenuBuilder, imageViewAudio)
                mPopup.setForceShowIcon(true)
                popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                    override fun onMenuItemClick(item: MenuItem): Boolean {
                        // Items are matched by reference. A device that was not listed leaves its
                        // variable null, so it never matches.
                        if (item == bluetoothMenu) {
                            setAudioBluetooth()
                        } else if (item == headsetMenu) {

                            setAudioEarpiece()
                        } else if (item == speakerMenu) {
                            setAudioSpeaker()
                        }
                        return true
                    }
                })
                mPopup.show()
            }
        })
    }

    /**
     * Builds a vector icon from the resource and tints it with the given colour through the
     * DrawableHelper chain. Menu entries use black and the audio button uses white.
     */
    internal fun getDrawable(res: Int, color: Int): Drawable {
        return drawableHelper.withDrawable(GdUtils.generateVectorIcon(res, this.getResources()))
                .withColor(color).tint().get()
    }

    /**
     * Compares each reported device's ordinal with the given one, so callers pass AudioDevice
     * ordinals. It returns false when the SDK or its device set is null, or when the set is empty.
     */
    internal fun hasAudioDevice(device: Int): Boolean {
        val set = application.portSipSdk?.getAudioDevices()
        if (set != null) {
            for (dev in set) {
                if (dev.ordinal == device) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Switches the SDK audio route and swaps the audio button icon to the chosen route. The icon
     * changes even when the SDK is null.
     */
    internal fun setAudioSpeaker() {
        application.portSipSdk?.setAudioDevice(AudioDevice.SPEAKER_PHONE)
        imageViewAudio.setImageDrawable(getDrawable(R.drawable.vector_ic_video_speaker, R.color.white))
    }

    internal fun setAudioEarpiece() {
        //you may better make sure the device exists!
        application.portSipSdk?.setAudioDevice(AudioDevice.EARPIECE)
        imageViewAudio.setImageDrawable(getDrawable(R.drawable.vector_ic_video_headset_mic, R.color.white))
    }

    internal fun setAudioBluetooth() {
        application.portSipSdk?.setAudioDevice(AudioDevice.BLUETOOTH)
        imageViewAudio.setImageDrawable(getDrawable(R.drawable.vector_ic_bluetooth_audio, R.color.white))
    }

    /**
     * Flips only the outgoing-audio flag, then sends all four stored mute flags in a single call,
     * so the other three keep their current values.
     */
    private fun toggleOutgoingAudioMute() {
        val session = CallManager.instance()?.findSessionBySessionId(sessionId)
        if (session != null) {
            session.muteOutgoingAudio = !session.muteOutgoingAudio
            application.portSipSdk?.muteSession(sessionId, session.muteIncomingAudio, session.muteOutgoingAudio,
                    session.muteIncomingVideo, session.muteOutgoingVideo)
        }
    }

    private fun setupCameraSwitch() {
        imageViewCamera.setOnClickListener(object: View.OnClickListener{
            override  fun onClick(v:View)
            {toggleCamera()}

        })
    }
    /**
     * Works on CallManager's currentSession, not on sessionId. Device id 1 is always paired with
     * usingFrontCamera true, and id 0 with false, so the flag records which id was last set.
     */
    private fun toggleCamera()
    {
        val session = CallManager.instance()?.currentSession
        if(session!=null)
        {
            if(session.usingFrontCamera)
            {
                application.portSipSdk?.setVideoDeviceId(0)
                session.usingFrontCamera = false
            }
            else
            {
                application.portSipSdk?.setVideoDeviceId(1)
                session.usingFrontCamera = true
            }
        }

    }



    /**
     * The activity is reused. A new session is adopted only when the extra is present and the
     * session is known, otherwise the current one stays. The caller label becomes "lineName
     * remote", and the direction and type labels keep their earlier text.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val newSessionId = intent.getLongExtra("ExtraSessionId", -1)
        val session = CallManager.instance()?.findSessionBySessionId(newSessionId)
        if (newSessionId != -1L && session != null) {
            sessionId = newSessionId
            setupIncomingCall(session)

            textViewCaller.setText(String.format("%s   %s", session.lineName, session.remote))
        }
    }

    /**
     * A null session is ignored and leaves the button as it was.
     */
    private fun setupIncomingCall(session: Session?) {
        if (session == null)
            return
        if (session.incomingCall) {
            imageViewAnswerVideo.setVisibility(View.VISIBLE)
        } else {
            imageViewAnswerVideo.setVisibility(View.GONE)
        }
    }

    override fun onBroadcastReceiver(intent: Intent) {
        val action = intent.action
        if ("com.garvira.android.app.eNetMessenger.CallStatusChange" == action) {
            // The broadcast can be about any session, not only this screen's, so the lookup uses
            // the id from the intent.
            val sessionId = intent.getLongExtra("SessionId", Session.INVALID_SESSION_ID)
            val description = intent.getStringExtra("Description")
            val session = CallManager.instance()?.findSessionBySessionId(sessionId)

            if (session != null) {
                when (session.state) {
                    // A failed or closed session is reset. When it is this screen's call, the screen
                    // then moves to the next incoming call or finishes when there is none.
                    Session.CallStateFlag.FAILED, Session.CallStateFlag.CLOSED -> {
                        session.reset()
                        // The reset happens before this check, so a failed or closed session is
                        // reset even when another screen's call is shown.
                        if (sessionId != this.sessionId) return
                        val nextIncomingCall = CallManager.instance()?.findIncomingCall()
                        if (nextIncomingCall == null) { // no more
                            finish()
                        } else {
                            setupIncomingCall(nextIncomingCall)
                            textViewCaller.setText(String.format("%s   %s", nextIncomingCall.lineName, nextIncomingCall.remote))
                            // The id is replaced last, so that later clicks and the release in
                            // releaseResources target the next call.
                            this.sessionId = nextIncomingCall.sessionId
                        }
                    }
                    // TRYING and CONNECTED rebuild the connected layout for whichever session sent
                    // the broadcast. Any other state is ignored.
                    Session.CallStateFlag.TRYING, Session.CallStateFlag.CONNECTED -> setupCallOnConnected(session)

                }
            }
        }
    }

    /**
     * Video views are only ever made visible here, never hidden. The options bar follows
     * manualControlled, and the actions, info and person views are always hidden, leaving the
     * in-call layout.
     */
    private fun setVideoViewVisibility(hasVideo: Boolean, manualControlled: Boolean) {
        if (hasVideo) {
            linearLayoutRemoteView.setVisibility(View.VISIBLE)
            relativeLayoutLocalView.setVisibility(View.VISIBLE)
        }
        if (manualControlled) {
            constraintLayoutCallOptions.setVisibility(View.VISIBLE)
        } else {
            constraintLayoutCallOptions.setVisibility(View.GONE)
        }
        constraintLayoutCallActions.setVisibility(View.GONE)
        constraintLayoutCallInfo.setVisibility(View.GONE)
        imageViewPerson.setVisibility(View.GONE)
    }

    override fun onClick(v: View) {
        // The session is looked up fresh on each click, so a hand-over to another call is picked
        // up.
        val session: Session?
        session = CallManager.instance()?.findSessionBySessionId(this.sessionId)

        when (v.id) {
            R.id.imageViewAnswerVideo, R.id.imageViewAnswerAudio -> {

                // A call is answered only from INCOMING. The state is set to CONNECTED first, and
                // the SDK is told to answer with video only when the video button was pressed. In
                // conference mode the session then joins the conference.
                if (session != null && session.state == Session.CallStateFlag.INCOMING) {
                    session.state = Session.CallStateFlag.CONNECTED
                    application.portSipSdk?.answerCall(sessionId, v.id == R.id.imageViewAnswerVideo)
                    if (application.mConference)
                        application.portSipSdk?.joinToConference(session.sessionId)
                } else {
                    Toast.makeText(this, session?.lineName + "No incoming call on current line", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            R.id.imageViewHangup, R.id.imageViewOptionHangup -> {
                var sessonID: Long = 0
                if (session != null) {
                    sessonID = session.sessionId
                    // A connected or outgoing call is hung up. An incoming call in any other state
                    // is rejected with SIP 486 (Busy Here). The session is reset only after the SDK
                    // call, because the call still needs its id.
                    if (session.state == Session.CallStateFlag.CONNECTED || !session.incomingCall) {
                        application.portSipSdk?.hangUp(sessonID)
                    } else {
                        application.portSipSdk?.rejectCall(sessonID, 486)
                    }
                    session.reset()
                }
                // The screen finishes even when no session was found. The ringtone is stopped and
                // CallManager re-registers using the application context, which outlives this
                // finishing activity.
                finish()
                Ring.instance.stop()
                CallManager.instance()?.reRegister(applicationContext)
            }
        }
    }

    /**
     * Back only closes the screen and leaves the call session untouched.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Each time the screen returns to the front, the layout is re-synced with the session's
     * current state.
     */
    override fun onPostResume() {
        super.onPostResume()
        checkForActiveCalls()
    }

    /**
     * INCOMING, TRYING and RINGING show the call info panel, and CONNECTED switches to the in-call
     * layout. Other states leave the layout unchanged, as does the case of no active session.
     */
    private fun checkForActiveCalls() {
        if (CallManager.instance()?.hasActiveSession() == true) {
            val session = CallManager.instance()?.findSessionBySessionId(sessionId)
            val state = session?.state
            if (session != null && state != null) {
                when (state) {
                    Session.CallStateFlag.INCOMING, Session.CallStateFlag.TRYING, Session.CallStateFlag.RINGING -> {
                        constraintLayoutCallInfo.setVisibility(View.VISIBLE)
                    }
                    Session.CallStateFlag.CONNECTED -> {
                        setupCallOnConnected(session)
                    }
                }
            }
        }
    }

    /**
     * The renderers are attached first and the layout is switched after. Every call, including
     * each TRYING or CONNECTED broadcast, resets the camera to device id 1 and the route to
     * speaker after the delay.
     */
    private fun setupCallOnConnected(session: Session) {

        updateVideo()

        setVideoViewVisibility(session.hasVideo, session.videoOptionVisible)
        portSipVideoRendererLocal.setVisibility(View.VISIBLE)

        // Runs on the UI thread after 300 ms, once the renderers have been attached and shown.
        launch(UI) {
            delay(300)
            // Keeps the remote renderer from being forced on top, then raises the local renderer
            // and the camera button so that they stay above the remote video.
            portSipVideoRendererRemote.setZOrderOnTop(false)
            portSipVideoRendererLocal.bringToFront()
            imageViewCamera.bringToFront()
            application.portSipSdk?.setVideoDeviceId(1)
            session.usingFrontCamera = true
            setAudioSpeaker()
        }
    }

    /**
     * SDK windows are detached in releaseResources before the renderers are released. The receiver
     * is unregistered afterwards, and the field is cleared.
     */
    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
        this.unregisterReceiver(receiver)
        receiver = null
    }

    /**
     * Turns off the preview and detaches the local, conference and remote windows from the SDK
     * before releasing both renderers. The remote window is keyed by this screen's sessionId.
     */
    private fun releaseResources() {
        application.portSipSdk?.displayLocalVideo(false)
        application.portSipSdk?.setLocalVideoWindow(null)
        application.portSipSdk?.setConferenceVideoWindow(null)
        application.portSipSdk?.setRemoteVideoWindow(this.sessionId, null)
        portSipVideoRendererLocal.release()
        portSipVideoRendererRemote.release()
    }

    /**
     * Conference mode sends the local preview and the combined conference video to the two
     * renderers.
     */
    private fun updateVideo() {
        // Conference mode
        if (application.mConference) {
            application.portSipSdk?.setLocalVideoWindow(portSipVideoRendererLocal)
            application.portSipSdk?.setConferenceVideoWindow(portSipVideoRendererRemote)
        } else {
            val currentSession = CallManager.instance()?.currentSession
            // Outside conference mode, video is wired only for CallManager's current session, and
            // only when that session is not idle, its id is not -1 and it has video. Otherwise the
            // local preview is switched off and detached.
            if (currentSession != null && !currentSession.isIdle && (currentSession.sessionId != -1L) && currentSession.hasVideo) {// Remote Video
                application.portSipSdk?.setRemoteVideoWindow(currentSession.sessionId, portSipVideoRendererRemote)
                // Preview
                application.portSipSdk?.setLocalVideoWindow(portSipVideoRendererLocal)
                application.portSipSdk?.displayLocalVideo(true)
                application.portSipSdk?.sendVideo(currentSession.sessionId, true)
            } else {
                application.portSipSdk?.displayLocalVideo(false)
                application.portSipSdk?.setLocalVideoWindow(null)
            }
        }
    }

    /**
     * Undoes what updateVideo attaches. The conference window is cleared only in conference mode,
     * and the remote window only under the same current-session test.
     */
    private fun stopVideo() {
        val currentSession = CallManager.instance()?.currentSession
        application.portSipSdk?.displayLocalVideo(false)
        application.portSipSdk?.setLocalVideoWindow(null)

        if (application.mConference)
            application.portSipSdk?.setConferenceVideoWindow(null)

        if (currentSession != null && !currentSession.isIdle && (currentSession.sessionId != -1L) && currentSession.hasVideo)
            application.portSipSdk?.setRemoteVideoWindow(currentSession.sessionId, null)
    }

    companion object {
        /**
         * Put on the mini view as its tag when a drag starts, and used as both the label and the
         * text of the drag clip.
         */
        private const val IMAGE_VIEW_TAG = "icon bitmap"
    }
}
