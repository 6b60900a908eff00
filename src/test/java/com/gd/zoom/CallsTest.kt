/*
 * Drives whole call flows on a signed-in MainActivity. These cover a video call started from the
 * video tab, the ongoing-call bar, and incoming calls by PubNub or push that are answered,
 * declined, rejected or left to time out. SIP calls on the live-streaming screen are covered too.
 * The relay and back-end answer on their own threads, so the helpers poll the main looper until
 * the expected state appears. That state is the back-end's meeting records, the relay's published
 * list, the meeting SDK, notifications or the call log. medic1's side is played by direct calls to
 * the back-end and the relay. tearDown leaves any meeting, stops both servers and Koin, and clears
 * the SDK's static instance.
 */
package com.gd.zoom

import android.app.ActivityManager
import android.app.Application
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.Backend
import com.gd.ebridge.activities.StartDriver
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.fcm.FcmFirebaseMessagingService
import com.gd.ebridge.features.livestreaming.activity.LiveStreamingActivity
import com.gd.ebridge.features.livestreaming.utils.CallManager
import com.gd.ebridge.features.livestreaming.utils.CallSession
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.local.Database
import com.gd.model.ebridge.Credential
import com.gd.model.ebridge.callHistory.CallEventTypes
import com.gd.model.ebridge.callHistory.CallTypes
import com.gd.model.ebridge.zoom.CreateMeeting
import com.gd.model.ebridge.zoom.MeetingUserInfo
import com.gd.model.entity.Destination
import com.gd.remote.ServiceGenerator
import com.gd.repository.ebridgeservice.ZoomRepositoryImpl
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.zoom.customui.CustomMeetingActivity
import com.gd.zoom.customui.view.MeetingOptionBar
import com.garvira.android.app.eNetMessenger.R
import com.google.firebase.messaging.RemoteMessage
import com.gd.pubnub.LivePubNubTest
import com.pubnub.api.PNConfiguration
import com.portsip.PortSipEnumDefine
import com.portsip.PortSipSdk
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPopupMenu
import standin.pubnub.PubNubRelay
import us.zoom.sdk.InMeetingUserInfo
import us.zoom.sdk.ZoomSDK
import java.time.Duration

/**
 * Calls from the program's start: er1 (device 201, live streaming on) signs in on the login screen
 * against the back-end stand-in, with the PubNub relay as the live service and the meeting-SDK
 * stand-in; the other side is medic1 (device 101).
 */
@RunWith(RobolectricTestRunner::class)
class CallsTest {
    private val relay = PubNubRelay().start()
    /**
     * The relay must exist first because the back-end's seed names the relay's origin. JUnit makes
     * a new instance, and so new servers, for each test.
     */
    private val backend = Backend.start(0, LivePubNubTest.seedWithRelayOrigin(relay.origin))
    private val app = RuntimeEnvironment.getApplication() as Application
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Taken from the main activity after setup. Its PubNub client, device id and pending
     * notification data are what the tests inspect.
     */
    private lateinit var zoomHelper: ZoomHelper

