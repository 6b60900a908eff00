/*
 * Turns GATT broadcast intents into controller state and listener calls. Connect and disconnect
 * actions set the connected flag, and disconnect also clears the stored characteristic. Service
 * discovery finds one service and one characteristic by UUID, stores the characteristic on the
 * controller and enables notifications on it. SPO2 data intents pass their bytes to the listener.
 */
package com.gd.ebridge.peripherals.bluetooth.nonin3230

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.gd.ebridge.peripherals.bluetooth.oximeter.BluetoothConstants
import com.gd.utils.logDebug
import com.gd.utils.logError
import com.gd.utils.logWarn
import java.util.Locale

class NoninControllerGattUpdateReceiver(val controller: NoninController) : BroadcastReceiver()
{
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent)
    {
        val action = intent.action
        // Actions are matched by exact string, and any action not listed falls through with no
        // effect.
        when
        {
            "com.example.bluetooth.ACTION_GATT_CONNECTED" == action ->
            {
                controller.connected = true
                controller.stateListener.onConnected()
            }

            "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED" == action ->
            {
                // Clearing the characteristic means a reconnect whose discovery finds no match
                // leaves it null, so it cannot point at the closed link's object.
                controller.characteristic = null
                controller.connected = false
                controller.stateListener.onDisconnected()
            }

            "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED" == action ->
            {
                controller.service?.let { bleService ->
                    bleService.bluetoothGatt?.services?.let { services ->
                        var advertServiceDevice: BluetoothGattService? = null

                        // Both target UUIDs are lowercased, and so are the discovered ones, so the
                        // matches below ignore case.
                        val bluetoothGattServiceUUID = "46A970E0-0D5F-11E2-8B5E-0002A5D5C51B".lowercase(Locale.getDefault())
                        val bluetoothGattWriteCharacteristicUUID = "0AAD7EA0-0D60-11E2-8E3C-0002A5D5C51B".lowercase(Locale.getDefault())

                        services.forEach { service ->
                            NoninController::class.java.logDebug("Service UUID: ${service.uuid}", null)

                            // If several services match, the last one in the list is kept.
                            if (service.uuid.toString().lowercase(Locale.getDefault()) == bluetoothGattServiceUUID)
                            {
                                advertServiceDevice = service
                            }
                        }

                        advertServiceDevice?.let service@{ service ->
                            service.characteristics.forEach {
                                NoninController::class.java.logDebug("Characteristic UUID: ${it.uuid}", null)
                                // The last matching characteristic is kept. If none matches,
                                // controller.characteristic keeps whatever value it already had.
                                if ( it.uuid.toString().lowercase(Locale.getDefault()) == bluetoothGattWriteCharacteristicUUID)
                                {
                                    controller.characteristic = it
                                }
                            }
                        }
                    }
                }

                // Enable notifications on the found characteristic
                controller.service?.let { bleService ->
                    val characteristic = controller.characteristic
                    // This block runs even when discovery found nothing. A missing adapter or gatt
                    // only logs a warning.
                    val gatt = bleService.bluetoothGatt
                    if (bleService.bluetoothAdapter != null && gatt != null)
                    {
                        if (characteristic != null) gatt.setCharacteristicNotification(characteristic, true)

                        // With no characteristic, the right side becomes the string "null", so the
                        // test fails and no descriptor is written. Otherwise the descriptor is
                        // written only when the stored characteristic has this UUID.
                        if ("0AAD7EA0-0D60-11E2-8E3C-0002A5D5C51B".lowercase(Locale.ROOT) == characteristic?.uuid.toString().lowercase(Locale.ROOT))
                        {
                            // setCharacteristicNotification only enables local delivery. Writing
                            // ENABLE_NOTIFICATION_VALUE to the client configuration descriptor
                            // asks the peripheral itself to send notifications.
                            val descriptor = characteristic?.getDescriptor(BluetoothConstants.clientConfigDescriptorUuid)
                            descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            bleService.bluetoothGatt!!.writeDescriptor(descriptor)
                        }
                    }
                    else
                    {
                        BluetoothNoninService::class.java.logWarn("BluetoothAdapter not initialized", null)
                    }
                }
            }

            "com.example.bluetooth.le.ACTION_DATA_AVAILABLE" == action ->
            {
                // Text data is only logged here. Only the SPO2 action below hands bytes to the
                // listener.
                val data = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA")
                NoninControllerGattUpdateReceiver::class.java.logError("onReceive: $data", null)
            }

            "com.example.bluetooth.le.ACTION_SPO2_DATA_AVAILABLE" == action ->
            {
                // The byte array extra may be null, and onDataReceived accepts a nullable array.
                controller.stateListener.onDataReceived(intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"))
            }
        }
    }

}
