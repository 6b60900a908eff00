package com.gd.ebridge

import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import backend.Backend
import com.gd.ebridge.features.messenger.login.LoginFragmentViewModel
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel
import com.gd.utils.InternetConnectivity
import com.gd.utils.sharedpreferences.FactorySettings
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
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
        backend = Backend.start(0, File("stubs/backend/seed.json"))
    }

    @After
    fun stop() {
        backend.stop()
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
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
}
