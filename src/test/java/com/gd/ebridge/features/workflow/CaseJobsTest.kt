/*
 * Robolectric tests that drive the app from the login screen against a local Backend seeded from
 * JSON, covering the case jobs: listing, opening, filling, sending, closing, chatting, ePCR fill
 * and offline queuing. Each test gets a fresh Backend in start(), signs in through signedIn,
 * reaches screens through casesTab or newStrokeCase, and polls with waitFor, which idles the main
 * looper until a check passes or the deadline throws. Other users (medic1, er1) act through
 * caseServiceAt, which builds the program's own case service with its own token, so their cases
 * and events arrive as if sent from another device. Reads of the Backend's case list that may run
 * while it changes are taken under a lock on the backend object.
 */
package com.gd.ebridge.features.workflow

import android.app.DatePickerDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.StartDriver
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.data.CaseNameExpressionsHandler
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.workflow.helpers.ExpressionsHandler
import com.gd.ebridge.features.workflow.caselog.CaseLogFragment
import com.gd.ebridge.features.workflow.caseview.CaseFragment
import com.gd.ebridge.features.workflow.chat.CaseChatAdapter
import com.gd.ebridge.features.workflow.chat.CaseChatFragment
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.ebridge.features.workflow.helpers.populateCaseEvent
import com.gd.ebridge.fragments.messageHome.MessageHomeFragment
import com.gd.ebridge.fragments.home.HomeFragment
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import com.gd.model.DataStatus
import com.gd.model.ebridge.Credential
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.WorkflowCase
import com.gd.model.workflow.CreateEvent
import com.gd.model.workflow.EventData
import com.gd.model.workflow.event.FieldValueEvent
import com.gd.remote.ServiceGenerator
import com.gd.remote.caseservice.CaseService
import com.gd.utils.InternetConnectivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import java.util.UUID
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The case jobs from the program's start: signed in at the back-end stand-in, on the main screen. */
@RunWith(RobolectricTestRunner::class)
class CaseJobsTest {
    /**
     * A new Backend for every test, so cases stored by one test never appear in the next.
     */
    private lateinit var backend: Backend

    @Before
    fun start() {
        // The seed path is relative to the test's working directory.
        backend = Backend.start(0, File("stubs/backend/seed.json"))
    }

    @After
    fun stop() {
        // The program's pending work is settled before the Backend goes away, and Koin's global
        // context is stopped last so its objects don't carry into the next test.
        StartDriver.settle()
        backend.stop()
        stopKoin()
    }

