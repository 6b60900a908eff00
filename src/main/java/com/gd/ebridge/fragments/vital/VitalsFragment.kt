/*
 * Reads pulse oximetry (SpO2 and pulse rate) from a Nonin Bluetooth device and shows the values,
 * with checkbox images that switch each measurement on and off. When the view is first created, it
 * starts a parser thread and builds a NoninController. The controller's state listener receives
 * scan requests, found devices, disconnects and raw bytes. Raw bytes go to oximeterParser, whose
 * callback writes the values to the views on the UI thread. Calls must stay in lifecycle order:
 * onViewCreated creates the controller, asks for Bluetooth and binds BluetoothNoninService;
 * onResume registers the controller's GATT receiver and onPause unregisters it; onDestroy stops
 * the parser, disconnects and unbinds.
 */
package com.gd.ebridge.fragments.vital

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentVitalsBinding
import com.gd.ebridge.helpers.GdUtils
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.ebridge.peripherals.bluetooth.nonin3230.BluetoothNoninService
import com.gd.ebridge.peripherals.bluetooth.nonin3230.NoninController
import com.gd.ebridge.peripherals.bluetooth.oximeter.OximeterDataParser
import com.gd.utils.BetterActivityResult
import com.gd.utils.logInfo
import com.gd.utils.extension.hasBluetoothPermissions
import com.garvira.android.app.eNetMessenger.R

/**
 * Fragment that reads vitals from Bluetooth devices
 */
