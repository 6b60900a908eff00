package com.gd.ebridge.features.workflow

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.StartDriver
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.data.DataManager
import com.gd.ebridge.features.workflow.caselog.CaseLogFragment
import com.gd.ebridge.features.workflow.caseview.CaseFragment
import com.gd.ebridge.features.workflow.helpers.populateCaseEvent
import com.gd.ebridge.fragments.messageHome.MessageHomeFragment
import com.gd.model.DataStatus
import com.gd.model.ebridge.Credential
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.WorkflowCase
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
    private lateinit var backend: Backend

    @Before
    fun start() {
        backend = Backend.start(0, File("stubs/backend/seed.json"))
    }

    @After
    fun stop() {
        StartDriver.settle()
        backend.stop()
        stopKoin()
    }

    @Test
    fun casesTabListsTheServersCasesAndOpensOneFilledFromTheServer() {
        val main = signedIn(backend, "er1")
        // While the ER is signed in, medic 1 files a stroke case; the ER's organization is linked to medic 1's.
        val notes = CaseEvent().also {
            populateCaseEvent(it, EventData(null, null, null, FieldValueEvent().apply {
                type = "FieldValue"; subType = "Set"; fieldName = "notes"; fieldValues.add("Left arm weak")
            }))
            it.clientId = UUID.randomUUID().toString()
        }
        val serverId = caseServiceAt(backend, "medic1").sendCase(WorkflowCase().apply {
            clientId = UUID.randomUUID().toString(); templateGuid = STROKE_TEMPLATE; templateRevision = 1
            events = mutableListOf(notes)
        }).execute().body()!!.serverCaseId

        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_message
        shadowOf(Looper.getMainLooper()).idle()
        val home = main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as MessageHomeFragment
        home.binding.messageTabLayout.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val log = home.childFragmentManager.findFragmentById(R.id.message_home_fragment_holder) as CaseLogFragment
        waitFor("the case log lists the server's case") { runCatching { log.adapterCaseLog.itemCount }.getOrDefault(0) == 1 }
        assertEquals(serverId, log.adapterCaseLog.peek(0)!!.serverCaseId)

        log.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.card_view).performClick()
        waitFor("the case screen opens") { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is CaseFragment }
        val case = main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as CaseFragment
        waitFor("the notes show the server's value") {
            case.caseViewBuilder?.controlHelper?.editBoxControlViews?.singleOrNull { it.controlName == "notes" }?.getValue() == "Left arm weak"
        }
        assertEquals(serverId, case.viewModel.workflowCase.serverCaseId)
    }

    @Test
    fun caseTemplateButtonCreatesACaseWhoseEventsAndStatusReachTheCaseService() {
        val main = signedIn(backend, "medic2")
        val grid = main.supportFragmentManager.findFragmentById(R.id.fragment_holder)!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        val button = { (0 until grid.childCount).map { grid.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.textViewActionButtonName)?.text == "Stroke alert" } }
        waitFor("the home screen shows the case-template button") { button() != null }
        button()!!.findViewById<View>(R.id.linearLayoutHomeGridView).performClick()
        waitFor("the new case's controls are built") {
            (main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as? CaseFragment)?.caseViewBuilder != null
        }
        val helper = (main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as CaseFragment).caseViewBuilder!!.controlHelper
        assertEquals(listOf("lastKnownWell", "notes"), helper.editBoxControlViews.map { it.controlName })
        assertEquals(listOf("anticoagulants"), helper.checkBoxControlViews.map { it.controlName })

        // Typed into the notes, then Done; the case is sent with its button.
        val notes = helper.editBoxControlViews.single { it.controlName == "notes" }.findViewById<EditText>(R.id.textInputEditText)
        notes.requestFocus()
        notes.setText("Left arm weak")
        notes.onEditorAction(EditorInfo.IME_ACTION_DONE)
        helper.buttonControlViews.single { it.controlName == "sendCase" }.performClick()
        waitFor("the case reaches the case service") { backend.cases.cases.size == 1 }
        val stored = backend.cases.cases.single()
        val events = { stored.events.map { it.asJsonObject } }
        waitFor("the notes reach the case service") {
            events().any { it["typeName"].asString == "FieldValue" && it.toString().contains("Left arm weak") }
        }
        assertEquals("Opened", stored.json["statusName"].asString)

        helper.buttonControlViews.single { it.controlName == "closeCase" }.performClick()
        waitFor("the status update reaches the case service") { stored.json["statusName"].asString == "Closed" }
    }

    /** A field changed on the case screen with the network off is kept, and reaches the case service when it returns. */
    @Test
    fun caseEventMadeOfflineReachesTheCaseServiceWhenTheNetworkReturns() {
        val main = signedIn(backend, "medic2")
        val grid = main.supportFragmentManager.findFragmentById(R.id.fragment_holder)!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView)
        val button = { (0 until grid.childCount).map { grid.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.textViewActionButtonName)?.text == "Stroke alert" } }
        waitFor("the home screen shows the case-template button") { button() != null }
        button()!!.findViewById<View>(R.id.linearLayoutHomeGridView).performClick()
        waitFor("the new case's controls are built") {
            (main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as? CaseFragment)?.caseViewBuilder != null
        }
        val helper = (main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as CaseFragment).caseViewBuilder!!.controlHelper
        helper.buttonControlViews.single { it.controlName == "sendCase" }.performClick()
        waitFor("the case reaches the case service") { backend.cases.cases.size == 1 }
        val data = GlobalContext.get().get<DataManager>()
        waitFor("the sent case is kept on the device") { data.getCaseById(backend.cases.cases.single().json["id"].asLong) != null }
        val notesText = { backend.cases.cases.single().events.any { it.toString().contains("Right arm weak") } }

        val app = RuntimeEnvironment.getApplication()
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetwork ?: ShadowNetwork.newInstance(1)
        GlobalContext.get().get<InternetConnectivity>().onLost(network)
        val notes = helper.editBoxControlViews.single { it.controlName == "notes" }.findViewById<EditText>(R.id.textInputEditText)
        notes.requestFocus()
        notes.setText("Right arm weak")
        notes.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val pending = { data.database.getCaseEventDao().getByDataStatus(DataStatus.PendingUpload.mask) }
        StartDriver.idleUntil(20_000) { pending().isNotEmpty() }
        assertTrue("the event is kept while offline", pending().isNotEmpty())
        assertFalse(notesText())

        StartDriver.announceNetwork(app)
        StartDriver.idleUntil(20_000) { notesText() }
        assertTrue("the kept event reaches the case service", notesText())
    }

    companion object {
        const val STROKE_TEMPLATE = "3f0a9c6e-58d4-4c21-a7b2-91e4d7c0b6aa"

        /** Signs [username] in on the login screen and opens the main screen it leads to. */
        fun signedIn(backend: Backend, username: String): MainActivity {
            val app = RuntimeEnvironment.getApplication()
            StartDriver.announceNetwork(app)
            StartDriver.useServer(backend.url)
            return StartDriver.start(StartDriver.signIn(app, username)) as MainActivity
        }

        fun waitFor(what: String, check: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 20_000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                if (check()) return
                Thread.sleep(50)
            }
            throw AssertionError(what)
        }

        /** The program's case service pointed at the back-end stand-in, signed in as [username] when given. */
        fun caseServiceAt(backend: Backend, username: String? = null): CaseService = ServiceGenerator().apply {
            caseBaseUrl = backend.url; appVersion = "11.18.0.6"; osVersion = "35"; platform = "test"
            httpClient = OkHttpClient()
            generateCaseService()
            if (username != null) caseToken = tokenOf(username, backend)
        }.caseService

        fun tokenOf(username: String, backend: Backend): String =
            caseServiceAt(backend).authenticate(Credential(username, "$username-pass")).execute().body()!!["token"].asString
    }
}
