package com.gd.ebridge.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.Backend
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel
import com.garvira.android.app.eNetMessenger.R
import java.io.File
import org.junit.After
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * Runs the app on Robolectric as Android would: from the manifest's launcher, following each
 * screen's hand-on, then prints the screen that stays (its activity and visible views) and writes
 * it to target/screenshots/app.png.
 *
 *     mvn -B test -Dtest=AppRunner -Dapp.run=true [-Dapp.server=URL|standin] [-Dapp.user=NAME [-Dapp.password=P]] [-Dapp.log=true]
 *
 * app.server is put into the factory settings' server addresses, as a user would on that screen
 * ("standin" starts the back-end stand-in with its seed on a free port first). app.user signs in on
 * the login screen (the password defaults to the stand-in's "NAME-pass").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun run() {
        assumeTrue("run with -Dapp.run=true", System.getProperty("app.run") == "true")
        if (System.getProperty("app.log") == "true") ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        announceNetwork(app)
        System.getProperty("app.server")?.takeIf { it.isNotBlank() }?.let {
            useServer(if (it == "standin") Backend.start(0, File("stubs/backend/seed.json")).url else it)
        }

        var activity = follow(start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!), 3000)
        System.getProperty("app.user")?.takeIf { it.isNotBlank() }?.let { user ->
            activity.findViewById<TextView>(R.id.usernameField).text = user
            activity.findViewById<TextView>(R.id.passwordField).text = System.getProperty("app.password") ?: "$user-pass"
            activity.findViewById<View>(R.id.loginButton).performClick()
            activity = follow(activity, 30000)
        }
        println("Showing: ${activity.javaClass.name} \"${activity.title}\"")
        printViews(activity.window.decorView, "  ")
        ShadowToast.getTextOfLatestToast()?.let { println("Last toast: \"$it\"") }
        println("Screenshot: ${screenshot(activity).absolutePath}")
    }

    /**
     * Android tells a registered network callback about the network in use at once; Robolectric
     * does not, so the runner does (a network with internet access).
     */
    private fun announceNetwork(app: Application) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, capabilities) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun useServer(address: String) {
        val settings = GlobalContext.get().get<FactorySettingsViewModel>()
        settings.messagingUrlLiveData.value = address
        settings.applyMessagingUrl()
        settings.workflowUrlLiveData.value = address
        settings.applyWorkflowUrl()
        settings.ebridgeUrlLiveData.value = address
        settings.applyEbridgeUrl()
        settings.saveSettings(false)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Follows each hand-on to the next activity; one that starts none within [waitMs] stays. */
    private fun follow(first: Activity, waitMs: Long): Activity {
        var activity = first
        var wait = waitMs
        while (true) {
            val next = nextActivity(activity, wait) ?: return activity
            activity = start(next)
            wait = 3000
        }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Waits up to [waitMs] for the activity to start another one (the splash screen's delay is 1.5 s). */
    private fun nextActivity(activity: Activity, waitMs: Long): Intent? {
        val deadline = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun printViews(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        println(indent + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printViews(view.getChildAt(i), "$indent  ")
        }
    }

    private fun screenshot(activity: Activity): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/app.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
