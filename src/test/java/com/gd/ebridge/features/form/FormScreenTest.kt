/*
 * Opens a form file in FormViewerFragment on a bare MainActivity, with no back end, and checks
 * what a save writes back to the file. signIn fills the Koin UserManager's parent user by hand
 * before each test, so the main screen has a signed-in user. openForm builds the activity, passes
 * the file through the fragment's arguments and collects every path its save listener receives.
 * Each test writes a .gdf file into a TemporaryFolder, edits the form through the fragment's
 * formViews, taps save and idles the main looper. It then rereads the file with GdForm, or checks
 * that nothing was saved.
 */
package com.gd.ebridge.features.form

import android.os.Looper
import androidx.core.os.bundleOf
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.features.form.fragment.FormViewerFragment
import com.gd.ebridge.features.form.parser.GdForm
import com.gd.ebridge.features.form.view.EditText
import com.gd.ebridge.features.form.view.ListBox
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.model.LoginType
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The form screen from the main screen: a form file opens as fields and a save writes them back. */
@RunWith(RobolectricTestRunner::class)
class FormScreenTest {
    /**
     * The rule creates the folder before each test and deletes it after, so every test writes its
     * own file.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun signIn() {
        // The user's fields are set directly rather than through a sign-in; only these four are
        // given values.
        GlobalContext.get().get<UserManager>().parentUser.apply {
            userId = 1; deviceId = 5; loginType = LoginType.Standard; hasAuthenticated = true
        }
    }

    @After
    fun tearDown() {
        // Stops Koin so the next test's application starts its own context.
        stopKoin()
    }

    @Test
    fun formOpensAsFieldsAndSaveWritesTheEnteredValuesIntoTheFile() {
        // The file holds only a template and no saved data, yet it is named .gdf, the extension
        // the rereads below parse with parse(true).
        val file = File(folder.root, "visit.gdf").apply {
            writeText(
                """
                <Form>
                  <Template Guid="{T1}" Revision="3" Name="Visit">
                    <Page>
                      <EditBox Name="Notes" Text="" MobileOrder="1" IsRequired="true"/>
                      <CheckBox Name="Done" Text="Done" MobileOrder="2"/>
                      <RadioButton Name="Home" Text="Home" GroupName="Where" MobileOrder="3"/>
                    </Page>
                  </Template>
                </Form>
                """.trimIndent()
            )
        }
        // Destructures openForm's Triple: the activity, the form fragment and the list of saved
        // paths.
        val (activity, screen, saved) = openForm(file)

        // The template's Name attribute becomes the activity's title.
        assertEquals("Visit", activity.title.toString())
        val notes = screen.formViews.filterIsInstance<EditText>().single { it.attributes.name == "Notes" }
        notes.setText("Seen at home")
        shadowOf(activity).clickMenuItem(R.id.action_save)
        // Lets the save's posted work finish before the listener's list and the file are read.
        shadowOf(Looper.getMainLooper()).idle()

        // The listener is told the opened file's own path exactly once, so the save wrote back in
        // place.
        assertEquals(listOf(file.path), saved)
        // A new GdForm rereads the file from disk, so the checks below see what was written, not
        // the fragment's memory.
        val reread = GdForm(file.path)
        assertEquals(GdForm.FORM_PARSED_SUCCESSFULLY, reread.parse(true))
        assertEquals("Seen at home", reread.controls.single { it.name == "Notes" }.value)
        // Done was never touched, so it stays unchecked after the save.
        assertFalse(reread.controls.single { it.name == "Done" }.checked)
        // The written data names the template's Guid in a TemplateGuid attribute.
        assertTrue(file.readText().contains("TemplateGuid=\"{T1}\""))
    }

    /** The form screen on the main screen for [file], editable, with the paths its save listener is told. */
    private fun openForm(file: File): Triple<MainActivity, FormViewerFragment, MutableList<String>> {
        // setup takes the activity through create, start and resume before the form is shown.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val saved = mutableListOf<String>()
        // ReadOnly false lets the fields be edited and saved; the other keys pass the file's path
        // and name.
        val screen = FormViewerFragment().apply {
            arguments = bundleOf(
                "FORM_PATH" to file.path, "ORIGINAL_FILE_NAME" to file.name,
                "ReadOnly" to false, "IsAttachmentFragment" to false
            )
            // Every path the fragment reports on save is appended, so tests can check both the
            // path and the count.
            saveListener = object : FormViewerFragment.OnSaveListener {
                override fun onSaved(path: String) { saved.add(path) }
            }
        }
        activity.replaceFragment(screen, true)
        // Commits the replacement so the form's views exist when openForm returns.
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(activity, screen, saved)
    }

    @Test
    fun aSaveThatCannotWriteTheFileKeepsTheFormOpen() {
        val file = File(folder.root, "visit.gdf").apply {
            // A single EditBox, so the test below can pick it with single() and no name.
            writeText("""<Form><Template Guid="{T1}" Revision="3" Name="Visit"><Page><EditBox Name="Notes" Text="" MobileOrder="1"/></Page></Template></Form>""")
        }
        val (activity, screen, saved) = openForm(file)

        screen.formViews.filterIsInstance<EditText>().single().setText("Seen at home")
        // The form's folder is gone, so the file cannot be written.
        folder.root.deleteRecursively()
        shadowOf(activity).clickMenuItem(R.id.action_save)
        shadowOf(Looper.getMainLooper()).idle()

        // No path reached the listener, the same fragment is still on top, and the
        // cannot_save_form toast was shown.
        assertEquals(emptyList<String>(), saved)
        assertSame(screen, activity.supportFragmentManager.findFragmentById(R.id.fragment_holder))
        assertEquals(activity.getString(R.string.cannot_save_form), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aListBoxItemDeselectedAndSavedStaysDeselected() {
        val file = File(folder.root, "visit.gdf").apply {
            writeText("""<Form><Template Guid="{T1}" Revision="3" Name="Visit"><Page><ListBox Name="Signs" MobileOrder="1">""" +
                """<ListBoxItem Text="Cough" IsSelected="True"/><ListBoxItem Text="Fever" IsSelected="True"/></ListBox></Page></Template></Form>""")
        }
        val (activity, screen, saved) = openForm(file)

        // The item's selected flag is changed on the model directly, with no click on the list.
        screen.formViews.filterIsInstance<ListBox>().single().attributes.listItems.first { it.text == "Cough" }.selected = false
        shadowOf(activity).clickMenuItem(R.id.action_save)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(file.path), saved)
        val reread = GdForm(file.path)
        assertEquals(GdForm.FORM_PARSED_SUCCESSFULLY, reread.parse(true))
        // Cough was selected in the template; after saving and rereading, only Fever is still
        // selected.
        assertEquals(listOf("Fever"), reread.controls.single().listItems.filter { it.selected }.map { it.text })
    }
}
