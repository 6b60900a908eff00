/*
 * Lets the user edit the Bluetooth MRX settings (service enable, auto-send, destinations, subject,
 * priority, acknowledge request, body) and writes each change straight to the default
 * SharedPreferences through SharedPreferencesHelper. onCreateView finds the controls, loads the
 * stored values into them, and only then attaches listeners that save each edit. Destinations are
 * chosen in a separate DestinationListFragment. The saved ids are handed to the Destinations
 * singleton once per fragment instance. Each onResume reads the checked devices back, shows their
 * names and saves both the names and the ids. The instance is retained across configuration
 * changes, and the selection is cleared in onDestroy.
 */
package com.garvira.android.app.eNetMessenger.fragments.bluetoothMrx;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.fragments.destinations.DestinationListFragment;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.TextChangeWatcher;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.models.devices.Priority;
import com.garvira.android.app.eNetMessenger.peripherals.bluetooth.BluetoothHelper;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.List;

public class BluetoothMrxSettingsFragment extends BaseFragment {
    /**
     * Value returned by getTagText.
     */
    private static final String BLUETOOTH_SETTINGS = "BLUETOOTH_SETTINGS";
    private SwitchCompat switchCompatAutoSend;
    private SwitchCompat switchCompatRequestAcknowledge;
    private TextInputEditText textInputEditTextDestinations;
    private TextInputEditText textInputEditTextSubject;
    private MaterialBetterSpinner materialBetterSpinnerPriority;
    private TextInputEditText textInputEditTextBody;
    private SwitchCompat bluetoothEnabledSwitch;
    private SharedPreferences preferences;
    private boolean firstRun = true;
    /**
     * Reused on every onResume; getDestinationList empties it with setLength(0) before rebuilding
     * it, so names never pile up.
     */
    private StringBuilder selectedDestinationAliasNames = new StringBuilder();
    /**
     * Package-private so BluetoothMrxSettingsFragment_MembersInjector can assign it;
     * openDestination dereferences it, so injection must run before a destinations tap.
     */
    DataManager dataManager;
    /**
     * Stays null if getContext() returned null in onActivityCreated; the pair menu item checks for
     * that.
     */
    private BluetoothHelper bluetoothHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bluetooth_settings, container, false);
        initializeView(view);
        return view;
    }

    private void initializeView(View view) {
        bluetoothEnabledSwitch = view.findViewById(R.id.bluetoothEnabledSwitch);
        switchCompatAutoSend = view.findViewById(R.id.switchCompatAutoSend);
        textInputEditTextDestinations = view.findViewById(R.id.textInputEditTextDestinations);
        textInputEditTextSubject = view.findViewById(R.id.textInputEditTextSubject);
        materialBetterSpinnerPriority = view.findViewById(R.id.materialBetterSpinnerPriority);
        switchCompatRequestAcknowledge = view.findViewById(R.id.switchCompatRequestAcknowledge);
        textInputEditTextBody = view.findViewById(R.id.textInputEditTextBody);


        //Setup the priority control
        if (getContext() != null) {
            //TODO this should be re-done to allow translation
            String[] priorities = new String[]{Priority.Low.name(), Priority.Medium.name(), Priority.High.name()};
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, priorities);
            materialBetterSpinnerPriority.setAdapter(adapter);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Values are loaded before listeners are attached, so filling the controls does not fire
        // the save callbacks and write the same values back.
        initializeValues();
        initializeListeners();
    }

    private void initializeValues() {
        bluetoothEnabledSwitch.setChecked(SharedPreferencesHelper.getBluetoothMrxEnableService(preferences));
        switchCompatAutoSend.setChecked(SharedPreferencesHelper.getBluetoothMrxAutoSend(preferences));
        // firstRun is an instance field and the instance is retained, so recreating the view does
        // not pass the stored ids to the Destinations singleton a second time.
        if (firstRun) {
            Destinations.getSingletonInstance(getContext()).updateSelectedDestinationsIntoDatabaseInBackground(SharedPreferencesHelper.getBluetoothMrxDestinationIds(preferences));
            firstRun = false;
        }
        textInputEditTextSubject.setText(SharedPreferencesHelper.getBluetoothMrxSubject(preferences));
        // The stored int indexes Priority.values(), so it must be a valid ordinal. The listener
        // saves Priority.valueOf(text).ordinal(), so a name at position 1 is stored as 1 and read
        // back as the same name.
        materialBetterSpinnerPriority.setText(Priority.values()[SharedPreferencesHelper.getBluetoothMrxPriority(preferences)].name());
        switchCompatRequestAcknowledge.setChecked(SharedPreferencesHelper.getBluetoothMrxRequestAcknowledge(preferences));
        textInputEditTextBody.setText(SharedPreferencesHelper.getBluetoothMrxBody(preferences));
    }

    private void initializeListeners() {
        bluetoothEnabledSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            SharedPreferencesHelper.saveBluetoothMrxEnableService(preferences, isChecked);
        });
        switchCompatAutoSend.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            SharedPreferencesHelper.saveBluetoothMrxAutoSend(preferences, isChecked);
        });
        // This field has no text watcher; its text is set only by getDestinationList, and a tap
        // opens the picker instead.
        textInputEditTextDestinations.setOnClickListener(view -> openDestination());
        textInputEditTextSubject.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                SharedPreferencesHelper.saveBluetoothMrxSubject(preferences, s.toString());
            }
        });
        materialBetterSpinnerPriority.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Priority.valueOf throws IllegalArgumentException unless the text exactly matches
                // a constant name, which the adapter's choices do.
                SharedPreferencesHelper.saveBluetoothMrxPriority(preferences, Priority.valueOf(s.toString()).ordinal());
            }
        });
        switchCompatRequestAcknowledge.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            SharedPreferencesHelper.saveBluetoothMrxRequestAcknowledge(preferences, isChecked);
        });
        textInputEditTextBody.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                SharedPreferencesHelper.saveBluetoothMrxBody(preferences, s.toString());
            }
        });
    }

    /**
     * The picker's result is not returned here; onResume rebuilds the list from whichever devices
     * are checked when this screen comes back.
     */
    private void openDestination() {
        //Save the selected items to shared preferences for the selections to be recalled
        dataManager.saveSelectedDestinationIds(SharedPreferencesHelper.getBluetoothMrxDestinationIds(preferences));
        //Add a new fragment
        hostActivityInterface.addFragment(new DestinationListFragment(), true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Retaining the instance keeps firstRun, bluetoothHelper and the other fields through
        // configuration changes.
        setRetainInstance(true);
        if (getActivity() != null)
            getActivity().setTitle(R.string.bluetooth_12_leads);

        //Create the bluetooth helper for this fragment
        MainActivity activity = (MainActivity) getContext();
        // The cast above throws ClassCastException if the context is not a MainActivity; a null
        // context leaves bluetoothHelper null.
        if (activity != null) {
            bluetoothHelper = activity.createBluetoothHelper(true);
        }

    }

    @Override
    public void onResume() {
        // Reading the destinations here picks up selections made in DestinationListFragment when
        // the user returns to this screen.
        getDestinationList();
        super.onResume();
    }

    private void getDestinationList() {
        // needSeparator puts ';' before every entry except the first. For example, checked devices
        // with ids 5 and 9 and secondary ids A and B give ids "5;9" and names "A;B".
        boolean needSeparator = false;
        selectedDestinationAliasNames.setLength(0);
        //Database Ids
        StringBuilder selectedDestinationIds = new StringBuilder();

        // Walks every device of every destination and collects only the checked ones, in iteration
        // order.
        for (ENET_DESTINATIONS enet_destinations : Destinations.getSingletonInstance(getContext()).getDestinations()) {
            List<ENET_DEVICE> enet_device_list = enet_destinations.getEnetDevice();
            for (ENET_DEVICE device : enet_device_list) {

                if (device.getChecked()) {
                    if (needSeparator) {
                        selectedDestinationAliasNames.append(";");
                        selectedDestinationIds.append(";");
                    }
                    selectedDestinationIds.append(device.getDeviceId());
                    selectedDestinationAliasNames.append(device.getSecondaryDeviceId());
                    needSeparator = true;
                }
            }
        }

        // Shown as "A; B" for readability but saved without the extra space. With nothing checked,
        // both saved strings become empty and the field is cleared.
        textInputEditTextDestinations.setText(selectedDestinationAliasNames.toString().replace(";", "; "));
        SharedPreferencesHelper.saveBluetoothMrxDestinations(preferences, selectedDestinationAliasNames.toString());
        SharedPreferencesHelper.saveBluetoothMrxDestinationIds(preferences, selectedDestinationIds.toString());
    }

    /**
     * Because the instance is retained, this runs only on final destruction, so the selection
     * survives rotation but not leaving the screen.
     */
    @Override
    public void onDestroy() {
        //Clear the selected list
        Destinations.getSingletonInstance(getContext()).clearSelectedDestinationsFromDatabase();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_bluetooth_mrx_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The click is consumed even when bluetoothHelper is null, so it never falls through to
        // the superclass.
        if (id == R.id.bluetooth_pair_button) {
            if (bluetoothHelper != null) {
                bluetoothHelper.displayPairDialog();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // Pops the back stack through the host and reports the press as handled.
        hostActivityInterface.popBackStack();
        return true;
    }

    @Override
    public String getTagText() {
        return BLUETOOTH_SETTINGS;
    }
}