    @Test
    fun casesTabListsTheServersCasesAndOpensOneFilledFromTheServer() {
        // er1 signs in first; the case from medic1 below reaches it only through the app's sync
        // with the Backend.
        val main = signedIn(backend, "er1")
        // While the ER is signed in, medic 1 files a stroke case; the ER's organization is linked to medic 1's.
        val field = { name: String, value: String -> CaseEvent().also {
            populateCaseEvent(it, EventData(null, null, null, FieldValueEvent().apply {
                type = "FieldValue"; subType = "Set"; fieldName = name; fieldValues.add(value)
            }))
            // A random client id keeps every built event distinct.
            it.clientId = UUID.randomUUID().toString()
        } }
        // execute() sends synchronously on the test thread, and body()!! fails the test at once if
        // the Backend refuses the case.
        val serverId = caseServiceAt(backend, "medic1").sendCase(WorkflowCase().apply {
            clientId = UUID.randomUUID().toString(); templateGuid = STROKE_TEMPLATE; templateRevision = 1
            events = mutableListOf(field("notes", "Left arm weak"), field("destination", "Other hospital"))
        }).execute().body()!!.serverCaseId

        val log = casesTab(main)
        // itemCount is read inside runCatching, so a throw before the adapter is ready counts as
        // zero and the poll goes on.
        waitFor("the case log lists the server's case") { runCatching { log.adapterCaseLog.itemCount }.getOrDefault(0) == 1 }
        assertEquals(serverId, log.adapterCaseLog.peek(0)!!.serverCaseId)

        // The click goes to the row's card view, not to the row itself.
        log.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card_view).performClick()
        waitFor("the case screen opens") { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is CaseFragment }
        val case = main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as CaseFragment
        // Every step is null-safe because the builder and its controls appear only after the case
        // loads; the wait ends once the notes hold the server's text.
        waitFor("the notes show the server's value") {
            case.caseViewBuilder?.controlHelper?.editBoxControlViews?.singleOrNull { it.controlName == "notes" }?.getValue() == "Left arm weak"
        }
        val choice = case.caseViewBuilder!!.controlHelper.radioGroupControlViews.single { it.controlName == "destination" }
        waitFor("the destination shows the server's choice checked") { choice.radioButtonViews.single { it.isChecked }.text == "Other hospital" }
        assertEquals(serverId, case.viewModel.workflowCase.serverCaseId)
    }

    /** The Cases tab's sync saves several cases while the tab shows; the tab lists every one. */
    @Test
    fun casesTabListsEveryCaseItsSyncSaves() {
        val main = signedIn(backend, "er1")
        // Four cases sent as medic1, each with no events; their server ids are kept to match
        // against the list.
        val sent = (1..4).map {
            caseServiceAt(backend, "medic1").sendCase(WorkflowCase().apply {
                clientId = UUID.randomUUID().toString(); templateGuid = STROKE_TEMPLATE; templateRevision = 1; events = mutableListOf()
            }).execute().body()!!.serverCaseId
        }
        val log = casesTab(main)
        // The case DAO is read directly, so the wait tracks what the sync saved rather than what
        // the list shows yet.
        val cases = GlobalContext.get().get<DataManager>().database.getCaseDao()
        waitFor("the sync saves every case") { sent.all { cases.getCase(it) != null } }
        // The condition is never true, so this idles the full 2000 ms and gives the list time to
        // catch up with the saved rows.
        StartDriver.idleUntil(2000) { false }
        // Compared as sets, so the list's order does not matter, but a missing or extra case
        // fails.
        assertEquals(sent.toSet(), log.adapterCaseLog.snapshot().items.map { it.serverCaseId }.toSet())
    }

    @Test
    fun caseTemplateButtonCreatesACaseWhoseEventsAndStatusReachTheCaseService() {
        val main = signedIn(backend, "medic2")
        val caseScreen = newStrokeCase(main)
        val helper = caseScreen.caseViewBuilder!!.controlHelper
        // The edit boxes come out in this order; a template change that moves or adds one fails
        // here first.
        assertEquals(listOf("lastKnownWell", "notes", "patientAge"), helper.editBoxControlViews.map { it.controlName })
        // A case name pattern's {CaseType} is the type of the template's case, {CaseSequenceNumber} its client id and {CaseCreator} its creator's name, as the data manager expands them.
        val workflowCase = caseScreen.viewModel.workflowCase
        // The expander gets a dependency from Koin, the case on screen and an empty list, the same
        // parts the data manager is described as using.
        val caseName = ExpressionsHandler(CaseNameExpressionsHandler(GlobalContext.get().get(), workflowCase, emptyList()))
        // For example, a case whose client id is 12 expands to "Stroke case 12 by Medic 2".
        assertEquals("Stroke case ${workflowCase.clientId} by Medic 2", caseName.expandPattern(null, "{CaseType} case {CaseSequenceNumber} by {CaseCreator}", emptyMap()))
        assertEquals(listOf("anticoagulants"), helper.checkBoxControlViews.map { it.controlName })

        // Typed into the notes, then Done; the case is sent with its button.
        val notes = helper.editBoxControlViews.single { it.controlName == "notes" }.findViewById<EditText>(R.id.textInputEditText)
        notes.requestFocus()
        notes.setText("Left arm weak")
        // Focus comes before the text and Done after it, the order a user would follow in the
        // field.
        notes.onEditorAction(EditorInfo.IME_ACTION_DONE)
        helper.buttonControlViews.single { it.controlName == "sendCase" }.performClick()
        // One stored case means the send went out once, not twice.
        waitFor("the case reaches the case service") { backend.cases.cases.size == 1 }
        val stored = backend.cases.cases.single()
        // A lambda, so each poll re-reads the stored case's events as more arrive.
        val events = { stored.events.map { it.asJsonObject } }
        waitFor("the notes reach the case service") {
            // Matched anywhere in the event's JSON, so the exact place of the value inside the
            // event does not matter.
            events().any { it["typeName"].asString == "FieldValue" && it.toString().contains("Left arm weak") }
        }
        // Right after sending, the case service holds the case as Opened.
        assertEquals("Opened", stored.json["statusName"].asString)

        // The close button asks for the required age first.
        helper.editBoxControlViews.single { it.controlName == "patientAge" }.findViewById<EditText>(R.id.textInputEditText).apply {
            requestFocus(); setText("67"); onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        helper.buttonControlViews.single { it.controlName == "closeCase" }.performClick()
        waitFor("the status update reaches the case service") { stored.json["statusName"].asString == "Closed" }
        // The case screen is left before the test ends, and the wait confirms home is back.
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the closed case is left") { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is HomeFragment }
    }

    @Test
    fun checkedBoxPlainChoiceAndDateOfBirthGoOutUnderTheirNames() {
        val main = signedIn(backend, "medic2")
        val helper = newStrokeCase(main).caseViewBuilder!!.controlHelper
        val box = helper.checkBoxControlViews.single { it.controlName == "anticoagulants" }
        // The box's label comes from the template, not its control name.
        assertEquals("On anticoagulants", box.text.toString())
        box.performClick()
        helper.radioGroupControlViews.single { it.controlName == "destination" }.radioButtonViews.single { it.text == "Other hospital" }.performClick()
        // The date button opens a DatePickerDialog; updateDate takes a zero-based month, so 2 is
        // March and the value sent is 1957-03-14.
        helper.dateOfBirthControlViews.single { it.controlName == "dateOfBirth" }.dateButton!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(1957, 2, 14); getButton(DatePickerDialog.BUTTON_POSITIVE).performClick() }
        helper.buttonControlViews.single { it.controlName == "sendCase" }.performClick()
        waitFor("the case reaches the case service") { backend.cases.cases.size == 1 }
        // Picks the FieldValue events whose details name the field; fieldName's toString is its
        // JSON text, quotes included, hence the quoted compare, and the result is the list as one
        // string for contains checks.
        val sent = { name: String -> synchronized(backend) { backend.cases.cases.single().events.map { it.asJsonObject } }
            .filter { it["typeName"].asString == "FieldValue" && it["details"].asJsonObject["fieldName"]?.toString() == "\"$name\"" }.toString() }
        // A checked box goes out as the text true.
        waitFor("the checked box reaches the case service") { sent("anticoagulants").contains("true") }
        waitFor("the plain choice reaches the case service") { sent("destination").contains("Other hospital") }
        // The sent date value starts with the ISO date followed by a bar.
        waitFor("the date of birth reaches the case service") { sent("dateOfBirth").contains("1957-03-14|") }
    }

    /** Close case checks the required age first: with it empty the program's message shows and the case stays open. */
    @Test
    fun closeCaseIsRefusedWhileTheRequiredAgeIsEmpty() {
        val main = signedIn(backend, "medic2")
        val helper = newStrokeCase(main).caseViewBuilder!!.controlHelper
        // The case is sent first, so a refused close has an open case at the Backend to leave
        // unchanged.
        helper.buttonControlViews.single { it.controlName == "sendCase" }.performClick()
        waitFor("the case reaches the case service") { backend.cases.cases.size == 1 }
        helper.buttonControlViews.single { it.controlName == "closeCase" }.performClick()
        // A missing dialog or message gives the text null, so the poll keeps going instead of
        // throwing.
        val message = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text.toString() }
        // The message lists each missing required field on its own line after the heading.
        waitFor("the required-field message shows") { message() == "Fill in the required fields before closing\n- Patient age" }
        // Two idle seconds give any close that slipped through time to reach the Backend before
        // the status is checked.
        StartDriver.idleUntil(2000) { false }
        assertEquals("Opened", backend.cases.cases.single().json["statusName"].asString)
    }

    /** A case opened from a home button, each time, shows its group's title and the toolbar's up arrow, which goes back. */
    @Test
    fun caseFromAHomeButtonIsLeftWithTheUpArrow() {
        val main = signedIn(backend, "medic2")
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        // Twice, so a second case from the same button still gets its title and up arrow after the
        // first was left.
        repeat(2) {
            val group = newStrokeCase(main).requireView().findViewById<TextView>(R.id.groupTitle)
            // A width above zero shows the title was laid out, not just given its text.
            assertTrue(group.text == "Assessment" && group.width > 0)
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }.performClick()
            // Idling lets the up arrow's confirmation dialog show before it is answered.
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFor("home shows again") { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is HomeFragment }
            // The bottom bar shows again once home is back.
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bottomNavigation).visibility)
        }
    }

    @Test
    fun closedCaseFromTheCaseLogStaysOpen() {
        val main = signedIn(backend, "er1")
        // Builds one event: the given FieldValue when there is one, otherwise a CreateEvent with
        // the given type and subtype.
        val event = { type: String, sub: String, field: FieldValueEvent? -> CaseEvent().also {
            populateCaseEvent(it, EventData(null, null, null, field ?: CreateEvent().apply { this.type = type; subType = sub }))
            it.clientId = UUID.randomUUID().toString()
        } }
        val notes = FieldValueEvent().apply { type = "FieldValue"; subType = "Set"; fieldName = "notes"; fieldValues.add("Left arm weak") }
        caseServiceAt(backend, "medic1").sendCase(WorkflowCase().apply {
            clientId = UUID.randomUUID().toString(); templateGuid = STROKE_TEMPLATE; templateRevision = 1
            // The case reaches the Backend already closed, with its notes set before the close.
            events = mutableListOf(event("FieldValue", "Set", notes), event("CaseStatus", "Close", null))
        }).execute().body()!!
        val log = casesTab(main)
        waitFor("the case log lists the closed case") { runCatching { log.adapterCaseLog.itemCount }.getOrDefault(0) == 1 }
        log.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card_view).performClick()
        waitFor("the case screen opens") { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is CaseFragment }
        val case = main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as CaseFragment
        // The closed case's controls take their values read-only; the screen stays.
        waitFor("the notes show the server's value") {
            case.caseViewBuilder?.controlHelper?.editBoxControlViews?.singleOrNull { it.controlName == "notes" }?.getValue() == "Left arm weak"
        }
        // After two idle seconds the same fragment instance is still shown, so the closed case was
        // not left on its own.
        StartDriver.idleUntil(2000) { false }
        assertEquals(case, main.supportFragmentManager.findFragmentById(R.id.fragment_holder))
    }

    /** The seed's team control opens the case chat; the ER desk's line (through the case service) and medic 2's both show. */
    @Test
    fun teamControlsChatCarriesLinesBothWays() {
        val main = signedIn(backend, "medic2")
        val case = newStrokeCase(main)
        val helper = case.caseViewBuilder!!.controlHelper
        helper.buttonControlViews.single { it.controlName == "sendCase" }.performClick()
        // Waits for both sides: the Backend's stored case and the screen's case id, which the chat
        // event below needs.
        waitFor("the case is opened at the case service") { backend.cases.cases.size == 1 && case.viewModel.hasCaseId() }
        // er1 posts a public chat line on the team control of the case medic 2 just sent, using
        // the Backend's own case id.
        caseServiceAt(backend, "er1").sendEvents(listOf(CaseEvent().apply {
            caseId = backend.cases.cases.single().id; clientId = UUID.randomUUID().toString(); typeName = "Chat"; subTypeName = "Send"
            details = ChatEventDetail().apply { controlName = "team"; text = "CT is free"; isPrivate = 0 }
        })).execute()

        // The team control's group chat button opens the case chat.
        helper.teamControlViews.single { it.controlName == "team" }.findViewById<View>(R.id.buttonGroupChat).performClick()
        waitFor("the case chat opens") { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is CaseChatFragment }
        val chat = main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as CaseChatFragment
        val line = chat.requireView().findViewById<EditText>(R.id.editText).apply { setText("Arriving in 5") }
        // A tap on the send icon at the field's end, as the field's touch listener hands it on
        CaseChatFragment.onSendTouch(chat, line, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, line.width.toFloat(), 1f, 0))
        // The stored case's events are read under the backend lock, since they can change while
        // the line is uploaded.
        waitFor("medic 2's line reaches the case service") { synchronized(backend) { backend.cases.cases.single().events.any { it.toString().contains("Arriving in 5") } } }
        val list = chat.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Non-chat events map to null, so only chat texts can match.
        val lines = { (list.adapter as CaseChatAdapter).events.map { (it.details as? ChatEventDetail)?.text } }
        // containsAll, so the order of the two lines does not matter.
        waitFor("both lines show in the chat") { lines().containsAll(listOf("CT is free", "Arriving in 5")) }
    }

    /** The seed's ePCR button lists the seed's ePCR; picking it fills the mapped patient age. */
    @Test
    fun epcrButtonListsTheSeedsEpcrAndFillsTheCase() {
        val main = signedIn(backend, "medic2")
        val case = newStrokeCase(main)
        val helper = case.caseViewBuilder!!.controlHelper
        helper.buttonControlViews.single { it.controlName == "sendCase" }.performClick()
        // The ePCR button is pressed only once the case has a server id.
        waitFor("the case is opened at the case service") { case.viewModel.hasCaseId() }
        helper.buttonControlViews.single { it.controlName == "getEpcr" }.performClick()
        // The list is read from the latest AlertDialog and is null until that dialog shows.
        val rows = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<ListView>(R.id.listView) }
        waitFor("the ePCR list shows the seed's ePCR") { rows()?.adapter?.count == 1 }
        // Only the start of the row text is fixed; the rest of the row may vary.
        assertTrue(rows()!!.adapter.getItem(0).toString().startsWith("M1 - CAD-5521"))
        // Picks the only row, position 0.
        rows()!!.performItemClick(null, 0, 0)
        // The mapped ePCR field sets the patient age control to 67.
        waitFor("the ePCR's age fills the case") { helper.editBoxControlViews.single { it.controlName == "patientAge" }.getValue() == "67" }
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("the case is left") { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is HomeFragment }
    }

    /** Opens the Messages screen's Cases tab from the bottom bar. */
    private fun casesTab(main: MainActivity): CaseLogFragment {
        // Selecting the bottom bar's item switches the main screen to the Messages home.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_message
        // Idling lets the fragment switch finish before the holder is read.
        shadowOf(Looper.getMainLooper()).idle()
        val home = main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as MessageHomeFragment
        // Tab index 2 is the Cases tab; its fragment is a child of the Messages home.
        home.binding.messageTabLayout.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        return home.childFragmentManager.findFragmentById(R.id.message_home_fragment_holder) as CaseLogFragment
    }

    /** Opens a new case from medic 2's Stroke alert button on the home screen. */
    private fun newStrokeCase(main: MainActivity): CaseFragment {
        // The home grid is found in whatever fragment the holder shows at the time of the call.
        val grid = main.supportFragmentManager.findFragmentById(R.id.fragment_holder)!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        // Re-reads the grid's children on each poll, since the rows are bound only after the home
        // screen loads.
        val button = { (0 until grid.childCount).map { grid.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.textViewActionButtonName)?.text == "Stroke alert" } }
        waitFor("the home screen shows the case-template button") { button() != null }
        // The click goes to the row's inner layout, not the row view.
        button()!!.findViewById<View>(R.id.linearLayoutHomeGridView).performClick()
        // The case is ready once its builder exists, the point the tests start reading controls.
        waitFor("the new case's controls are built") {
            (main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as? CaseFragment)?.caseViewBuilder != null
        }
        return main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as CaseFragment
    }

    /** A field changed on the case screen with the network off is kept, and reaches the case service when it returns. */
    @Test
    fun caseEventMadeOfflineReachesTheCaseServiceWhenTheNetworkReturns() {
        val main = signedIn(backend, "medic2")
        val case = newStrokeCase(main)
        val helper = case.caseViewBuilder!!.controlHelper
        helper.buttonControlViews.single { it.controlName == "sendCase" }.performClick()
        waitFor("the case reaches the case service") { backend.cases.cases.size == 1 }
        val data = GlobalContext.get().get<DataManager>()
        // The case is also kept on the device, looked up by the Backend's id for it.
        waitFor("the sent case is kept on the device") { data.getCaseById(backend.cases.cases.single().json["id"].asLong) != null }
        waitFor("the case is opened at the case service") { case.viewModel.hasCaseId() }
        // The program fetches the sent case again after sending; it is let end before the network goes.
        waitFor("the fetch after sending has ended") { !data.caseServiceApi.uploadMutex.isLocked }
        // Read under the backend lock while the queued event may be uploading.
        val notesText = { synchronized(backend) { backend.cases.cases.single().events.any { it.toString().contains("Right arm weak") } } }

        val app = RuntimeEnvironment.getApplication()
        // If no network is active, a shadow network with id 1 is made so there is still one to
        // report lost.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetwork ?: ShadowNetwork.newInstance(1)
        // The app's connectivity tracker is told the network is gone, so the edit below is made
        // offline.
        GlobalContext.get().get<InternetConnectivity>().onLost(network)
        val notes = helper.editBoxControlViews.single { it.controlName == "notes" }.findViewById<EditText>(R.id.textInputEditText)
        notes.requestFocus()
        notes.setText("Right arm weak")
        notes.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Case events flagged PendingUpload, the ones held back for sending later.
        val pending = { data.database.getCaseEventDao().getByDataStatus(DataStatus.PendingUpload.mask) }
        // Stops idling as soon as the edit is queued, or at the deadline.
        StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { pending().isNotEmpty() }
        assertTrue("the event is kept while offline", pending().isNotEmpty())
        // While offline, the edit must not have reached the Backend.
        assertFalse(notesText())

        // The network announced again is what starts the queued upload.
        StartDriver.announceNetwork(app)
        StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { notesText() }
        assertTrue("the kept event reaches the case service", notesText())
    }

    companion object {
        /**
         * Template id put on every case the tests send directly through caseServiceAt.
         */
        const val STROKE_TEMPLATE = "3f0a9c6e-58d4-4c21-a7b2-91e4d7c0b6aa"

        /** Signs [username] in on the login screen and opens the main screen it leads to. */
        fun signedIn(backend: Backend, username: String): MainActivity {
            val app = RuntimeEnvironment.getApplication()
            // The network is announced before the server is chosen and the user signs in.
            StartDriver.announceNetwork(app)
            StartDriver.useServer(backend.url)
            return StartDriver.start(StartDriver.signIn(app, username)) as MainActivity
        }

        /**
         * Idles the main looper and then checks, every 50 ms, until the check passes; past
         * BUSY_DEADLINE_MS it throws an AssertionError named by what, without a last check.
         */
        fun waitFor(what: String, check: () -> Boolean) {
            val deadline = System.currentTimeMillis() + StartDriver.BUSY_DEADLINE_MS
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                if (check()) return
                // The sleep lets background threads such as network calls advance between polls.
                Thread.sleep(50)
            }
            throw AssertionError(what)
        }

        /** The program's case service pointed at the back-end stand-in, signed in as [username] when given. */
        fun caseServiceAt(backend: Backend, username: String? = null): CaseService = ServiceGenerator().apply {
            // Set before generateCaseService so the generated service is built from these values.
            caseBaseUrl = backend.url; appVersion = "11.18.0.6"; osVersion = "35"; platform = "test"
            httpClient = OkHttpClient()
            generateCaseService()
            // The token comes from a second case service with no user, so tokenOf recurses only
            // one level.
            if (username != null) caseToken = tokenOf(username, backend)
        }.caseService

        /**
         * Each user's password is the username followed by -pass; body()!! fails the test if
         * sign-in is refused.
         */
        fun tokenOf(username: String, backend: Backend): String =
            caseServiceAt(backend).authenticate(Credential(username, "$username-pass")).execute().body()!!["token"].asString
    }
}
