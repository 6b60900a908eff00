/*
 * Dispatches scanner screen buttons by action code: 0 closes the activity, 1 flips the flash flag,
 * and any other value flips auto zoom.
 */
package com.gd.ebridge.peripherals.barcodeScanner

import android.view.View

class ScannerActivityClickListener(private val activity: BarcodeScannerActivity, private val action: Int): View.OnClickListener {

    override fun onClick(view: View) {
        when(action){
            0 -> activity.finish() //Cancel
            1 -> activity.flashEnabled.value = !activity.flashEnabled.value //Toggle flash
            else -> activity.autoZoomEnabled.value = !activity.autoZoomEnabled.value //Toggle auto zoom
        }
    }
}
