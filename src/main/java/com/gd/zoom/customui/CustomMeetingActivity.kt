/*
 * Runs a custom in-meeting screen on top of the Zoom SDK. onCreate gets the SDK's meeting
 * services, builds the audio, video and share helpers, registers the activity with the callback
 * registries and the SMS service, and wires up the option bar, the main video view and the
 * horizontal user-tile list. SDK events such as status changes, users joining or leaving and share
 * changes feed into updateLayout and updateMeetingStatusUi. updateLayout picks a numeric layout
 * mode and swaps video units only when that mode changes; updateMeetingStatusUi sets the toolbar
 * and the ringing dialog. Back presses and the bar's back button go through enterPipOrLeave, and
 * onDestroy undoes the registrations made in onCreate.
 */
package com.gd.zoom.customui

import android.Manifest
import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gd.ebridge.activities.main.MainActivity
import com.gd.utils.BetterActivityResult
import com.gd.utils.Ring
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.gd.utils.logFailure
import com.gd.utils.logInfo
import com.gd.utils.logTrace
import com.gd.utils.extension.getScreenSize
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.ZoomHelper
import com.gd.zoom.customui.audio.MeetingAudioCallback
import com.gd.zoom.customui.audio.MeetingAudioHelper
import com.gd.zoom.customui.other.MeetingCommonCallback
import com.gd.zoom.customui.remotecontrol.MeetingRemoteControlHelper
import com.gd.zoom.customui.share.MeetingShareCallback
import com.gd.zoom.customui.share.MeetingShareHelper
import com.gd.zoom.customui.user.MeetingUserCallback
import com.gd.zoom.customui.video.MeetingVideoCallback
import com.gd.zoom.customui.video.MeetingVideoHelper
import com.gd.zoom.customui.view.MeetingOptionBar
import com.gd.zoom.customui.view.MeetingWindowHelper
import com.gd.zoom.customui.view.RealNameAuthDialog
import com.gd.zoom.customui.view.VideoListLayout
import com.gd.zoom.customui.view.adapter.AttenderVideoAdapter
import com.gd.zoom.customui.view.adapter.CameraMenuItem
import com.gd.zoom.customui.view.adapter.SimpleMenuAdapter
import com.gd.zoom.customui.view.adapter.SimpleMenuItem
import com.gd.zoom.customui.view.dialog.LeaveAlertDialog
import com.gd.zoom.customui.view.share.AnnotateToolbar
import com.gd.zoom.customui.view.share.CustomShareView
import com.garvira.android.app.eNetMessenger.R
import com.gd.zoom.databinding.ViewSpinnerBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.Timer

import kotlin.concurrent.timer

import org.koin.android.ext.android.inject

import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler
import us.zoom.sdk.IZoomVerifySMSVerificationCodeHandler
import us.zoom.sdk.InMeetingEventHandler
import us.zoom.sdk.InMeetingService
import us.zoom.sdk.InMeetingUserInfo
import us.zoom.sdk.MeetingService
import us.zoom.sdk.MeetingStatus
import us.zoom.sdk.MobileRTCRenderInfo
import us.zoom.sdk.MobileRTCSMSVerificationError
import us.zoom.sdk.MobileRTCShareView
import us.zoom.sdk.MobileRTCSupportForeignCountry
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo
import us.zoom.sdk.MobileRTCVideoView
import us.zoom.sdk.MobileRTCVideoViewManager
import us.zoom.sdk.SmsListener
import us.zoom.sdk.ZoomSDK
import us.zoom.uicommon.activity.ZMActivity

/**
 * Implements the five callback event interfaces plus SmsListener, so this one object receives
 * every SDK notification it handles. Events can reach it only between the registrations in
 * onCreate and their removal in onDestroy.
 */
