package com.gd.ebridge.features.settings

import android.content.DialogInterface
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.settings.defaults.MessageDefaultsUpdateFunction
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.messenger.login.LoginFragmentViewModel
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel
import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsFragment
import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsViewModel
import com.gd.ebridge.features.settings.settingsMenu.SettingsFragment
import com.gd.ebridge.features.webview.InterpreterFragment
import com.gd.utils.InternetConnectivity
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.sharedpreferences.CreateMessageDefaultSettings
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
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The settings menu and its screens, the call log and the interpreter page, signed in on the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start(0, seedWithProgramColours())
    }

    @After
    fun stop() {
        backend.stop()
        MainApplication.sessionFlagT = false
        stopKoin()
    }

    /** The stand-in's seed, with the action buttons' colours as the program reads them (non-negative). */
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

    private fun signedInMainScreen(username: String): MainActivity {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        GlobalContext.get().get<InternetConnectivity>().onAvailable(network)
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
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun top(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_holder)

    /** Types [password] into the open password prompt and confirms it. */
    private fun answerPassword(password: String) {
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.findViewById<EditText>(R.id.aedtPassword)!!.setText(password)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The settings menu opens the message defaults behind the admin password (a wrong one is
     * refused); the defaults chosen there are stored where a new message reads them.
     */
    @Test
    fun messageDefaultsBehindTheAdminPasswordAreStoredForNewMessages() {
        val main = signedInMainScreen("er1")
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.navigation_settings, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = top(main) as SettingsFragment
        settings.binding.label6.performClick()
        answerPassword("not-the-password")
        assertTrue(top(main) is SettingsFragment)
        settings.binding.label6.performClick()
        answerPassword(GlobalContext.get().get<AppSettings>().securitySettings.adminPassword)
        val defaults = top(main) as MessageDefaultSettingsFragment

        // The acknowledge switch, then "High" from the priority list: stored where a new message
        // reads its defaults
        defaults.binding.secondSwitch.performClick()
        MessageDefaultsUpdateFunction(defaults, 1).invoke(2)
        assertEquals("High", defaults.getViewModel<MessageDefaultSettingsViewModel>().priorityFlow.value)
        val stored = CreateMessageDefaultSettings(GlobalContext.get().get<SharedPreferences>())
        assertEquals(2, stored.defaultPriority)
        assertTrue(stored.acknowledgeByDefault)
    }

    /** The interpreter page opens the address it is given in its web view, with its script interface. */
    @Test
    fun interpreterPageOpensItsAddress() {
        val main = signedInMainScreen("er1")
        val address = backend.url + "interpreter/session"
        main.commitFragment(InterpreterFragment().apply {
            arguments = Bundle().apply { putString("INTERPRETER_URL", address) }
        }, true)
        shadowOf(Looper.getMainLooper()).idle()
        val page = top(main) as InterpreterFragment
        assertEquals(View.VISIBLE, page.binding.webView.visibility)
        assertEquals(View.GONE, page.binding.joinInterpreterSession.visibility)
        assertEquals(address, shadowOf(page.binding.webView).lastLoadedUrl)
        assertTrue(shadowOf(page.binding.webView).getJavascriptInterface("interpreter_object") != null)
    }
}
