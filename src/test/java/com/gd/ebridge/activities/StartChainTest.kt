package com.gd.ebridge.activities

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.fragments.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.io.File
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.activities.navigation.MainActivity
import com.gd.ebridge.activities.splashScreen.SplashScreenActivity
import com.gd.ebridge.application.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import com.gd.ebridge.retrofitapi.UserManager
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsFragment
import com.gd.remote.ServiceGenerator
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.ebridge.features.messenger.childlogin.ChildLoginActivity
import com.gd.ebridge.helpers.AppStatus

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
        val gateIntent = StartDriver.nextActivity(splash, StartDriver.BUSY_DEADLINE_MS)!!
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
            val deadline = System.currentTimeMillis() + StartDriver.BUSY_DEADLINE_MS
            while (userManager.isLoginAllowed() && System.currentTimeMillis() < deadline) Thread.sleep(100)
            val gateAfter = StartDriver.start(Intent(app, MainActivity::class.java))
            assertEquals(LoginActivity::class.java.name, shadowOf(gateAfter).nextStartedActivity.component!!.className)
        } finally {
            backend.stop()
        }
    }

    /**
     * medic1, a parent account, goes on to the child sign-in; there a wrong password for crew1a is
     * refused with the program's message, and crew1a's own reaches the main screen as crew1a; its
     * sign-out leads back to the child screen.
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
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Invalid username/password!", ShadowToast.getTextOfLatestToast())

            child.findViewById<EditText>(R.id.passwordInput).setText("crew1a-pass")
            child.findViewById<View>(R.id.loginButton).performClick()
            val mainIntent = StartDriver.nextActivity(child, StartDriver.BUSY_DEADLINE_MS)!!
            assertEquals(com.gd.ebridge.activities.main.MainActivity::class.java.name, mainIntent.component!!.className)
            val userManager = GlobalContext.get().get<UserManager>()
            assertEquals("crew1a", userManager.targetUsername)
            assertEquals(102, userManager.childUser!!.deviceId)
            val main = StartDriver.start(mainIntent)

            // crew1a's sign-out from the drawer leads through the login screen to the child screen again
            main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.navigation_sign_out, 0)
            val loginIntent = shadowOf(main).nextStartedActivity
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { userManager.childUser == null }
            val login = StartDriver.start(loginIntent)
            assertEquals(ChildLoginActivity::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)
        } finally {
            backend.stop()
        }
    }

    /** er1 with a wrong password on the login screen sees the program's message. */
    @Test
    fun aWrongPasswordOnTheLoginScreenShowsTheProgramsMessage() {
        val app = RuntimeEnvironment.getApplication()
        val backend = Backend.start(0, File("stubs/backend/seed.json"))
        try {
            StartDriver.announceNetwork(app)
            StartDriver.useServer(backend.url)
            val login = StartDriver.start(Intent(app, LoginActivity::class.java))
            login.findViewById<EditText>(R.id.usernameField).setText("er1")
            login.findViewById<EditText>(R.id.passwordField).setText("er1-wrong")
            login.findViewById<View>(R.id.loginButton).performClick()
            val message = { login.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { message() != null }
            assertEquals("Invalid username/password!", message())
            assertEquals(null, shadowOf(login).nextStartedActivity)
        } finally {
            backend.stop()
        }
    }

    /**
     * With a saved account the login screen opens on the account manager: a second account added
     * there, typed as labelled, is saved and signs in from the list.
     */
    @Test
    fun anAccountAddedOnTheAddAccountScreenIsSavedAndSignsIn() {
        val app = RuntimeEnvironment.getApplication()
        val backend = Backend.start(0, File("stubs/backend/seed.json"))
        try {
            StartDriver.announceNetwork(app)
            StartDriver.useServer(backend.url)
            StartDriver.signIn(app, "er1")
            val login = StartDriver.start(Intent(app, LoginActivity::class.java)) as AppCompatActivity
            shadowOf(login).clickMenuItem(R.id.add_button)
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { login.findViewById<View>(R.id.usernameInput) != null }
            assertTrue(login.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
            login.findViewById<EditText>(R.id.displayNameInput).setText("Medic Two")
            login.findViewById<EditText>(R.id.usernameInput).setText("medic2")
            login.findViewById<EditText>(R.id.passwordInput).setText("medic2-pass")
            shadowOf(login).clickMenuItem(android.R.id.home)
            val userManager = GlobalContext.get().get<UserManager>()
            val saved = { runBlocking(Dispatchers.IO) { userManager.findUserByUsername("medic2") } }
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { login.findViewById<View>(R.id.recyclerView) != null && saved() != null }
            assertEquals("103", saved()!!.deviceId)

            val list = login.findViewById<RecyclerView>(R.id.recyclerView)
            val row = { (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.txtViewFirstLine).text == saved()!!.displayName } }
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { row() != null }
            row()!!.findViewById<View>(R.id.accountsCardViewPage1).performClick()
            val mainIntent = StartDriver.nextActivity(login, StartDriver.BUSY_DEADLINE_MS)!!
            assertEquals(com.gd.ebridge.activities.main.MainActivity::class.java.name, mainIntent.component!!.className)
            assertEquals("medic2", userManager.targetUsername)
        } finally {
            backend.stop()
        }
    }

    /**
     * Factory settings from the account manager (Settings, then Factory settings): each address
     * field keeps what is typed into it, and leaving by the up arrow saves the addresses, which
     * the program's services then use.
     */
    @Test
    fun factorySettingsFromTheAccountManagerSaveTheAddressesTypedAsLabelled() {
        val app = RuntimeEnvironment.getApplication()
        val backend = Backend.start(0, File("stubs/backend/seed.json"))
        val other = Backend.start(0, File("stubs/backend/seed.json"))
        try {
            StartDriver.announceNetwork(app)
            StartDriver.useServer(backend.url)
            StartDriver.signIn(app, "er1")
            val login = StartDriver.start(Intent(app, LoginActivity::class.java)) as AppCompatActivity
            shadowOf(login).clickMenuItem(R.id.settings_button)
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { login.findViewById<View>(R.id.titleText) != null }
            login.findViewById<View>(R.id.titleText).performClick()
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { login.findViewById<View>(R.id.ebridgeServerAddressField) != null }
            assertTrue(login.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
            val tracking = "http://127.0.0.1:8091/"
            val workflow = other.url
            login.findViewById<EditText>(R.id.trackingServerAddressField).setText(tracking)
            login.findViewById<EditText>(R.id.workflowServerAddressField).setText(workflow)
            login.findViewById<EditText>(R.id.ebridgeServerAddressField).setText(backend.url)
            assertEquals(tracking, login.findViewById<EditText>(R.id.trackingServerAddressField).text.toString())
            assertEquals(workflow, login.findViewById<EditText>(R.id.workflowServerAddressField).text.toString())
            shadowOf(login).clickMenuItem(android.R.id.home)
            val services = GlobalContext.get().get<ServiceGenerator>()
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { services.caseBaseUrl == workflow }
            val saved = GlobalContext.get().get<AppSettings>().factorySettings
            assertEquals(listOf(tracking, workflow, backend.url), listOf(saved.trackingServerAddress, saved.workflowServerAddress, saved.ebridgeServerAddress))
            assertEquals(listOf(workflow, backend.url), listOf(services.caseBaseUrl, services.ebridgeBaseUrl))
        } finally {
            other.stop()
            backend.stop()
        }
    }

    /**
     * With an idle sign-out time set on the server, the main screen locks the app after that idle
     * time and opens the login screen; there, tapping the account asks for its password although
     * it was remembered, and nothing signs in before it is given: a cancelled prompt keeps the app
     * locked, and the password opens it.
     */
    @Test
    fun afterTheIdleLockTappingARememberedAccountAsksForItsPassword() {
        val app = RuntimeEnvironment.getApplication()
        val backend = Backend.start(0, File("stubs/backend/seed.json"))
        try {
            backend.seed["settings"].asJsonObject["defaults"].asJsonObject.addProperty("idle-sign-out-time", "5")
            StartDriver.announceNetwork(app)
            StartDriver.useServer(backend.url)
            val main = StartDriver.start(StartDriver.signIn(app, "er1"))
            val security = GlobalContext.get().get<AppSettings>().securitySettings
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { security.idleSignOutTime == 5000L }
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            val loginIntent = StartDriver.nextActivity(main, StartDriver.BUSY_DEADLINE_MS)!!
            assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)
            val userManager = GlobalContext.get().get<UserManager>()
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { !userManager.isLoginAllowed() }

            val login = StartDriver.start(loginIntent)
            val list = { login.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount > 0 } }
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { list() != null }
            list()!!.getChildAt(0).findViewById<View>(R.id.accountsCardViewPage1).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val ask = ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog
            assertEquals("Enter Password", ask?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString())
            assertNull(StartDriver.nextActivity(login, 3000))

            // Cancelling the prompt leaves the app locked; the account's own password unlocks it.
            ask!!.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
            assertTrue(GlobalContext.get().get<AppSettings>().appLocked)
            list()!!.getChildAt(0).findViewById<View>(R.id.accountsCardViewPage1).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            StartDriver.answerPassword("er1-pass")
            assertNotNull(StartDriver.nextActivity(login, StartDriver.BUSY_DEADLINE_MS))
            assertTrue(!GlobalContext.get().get<AppSettings>().appLocked)
        } finally {
            backend.stop()
        }
    }

    /**
     * The first start after an update to a version with the display-name migration (its done-mark
     * not yet set) keeps the saved accounts: the login screen still lists the account.
     */
    @Test
    fun theDisplayNameMigrationAtStartKeepsTheSavedAccounts() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val backend = Backend.start(0, File("stubs/backend/seed.json"))
        try {
            StartDriver.announceNetwork(app)
            StartDriver.useServer(backend.url)
            StartDriver.signIn(app, "er1")
            val saved = runBlocking(Dispatchers.IO) { GlobalContext.get().get<UserManager>().findUserByUsername("er1") }!!
            app.appSettings.apply { decryptDisplayNameUserTable = false; save() }
            // The step of the program's start (MainApplication.onCreate) that runs the migration.
            AppStatus.setupModelClasses(app)

            val login = StartDriver.start(Intent(app, LoginActivity::class.java))
            val list = { login.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount > 0 } }
            StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { list() != null }
            assertNotNull("The login screen lists no saved account", list())
            assertEquals(saved.displayName, list()!!.getChildAt(0).findViewById<TextView>(R.id.txtViewFirstLine).text.toString())
        } finally {
            backend.stop()
        }
    }
}