    /** Runs the main looper, a fake half second at a time, until [done] holds (the servers answer on their own threads). */
    private fun waitFor(done: () -> Boolean) {
        // The half-second fake steps let timers the program posted fire without real waiting. Real
        // time is still bounded by StartDriver.BUSY_DEADLINE_MS.
        val until = System.currentTimeMillis() + StartDriver.BUSY_DEADLINE_MS
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * A null in-meeting service counts as not being in a meeting.
     */
    private fun inMeeting() = ZoomSDK.getInstance().inMeetingService?.isMeetingConnected == true

    /** The next activity the app started of type [type], once it has started one. */
    private fun started(type: Class<*>): Intent {
        var found: Intent? = null
        waitFor {
            // Reads queued intents until one of type turns up, dropping the others. When the queue
            // is empty, the break leaves found null and waitFor idles the looper and tries again.
            while (found == null) found = (shadowOf(app).nextStartedActivity ?: break).takeIf { it.component?.className == type.name }
            found != null
        }
        return found!!
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, or null if there
     * is none.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Before
    fun signIn() {
        // Robolectric's player and keyguard need to be told what a device has: a ring tone, a locked screen.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // The JVM is told to trust the relay's certificate store, which PubNub's TLS connections
        // to the relay then rely on.
        System.setProperty("javax.net.ssl.trustStore", relay.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        // Live streaming is turned on for device 201's account before sign-in, so the settings the
        // device fetches already include it.
        backend.account(201)!!.liveStreamingEnabled = true

        StartDriver.announceNetwork(app)
        StartDriver.useServer(backend.url)
        // setup runs MainActivity, opened with StartDriver's signed-in intent, through create,
        // start and resume.
        main = Robolectric.buildActivity(MainActivity::class.java, StartDriver.signIn(app, "er1")).setup()
        zoomHelper = main.get().zoomHelper
        // Sign-in finishes on other threads, so the test waits until the helper knows device 201
        // and PubNub has subscribed to at least one channel.
        waitFor { zoomHelper.getDeviceIdInt() == 201 && zoomHelper.pubNubHelper.pubNub?.subscribedChannels?.isNotEmpty() == true }
    }

    @After
    fun tearDown() {
        // Any meeting a test left open is closed before StartDriver.settle and before the servers
        // stop.
        ZoomSDK.getInstance().meetingService?.leaveCurrentMeeting(true)
        StartDriver.settle()
        backend.stop()
        relay.stop()
        System.clearProperty("javax.net.ssl.trustStore")
        System.clearProperty("javax.net.ssl.trustStorePassword")
        stopKoin()
        // The SDK is one per process; each test starts as a new process would.
        ZoomSDK::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** On the video tab, taps medic1's row and picks the video call of the row's menu. */
    private fun videoCallFromTheVideoTab() {
        main.get().findViewById<View>(R.id.menu_video).performClick()
        // Idling runs the fragment transaction started by the click, so the tab's fragment can be
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.get().supportFragmentManager.findFragmentById(R.id.fragment_holder) as DestinationFragment
        // The tab, paused once (as by a permission prompt) and resumed, still starts the call.
        main.pause().resume()
        val list = tab.binding.expandableListView
        // Destinations load asynchronously, so the wait is for any group to have children.
        waitFor { (0 until list.expandableListAdapter.groupCount).any { list.expandableListAdapter.getChildrenCount(it) > 0 } }
        val adapter = list.expandableListAdapter
        // Finds the group and child positions of the row whose deviceId is "101". firstNotNullOf
        // throws if no row matches.
        val (group, child) = (0 until adapter.groupCount).firstNotNullOf { g ->
            (0 until adapter.getChildrenCount(g)).firstOrNull { (adapter.getChild(g, it) as Destination).deviceId == "101" }?.let { g to it }
        }
        list.expandGroup(group)
        // List item clicks take a flat position, so the packed child position is converted once
        // the group is expanded.
        val position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child))
        list.performItemClick(adapter.getChildView(group, child, false, null, list), position, adapter.getChildId(group, child))
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The row's popup is the latest one shown. Its listener is called with the video-call
        // item, as a tap on that item would.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.video_call_button))
        waitFor { inMeeting() }
    }

    /** medic1's meeting for a call to er1, made at the back-end as medic1's device does, and its call message. */
    private fun callFromMedic1(): Map<String, String> {
        // A separate generator acts as medic1's device and signs in with medic1's credentials. The
        // service is generated again once the token is known, so the meeting request carries it.
        val caller = ServiceGenerator().apply { ebridgeBaseUrl = backend.url; httpClient = OkHttpClient(); generateEbridgeService() }
        caller.ebridgeToken = runBlocking { caller.ebridgeService.authenticate(Credential("medic1", "medic1-pass")).token }
        caller.generateEbridgeService()
        val meeting = runBlocking {
            // The meeting invites device 201. The returned id and password go into the call
            // message along with the caller's text.
            ZoomRepositoryImpl(caller, KoinJavaComponent.get(AppSettings::class.java)).createMeeting(true, CreateMeeting(listOf(MeetingUserInfo(201))))
        }.data!!
        return mapOf("type" to "StartZoomVideoCall", "notificationText" to "Incoming call from Medic 1",
            "meetingId" to meeting.id!!, "meetingPassword" to meeting.password!!, "fromDeviceId" to "101")
    }

    /** medic1's device publishes [call] on er1's call channel of the relay; the screen it opens, set up. */
    private fun ringOverPubNub(call: Map<String, String>): IncomingCallActivity {
        // er1's call channel is found by its ".voip.201" suffix, so the prefix need not be known.
        // single fails unless exactly one channel matches.
        val channel = zoomHelper.pubNubHelper.pubNub!!.subscribedChannels.single { it.endsWith(".voip.201") }
        // A short-lived client publishes once and is destroyed, so only er1's client stays
        // connected to the relay.
        val medic1 = PubNub(PNConfiguration(UserId("medic1")).apply { subscribeKey = "local-subscribe-key"; publishKey = "local-publish-key"; origin = relay.origin })
        medic1.publish().channel(channel).usePOST(true).message(mapOf("pn_gcm" to mapOf("data" to call))).sync()
        medic1.forceDestroy()
        // The started intent is only recorded, so building the activity from it runs the screen's
        // lifecycle.
        return Robolectric.buildActivity(IncomingCallActivity::class.java, started(IncomingCallActivity::class.java)).setup().get()
    }

    @Test
    fun videoCallFromTheVideoTabCreatesTheMeetingOpensTheMeetingScreenAndLogsIt() {
        videoCallFromTheVideoTab()

        // single fails unless exactly one meeting exists. That meeting must be hosted by 201,
        // invite only 101, and be the one the SDK is in.
        val meeting = backend.meetings.meetings.single()
        assertEquals(201, meeting.host.deviceId)
        assertEquals(listOf(101), meeting.invited.map { it.deviceId })
        assertEquals(meeting.id, ZoomSDK.getInstance().inMeetingService.currentMeetingNumber)
        assertEquals("Medic 1", started(CustomMeetingActivity::class.java).getStringExtra("RECIPIENT_NAME"))
        val events = KoinJavaComponent.get<Database>(Database::class.java).getCallLogDao().getHistoryByMeetingId(meeting.id)
        // Both lists are sorted, so the Start and Add events match in whatever order the log
        // returns them.
        assertEquals(listOf(CallEventTypes.Start.mask, CallEventTypes.Add.mask).sorted(), events.map { it.callEventType }.sorted())
        // The invitation must go out as a StartZoomVideoCall on a channel ending ".voip.101".
        waitFor { relay.published.any { it.first.endsWith(".voip.101") && "StartZoomVideoCall" in it.second } }
    }

    @Test
    fun theOngoingCallBarReopensTheMeetingScreenWhoseLeaveEndsTheCall() {
        videoCallFromTheVideoTab()
        // The first meeting-screen intent is consumed. The pause and resume that follow let the
        // main screen recheck the call and show the bar.
        started(CustomMeetingActivity::class.java)
        main.pause().resume()

        val bar = main.get().findViewById<TextView>(R.id.statusText)
        assertEquals(View.VISIBLE, bar.visibility)
        // Tapping the bar starts the meeting screen a second time, and that intent is built into a
        // live activity.
        bar.performClick()
        val meetingScreen = Robolectric.buildActivity(CustomMeetingActivity::class.java, started(CustomMeetingActivity::class.java)).setup()
        val options = meetingScreen.get().findViewById<MeetingOptionBar>(R.id.meetingOptionContainer)!!
        // Mute is found by its label. The SDK must then report muted audio, and the button's label
        // must become Unmute.
        options.withText("Mute")!!.performClick()
        assertTrue(ZoomSDK.getInstance().inMeetingService.inMeetingAudioController.isMyAudioMuted)
        assertTrue(options.withText("Unmute") != null)

        options.leaveMeetingButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the leave must end the meeting at the back-end, not just disconnect this
        // device.
        waitFor { !inMeeting() && backend.meetings.meetings.single().status == "ended" }
        assertTrue(meetingScreen.get().isFinishing)
        // One more resume lets the main screen see that the call is over and hide the bar.
        main.pause().resume()
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun aPubNubCallMessageShowsTheIncomingCallScreenAndAcceptingJoinsTheMeeting() {
        val call = callFromMedic1()
        val screen = ringOverPubNub(call)
        assertEquals("Medic 1", screen.callerNameText?.text.toString())
        screen.answerVideoButton!!.performClick()
        // Joining counts only when the SDK is connected and the back-end lists 201 among the
        // participants.
        waitFor { inMeeting() && 201 in backend.meetings.meetings.single().participants }
        // The message carried the id as a string, so the SDK's meeting number is compared as text.
        assertEquals(call["meetingId"], ZoomSDK.getInstance().inMeetingService.currentMeetingNumber.toString())
        started(CustomMeetingActivity::class.java)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aCallNobodyAnswersEndsAfterAMinuteAsAMissedCall() {
        // Robolectric's looping player floods the main looper once a loop ends: this ring tone outlasts the minute.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(120_000, 0) }
        val call = callFromMedic1()
        val screen = ringOverPubNub(call)
        // The answer wait polls on the main looper (ZoomHelper's scope runs on Dispatchers.Main): a fake minute passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))

        // After the fake minute the screen has closed itself and no call is left pending.
        assertTrue(screen.isFinishing)
        assertEquals(null, zoomHelper.currentNotificationData)
        val events = KoinJavaComponent.get<Database>(Database::class.java).getCallLogDao().getHistoryByMeetingId(call["meetingId"]!!.toLong())
        // The unanswered call logs exactly Ringing and Timeout, and every entry must be a
        // MissedIncoming call.
        assertEquals(listOf(CallEventTypes.Ringing.mask, CallEventTypes.Timeout.mask).sorted(), events.map { it.callEventType }.sorted())
        assertTrue(events.all { it.callType == CallTypes.MissedIncoming.mask })
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The missed-call notification is posted under the caller's device id, 101, with the
        // caller's name in its title.
        assertEquals("Missed e-Bridge call from Medic 1", notifications.getNotification(101).extras.getString(Notification.EXTRA_TITLE))
        assertTrue(notifications.getNotification(-163) != null)
    }

    @Test
    fun aJoinedCallShowsTheCallerAsHostAndLeavingRemovesTheJoiner() {
        val screen = ringOverPubNub(callFromMedic1())
        screen.answerVideoButton!!.performClick()
        waitFor { inMeeting() && 201 in backend.meetings.meetings.single().participants }
        val meetingScreen = Robolectric.buildActivity(CustomMeetingActivity::class.java, started(CustomMeetingActivity::class.java)).setup()
        // Idling runs the setup work the meeting screen posted, before the user list and views are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val service = ZoomSDK.getInstance().inMeetingService
        assertTrue(!service.isMeetingHost)
        // Exactly one user in the meeting may hold the host role, and this device must not be that
        // host.
        val host = service.inMeetingUserList.map { service.getUserInfoById(it) }.single { it.inMeetingUserRole == InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST }
        // Invisible control characters are stripped before the name is compared. The screen,
        // though, is searched for the name exactly as the SDK returns it.
        assertEquals("Medic 1", host.userName.replace(Regex("\\p{C}"), ""))
        assertTrue(meetingScreen.get().window.decorView.withText(host.userName) != null)

        meetingScreen.get().findViewById<MeetingOptionBar>(R.id.meetingOptionContainer)!!.leaveMeetingButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // As a joiner, leaving keeps the meeting record at the back-end (single still finds it)
        // but removes 201 from its participants.
        waitFor { !inMeeting() && 201 !in backend.meetings.meetings.single().participants }
    }

    @Test
    fun aDeclinedCallDoesNotRingAgainWhenTheMainScreenResumes() {
        val call = callFromMedic1()
        val screen = ringOverPubNub(call)
        screen.hangupButton!!.performClick()
        waitFor { screen.isFinishing && zoomHelper.currentNotificationData == null }
        // Two rounds of pause and resume give the main screen two chances to ring again for a call
        // it might still think is pending.
        repeat(2) { main.pause().resume(); shadowOf(Looper.getMainLooper()).idle() }

        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == IncomingCallActivity::class.java.name })
        val events = KoinJavaComponent.get<Database>(Database::class.java).getCallLogDao().getHistoryByMeetingId(call["meetingId"]!!.toLong())
        // Only the single Ringing event from the first ring may be logged.
        assertEquals(1, events.count { it.callEventType == CallEventTypes.Ringing.mask })
    }

    @Test
    fun rejectingAPushedCallFromItsNotificationTellsTheCaller() {
        // In the background the call comes as a push (on the push service's own thread) with a full-screen notification.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, 1, null).apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        val call = callFromMedic1()
        // setupService runs the push service's lifecycle. The push data is the same map medic1
        // sends over PubNub.
        val push = Robolectric.setupService(FcmFirebaseMessagingService::class.java)
        Thread { push.onMessageReceived(RemoteMessage.Builder("er1@fcm.googleapis.com").setData(call).build()) }.start()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // With the process marked cached, the call must arrive as notification -160, whose
        // full-screen intent targets the incoming-call screen.
        waitFor { notifications.getNotification(-160) != null }
        val notification = notifications.getNotification(-160)
        assertEquals(IncomingCallActivity::class.java.name, shadowOf(notification.fullScreenIntent).savedIntent.component?.className)

        // The Reject action's PendingIntent is sent as the notification button would. device 101's
        // channel must then carry a RejectZoomVideoCall that names this meeting id.
        notification.actions.single { it.title == "Reject" }.actionIntent.send()
        waitFor { relay.published.any { it.first.endsWith(".device.101") && "RejectZoomVideoCall" in it.second && call["meetingId"]!! in it.second } }
        assertEquals(null, zoomHelper.currentNotificationData)
        assertTrue(!inMeeting())
    }

    @Test
    fun rejectingAPushedCallFromItsNotificationClosesTheOpenCallScreen() {
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, 1, null).apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        val push = Robolectric.setupService(FcmFirebaseMessagingService::class.java)
        val call = callFromMedic1()
        Thread { push.onMessageReceived(RemoteMessage.Builder("er1@fcm.googleapis.com").setData(call).build()) }.start()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { notifications.getNotification(-160) != null }
        val notification = notifications.getNotification(-160)
        // The full-screen notification shows the incoming-call screen; the user rejects from the notification instead.
        val screen = Robolectric.buildActivity(IncomingCallActivity::class.java, shadowOf(notification.fullScreenIntent).savedIntent).setup().get()

        notification.actions.single { it.title == "Reject" }.actionIntent.send()
        // The reject is handled at once; no time passes, so the screen's own answer wait (checked each half second) can't close it.
        shadowOf(Looper.getMainLooper()).idle()
        // The reject has to clear the pending call data and finish the already open screen within
        // that single idle.
        assertEquals(null, zoomHelper.currentNotificationData)
        assertTrue("the incoming-call screen stays open after the reject", screen.isFinishing)
    }

    /** An incoming SIP call from [caller] on line 0 with [id], and the SIP screen opened for it as Android would. */
    private fun sipCall(id: Long, caller: String): Pair<CallSession, LiveStreamingActivity> {
        // Slot 0 of the CallManager's sessions is filled in as an incoming call and moved to
        // INCOMING. The screen opened with the same id then finds it.
        val session = KoinJavaComponent.get<CallManager>(CallManager::class.java).sessions[0].apply {
            sessionId = id
            isIncoming = true
            incomingCaller = caller
            updateState(CallSession.CallState.INCOMING)
        }
        // ExtraSessionId is the key under which the screen receives the session id.
        val intent = Intent(app, LiveStreamingActivity::class.java).putExtra("ExtraSessionId", id)
        return session to Robolectric.buildActivity(LiveStreamingActivity::class.java, intent).setup().get()
    }

    /** What the SIP SDK [sdk] was last told for the call [id]. */
    private fun told(sdk: PortSipSdk, id: Long) =
        (PortSipSdk::class.java.getDeclaredField("sessions").apply { isAccessible = true }.get(sdk) as Map<*, *>)[id]

    @Test
    fun liveStreamingScreenAnswersAndHangsUpTwoSipCallsInARow() {
        val callManager = KoinJavaComponent.get<CallManager>(CallManager::class.java)
        // Two calls in a row on the same slot. The second shows that hanging up the first left the
        // slot reusable.
        for ((id, caller) in listOf(7L to "Dispatch", 8L to "Dispatch 2")) {
            val (session, screen) = sipCall(id, caller)
            assertEquals(caller, screen.textViewCaller.text.toString())
            screen.imageViewAnswerAudio.performClick()
            val sdk = callManager.sdk!!
            // The SDK records the last action for each call id in a private map, which told reads
            // by reflection.
            assertEquals("answered-audio", told(sdk, id))
            screen.findViewById<View>(R.id.imageViewHangup)!!.performClick()
            assertEquals("hung-up", told(sdk, id))
            // Hanging up frees the slot by resetting its id to NO_ID_AVAILABLE.
            assertEquals(CallSession.NO_ID_AVAILABLE, session.sessionId)
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun liveStreamingAudioButtonChangesTheRoute() {
        val (session, screen) = sipCall(7L, "Dispatch")
        screen.imageViewAnswerAudio.performClick()
        screen.imageViewAudio.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The audio button must offer exactly these two routes in this order, so item 1 is
        // Headset/Earpiece.
        assertEquals(listOf("Speaker", "Headset/Earpiece"), (0 until menu.menu.size()).map { menu.menu.getItem(it).title.toString() })
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        assertEquals(PortSipEnumDefine.AudioDevice.EARPIECE, session.audioDevice)
        val sdk = KoinJavaComponent.get<CallManager>(CallManager::class.java).sdk!!
        // The chosen route must reach both the session and the SDK's private audioDevice field,
        // which is read here by reflection.
        assertEquals(PortSipEnumDefine.AudioDevice.EARPIECE, PortSipSdk::class.java.getDeclaredField("audioDevice").apply { isAccessible = true }.get(sdk))
    }
}
