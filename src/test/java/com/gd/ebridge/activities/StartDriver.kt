package com.gd.ebridge.activities

import android.app.Activity
import android.app.Application
import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.login.LoginActivity
import java.time.Duration
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel
import org.koin.core.context.GlobalContext
import com.gd.ebridge.retrofitapi.SignOnManager
import kotlinx.coroutines.sync.Mutex
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Drives the app's start on Robolectric for the start tests and the start command. */
object StartDriver {
    /**
     * How long a wait for something that must happen may take on a busy machine; each ends as soon
     * as its condition holds. Waits that check that nothing happens keep their own.
     */
    const val BUSY_DEADLINE_MS = 60_000L


    /**
     * Android tells a registered network callback about the network in use at once; Robolectric
     * does not, so this does (a network with internet access).
     */
    fun announceNetwork(app: Application) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Location on, as a user gives it: fine and coarse location granted, the fused provider on. */
    fun locationOn(app: Application): LocationManager {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return app.getSystemService(LocationManager::class.java).also { shadowOf(it).setProviderEnabled(LocationManager.FUSED_PROVIDER, true) }
    }

    /** The device's fused provider reports a fix at [latitude], [longitude]. */
    fun moveTo(app: Application, latitude: Double, longitude: Double) =
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.FUSED_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; accuracy = 5f; time = System.currentTimeMillis()
        })

    /** Types [password] into the open password prompt and confirms it. */
    fun answerPassword(password: String) {
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.findViewById<EditText>(R.id.aedtPassword)!!.setText(password)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Puts [address] into the factory settings' server addresses, as a user would on that screen. */
    fun useServer(address: String) {
        val settings = GlobalContext.get().get<FactorySettingsViewModel>()
        settings.messagingUrlLiveData.value = address
        settings.applyMessagingUrl()
        settings.workflowUrlLiveData.value = address
        settings.applyWorkflowUrl()
        settings.ebridgeUrlLiveData.value = address
        settings.applyEbridgeUrl()
        settings.saveSettings(false)
        awaitOwnSignOns()
    }

    /**
     * The program signs on by itself when the network comes and when settings are saved; a
     * Login tap while that runs is dropped (as the program means), so a user waits for the end.
     */
    fun awaitOwnSignOns() {
        shadowOf(Looper.getMainLooper()).idle()
        val signOn = GlobalContext.get().get<SignOnManager>()
        val running = SignOnManager::class.java.getDeclaredField("signOnProcessMutex")
            .apply { isAccessible = true }.get(signOn) as Mutex
        var quiet = 0
        idleUntil(BUSY_DEADLINE_MS) { quiet = if (running.isLocked) 0 else quiet + 1; quiet >= 5 }
    }

    /**
     * Lets what the screens still have queued or running (a snackbar, a background reply) finish
     * before a test stops Koin, so it doesn't run in the next test.
     */
    fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(50)
    }

    /** Runs the main looper with its clock going on, as a device's does (the program's delays there end), until [done] or [waitMs]. */
    fun idleUntil(waitMs: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + waitMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** Signs [username] in on the login screen with the stand-in's password; gives the screen it leads to. */
    fun signIn(app: Application, username: String): Intent {
        val login = start(Intent(app, LoginActivity::class.java))
        login.findViewById<EditText>(R.id.usernameField).setText(username)
        login.findViewById<EditText>(R.id.passwordField).setText("$username-pass")
        login.findViewById<View>(R.id.loginButton).performClick()
        return nextActivity(login, BUSY_DEADLINE_MS)!!
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Waits up to [waitMs] for [activity] to start another one (timers and sign-on run on other threads). */
    fun nextActivity(activity: Activity, waitMs: Long): Intent? {
        val deadline = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }
}
