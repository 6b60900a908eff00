/*
 * Checks that an oximeter notification reaches SpO2 and pulse values through two paths. The first
 * wires the parts by hand: a GATT callback invoked on Robolectric's shadow goes through the bound
 * service and the controller's broadcast receiver to the controller's listener, which hands the
 * bytes to OximeterDataParser, and its worker thread reports the reading. The second opens the
 * vitals fragment over the attachment picker, checks that the screen shows the reading, and checks
 * that its menu item returns to the picker.
 */
package com.gd.ebridge.peripherals

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.activities.StartDriver
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.fragments.attachment.AttachmentFragment
import com.gd.ebridge.fragments.vital.VitalsFragment
import com.gd.ebridge.retrofitapi.UserManager
import com.gd.model.LoginType
import org.koin.core.context.GlobalContext
import com.gd.ebridge.peripherals.bluetooth.nonin3230.BluetoothNoninService
import com.gd.ebridge.peripherals.bluetooth.nonin3230.NoninController
import com.gd.ebridge.peripherals.bluetooth.oximeter.OximeterDataParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Vitals: a Nonin 3230 notification travels from the GATT link (Robolectric's shadow) through
 * BluetoothNoninService, the controller's broadcast receiver and the oximeter parser to SpO2 and
 * pulse values, as the vitals screen joins them.
 */
@RunWith(RobolectricTestRunner::class)
class PeripheralsVitalsTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun oximeterNotificationGivesSpo2AndPulse() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The parser reports on its own thread, so a blocking queue carries each reading to the
        // test thread.
        val readings = LinkedBlockingQueue<Pair<Int, Int>>()
        val parser = OximeterDataParser(object : OximeterDataParser.OnPackageReceivedListener {
            override fun onPackageReceived(params: OximeterDataParser.OxiParams) {
                readings.put(params.spo2 to params.pulseRate)
            }
        })
        val controller = NoninController(adapter, object : NoninController.StateListener {
            override fun onDeviceFound(device: BluetoothDevice) {}
            override fun onDisconnected() {}
            // Null data is dropped before it reaches the parser.
            override fun onDataReceived(data: ByteArray?) { if (data != null) parser.add(data) }
            override fun onScanRequested() {}
            override fun onConnectionFailed() {}
        })
        // The parse loop runs on a daemon thread, so it cannot keep the JVM alive. Setting running
        // to false at the end of the test stops it.
        Thread(parser.ParseRunnable()).apply { isDaemon = true }.start()

        // Bound as the vitals screen binds it, with the receiver registered for the link events
        val service = Robolectric.buildService(BluetoothNoninService::class.java).create().get()
        // Robolectric's bindService connects only to a binder registered for the component.
        // Without this, the controller's serviceConnection would never receive the service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(app, BluetoothNoninService::class.java), service.onBind(Intent()))
        app.bindService(Intent(app, BluetoothNoninService::class.java), controller.serviceConnection, Context.BIND_AUTO_CREATE)
        ContextCompat.registerReceiver(app, controller.gattUpdateReceiver, IntentFilter().apply {
            addAction("com.example.bluetooth.ACTION_GATT_CONNECTED")
            addAction("com.example.bluetooth.le.ACTION_SPO2_DATA_AVAILABLE")
        }, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Idling delivers onServiceConnected to the controller before connect is called.
        ShadowLooper.idleMainLooper()

        val device = adapter.getRemoteDevice("00:1C:05:00:32:30")
        controller.connect(device)
        // Status 0 is GATT_SUCCESS, so the shadow reports a successful connection to the service's
        // GATT callback.
        shadowOf(device).simulateGattConnectionChange(0, BluetoothProfile.STATE_CONNECTED)
        ShadowLooper.idleMainLooper()
        assertEquals(true, controller.connected)

        // Length 10, status, battery, PAI, counter, SpO2 97 %, pulse 72 bpm
        val measurement = BluetoothGattCharacteristic(UUID.fromString("0aad7ea0-0d60-11e2-8e3c-0002a5d5c51b"), 0, 0)
        val gatt = service.bluetoothGatt!!
        // Invoking the shadow's stored callback directly stands in for the device sending a
        // notification on the measurement characteristic.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement, byteArrayOf(10, 0, 0x22, 0, 4, 0, 1, 97, 0, 72))
        ShadowLooper.idleMainLooper()

        // poll waits up to the deadline and returns null on timeout, so a lost reading fails here
        // rather than hanging.
        assertEquals(97 to 72, readings.poll(StartDriver.BUSY_DEADLINE_MS, TimeUnit.MILLISECONDS))
        parser.running = false
    }

    /**
     * The vitals screen, opened over the attachment picker: the oximeter's readings show (a pulse
     * above 255 from its two bytes), and its attach item goes back to the picker.
     */
    @Test
    fun vitalsScreenShowsTheReadingsAndReturnsToThePicker() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The adapter is enabled and both Bluetooth permissions are granted, so the fragment can
        // connect to the device.
        shadowOf(adapter).setEnabled(true)
        val service = Robolectric.buildService(BluetoothNoninService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BluetoothNoninService::class.java), service.onBind(Intent()))
        GlobalContext.get().get<UserManager>().parentUser.apply {
            userId = 1; deviceId = 5; loginType = LoginType.Standard; hasAuthenticated = true
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openAttachments()
        val vitals = VitalsFragment()
        // The vitals fragment replaces the picker. The true argument is what lets its attach item
        // return to the picker at the end.
        main.replaceFragment(vitals, true)
        ShadowLooper.idleMainLooper()

        // A Nonin oximeter found by the scan
        val device = adapter.getRemoteDevice("00:1C:05:00:32:30")
        shadowOf(device).setName("Nonin3230_502733107")
        vitals.connectNoninDevice(device)
        shadowOf(device).simulateGattConnectionChange(0, BluetoothProfile.STATE_CONNECTED)
        ShadowLooper.idleMainLooper()
        val measurement = BluetoothGattCharacteristic(UUID.fromString("0aad7ea0-0d60-11e2-8e3c-0002a5d5c51b"), 0, 0)
        val gatt = service.bluetoothGatt!!
        // The last two bytes give the pulse as 1 × 256 + 4 = 260, beyond what a single byte holds,
        // next to SpO2 95.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement, byteArrayOf(10, 0, 0x22, 0, 4, 0, 1, 95, 1, 4))
        val deadline = System.currentTimeMillis() + StartDriver.BUSY_DEADLINE_MS
        // The reading crosses the parser thread before it reaches the views, so the loop polls
        // every 20 ms until the pulse text appears or the deadline passes.
        while (vitals.binding.spo2PulseValue.text.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals("95" to "260", vitals.binding.spo2VitalValue.text.toString() to vitals.binding.spo2PulseValue.text.toString())
        // Each title has its word, and the values have room to show
        assertTrue(listOf(vitals.binding.spo2Title, vitals.binding.nibpTitle, vitals.binding.scaleTitle).all { it.text.isNotBlank() })
        // Widths above zero show the value fields were laid out with room, not collapsed.
        assertTrue(vitals.binding.spo2VitalValue.width > 0 && vitals.binding.spo2PulseValue.width > 0)

        shadowOf(main).clickMenuItem(R.id.vital_attachment)
        ShadowLooper.idleMainLooper()
        // The attach menu item must leave the attachment picker as the fragment in the holder.
        assertEquals(true, main.supportFragmentManager.findFragmentById(R.id.fragment_holder) is AttachmentFragment)
    }
}
