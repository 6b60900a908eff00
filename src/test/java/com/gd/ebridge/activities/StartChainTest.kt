package com.gd.ebridge.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.activities.navigation.MainActivity
import com.gd.ebridge.activities.splashScreen.SplashScreenActivity
import com.gd.ebridge.application.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start as Android runs it: the launcher's splash screen hands on to the login gate after
 * its delay, and the gate sends a user who may not log in to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun splashHandsOnThroughTheGateToTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        val gateIntent = waitForNextActivity(splash)
        assertEquals(MainActivity::class.java.name, gateIntent.component!!.className)

        val gate = Robolectric.buildActivity(MainActivity::class.java, gateIntent).setup().get()
        val loginIntent = shadowOf(gate).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        assertNotNull(login.supportFragmentManager.findFragmentById(com.garvira.android.app.eNetMessenger.R.id.navigationFragment))
    }

    /** The splash timer runs on its own thread and posts the hand-on to the main looper. */
    private fun waitForNextActivity(activity: Activity): Intent {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("the splash screen did not hand on")
    }
}
