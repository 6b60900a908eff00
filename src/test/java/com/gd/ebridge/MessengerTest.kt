package com.gd.ebridge

import com.gd.ebridge.activities.StartDriver
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.Manifest
import android.content.DialogInterface
import android.location.LocationManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkManager
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.workmanagers.CacheUploadWorkManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.StoredAttachment
import backend.StoredMessage
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.data.MyDatabase
import com.gd.ebridge.features.messenger.childlogin.ChildLoginViewModel
import com.gd.ebridge.features.messenger.childlogin.ChildLoginViewStatus
import com.gd.ebridge.features.form.fragment.FormViewerFragment
import com.gd.ebridge.features.form.view.EditText as FormEditText
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.features.messenger.login.LoginFragmentViewModel
import com.gd.ebridge.features.messenger.newaccount.NewAccountViewModel
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel
import com.gd.ebridge.fragments.about.AboutFragment
import com.gd.ebridge.features.settings.accounts.AccountDetailsFragment
import com.gd.ebridge.features.settings.quickTestSettings.QuickTextSettingsFragment
import com.gd.ebridge.features.settings.settingsMenu.SettingsFragment
import com.gd.ebridge.features.webview.InterpreterFragment
import com.gd.ebridge.fragments.createMessage.CreateMessageFragment
import com.gd.ebridge.fragments.createquicktext.CreateQuickTextFragment
import com.gd.ebridge.fragments.home.HomeFragment
import com.gd.ebridge.fragments.messageHome.MessageHomeFragment
import com.gd.ebridge.fragments.messageLog.MessageLogFragment
import com.gd.ebridge.fragments.readMessage.ReadMessageFragment
import com.gd.ebridge.fragments.swipeReadMessage.SwipeReadMessageFragment
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.ebridge.retrofitapi.ebridge.EbridgeMessageDownloadHelper
import com.gd.local.Database
import com.gd.model.ebridge.request.RecipientDeviceId
import com.gd.model.ebridge.request.SendMessageRequest
import com.gd.model.entity.QuickText
import com.gd.remote.decrypt
import com.gd.utils.InternetConnectivity
import com.gd.utils.sharedpreferences.AppSettings
import com.gd.utils.sharedpreferences.FactorySettings
import com.gd.zoom.customui.CustomMeetingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import us.zoom.sdk.ZoomSDK

/** The messenger's jobs through the program's own view models, with the back-end stand-in as the server. */
@RunWith(RobolectricTestRunner::class)
class MessengerTest {
    private lateinit var backend: Backend
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun start() {
        backend = Backend.start(0, File("stubs/backend/seed.json"))
    }

    @After
    fun stop() {
        try {
            ZoomSDK.getInstance().meetingService?.leaveCurrentMeeting(true)
            StartDriver.settle()
            main?.pause()?.stop()?.destroy()
        } finally {
            backend.stop()
            // The admin password, once entered, is not asked again for five minutes of the process.
            MainApplication.adminUnlocked = false
            stopKoin()
            // The meeting SDK and the quick-text query's database are one per process; each test starts as a new process would.
            ZoomSDK::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            MyDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun idleUntil(done: () -> Boolean) = StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS, done)

    /** Reports a network with internet to the program's connectivity callback, as the system does. */
    private fun networkUp() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        GlobalContext.get().get<InternetConnectivity>().onAvailable(network)
    }

    /** Points the program at the stand-in through the factory settings, then signs [username] in. */
    private fun signIn(username: String, leadsTo: ViewStatus = ViewStatus.StartMainActivity) {
        networkUp()
        GlobalContext.get().get<FactorySettingsViewModel>().apply {
            refreshLiveData()
            ebridgeUrlLiveData.value = backend.url
            applyEbridgeUrl()
            workflowUrlLiveData.value = backend.url
            applyWorkflowUrl()
            saveSettings(false)
        }
        StartDriver.awaitOwnSignOns()
        val login = GlobalContext.get().get<LoginFragmentViewModel>()
        val started = mutableListOf<ViewStatus>()
        login.statusEvent.observeForever { it?.let { s -> started.add(s.viewStatus) } }
        val job = login.authenticate(username, "$username-pass", null)
        idleUntil { job.isCompleted && leadsTo in started }
        assertEquals(leadsTo, started.last())
    }

