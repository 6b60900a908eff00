/*
 * Starts a PubNub relay and a local back-end whose seed points clients at the relay, then signs
 * er1 in before each test. Sign-in waits until the device has subscribed to exactly five channels.
 * A second client, medic1, publishes push-shaped messages to those channels, and each test polls
 * the main looper until the program reacts: a notification withdrawn, a call screen whose reject
 * reaches device 101's channel, or a reloaded destination list. tearDown stops both servers and
 * Koin and clears the meeting SDK's static instance, so the next test starts clean.
 */
package com.gd.pubnub

import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import backend.Account
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.StartDriver
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.features.messenger.DestinationHelper
import com.gd.zoom.IncomingCallActivity
import com.google.gson.JsonParser
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import standin.pubnub.PubNubRelay
import us.zoom.sdk.ZoomSDK

/**
 * PubNub from the program's start: er1 (device 201) signs in against the back-end stand-in, whose
 * SDK credentials name the relay stand-in as origin; the main screen subscribes to the device's
 * channels there. A second client, medic1 (device 101), publishes to them.
 */
@RunWith(RobolectricTestRunner::class)
class LivePubNubTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    /**
     * The relay is created first because the back-end's seed needs its origin. JUnit builds a new
     * instance for each test, so each test gets fresh servers.
     */
    private val relay = PubNubRelay().start()
    private val backend = Backend.start(0, seedWithRelayOrigin(relay.origin))
    private lateinit var medic1: PubNub

    /**
     * Alternates a 50 ms step of the main looper's fake clock with a 20 ms real sleep, because the
     * relay and back-end answer on their own threads. It gives up after
     * StartDriver.BUSY_DEADLINE_MS of real time, and the final assert then fails the test if done
     * still does not hold.
     */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + StartDriver.BUSY_DEADLINE_MS
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun publish(channel: String, data: Map<String, Any>) {
        // Every channel gets the "development." prefix. The data sits under pn_gcm.data, PubNub's
        // key for an FCM payload, and sync() blocks until the relay has taken the message.
        medic1.publish().channel("development.$channel").usePOST(true).message(mapOf("pn_gcm" to mapOf("data" to data))).sync()
    }

    @Before
    fun signIn() {
        // The device trusts the relay's certificate, as it would a real origin's
        System.setProperty("javax.net.ssl.trustStore", relay.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        // Without duration info, Robolectric's player cannot prepare a source. Each source gets
        // one second and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1_000, 0) }
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        StartDriver.announceNetwork(app)
        StartDriver.useServer(backend.url)
        StartDriver.start(StartDriver.signIn(app, "er1"))
        // Once the voip channel is seen, the whole set is compared exactly, so a missing or extra
        // channel fails sign-in.
        waitFor { relay.listening.contains("development.voip.201") }
        assertEquals(setOf("development.broadcast", "development.organization.2", "development.facility.20",
            "development.device.201", "development.voip.201"), relay.listening)
        val keys = backend.accountsArea.sdkCredentials.pubNubSettings!!
        // The user id follows the device-id pattern for device 101. The keys are the ones the
        // back-end hands out, so medic1 publishes on the same key set as er1.
        medic1 = PubNub(PNConfiguration(UserId("e-bridge-android.development.101")).apply {
            subscribeKey = keys.sdkSubscribeKey!!; publishKey = keys.sdkPublishKey!!; origin = relay.origin
        })
    }

    @After
    fun tearDown() {
        medic1.forceDestroy()
        relay.stop()
        backend.stop()
        System.clearProperty("javax.net.ssl.trustStore")
        System.clearProperty("javax.net.ssl.trustStorePassword")
        stopKoin()
        // The meeting SDK keeps a static instance. Clearing it by reflection makes the next test
        // build a new one.
        ZoomSDK::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** An alert opened elsewhere withdraws this device's notification; a call rings, and rejecting it tells the caller. */
    @Test
    fun alertAndCallFromAnotherDeviceReachTheProgram() {
        val notifications = NotificationManagerCompat.from(app)
        // The notification id 4711 matches the alert's itemId, which is how the HandleAlert Open
        // message from device 101 is expected to find and cancel it.
        notifications.notify(4711, NotificationCompat.Builder(app, "cases").setSmallIcon(R.drawable.ic_notification)
            .setContentTitle("Stroke Alert").build())
        publish("device.201", mapOf("type" to "HandleAlert", "action" to "Open", "alertType" to "IncomingCase",
            "itemId" to "4711", "fromDeviceId" to 101))
        waitFor { notifications.activeNotifications.isEmpty() }

        // fromDeviceId 101 is the caller whose name the incoming-call screen shows.
        publish("voip.201", mapOf("type" to "StartZoomVideoCall", "meetingId" to 8_100_000_099L, "fromDeviceId" to 101,
            "notificationText" to "Incoming call from Medic 1"))
        var incoming: Intent? = null
        waitFor {
            // Reads the started-activity queue until the incoming-call intent appears. Any other
            // intent read on the way is discarded.
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == IncomingCallActivity::class.java.name }?.let { incoming = it }
            incoming != null
        }
        // Robolectric only records the started intent, so the activity is built from it to run its
        // lifecycle.
        val screen = Robolectric.buildActivity(IncomingCallActivity::class.java, incoming).setup().get()
        assertEquals("Medic 1", screen.callerNameText?.text.toString())

        screen.hangupButton!!.performClick()
        // The relay records each publish as a channel and text pair. The reject must appear as a
        // RejectZoomVideoCall on device 101's channel.
        waitFor { relay.published.any { it.first == "development.device.101" && it.second.contains("RejectZoomVideoCall") } }
    }

    /** A cache refresh (new devices) published to the device reaches the application's handler, which reloads the destinations. */
    @Test
    fun cacheRefreshReloadsTheDestinations() {
        // The new account exists only at the back-end, so device 202 stays unknown until the
        // refresh message makes the program fetch devices again.
        backend.accounts.add(Account().apply {
            username = "er2"; displayName = "ER Nurse"; deviceId = 202; deviceName = "ER-DESK-2"; organizationId = 2; facilityId = 20
        })
        val destinations = GlobalContext.get().get<DestinationHelper>()
        assertEquals(null, destinations.findDestinationByDeviceId("202"))

        publish("device.201", mapOf("type" to "UpdateCachedData", "updateDevices" to true, "fromDeviceId" to 101))
        waitFor { destinations.findDestinationByDeviceId("202") != null }
    }

    companion object {
        /** The seed, with the relay's address ([origin]) as the PubNub origin of the SDK credentials. */
        fun seedWithRelayOrigin(origin: String): File {
            // The seed is read relative to the working directory, and the PubNub origin is set
            // inside sdkCredentials.pubNub. The result goes to a temporary file that is removed
            // when the JVM exits.
            val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
            seed.getAsJsonObject("sdkCredentials").getAsJsonObject("pubNub").addProperty("pubnubOriginName", origin)
            return File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        }
    }
}
