package com.gd.zoom

import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.Backend
import com.gd.ebridge.features.livestreaming.activity.LiveStreamingActivity
import com.gd.ebridge.features.livestreaming.utils.CallManager
import com.gd.ebridge.features.livestreaming.utils.CallSession
import com.gd.local.Database
import com.gd.model.ebridge.Credential
import com.gd.model.ebridge.callHistory.CallEventTypes
import com.gd.model.ebridge.zoom.CreateMeeting
import com.gd.model.ebridge.zoom.MeetingUserInfo
import com.gd.model.ebridge.zoom.ZoomNotificationData
import com.gd.model.entity.Destination
import com.gd.model.entity.User
import com.gd.pubnub.PubNubHelper
import com.gd.remote.ServiceGenerator
import com.gd.repository.ebridgeservice.ZoomRepositoryImpl
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.customui.CustomMeetingActivity
import com.gd.zoom.customui.view.MeetingOptionBar
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import us.zoom.sdk.ZoomSDK
import java.io.File
import java.time.Duration

/**
 * Calls from the program's start: the app's Koin graph, its repositories pointed at the back-end
 * stand-in, and the meeting-SDK stand-in. The device is medic1 (device 101); the other side er1 (201).
 */
@RunWith(RobolectricTestRunner::class)
class CallsTest {
    private val backend = Backend.start(0, File("stubs/backend/seed.json"))
    private val app = RuntimeEnvironment.getApplication() as Application
    private lateinit var zoomHelper: ZoomHelper
    private lateinit var pubNubHelper: PubNubHelper
    private lateinit var database: Database

    private fun <T> koin(type: Class<T>): T = KoinJavaComponent.get(type)

    private fun tokenOf(username: String) = runBlocking {
        ServiceGenerator().apply { ebridgeBaseUrl = backend.url; httpClient = OkHttpClient(); generateEbridgeService() }
            .ebridgeService.authenticate(Credential(username, "$username-pass")).token
    }

