/*
 * Keeps one GATT client link to a device and turns its callback events into broadcasts that only
 * this app's package receives. A caller binds, takes the service from LocalBinder and calls
 * connect. Once connected, the callback starts service discovery, and a successful discovery is
 * broadcast next, so a receiver sees the connected action before the services-discovered one.
 * Notifications from one characteristic UUID go out as raw bytes, and those from any other as a
 * decoded string. Unbinding closes the link and clears bluetoothGatt.
 */
package com.gd.ebridge.peripherals.bluetooth.nonin3230

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import java.util.Locale

/**
 * Bound service that holds the GATT link to a Nonin 3230 oximeter. It reports the link events and
 * the measurement notifications as the broadcasts NoninControllerGattUpdateReceiver handles.
 */
@SuppressLint("MissingPermission")
class BluetoothNoninService : Service() {

    inner class LocalBinder : Binder() {
        /**
         * Hands a bound caller this same instance, so it can call connect and disconnect directly.
         */
        val service: BluetoothNoninService
            get() = this@BluetoothNoninService
    }

    private val binder = LocalBinder()
    var bluetoothManager: BluetoothManager? = null
    var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Holds the only client this service keeps; connect replaces it and onUnbind closes and clears
     * it.
     */
    var bluetoothGatt: BluetoothGatt? = null

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // The status argument is not checked, so newState alone picks the broadcast.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(Intent("com.example.bluetooth.ACTION_GATT_CONNECTED"))
                // Discovery starts only after the connected broadcast; its outcome arrives in
                // onServicesDiscovered.
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(Intent("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"))
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // A failed discovery broadcasts nothing, so a receiver waiting for this action gets no
            // reply.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(Intent("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"))
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            // Oximetry measurements go out as bytes for the parser; anything else as text.
            if (characteristic.uuid.toString().lowercase(Locale.ROOT) == "0aad7ea0-0d60-11e2-8e3c-0002a5d5c51b") {
                broadcast(Intent("com.example.bluetooth.le.ACTION_SPO2_DATA_AVAILABLE").putExtra("com.example.bluetooth.le.EXTRA_DATA", value))
            } else {
                // String(value) decodes with the platform default charset, UTF-8 on Android; an
                // empty array gives an empty string.
                broadcast(Intent("com.example.bluetooth.le.ACTION_DATA_AVAILABLE").putExtra("com.example.bluetooth.le.EXTRA_DATA", String(value)))
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Older platform versions call only this two-argument form; it forwards the
            // characteristic's cached value, or an empty array when that is null, so both paths
            // send the same broadcasts.
            onCharacteristicChanged(gatt, characteristic, characteristic.value ?: ByteArray(0))
        }
    }

    private fun broadcast(intent: Intent) {
        // setPackage makes the broadcast explicit to this app, so only its own receivers get it.
        sendBroadcast(intent.setPackage(packageName))
    }

    /**
     * Opens the GATT link to the device; false when Bluetooth is not ready.
     */
    fun connect(device: BluetoothDevice): Boolean {
        // Returns false until a caller has assigned bluetoothAdapter; the device itself is not
        // checked here.
        if (bluetoothAdapter == null) return false
        // Closing any earlier client first keeps at most one link held here; autoConnect false
        // asks for a direct connection rather than a background wait.
        bluetoothGatt?.close()
        bluetoothGatt = device.connectGatt(this, false, gattCallback)
        return bluetoothGatt != null
    }

    fun disconnect() {
        // Keeps the client object, so its callback can still report STATE_DISCONNECTED; only
        // onUnbind closes it.
        bluetoothGatt?.disconnect()
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onUnbind(intent: Intent): Boolean {
        // After close no further callbacks arrive, so no disconnected broadcast follows; returning
        // the super value, false, means onRebind is not requested.
        bluetoothGatt?.close()
        bluetoothGatt = null
        return super.onUnbind(intent)
    }
}
