package com.gd.ebridge.activities

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel
import java.io.File
import org.junit.After
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Runs the app on Robolectric as Android would: from the manifest's launcher, following each
 * screen's hand-on, then prints the screen that stays (its activity and visible views) and writes
 * it to target/screenshots/app.png.
 *
 *     mvn -B test -Dtest=AppRunner -Dapp.run=true [-Dapp.server=http://127.0.0.1:8080]
 *
 * app.server is put into the factory settings' server addresses, as a user would on that screen.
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
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("app.server")?.takeIf { it.isNotBlank() }?.let { useServer(it) }

        var activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (true) {
            val next = nextActivity(activity) ?: break
            activity = start(next)
        }
        println("Showing: ${activity.javaClass.name} \"${activity.title}\"")
        printViews(activity.window.decorView, "  ")
        println("Screenshot: ${screenshot(activity).absolutePath}")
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

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Waits up to 3 s for the activity to start another one (the splash screen's delay is 1.5 s). */
    private fun nextActivity(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 3000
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
