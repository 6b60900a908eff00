package com.gd.ebridge

import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.features.messenger.login.LoginFragmentViewModel
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel
import com.gd.ebridge.fragments.about.AboutFragment
import com.gd.utils.InternetConnectivity
import com.gd.utils.sharedpreferences.FactorySettings
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonParser
import java.io.File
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
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The messenger's jobs through the program's own view models, with the back-end stand-in as the server. */
@RunWith(RobolectricTestRunner::class)
class MessengerTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start(0, seedWithProgramColours())
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    /**
     * The stand-in's seed, with each action button's colour as the program reads it: the hex
     * digits of a non-negative number, as in the program's own interpreter button (931644927).
     */
    private fun seedWithProgramColours(): File {
        val seed = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject
        seed.getAsJsonArray("configs").forEach { config ->
            config.asJsonObject.getAsJsonArray("actionButtons").forEach {
                val button = it.asJsonObject
                button.addProperty("backgroundColor", (button["backgroundColor"].asString.toLong() and 0xFFFFFFFFL).toString())
            }
        }
        return File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Reports a network with internet to the program's connectivity callback, as the system does. */
    private fun networkUp() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        GlobalContext.get().get<InternetConnectivity>().onAvailable(network)
    }

    /** Points the program at the stand-in through the factory settings, then signs [username] in. */
    private fun signIn(username: String) {
        networkUp()
        GlobalContext.get().get<FactorySettingsViewModel>().apply {
            refreshLiveData()
            ebridgeUrlLiveData.value = backend.url
            applyEbridgeUrl()
            workflowUrlLiveData.value = backend.url
            applyWorkflowUrl()
            saveSettings(false)
        }
        val login = GlobalContext.get().get<LoginFragmentViewModel>()
        val started = mutableListOf<ViewStatus>()
        login.statusEvent.observeForever { it?.let { s -> started.add(s.viewStatus) } }
        val job = login.authenticate(username, "$username-pass", null)
        idleUntil { job.isCompleted && ViewStatus.StartMainActivity in started }
        assertEquals(ViewStatus.StartMainActivity, started.last())
    }

    /** The main screen the sign-in opens. */
    private fun mainScreen(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idleUntil { true } }

    /** Picks an entry of the side drawer, as a tap on it does. */
    private fun drawer(activity: MainActivity, item: Int) {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The factory settings screen points the services at the server; the sign-in screen then signs in there. */
    @Test
    fun signInAfterTheFactorySettingsSetTheServer() {
        val koin = GlobalContext.get()
        networkUp()
        koin.get<FactorySettingsViewModel>().apply {
            refreshLiveData()
            ebridgeUrlLiveData.value = backend.url
            applyEbridgeUrl()
            workflowUrlLiveData.value = backend.url
            applyWorkflowUrl()
            saveSettings(false)
        }
        val login = koin.get<LoginFragmentViewModel>()
        val statuses = mutableListOf<ViewStatus>()
        login.statusEvent.observeForever { it?.let { s -> statuses.add(s.viewStatus) } }
        val messages = mutableListOf<String>()
        val refused = login.authenticate("medic1", "wrong-pass") { messages.add(it) }
        idleUntil { refused.isCompleted }
        assertEquals(listOf("Invalid username/password!"), messages)
        assertEquals(backend.url, FactorySettings(koin.get<SharedPreferences>()).ebridgeServerAddress)

        // medic1 has a crew account under it, so the parent's sign-in leads to the child login
        val signIn = login.authenticate("medic1", "medic1-pass") { messages.add(it) }
        idleUntil { signIn.isCompleted && ViewStatus.StartChildLoginActivity in statuses }
        assertEquals(listOf(ViewStatus.HideKeyboard, ViewStatus.HideKeyboard, ViewStatus.StartChildLoginActivity), statuses)
    }

    /** About, from the drawer: the version, the signed-in account and the server it uses. */
    @Test
    fun aboutShowsTheAccountAndServer() {
        signIn("er1")
        val main = mainScreen()
        drawer(main, R.id.navigation_about)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is AboutFragment)
        assertTrue(text(main, R.id.txtViewVersion).startsWith("Version "))
        assertEquals("er1", text(main, R.id.txtViewUsername))
        assertEquals(backend.url, text(main, R.id.txtViewServer))
    }
}
