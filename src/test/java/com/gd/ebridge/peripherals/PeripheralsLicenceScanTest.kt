/*
 * Drives the licence scanner screen without a camera by handing it a detected barcode built from a
 * sample AAMVA payload. After the result sheet is confirmed, the test reads the screen's result:
 * the barcode name it was started with and the parsed licence fields. The check runs for two
 * licence numbers, one of which contains "DL" in the middle.
 */
package com.gd.ebridge.peripherals

import android.app.Activity
import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.peripherals.barcodeScanner.BarcodeScannerActivity
import com.gd.ebridge.peripherals.barcodeScanner.DriverLicense
import com.gd.ebridge.peripherals.barcodeScanner.ScanningResultBottomSheet
import com.google.mlkit.vision.barcode.common.Barcode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.mlkit.AamvaBarcodeSource

/**
 * Licence scan: the detector's stand-in reads a sample AAMVA licence barcode; the scanner screen
 * shows it for confirmation and returns the licence fields to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class PeripheralsLicenceScanTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun confirmedLicencesReturnTheirFields() {
        confirmLicence("D1234567")
        // A number that holds "DL", as the header's subfile designator does
        confirmLicence("WDL88X1204")
    }

    private fun confirmLicence(number: String) {
        // The licence number is placed in the DAQ field. Every other field stays fixed, so only
        // the number varies between the two calls.
        val sample = "@\n\u001e\rANSI 636014040002DL00410278ZC03190024DLDAQ$number\nDCSDOE\nDACJANE\nDADMARIE\n" +
            "DBB01021990\nDBA01022030\nDBD01022020\nDBC2\nDAG1 MAIN ST\nDAISACRAMENTO\nDAJCA\nDAK958140000\nDCGUSA\n"
        val intent = Intent(RuntimeEnvironment.getApplication(), BarcodeScannerActivity::class.java)
            .putExtra("barcodeName", "Licence")
            .putStringArrayListExtra("formats", arrayListOf("Pdf417"))
            .putStringArrayListExtra("valueTypes", arrayListOf("DriversLicense"))
        val activity = Robolectric.buildActivity(BarcodeScannerActivity::class.java, intent).setup().get()

        activity.onBarcodesDetected(listOf(Barcode(AamvaBarcodeSource(sample))))
        // The result sheet is shown through a fragment transaction, so the looper must run before
        // findFragmentByTag can see it.
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("ScanningResultBottomSheet") as ScanningResultBottomSheet
        // Tapping the sheet's use-result button is what sets RESULT_OK and the result intent
        // checked below.
        sheet.requireView().findViewById<View>(R.id.useResultButton).performClick()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("Licence", result.resultIntent.getStringExtra("barcodeName"))
        val licence = result.resultIntent.getParcelableExtra<DriverLicense>("barcodeScanResult")!!
        assertEquals(listOf("JANE", "MARIE", "DOE", number, "SACRAMENTO", "01021990", "USA"),
            listOf(licence.firstName, licence.middleName, licence.lastName, licence.licenseNumber, licence.addressCity,
                licence.birthDate, licence.issuingCountry))
        // The payload's sex field is "2", and the licence's text form must render it as "Gender:
        // Female".
        assertEquals(true, licence.toString().contains("Gender: Female"))
    }
}
