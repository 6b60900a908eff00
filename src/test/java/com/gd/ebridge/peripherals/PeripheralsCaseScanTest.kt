/*
 * Builds a case whose template maps a licence barcode's LastName to the "notes" edit box and adds
 * a button that scans that barcode. It opens the main screen on the case and taps the button. It
 * then checks the scanner request and feeds back a confirmed licence. The user, template content
 * and case rows are linked by ids: user 1, template 3 and server case 42. The main screen finds
 * the case through its "caseId" extra.
 */
package com.gd.ebridge.peripherals

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.gd.ebridge.activities.StartDriver
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.features.workflow.caseview.CaseFragment
import com.gd.ebridge.peripherals.barcodeScanner.BarcodeScannerActivity
import com.gd.ebridge.peripherals.barcodeScanner.DriverLicense
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.local.Database
import com.gd.model.LoginType
import com.gd.model.entity.User
import com.gd.model.entity.workflow.CaseTemplateContent
import com.gd.model.entity.workflow.WorkflowCase
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A case button that scans a licence starts the scanner with its barcode, and the scan fills the mapped control. */
@RunWith(RobolectricTestRunner::class)
class PeripheralsCaseScanTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * The check is tested before each round of idling, and the loop stops quietly at the deadline.
     * Each caller therefore asserts the same condition afterwards.
     */
    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + StartDriver.BUSY_DEADLINE_MS
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun scannedLicenceFillsTheCaseControl() {
        val koin = GlobalContext.get()
        koin.get<UserManager>().parentUser.apply { userId = 1; deviceId = 5; loginType = LoginType.Standard; hasAuthenticated = true }
        val database = koin.get<Database>()
        // Id 1 matches both parentUser's userId and the case's userId, linking the signed-in user
        // to the case.
        database.getUserDao().insert(User().apply { id = 1; username = "unit5"; deviceId = "5" })
        // The back-end stand-in's case template, with a licence barcode mapped to its notes and a button that scans it
        val template = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject["caseTemplates"].asJsonArray[0].asJsonObject
        // The barcode's name "Licence" is what the button's scanBarcode refers to and what the
        // scanner request carries as barcodeName.
        template.add("barcodes", JsonParser.parseString("""[{"name":"Licence","valueTypes":["DriversLicense"],"formats":["Pdf417"],
            "mappings":[{"field":"LastName","control":"notes"}]}]"""))
        template["screens"].asJsonArray[0].asJsonObject["controls"].asJsonArray.add(
            JsonParser.parseString("""{"type":"Button","name":"scan","text":"Scan licence","backgroundColor":"#1565C0","onClick":{"scanBarcode":"Licence"}}"""))
        database.getCaseTemplateContentDao().insert(CaseTemplateContent().apply {
            // Id 3 is the case's templateId. The stored JSON wraps the template under a
            // caseTemplate key.
            id = 3; guid = template["guid"].asString; revision = "1"; json = """{"caseTemplate":$template}""".toByteArray()
        })
        // serverCaseId 42 is the value the intent passes as the caseId extra, as a Long.
        database.getCaseDao().insert(WorkflowCase().apply { serverCaseId = 42; userId = 1; templateId = 3; statusId = 1 })

        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("caseId", 42L)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The case view is built asynchronously after the activity starts, so the control helper
        // exists only once caseViewBuilder is set.
        waitFor { main.supportFragmentManager.fragments.filterIsInstance<CaseFragment>().singleOrNull()?.caseViewBuilder != null }
        val helper = main.supportFragmentManager.fragments.filterIsInstance<CaseFragment>().single().caseViewBuilder!!.controlHelper

        helper.buttonControlViews.single { it.buttonControl.name == "scan" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(BarcodeScannerActivity::class.java.name, request.component!!.className)
        // The request names the barcode definition, so the returned result can be matched to its
        // mappings.
        assertEquals("Licence", request.getStringExtra("barcodeName"))
        assertEquals(listOf("DriversLicense"), request.getStringArrayListExtra("valueTypes"))

        // What the scanner returns once the user confirms a licence (PeripheralsLicenceScanTest)
        val licence = DriverLicense("DL", "JANE", "MARIE", "DOE", "2", "1 MAIN ST", "SACRAMENTO", "CA", "958140000",
            "D1234567", "01022020", "01022030", "01021990", "USA")
        // The result echoes barcodeName "Licence", as the scanner's own result does, so the
        // LastName mapping applies and DOE should reach notes.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK,
            Intent().putExtra("barcodeName", "Licence").putExtra("barcodeScanResult", licence))
        val notes = helper.editBoxControlViews.single { it.controlName == "notes" }
        waitFor { notes.getValue() == "DOE" }
        assertEquals("DOE", notes.getValue())
    }
}
