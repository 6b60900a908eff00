/*
 * Drives the settings menu and its screens, the call log and the interpreter page on a
 * MainActivity under Robolectric, against a Backend started for each test. signedInMainScreen
 * signs in through the Koin LoginFragmentViewModel and waits for both the job and a
 * StartMainActivity status before building a fresh MainActivity. openSettings reaches
 * SettingsFragment through the drawer, and top reads the fragment holder. Most screens open only
 * after StartDriver.answerPassword is given the admin password from AppSettings; work saved in the
 * background is awaited with idleUntil before asserting. stop settles work, stops the back end,
 * relocks admin through MainApplication.adminUnlocked and stops Koin, in that order.
 */
package com.gd.ebridge.features.settings

import android.content.DialogInterface
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.view.WindowManager
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gd.ebridge.features.calls.AdapterCallLogs
import com.gd.ebridge.features.calls.CallLogDeleteItemListener
import com.gd.ebridge.features.calls.CallLogsFragment
import com.gd.ebridge.features.settings.accounts.AccountDetailsFragment
import com.gd.ebridge.features.settings.accounts.AccountsSettingsFragment
import com.gd.ebridge.features.settings.connectiontest.ConnectionTestFragment
import com.gd.ebridge.features.settings.messageLog.MessageLogSettingsFragment
import com.gd.ebridge.features.settings.messengerSecurity.MessengerSecuritySettingsFragment
import com.gd.ebridge.features.settings.videoConfigurationSettings.VideoConfigurationSettingsFragment
import com.gd.ebridge.fragments.messageHome.MessageHomeFragment
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.local.Database
import com.gd.model.ebridge.callHistory.CallEventTypes
import com.gd.model.ebridge.callHistory.CallTypes
import com.gd.model.entity.callhistory.CallLog
import com.gd.remote.decrypt
import kotlinx.coroutines.Job
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import com.gd.utils.sharedpreferences.SecuritySettings
import org.robolectric.fakes.RoboMenuItem
import app.settings.defaults.MessageDefaultsUpdateFunction
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.StartDriver
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.messenger.login.LoginFragmentViewModel
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsFragment
import com.gd.ebridge.features.settings.messageDefaults.MessageDefaultSettingsViewModel
import com.gd.ebridge.features.settings.settingsMenu.SettingsFragment
import com.gd.ebridge.features.messenger.settingslifenet.LifenetSettingsFragment
import com.gd.ebridge.features.messenger.settingslifenet.LifenetSettingsViewModel
import com.gd.ebridge.features.webview.InterpreterFragment
import com.gd.utils.InternetConnectivity
import com.gd.utils.scope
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
    /**
     * Reassigned in start before every test, so nothing a test records on the back end carries
     * into the next.
     */
    private lateinit var backend: Backend

    @Before
    fun start() {
        // All tests start from the same seed file, which supplies the accounts they sign in with.
        backend = Backend.start(0, File("stubs/backend/seed.json"))
    }

    @After
    fun stop() {
        // Settles pending work while the back end and Koin still exist, before either is stopped.
        StartDriver.settle()
        backend.stop()
        // The flag is set on the MainApplication class, not on the test's application instance, so
        // it is cleared here before the next test.
        MainApplication.adminUnlocked = false
        stopKoin()
    }

    /**
     * idleUntil with the shared BUSY_DEADLINE_MS, so no caller passes its own deadline.
     */
    private fun idleUntil(done: () -> Boolean) = StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS, done)

    private fun signedInMainScreen(username: String): MainActivity {
        // The network is announced and the server address set before authenticate runs.
        StartDriver.announceNetwork(RuntimeEnvironment.getApplication())
        StartDriver.useServer(backend.url)
        val login = GlobalContext.get().get<LoginFragmentViewModel>()
        val started = mutableListOf<ViewStatus>()
        // observeForever has no lifecycle owner, so every status is recorded, whatever the screen
        // state; null events are skipped.
        login.statusEvent.observeForever { it?.let { s -> started.add(s.viewStatus) } }
        // Passes username plus "-pass" as the password for every account signed in this way; the
        // null third argument is passed as given.
        val job = login.authenticate(username, "$username-pass", null)
        // Waits for both the finished job and a StartMainActivity status among those recorded.
        idleUntil { job.isCompleted && ViewStatus.StartMainActivity in started }
        // Idling after setup lets the main screen's first fragments attach before the caller looks
        // them up.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Returns null when the holder is empty; callers cast the result, so a wrong or missing screen
     * fails the test there.
     */
    private fun top(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_holder)

    /**
     * The settings menu opens the message defaults behind the admin password (a wrong one is
     * refused); the defaults chosen there are stored where a new message reads them.
     */
    @Test
    fun messageDefaultsBehindTheAdminPasswordAreStoredForNewMessages() {
        val main = signedInMainScreen("er1")
        val settings = openSettings(main)
        // The label6 row opens the message defaults, asking for the admin password first.
        settings.binding.label6.performClick()
        StartDriver.answerPassword("not-the-password")
        // After the wrong password, the settings menu is still on top.
        assertTrue(top(main) is SettingsFragment)
        settings.binding.label6.performClick()
        StartDriver.answerPassword(GlobalContext.get().get<AppSettings>().securitySettings.adminPassword)
        val defaults = top(main) as MessageDefaultSettingsFragment

        // The acknowledge switch, then "High" from the priority list: stored where a new message
        // reads its defaults
        // The defaults are saved on a worker thread: each choice lands before the next, at a person's pace
        val preferences = GlobalContext.get().get<SharedPreferences>()
        // The acknowledge switch. Each wait lets that choice land in storage before the next is
        // made.
        defaults.binding.secondSwitch.performClick()
        idleUntil { CreateMessageDefaultSettings(preferences).acknowledgeByDefault }
        // Chooses item 2 from the priority list; the next two checks trace it as "High" in the
        // view model and 2 in storage.
        MessageDefaultsUpdateFunction(defaults, 1).invoke(2)
        assertEquals("High", defaults.getViewModel<MessageDefaultSettingsViewModel>().priorityFlow.value)
        idleUntil { CreateMessageDefaultSettings(preferences).defaultPriority == 2 }
        // A new CreateMessageDefaultSettings over the same preferences reads the stored values,
        // not a cached object.
        val stored = CreateMessageDefaultSettings(preferences)
        assertEquals(2, stored.defaultPriority)
        assertTrue(stored.acknowledgeByDefault)
    }

    private fun openSettings(main: MainActivity): SettingsFragment {
        // Opens settings through the drawer menu; the idle runs its transaction and the cast fails
        // if another screen is on top.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.navigation_settings, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return top(main) as SettingsFragment
    }

    /** Screen security turned off on its screen leaves this and the next main screen unsecured. */
    @Test
    fun messengerSecurityTurnsScreenSecurityOff() {
        val main = signedInMainScreen("er1")
        // A signed-in main screen starts with FLAG_SECURE set on its window.
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        openSettings(main).binding.label8.performClick()
        StartDriver.answerPassword(GlobalContext.get().get<AppSettings>().securitySettings.adminPassword)
        val security = top(main) as MessengerSecuritySettingsFragment
        // The switch starts on; one click turns it off and clears the flag on the running window
        // straight away.
        assertTrue(security.binding.signOutSwitch.isChecked)
        security.binding.signOutSwitch.performClick()
        assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
        // A newly built main screen also comes up without the flag, so the change is kept, not
        // just applied to the open window.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(0, next.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }

    /** An admin password typed on the security screen is stored encrypted and is read back as typed. */
    @Test
    fun adminPasswordTypedOnTheSecurityScreenIsStoredEncrypted() {
        val main = signedInMainScreen("er1")
        openSettings(main).binding.label8.performClick()
        StartDriver.answerPassword(GlobalContext.get().get<AppSettings>().securitySettings.adminPassword)
        val field = (top(main) as MessengerSecuritySettingsFragment).binding.lseditAdminPassword
        field.requestFocus()
        field.setText("Bravo 42")
        // The preferences behind the app's security settings; a new SecuritySettings over them
        // reads what is stored.
        val preferences = GlobalContext.get().get<AppSettings>().securitySettings.preferences
        // The typed password is written in the background, so the wait polls what a fresh
        // SecuritySettings reads back.
        idleUntil { SecuritySettings(preferences).adminPassword == "Bravo 42" }
        assertEquals("Bravo 42", SecuritySettings(preferences).adminPassword)
        // The raw value stored under "adminpassword" is not the typed text.
        assertNotEquals("Bravo 42", preferences.getString("adminpassword", null))
    }

    /** The online-status switch reaches the case service; the settings menu shows it when opened again. */
    @Test
    fun onlineStatusSwitchReachesTheCaseService() {
        val main = signedInMainScreen("er1")
        // The device id keys the back end's onCall record for this signed-in user.
        val deviceId = GlobalContext.get().get<UserManager>().parentUser.deviceId
        val settings = openSettings(main)
        // The switch starts off for er1; one click should send on-call true for this device.
        assertFalse(settings.binding.soundSwitch.isChecked)
        settings.binding.soundSwitch.performClick()
        idleUntil { backend.cases.onCall[deviceId] == true }
        assertEquals(true, backend.cases.onCall[deviceId])
        val reopened = openSettings(main)
        // A reopened menu sets the switch from the service in the background, hence the wait.
        idleUntil { reopened.binding.soundSwitch.isChecked }
        assertTrue(reopened.binding.soundSwitch.isChecked)
    }

    /**
     * compoundDrawables is ordered left, top, right, bottom, so index 1 is the top drawable; null
     * until one is set, else the resource it was made from.
     */
    private fun shownResource(view: TextView) = view.compoundDrawables[1]?.let { shadowOf(it).createdFromResId }

    /**
     * The connection test passes the e-Bridge address of the settings (the stand-in) and fails an
     * outside address (tests send outside addresses to a closed proxy port: README).
     */
    @Test
    fun connectionTestPassesTheEbridgeAddressAndFailsAnOutsideOne() {
        val main = signedInMainScreen("er1")
        openSettings(main).binding.label4.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = (top(main) as ConnectionTestFragment).requireView()
        // The test button starts both checks, which report through the top drawable of each result
        // line.
        page.findViewById<Button>(R.id.testButton).performClick()
        val ebridge = page.findViewById<TextView>(R.id.textEbridgeService)
        val internet = page.findViewById<TextView>(R.id.textInternet)
        // Waits until both lines show an icon, whichever it is.
        idleUntil { shownResource(ebridge) != null && shownResource(internet) != null }
        // The e-Bridge check passes and the outside internet check fails.
        assertEquals(R.drawable.vector_ic_pass, shownResource(ebridge))
        assertEquals(R.drawable.vector_ic_fail, shownResource(internet))
    }

    /** Send logs asks first; yes uploads the logs through the program's upload call to the stand-in. */
    @Test
    fun sendLogsUploadsTheLogs() {
        val main = signedInMainScreen("er1")
        // The log upload address, a factory setting, points at the stand-in
        GlobalContext.get().get<AppSettings>().factorySettings.logUploadAddress = backend.url.toHttpUrl().resolve("logs/upload_android.php").toString()
        openSettings(main).binding.label9.performClick()
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The Job of the shared scope; its current children are noted before Yes so the later wait
        // covers only jobs the upload starts.
        val work = scope.coroutineContext[Job]!!
        val running = work.children.toSet()
        // Yes on the confirmation dialog starts the upload.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The back end records each log upload it receives.
        idleUntil { backend.meetings.logUploads.isNotEmpty() }
        // The upload's clean-up goes on in the background; it ends before Koin stops
        idleUntil { work.children.none { it !in running } }
        // Exactly one upload, with the file name logs.zip, from er1.
        val upload = backend.meetings.logUploads.single()
        assertEquals("logs.zip", upload.fileName)
        assertEquals("er1", upload.username)
    }

    /**
     * Every row of the settings menu shows the word of the screen it opens; the message log row,
     * behind the admin password, opens the message log settings.
     */
    @Test
    fun settingsRowsShowTheirWordsAndTheMessageLogRowOpensItsScreen() {
        val main = signedInMainScreen("er1")
        val settings = openSettings(main)
        // The four section titles are found by id; the other rows come from the binding.
        val titles = listOf(R.id.messengerSectionTitle, R.id.telemetrySectionTitle, R.id.liveStreamingSectionTitle, R.id.generalSection).map { settings.requireView().findViewById<TextView>(it) }
        val rows = titles + settings.binding.run { listOf(notificationSwitch, soundSwitch, label1, label2, label3, label4, label5, label6, label7, label8, label9, headerText, subtitleText, summaryText, valueText) }
        // On Robolectric's small screen (320x470) the rows scroll, so each has its height
        assertTrue(rows.none { it.text.isBlank() || it.height == 0 })
        // label3 shows the message log settings title and opens that screen.
        assertEquals(main.getString(R.string.msg_log_settings_screen), settings.binding.label3.text.toString())
        settings.binding.label3.performClick()
        StartDriver.answerPassword(GlobalContext.get().get<AppSettings>().securitySettings.adminPassword)
        assertTrue(top(main) is MessageLogSettingsFragment)
    }

    /** On the LIFENET settings, the polling interval's row opens the interval's dialog, and the interval set shows in that row. */
    @Test
    fun lifenetPollingIntervalRowOpensItsDialogAndShowsTheSetInterval() {
        val main = signedInMainScreen("er1")
        openSettings(main).binding.label1.performClick()
        StartDriver.answerPassword(GlobalContext.get().get<AppSettings>().securitySettings.adminPassword)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = (top(main) as LifenetSettingsFragment).requireView()
        // The row is the title's parent; clicking it opens the polling interval's dialog.
        val row = screen.findViewById<View>(R.id.recordPollingIntervalTitle).parent as ViewGroup
        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Polling interval (seconds)", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // Walks the dialog's view tree recursively and collects every NumberPicker; the dialog
        // must hold exactly one.
        fun pickers(view: View): List<NumberPicker> = if (view is NumberPicker) listOf(view)
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { pickers(group.getChildAt(it)) } }.orEmpty()
        // 30 set on the picker is stored as 30_000 in recordPollingInterval, a factor of 1000.
        pickers(dialog.window!!.decorView).single().value = 30
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(30_000L, GlobalContext.get().get<AppSettings>().lifenetSettings.recordPollingInterval)
        // The row's one text view other than the title shows the set interval; single fails if
        // there is more than one.
        val shown = (0 until row.childCount).map { row.getChildAt(it) as TextView }.single { it.id != R.id.recordPollingIntervalTitle }
        // The shown text must equal the label the settings view model exposes.
        assertEquals((top(main) as LifenetSettingsFragment).getViewModel<LifenetSettingsViewModel>().pollIntervalLabel.value, shown.text.toString())
    }

    /** The video configuration's video and microphone switches, turned on, read back on when the screen is opened again. */
    @Test
    fun videoConfigurationSwitchesAreStored() {
        val main = signedInMainScreen("er1")
        openSettings(main).binding.label2.performClick()
        StartDriver.answerPassword(GlobalContext.get().get<AppSettings>().securitySettings.adminPassword)
        // A lambda, so each call looks up the switches on whatever screen is on top, including the
        // reopened one.
        val switches = { listOf(R.id.audioSwitch, R.id.enableSwitch).map { (top(main) as VideoConfigurationSettingsFragment).requireView().findViewById<androidx.appcompat.widget.SwitchCompat>(it) } }
        // Both switches start off and both have text.
        assertTrue(switches().none { it.isChecked || it.text.isBlank() })
        switches().forEach { it.performClick() }
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // This second opening has no answerPassword call; the screen is expected to open without
        // one.
        openSettings(main).binding.label2.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Both switches read back as on on the reopened screen.
        assertTrue(switches().all { it.isChecked })
    }

    /** The Calls tab lists the calls stored in the database; one is deleted behind the admin password. */
    @Test
    fun callHistoryListsStoredCallsAndDeletesOne() {
        val main = signedInMainScreen("er1")
        val database = GlobalContext.get().get<Database>()
        val user = GlobalContext.get().get<UserManager>().parentUser
        // Two incoming calls from medic1 (device 101), as a call stores them: ringing, then joined
        listOf(9001L, 9002L).forEachIndexed { i, meeting ->
            listOf(CallEventTypes.Ringing, CallEventTypes.Join).forEach { event ->
                database.getCallLogDao().insert(CallLog().apply {
                    // Two events per meeting, yet the list is expected to show two rows, one for
                    // each meeting.
                    meetingId = meeting; userId = user.userId; deviceId = 101; callEventType = event.mask
                    // For i 0 the time is 2 minutes ago, for i 1 it is 1 minute ago, so 9002 is
                    // newer and is expected first.
                    callType = CallTypes.Incoming.mask; viewed = 1; createdTime = System.currentTimeMillis() - 60_000L * (2 - i)
                })
            }
        }
        main.selectBottomNavItem(R.id.menu_message)
        shadowOf(Looper.getMainLooper()).idle()
        val home = top(main) as MessageHomeFragment
        // Tab 1 of the message home shows the call log.
        home.binding.messageTabLayout.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val calls = home.childFragmentManager.findFragmentById(R.id.message_home_fragment_holder) as CallLogsFragment
        // The adapter loads its rows asynchronously, hence the wait for both items.
        idleUntil { calls.adapterCallLogs.itemCount == 2 }
        assertEquals(listOf(9002L, 9001L), calls.adapterCallLogs.snapshot().items.map { it.meetingId })

        val list = calls.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Measures and lays the list out at a fixed size, since a RecyclerView that has not been
        // laid out has no view holders to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0) as AdapterCallLogs.ViewHolder
        // Calls the delete listener for the first row directly with a RoboMenuItem, without
        // opening its popup menu.
        CallLogDeleteItemListener(first, calls.adapterCallLogs).onMenuItemClick(RoboMenuItem())
        // The password comes first, then the delete confirmation.
        StartDriver.answerPassword(GlobalContext.get().get<AppSettings>().securitySettings.adminPassword)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits for both the database row and the adapter's row for 9002 to be gone.
        idleUntil { database.getCallLogDao().getHistoryByMeetingId(9002L).isEmpty() && calls.adapterCallLogs.itemCount == 1 }
        assertTrue(database.getCallLogDao().getHistoryByMeetingId(9002L).isEmpty())
        assertEquals(listOf(9001L), calls.adapterCallLogs.snapshot().items.map { it.meetingId })
    }

    /**
     * Signed in as medic1 (crew1a on the child sign-in), the accounts screen adds er1, whose sign-on
     * passes, and deletes it, an account that is not signed in, once Yes is chosen.
     */
    @Test
    fun accountsScreenAddsAnotherAccountAndDeletesIt() {
        val app = RuntimeEnvironment.getApplication()
        StartDriver.announceNetwork(app)
        StartDriver.useServer(backend.url)
        // The medic1 sign-in leads to the child sign-in screen, where the crew1a credentials are
        // entered.
        val child = StartDriver.start(StartDriver.signIn(app, "medic1"))
        child.findViewById<EditText>(R.id.usernameInput).setText("crew1a")
        child.findViewById<EditText>(R.id.passwordInput).setText("crew1a-pass")
        child.findViewById<View>(R.id.loginButton).performClick()
        // nextActivity waits up to BUSY_DEADLINE_MS for the main screen the child sign-in starts;
        // the double bang fails the test if none started.
        val main = StartDriver.start(StartDriver.nextActivity(child, StartDriver.BUSY_DEADLINE_MS)!!) as MainActivity
        val users = GlobalContext.get().get<Database>().getUserDao()
        // Each call reopens settings, answers the password and returns the accounts screen.
        val accounts = {
            openSettings(main).binding.label5.performClick()
            StartDriver.answerPassword(GlobalContext.get().get<AppSettings>().securitySettings.adminPassword)
            top(main) as AccountsSettingsFragment
        }
        accounts()
        // performIdentifierAction returns true only if the add item was found and handled.
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.add_button, 0))
        shadowOf(Looper.getMainLooper()).idle()
        (top(main) as AccountDetailsFragment).binding.apply { usernameInput.setText("er1"); passwordInput.setText("er1-pass") }
        // Back leaves the account form; the wait then expects the settings menu on top.
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { top(main) is SettingsFragment }
        // decrypt is applied to each stored user before matching on the username; single expects
        // exactly one er1 row.
        val other = users.getAll().onEach { it.decrypt() }.single { it.username == "er1" }
        // Deletes through the reopened accounts screen's handler, called directly; the dialog's
        // Yes confirms it.
        accounts().onAccountDelete(other)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The er1 row is gone, and the signed-in parent user's row is still there.
        assertTrue(users.getAll().none { it.id == other.id })
        assertTrue(users.getAll().any { it.id == GlobalContext.get().get<UserManager>().parentUser.userId })
    }

    /** The interpreter page opens the address it is given in its web view, with its script interface. */
    @Test
    fun interpreterPageOpensItsAddress() {
        val main = signedInMainScreen("er1")
        // The address is the back end's URL with the path appended as is.
        val address = backend.url + "interpreter/session"
        // Passes the address under INTERPRETER_URL in the arguments.
        main.commitFragment(InterpreterFragment().apply {
            arguments = Bundle().apply { putString("INTERPRETER_URL", address) }
        }, true)
        shadowOf(Looper.getMainLooper()).idle()
        val page = top(main) as InterpreterFragment
        // With an address given, the web view shows and the join-session view is gone.
        assertEquals(View.VISIBLE, page.binding.webView.visibility)
        assertEquals(View.GONE, page.binding.joinInterpreterSession.visibility)
        // The web view loaded exactly the given address and has an "interpreter_object" script
        // interface.
        assertEquals(address, shadowOf(page.binding.webView).lastLoadedUrl)
        assertTrue(shadowOf(page.binding.webView).getJavascriptInterface("interpreter_object") != null)
    }
}
