/*
 * Holds fixed Bluetooth UUIDs for the oximeter; only the client configuration descriptor UUID can
 * be read outside this object.
 */
package com.gd.ebridge.peripherals.bluetooth.oximeter

import java.util.UUID

object BluetoothConstants {
    // Currently unused UUIDs
    private val MEDICAL_CONTROL_SERVICE_UUID = UUID.fromString("46a970e0-0d5f-11e2-8b5e-0002a5d5c51b")

    // Client characteristic configuration descriptor
    val clientConfigDescriptorUuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    private val MEASUREMENT_CHARACTERISTIC_UUID = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66")

    private val INSTANTANEOUS1_UUID = UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66")

    /**
     * UUID.fromString reads hex digits in either case, so this upper-case text parses the same as
     * lower-case text would.
     */
    private val INSTANTANEOUS2_UUID = UUID.fromString("0AAD7EA0-0D60-11E2-8E3C-0002A5D5C51B")

    private val INSTANTANEOUS3_UUID = UUID.fromString("00005343-0000-1000-8000-00805F9B34FB")
}
