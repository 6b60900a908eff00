package com.gd.ebridge.features.workflow

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.os.bundleOf
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.features.workflow.chat.CaseChatFragment
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.features.workflow.caseview.CaseFragment
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.local.Database
import com.gd.model.LoginType
import com.gd.model.entity.User
import com.gd.model.DataStatus
import com.gd.model.entity.workflow.CaseEvent
import com.gd.model.entity.workflow.CaseTemplateContent
import com.gd.model.entity.workflow.FieldValueEventDetail
import com.gd.model.entity.workflow.FieldValueEventFieldValue
import com.gd.model.workflow.CaseEventSubTypes
import com.gd.model.workflow.CaseEventTypes
import com.gd.model.workflow.Condition
import com.gd.model.workflow.ConditionDo
import com.gd.remote.decrypt
import com.gd.remote.encrypt
import com.gd.model.entity.workflow.WorkflowCase
import java.io.File
import java.util.UUID
import backend.Backend
import com.gd.model.entity.workflow.ChatEventDetail
import com.gd.remote.ServiceGenerator
import com.gd.utils.InternetConnectivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.gd.ebridge.features.workflow.CaseJobsTest.Companion.caseServiceAt
import com.gd.ebridge.features.workflow.CaseJobsTest.Companion.tokenOf
import com.gd.ebridge.features.workflow.CaseJobsTest.Companion.waitFor

/** The case screens from the main screen, on cases stored in the program's database. */
@RunWith(RobolectricTestRunner::class)
class CasesTest {
    /**
     * Taken from Koin in signIn, so the rows the tests write go to the same database the screens
     * read.
     */
    private lateinit var database: Database

    @Before
    fun signIn() {
        // GlobalContext.get() needs a running Koin context, so this relies on the application
        // Robolectric creates for the test having started one.
        val koin = GlobalContext.get()
        koin.get<UserManager>().parentUser.apply {
            userId = 1; deviceId = 5; loginType = LoginType.Standard; hasAuthenticated = true
        }
        database = koin.get()
        // The user row matches the parent user's id 1 and device 5; storeCase gives every case
        // userId 1.
        database.getUserDao().insert(User().apply { id = 1; username = "unit5"; deviceId = "5" })
        // The seed's case template of the back-end stand-in, stored as a downloaded template is.
        val template = File("stubs/backend/seed.json").readText()
            .let { com.google.gson.JsonParser.parseString(it).asJsonObject["caseTemplates"].asJsonArray[0] }
        // Id 3 is the templateId that storeCase puts on each case. The template JSON is wrapped
        // under a caseTemplate key and stored as bytes.
        database.getCaseTemplateContentDao().insert(CaseTemplateContent().apply {
            id = 3; guid = template.asJsonObject["guid"].asString; revision = "1"
            json = """{"caseTemplate":$template}""".toByteArray()
        })
    }

    @After
    fun tearDown() {
        // Stops the Koin context that signIn read from once each test is done.
        stopKoin()
    }

    /**
     * Returns the local id of the inserted row. templateId 3 points at the template signIn stored.
     */
    private fun storeCase(serverId: Long, created: String) = database.getCaseDao().insert(WorkflowCase().apply {
        serverCaseId = serverId; userId = 1; templateId = 3; createdTime = created; statusId = 1
    })

    /** A field value the server sent for the case, stored as the case service stores it. */
    private fun storeFieldValue(localId: Long, serverEventId: Long, field: String, value: String) {
        // The event, its detail and its value are chained through the ids each insert returns: the
        // event id goes into the detail, the detail id into the value. caseId is fixed at 42, the
        // server id the conditions test opens.
        val eventId = database.getCaseEventDao().insert(CaseEvent().apply {
            caseId = 42; localCaseId = localId; this.serverEventId = serverEventId; eventStatus = DataStatus.Opened.mask
            typeId = CaseEventTypes.FieldValue.mask; subTypeId = CaseEventSubTypes.Set.mask
        })
        val detailId = database.getFieldValueEventDetailDao().insert(FieldValueEventDetail().apply {
            caseEventId = eventId; fieldName = field
        })
        database.getFieldValueEventFieldValueDao().insert(FieldValueEventFieldValue().apply {
            fieldValueEventDetailId = detailId; fieldValue = value; encrypt()
        })
    }

    /** Opens the case from the main screen, as a notification's caseId does, until its controls are built. */
    private fun openCase(serverId: Long): CaseFragment {
        // The caseId extra carries the server id, the same one storeCase was given.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("caseId", serverId)
        // setup() takes the activity through create, start and resume. The case fragment and its
        // builder appear only later, so each is polled for.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor("the case screen opens") { activity.supportFragmentManager.fragments.any { it is CaseFragment } }
        // single() also fails the test if more than one CaseFragment is attached.
        val case = activity.supportFragmentManager.fragments.filterIsInstance<CaseFragment>().single()
        waitFor("the case's controls are built") { case.caseViewBuilder != null }
        return case
    }

