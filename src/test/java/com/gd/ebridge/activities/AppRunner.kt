package com.gd.ebridge.activities

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import java.io.File
import org.junit.After
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Runs the app on Robolectric as Android would: from the manifest's launcher, following each
 * screen's hand-on (each is named and drawn to target/screenshots/N-Name.png), then prints the
 * screen that stays (its activity and visible views) and writes it to target/screenshots/app.png.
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
        StartDriver.announceNetwork(app)
        System.getProperty("app.server")?.takeIf { it.isNotBlank() }?.let {
            StartDriver.useServer(if (it == "standin") Backend.start(0, File("stubs/backend/seed.json")).url else it)
        }

        var activity = follow(shown(StartDriver.start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)), 3000)
        System.getProperty("app.user")?.takeIf { it.isNotBlank() }?.let { user ->
            activity.findViewById<TextView>(R.id.usernameField).text = user
            activity.findViewById<TextView>(R.id.passwordField).text = System.getProperty("app.password") ?: "$user-pass"
            activity.findViewById<View>(R.id.loginButton).performClick()
            activity = follow(activity, 30000)
        }
        println("Showing: ${activity.javaClass.name} \"${activity.title}\"")
        printViews(activity.window.decorView, "  ")
        ShadowToast.getTextOfLatestToast()?.let { println("Last toast: \"$it\"") }
        println("Screenshot: ${screenshot(activity, "app").absolutePath}")
    }

    /** Follows each hand-on to the next activity; one that starts none within [waitMs] stays. */
    private fun follow(first: Activity, waitMs: Long): Activity {
        var activity = first
        var wait = waitMs
        while (true) {
            val next = StartDriver.nextActivity(activity, wait) ?: return activity
            activity = shown(StartDriver.start(next))
            wait = 3000
        }
    }

    private fun shown(activity: Activity): Activity {
        println("Screen ${++screens}: ${activity.javaClass.name}")
        screenshot(activity, "$screens-${activity.javaClass.simpleName}")
        return activity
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

    private var screens = 0

    private fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
