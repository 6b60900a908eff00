package com.gd.ebridge.peripherals.bluetooth.nonin3230

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic

/**
 * Holds the shared link state; the receiver and service connection read and write these fields,
 * and report changes through stateListener.
 */
class NoninController(val adapter : BluetoothAdapter?, val stateListener: StateListener)
{
    val serviceConnection = NoninControllerServiceConnection(this)
    var service: BluetoothNoninService? = null
    val gattUpdateReceiver = NoninControllerGattUpdateReceiver(this)

    /**
     * Set when services are discovered and cleared on disconnect.
     */
    var characteristic: BluetoothGattCharacteristic? = null
    var connected = false

    val scanCallback = NoninControllerScanCallback(this)

    companion object

    interface StateListener
    {
        fun onDeviceFound(device: BluetoothDevice)
        fun onConnected()
        fun onDisconnected()
        fun onSpo2Data(data: ByteArray?)
        fun onServiceReady()
    }
}
