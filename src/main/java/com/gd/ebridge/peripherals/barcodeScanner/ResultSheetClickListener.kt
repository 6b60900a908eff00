/*
 * Handles the result sheet's buttons: an action equal to defaultIndex retries, and any other value
 * confirms. In both cases the sheet's dialog is dismissed after the callback.
 */
package com.gd.ebridge.peripherals.barcodeScanner

import android.view.View

class ResultSheetClickListener(private val sheet: ScanningResultBottomSheet, private val action: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            defaultIndex -> {
                sheet.clickListener?.onRetry()
                sheet.dialog?.dismiss()
            }
            else -> {
                sheet.clickListener?.onConfirm()
                sheet.dialog?.dismiss()
            }
        }
    }

    companion object {
        val defaultIndex = ScanningResultBottomSheet.defaultIndex
    }
}
