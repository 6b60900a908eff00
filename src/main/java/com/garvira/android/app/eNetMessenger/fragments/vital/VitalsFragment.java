/*
 * Shows pulse and SpO2 readings from a Nonin Bluetooth oximeter and lets the user attach them to
 * the current draft message. onActivityCreated creates the data parser, the NoninController and
 * its bound service once. When the service connects, bonded devices, classic discovery and an LE
 * scan all feed healthDeviceConnection, which connects a device whose name starts with Nonin while
 * the controller is not connected. Incoming bytes go to OximeterDataParser, whose callback writes
 * the values to two text views on the UI thread. The menu action copies those texts into the
 * DraftMsg singleton, and onDestroy stops the parser, disconnects and unbinds.
 */
package com.garvira.android.app.eNetMessenger.fragments.vital;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.eNet.DraftMsg;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.nonin3230.NoninController;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.oximeter.OximeterDataParser;

import java.util.ArrayList;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implement functionality of vitals
 */
public class VitalsFragment extends BaseFragment implements View.OnClickListener, NoninController.StateListener {
    /**
     * Tag that getTagText returns for this screen.
     */
    private static final String VITAL_SCREEN = "VITAL_SCREEN";
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Selection states for the three check images; each starts true, and onClick flips it together
     * with its image.
     */
    private boolean scaleChecked = true;
    private boolean nibChecked = true;
    private boolean oximeterChecked = true;
    @BindView(R.id.scaleChecked)
    ImageView imageViewScaleChecked;
    @BindView(R.id.oximeterChecked)
    ImageView imageViewOximeterChecked;
    @BindView(R.id.nibChecked)
    ImageView imageViewNibChecked;

    /**
     * These two views hold the latest parsed readings. saveVitals copies their displayed text, so
     * whatever is shown is what gets saved.
     */
    @BindView(R.id.pulseValue)
    TextView textViewPulseValue;

    @BindView(R.id.spo2Value)
    TextView textViewSpo2Value;


    private Logger gdLog = LoggerFactory.getLogger(getClass());

