/*
 * Edits the Bluetooth MRX send settings: the service and auto-send switches, destinations,
 * subject, priority, acknowledge request and body. initializeView first fills each control from
 * GDConfig and only then attaches listeners, so filling the controls does not write back, while
 * each later user change is saved at once. Destinations are chosen in a DestinationListFragment.
 * On every resume getDestinationList rebuilds the choice from the devices marked checked in the
 * Destinations database, shows their aliases and saves both the alias and id lists. onDestroy
 * clears that database selection, so a new instance restores it from preferences on its first run.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.bluetooth.BluetoothHelper;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.TextChangeWatcher;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DESTINATIONS;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.models.devices.Priority;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

public class BluetoothMrxSettingsFragment extends Fragment {
    /**
     * Reused across calls; getDestinationList empties it before rebuilding.
     */
    StringBuilder    selectedDestinationAliasNames = new StringBuilder();

    private BluetoothHelper bluetoothHelper;
    private SharedPreferences preferences;
    SwitchCompat switchCompatAutoSend;
    TextInputEditText textInputEditTextDestinations;
    TextInputEditText textInputEditTextSubject;
    MaterialBetterSpinner materialBetterSpinnerPriority;
    SwitchCompat switchCompatRequestAcknowledge;
    TextInputEditText textInputEditTextBody;
    SwitchCompat bluetoothEnabledSwitch;
    /**
     * Because the instance is retained, onCreateView can run again on the same object; this flag
     * limits restoring the database selection from preferences to the first view, so picks made
     * since are not overwritten.
     */
    private boolean firstRun = true;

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
        // Without a context the spinner gets no adapter and offers no choices.
        if (getContext() != null) {
            // Only these three names are offered, which keeps Priority.valueOf in the priority
            // listener from receiving other text.
            String[] priorities = {Priority.Low.name(), Priority.Medium.name(), Priority.High.name()};
            ArrayAdapter<String> prioritiesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, priorities);
            materialBetterSpinnerPriority.setAdapter(prioritiesAdapter);
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        initializeValues();
        initializeListeners();
    }

    private void initializeValues() {
        bluetoothEnabledSwitch.setChecked(GDConfig.getBluetoothMrxEnableService(preferences));
        switchCompatAutoSend.setChecked(GDConfig.getBluetoothMrxAutoSend(preferences));
        if (firstRun) {
            Destinations.getSingletonInstance(getContext()).setSelectedDestinationByAliasNames(GDConfig.getBluetoothMrxDestinations(preferences));
            firstRun = false;
        }
        textInputEditTextSubject.setText(GDConfig.getBluetoothMrxSubject(preferences));
        // The priority is stored as an ordinal and read back through Priority.values(), so it
        // round-trips with the ordinal saved by the listener; a stored number outside the enum's
        // range would throw ArrayIndexOutOfBoundsException here.
        materialBetterSpinnerPriority.setText(Priority.values()[GDConfig.getBluetoothMrxPriority(preferences)].name());
        switchCompatRequestAcknowledge.setChecked(GDConfig.getBluetoothMrxRequestAcknowledge(preferences));
        textInputEditTextBody.setText(GDConfig.getBluetoothMrxBody(preferences));
    }

    private void initializeListeners() {
        // Each listener saves straight to preferences with no separate save step, so every
        // keystroke in subject or body is written.
        bluetoothEnabledSwitch.setOnCheckedChangeListener((compoundButton, b) -> GDConfig.saveBluetoothMrxEnableService(preferences, b));
        switchCompatAutoSend.setOnCheckedChangeListener((compoundButton, b) -> GDConfig.saveBluetoothMrxAutoSend(preferences, b));
        textInputEditTextDestinations.setOnClickListener((v) -> openDestination());
        textInputEditTextSubject.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                GDConfig.saveBluetoothMrxSubject(preferences, s.toString());
            }
        });
        materialBetterSpinnerPriority.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                GDConfig.saveBluetoothMrxPriority(preferences, Priority.valueOf(s.toString()).ordinal());
            }
        });
        switchCompatRequestAcknowledge.setOnCheckedChangeListener((compoundButton, b) -> GDConfig.saveBluetoothMrxRequestAcknowledge(preferences, b));
        textInputEditTextBody.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                GDConfig.saveBluetoothMrxBody(preferences, s.toString());
            }
        });
    }

    private void openDestination() {
        if (getActivity() == null) {
            return;
        }

        // Without an activity there is no fragment manager, so the method returned above.
        Fragment previousFragment = getActivity().getSupportFragmentManager().g("DESTINATION");
        if (previousFragment == null) {
            // Before the list opens, the currently saved alias list is copied under the key
            // DestinationListFragment_destinations.
            preferences.edit().putString("DestinationListFragment_destinations", GDConfig.getBluetoothMrxDestinations(preferences)).apply();
            DestinationListFragment destinationListFragment = new DestinationListFragment();
            getActivity().getSupportFragmentManager()
                    .dC()
                    .f(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .d("DESTINATION")
                    .b(R.id.fragment_holder, destinationListFragment, "DESTINATION")
                    .commit();

        } else {
            // With flag 0 the entry named DESTINATION stays on the back stack and only the entries
            // above it are popped.
            getActivity().getSupportFragmentManager().popBackStack("DESTINATION", 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called and the pair button to appear.
        setHasOptionsMenu(true);
        setRetainInstance(true);

        if (getActivity() != null) {
            getActivity().setTitle(R.string.bluetooth_12_leads);
        }

        MainActivity mainActivity = (MainActivity) getContext();
        if (mainActivity != null) {
            mainActivity.toolbar.setNavigationOnClickListener(view -> {
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().onBackPressed();
                }
            });

            if (mainActivity.wasMemoryCleared) {
                mainActivity.onBackStackChanged();
            }

            // Kept for the pair menu item; if the context is not a MainActivity this stays null
            // and the pair item does nothing.
            bluetoothHelper = mainActivity.createBluetoothHelper(true);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so returning from the destination list refreshes the field and the
        // saved lists.
        getDestinationList();
        super.onResume();
    }

    public void getDestinationList() {
        // Each delimiter is empty before the first match and ";" after it; with checked devices
        // whose secondary ids are A and B and device ids 1 and 2, this gives "A;B" and "1;2", and
        // the field shows "A; B". With no checked device both saved lists become empty strings.
        String delimiterAlias = "";
        String delimiterDeviceIds = "";
        selectedDestinationAliasNames.setLength(0);
        StringBuilder selectedDestinationDeviceIds = new StringBuilder();

        for (ENET_DESTINATIONS enetDestinations : Destinations.getSingletonInstance(getContext()).getDestinationsListFromDatabase()) {
            for (ENET_DEVICE device : enetDestinations.getEnetDevice()) {
                if (device.getChecked()) {
                    selectedDestinationAliasNames.append(delimiterAlias);
                    selectedDestinationDeviceIds.append(delimiterDeviceIds);
                    delimiterAlias = ";";
                    delimiterDeviceIds = ";";
                    selectedDestinationDeviceIds.append(device.getDeviceId());
                    selectedDestinationAliasNames.append(device.getSecondaryDeviceId());
                }
            }
        }

        textInputEditTextDestinations.setText(selectedDestinationAliasNames.toString().replace(";", "; "));
        GDConfig.saveBluetoothMrxDestinations(preferences, selectedDestinationAliasNames.toString());
        GDConfig.saveBluetoothMrxDestinationIds(preferences, selectedDestinationDeviceIds.toString());
    }

    @Override
    public void onDestroy() {
        // Clearing the selection here means the next instance starts from the saved aliases
        // through the firstRun restore.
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
        // The pair item always reports the event as handled, even when no helper exists.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.bluetooth_pair_button:
                if (bluetoothHelper != null) {
                    bluetoothHelper.displayPairDialog();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
