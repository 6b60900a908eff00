/*
 * Coordinates a Bluetooth LE device link for a StateListener. A bound BluetoothNoninService does
 * the GATT work, while the service connection, broadcast receiver and scan callback created here
 * write into the shared service, characteristic and connected fields and pass events on to the
 * listener. The listener is asked to scan once the service binds, and devices it passes to connect
 * start the GATT flow.
 */
package com.gd.ebridge.peripherals.bluetooth.nonin3230

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Handler
import android.os.Looper
import com.gd.ebridge.features.calls.DeferredAction

class NoninController(val adapter : BluetoothAdapter?, val stateListener: StateListener)
{
    val serviceConnection = NoninControllerServiceConnection(this)
    var service: BluetoothNoninService? = null
    val gattUpdateReceiver = NoninControllerGattUpdateReceiver(this)

    var characteristic: BluetoothGattCharacteristic? = null
    var connected = false

    val scanCallback = NoninControllerScanCallback(this)

    @SuppressLint("MissingPermission")
    fun connect(device: BluetoothDevice) {
        // A null service (not bound yet, or unbound) and a false result from it both end in
        // onConnectionFailed.
        if (service?.connect(device) != true) stateListener.onConnectionFailed()
    }

    /**
     * Scans for Bluetooth LE devices for the given time; each result goes to onDeviceFound.
     */
    @SuppressLint("MissingPermission")
    fun scanForBleDevices(period: Long) {
        val scanner = adapter?.bluetoothLeScanner ?: return
        // The deferred action is posted before the scan starts and runs once period milliseconds
        // have passed.
        Handler(Looper.getMainLooper()).postDelayed(Runnable(DeferredAction(11, scanner, this)), period)
        scanner.startScan(scanCallback)
    }

    companion object

    interface StateListener
    {
        fun onDeviceFound(device: BluetoothDevice)
        fun onConnected() {}
        fun onDisconnected()
        fun onDataReceived(data: ByteArray?)
        fun onScanRequested()
        fun onConnectionFailed()
    }
}
