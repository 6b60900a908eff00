/*
 * Attaches the bound BluetoothNoninService to the controller, makes sure the service has a
 * BluetoothManager and adapter, and then asks the listener to start scanning. Unbinding clears the
 * controller's service reference, which the controller and receiver check before using it.
 */
package com.gd.ebridge.peripherals.bluetooth.nonin3230

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import com.gd.utils.logError
import com.gd.utils.logErrorWithDefaults

class NoninControllerServiceConnection(val controller: NoninController) : ServiceConnection
{
    @SuppressLint("MissingPermission")
    override fun onServiceConnected(componentName: ComponentName, service: IBinder)
    {
        // The binder is cast to BluetoothNoninService.LocalBinder, so binding any other service
        // throws ClassCastException here.
        controller.service = (service as BluetoothNoninService.LocalBinder).service

            controller.service?.let { bleService ->
                if (bleService.bluetoothManager == null)
                {
                    // The manager is fetched only when missing, but the adapter is read from it
                    // again on every connection.
                    bleService.bluetoothManager =
                        (bleService.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
                }
                bleService.bluetoothAdapter = bleService.bluetoothManager?.adapter
                if (bleService.bluetoothAdapter == null)
                {
                    BluetoothNoninService::class.java.logErrorWithDefaults("Unable to obtain a BluetoothAdapter.")
                    NoninControllerServiceConnection::class.java.logError("Unable to initialize Bluetooth", null)
                }
            }

        // The scan is requested even when no adapter was obtained.
        controller.stateListener.onScanRequested()
    }

    override fun onServiceDisconnected(componentName: ComponentName)
    {
        // While service is null, connect reports onConnectionFailed, and the receiver skips both
        // discovery blocks.
        controller.service = null
    }
}
