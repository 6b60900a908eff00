/*
 * Passes the device from every BLE scan result straight to the controller's listener, so one
 * device can be reported many times in a scan. No filtering or deduplication happens here.
 */
package com.gd.ebridge.peripherals.bluetooth.nonin3230

import android.annotation.SuppressLint
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.Build
import androidx.annotation.RequiresApi

class NoninControllerScanCallback(val controller: NoninController) : ScanCallback()
{
    @SuppressLint("MissingPermission", "LogNotTimber")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onScanResult(callbackType: Int, result: ScanResult)
    {
        super.onScanResult(callbackType, result)
        controller.stateListener.onDeviceFound(result.device)
    }
}
