package com.gd.ebridge.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.io.File
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.activities.navigation.MainActivity
import com.gd.ebridge.activities.splashScreen.SplashScreenActivity
import com.gd.ebridge.application.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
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
class StartChainSignInTest {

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
        assertNotNull(login.supportFragmentManager.findFragmentById(R.id.navigationFragment))
    }

    @Test
    fun signingInWithAnAccountOfTheBackEndReachesTheMainScreen() {
        val backend = Backend.start(0, File("stubs/backend/seed.json"))
        try {
            val settings = GlobalContext.get().get<FactorySettingsViewModel>()
            settings.ebridgeUrlLiveData.value = backend.url
            settings.applyEbridgeUrl()
            settings.workflowUrlLiveData.value = backend.url
            settings.applyWorkflowUrl()
            settings.saveSettings(false)
            shadowOf(Looper.getMainLooper()).idle()

            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            login.findViewById<EditText>(R.id.usernameField).setText("medic1")
            login.findViewById<EditText>(R.id.passwordField).setText("medic1-pass")
            login.findViewById<View>(R.id.loginButton).performClick()
            val mainIntent = waitForNextActivity(login, 15000)
            assertEquals(com.gd.ebridge.activities.main.MainActivity::class.java.name, mainIntent.component!!.className)

            val main = Robolectric.buildActivity(com.gd.ebridge.activities.main.MainActivity::class.java, mainIntent).setup().get()
            assertNotNull(main.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.size().takeIf { it > 0 })
            assertNotNull(main.findViewById<NavigationView>(R.id.nav_view))
        } finally {
            backend.stop()
        }
    }

    /** The splash timer runs on its own thread and posts the hand-on to the main looper. */
    private fun waitForNextActivity(activity: Activity, millis: Long = 5000): Intent {
        val deadline = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("the splash screen did not hand on")
    }
}