    /**
     * Device last passed to connect. onDisconnected clears it, and while it is null the info
     * dialogs report that no device is connected.
     */
    private BluetoothDevice connectedNoninDevice = null;
    private NoninController noninControl;
    private OximeterDataParser oximeterDataParser;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setHasOptionsMenu is needed for onCreateOptionsMenu to be called and add the attachment
        // item.
        getActivity().setTitle(R.string.vitals);
        setHasOptionsMenu(true);
        // A view recreated from the back stack keeps the parser and the bound controller; onDestroy ends them.
        if (noninControl != null) return;
        // The parser is set up before the controller exists, because onReceiveData passes incoming
        // bytes straight to oximeterDataParser.
        initializeSpO2DataParser();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // The fragment is passed as the controller's StateListener, so the callbacks below come
        // from this controller.
        noninControl = new NoninController(this);
        noninControl.enableBtAdapter();
        noninControl.bindService(getContext());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_vitals, container, false);
        // Views must be bound before the listeners below use the image fields.
        ButterKnife.bind(this, view);
        view.findViewById(R.id.nibpInfo).setOnClickListener(this);
        view.findViewById(R.id.scaleInfo).setOnClickListener(this);
        view.findViewById(R.id.oximeterInfo).setOnClickListener(this);

        imageViewOximeterChecked.setOnClickListener(this);
        imageViewNibChecked.setOnClickListener(this);
        imageViewScaleChecked.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vitals_items,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the attachment item saves; every item still falls through to the superclass.
        if(item.getItemId() ==  R.id.vital_attachment) {
            saveVitals();
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveVitals() {
        DraftMsg model = DraftMsg.getSingleton(getContext());
        model.isVitalsAvailable = true;
        // The values are the texts the views show at this moment, not parsed numbers.
        model.spo2 = textViewSpo2Value.getText().toString();
        model.pulse = textViewPulseValue.getText().toString();

        // When the draft's current screen has type "10", saving moves to the next screen. With no
        // current screen, or any other type, it pops the back stack.
        if (model.getCurrentScreen() != null && "10".equals(model.getCurrentScreen().getScreenType())) {
            mainActivityInterface.nextScreen();
        } else {
            mainActivityInterface.popBackStack();
        }
    }

    // Starts discovery of nearby Bluetooth devices, or cancels a discovery already running.
    private void discoverBluetoothDevice() {
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        } else if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.startDiscovery();
        }
    }

    private ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    /**
     * Rebuilds bluetoothDevices from the bonded set, so onFoundDevice later skips those devices;
     * each bonded device is also offered to healthDeviceConnection.
     */
    private void getPairedDevices() {
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        bluetoothDevices.clear();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                bluetoothDevices.add(device);
                healthDeviceConnection(device);
            }
        }
    }

    private void healthDeviceConnection(BluetoothDevice device) {
        // Connects only to devices whose name starts with Nonin, and only while the controller
        // reports no connection. For example, a bonded device named "Nonin 3230" is connected,
        // while one whose getName() is null is skipped.
        if ( device.getName() != null && device.getName().startsWith("Nonin") && !noninControl.isConnected()) {
            gdLog.error(device.getAddress());
            gdLog.error(device.getName());
            // An unbonded device is asked to bond, and connect is then called straight away; the
            // code does not wait for bonding to finish.
            if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                device.createBond();
            }

            noninControl.connect(device);
            // Recorded so the info views can show this device's name and address.
            connectedNoninDevice = device;
        }
    }


    @Override
    public boolean onBackPressed() {
        DraftMsg model = DraftMsg.getSingleton(getContext());
        // The back press is always consumed. On a type "10" screen it goes to the previous screen
        // when previousScreen() returns true; otherwise it pops the back stack.
        if (model.getCurrentScreen() == null
                || !"10".equals(model.getCurrentScreen().getScreenType())
                || !mainActivityInterface.previousScreen()) {
            mainActivityInterface.popBackStack();
        }
        return true;
    }

    @Override
    public String getTagText() {
        return VITAL_SCREEN;
    }

    @Override
    public void onFoundDevice(BluetoothDevice device) {
        // Skips devices already listed from the bonded set or an earlier result, so each device is
        // offered at most once until getPairedDevices clears the list.
        if (!bluetoothDevices.contains(device)) {
            bluetoothDevices.add(device);
            healthDeviceConnection(device);
        }
    }

    @Override
    public void onServicesDiscovered() {

    }

    @Override
    public void onConnected() {
        // The callback may arrive after the fragment has left its activity. The toast is shown
        // only while getActivity() is non-null, and it is posted to the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> Toast.makeText(getContext(), "Connected", Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void onDisconnected() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> Toast.makeText(getContext(), "Disconnected", Toast.LENGTH_SHORT).show());
        }
        // Clearing the device makes the info views show the not connected message.
        connectedNoninDevice = null;
    }

    @Override
    public void onReceiveData(byte[] data) {
        // Raw bytes are handed to the parser; the readings reach the screen through the callback
        // set in initializeSpO2DataParser.
        oximeterDataParser.add(data);
    }

    private void initializeSpO2DataParser() {
        if (getActivity() == null) {
            return;
        }

        // The callback is posted to the UI thread because the text views may only be changed
        // there. Each result sets SpO2 and pulse rate as plain decimal strings.
        oximeterDataParser = new OximeterDataParser(params -> getActivity().runOnUiThread(() -> {
            textViewSpo2Value.setText(String.valueOf(params.getSpo2()));
            textViewPulseValue.setText(String.valueOf(params.getPulseRate()));
        }));

        oximeterDataParser.start();
    }

    /**
     * All three searches below lead to healthDeviceConnection, so the first Nonin device offered
     * while the controller is unconnected gets the connection.
     */
    @Override
    public void onServiceConnected() {
        // Go through the paired devices and connect to a Nonin one.
        getPairedDevices();

        //Discover the available devices.
        discoverBluetoothDevice();

        //Start Nonin Scan
        noninControl.scanLeDevice(true);
    }

    @Override
    public void onClick(View view) {
        // Each check image toggles its own flag. The three info views all show the same connected
        // Nonin device, whichever vital they belong to.
        switch (view.getId()) {
            case R.id.scaleChecked:
                scaleChecked = setImageViewDrawable(scaleChecked, imageViewScaleChecked);
                break;
            case R.id.oximeterChecked:
                oximeterChecked = setImageViewDrawable(oximeterChecked, imageViewOximeterChecked);
                break;
            case R.id.nibChecked:
                nibChecked = setImageViewDrawable(nibChecked, imageViewNibChecked);
                break;
            case R.id.scaleInfo:
                displayVitalInfo(getDeviceInfo(connectedNoninDevice));
                break;
            case R.id.oximeterInfo:
                displayVitalInfo(getDeviceInfo(connectedNoninDevice));
                break;
            case R.id.nibpInfo:
                displayVitalInfo(getDeviceInfo(connectedNoninDevice));
                break;
            default:
                break;
        }
    }

    private void displayVitalInfo(String info) {
        // An empty string, which getDeviceInfo returns when no device is connected, shows the
        // error dialog instead.
        if(info.length()>0){
            GdUtils.displayVitalInfoDialog(getContext(), info, getString(R.string.bluetooth_device_information));
        }
        else{
            GdUtils.displayVitalInfoDialog(getContext(), "Vital Device is not Connected", getString(R.string.error));
        }
    }

    /**
     * Returns the new state, the opposite of flag, after showing the matching image. True shows
     * the unchecked image and returns false; false shows the checked image and returns true.
     */
    private boolean setImageViewDrawable(boolean flag, ImageView imageView) {
        if(flag) {
            imageView.setImageResource(R.drawable.ic_vital_uncheck);
            return false;
        } else {
            imageView.setImageResource(R.drawable.ic_vital_checked);
            return true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onActivityCreated having created noninControl. The receiver is registered only
        // while the fragment is resumed and is removed in onPause.
        noninControl.registerBtReceiver(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        noninControl.unregisterBtReceiver(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down in reverse order of setup: the parser is stopped, the device is disconnected,
        // then the service bound in onActivityCreated is unbound.
        oximeterDataParser.stop();
        noninControl.disconnect();
        noninControl.unbindService(getContext());
    }

    private String getDeviceInfo(BluetoothDevice connectedNoninDevice) {
        if (connectedNoninDevice == null) {
            return "";
        }
        // Name and address are joined with no separator. A device with a null name gives text that
        // starts with "null".
        return connectedNoninDevice.getName() + connectedNoninDevice.getAddress();
    }
}