    /** Runs the main looper, a fake half second at a time, until [done] holds (the back-end answers on its own threads). */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun inMeeting() = ZoomSDK.getInstance().inMeetingService?.isMeetingConnected == true

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Before
    fun signOn() {
        // Robolectric's player and keyguard need to be told what a device has: a ring tone, a locked screen.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        koin(ServiceGenerator::class.java).apply {
            ebridgeBaseUrl = backend.url
            ebridgeToken = tokenOf("medic1")
            generateEbridgeService()
        }
        zoomHelper = koin(ZoomHelper::class.java)
        pubNubHelper = koin(PubNubHelper::class.java)
        database = koin(Database::class.java)
        database.getUserDao().insert(User().apply { id = 1L; username = "medic1" }) // the signed-in user the call log refers to
        pubNubHelper.initialize(Destination().apply { deviceId = "101"; userId = 1L; displayName = "Medic 1" })
        waitFor { zoomHelper.getDeviceIdInt() == 101 }
    }

    @After
    fun tearDown() {
        ZoomSDK.getInstance().meetingService?.leaveCurrentMeeting(true)
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
        stopKoin()
        // The SDK is one per process; each test starts as a new process would.
        ZoomSDK::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun placingAVideoCallCreatesTheMeetingOpensTheMeetingScreenAndLogsIt() {
        zoomHelper.startMeeting("Medic 1", listOf(201), isEnableVideo = true, defaultRecipientName = "ER 1")
        waitFor { inMeeting() }

        val meeting = backend.meetings.meetings.single()
        assertEquals(meeting.id, ZoomSDK.getInstance().inMeetingService.currentMeetingNumber)
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(CustomMeetingActivity::class.java.name, screen.component?.className)
        assertEquals("ER 1", screen.getStringExtra("RECIPIENT_NAME"))
        val events = database.getCallLogDao().getHistoryByMeetingId(meeting.id).map { it.callEventType }
        assertEquals(listOf(CallEventTypes.Start.mask, CallEventTypes.Add.mask), events)
    }

    @Test
    fun muteAndLeaveChangeWhatTheMeetingScreenShows() {
        zoomHelper.startMeeting("Medic 1", listOf(201), defaultRecipientName = "ER 1")
        waitFor { inMeeting() }
        val controller = Robolectric.buildActivity(CustomMeetingActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val screen = controller.get()
        val bar = screen.findViewById<MeetingOptionBar>(R.id.meetingOptionContainer)!!

        bar.withText("Mute")!!.performClick()
        assertTrue(ZoomSDK.getInstance().inMeetingService.inMeetingAudioController.isMyAudioMuted)
        assertEquals("Unmute", bar.withText("Unmute")?.let { (it as TextView).text.toString() })

        bar.leaveMeetingButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !inMeeting() && backend.meetings.meetings.single().status == "ended" }
        assertTrue(screen.isFinishing)
        controller.destroy()
    }

    @Test
    fun callMessageShowsTheIncomingCallScreenAndAcceptingJoinsTheMeeting() {
        val caller = ServiceGenerator().apply {
            ebridgeBaseUrl = backend.url; httpClient = OkHttpClient(); ebridgeToken = tokenOf("er1"); generateEbridgeService()
        }
        val meeting = runBlocking {
            ZoomRepositoryImpl(caller, koin(AppSettings::class.java)).createMeeting(true, CreateMeeting(listOf(MeetingUserInfo(101))))
        }.data!!
        zoomHelper.resetState()
        shadowOf(Looper.getMainLooper()).idle()

        pubNubHelper.zoomNotifications.postValue(ZoomNotificationData().apply {
            type = "StartZoomVideoCall"
            notificationText = "Incoming call from ER 1"
            meetingId = meeting.id!!.toLong()
            meetingPassword = meeting.password
            fromDeviceId = 201
        })
        shadowOf(Looper.getMainLooper()).idle()
        val incoming = shadowOf(app).nextStartedActivity
        assertEquals(IncomingCallActivity::class.java.name, incoming.component?.className)
        val screen = Robolectric.buildActivity(IncomingCallActivity::class.java, incoming).setup().get()
        assertEquals("ER 1", screen.callerNameText?.text.toString())

        screen.answerVideoButton!!.performClick()
        waitFor { inMeeting() && backend.meetings.meetings.single().participants.contains(101) }
        assertEquals(CustomMeetingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun rejectingAnIncomingCallEndsItWithoutJoining() {
        zoomHelper.currentNotificationData = ZoomNotificationData().apply { meetingId = 8_100_000_099L; fromDeviceId = 201 }
        val screen = Robolectric.buildActivity(IncomingCallActivity::class.java).setup().get()

        screen.hangupButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFinishing)
        assertEquals(null, zoomHelper.currentNotificationData)
        assertTrue(!inMeeting())
    }

    @Test
    fun liveStreamingScreenAnswersAndHangsUpASipCall() {
        val callManager = koin(CallManager::class.java)
        val session = callManager.sessions[0].apply {
            sessionId = 7L
            isIncoming = true
            incomingCaller = "Dispatch"
            updateState(CallSession.CallState.INCOMING)
        }
        val intent = Intent(app, LiveStreamingActivity::class.java).putExtra("ExtraSessionId", 7L)
        val screen = Robolectric.buildActivity(LiveStreamingActivity::class.java, intent).setup().get()
        assertEquals("Dispatch", screen.textViewCaller.text.toString())

        screen.imageViewAnswerAudio.performClick()
        assertEquals(CallSession.CallState.CONNECTED, session.state)

        screen.findViewById<View>(R.id.imageViewHangup)!!.performClick()
        assertEquals(CallSession.NO_ID_AVAILABLE, session.sessionId)
        assertEquals(null, callManager.sdk)
        assertTrue(screen.isFinishing)
    }
}
