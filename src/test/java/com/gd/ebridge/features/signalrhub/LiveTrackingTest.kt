package com.gd.ebridge.features.signalrhub

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.StartDriver
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel
import com.gd.ebridge.features.workflow.caseview.CaseFragment
import com.gd.ebridge.fragments.home.HomeFragment
import com.gd.utils.sharedpreferences.AppSettings
import com.github.signalr4j.client.ConnectionState
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import standin.routing.RoutingServer
import standin.tracking.LocationTrackingHub

/**
 * Tracking from the program's start: er1 signs in, its factory settings name the hub stand-in as
 * the tracking server, and its quick message (with tracking on, to medic1, who has a location)
 * starts a trip. The tracking service comes up with its notification, sends the device's positions
 * to the hub and stops when the notification's stop action ends the trip. A case trip starts when its case
 * is sent and stops when the case closes.
 */
@RunWith(RobolectricTestRunner::class)
class LiveTrackingTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    private val hub = LocationTrackingHub().start()
    private val routing = RoutingServer().start()
    private val backend = Backend.start(0, seedWithTrackedDestinations())
    private var service: ServiceController<SignalrServiceHub>? = null

    @After
    fun tearDown() {
        StartDriver.settle()
        service?.destroy()
        hub.stop()
        routing.stop()
        backend.stop()
        SignalrServiceHub.lastEta = ""
        stopKoin()
    }

    /**
     * The seed, with the hospital desk's quick message tracked ("true", as the program reads the flag) and the
     * stroke case given a hospital choice whose one item starts tracking to the ER desk.
     */
    private fun seedWithTrackedDestinations(): File {
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        seed.getAsJsonArray("configs").map { it.asJsonObject }.first { it["configId"].asString == "200" }
            .getAsJsonArray("actionButtons")[0].asJsonObject.getAsJsonObject("quickMessage").addProperty("enableTracking", "true")
        seed.getAsJsonArray("caseTemplates")[0].asJsonObject.getAsJsonArray("screens")[0].asJsonObject.getAsJsonArray("controls")
            .add(JsonParser.parseString("""{"type": "Dropdown", "name": "hospital", "label": "Hospital", "items": [{"name": "general",
                "text": "General Hospital", "onChecked": {"tracking": {"action": "Start", "deviceId": 201}}}]}"""))
        return File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
    }

    /** What Android does with the app's start requests for the tracking service: one instance, each start handed to it, listed as running. */
    private fun hostTrackingService() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != SignalrServiceHub::class.java.name) continue
            // A service that stopped itself is destroyed; the next start makes a new one
            if (service?.let { shadowOf(it.get()).isStoppedBySelf } == true) { service!!.destroy(); service = null }
            val controller = service ?: Robolectric.buildService(SignalrServiceHub::class.java, intent).create().also {
                service = it
                shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo()
                    .apply { service = ComponentName(app, SignalrServiceHub::class.java) }))
            }
            controller.withIntent(intent).startCommand(0, 1)
        }
    }

    /** Runs the main looper a task at a time, so a start request is hosted as soon as Android would (before the trip's broadcast). */
    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + StartDriver.BUSY_DEADLINE_MS
        val looper = shadowOf(Looper.getMainLooper())
        while (!done() && System.currentTimeMillis() < until) {
            hostTrackingService()
            if (!looper.isIdle) looper.runOneTask() else { looper.idleFor(Duration.ofMillis(20)); Thread.sleep(2) }
        }
        assertTrue(done())
    }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun moveTo(latitude: Double, longitude: Double) = StartDriver.moveTo(app, latitude, longitude)

    /** Signs [username] in with location on, the hub stand-in as the tracking server and the routing stand-in as the routing server. */
    private fun signInWithTheHub(username: String): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.FUSED_PROVIDER, true)
        moveTo(40.70, -74.01)
        StartDriver.announceNetwork(app)
        StartDriver.useServer(backend.url)
        GlobalContext.get().get<FactorySettingsViewModel>().apply {
            messagingUrlLiveData.value = hub.url
            applyMessagingUrl()
            saveSettings(false)
        }
        StartDriver.awaitOwnSignOns()
        GlobalContext.get().get<AppSettings>().factorySettings.apply {
            routingServerAddress = routing.url
            save()
        }
        return StartDriver.start(StartDriver.signIn(app, username)) as MainActivity
    }

    /** Taps the home screen's "Stroke alert" and waits for its case screen to be built; returns how to find that screen. */
    private fun openStrokeCase(main: MainActivity): () -> CaseFragment? {
        tap(main, "Stroke alert")
        val case = { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as? CaseFragment }
        waitFor { case()?.caseViewBuilder != null }
        return case
    }

    /** Taps the view showing [text] (the clickable view holding it), once it shows. */
    private fun tap(main: MainActivity, text: String) {
        waitFor { main.window.decorView.withText(text) != null }
        var button = main.window.decorView.withText(text)!!
        while (!button.hasOnClickListeners()) button = button.parent as View
        button.performClick()
    }

    @Test
    fun quickMessageWithTrackingSendsPositionsToTheHubUntilTheTripEnds() {
        val main = signInWithTheHub("er1")
        waitFor { main.window.decorView.withText("Ready for patient") != null }
        // Android lists a started service at once; here the test hosts it, so the stand-in holds
        // the send's reply (after which the program checks that the service runs) until it is up
        synchronized(backend) {
            tap(main, "Ready for patient")
            waitFor { service != null }
        }

        waitFor { hub.tripEvents.any { it["EventType"] == "StartTracking" } }
        val sent = backend.messages.messages.single()
        assertEquals(sent.id, hub.tripEvents.first()["TripId"])
        assertEquals("201", hub.tripEvents.first()["SendingDeviceId"])
        assertEquals("101", hub.tripEvents.first()["TripDestinationDeviceId"])
        assertEquals("40.7", hub.tripEvents.first()["Latitude"])
        // The arrival estimate is the routing server's answer for the trip's start and destination
        val (from, to) = routing.requests.first().split(';').map { it.split(',').map(String::toDouble) }
        assertEquals(-74.01, from[0], 1e-9)
        assertEquals(RoutingServer.duration(from[1], from[0], to[1], to[0]).toInt().toString(), hub.tripEvents.first()["EtaInSeconds"])
        val notification = shadowOf(service!!.get()).lastForegroundNotification
        assertEquals(app.getString(R.string.tracking_active), shadowOf(notification).contentTitle)

        moveTo(40.72, -73.99)
        waitFor { hub.tripEvents.any { it["EventType"] == "Update" && it["Latitude"] == "40.72" } }

        notification.actions.single().actionIntent.send()
        waitFor { shadowOf(service!!.get()).isStoppedBySelf && hub.tripEvents.any { it["EventType"] == "StopTracking" } }
        // The trip's end closes the hub connection for good: the program does not take its own stop for a drop
        StartDriver.idleUntil(2000) { false }
        assertEquals(ConnectionState.Disconnected, service!!.get().hubConnection!!.state)
    }

    @Test
    fun caseTripsChosenBeforeTheCasesAreSentStartWithEachCaseAndEndWhenItCloses() {
        val main = signInWithTheHub("medic2")
        // Two cases in turn, each sent from where the device has moved to since its hospital was chosen
        for (latitude in listOf(40.72, 40.76)) {
            val earlier = hub.tripEvents.size
            val trip = { hub.tripEvents.drop(earlier) }
            val case = openStrokeCase(main)
            // The hospital is chosen while the case has no id yet: the trip waits for the case to open
            case()!!.caseViewBuilder!!.controlHelper.dropdownControlViews.single().onItemClickListener.onItemClick(null, null, 0, 0)
            waitFor { case()!!.viewModel.destination != null }

            moveTo(latitude, -73.99)
            tap(main, "Send case")
            waitFor { trip().any { it["EventType"] == "StartTracking" } }
            val stored = backend.cases.cases.last()
            assertEquals(stored.id.toString(), trip().first()["TripId"])
            assertEquals("true", trip().first()["IsCaseTrip"])
            assertEquals("201", trip().first()["TripDestinationDeviceId"])
            assertEquals(latitude.toString(), trip().first()["Latitude"])
            // Each trip's first estimate is the routing server's answer for its own start, the second within a minute of the first
            val to = routing.requests.last().substringAfter(';').split(',').map(String::toDouble)
            assertEquals(RoutingServer.duration(latitude, -73.99, to[1], to[0]).toInt().toString(), trip().first()["EtaInSeconds"])
            waitFor { stored.events.any { it.asJsonObject["typeName"].asString == "Tracking" && it.asJsonObject["subTypeName"].asString == "Start" } }
            waitFor { trip().any { it["EventType"] == "Update" } }

            // Close case asks for the required age first
            case()!!.caseViewBuilder!!.controlHelper.editBoxControlViews.single { it.controlName == "patientAge" }
                .findViewById<EditText>(R.id.textInputEditText).apply { requestFocus(); setText("67"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
            tap(main, "Close case")
            waitFor { shadowOf(service!!.get()).isStoppedBySelf && trip().any { it["EventType"] == "StopTracking" } }
            // Left as a user would, so the typed field's frame work doesn't run on into the next case or test
            main.onBackPressedDispatcher.onBackPressed()
            waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is HomeFragment }
        }
    }

    @Test
    fun radioDestinationChosenAfterTheCaseIsSentStartsATripFromTheCurrentPosition() {
        val main = signInWithTheHub("medic2")
        val case = openStrokeCase(main)
        tap(main, "Send case")
        waitFor { case()!!.viewModel.hasCaseId() }

        moveTo(40.75, -73.98)
        tap(main, "General Hospital ED")
        waitFor { hub.tripEvents.any { it["EventType"] == "StartTracking" } }
        assertEquals(backend.cases.cases.single().id.toString(), hub.tripEvents.first()["TripId"])
        assertEquals("201", hub.tripEvents.first()["TripDestinationDeviceId"])
        assertEquals("40.75", hub.tripEvents.first()["Latitude"])
        val (from, to) = routing.requests.first().split(';').map { it.split(',').map(String::toDouble) }
        assertEquals(RoutingServer.duration(from[1], from[0], to[1], to[0]).toInt().toString(), hub.tripEvents.first()["EtaInSeconds"])
    }
}
