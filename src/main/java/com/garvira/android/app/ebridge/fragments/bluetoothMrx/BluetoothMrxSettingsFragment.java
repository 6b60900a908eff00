/*
 * Shows and edits the Bluetooth settings kept in the default SharedPreferences: the service and
 * auto-send switches, destinations, subject, priority, acknowledge request and body. onCreateView
 * builds the view, fills the switches and text fields from stored values and only then attaches
 * listeners, so each later user change is written straight back through SharedPreferencesHelper.
 * Tapping the destinations field hands the stored device ids to DataManager and opens
 * DestinationListFragment. On every resume the checked devices are collected again, shown, and
 * saved as aliases and ids. The options menu's pair item opens a pairing dialog through a
 * BluetoothHelper created in onActivityCreated, and onDestroy clears the selected destinations
 * from the database.
 */
package com.garvira.android.app.ebridge.fragments.bluetoothMrx;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.fragments.destinations.DestinationListFragment;
import com.garvira.android.app.ebridge.helpers.Destinations;
import com.garvira.android.app.ebridge.helpers.TextChangeWatcher;
import com.garvira.android.app.ebridge.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.ebridge.models.devices.ENET_DEVICE;
import com.garvira.android.app.ebridge.models.devices.Priority;
import com.garvira.android.app.ebridge.peripherals.bluetooth.BluetoothHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class BluetoothMrxSettingsFragment extends BaseFragment {
    /**
     * Returned by getTagText as this fragment's tag.
     */
    private static final String BLUETOOTH_SETTINGS = "BLUETOOTH_SETTINGS";
    private SwitchCompat bluetoothEnabledSwitch, switchCompatAutoSend;
    private TextInputEditText textInputEditTextDestinations, textInputEditTextSubject;
    private MaterialBetterSpinner materialBetterSpinnerPriority;
    private SwitchCompat switchCompatRequestAcknowledge;
    private TextInputEditText textInputEditTextBody;
    private SharedPreferences preferences;
    /**
     * Package-private so BluetoothMrxSettingsFragment_MembersInjector can assign it;
     * openDestination needs it injected before the user taps the destinations field.
     */
    DataManager dataManager;
    /**
     * Set to false by the first initializeValues call; because setRetainInstance(true) keeps this
     * instance across a configuration change, a rebuilt view does not re-mark the stored
     * destinations.
     */
    private boolean firstRun = true;
    /**
     * Reused across getDestinationList calls, which empty it before appending.
     */
    private StringBuilder selectedDestinationAliasNames = new StringBuilder();
    /**
     * Null until onActivityCreated finds a MainActivity context; while it is null the pair menu
     * item does nothing.
     */
    private BluetoothHelper bluetoothHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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

        // Without a context no adapter is set, so the priority dropdown offers no items.
        if (getContext() != null) {
            // The dropdown shows Priority constant names, which the priority listener turns back
            // into an ordinal with Priority.valueOf.
            String[] items = new String[]{Priority.Low.name(), Priority.Medium.name(), Priority.High.name()};
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, items);
            materialBetterSpinnerPriority.setAdapter(adapter);
        }

        // Must be set before initializeValues and initializeListeners, which read and write this
        // field.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Values are filled before listeners are attached, so these initial setText and setChecked
        // calls do not write the same values back to preferences.
        initializeValues();
        initializeListeners();
    }

    private void initializeValues() {
        bluetoothEnabledSwitch.setChecked(SharedPreferencesHelper.getBluetoothMrxEnableService(preferences));
        switchCompatAutoSend.setChecked(SharedPreferencesHelper.getBluetoothMrxAutoSend(preferences));

        // Only mark the stored destinations as selected the first time the view is built
        if (firstRun) {
            Destinations.getSingletonInstance(getContext()).updateSelectedDestinationsIntoDatabaseInBackground(SharedPreferencesHelper.getBluetoothMrxDestinationIds(preferences));
            firstRun = false;
        }

        textInputEditTextSubject.setText(SharedPreferencesHelper.getBluetoothMrxSubject(preferences));
        // The stored priority is an ordinal used as an index: a stored n shows the name of
        // Priority.values()[n], and a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        materialBetterSpinnerPriority.setText(Priority.values()[SharedPreferencesHelper.getBluetoothMrxPriority(preferences)].name());
        switchCompatRequestAcknowledge.setChecked(SharedPreferencesHelper.getBluetoothMrxRequestAcknowledge(preferences));
        textInputEditTextBody.setText(SharedPreferencesHelper.getBluetoothMrxBody(preferences));
    }

    private void initializeListeners() {
        // Named reference to this fragment that the switch lambdas use to reach the preferences
        // field.
        BluetoothMrxSettingsFragment bluetoothMrxSettingsFragment = this;
        bluetoothEnabledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> SharedPreferencesHelper.saveBluetoothMrxEnableService(bluetoothMrxSettingsFragment.preferences, isChecked));
        switchCompatAutoSend.setOnCheckedChangeListener((buttonView, isChecked) -> SharedPreferencesHelper.saveBluetoothMrxAutoSend(bluetoothMrxSettingsFragment.preferences, isChecked));
        textInputEditTextDestinations.setOnClickListener(view -> openDestination());
        // Fires on every text change, so each keystroke saves the whole current subject.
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
                // Stores the shown name as its ordinal; text that is not exactly a Priority
                // constant name makes valueOf throw IllegalArgumentException.
                SharedPreferencesHelper.saveBluetoothMrxPriority(preferences, Priority.valueOf(s.toString()).ordinal());
            }
        });
        switchCompatRequestAcknowledge.setOnCheckedChangeListener((buttonView, isChecked) -> SharedPreferencesHelper.saveBluetoothMrxRequestAcknowledge(bluetoothMrxSettingsFragment.preferences, isChecked));
        textInputEditTextBody.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                SharedPreferencesHelper.saveBluetoothMrxBody(preferences, s.toString());
            }
        });
    }

    private void openDestination() {
        // Hands DataManager the stored ids, the ";"-separated string written by
        // getDestinationList, before the destination list is added.
        dataManager.saveSelectedDestinationIds(SharedPreferencesHelper.getBluetoothMrxDestinationIds(preferences));
        hostActivityInterface.addFragment(new DestinationListFragment(), true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
        setRetainInstance(true);

        if (getActivity() != null) {
            getActivity().setTitle(R.string.bluetooth_12_leads);
        }

        // Assumes the host is a MainActivity; any other non-null context makes this cast throw
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) getContext();

        if (mainActivity != null) {
            bluetoothHelper = mainActivity.createBluetoothHelper(true);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from DestinationListFragment, so the field
        // and stored strings follow the currently checked devices.
        getDestinationList();
        super.onResume();
    }

    // Collects the checked devices into ";"-separated alias and id lists and stores them
    private void getDestinationList() {
        // Empty before the first checked device and ";" after it, so no separator leads either
        // list; for checked devices with ids 5 and 9 and secondary ids A and B, the ids become
        // "5;9", the aliases "A;B", and the field shows "A; B".
        String separator = "";
        selectedDestinationAliasNames.setLength(0);
        StringBuilder selectedDestinationIds = new StringBuilder();

        for (ENET_DESTINATIONS enetDestinations : Destinations.getSingletonInstance(getContext()).getDestinations()) {
            for (ENET_DEVICE enetDevice : enetDestinations.getEnetDevice()) {
                if (enetDevice.getChecked()) {
                    selectedDestinationAliasNames.append(separator);
                    selectedDestinationIds.append(separator);
                    separator = ";";
                    selectedDestinationIds.append(enetDevice.getDeviceId());
                    selectedDestinationAliasNames.append(enetDevice.getSecondaryDeviceId());
                }
            }
        }

        // With no checked devices the field and both stored strings become empty.
        textInputEditTextDestinations.setText(selectedDestinationAliasNames.toString().replace(";", "; "));
        SharedPreferencesHelper.saveBluetoothMrxDestinations(preferences, selectedDestinationAliasNames.toString());
        SharedPreferencesHelper.saveBluetoothMrxDestinationIds(preferences, selectedDestinationIds.toString());
    }

    @Override
    public void onDestroy() {
        // Runs only when the fragment is really destroyed; a retained instance skips this on
        // configuration changes, so selections survive rotation.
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
        if (item.getItemId() == R.id.bluetooth_pair_button) {
            if (bluetoothHelper != null) {
                bluetoothHelper.displayPairDialog();
            }
            // The item counts as handled even when no BluetoothHelper exists.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // Reports the back press as handled after asking the host to pop its back stack.
        hostActivityInterface.popBackStack();
        return true;
    }

    @Override
    public String getTagText() {
        return BLUETOOTH_SETTINGS;
    }
}