class CustomMeetingActivity : ZMActivity(), MeetingVideoCallback.VideoEvent,
    MeetingAudioCallback.AudioEvent, MeetingShareCallback.ShareEvent, MeetingUserCallback.UserEvent,
    MeetingCommonCallback.CommonEvent, SmsListener {

    /**
     * Koin injections are resolved on first use through .value. onCreate reads the settings first,
     * to decide on FLAG_SECURE before any content is set.
     */
    private val appSettingsLazy = inject<AppSettings>()
    private val zoomHelperLazy = inject<ZoomHelper>()

    private lateinit var meetingOptionBarContainer: MeetingOptionBar
    /**
     * Both services are assigned in onCreate only after the null check there. If either is
     * missing, the activity finishes before they are set.
     */
    private lateinit var meetingService: MeetingService
    internal lateinit var inMeetingService: InMeetingService
    private lateinit var gestureDetector: GestureDetector
    /**
     * Re-read from defaultVideoView at the start of each updateLayout. It stays null until then,
     * so every call made through it with ?. is skipped before the first layout pass.
     */
    private var videoViewManager: MobileRTCVideoViewManager? = null
    /**
     * Created at most once, when the meeting first reaches in-meeting status with a non-zero idle
     * timeout. The null check there stops repeated status events from starting more timers, and
     * onDestroy cancels it.
     */
    private var idleCallTimer: Timer? = null

    private lateinit var meetingVideoView: FrameLayout
    private lateinit var shareView: MobileRTCShareView
    private lateinit var drawingView: AnnotateToolbar
    private lateinit var waitJoinView: View
    private lateinit var waitRoomView: View
    private lateinit var normalSceneView: View
    private lateinit var defaultVideoView: MobileRTCVideoView
    private lateinit var customShareView: CustomShareView
    private lateinit var connectingTextView: TextView
    private lateinit var callingTextView: TextView
    private lateinit var videoRecyclerView: RecyclerView
    private lateinit var videoListLayout: VideoListLayout
    private lateinit var attenderVideoAdapter: AttenderVideoAdapter

    private lateinit var meetingAudioHelper: MeetingAudioHelper
    private lateinit var meetingVideoHelper: MeetingVideoHelper
    private lateinit var meetingShareHelper: MeetingShareHelper
    private lateinit var remoteControlHelper: MeetingRemoteControlHelper

    /**
     * Set by onMeetingFail, which calls finish itself. onMeetingLeaveComplete reads the flag and
     * skips its own finish.
     */
    private var meetingFailed = false
    /**
     * -1 means no layout has been applied, so the first updateLayout always differs from the
     * chosen mode and builds one. enterPipOrLeave also resets it to -1 to force a rebuild.
     * updateLayout chooses values from 0 to 7.
     */
    private var currentLayoutMode = -1
    private var audioOnlyCall = false
    /**
     * True until updateMeetingStatusUi first sees in-meeting status. At that point it shows the
     * toolbar once and clears itself, so later status refreshes leave the bar's visibility alone.
     */
    private var optionBarAutoHide = true
    /**
     * Lets an audio-only call hide the preview video only the first time mode 0 is applied. Any
     * later preview layout shows the view.
     */
    private var previewAudioOnlyPending = true
    private var recipientName: String? = null
    /**
     * Ringing dialog shown while the user is alone in the meeting. It is dismissed when a second
     * user joins or the meeting fails, and before any replacement dialog is built.
     */
    private var callingDialog: AlertDialog? = null
    /**
     * Kept so that onDestroy can unregister the exact instance that was registered.
     */
    private var sensorListener: SensorEventListener? = null

    private val videoCallBack = object : MeetingVideoHelper.VideoCallBack {
        override fun requestCameraPermission(): Boolean {
            // Returns false right after asking for the camera, so the caller can stop there. The
            // grant arrives later in onRequestPermissionsResult, which then toggles video.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                logInfo(javaClass, "Requesting video permission.")
                ActivityCompat.requestPermissions(this@CustomMeetingActivity, arrayOf(Manifest.permission.CAMERA), 1010)
                return false
            }
            return true
        }

        override fun showCameraMenu(window: PopupWindow) {
            // Anchors the popup 20 px below the switch-camera button.
            window.showAsDropDown(meetingOptionBarContainer.switchCameraView, 0, 20)
        }
    }
    private val audioCallBack = object : MeetingAudioHelper.AudioCallBack {
        override fun requestAudioPermission(): Boolean {
            // Asks for the microphone first. Only when it is already granted does it also check
            // the camera. That check's result is ignored, and this call still returns true.
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                logInfo(javaClass, "Requesting audio permission.")
                ActivityCompat.requestPermissions(this@CustomMeetingActivity, arrayOf(Manifest.permission.RECORD_AUDIO),
                    1011
                )
                return false
            }
            videoCallBack.requestCameraPermission()
            return true
        }

        override fun onAudioStatusChanged() = meetingOptionBarContainer.updateAudioButton()
        override fun onUserAudioChanged(userId: Long) {
            // indexOf gives -1 for a user without a tile. findViewHolderForAdapterPosition returns
            // no holder for -1 or for a row that is off screen, and the type check below then
            // skips the rebind.
            val index = attenderVideoAdapter.userIds.indexOf(userId)
            val viewHolder = videoRecyclerView.findViewHolderForAdapterPosition(index)
            if (viewHolder is AttenderVideoAdapter.ViewHold) {
                attenderVideoAdapter.bindVideo(viewHolder, userId)
            }
        }
    }
    private val videoAdapterItemClickListener = object : AttenderVideoAdapter.ItemClickListener {
        override fun onUserSelected(userId: Long) {
            logInfo(javaClass, "Attender video item clicked, userId: $userId.")
            // Modes 6 and 7 are the share layouts, where the main view stays on the shared
            // content. In every other mode a tile tap replaces the main video with that user,
            // using the same 0,0,100,100 render box used throughout this file.
            if (currentLayoutMode != 6 && currentLayoutMode != 7) {
                videoViewManager?.removeAllVideoUnits()
                val renderInfo = MobileRTCVideoUnitRenderInfo(0, 0, 100, 100)
                videoViewManager?.addAttendeeVideoUnit(userId, renderInfo)
            }
        }
    }

    private val meetingOptionBarCallBack = object : MeetingOptionBar.MeetingOptionBarCallBack {
        override fun onSwitchCameraClicked() {
            logInfo(javaClass, "Meeting options bar Switch Camera button clicked.")
            val helper = meetingVideoHelper
            val videoController = helper.videoController
            if (videoController.canSwitchCamera()) {
                val cameraDeviceList = videoController.cameraDeviceList
                // With more than two cameras, the user picks from a popup list of devices. With
                // two or fewer, the tap just cycles to the next camera.
                if (cameraDeviceList != null && cameraDeviceList.size > 2) {
                    val context = helper.context
                    val adapter = SimpleMenuAdapter(context)
                    for (device in cameraDeviceList) {
                        val deviceId: String = device.deviceId
                        val item = CameraMenuItem(0, device.deviceName)
                        // Each menu row carries its device id, so a click can switch straight to
                        // that camera without looking it up again.
                        item.deviceId = deviceId
                        adapter.items.add(item)
                    }
                    val popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow, null)
                    // The popup layout must contain actionListView; the !! throws otherwise.
                    val actionListView = popupView.findViewById<ListView>(R.id.actionListView)!!
                    val window = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_transparent))
                    actionListView.adapter = adapter
                    actionListView.setOnItemClickListener { _, _, position, _ ->
                        val item = adapter.items[position] as CameraMenuItem
                        helper.videoController.switchCamera(item.deviceId)
                        window.dismiss()
                    }
                    // Focusable plus outside-touchable, together with the background set above,
                    // lets a tap outside the popup dismiss it.
                    window.isFocusable = true
                    window.isOutsideTouchable = true
                    window.update()
                    helper.videoCallBack.showCameraMenu(window)
                } else {
                    videoController.switchToNextCamera()
                }
            }
        }

        override fun onAudioClicked() {
            logInfo(javaClass, "Meeting options bar Audio button clicked.")
            meetingAudioHelper.muteAudio()
        }

        override fun onLoudSpeakerClicked() {
            logInfo(javaClass, "Meeting options bar Switch Loud Speaker clicked.")
            val audioController = meetingAudioHelper.inMeetingAudioController
            if (audioController.canSwitchAudioOutput()) {
                // Flips the current speaker state, then reads it again for the log, so the log
                // shows the state the controller reports after the change.
                audioController.setLoudSpeakerStatus(!audioController.loudSpeakerStatus)
                logInfo(
                    MeetingAudioHelper::class.java,
                    "Loudspeaker status: ${if (audioController.loudSpeakerStatus) "on" else "off"}."
                )
            }
        }

        override fun onChatsClicked() {
            logInfo(javaClass, "Meeting options bar Chats button clicked.")
            inMeetingService.showZoomParticipantsUI(this@CustomMeetingActivity, 1001)
        }

        override fun onVideoClicked() {
            logInfo(javaClass, "Meeting options bar Video button clicked.")
            meetingVideoHelper.toggleVideo()
        }

        override fun onDisconnectAudioClicked() {
            logInfo(javaClass, "Meeting options bar Disconnect Audio clicked.")
            val helper = meetingAudioHelper
            logInfo(MeetingAudioHelper::class.java, "Disconnecting audio.")
            helper.inMeetingAudioController.disconnectAudio()
        }

        override fun onLeaveClicked() {
            logInfo(javaClass, "Meeting options bar Leave button clicked.")
            // Confirming leaves the meeting. Cancelling brings the main activity forward while the
            // meeting keeps running.
            val dialog = LeaveAlertDialog(this@CustomMeetingActivity)
            dialog.setCancelable(true)
            dialog.confirmAction = { leaveMeeting() }
            dialog.cancelAction = { showMainActivity() }
            dialog.show()
        }

        override fun onShareClicked() {
            logInfo(javaClass, "Meeting options bar Share button clicked.")
            val helper = meetingShareHelper
            val shareController = helper.inMeetingShareController
            // Three cases. If another user is sharing, a tip is shown. If nothing is being sent, a
            // menu of four share kinds with ids 0 to 3 is offered. If a share is already going
            // out, it is stopped.
            if (shareController.isOtherSharing) {
                helper.showOtherSharingTip()
            } else if (!shareController.isSharingOut) {
                val activity = helper.activity
                val adapter = SimpleMenuAdapter(activity)
                val items = adapter.items
                items.add(SimpleMenuItem(0, "Screen"))
                items.add(SimpleMenuItem(1, "Image"))
                items.add(SimpleMenuItem(2, "Web url"))
                items.add(SimpleMenuItem(3, "WhiteBoard"))
                val popupView = LayoutInflater.from(activity).inflate(R.layout.popupwindow, null)
                val actionListView = popupView.findViewById<ListView>(R.id.actionListView)!!
                val window = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_transparent))
                actionListView.adapter = adapter
                actionListView.setOnItemClickListener { _, _, position, _ ->
                    window.dismiss()
                    helper.onShareMenuItemClick(adapter.items[position])
                }
                window.isFocusable = true
                window.isOutsideTouchable = true
                window.update()
                helper.shareCallback.showShareMenu(window)
            } else {
                helper.stopShare()
            }
        }

        override fun onBarVisibilityChanged(visible: Boolean) {
            // Passes the flag straight through as isBarHide. In portrait, true gives the list a
            // zero bottom margin and false lifts it by the bar's height.
            updateVideoListLayout(visible)
        }

        override fun onBackClicked() {
            logInfo(javaClass, "Meeting options bar Back button clicked.")
            enterPipOrLeave()
        }

        override fun onMoreClicked(window: PopupWindow) {
            logInfo(javaClass, "Meeting options bar More button clicked.")
            // Places the menu at the bottom-end corner of the option bar's parent, 150 px up.
            window.showAtLocation(meetingOptionBarContainer.parent as View, Gravity.END or Gravity.BOTTOM, 0, 150)
        }
    }
    private val shareCallBack = object : MeetingShareHelper.MeetingShareUICallBack {
        override fun showShareMenu(window: PopupWindow) {
            logInfo(javaClass, "Showing Share menu.")
            window.showAtLocation(
                meetingOptionBarContainer.parent as View,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                150
            )
        }
        // Supplies the MobileRTCShareView that onShareActiveUser hands to startShareViewContent
        // when the user shares a view instead of the screen.
        override fun getShareView() = shareView
    }

    private val activityResultLauncher =
        BetterActivityResult(this, ActivityResultContracts.StartActivityForResult(), null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE has to be set before content is shown. It blocks screenshots and display of
        // this window on non-secure screens.
        if (appSettingsLazy.value.securitySettings.enableFlagSecure) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val meetingService = ZoomSDK.getInstance().meetingService
        val inMeetingService = ZoomSDK.getInstance().inMeetingService
        // Without either SDK service nothing below can work. The return skips all view setup once
        // finish has been called.
        if (meetingService == null || inMeetingService == null) {
            finish()
            return
        }
        this.meetingService = meetingService
        this.inMeetingService = inMeetingService
        // Back presses go to enterPipOrLeave instead of finishing the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                enterPipOrLeave()
            }
        })
        meetingAudioHelper = MeetingAudioHelper(audioCallBack)
        audioCallBack.requestAudioPermission()
        meetingVideoHelper = MeetingVideoHelper(this, videoCallBack)
        meetingShareHelper = MeetingShareHelper(this, shareCallBack, activityResultLauncher)
        audioOnlyCall = intent.getBooleanExtra("AUDIO_ONLY_CALL", false)
        recipientName = intent.getStringExtra("RECIPIENT_NAME")
        // Each registration is wrapped on its own, so one failure does not stop the others.
        // onDestroy removes them the same way.
        runCatching { ZoomSDK.getInstance().smsService.addListener(this) }
        runCatching { MeetingAudioCallback.registry.register(this) }
        runCatching { MeetingVideoCallback.registry.register(this) }
        runCatching { MeetingShareCallback.registry.register(this) }
        runCatching { MeetingUserCallback.registry.register(this) }
        runCatching { MeetingCommonCallback.registry.register(this) }
        setContentView(R.layout.activity_meeting)
        // Fed from dispatchTouchEvent, so it sees every touch before the views do.
        gestureDetector = GestureDetector(this, GestureDetectorListener())
        meetingOptionBarContainer = findViewById(R.id.meetingOptionContainer)!!
        meetingOptionBarContainer.setMeetingOptionBarCallBack(meetingOptionBarCallBack)
        meetingOptionBarContainer.setAppSettings(appSettingsLazy.value)
        meetingVideoView = findViewById(R.id.meetingVideoView)!!
        shareView = findViewById(R.id.sharingView)!!
        drawingView = findViewById(R.id.drawingView)!!
        waitJoinView = findViewById(R.id.waitJoinView)!!
        waitRoomView = findViewById(R.id.waitingRoom)!!
        connectingTextView = findViewById(R.id.connectingText)!!
        callingTextView = findViewById(R.id.callingText)!!
        videoListLayout = findViewById(R.id.videoListLayout)!!
        // Inflated without a parent, then attached below with MATCH_PARENT so it fills
        // meetingVideoView.
        normalSceneView = layoutInflater.inflate(R.layout.layout_meeting_content_normal, null)
        defaultVideoView = normalSceneView.findViewById(R.id.videoView)!!
        customShareView = normalSceneView.findViewById(R.id.custom_share_view)!!
        remoteControlHelper = MeetingRemoteControlHelper(customShareView)
        meetingVideoView.addView(normalSceneView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        videoRecyclerView = findViewById(R.id.videoList)!!
        videoRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Passes the screen width, or 0 when getScreenSize returns null.
        attenderVideoAdapter = AttenderVideoAdapter(this, getScreenSize()?.x ?: 0, videoAdapterItemClickListener, inMeetingService)
        videoRecyclerView.adapter = attenderVideoAdapter
        // Sets the connecting text, toolbar and ringing state from the current status before any
        // status callback arrives.
        updateMeetingStatusUi()
        val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Proximity sensor listener; its events are not handled here.
        val sensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) = Unit
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
        }
        // getDefaultSensor returns null on devices without a proximity sensor. registerListener
        // then returns false and no events are delivered.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL)
        this.sensorListener = sensorListener
        // Gives ZoomHelper a way to close this activity by calling finish on it.
        zoomHelperLazy.value.preLaunchAction = { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // remoteControlHelper exists only if onCreate got past the service check. The guard keeps
        // onDestroy from touching an unset lateinit after an early finish.
        if (::remoteControlHelper.isInitialized) {
            remoteControlHelper.remoteController.removeListener(remoteControlHelper)
        }
        runCatching { MeetingAudioCallback.registry.events.remove(this) }
        runCatching { MeetingVideoCallback.registry.events.remove(this) }
        runCatching { MeetingShareCallback.registry.events.remove(this) }
        runCatching { MeetingUserCallback.registry.events.remove(this) }
        runCatching { MeetingCommonCallback.registry.events.remove(this) }
        runCatching { ZoomSDK.getInstance().smsService.removeListener(this) }
        // Unregisters the same listener instance that was stored in onCreate, then drops the
        // reference.
        sensorListener?.let { (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(it) }
        sensorListener = null
        logInfo(javaClass, "Cancelling idleCallTimeoutTimer.")
        // Stops the idle timeout so it cannot call leaveMeeting on a destroyed activity.
        idleCallTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        defaultVideoView.onPause()
        // Entering picture-in-picture also pauses the activity. In that case the main view shows
        // the active speaker full size with the tile list hidden, and rendering resumes right
        // after the pause.
        if (isInPictureInPictureMode) {
            defaultVideoView.isVisible = true
            videoListLayout.isVisible = false
            val renderInfo = MobileRTCVideoUnitRenderInfo(0, 0, 100, 100)
            videoViewManager?.addActiveVideoUnit(renderInfo)
            defaultVideoView.onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        meetingVideoHelper.attachActivity(this)
        // Double-checked creation of the shared window helper: only the first resumed activity to
        // find the instance null creates it.
        if (MeetingWindowHelper.instance == null) {
            synchronized(MeetingWindowHelper) {
                if (MeetingWindowHelper.instance == null) {
                    MeetingWindowHelper.instance = MeetingWindowHelper()
                }
            }
        }
        // Rebuilds the layout when the mode differs. After enterPipOrLeave has reset the mode to
        // -1, this is where the layout is rebuilt.
        updateLayout()
        defaultVideoView.onResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        meetingVideoHelper.attachActivity(this)
        // Re-lays the tile list for the new orientation, passing true when the option bar is
        // hidden.
        updateVideoListLayout(!meetingOptionBarContainer.isVisible)
    }

    /**
     * An empty name or a thrown exception both count as denied, so callers get a result instead of
     * an exception.
     */
    override fun checkSelfPermission(permission: String) =
        if (permission.isEmpty()) {
            PackageManager.PERMISSION_DENIED
        }  else {
            runCatching { checkPermission(permission, Process.myPid(), Process.myUid()) }
                .getOrElse { PackageManager.PERMISSION_DENIED }
        }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handles each permission in the result. A microphone grant calls muteAudio and a camera
        // grant toggles video, the same actions the Audio and Video buttons run. Denials do
        // nothing.
        for (n in permissions.indices) {
            if (Manifest.permission.RECORD_AUDIO == permissions[n]) {
                if (grantResults[n] == PackageManager.PERMISSION_GRANTED) meetingAudioHelper.muteAudio()
            } else if (Manifest.permission.CAMERA == permissions[n]) {
                if (grantResults[n] == PackageManager.PERMISSION_GRANTED) meetingVideoHelper.toggleVideo()
            }
        }
    }

    override fun onSilentModeChanged(silent: Boolean) {
        logInfo(javaClass, "Silent mode changed: $silent.")
        // Entering silent mode stops any outgoing share; leaving it does nothing.
        if (silent) meetingShareHelper.stopShare()
    }

    override fun onMeetingNeedPasswordOrDisplayName(needPassword: Boolean, needDisplayName: Boolean, handler: InMeetingEventHandler) {
        logDebug(javaClass, "onMeetingNeedPasswordOrDisplayName")
        // Answers only when ZoomHelper has a stored user name for the current meeting number.
        // Otherwise the handler is left unanswered. The second argument receives ZoomHelper's
        // meeting topic.
        val id = getCurrentMeetingNumber()
        zoomHelperLazy.value.meetingUserNames[id]?.let {
            handler.setMeetingNamePassword(it, zoomHelperLazy.value.getMeetingTopic(), false)
        }
    }

    override fun onJoinWebinarNeedUserNameAndEmail(inMeetingEventHandler: InMeetingEventHandler) {
        logDebug(javaClass, "onJoinWebinarNeedUserNameAndEmail")
        // Answers webinar registration at once with fixed name and email values, without asking
        // the user.
        inMeetingEventHandler.setRegisterWebinarInfo(
            "test",
            "test@example.com", false
        )
    }

    override fun onMeetingNeedCloseOtherMeeting(inMeetingEventHandler: InMeetingEventHandler) {
        logDebug(javaClass, "onMeetingNeedCloseOtherMeeting")
        // Offers two choices: end the other meeting through the handler, or finish this activity.
        MaterialAlertDialogBuilder(this).apply {
            setTitle(R.string.zm_alert_meeting_alert)
            setMessage(R.string.zm_msg_conffail_single_meeting_restricted_confirm)
            setPositiveButton(
                R.string.zm_btn_end_other_meeting
            ) { _, _ -> inMeetingEventHandler.endOtherMeeting() }
            setNegativeButton(
                R.string.zm_btn_leave_meeting
            ) { _, _ -> finish() }
            show()
        }
    }

    override fun onNeedRealNameAuthMeetingNotification(
        supportCountryList: List<MobileRTCSupportForeignCountry>,
        privacyUrl: String,
        handler: IZoomRetrieveSMSVerificationCodeHandler
    ) {
        logDebug(javaClass, "onNeedRealNameAuthMeetingNotification: $privacyUrl")
        logDebug(
            javaClass,
            "onNeedRealNameAuthMeetingNotification getRealNameAuthPrivacyURL: " + ZoomSDK.getInstance().smsService.realNameAuthPrivacyURL
        )
        logInfo(javaClass, "Displaying RealNameAuthDialog.")
        // The dialog receives the handler so it can continue the SMS verification flow.
        val dialog = RealNameAuthDialog(this)
        dialog.verificationHandler = handler
        dialog.show()
    }

    override fun onRetrieveSMSVerificationCodeResultNotification(
        result: MobileRTCSMSVerificationError,
        handler: IZoomVerifySMSVerificationCodeHandler) {
        // Both SMS result notifications are only logged; nothing else reacts to them.
        logDebug(javaClass, "onRetrieveSMSVerificationCodeResultNotification: $result")
    }

    override fun onVerifySMSVerificationCodeResultNotification(result: MobileRTCSMSVerificationError) {
        logDebug(javaClass, "onVerifySMSVerificationCodeResultNotification: $result")
    }

    override fun onMeetingStatusChanged(meetingStatus: MeetingStatus?, errorCode: Int, internalErrorCode: Int) {
        logInfo(javaClass, "Meeting status changed: ${meetingStatus?.name}")
        // Both the layout and the status UI are refreshed on every status change, including
        // failures and disconnects.
        updateLayout()
        updateMeetingStatusUi()
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            val idleCallTimeout = appSettingsLazy.value.liveStreaming.idleZoomCallTimeout
            // A timeout of 0 turns the idle timer off. Example: a timeout of 600000 ms first calls
            // leaveMeeting ten minutes after the meeting starts. The timer then repeats at the
            // same period until onDestroy cancels it. The timer thread is not the UI thread, so
            // the leave is posted back to it.
            if (idleCallTimeout != 0L && idleCallTimer == null) {
                logInfo(javaClass, "Starting call timeout timer for $idleCallTimeout milliseconds")
                idleCallTimer = timer(initialDelay = idleCallTimeout, period = idleCallTimeout) {
                    // Idle call timeout reached: leave the call.
                    runOnUiThread { leaveMeeting() }
                }
            }
        }
    }

    override fun onMeetingFail(errorCode: Int, internalErrorCode: Int) {
        // Hides the meeting, connecting and calling views, dismisses the ringing dialog, stops the
        // ring and finishes the activity. The flag stops onMeetingLeaveComplete from finishing a
        // second time.
        meetingFailed = true
        meetingVideoView.isVisible = false
        connectingTextView.isVisible = false
        callingTextView.isVisible = false
        callingDialog?.dismiss()
        Ring.getInstance().stop()
        logError(javaClass, "Meeting failed error: $errorCode")
        finish()
    }

    override fun onMeetingLeaveComplete(statusCode: Long) {
        logDebug(javaClass, "onMeetingLeaveComplete")
        // Stops any share before finishing. After a failure, finish was already called in
        // onMeetingFail.
        meetingShareHelper.stopShare()
        if (!meetingFailed) finish()
    }

    override fun onWebinarNeedRegister(message: String?) {
        logInfo(javaClass, "Need register to join this webinar meeting")
        // Registration is not supported here, so the user leaves the meeting and passes true.
        inMeetingService.leaveCurrentMeeting(true)
    }

    override fun onMyAudioSourceTypeChanged(type: Int) {
        // Nothing to update; the audio helper only has to be set up by now.
        meetingAudioHelper
    }

    override fun onShareActiveUser(userId: Long) {
        logInfo(javaClass, "User $userId is sharing video.")
        val helper = meetingShareHelper
        // The previous sharer is read from the companion field, so the comparison works across
        // activity instances.
        val previousUserId = lastSharingUserId
        val service = helper.inMeetingService
        val shareController = helper.inMeetingShareController
        // If this user was sharing and the share has passed to nobody (a negative id) or to
        // someone else, both view and screen share are stopped. Example: previous 5 (me) and
        // userId -1 gives the first branch.
        if (previousUserId > 0 && service.isMyself(previousUserId) && (userId < 0 || !service.isMyself(userId))) {
            shareController.stopShareView()
            shareController.stopShareScreen()
        } else if (service.isMyself(userId) && shareController.isSharingOut) {
            if (shareController.isSharingScreen) {
                shareController.startShareScreenContent()
            } else {
                shareController.startShareViewContent(helper.shareCallback.getShareView())
            }
        }
        lastSharingUserId = userId
        val shareButtonView = meetingOptionBarContainer.shareButton
        meetingOptionBarContainer.updateShareButton()
        // The share button stays hidden after its refresh, as in updateMeetingStatusUi.
        shareButtonView.isVisible = false
        updateLayout()
    }

    override fun onUserAudioTypeChanged(userId: Long) {
        logInfo(javaClass, "User $userId audio type changed.")
        val helper = meetingAudioHelper
        // Only a change to this user's own audio updates the option bar's audio button.
        if (helper.inMeetingService.isMyself(userId)) {
            helper.audioCallBack?.onAudioStatusChanged()
        }
    }

    override fun onUserAudioStatusChanged(userId: Long) {
        logInfo(javaClass, "User $userId audio status changed.")
        val helper = meetingAudioHelper
        val isMyself = helper.inMeetingService.isMyself(userId)
        val callBack = helper.audioCallBack
        // This user's change also refreshes the audio button. Every user's change rebinds their
        // tile if it is visible.
        if (isMyself) callBack?.onAudioStatusChanged()
        callBack?.onUserAudioChanged(userId)
    }

    override fun onUserVideoStatusChanged(userId: Long) {
        logInfo(javaClass, "User $userId video status changed.")
        meetingOptionBarContainer.updateVideoButton()
        // The switch-camera button is shown only while this user's own video is on.
        meetingOptionBarContainer.switchCameraView.isVisible =
            !meetingOptionBarContainer.inMeetingVideoController.isMyVideoMuted
        if (audioOnlyCall) logInfo(javaClass, "Audio only call")
    }

    override fun onMeetingUserJoin(userList: List<Long>) {
        logInfo(javaClass, "Users $userList are joining the meeting.")
        updateLayout()
        // Tag 1 appends the new users to the tile list, but only in modes 5 and 6.
        updateVideoListIfVisible(1, userList)
        // More than one user means someone else has arrived, so ringing stops and the calling text
        // and dialog go away.
        if (inMeetingService.inMeetingUserCount > 1) {
            Ring.getInstance().stop()
            callingTextView.isVisible = false
            callingDialog?.dismiss()
        }
    }

    override fun onMeetingUserLeave(userList: List<Long>) {
        logInfo(javaClass, "Users $userList are leaving the meeting.")
        updateLayout()
        // Tag 2 removes the departed users' tiles and may move the main view to another user.
        updateVideoListIfVisible(2, userList)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        // Both overloads route to the same handler.
        enterPictureInPictureHandler(isInPictureInPictureMode)
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        enterPictureInPictureHandler(isInPictureInPictureMode)
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    private fun enterPictureInPictureHandler(isInPictureInPictureMode: Boolean) {
        logInfo(javaClass, "Picture in Picture mode changed: $isInPictureInPictureMode.")
        // In picture-in-picture the toolbar is hidden. On return it is shown and the tile list is
        // rebuilt.
        if (isInPictureInPictureMode) {
            meetingOptionBarContainer.hideOrShowToolbar(true)
        } else {
            meetingOptionBarContainer.hideOrShowToolbar(false)
            showVideoList()
        }
    }
    fun leaveMeeting() {
        // Two or fewer users counts as ending the call. ZoomHelper sends leave events, the SDK
        // leave is called with true, and ZoomHelper's endMeeting gets the meeting number and host
        // flag. With more users, only this user leaves, passing false.
        if (inMeetingService.inMeetingUserCount <= 2) {
            zoomHelperLazy.value.sendLeaveEvents(inMeetingService.isMeetingHost)
            inMeetingService.leaveCurrentMeeting(true)
            val meetingNumber = getCurrentMeetingNumber()
            zoomHelperLazy.value.endMeeting(meetingNumber, inMeetingService.isMeetingHost)
        } else {
            inMeetingService.leaveCurrentMeeting(false)
        }
        // Either way the activity is closed and its task removed from recents.
        finishAndRemoveTask()
    }
    private fun updateMeetingStatusUi() {
        // Part one sets the toolbar by status. Part two starts ringing when the user is alone in a
        // meeting.
        if (meetingService.meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            connectingTextView.isVisible = false
            getCurrentMeetingNumber()
            meetingOptionBarContainer.meetingNumberText.isVisible = false
            meetingOptionBarContainer.run {
                updateAudioButton()
                updateVideoButton()
                val shareButtonView = shareButton
                updateShareButton()
                shareButtonView.isVisible = false
                // The chat button is shown only when the chat controller reports chat as enabled.
                chatButton.isVisible = !inMeetingChatController.isChatDisabled
                switchCameraView.isVisible = !inMeetingVideoController.isMyVideoMuted
                moreButton.isVisible = false
                leaveMeetingButton.text = context.getString(R.string.zm_btn_leave_meeting)
                refreshToolbar()
            }
            if (optionBarAutoHide) {
                optionBarAutoHide = false
                // hideOrShowToolbar(false) shows the bar, the same as when leaving
                // picture-in-picture.
                meetingOptionBarContainer.hideOrShowToolbar(false)
            }
        } else {
            // Outside a meeting, the connecting text shows only while connecting, and the toolbar
            // is always hidden.
            if (meetingService.meetingStatus == MeetingStatus.MEETING_STATUS_CONNECTING) {
                connectingTextView.isVisible = true
            } else {
                connectingTextView.isVisible = false
            }
            meetingOptionBarContainer.hideOrShowToolbar(true)
        }
        // Alone in an in-meeting state means waiting for the other party. The ring tone plays from
        // the app's raw resources, the calling text is shown, and a dialog names the recipient, or
        // Conference when there is no name.
        if (meetingService.meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING &&
            inMeetingService.inMeetingUserCount == 1) {
            Ring.getInstance().play(this, Uri.parse("android.resource://$packageName/raw/phone_ring_6"), audioAttributes = null)
            callingTextView.isVisible = true
            val binding = ViewSpinnerBinding.inflate(layoutInflater)
            binding.content.text = recipientName ?: "Conference"
            // Any earlier dialog is dismissed first, so repeated status refreshes do not stack
            // calling dialogs.
            callingDialog?.dismiss()
            callingDialog = MaterialAlertDialogBuilder(this).apply {
                setTitle(getString(R.string.zm_room_system_notify_calling))
                setView(binding.root)
                setNegativeButton(R.string.zm_qa_btn_dismiss_question_34305, null)
                setCancelable(true)
            }.show()
        }
    }
    private fun updateLayout() {
        videoViewManager = defaultVideoView.videoViewManager
        if (videoViewManager != null) {
            // Mode priority: 1 waiting for the host, 2 in the waiting room, 6 another user is
            // sharing, 7 this user is sharing something other than the screen. Otherwise the mode
            // comes from the user count.
            val mode = when {
                meetingService.meetingStatus == MeetingStatus.MEETING_STATUS_WAITINGFORHOST -> 1
                meetingService.meetingStatus == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM -> 2
                meetingShareHelper.inMeetingShareController.isOtherSharing -> 6
                meetingShareHelper.inMeetingShareController.isSharingOut &&
                    !meetingShareHelper.inMeetingShareController.isSharingScreen -> 7
                else -> {
                    val userList = inMeetingService.inMeetingUserList
                    // In a webinar with more than one user, attendees are subtracted from the
                    // count. Zero left gives 0, one gives 3, more gives 5. Example: a webinar with
                    // 4 users, 2 of them attendees, gives 2 and so mode 5. Two users with one
                    // attendee gives 1 and so mode 3.
                    var size = userList?.size ?: 0
                    if (size > 1 && userList != null) {
                        for (userId in userList) {
                            val userInfo = inMeetingService.getUserInfoById(userId)
                            if (inMeetingService.isWebinarMeeting &&
                                userInfo != null &&
                                userInfo.inMeetingUserRole == InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE) size--
                        }
                    }
                    when {
                        size == 0 -> 0
                        size != 1 -> 5
                        else -> 3
                    }
                }
            }
            // Nothing is torn down or rebuilt unless the mode changed, so repeated events in the
            // same mode leave the views alone. The old mode's teardown runs before
            // currentLayoutMode is overwritten.
            if (currentLayoutMode != mode) {
                when (currentLayoutMode) {
                    0, 4, 3 -> videoViewManager?.removeAllVideoUnits()
                    1 -> {
                        waitJoinView.isVisible = false
                        meetingVideoView.isVisible = true
                    }
                    2 -> {
                        waitRoomView.isVisible = false
                        meetingVideoView.isVisible = true
                    }
                    6, 5 -> {
                        videoViewManager?.removeAllVideoUnits()
                        defaultVideoView.setGestureDetectorEnabled(false)
                    }
                    7 -> {
                        shareView.isVisible = false
                        meetingVideoView.isVisible = true
                    }
                }
                // customShareView is hidden on every mode change except when leaving mode 7.
                if (currentLayoutMode != 7) customShareView.visibility = View.INVISIBLE
                currentLayoutMode = mode
                when (mode) {
                    0 -> {
                        logInfo(javaClass, "Displaying Preview layout")
                        val renderInfo = MobileRTCVideoUnitRenderInfo(0, 0, 100, 100)
                        // Only the first preview of an audio-only call hides the video view. The
                        // preview unit is still added either way.
                        defaultVideoView.isVisible = if (audioOnlyCall && previewAudioOnlyPending) {
                            previewAudioOnlyPending = false
                            false
                        } else {
                            true
                        }
                        videoViewManager?.addPreviewVideoUnit(renderInfo)
                        videoListLayout.isVisible = false
                    }
                    1 -> {
                        waitJoinView.isVisible = true
                        // The status here is not in-meeting, so this refresh hides the toolbar.
                        updateMeetingStatusUi()
                        meetingVideoView.isVisible = false
                    }
                    2 -> {
                        waitRoomView.isVisible = true
                        videoListLayout.isVisible = false
                        updateMeetingStatusUi()
                        meetingVideoView.isVisible = false
                        drawingView.isVisible = false
                    }
                    3 -> {
                        logInfo(javaClass, "Displaying Only Me layout")
                        defaultVideoView.isVisible = true
                        videoListLayout.isVisible = false
                        val renderInfo = MobileRTCVideoUnitRenderInfo(0, 0, 100, 100)
                        // Webinar attendees see the active video. Other users pin their own user
                        // id. If myUserInfo is null, no unit is added.
                        inMeetingService.myUserInfo?.let {
                            if (isAttendeeInWebinar()) {
                                videoViewManager?.addActiveVideoUnit(renderInfo)
                            } else {
                                videoViewManager?.addAttendeeVideoUnit(it.userId, renderInfo)
                            }
                        }
                    }
                    4 -> {
                        // Shows the active speaker full size and fills the tile list with all
                        // current users.
                        logInfo(javaClass, "Displaying One to One layout")
                        defaultVideoView.isVisible = true
                        videoListLayout.isVisible = true
                        val renderInfo = MobileRTCVideoUnitRenderInfo(0, 0, 100, 100)
                        videoViewManager?.addActiveVideoUnit(renderInfo)
                        attenderVideoAdapter.setUsers(inMeetingService.inMeetingUserList)
                        attenderVideoAdapter.notifyDataSetChanged()
                    }
                    // Skipped in picture-in-picture, where onPause has already set the active unit
                    // and hidden the list.
                    5 -> if (!isInPictureInPictureMode) showVideoList()
                    6 -> {
                        logInfo(javaClass, "Displaying View Share layout")
                        // Both branches render the current sharer's content full size with
                        // gestures enabled. Only non-attendees also hand the video view to
                        // customShareView and update the remote-control view with their privilege
                        // and controller state.
                        if (!isAttendeeInWebinar()) {
                            defaultVideoView.isVisible = true
                            defaultVideoView.setOnClickListener(null)
                            defaultVideoView.setGestureDetectorEnabled(true)
                            val sharingUserId = inMeetingService.activeShareUserID()
                            val renderInfo = MobileRTCRenderInfo(0, 0, 100, 100)
                            videoViewManager?.addShareVideoUnit(sharingUserId, renderInfo)
                            updateVideoList(0, inMeetingService.inMeetingUserList)
                            customShareView.setMobileRTCVideoView(defaultVideoView)
                            remoteControlHelper.apply {
                                val myId = inMeetingService.myUserID
                                val hasPrivilege = remoteController.hasRemoteControlPrivilegeWithUserId(myId)
                                val isController = remoteController.isRemoteController
                                controlView.updatePrivilege(hasPrivilege, isController)
                            }
                        } else {
                            defaultVideoView.isVisible = true
                            defaultVideoView.setOnClickListener(null)
                            defaultVideoView.setGestureDetectorEnabled(true)
                            val sharingUserId = inMeetingService.activeShareUserID()
                            val renderInfo = MobileRTCRenderInfo(0, 0, 100, 100)
                            videoViewManager?.addShareVideoUnit(sharingUserId, renderInfo)
                        }
                        // After either branch, the tiles are emptied and the list is made
                        // invisible while keeping its space in the layout.
                        attenderVideoAdapter.setUsers(null)
                        attenderVideoAdapter.notifyDataSetChanged()
                        videoListLayout.isInvisible = true
                    }
                    7 -> {
                        logInfo(javaClass, "Displaying Sharing View Out layout")
                        // While this user shares, the meeting video is hidden in favour of
                        // shareView, and the tile list is emptied and removed from the layout.
                        attenderVideoAdapter.setUsers(null)
                        attenderVideoAdapter.notifyDataSetChanged()
                        videoListLayout.isVisible = false
                        meetingVideoView.isVisible = false
                        shareView.isVisible = true
                    }
                }
            }
        }
        // Runs on every call, even without a mode change. The annotation toolbar shows when the
        // last sharer supports annotation and either this user is sharing a view (not the screen)
        // or mode 6 is active. It stays hidden for webinar attendees or when no sharer has been
        // seen (id 0 or less).
        if (lastSharingUserId > 0 && !isAttendeeInWebinar()) {
            if (meetingShareHelper.inMeetingShareController.isSenderSupportAnnotation(lastSharingUserId)) {
                if (inMeetingService.isMyself(lastSharingUserId) &&
                    !meetingShareHelper.inMeetingShareController.isSharingScreen) {
                    drawingView.isVisible = true
                } else {
                    drawingView.isVisible = currentLayoutMode == 6
                }
            } else {
                drawingView.isVisible = false
            }
        } else {
            drawingView.isVisible = false
        }
    }
    private fun updateVideoListIfVisible(tag: Int, userList: List<Long>) {
        // Incremental tile updates apply only in modes 5 and 6 with the list on screen. In other
        // modes, the full refresh (tag 0) rebuilds the list when the layout changes.
        if (currentLayoutMode == 5 || currentLayoutMode == 6) {
            if (videoRecyclerView.isVisible) updateVideoList(tag, userList)
        }
    }
    private fun getCurrentMeetingNumber(): Long {
        return when {
            // Prefers the RTC meeting number when it is positive and otherwise uses the in-meeting
            // service's number.
            meetingService.currentRtcMeetingNumber > 0 -> meetingService.currentRtcMeetingNumber
            else -> inMeetingService.currentMeetingNumber
        }
    }
    private fun updateVideoList(tag: Int, userList: List<Long>) {
        // Tag 0 replaces the whole list. Tag 1 appends ids that are missing, with one insert
        // notice each. Any other tag removes ids.
        when (tag) {
            0 -> {
                attenderVideoAdapter.setUsers(userList)
                attenderVideoAdapter.notifyDataSetChanged()
            }
            1 -> {
                val adapter = attenderVideoAdapter
                for (userId in userList) {
                    val userIds = adapter.userIds
                    if (!userIds.contains(userId)) {
                        userIds.add(userId)
                        adapter.notifyItemInserted(userIds.size - 1)
                    }
                }
            }
            else -> {
                // If the first tile's user left, the main view switches to the first user in the
                // meeting's current list, provided that list is not empty.
                if (userList.contains(attenderVideoAdapter.firstUserId())) {
                    val list = inMeetingService.inMeetingUserList
                    if (list.size > 0) {
                        videoViewManager?.removeAllVideoUnits()
                        val renderInfo = MobileRTCVideoUnitRenderInfo(0, 0, 100, 100)
                        videoViewManager?.addAttendeeVideoUnit(list[0], renderInfo)
                    }
                }
                val adapter = attenderVideoAdapter
                for (userId in userList) {
                    val userIds = adapter.userIds
                    if (userIds.contains(userId)) {
                        val index = userIds.indexOf(userId)
                        userIds.removeAt(index)
                        // Removal goes by index. If the removed tile was selected, selection
                        // resets to 0 and row 0 is redrawn before the removal notice. Example: ids
                        // [7, 8, 9] with tile 1 selected; when 8 leaves, index 1 is removed, the
                        // selection becomes 0 and the list is [7, 9].
                        if (index == adapter.selectedPosition) {
                            adapter.selectedPosition = 0
                            adapter.notifyItemChanged(0)
                        }
                        adapter.notifyItemRemoved(index)
                    }
                }
            }
        }
        // Runs after every variant, so the layout can react to the new item count.
        videoListLayout.onListChanged()
    }
    @SuppressLint("WrongConstant")
    private fun updateVideoListLayout(isBarHide: Boolean) {
        val parameter: RelativeLayout.LayoutParams
        // In landscape the list is a full-height column on the right edge. In portrait it is a row
        // at the bottom, lifted above the option bar unless the bar is hidden.
        if (Configuration.ORIENTATION_LANDSCAPE == resources.configuration.orientation) {
            parameter = videoListLayout.layoutParams as RelativeLayout.LayoutParams
            parameter.width = RelativeLayout.LayoutParams.WRAP_CONTENT
            parameter.height = RelativeLayout.LayoutParams.MATCH_PARENT
            parameter.addRule(RelativeLayout.ALIGN_PARENT_END)
            parameter.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        } else {
            parameter = videoListLayout.layoutParams as RelativeLayout.LayoutParams
            parameter.width = RelativeLayout.LayoutParams.MATCH_PARENT
            parameter.height = RelativeLayout.LayoutParams.WRAP_CONTENT
            parameter.removeRule(RelativeLayout.ALIGN_PARENT_END)
            parameter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            parameter.bottomMargin =
                if (isBarHide) 0 else meetingOptionBarContainer.bottomBarHeight
        }
        // The params must be assigned back for the rule and size changes to take effect.
        videoListLayout.layoutParams = parameter
        // Content is drawn behind the system bars, which are then hidden. A swipe shows them
        // briefly.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val rootView = findViewById<View?>(R.id.root_view)
        // If root_view is missing, the bars are left as they are.
        if (rootView != null) {
            val insetsController = WindowInsetsControllerCompat(window, rootView)
            insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            insetsController.hide(15)
        }
    }
    private fun showVideoList() {
        logInfo(javaClass, "Displaying Video List layout")
        // With one user or fewer it returns before touching any view, so the list keeps its
        // current state.
        if (inMeetingService.inMeetingUserCount <= 1) return
        val renderInfo = MobileRTCVideoUnitRenderInfo(0, 0, 100, 100)
        videoViewManager?.addActiveVideoUnit(renderInfo)
        videoListLayout.isVisible = true
        updateVideoList(0, inMeetingService.inMeetingUserList)
    }
    private fun showMainActivity() {
        runCatching {
            val intent = Intent(this, MainActivity::class.java)
            // REORDER_TO_FRONT brings an existing main activity forward instead of stacking a new
            // one. The meeting keeps running, and any failure is only logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }.logFailure(javaClass, "Failed to show main activity")
    }
    internal fun enterPipOrLeave() {
        if (meetingService.meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            // Leaving mode 6 removes the share unit and resets the mode to -1, so the next
            // updateLayout, for example from onResume, adds it back.
            if (currentLayoutMode == 6) {
                videoViewManager?.removeShareVideoUnit()
                currentLayoutMode = -1
            }
            // Falls back to the main activity when the device lacks picture-in-picture or entering
            // it throws.
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                runCatching { if (!isInPictureInPictureMode) pictureInPictureEnter() }
                    .onFailure {
                        logTrace(javaClass, "Picture in Picture mode failure.", it)
                        showMainActivity()
                    }
            } else {
                logInfo(javaClass, "Picture in Picture mode is not supported.")
                showMainActivity()
            }
        } else {
            // Outside a meeting it shows the same leave dialog as the Leave button.
            val dialog = LeaveAlertDialog(this)
            dialog.setCancelable(true)
            dialog.confirmAction = { leaveMeeting() }
            dialog.cancelAction = { showMainActivity() }
            dialog.show()
        }
    }
    private fun pictureInPictureEnter() {
        logInfo(javaClass, "Starting Picture in Picture mode.")
        // Android O and newer take a params object; older versions use the no-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        } else {
            enterPictureInPictureMode()
        }
    }
    private fun isAttendeeInWebinar(): Boolean {
        // True only for a user whose role is attendee in a webinar. It is false when myUserInfo is
        // null.
        val userInfo = inMeetingService.myUserInfo
        return (userInfo != null && inMeetingService.isWebinarMeeting &&
            userInfo.inMeetingUserRole == InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE)
    }

    private inner class GestureDetectorListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // While annotation toolbars or remote control are active, a tap only hides the option
            // bar.
            if (drawingView.isVisible && drawingView.toolbars.isVisible ||
                remoteControlHelper.controlView.isActive) {
                meetingOptionBarContainer.hideOrShowToolbar(true)
                return true
            }
            // Taps on the tile list, inside the top bar's height, or at or below the bottom bar's
            // top are ignored, so they never toggle the bar. The list is tested by its left edge
            // in landscape and its top edge in portrait.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (videoListLayout.isVisible &&
                    (e.x >= videoListLayout.left || e.y <= meetingOptionBarContainer.topBarHeight)) {
                    return true
                }
                if (e.y >= meetingOptionBarContainer.bottomBarTop) return true
            } else {
                if (videoListLayout.isVisible &&
                    (e.y >= videoListLayout.top || e.y <= meetingOptionBarContainer.topBarHeight)) {
                    return true
                }
                if (e.y >= meetingOptionBarContainer.bottomBarTop) return true
            }
            // Otherwise, in a meeting, the tap flips the bar: a visible bar is hidden and a hidden
            // one is shown.
            if (meetingService.meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
                meetingOptionBarContainer.hideOrShowToolbar(meetingOptionBarContainer.isVisible)
            }
            return true
        }
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // The detector's result is ignored and the event always continues through normal dispatch,
        // so child views still receive every touch.
        gestureDetector.onTouchEvent(motionEvent)
        return super.dispatchTouchEvent(motionEvent)
    }

    companion object {
        /**
         * Held in the companion object, so it outlives any one activity instance and is shared by
         * all of them. -1 means no sharer has been seen; updateLayout treats only values above 0
         * as a sharer.
         */
        private var lastSharingUserId = -1L
    }
}