class VitalsFragment : BaseFragment() {
    /**
     * Set in onCreateView; the parser and listener callbacks write to it, so reading it before
     * inflation throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentVitalsBinding

    companion object {
        /**
         * Joins name and address with no separator. A null device gives an empty string, which
         * showDeviceInfo treats as not connected.
         */
        fun deviceLabel(device: BluetoothDevice?) = if (device == null) "" else "${device.name}${device.address}"
    }

    override fun getScreenTitle(): String {
        return "VITAL_SCREEN"
    }

    fun showDeviceInfo(deviceTxt: String) {
        // Blank text, as produced for a null connectedDevice, shows the not-connected error dialog
        // instead of device details.
        if (deviceTxt.isNotBlank()) {
            GdUtils.showInfoDialog(
                requireContext(), deviceTxt,
                getString(R.string.bluetooth_device_information)
            )
        } else {
            GdUtils.showInfoDialog(
                requireContext(),
                "Vital Device is not Connected",
                getString(R.string.error)
            )
        }
    }

    override fun onBackPressed(): Boolean {
        val draftMsg = DraftMsg.getInstance(requireContext())
        val screen = draftMsg.quickMessageScreen
        // Back is swallowed only when the draft's quick message screen has type "10" and the main
        // activity asks to block it; otherwise the fragment navigates back itself. Both paths
        // return true, so the event always counts as handled.
        if (screen != null && "10" == screen.type && mainActivityInterface.shouldBlockBack()) {
            return true
        }

        mainActivityInterface.navigateBack()
        return true
    }

    /**
     * Switches the checkbox image and returns the new checked state
     */
    fun toggleCheckbox(checkbox: ImageView, currentState: Boolean): Boolean {
        // Example: currentState true yields false with the partial image, and false yields true
        // with the on image. Callers store the returned value back into their flag.
        val (nextState, imageRes) = if (currentState) {
            false to R.drawable.ic_checkbox_partial
        } else {
            true to R.drawable.ic_checkbox_on
        }
        checkbox.setImageResource(imageRes)
        return nextState
    }

    /**
     * SPO2 (Pulse oximetry) data parsing
     */
    private val oximeterParser = OximeterDataParser(object : OximeterDataParser.OnPackageReceivedListener {
        override fun onPackageReceived(params: OximeterDataParser.OxiParams) {
            // The parser callback can run on the parser's own thread, so view updates are posted
            // to the UI thread.
            requireActivity().runOnUiThread {
                binding.spo2VitalValue.text = params.spo2.toString()
                binding.spo2PulseValue.text = params.pulseRate.toString()
            }
        }
    })

    //Nonin oximeter

    var scanOnResume = true
    /**
     * Created once in onViewCreated. A non-null value gates receiver registration, service binding
     * and teardown.
     */
    var noninController: NoninController? = null
    /**
     * Holds the result of bindService; it blocks a second bind and tells onDestroy whether to
     * unbind.
     */
    private var serviceBound = false
    var scaleEnabled = true
    var oximeterEnabled = true

    /**
     * Device last passed to NoninController.connect, set before any connection is confirmed and
     * cleared in onDisconnected; the info dialog labels it.
     */
    var connectedDevice: BluetoothDevice? = null
    /**
     * Devices seen in the current scan round; onScanRequested empties it, and onDeviceFound skips
     * any device already listed.
     */
    val discoveredDevices = ArrayList<BluetoothDevice>()
    /**
     * The adapter is looked up on first access, not when the fragment is constructed.
     */
    private val bluetoothAdapterLazy = lazy { BluetoothAdapter.getDefaultAdapter() }
    val bluetoothAdapter: BluetoothAdapter
        get() = bluetoothAdapterLazy.value
    private val enableBluetoothLauncher = BetterActivityResult(this, ActivityResultContracts.StartActivityForResult(), null)

    /**
     * Bluetooth event handling
     */
    private val noninStateListener = object : NoninController.StateListener {
        // Null payloads are dropped; other bytes are queued in the parser for its thread to
        // decode.
        override fun onDataReceived(data: ByteArray?) {
            if (data != null) {
                oximeterParser.add(data)
            }
        }

        override fun onScanRequested() {
            // Bonded devices are tried first, before any discovery, and each one goes through
            // connectNoninDevice's name and state checks.
            val bondedDevices = bluetoothAdapter.bondedDevices
            discoveredDevices.clear()

            if (bondedDevices.size > 0) {
                for (device in bondedDevices) {
                    discoveredDevices.add(device)
                    connectNoninDevice(device)
                }
            }

            // Check that we're not discovering devices
            if (bluetoothAdapter.isDiscovering) {
                // Bluetooth device discovery is a heavyweight function
                bluetoothAdapter.cancelDiscovery()
            } else {
                // Discovery starts only when the adapter is on. If discovery is already running,
                // it is cancelled rather than restarted.
                if (bluetoothAdapter.isEnabled) {
                    // Request discover from Bluetooth
                    bluetoothAdapter.startDiscovery()
                }
            }

            // The BLE scan is requested whichever discovery branch ran above.
            noninController?.scanForBleDevices(10000)
        }

        override fun onDeviceFound(device: BluetoothDevice) {
            // Deduplication lets the same device reported several times by the scan be connected
            // at most once per round.
            if (!discoveredDevices.contains(device)) {
                discoveredDevices.add(device)
                connectNoninDevice(device)
            }
        }

        override fun onDisconnected() {
            // activity? skips the UI clear if the fragment is detached, but connectedDevice is
            // still dropped.
            activity?.runOnUiThread {
                binding.spo2VitalValue.text = ""
                binding.spo2PulseValue.text = ""
            }
            connectedDevice = null
        }

        override fun onConnectionFailed() {
            // With connectedDevice null, the label is empty and the not-connected error is shown
            // instead.
            activity?.runOnUiThread { showDeviceInfo(deviceLabel(connectedDevice)) }
        }
    }

    /**
     * Bluetooth connection
     * @param device BluetoothDevice
     */
    fun connectNoninDevice(device: BluetoothDevice) {
        // Only devices whose name contains "Nonin" are tried, and only while the controller exists
        // and is not connected; null names are skipped.
        if (device.name != null && device.name.contains("Nonin")) {
            if (noninController != null && !noninController!!.connected) {
                logInfo(device.address)
                logInfo(device.name)
                // An unbonded device gets createBond, while bonding and bonded devices do nothing
                // here. connect is called in every case without waiting for bonding to finish.
                when (device.bondState) {
                    BluetoothDevice.BOND_BONDING -> {}
                    BluetoothDevice.BOND_NONE -> device.createBond()
                    BluetoothDevice.BOND_BONDED -> {}
                }
                noninController?.connect(device)
                connectedDevice = device
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.fragment_vitals, container, false)
        binding = FragmentVitalsBinding.bind(layout)

        //SPO2 (Pulse oximetry) click
        binding.spo2Title.setOnClickListener { showDeviceInfo(deviceLabel(connectedDevice)) }

        // Titles and checkboxes switch the measurements on and off
        binding.nibpTitle.setOnClickListener { scanOnResume = toggleCheckbox(binding.nibpCheckbox, scanOnResume) }

        binding.scaleTitle.setOnClickListener { scaleEnabled = toggleCheckbox(binding.scaleCheckbox, scaleEnabled) }

        // SpO2 flips only from its checkbox, while the nibp and scale flags respond to both title
        // and checkbox clicks.
        binding.spo2Checkbox.setOnClickListener { oximeterEnabled = toggleCheckbox(binding.spo2Checkbox, oximeterEnabled) }

        binding.nibpCheckbox.setOnClickListener { scanOnResume = toggleCheckbox(binding.nibpCheckbox, scanOnResume) }

        binding.scaleCheckbox.setOnClickListener { scaleEnabled = toggleCheckbox(binding.scaleCheckbox, scaleEnabled) }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setTitle(R.string.vitals)
        val menuHost: MenuHost = requireActivity()
        val menuProvider = VitalsMenuProvider(this)
        // The provider is removed with the view lifecycle and is active only while RESUMED.
        menuHost.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Because of this guard, recreating the view on the same fragment instance does not start
        // a second parser thread or controller.
        if (noninController == null) {
            //SPO2 parser
            Thread(oximeterParser.ParseRunnable()).start()

            //Nonin SPO2 scanner
            noninController = NoninController(bluetoothAdapter, noninStateListener)
        }

        // Without Bluetooth permissions, the enable request and the service binding are both
        // skipped.
        if (requireContext().hasBluetoothPermissions()) {
            //Turn on Bluetooth if it is not already on
            if (noninController != null && !bluetoothAdapter.isEnabled) {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                enableBluetoothLauncher.launch(input = intent)
            }
            // Bind the Nonin service
            if (noninController != null && !serviceBound) {
                val intent = Intent(requireContext().applicationContext, BluetoothNoninService::class.java)
                // BIND_AUTO_CREATE creates the service if needed; the controller's
                // serviceConnection receives it, and the boolean result records whether binding
                // succeeded.
                serviceBound = requireContext().applicationContext.bindService(intent, noninController!!.serviceConnection, Context.BIND_AUTO_CREATE)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // NONIN - 3230 //
        if (noninController != null) {
            val applicationContext = this.requireContext().applicationContext
            val filter = IntentFilter()
            filter.addAction("com.example.bluetooth.ACTION_GATT_CONNECTED")
            filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")
            filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
            filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
            filter.addAction("com.example.bluetooth.le.ACTION_SPO2_DATA_AVAILABLE")
            // Registered on the application context as not exported, so broadcasts from other apps
            // are not delivered; onPause must unregister the same receiver.
            ContextCompat.registerReceiver(applicationContext, noninController!!.gattUpdateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onPause() {
        super.onPause()
        if (noninController != null) {
            val applicationContext = this.requireContext().applicationContext
            // Pairs with the registration in onResume. Unregistering a receiver that is not
            // registered throws IllegalArgumentException.
            applicationContext.unregisterReceiver(noninController!!.gattUpdateReceiver)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The parser's running flag is cleared before the Bluetooth teardown.
        oximeterParser.running = false
        if (noninController != null && noninController?.service != null) {
            // The device is disconnected through the service before the service is unbound below.
            noninController?.service?.disconnect()
        }
        if (noninController != null && serviceBound) {
            val applicationContext = this.requireContext().applicationContext
            applicationContext.unbindService(noninController!!.serviceConnection)
            // Reset so that a later bind is not blocked by a stale flag.
            serviceBound = false
        }
    }
}
