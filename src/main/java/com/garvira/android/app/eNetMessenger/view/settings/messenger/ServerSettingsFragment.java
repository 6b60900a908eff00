/*
 * Edits the server address and upload flag stored in default SharedPreferences. setupViews runs
 * from onActivityCreated and again on every configuration change. It binds the widgets, makes
 * toolbar navigation save, and calls setupUI, which loads the stored values into the preset
 * spinner, address field and checkbox and records them as the baseline. Toolbar navigation, and
 * the back key when MainActivity.currentFragment is "11", lead to saveButtonPressed, which writes
 * only if a field differs from that baseline, signs on again if the address changed and leaves
 * with RESULT_OK. The cancel menu item leaves with RESULT_CANCELED without saving.
 */
package com.garvira.android.app.eNetMessenger.view.settings.messenger;

import android.app.Activity;
import android.app.Service;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

public class ServerSettingsFragment extends Fragment implements MainActivity.OnKeyDownInterface {

    private static eNetMessengerApp _eNetMessengerApp;
    private static Toolbar _toolbar;
    private static MainActivity _mainActivity;

    /**
     * Baseline set by setupUI: the stored address, or empty when none is stored, so then any entry
     * counts as a change. It is null until setupUI runs, yet the save path calls trim on it.
     */
    private String oldServerAddress;
    /**
     * Baseline for the checkbox, read from preferences with a default of false.
     */
    private boolean uploadFileToServer;

    private String strAlertTextSettingsSaved;

    private AppCompatSpinner spinServerPresets;
    private EditText editServerAddress;
    private AppCompatCheckBox checkboxUploadFileToServer;

    public ServerSettingsFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments go into static fields, not the empty Bundle.
     */
    public static ServerSettingsFragment newInstance(eNetMessengerApp eNetMessengerApp, Toolbar toolbar, MainActivity mainActivity) {
        _eNetMessengerApp = eNetMessengerApp;
        _toolbar = toolbar;
        _mainActivity = mainActivity;

        ServerSettingsFragment serverSettingsFragment = new ServerSettingsFragment();

        Bundle args = new Bundle();
        serverSettingsFragment.setArguments(args);
        return serverSettingsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_server_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Registers for key events on each resume; onDestroy, not onPause, clears it.
        _mainActivity.setOnKeyDownListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(eNetMessengerApp.BROADCAST_ACTION);

        // ReSignOn is called on the app object on every resume.
        _eNetMessengerApp.ReSignOn();

        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinding reruns setupUI, which resets both baselines and sets the checkbox, spinner and
        // (for a non-preset address) the field from the stored values.
        this.setupViews();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden through the focused view's window token; with no focused view
        // there is nothing to hide.
        _mainActivity.clearOnKeyDownListener();

        // Hide the Keyboard
        View view = this.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_server_settings_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal;

        if (item.getItemId() == R.id.cancel_button) {
            this.getActivity().setResult(Activity.RESULT_CANCELED, null);
            this.getActivity().onBackPressed();
            returnVal = true;
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    public void setupViews() {

        assert getView() != null;
        this.spinServerPresets = (AppCompatSpinner) getView().findViewById(R.id.ssspinServerPresets);
        this.editServerAddress = (EditText) getView().findViewById(R.id.sseditServerAddress);
        this.checkboxUploadFileToServer = (AppCompatCheckBox) getView().findViewById(R.id.checkboxUploadDatabaseFileToServer);

        this.strAlertTextSettingsSaved = this.getString(R.string.STR_ALERT_TEXT_SETTINGS_SAVED);

        this.setHasOptionsMenu(true);

        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButtonPressed();
            }
        });

        this.setupUI();
    }

    /**
     * Writes only when wereThereAnyChangesToTheFields reports a difference, but always finishes
     * the activity with RESULT_OK.
     */
    private void saveButtonPressed() {
        if (wereThereAnyChangesToTheFields()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("ServerAddress", editServerAddress.getText().toString());
            edit.putBoolean("UploadFileToServer", checkboxUploadFileToServer.isChecked());
            // Any save with a change also empties "registration_id".
            edit.putString("registration_id", "");

            // commit writes synchronously and returns whether it succeeded, so the toast reports
            // the real outcome.
            if (edit.commit()) {
                Toast.makeText(ServerSettingsFragment.this.getContext(), strAlertTextSettingsSaved, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ServerSettingsFragment.this.getContext(), "Failed to save settings! (MSG: S03)", Toast.LENGTH_LONG).show();
            }

            // Only an address change (compared after trimming, so a trailing space alone is no
            // change) triggers SignOn and the log line; toggling the checkbox alone does not.
            if (!oldServerAddress.trim().equals(this.editServerAddress.getText().toString().trim())) {
                _eNetMessengerApp.SignOn();
                _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Changed the server from: " + oldServerAddress + " to " + this.editServerAddress.getText().toString());
            }

        }

        this.getActivity().setResult(Activity.RESULT_OK, null);
        this.getActivity().onBackPressed();
    }

    private boolean wereThereAnyChangesToTheFields() {
        // Either the trimmed address or the checkbox differs from the baseline loaded by setupUI.
        return !oldServerAddress.trim().equals(editServerAddress.getText().toString().trim())
                || uploadFileToServer != checkboxUploadFileToServer.isChecked();
    }

    public void setupUI() {

        // Spinner positions 0–2 map to fixed addresses in the listener below; position 3 leaves
        // the field for manual entry.
        String[] pListPresets = {"Production", "Staging", "Development", "Other"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.custom_spinner_item, pListPresets);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinServerPresets.setAdapter(adapter);
        spinServerPresets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The field text is chosen by position; position 3 falls to default and keeps
                // whatever was typed or loaded.
                switch (spinServerPresets.getSelectedItemPosition()) {
                    case 0:
                        editServerAddress.setText("http://www.chatrelay.example:81");
                        break;
                    case 1:
                        editServerAddress.setText("http://staging.chatrelay.example:81");
                        break;
                    case 2:
                        editServerAddress.setText("http://devhost.lab.example:81");
                        break;
                    default:
                        break;
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());

        String strServerAddress = preferences.getString("ServerAddress", null);
        if (strServerAddress != null) {
            // The preset is chosen by substring, so an address that contains a preset's host but
            // differs otherwise (another port, say) is shown with that preset's full text once the
            // listener fires, while the baseline keeps the stored string.
            if (strServerAddress.contains("www.chatrelay")) {
                spinServerPresets.setSelection(0);
            } else if (strServerAddress.contains("staging.chatrelay")) {
                spinServerPresets.setSelection(1);
            } else if (strServerAddress.contains("devhost.lab.example")) {
                spinServerPresets.setSelection(2);
            } else {
                spinServerPresets.setSelection(3);
                editServerAddress.setText(strServerAddress);
            }
            oldServerAddress = strServerAddress;
        } else {
            // With nothing stored, this text is set, and selecting position 2 lets the listener
            // fill in the third preset's address.
            editServerAddress.setText("http://10.10.10.10:81");
            spinServerPresets.setSelection(2);
            // No saved address yet, so any entered address counts as a change
            oldServerAddress = "";
        }

        uploadFileToServer = preferences.getBoolean("UploadFileToServer", false);
        checkboxUploadFileToServer.setChecked(uploadFileToServer);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumedEvent = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back only saves while currentFragment is "11"; otherwise false is returned, leaving
            // the key unconsumed.
            if (MainActivity.currentFragment.equals("11")) {
                this.saveButtonPressed();
                consumedEvent = true;
            }
        }
        return consumedEvent;
    }


}