    @Test
    fun chatLinePostedOnACaseShowsForTheOtherDevice() {
        val backend = Backend.start(0, File("stubs/backend/seed.json"))
        try {
            // medic1's device (101) with the program's case service signed in at the stand-in.
            GlobalContext.get().get<UserManager>().parentUser.deviceId = 101
            GlobalContext.get().get<ServiceGenerator>().apply {
                caseBaseUrl = backend.url; caseToken = tokenOf("medic1", backend); generateCaseService()
            }
            // Reports the network as available to the code that checks it.
            GlobalContext.get().get<InternetConnectivity>().internetAvailable = true
            // A case the stand-in holds, known on this device as the case service stores it.
            val serverId = caseServiceAt(backend, "medic1").sendCase(WorkflowCase().apply {
                clientId = UUID.randomUUID().toString(); templateGuid = "3f0a9c6e-58d4-4c21-a7b2-91e4d7c0b6aa"
                templateRevision = 1; events = mutableListOf()
            }).execute().body()!!.serverCaseId
            storeCase(serverId, "2024-05-02T10:00:00Z")

            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The chat fragment gets the server case id and the control name "team"; the posted
            // line must carry that name.
            val chat = CaseChatFragment().apply { arguments = bundleOf("caseId" to serverId, "CONTROL_NAME" to "team") }
            activity.replaceFragment(chat, true)
            // Running the queued main-looper work completes the fragment transaction, so
            // requireView() returns a view.
            shadowOf(Looper.getMainLooper()).idle()
            val field = chat.requireView().findViewById<EditText>(R.id.editText)
            field.setText("On my way")
            // A lifted finger over the send icon at the end of the field sends the line.
            field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10_000f, 0f, 0))

            val er = caseServiceAt(backend, "er1")
            // Each call fetches the case again and keeps only Chat-type events, cast to their chat
            // details.
            val chatsForEr = {
                er.getCase(serverId).execute().body()?.case?.events.orEmpty()
                    .filter { it.typeId == CaseEventTypes.Chat.mask }.map { it.details as ChatEventDetail }
            }
            waitFor("the chat line reaches the other device") { chatsForEr().isNotEmpty() }
            val line = chatsForEr().single()
            assertEquals("On my way", line.text)
            assertEquals("team", line.controlName)
            // The input field is emptied once the line is sent.
            assertEquals("", field.text.toString())
        } finally {
            backend.stop()
        }
    }

    @Test
    fun conditionsFollowTheCreatorsRolesAndTheSecondsInAControl() {
        // Case 42 matches the caseId that storeFieldValue puts on its event; 900 is the seconds
        // value stored for lastKnownWell.
        val localId = storeCase(42, "2024-05-02T10:00:00Z")
        storeFieldValue(localId, 7, "lastKnownWell", "900")
        val helper = openCase(42).caseViewBuilder!!.controlHelper
        // The control is filled from the database after the builder exists, so its value is polled
        // for.
        waitFor("the control holds the stored seconds") { helper.getControlValue("lastKnownWell") == "900" }
        // These roles are the ones caseCreatorHasRole checks in this test: admin holds, nurse does
        // not.
        helper.userRoles = mutableListOf("admin")

        val done = mutableListOf<ConditionDo?>()
        // Each call applies one condition with fresh then and else objects and returns them. The
        // callback records whichever object the helper chose, or null, in done, so done keeps the
        // order of the calls.
        fun check(ifTrue: String? = null, ifFalse: String? = null): Pair<ConditionDo, ConditionDo> {
            val then = ConditionDo(); val other = ConditionDo()
            helper.applyConditions(listOf(Condition().apply {
                this.ifTrue = ifTrue; this.ifFalse = ifFalse; thenDo = then; elseDo = other
            })) { done.add(it as ConditionDo?) }
            return then to other
        }

        val role = check(ifTrue = "caseCreatorHasRole('admin')")
        // The creator is not a nurse, so the if-false test holds and thenDo is chosen.
        val notNurse = check(ifFalse = "caseCreatorHasRole('nurse')")
        // 900 seconds is older than 600, so older takes thenDo and less takes elseDo.
        val older = check(ifTrue = "timeIsOlderThan(lastKnownWell,600)")
        val less = check(ifTrue = "timeIsLessThan(lastKnownWell,600)")
        // notes holds no value, so the time test is false and elseDo is chosen.
        val unset = check(ifTrue = "timeIsOlderThan(notes,600)")
        // An unknown function name makes the condition false instead of failing.
        val unknown = check(ifTrue = "isSunday()")
        check() // neither an if-true nor an if-false: nothing is done

        // Six results for seven calls: the call with no expressions adds nothing to done.
        assertEquals(
            listOf(role.first, notNurse.first, older.first, less.second, unset.second, unknown.second),
            done
        )
    }
}
