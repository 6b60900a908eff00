/*
 * Tests GdForm directly on files written into a TemporaryFolder, with the plain Application class
 * in place of the app's own. formFile writes one fixed template of six controls in mixed
 * MobileOrder and splices the given Data text in after it. Each test then parses a file and checks
 * the result code, the control order or the values applied from saved data.
 */
package com.gd.ebridge.features.form

import android.app.Application
import com.gd.ebridge.features.form.parser.GdForm
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The form parser: template controls, their order and the saved data applied to them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormsTest {

    @After
    fun tearDown() {
        // Stops any Koin context after each test so the next one starts without it.
        stopKoin()
    }

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * data goes in verbatim after the Template element; an empty string gives a file with the
     * template alone.
     */
    private fun formFile(name: String, data: String) = File(folder.root, name).apply {
        writeText(
            """
            <Form>
              <Template Guid="{T1}" Revision="3" Name="Visit">
                <Page>
                  <RadioButton Name="No" Text="No" GroupName="G" MobileOrder="10"/>
                  <EditBox Name="Notes" Text="" MobileOrder="2" IsRequired="true"/>
                  <EditBox Name="More" Text="" MobileOrder="2.1"/>
                  <EditBox Name="Hidden" Text="" MobileOrder="-1"/>
                  <RadioButton Name="Yes" Text="Yes" GroupName="G" MobileOrder="9"/>
                  <CheckBox Name="Done" Text="Done" MobileOrder="1"/>
                </Page>
              </Template>
              $data
            </Form>
            """.trimIndent()
        )
    }

    @Test
    fun templateControlsComeInNaturalMobileOrderWithoutHiddenOnes() {
        // The .gdt file carries no data and is parsed with parse(false).
        val form = GdForm(formFile("visit.gdt", "").path)

        assertEquals(GdForm.FORM_PARSED_SUCCESSFULLY, form.parse(false))
        assertEquals("Visit", form.getTemplateName())
        // Ordered by MobileOrder as numbers: 1 Done, 2 Notes, 2.1 More, 9 Yes, 10 No. Ordered as
        // text, "10" would come before "2". Hidden, at -1, is left out of the controls.
        assertEquals(listOf("Done", "Notes", "More", "Yes", "No"), form.controls.map { it.name })
        // The IsRequired attribute of the Notes box shows as required.
        assertTrue(form.controls.first { it.name == "Notes" }.required)
    }

    @Test
    fun laterSaveEventsWinAndACheckedRadioButtonUnchecksItsGroup() {
        val data = """
            <Data Guid="{D1}" TemplateGuid="{T1}" TemplateRevision="3">
              <SaveEvent Time="t1" Author="a" Guid="g1"><Field Name="Notes" Value="first"/><Field Name="No" Value="true"/></SaveEvent>
              <SaveEvent Time="t2" Author="a" Guid="g2"><Field Name="Notes" Value="second"/><Field Name="Yes" Value="True"/></SaveEvent>
            </Data>
        """
        val form = GdForm(formFile("visit.gdf", data).path)

        // SaveEvent g2 comes after g1 and overrides it: Notes becomes second. Yes is set to "True"
        // with a capital T and reads checked.
        assertEquals(GdForm.FORM_PARSED_SUCCESSFULLY, form.parse(true))
        assertEquals("second", form.controls.first { it.name == "Notes" }.value)
        assertTrue(form.controls.first { it.name == "Yes" }.checked)
        // No was set true in g1, but checking Yes, in the same group G, unchecked it.
        assertFalse(form.controls.first { it.name == "No" }.checked)
    }

    @Test
    fun otherFilesAreRefused() {
        // A missing file gives FILE_DOES_NOT_EXISTS. A file that exists and holds a valid form,
        // but ends in .xml, gives INCORRECT_FILE_EXTENSION.
        assertEquals(GdForm.FILE_DOES_NOT_EXISTS, GdForm(File(folder.root, "none.gdt").path).parse(false))
        assertEquals(GdForm.INCORRECT_FILE_EXTENSION, GdForm(formFile("visit.xml", "").path).parse(false))
    }
}
