package com.gd.ebridge.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.fragments.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.io.File
import org.robolectric.RuntimeEnvironment
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.activities.navigation.MainActivity
import com.gd.ebridge.activities.splashScreen.SplashScreenActivity
import com.gd.ebridge.application.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import com.gd.ebridge.retrofitapi.UserManager
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.gd.ebridge.features.messenger.childlogin.ChildLoginActivity

/**
 * The app's start as Android runs it: the launcher's splash screen hands on to the login gate after
 * its delay, the gate sends a user who may not log in to the login screen, and signing in there
 * against the back-end stand-in reaches the main screen with its tabs and drawer; signing out from the drawer leads back to login.
 */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    @After
    fun tearDown() {
        StartDriver.settle()
        stopKoin()
    }

    @Test
    fun splashHandsOnThroughTheGateToTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, launch.component!!.className)

        val splash = StartDriver.start(launch)
        val gateIntent = StartDriver.nextActivity(splash, 5000)!!
        assertEquals(MainActivity::class.java.name, gateIntent.component!!.className)

        val gate = StartDriver.start(gateIntent)
        val loginIntent = shadowOf(gate).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)

        val login = StartDriver.start(loginIntent)
        assertNotNull(login.findViewById<View>(R.id.loginButton))
    }

    /** er1 of the back-end stand-in is a plain account (no child accounts to choose from). */
    @Test
    fun signingInWithAnAccountOfTheBackEndReachesTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val backend = Backend.start(0, File("stubs/backend/seed.json"))
        try {
            StartDriver.announceNetwork(app)
            StartDriver.useServer(backend.url)
            val mainIntent = StartDriver.signIn(app, "er1")
            assertEquals(com.gd.ebridge.activities.main.MainActivity::class.java.name, mainIntent.component!!.className)
            val main = StartDriver.start(mainIntent) as com.gd.ebridge.activities.main.MainActivity
            val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu
            assertTrue(tabs.findItem(R.id.menu_home).isChecked)
            assertTrue(tabs.findItem(R.id.menu_message).isVisible)
            assertNotNull(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.navigation_sign_out))
            assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is HomeFragment)

            // The gate now sends the signed-in user on to the main screen; signing out from the
            // drawer opens the login screen, and the gate sends there again.
            val gate = StartDriver.start(Intent(app, MainActivity::class.java))
            assertEquals(mainIntent.component, shadowOf(gate).nextStartedActivity.component)
            main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.navigation_sign_out, 0)
            assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            val userManager = GlobalContext.get().get<UserManager>()
            val deadline = System.currentTimeMillis() + 10000
            while (userManager.isLoginAllowed() && System.currentTimeMillis() < deadline) Thread.sleep(100)
            val gateAfter = StartDriver.start(Intent(app, MainActivity::class.java))
            assertEquals(LoginActivity::class.java.name, shadowOf(gateAfter).nextStartedActivity.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /**
     * medic1, a parent account, goes on to the child sign-in; there a wrong password for crew1a is
     * refused with the program's message, and crew1a's own reaches the main screen as crew1a.
     */
    @Test
    fun aParentGoesOnToTheChildSignInWhereTheChildSignsIn() {
        val app = RuntimeEnvironment.getApplication()
        val backend = Backend.start(0, File("stubs/backend/seed.json"))
        try {
            StartDriver.announceNetwork(app)
            StartDriver.useServer(backend.url)
            val childIntent = StartDriver.signIn(app, "medic1")
            assertEquals(ChildLoginActivity::class.java.name, childIntent.component!!.className)
            val child = StartDriver.start(childIntent)
            child.findViewById<EditText>(R.id.usernameInput).setText("crew1a")
            child.findViewById<EditText>(R.id.passwordInput).setText("crew1a-wrong")
            child.findViewById<View>(R.id.loginButton).performClick()
            StartDriver.idleUntil(20000) { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Invalid username/password!", ShadowToast.getTextOfLatestToast())

            child.findViewById<EditText>(R.id.passwordInput).setText("crew1a-pass")
            child.findViewById<View>(R.id.loginButton).performClick()
            val mainIntent = StartDriver.nextActivity(child, 20000)!!
            assertEquals(com.gd.ebridge.activities.main.MainActivity::class.java.name, mainIntent.component!!.className)
            val userManager = GlobalContext.get().get<UserManager>()
            assertEquals("crew1a", userManager.targetUsername)
            assertEquals(102, userManager.childUser!!.deviceId)
            StartDriver.start(mainIntent)
        } finally {
            backend.stop()
        }
    }
}
