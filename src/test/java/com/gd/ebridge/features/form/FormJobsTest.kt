/*
 * Drives the form features end to end through real activities under Robolectric, against a Backend
 * started fresh for each test from a seed file. Each test signs in with CaseJobsTest's signedIn
 * helper and waits with waitFor until the form template is in the Koin-provided Database. It then
 * clicks through views and menu items, idling the main looper after each step so fragment
 * transactions and posted work run before the next lookup. The first test saves a form from the
 * template list as a draft attachment, then deletes the template behind the admin password. The
 * second sends a form with a quick message, signs in as the recipient and reopens the form.
 */
package com.gd.ebridge.features.form

import com.gd.ebridge.activities.StartDriver
import com.gd.ebridge.activities.login.LoginActivity
import com.gd.ebridge.activities.main.MainActivity
import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.data.MyDatabase
import com.gd.ebridge.features.form.fragment.FormViewerFragment
import com.gd.ebridge.features.form.view.EditText
import com.gd.ebridge.features.workflow.CaseJobsTest.Companion.signedIn
import com.gd.ebridge.features.workflow.CaseJobsTest.Companion.waitFor
import com.gd.ebridge.fragments.messageLog.MessageLogFragment
import com.gd.ebridge.fragments.readMessage.ReadMessageFragment
import com.gd.ebridge.fragments.swipeReadMessage.SwipeReadMessageFragment
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.ebridge.retrofitapi.ebridge.EbridgeMessageDownloadHelper
import com.gd.local.Database
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The form jobs from the program's start: signed in at the back-end stand-in, on the main screen. */
@RunWith(RobolectricTestRunner::class)
class FormJobsTest {
    /**
     * Reassigned in start before every test, so messages and accounts recorded by one test are not
     * seen by the next.
     */
    private lateinit var backend: Backend

