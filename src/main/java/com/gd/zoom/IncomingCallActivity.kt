package com.gd.zoom

import android.app.KeyguardManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.fcm.NotificationChannels
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.utils.Ring
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import org.koin.android.ext.android.inject

/**
 * <p>An Activity that pops up for an incoming Zoom call and shows options to hang up or join.</p>
 *
 * <p>When a meeting is already connected, it instead offers to hang up and answer, reject,
 * or ask to join the conference.</p>
 */
class IncomingCallActivity : AppCompatActivity() {

    // UI Objects
    var callActionsLayout: View? = null
    var inCallActionsLayout: View? = null

    var callTypeText: TextView? = null
    var callerNameText: TextView? = null
    var callDirectionText: TextView? = null

    var hangupButton: AppCompatButton? = null
    var answerVideoButton: AppCompatButton? = null
    var hangupAndAnswerButton: AppCompatButton? = null
    var rejectButton: AppCompatButton? = null
    var askJoinConferenceButton: AppCompatButton? = null

    lateinit var callStatusObserver: RejectCallObserver

    val zoomHelper: ZoomHelper by inject()
    private val appSettings: AppSettings by inject()

    var callEnded: Boolean = false

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Ringing stops first so it never outlives the screen, whatever way it closes.
     */
    fun finishActivity() {
        Ring.getInstance().stop()
        // finishAndRemoveTask also drops this task from recents; the legacy setting keeps a plain
        // finish.
        if (appSettings.legacyFlag) {
            finish()
        } else {
            finishAndRemoveTask()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Disable screen shots if requested for this platform
        if (appSettings.securitySettings.enableFlagSecure) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        setContentView(R.layout.activity_incoming_call)

        zoomHelper.initializeSdk()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // API 27+: show over the lock screen, turn the screen on and dismiss the keyguard
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            NotificationChannels.dismissKeyguard(keyguardManager, this)
        }
        // Versions less than 27 didn't have the showWhenLocked property so need to add additional flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }

        // Back is swallowed so the screen can only close through one of the call actions.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // ignore back presses
            }
        })

        // Get rid of the notification for this call.
        NotificationManagerCompat.from(this).cancel(-160)

        // Stopping first keeps an earlier ringtone from overlapping the new one.
        Ring.getInstance().stop() // stop any ringing already started
        Ring.getInstance().play(this)

        // Get UI Elements
        callActionsLayout = findViewById(R.id.constraintLayoutCallActions)
        callTypeText = findViewById(R.id.textViewCallType)
        callerNameText = findViewById(R.id.textViewCaller)
        callDirectionText = findViewById(R.id.textViewCallDirection)

        hangupButton = findViewById(R.id.imageViewHangup)
        answerVideoButton = findViewById(R.id.imageViewAnswerVideo)

        inCallActionsLayout = findViewById(R.id.constraintLayoutCallActionsWhenInCall)

        hangupAndAnswerButton = findViewById(R.id.imageViewHangupAndAnswer)
        rejectButton = findViewById(R.id.imageViewReject)
        askJoinConferenceButton = findViewById(R.id.imageViewAskJoinConference)

        // A missing intent or extra counts as an ordinary incoming call.
        val isJoinType = intent?.getBooleanExtra("EXTRA_JOIN_TYPE", false) ?: false

        if (isJoinType) {
            answerVideoButton?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(this, R.drawable.end_accept),
                null,
                null
            )
            answerVideoButton?.setText(R.string.join)
            hangupButton?.setText(R.string.reject)
        }

        val callData = zoomHelper.currentNotificationData

        callStatusObserver = RejectCallObserver(callData, this)

        // With no call data the screen shows a video call.
        if (callData?.isAudioCall == true) {
            callTypeText?.text = "e-Bridge Audio call" // TODO Translation
        } else {
            callTypeText?.text = "e-Bridge Video call" // TODO Translation
        }

        callerNameText?.text = callData?.fromDisplayName

        callDirectionText?.text = if (isJoinType) "Invite to join conference" else "Incoming"

        // An invite to join always shows the normal answer and hang-up buttons, even during a
        // meeting.
        if (zoomHelper.isMeetingConnected && !isJoinType) {
            // Only show when not trying to invite user onto conference
            callActionsLayout?.visibility = View.GONE
            inCallActionsLayout?.visibility = View.VISIBLE
        } else {
            // Show when conference is not connected
            callActionsLayout?.visibility = View.VISIBLE
            inCallActionsLayout?.visibility = View.GONE
        }

        // The last argument picks the action for each button; the numbers must stay in step with
        // the listeners.
        hangupButton?.setOnClickListener(IncomingCallOnClickListener(this, isJoinType, callData, 0))
        answerVideoButton?.setOnClickListener(IncomingCallOnClickListener(this, isJoinType, callData, 1))

        hangupAndAnswerButton?.setOnClickListener(IncomingCallActionListener(this, callData, 0))
        rejectButton?.setOnClickListener(IncomingCallActionListener(this, callData, 1))
        askJoinConferenceButton?.setOnClickListener(IncomingCallActionListener(this, callData, 2))

        zoomHelper.callStateEvent.observe(this, callStatusObserver)

        zoomHelper.startHangupWaitTimer(
            {
                // Check if connected before ending the call!!
                if (!zoomHelper.isMeetingConnected) {
                    endCall()
                    finishActivity()
                }
            }
        )
    }

    override fun onDestroy() {
        Ring.getInstance().stop()

        // If the activity is destroyed without any action ending the call, the current
        // notification data is handed on so the helper still stops the pending call.
        if (!callEnded) { // Get rid of incoming call pending if CallStateEvent not posted or called yet.
            endCall(zoomHelper.currentNotificationData)
        }

        super.onDestroy()
    }

    fun endCall(data: ZoomNotificationData? = null, endAndJoin: Boolean = false) {
        // endCall can run from the hang-up timer, from onDestroy and from the click listeners, so
        // only the first call does anything. The flag is set before anything is posted, so a call
        // made again from inside this method returns at once.
        if (callEnded) { // Avoid re-entry code like posting values again - need to be careful
            return
        }

        callEnded = true
        // postValue is delivered later on the main thread, so this observer is removed before the
        // null arrives and never sees this activity's own reset.
        zoomHelper.callStateEvent.postValue(null)
        // Remove just in case - de-allocation!!
        zoomHelper.callStateEvent.removeObserver(callStatusObserver)

        // With no data, as from the hang-up timer, the activity only finishes and the helper is
        // not asked to stop a meeting.
        if (data == null) {
            logInfo(IncomingCallActivity::class.java, "Hanging up call and finishing activity.", null)
            finishActivity()
            return
        }

        if (endAndJoin) {
            zoomHelper.endExistingAndJoinNewMeeting(data)
        } else {
            zoomHelper.stopMeetingDefaults(data, didRejectCall = true)
            finishActivity()
        }
    }

}
