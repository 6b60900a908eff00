/*
 * Shows live SpO2 and pulse readings from a Bluetooth pulse oximeter and saves them into the
 * shared draft message. onActivityCreated starts an OximeterDataParser and a NoninController that
 * reports back to this fragment, then binds the controller's service. Once onServiceConnected
 * fires, bonded devices are tried, classic discovery is toggled and an LE scan starts; a new
 * device named "Nonin…" is bonded if needed and connected. Received bytes go to the parser, whose
 * callback writes both values to the screen. The menu item copies them into the draft, and
 * onDestroy stops the parser and releases the controller.
 */
package com.garvira.android.app.ebridge.fragments.vital;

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

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.eNet.DraftMsg;
import com.garvira.android.app.ebridge.peripherals.bluetooth.nonin3230.NoninController;
import com.garvira.android.app.ebridge.peripherals.bluetooth.oximeter.OximeterDataParser;

import java.util.ArrayList;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VitalsFragment extends BaseFragment implements View.OnClickListener, NoninController.StateListener {

  private static final String VITAL_SCREEN = "VITAL_SCREEN";
  @BindView(R.id.oximeterChecked)
  ImageView imageViewOximeterChecked;
  @BindView(R.id.nibChecked)
  ImageView imageViewNibChecked;
  @BindView(R.id.scaleChecked)
  ImageView imageViewScaleChecked;
  @BindView(R.id.textViewSpo2Value)
  TextView textViewSpo2Value;
  @BindView(R.id.textViewPulseValue)
  TextView textViewPulseValue;

  /**
   * Toggle state for the three check icons, all starting checked; onClick flips each one through
   * setImageViewDrawable.
   */
  private boolean nibChecked = true,
          scaleChecked = true,
          oximeterChecked = true;

  /**
   * Devices already handled; onFoundDevice skips any device in it, and getPairedDevices empties it
   * before refilling it.
   */
  private ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<>();

  private Logger gdLog = LoggerFactory.getLogger(this.getClass());

  /**
   * Device last handed to connect; null until then and again after onDisconnected, which makes the
   * info dialogs report no connection.
   */
  private BluetoothDevice connectedNoninDevice = null;

  private OximeterDataParser oximeterDataParser;

  private BluetoothAdapter bluetoothAdapter;

  private NoninController noninControl;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_vitals, container, false);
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
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(R.string.vitals);
    setHasOptionsMenu(true);
    // A view recreated from the back stack keeps the parser and the bound controller; onDestroy ends them.
    if (noninControl != null) return;

    // Initialize Spo2 Data Parser
    initializeSpO2DataParser();

    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    // The controller reports back through the StateListener methods below; the device search
    // starts only in onServiceConnected, after bindService, not here.
    noninControl = new NoninController(this);
    noninControl.enableBtAdapter();
    noninControl.bindService(getContext());
  }

  private void initializeSpO2DataParser() {
    if(getActivity() == null) return;
    // runOnUiThread makes the text views change on the main thread, whichever thread the parser
    // calls back from.
    oximeterDataParser = new OximeterDataParser(params -> getActivity().runOnUiThread(() -> {
      textViewSpo2Value.setText(String.valueOf(params.getSpo2()));
      textViewPulseValue.setText(String.valueOf(params.getPulseRate()));
    }));
    oximeterDataParser.start();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Needs noninControl from onActivityCreated; onPause removes this receiver again.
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
    // Teardown order: stop parsing first, then drop the connection, then unbind the service bound
    // in onActivityCreated.
    oximeterDataParser.stop();
    noninControl.disconnect();
    noninControl.unbindService(getContext());
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.vitals_items, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.vital_attachment) {
      saveVitals();
    }
    return super.onOptionsItemSelected(item);
  }

  private void saveVitals() {
    // Copies the displayed text, not a parsed number, into the draft singleton, so before any
    // reading arrives the saved values are the text views' initial text.
    DraftMsg draft = DraftMsg.getSingleton(getContext());
    draft.isVitalsAvailable = true;
    draft.spo2 = textViewSpo2Value.getText().toString();
    draft.pulse = textViewPulseValue.getText().toString();
    // When the draft's current screen has type "10", saving moves forward in that flow; otherwise,
    // including when there is no current screen, the fragment is simply popped.
    if (draft.getCurrentScreen() != null && "10".equals(draft.getCurrentScreen().getScreenType())) {
      mainActivityInterface.nextScreen();
    } else {
      mainActivityInterface.popBackStack();
    }
  }

  @Override
  public boolean onBackPressed() {
    DraftMsg current_draft = DraftMsg.getSingleton(getContext());
    if (current_draft.getCurrentScreen() != null && "10".equals(current_draft.getCurrentScreen().getScreenType()) ) {
      // Back is always consumed: for screen type "10" a successful previousScreen() ends here, and
      // every other case, including a failed step, pops the back stack.
      if (mainActivityInterface.previousScreen()) {
        return true;
      }
    }
    mainActivityInterface.popBackStack();
    return true;
  }

  @Override
  public void onServicesDiscovered() {

  }

  @Override
  public void onFoundDevice(BluetoothDevice device) {
    // Scans can report a device more than once, so the contains check makes each device trigger at
    // most one connection attempt from here until the list is cleared.
    if (!bluetoothDevices.contains(device)) {
      bluetoothDevices.add(device);
      healthDeviceConnection(device);
    }
  }

  private void healthDeviceConnection(BluetoothDevice device) {
    if (device.getName() != null) {
      // Only names starting with "Nonin" count, and only while the controller is not connected, so
      // the first match wins; devices with no name are ignored.
      if (device.getName().startsWith("Nonin") && !noninControl.isConnected()) {
        gdLog.error(device.getAddress());
        gdLog.error(device.getName());
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
          device.createBond();
        }
        noninControl.connect(device);
        connectedNoninDevice = device;
      }
    }
  }

  @Override
  public void onConnected() {
    if (getActivity() != null) {
      getActivity().runOnUiThread(() -> Toast.makeText(getContext(), "Connected", Toast.LENGTH_SHORT).show());
    }
  }

  @Override
  public void onDisconnected() {
    if (getActivity() != null) {
      getActivity().runOnUiThread(() -> Toast.makeText(getContext(), "Disconnected", Toast.LENGTH_SHORT).show());
    }
    connectedNoninDevice = null;
  }

  @Override
  public void onReceiveData(byte[] data) {
    oximeterDataParser.add(data);
  }

  @Override
  public void onServiceConnected() {
    getPairedDevices();
    discoverBluetoothDevice();
    noninControl.scanLeDevice(true);
  }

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

  private void discoverBluetoothDevice() {
    // This toggles rather than restarts: an ongoing discovery is cancelled and none is started,
    // and a new one starts only when the adapter is enabled and idle.
    if (bluetoothAdapter.isDiscovering()) {
      bluetoothAdapter.cancelDiscovery();
    } else {
      if (bluetoothAdapter.isEnabled()) {
        bluetoothAdapter.startDiscovery();
      }
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.nibChecked:
        // setImageViewDrawable returns the new state: with nibChecked true it shows
        // ic_vital_uncheck and returns false, so the field becomes false, and the next tap
        // reverses it.
        nibChecked = setImageViewDrawable(nibChecked, imageViewNibChecked);
        break;
      case R.id.oximeterChecked:
        oximeterChecked = setImageViewDrawable(oximeterChecked, imageViewOximeterChecked);
        break;
      case R.id.scaleChecked:
        scaleChecked = setImageViewDrawable(scaleChecked, imageViewScaleChecked);
        break;
      case R.id.nibpInfo:
      case R.id.scaleInfo:
      case R.id.oximeterInfo:
        // All three info icons show the same text, built from the connected device, whichever icon
        // was tapped.
        displayVitalInfo(getDeviceInfo(connectedNoninDevice));
        break;
    }
  }

  private void displayVitalInfo(String info) {
    if (info.length() > 0) {
      GdUtils.displayVitalInfoDialog(getContext(), info, getString(R.string.bluetooth_device_information));
    } else {
      GdUtils.displayVitalInfoDialog(getContext(), "Vital Device is not Connected", getString(R.string.error));
    }
  }

  private String getDeviceInfo(BluetoothDevice connectedDevice) {
    if(connectedDevice == null) return "";
    return connectedDevice.getName() + connectedDevice.getAddress();
  }

  private boolean setImageViewDrawable(boolean isChecked, ImageView imageView) {
    if (isChecked) {
      imageView.setImageResource(R.drawable.ic_vital_uncheck);
      return false;
    } else {
      imageView.setImageResource(R.drawable.ic_vital_checked);
      return true;
    }
  }

  @Override
  public String getTagText() {
    return VITAL_SCREEN;
  }
}