    /** Signs medic1's child crew1a in on the child sign-in screen's view model; returns the screen's statuses. */
    private fun childSignIn(): List<ChildLoginViewStatus> {
        val child = GlobalContext.get().get<ChildLoginViewModel>()
        val childStatus = mutableListOf<ChildLoginViewStatus>()
        child.statusEvent.observeForever { it?.let { s -> childStatus.add(s.viewStatus) } }
        child.username.value = "crew1a"
        child.password.value = "crew1a-pass"
        child.login()
        idleUntil { ChildLoginViewStatus.StartMainActivity in childStatus }
        return childStatus
    }

    /** The main screen the sign-in opens. */
    private fun mainScreen(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get().also { idleUntil { true } }

    /** Picks an entry of the side drawer, as a tap on it does. */
    private fun drawer(activity: MainActivity, item: Int) {
        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun shown(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_holder)

    /** The first view under [root] that shows [text] (a row of a list or grid). */
    private fun withText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { withText(root.getChildAt(it), text) }
        else -> null
    }

    /** The row of [list] whose text shows [text]. */
    private fun rowOf(list: ViewGroup, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { withText(it, text) != null }

    /** Pulls [layout] down: its listener runs. */
    private fun pull(layout: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Pulls [log] down until [done]; pulled again whenever the last pull is over, as a timed poll in flight drops a pull. */
    private fun pullUntil(log: MessageLogFragment, done: () -> Boolean) {
        val refresh = log.swipeToRefreshMessageLogLayout
        idleUntil {
            if (!refresh.isRefreshing) { refresh.isRefreshing = true; pull(refresh) }
            done()
        }
    }

    /** Opens compose from the messages tab's new-message button. */
    private fun compose(main: MainActivity): CreateMessageFragment {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_message
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shown(main) as CreateMessageFragment
    }

    /** From compose, picks Medic 1 (or [name]) on the destinations screen and comes back. */
    private fun pickMedic1(main: MainActivity, compose: CreateMessageFragment, name: String = "Medic 1") {
        compose.binding.editTo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val destinations = shown(main) as DestinationFragment
        val list = destinations.binding.expandableListView
        idleUntil { withText(list, name) != null }
        rowOf(list, name).findViewById<CheckBox>(us.zoom.videomeetings.R.id.checkbox).performClick()
        destinations.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps row [index] of [dialog]'s list. */
    private fun pick(dialog: AlertDialog, index: Int) =
        dialog.listView.performItemClick(dialog.listView.adapter.getView(index, null, dialog.listView), index, 0)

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
        StartDriver.awaitOwnSignOns()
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
        assertEquals(listOf(ViewStatus.HideKeyboard, ViewStatus.SnackBarMessage, ViewStatus.HideKeyboard, ViewStatus.StartChildLoginActivity), statuses)
    }

    /** The messages tab keeps the tab bar and the drawer button; the title follows the tab shown, drawn with its width. */
    @Test
    fun messagesTabKeepsTheTabBarAndTheDrawerButton() {
        signIn("er1")
        val main = mainScreen()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        tabs.selectedItemId = R.id.menu_message
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(main) is MessageHomeFragment)
        assertEquals(View.VISIBLE, tabs.visibility)
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        assertTrue(toolbar.navigationIcon is DrawerArrowDrawable)
        assertEquals(main.getString(R.string.msg_log_screen), main.title.toString())
        assertTrue((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.any { it is TextView && it.text == main.title && it.width > 0 })
        tabs.selectedItemId = R.id.menu_home
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(main) is HomeFragment)
        assertEquals(main.getString(R.string.app_name), main.title.toString())
    }

    /** About, from the drawer: the version, the signed-in account and the server it uses. */
    @Test
    fun aboutShowsTheAccountAndServer() {
        signIn("er1")
        val main = mainScreen()
        drawer(main, R.id.navigation_about)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is AboutFragment)
        assertEquals("Version 11.18.0.6 (1133)", text(main, R.id.txtViewVersion))
        assertEquals("er1", text(main, R.id.txtViewUsername))
        assertEquals(backend.url, text(main, R.id.txtViewServer))
    }

    /**
     * medic1 shares its device with medic2 (the accounts key): its sign-in saves both accounts and
     * leads to the child sign-in, where crew1a signs in; er1 is then added as another account.
     */
    @Test
    fun savedAccountsChildSignInAndAddedAccount() {
        signIn("medic1", ViewStatus.StartChildLoginActivity)
        val koin = GlobalContext.get()
        val users = { koin.get<Database>().getUserDao().getAllActive().onEach { it.decrypt() }.map { it.username } }
        idleUntil { "medic2" in users() }
        assertEquals(setOf("medic1", "medic2"), users().toSet())

        assertEquals(listOf(ChildLoginViewStatus.StartMainActivity), childSignIn())

        val newAccount = koin.get<NewAccountViewModel>().apply {
            displayName.value = "ER Physician"
            username.value = "er1"
            password.value = "er1-pass"
        }
        val login = koin.get<LoginFragmentViewModel>()
        val added = mutableListOf<ViewStatus>()
        login.statusEvent.observeForever { it?.let { s -> added.add(s.viewStatus) } }
        login.authenticateAccount(newAccount.createUser())
        idleUntil { ViewStatus.Authenticated in added }
        assertTrue("er1" in users())
    }

    /** medic2 adds er1 under Settings → Accounts (its sign-on passes); a message medic2 then sends still goes out from medic2. */
    @Test
    fun messageSentAfterAnAccountWasAddedGoesOutFromTheSignedInAccount() {
        signIn("medic2")
        val main = mainScreen()
        drawer(main, R.id.navigation_settings)
        (shown(main) as SettingsFragment).binding.label5.performClick()
        StartDriver.answerPassword(GlobalContext.get().get<AppSettings>().securitySettings.adminPassword)
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.add_button, 0))
        shadowOf(Looper.getMainLooper()).idle()
        (shown(main) as AccountDetailsFragment).binding.apply { usernameInput.setText("er1"); passwordInput.setText("er1-pass") }
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { shown(main) is SettingsFragment }
        assertTrue(shown(main) is SettingsFragment)
        main.onBackPressedDispatcher.onBackPressed()
        val compose = compose(main)
        pickMedic1(main, compose)
        compose.binding.editSubject.setText("Bed 6")
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
        idleUntil { backend.messages.messages.isNotEmpty() }
        assertEquals(listOf("medic2", "medic1", "Bed 6"), backend.messages.messages.single().let { listOf(it.from.username, it.to.username, it.request.subject) })
    }

    /** crew1a, signed in under medic1 on the child screen, sends as itself, and its Messages tab lists what it sent. */
    @Test
    fun messageAChildSendsGoesOutFromTheChild() {
        signIn("medic1", ViewStatus.StartChildLoginActivity)
        childSignIn()
        val main = mainScreen()
        StartDriver.awaitOwnSignOns()
        val compose = compose(main)
        pickMedic1(main, compose, "ER Physician")
        compose.binding.editSubject.setText("Crew A on scene")
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
        idleUntil { backend.messages.messages.isNotEmpty() }
        assertEquals(listOf("crew1a", "er1"), backend.messages.messages.single().let { listOf(it.from.username, it.to.username) })
        val log = shown(main)!!.childFragmentManager.findFragmentById(R.id.message_home_fragment_holder) as MessageLogFragment
        val listed = { withText(log.messageLogRecyclerListView, "Crew A on scene") != null }
        pullUntil(log, listed)
        assertTrue(listed())
    }

    /**
     * Home shows the server's action buttons: the quick message goes to its recipients at once, the
     * interpreter button offers the languages; pulling the grid down reloads the config.
     */
    @Test
    fun homeButtonsDoWhatTheirTypeSays() {
        signIn("er1")
        val main = mainScreen()
        val home = shown(main) as HomeFragment
        val grid = home.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { grid.childCount == 2 }
        rowOf(grid, "Ready for patient").performClick()
        idleUntil { backend.messages.messages.isNotEmpty() }
        val sent = backend.messages.messages.single()
        assertEquals(listOf("medic1", "Ready", "Team ready for the patient."), listOf(sent.to.username, sent.request.subject, sent.request.body))

        rowOf(grid, "Interpreter").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val languages = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(languages.isShowing && withText(languages.window!!.decorView, "Select language") != null)
        languages.dismiss()

        val refresh = home.requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        pull(refresh)
        assertTrue(refresh.isRefreshing)
        idleUntil { !refresh.isRefreshing }
        assertEquals("1", GlobalContext.get().get<UserManager>().config?.version)
        assertEquals(2, grid.adapter!!.itemCount)
    }

    /**
     * Sending with no recipient is refused with the code's message; a message composed on the compose
     * screen, to a recipient picked on the destinations screen, reaches the server.
     */
    @Test
    fun composedMessageReachesTheServer() {
        signIn("er1")
        val main = mainScreen()
        val compose = compose(main)
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
        assertEquals("No destination selected", ShadowToast.getTextOfLatestToast())
        // the priority chosen before the recipients are picked stays
        compose.binding.cmSpinnerPriority.setText("High")
        pickMedic1(main, compose)
        assertTrue(shown(main) is CreateMessageFragment)
        compose.binding.editSubject.setText("Bed 4")
        compose.binding.editBody.setText("Patient arrived.")
        // a document of the device, picked through the attachment panel's file entry
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_attach, 0))
        main.findViewById<View>(R.id.attachmentSelectFile).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Avitals.txt")
        val name = RoboCursor().apply { setColumnNames(listOf(OpenableColumns.DISPLAY_NAME)); setResults(arrayOf(arrayOf<Any>("vitals.txt"))) }
        shadowOf(main.contentResolver).setCursor(uri, name)
        shadowOf(main.contentResolver).registerInputStream(uri, "BP 120/80".byteInputStream())
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        idleUntil { compose.binding.attachmentsRecycler.adapter?.itemCount == 1 }
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
        idleUntil { backend.messages.messages.singleOrNull()?.attachments?.singleOrNull()?.bytes != null }
        val sent = backend.messages.messages.single()
        assertEquals(listOf("medic1", "Bed 4", "Patient arrived.\r\n\r\n<<See attached file(s)>>", 3),
            listOf(sent.to.username, sent.request.subject, sent.request.body, sent.request.priority))
        // the upload is the device's encrypted copy of the file
        val uploaded = File(main.cacheDir, "vitals.txt").apply { writeBytes(sent.attachments.single().bytes!!) }
        assertEquals("BP 120/80", File(GdUtils.decryptFile(uploaded.path)!!).readText())

        // once medic1 opens it, the sender's message log shows it opened after a pull to refresh
        sent.status.update(true, true, null)
        val log = shown(main)!!.childFragmentManager.findFragmentById(R.id.message_home_fragment_holder) as MessageLogFragment
        val rows = log.messageLogRecyclerListView
        val status = { withText(rows, "Bed 4")?.let { rowOf(rows, "Bed 4").findViewById<TextView>(R.id.txtViewThirdLine).text.toString() } }
        pullUntil(log) { status()?.startsWith("Opened ") == true }
        assertTrue(status()!!.startsWith("Opened "))
    }

    /** A send that failed (the send helper's status) offers the Send Error dialog with Retry. */
    @Test
    fun failedSendOffersRetry() {
        signIn("er1")
        val main = mainScreen()
        AppStatus.broadcastSignOn(LocalBroadcastManager.getInstance(main), "Failed to send message!")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
    }

    /** Losing the network queues the cached-items upload, which waits for a network to run. */
    @Test
    fun lostNetworkQueuesTheCachedUpload() {
        signIn("er1")
        val app = RuntimeEnvironment.getApplication()
        // On a device androidx.startup's provider initializes WorkManager; Robolectric runs no provider
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        GlobalContext.get().get<InternetConnectivity>().onLost(app.getSystemService(ConnectivityManager::class.java).activeNetwork!!)
        idleUntil { WorkManager.getInstance(app).getWorkInfosByTag(CacheUploadWorkManager::class.java.name).get().isNotEmpty() }
        val work = WorkManager.getInstance(app).getWorkInfosByTag(CacheUploadWorkManager::class.java.name).get().single()
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)
        WorkManager.getInstance(app).cancelAllWork().result.get()
    }

    /** A message sent while the network (and so the server) is gone is kept, and is sent when the network returns. */
    @Test
    fun messageComposedOfflineIsSentWhenTheNetworkReturns() {
        signIn("er1")
        val main = mainScreen()
        val compose = compose(main)
        pickMedic1(main, compose)
        compose.binding.editSubject.setText("Offline")
        compose.binding.editBody.setText("Written with no network.")
        val app = RuntimeEnvironment.getApplication()
        GlobalContext.get().get<InternetConnectivity>().onLost(app.getSystemService(ConnectivityManager::class.java).activeNetwork!!)
        val port = java.net.URI(backend.url).port
        backend.stop()
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
        val kept = { GlobalContext.get().get<Database>().getEbridgeMessageDao().getAllMessages().filter { it.status == "database" } }
        idleUntil { kept().isNotEmpty() }
        assertEquals(1, kept().size)

        backend = Backend.start(port, File("stubs/backend/seed.json"))
        networkUp()
        idleUntil { backend.messages.messages.isNotEmpty() }
        val sent = backend.messages.messages.single()
        assertEquals(listOf("medic1", "Offline", "Written with no network."), listOf(sent.to.username, sent.request.subject, sent.request.body))
    }

    /**
     * A message the server holds for er1 shows in the message log and opens with its attachment;
     * opening and acknowledging it goes back to the server, and so does a reply.
     */
    @Test
    fun receivedMessageIsReadAndAcknowledged() {
        val medic = backend.accounts.first { it.username == "medic1" }
        val er = backend.accounts.first { it.username == "er1" }
        val request = SendMessageRequest(2, "r1", true, listOf(RecipientDeviceId("201")), "Inbound", "ETA 5 minutes", emptyList())
        val note = StoredAttachment(5001, 2, "note.txt").apply { bytes = "BP 120/80".toByteArray() }
        val stored = StoredMessage("1000000001", "g1", medic, er, request, listOf(note))
        backend.messages.messages.add(stored)
        signIn("er1")
        val main = mainScreen()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_message
        shadowOf(Looper.getMainLooper()).idle()
        val log = shown(main)!!.childFragmentManager.findFragmentById(R.id.message_home_fragment_holder) as MessageLogFragment
        val rows = log.messageLogRecyclerListView
        idleUntil { withText(rows, "Inbound") != null }
        rowOf(rows, "Inbound").findViewById<View>(R.id.card_view).performClick()
        idleUntil { stored.status.opened != null }
        assertTrue(stored.status.opened != null && stored.status.reviewed == null)
        // Fetches of unopened messages (at sign-in, at the main screen's start, from the log) under way as it
        // opened store it anew, so the page it opened on may lack its attachment: once they are over (a fetch
        // runs only when none is under way), it opens again from the log, as stored after its opening.
        val fetches = GlobalContext.get().get<EbridgeMessageDownloadHelper>()
        idleUntil { runBlocking { fetches.checkForNewMessages() } }
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val again = (shown(main)!!.childFragmentManager.findFragmentById(R.id.message_home_fragment_holder) as MessageLogFragment).messageLogRecyclerListView
        idleUntil { withText(again, "Inbound") != null }
        rowOf(again, "Inbound").findViewById<View>(R.id.card_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val read = (shown(main) as SwipeReadMessageFragment).childFragmentManager.fragments.filterIsInstance<ReadMessageFragment>().single()
        // the message shows, then asks to be acknowledged (the switch takes taps once it does)
        idleUntil { read.binding.switchCompat.hasOnClickListeners() }
        assertEquals("ETA 5 minutes", read.binding.inputField1.text.toString())
        // each label stands beside its own value: the sender under "From:", the time under "Time Sent:"
        assertEquals(listOf("From:", "Medic 1", "Time Sent:"), listOf(read.binding.inputLayout1.hint, read.binding.inputLayout1.editText!!.text,
            read.binding.inputLayout2.hint).map { it.toString() })
        assertEquals(read.binding.inputField4, read.binding.inputLayout2.editText)
        idleUntil { read.attachmentsAdapter.attachments.isNotEmpty() }
        assertEquals("note.txt", File(read.attachmentsAdapter.attachments.single().path!!).name)
        // the note shows its type's icon, though the folders it is stored in have dots in their names
        idleUntil { read.binding.recyclerView.childCount > 0 }
        val icon = read.binding.recyclerView.getChildAt(0).findViewById<android.widget.ImageView>(R.id.img_thumbnail)
        assertEquals(R.drawable.vector_ic_txt, shadowOf(icon.drawable).createdFromResId)
        read.binding.switchCompat.performClick()
        idleUntil { stored.status.reviewed != null }
        assertTrue(stored.status.reviewed != null)

        // a reply goes back to the sender
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.reply_button, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
        idleUntil { backend.messages.messages.size == 2 }
        assertEquals(listOf("medic1", "RE: Inbound"), backend.messages.messages.last().let { listOf(it.to.username, it.request.subject) })
    }

    /** The home grid once home was left for the messages tab and opened again (it shows the config it stored). */
    private fun homeAgain(main: MainActivity): RecyclerView {
        idleUntil { withText(shown(main)!!.requireView(), "Call ED") != null }
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        tabs.selectedItemId = R.id.menu_message
        shadowOf(Looper.getMainLooper()).idle()
        tabs.selectedItemId = R.id.menu_home
        shadowOf(Looper.getMainLooper()).idle()
        return (shown(main) as HomeFragment).requireView().findViewById<RecyclerView>(R.id.recyclerView).also { grid ->
            idleUntil { withText(grid, "Call ED") != null }
        }
    }

    /** medic2, signed in on the login screen, taps "Call ED" on home: the meeting with its destination, er1, starts and its screen opens. */
    @Test
    fun callButtonStartsAMeetingWithItsDestination() {
        val app = RuntimeEnvironment.getApplication()
        StartDriver.announceNetwork(app)
        StartDriver.useServer(backend.url)
        val main = Robolectric.buildActivity(MainActivity::class.java, StartDriver.signIn(app, "medic2")).setup().also { main = it }.get()
        rowOf(homeAgain(main), "Call ED").performClick()
        idleUntil { ZoomSDK.getInstance().inMeetingService?.isMeetingConnected == true }
        val meeting = backend.meetings.meetings.single()
        assertEquals(listOf(103, listOf(201)), listOf(meeting.host.deviceId, meeting.invited.map { it.deviceId }))
        assertEquals(meeting.id, ZoomSDK.getInstance().inMeetingService.currentMeetingNumber)
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == CustomMeetingActivity::class.java.name })
    }

    /** medic2's group button lists its buttons by name; the quick message picked there goes to its recipient. */
    @Test
    fun groupButtonListsItsButtonsAndRunsThePickedOne() {
        signIn("medic2")
        val main = mainScreen()
        rowOf(homeAgain(main), "Contact ED").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val group = ShadowDialog.getLatestDialog() as AlertDialog
        val names = (0 until group.listView.adapter.count).map {
            group.listView.adapter.getView(it, null, group.listView).findViewById<TextView>(R.id.textView1).text.toString()
        }
        assertEquals(listOf("Notify ED", "Video ED"), names)
        pick(group, 0)
        idleUntil { backend.messages.messages.isNotEmpty() }
        assertEquals(listOf("er1", "Heads up"), backend.messages.messages.single().let { listOf(it.to.username, it.request.subject) })
    }

    /** medic2's "Inbound patient" goes out with its form each time, from home opened again (its grid read from the stored config). */
    @Test
    fun everyInboundPatientOfASessionGoesOut() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        signIn("medic2")
        val main = mainScreen()
        for (sent in 1..2) {
            rowOf(homeAgain(main), "Inbound patient").performClick()
            val form = { shown(main) as? FormViewerFragment }
            idleUntil { form()?.formViews?.any { it is FormEditText } == true }
            form()!!.formViews.filterIsInstance<FormEditText>().single { it.attributes.name == "chiefComplaint" }.setText("Chest pain")
            shadowOf(main).clickMenuItem(R.id.action_save)
            idleUntil { backend.messages.messages.size == sent && backend.messages.messages.last().attachments.singleOrNull()?.bytes != null }
            val last = backend.messages.messages.last()
            assertEquals(listOf(sent, "er1", "Inbound patient", true),
                listOf(backend.messages.messages.size, last.to.username, last.request.subject, last.attachments.singleOrNull()?.bytes != null))
        }
    }

    /** Text typed before the recipients are picked is what goes out, also after a dismissed save-draft question. */
    @Test
    fun composeKeepsTheTypedTextWhileRecipientsArePicked() {
        signIn("er1")
        val main = mainScreen()
        val compose = compose(main)
        compose.binding.editSubject.setText("Bed 7")
        compose.binding.editBody.setText("Stable, awaiting CT.")
        // A back press whose save-draft question is dismissed leaves the typed text to be kept too.
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        pickMedic1(main, compose)
        assertEquals("Stable, awaiting CT.", compose.binding.editBody.text.toString())
        assertEquals("Monitor data", main.findViewById<TextView>(R.id.attachmentLifenetMonitorData).text.toString())
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
        idleUntil { backend.messages.messages.isNotEmpty() }
        // with compose's default priority, Medium
        assertEquals(listOf("medic1", "Bed 7", "Stable, awaiting CT.", 2), backend.messages.messages.single().let { listOf(it.to.username, it.request.subject, it.request.body, it.request.priority) })
    }

    /** A forward of a Medium message changed to Low before its recipients are picked goes out Low. */
    @Test
    fun forwardChangedToLowGoesOutLow() {
        val medic = backend.accounts.first { it.username == "medic1" }
        val er = backend.accounts.first { it.username == "er1" }
        val request = SendMessageRequest(2, "r1", false, listOf(RecipientDeviceId("201")), "Inbound", "ETA 5 minutes", emptyList())
        backend.messages.messages.add(StoredMessage("1000000001", "g1", medic, er, request, emptyList()))
        signIn("er1")
        val main = mainScreen()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_message
        shadowOf(Looper.getMainLooper()).idle()
        val rows = (shown(main)!!.childFragmentManager.findFragmentById(R.id.message_home_fragment_holder) as MessageLogFragment).messageLogRecyclerListView
        idleUntil { withText(rows, "Inbound") != null }
        rowOf(rows, "Inbound").findViewById<View>(R.id.forwardButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val compose = shown(main) as CreateMessageFragment
        assertEquals("Medium", compose.binding.cmSpinnerPriority.text.toString())
        compose.binding.cmSpinnerPriority.setText("Low")
        pickMedic1(main, compose)
        assertEquals("Low", compose.binding.cmSpinnerPriority.text.toString())
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
        idleUntil { backend.messages.messages.size == 2 }
        assertEquals(listOf("medic1", "FW: Inbound", 1), backend.messages.messages.last().let { listOf(it.to.username, it.request.subject, it.request.priority) })
    }

    /**
     * The compose screen's tracking switch: the device's location goes out in the sent message's body, and the
     * moved device's in a later one. With location on, compose shows no location-settings dialog.
     */
    @Test
    fun trackingSwitchPutsTheLocationInTheSentMessage() {
        val app = RuntimeEnvironment.getApplication()
        val locations = StartDriver.locationOn(app)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        signIn("er1")
        val main = mainScreen()
        for ((at, sent) in listOf(38.5816 to 1, 38.6 to 2)) {
            val compose = compose(main)
            pickMedic1(main, compose)
            val gpsDialog = main.getString(R.string.location_tracking_is_disabled)
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && withText(it.window!!.decorView, gpsDialog) != null })
            compose.binding.editSubject.setText("Unit 7")
            compose.binding.editBody.setText("On our way.")

            // Tracking on: the switch starts the GPS tracker, which takes the device's fix
            compose.binding.switchCompatEnableTracking.performClick()
            StartDriver.moveTo(app, at, -121.4944)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
            shadowOf(Looper.getMainLooper()).idle()
            // Medic 1 takes no tracking: the program asks, and Yes sends the message without it
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
            idleUntil { backend.messages.messages.size == sent }
            assertEquals("On our way.\r\n\r\n$at,-121.4944", backend.messages.messages.last().request.body)
        }
    }

    /** With the tracking switch off, each message carries the device's position where it is sent (compose attaches it by default). */
    @Test
    fun eachMessageCarriesThePositionWhereItIsSent() {
        val app = RuntimeEnvironment.getApplication()
        StartDriver.locationOn(app)
        signIn("er1")
        val main = mainScreen()
        for ((at, sent) in listOf(38.5816 to 1, 38.6 to 2)) {
            val compose = compose(main)
            pickMedic1(main, compose)
            compose.binding.editBody.setText("On our way.")
            StartDriver.moveTo(app, at, -121.4944)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
            idleUntil { backend.messages.messages.size == sent }
            assertEquals("On our way.\r\n\r\n$at,-121.4944", backend.messages.messages.last().request.body)
        }
    }

    /** crew1a, signed in under medic1, picks medic1's monitor record on compose's attachment panel: its vitals text goes out in the message. */
    @Test
    fun pickedMonitorDataGoesOutInTheMessage() {
        signIn("medic1", ViewStatus.StartChildLoginActivity)
        childSignIn()
        val main = mainScreen()
        val compose = compose(main)
        compose.binding.editSubject.setText("Bed 2")
        compose.binding.editBody.setText("En route.")
        pickMedic1(main, compose, "ER Physician")
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_attach, 0))
        main.findViewById<View>(R.id.attachmentLifenetMonitorData).performClick()
        val records = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<ListView>(R.id.listView)?.takeIf { it.adapter?.count == 1 } }
        idleUntil { records() != null }
        records()!!.let { it.performItemClick(it.adapter.getView(0, null, it), 0, 0) }
        idleUntil { compose.binding.editBody.text.toString().endsWith("HR 88") }
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
        idleUntil { backend.messages.messages.isNotEmpty() }
        assertEquals(listOf("er1", "Bed 2", "En route.\r\n\r\nHR 88\r\n\r\n<<See attached file(s)>>"), backend.messages.messages.single().let { listOf(it.to.username, it.request.subject, it.request.body) })
    }

    /** A quick text made and tapped on the quick text screen is appended to the message as its mode says. */
    @Test
    fun pickedQuickTextIsAppendedToTheMessage() {
        signIn("er1")
        val main = mainScreen()
        val compose = compose(main)
        compose.binding.editSubject.setText("Bed 9")
        compose.binding.editBody.setText("Arrived.")
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_quick_text, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.add_button, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val editor = shown(main) as CreateQuickTextFragment
        editor.requireView().findViewById<TextView>(R.id.editSubject).text = "Update"
        editor.requireView().findViewById<TextView>(R.id.editBody).text = "Vitals stable."
        editor.onBackPressed()
        idleUntil { (shown(main) as? QuickTextSettingsFragment)?.view?.let { withText(it, "Update") } != null }
        val texts = shown(main)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        rowOf(texts, "Update").findViewById<View>(R.id.twoRowCardViewPage1).performClick()
        // compose, back on top, offers the quick text's modes
        val modes = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing && it.listView?.adapter?.getItem(1) == "Append" } }
        idleUntil { shown(main) is CreateMessageFragment && modes() != null }
        pick(modes()!!, 1) // Append
        assertEquals(listOf("Bed 9 Update", "Arrived.\nVitals stable."), listOf(compose.binding.editSubject.text.toString(), compose.binding.editBody.text.toString()))
        pickMedic1(main, compose)
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_send, 0))
        idleUntil { backend.messages.messages.isNotEmpty() }
        assertEquals(listOf("Bed 9 Update", "Arrived.\r\nVitals stable."), backend.messages.messages.single().let { listOf(it.request.subject, it.request.body) })
    }

    /** A quick text list longer than its first pages loads the rest as it is scrolled to its end. */
    @Test
    fun quickTextListLoadsItsLaterPagesWhenScrolled() {
        signIn("er1")
        val main = mainScreen()
        compose(main)
        GlobalContext.get().get<Database>().getQuickTextDao().insert(*Array(70) { QuickText().apply { subject = "Text ${it + 1}"; body = "Body" } })
        assertTrue(shadowOf(main).optionsMenu.performIdentifierAction(R.id.action_quick_text, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val texts = shown(main)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { withText(texts, "Text 1") != null }
        texts.scrollToPosition(69)
        idleUntil { withText(texts, "Text 70") != null }
        assertTrue(withText(texts, "Text 70") != null)
    }

    /** The interpreter button starts a meeting, sends the session for it and opens the page the service returns; back leaves it for home. */
    @Test
    fun interpreterButtonStartsTheMeetingAndOpensTheSessionPage() {
        signIn("er1")
        val main = mainScreen()
        val grid = (shown(main) as HomeFragment).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { withText(grid, "Interpreter") != null }
        rowOf(grid, "Interpreter").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        pick(ShadowDialog.getLatestDialog() as AlertDialog, 0)
        idleUntil { shown(main) is InterpreterFragment }
        val meeting = backend.meetings.meetings.single()
        val session = backend.meetings.interpreterSessions.values.single()
        assertEquals(201, meeting.host.deviceId)
        assertEquals(ZoomSDK.getInstance().meetingService.currentMeetingUrl, session.conferenceProvider?.link)
        assertEquals(session.conferenceProvider?.link, shown(main)!!.requireArguments().getString("INTERPRETER_URL"))
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(main) is HomeFragment)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bottomNavigation).visibility)
    }
}