    @Before
    fun start() {
        // Every test starts from the same seed file, which supplies the accounts the tests sign in
        // with.
        backend = Backend.start(0, File("stubs/backend/seed.json"))
        // The form screens' database handle is made once a process; each test has a new application.
        MyDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stop() {
        // settle runs while the back end and Koin are still up, so whatever it waits on can still
        // reach both; the back end and Koin are stopped only afterwards.
        StartDriver.settle()
        backend.stop()
        // Clears the global context that GlobalContext.get() reads throughout the tests, so the
        // next test's application can start its own.
        stopKoin()
    }

    /** Medic 2's quick message names the stand-in's form template, which the sign-in downloads. */
    @Test
    fun formFromTheTemplateListIsSavedAsAnAttachmentAndATemplateDeletesBehindTheAdminPassword() {
        // signedIn returns the main activity for the named account, which every later lookup goes
        // through.
        val main = signedIn(backend, "medic2")
        // The template reaches the database in the background after sign-in; waiting here keeps
        // the template list below from being read before the template is stored.
        waitFor("the form template is downloaded") { GlobalContext.get().get<Database>().getFormTemplateDao().getAll().isNotEmpty() }

        // On the Messages tab, a long press on the new-message button lists the form templates.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_message
        // Lets the tab switch's fragment transaction run before the new-message button is looked
        // up and long-pressed.
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.fab).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The long press puts the viewer into the fragment holder; the hard cast fails the test if
        // anything else is on top.
        val viewer = main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as FormViewerFragment
        val list = viewer.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows are bound asynchronously, so the list is polled; exactly one row also confirms that
        // a single template was downloaded.
        waitFor("the template list shows the template") { list.childCount == 1 }
        // Tapping the row's card opens the template as a fillable form in the same viewer, which
        // the title check then confirms by the template's name.
        list.getChildAt(0).findViewById<View>(R.id.dialogCardViewPage1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Patient Handoff", main.title.toString())

        // single throws unless exactly one edit field is named chiefComplaint, so the template's
        // layout is checked as well as the value set.
        viewer.formViews.filterIsInstance<EditText>().single { it.attributes.name == "chiefComplaint" }.setText("Chest pain")
        shadowOf(main).clickMenuItem(R.id.action_save)
        // The attachment is written asynchronously; orEmpty turns a null list into size 0 while
        // nothing is stored yet.
        waitFor("the form is attached to the draft") { DraftMsg.getInstance(main).loadAttachments().orEmpty().size == 1 }
        // The double bang and single fail the test if the list came back null or with more than
        // one entry; the stored type must equal 8.
        assertEquals(8, DraftMsg.getInstance(main).loadAttachments()!!.single().type)
        // The viewer leaves; the main screen stays.
        assertFalse(main.isFinishing)
        // Checked with is, so an empty holder also passes: only the viewer must be gone.
        assertFalse(main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is FormViewerFragment)

        // Deleting a listed template asks for the admin password; the right one deletes it.
        main.findViewById<View>(R.id.fab).performLongClick()
        // Runs the transaction of the second long press before the holder is read again.
        shadowOf(Looper.getMainLooper()).idle()
        // A fresh lookup, because the viewer used above left the holder when the form was saved.
        val lister = main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as FormViewerFragment
        val rows = lister.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the template list shows the template again") { rows.childCount == 1 }
        // Delete opens a confirmation dialog; its positive button leads on to the password prompt
        // answered below.
        rows.getChildAt(0).findViewById<View>(R.id.deleteButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the password prompt appear before answerPassword looks for it.
        shadowOf(Looper.getMainLooper()).idle()
        // The password is read from the viewer's own view model settings, so the test answers with
        // whatever value the app holds.
        StartDriver.answerPassword(lister.viewModel.settings.securitySettings.adminPassword)
        // Read straight after the answer with no wait, so the delete must already be in the
        // database when answerPassword returns.
        assertEquals(0, GlobalContext.get().get<Database>().getFormTemplateDao().getAll().size)
        // Neither the save nor the delete closed the main screen.
        assertFalse(main.isFinishing)
    }

    /** The "Inbound patient" quick message's form step: the filled form goes out with the message to its recipient, who opens it. */
    @Test
    fun quickMessageFormGoesOutWithItsMessage() {
        // The quick message is tracked: the device lets the app have its location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Signed in only after the location grant, so the grant is in place before the main screen
        // starts.
        val main = signedIn(backend, "medic2")
        // Same wait as in the first test: the quick message's form step needs the downloaded
        // template.
        waitFor("the form template is downloaded") { GlobalContext.get().get<Database>().getFormTemplateDao().getAll().isNotEmpty() }
        // The home screen's grid of quick-message buttons; the grid is found once, and its
        // children are read afresh on each call of button.
        val grid = main.supportFragmentManager.findFragmentById(R.id.fragment_holder)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A lambda, so every call rescans the grid's current children; a child without the name
        // view yields null and is passed over.
        val button = { (0 until grid.childCount).map { grid.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.textViewActionButtonName)?.text == "Inbound patient" } }
        waitFor("the home screen shows the quick-message button") { button() != null }
        // Starts the quick message; its form step puts a FormViewerFragment into the holder.
        button()!!.findViewById<View>(R.id.linearLayoutHomeGridView).performClick()
        // as? gives null while another fragment is on top, so the waits can poll without throwing.
        val form = { main.supportFragmentManager.findFragmentById(R.id.fragment_holder) as? FormViewerFragment }
        // The fragment can be in place before its fields exist, so the wait is on an edit field,
        // not just on the fragment.
        waitFor("the form step shows the form") { form()?.formViews?.any { it is EditText } == true }
        form()!!.formViews.filterIsInstance<EditText>().single { it.attributes.name == "chiefComplaint" }.setText("Chest pain")
        shadowOf(main).clickMenuItem(R.id.action_save)
        // singleOrNull yields null for zero or several entries, so the wait ends only on one
        // message with one attachment that has bytes.
        waitFor("the message goes out with the form") { backend.messages.messages.singleOrNull()?.attachments?.singleOrNull()?.bytes != null }
        val sent = backend.messages.messages.single()
        // Recipient and subject are compared together in one list, so a failure shows both.
        assertEquals(listOf("er1", "Inbound patient"), listOf(sent.to.username, sent.request.subject))

        // er1 adds its account on the sign-in screen (medic2's is saved there), signs in with it, opens the
        // message and taps its attachment: the form viewer shows the form as typed.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.navigation_sign_out, 0)
        // Signing out starts the sign-in activity; StartDriver.start turns the recorded intent
        // into a running LoginActivity.
        val login = StartDriver.start(shadowOf(main).nextStartedActivity) as LoginActivity
        // The add-account menu item shows the account form whose fields are filled next.
        shadowOf(login).clickMenuItem(R.id.add_button)
        shadowOf(Looper.getMainLooper()).idle()
        // The form's three fields are filled by view id: display name, username and password.
        mapOf(R.id.displayNameInput to "ER Physician", R.id.usernameInput to "er1", R.id.passwordInput to "er1-pass")
            .forEach { (id, text) -> login.findViewById<TextView>(id).text = text }
        // Back leaves the account form; the new account is expected in the sign-in list, which the
        // wait below checks by its display name.
        login.onBackPressedDispatcher.onBackPressed()
        // The list may be missing while the account form is shown, hence ?.let; the lambda rescans
        // the rows on each call.
        val account = { login.findViewById<RecyclerView>(R.id.recyclerView)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.txtViewFirstLine).text == "ER Physician" } } }
        waitFor("the sign-in screen lists er1's account") { account() != null }
        // Tapping the card signs in as er1; nextActivity waits up to BUSY_DEADLINE_MS for the
        // activity this starts, and the double bang fails the test if none did.
        account()!!.findViewById<View>(R.id.accountsCardViewPage1).performClick()
        val er = StartDriver.start(StartDriver.nextActivity(login, StartDriver.BUSY_DEADLINE_MS)!!) as MainActivity
        // Opens er1's Messages tab, where the message log lives.
        er.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.menu_message
        // The log is a child fragment of the tab's fragment; the chain gives null until both are
        // attached.
        val log = { (er.supportFragmentManager.findFragmentById(R.id.fragment_holder)?.childFragmentManager
            ?.findFragmentById(R.id.message_home_fragment_holder) as? MessageLogFragment)?.messageLogRecyclerListView }
        // Exactly one row: the quick message sent by medic2.
        waitFor("er1's message log lists the message") { log()?.childCount == 1 }
        // Opening the row swaps the holder's fragment for the swipe reader.
        log()!!.getChildAt(0).findViewById<View>(R.id.card_view).performClick()
        waitFor("the message opens") { er.supportFragmentManager.findFragmentById(R.id.fragment_holder) is SwipeReadMessageFragment }
        // Fetches under way as it opened (at sign-in, from the log) store it anew, the message before its
        // attachment: once they are over, it opens again from the log, as stored.
        val fetches = GlobalContext.get().get<EbridgeMessageDownloadHelper>()
        // Idles and reruns a message check, bounded by BUSY_DEADLINE_MS, until the check returns
        // true.
        StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { runBlocking { fetches.checkForNewMessages() } }
        // Back to the log, then open the message again, so it is read as last stored.
        er.onBackPressedDispatcher.onBackPressed()
        waitFor("er1's message log lists the message again") { log()?.childCount == 1 }
        log()!!.getChildAt(0).findViewById<View>(R.id.card_view).performClick()
        // Runs the opening's transaction so the reader's child fragments exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The swipe reader holds the message page as a child fragment; single expects exactly one
        // ReadMessageFragment.
        val read = (er.supportFragmentManager.findFragmentById(R.id.fragment_holder) as SwipeReadMessageFragment)
            .childFragmentManager.fragments.filterIsInstance<ReadMessageFragment>().single()
        // The attachment row is bound asynchronously; the assertion after it fails the test if the
        // row never appeared.
        StartDriver.idleUntil(StartDriver.BUSY_DEADLINE_MS) { read.binding.recyclerView.childCount == 1 }
        assertEquals(1, read.binding.recyclerView.childCount)
        // The one attachment's thumbnail opens the attached form in the form viewer.
        read.binding.recyclerView.getChildAt(0).findViewById<View>(R.id.img_thumbnail).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = { er.supportFragmentManager.findFragmentById(R.id.fragment_holder) as? FormViewerFragment }
        waitFor("the form viewer shows the form") { opened()?.formViews?.any { it is EditText } == true }
        // The typed value has come through saving, sending, downloading and reopening unchanged.
        assertEquals("Chest pain", opened()!!.formViews.filterIsInstance<EditText>().single { it.attributes.name == "chiefComplaint" }.text.toString())
    }
}
