/*
 * Lets the user view and change the messaging, tracking and workflow server addresses, the log
 * level and four switches, all stored in shared preferences and the DataManager. onAttach fetches
 * the preferences and the application. onCreateView binds the views and calls setupViews, which
 * wires the switch clicks and fills every control through setupUI. Address fields save on each
 * text change through watchers, the preset spinner rewrites all three addresses at once, and a
 * switch tap stores only its own flag. On back, the edited messaging and workflow addresses are
 * compared with those first loaded; a change clears related user state and restarts sign-on before
 * the screen is popped.
 */
package com.garvira.android.app.eNetMessenger.fragments.factorySettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.LogBack;
import com.garvira.android.app.eNetMessenger.helpers.TextChangeWatcher;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FactorySettingsFragment extends BaseFragment implements View.OnClickListener{

    private final static String FACTORY_SETTINGS = "FACTORY_SETTINGS";

    @BindView(R.id.sseditServerAddress)
    TextInputEditText editServerAddress;

    @BindView(R.id.trackingServerAddress)
    TextInputEditText editTextTrackingServerAddress;

    @BindView(R.id.workflowServerAddress)
    TextInputEditText editTextWorkflowServerAddress;

    @BindView(R.id.ssspinServerPresets)
    MaterialBetterSpinner spinServerPresets;

    @BindView(R.id.spinnerLogLevel)
    MaterialBetterSpinner spinnerLogLevel;

    @BindView(R.id.checkboxUploadDatabaseFileToServer)
    SwitchCompat checkboxUploadFileToServer;

    @BindView(R.id.checkboxEnableVideoSwap)
    SwitchCompat checkboxEnableVideoSwap;

    @BindView(R.id.checkboxForceCIF)
    SwitchCompat checkboxForceCIF;

    @BindView(R.id.checkboxForceCamera1)
    SwitchCompat checkboxForceCamera1;

    /**
     * Preset labels in display order. setupUI picks one by index, and the preset listener matches
     * the chosen text against these same strings, so renaming one here means changing the switch
     * cases too.
     */
    private static final String[] secureMessageServerPreset = new String[]
            {
                    "Production",
                    "Staging",
                    "Development",
                    "Other"
            };

    private MainApplication mainApplication;

    /**
     * Addresses read from storage when the screen is first filled. saveButtonPressed compares the
     * trimmed fields against them to decide whether to sign on again.
     */
    private String oldServerAddress = "";
    private String oldWorkflowServerAddress = "";
    /**
     * Set once the first addresses are captured. A later setupUI from onConfigurationChanged then
     * does not replace the baseline with values the watchers have already saved from edits.
     */
    private boolean oldAddressesLoaded = false;
    /**
     * The address watchers in place; setupViews, run again on a configuration change, replaces
     * them instead of adding more.
     */
    private TextChangeWatcher serverAddressWatcher, trackingAddressWatcher, workflowAddressWatcher;

    private Logger gdLog = LoggerFactory.getLogger(getClass());
    private SharedPreferences preferences;

    /**
     * Assigned by FactorySettingsFragment_MembersInjector, which is why it is package-private. It
     * must be set before onCreateView, because setupUI reads from it.
     */
    DataManager dataManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity) context).setTitle(R.string.factory_settings_screen);
        mainApplication = (MainApplication) context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Keeps this instance, and with it the captured old addresses and watcher fields, when the
        // host activity is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factory_settings, container, false);
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }

    /**
     * Switches use click listeners, so only user taps reach onClick, and the setChecked calls in
     * setupUI write nothing back.
     */
    private void setupViews() {
        checkboxUploadFileToServer.setOnClickListener(this);
        checkboxForceCamera1.setOnClickListener(this);
        checkboxForceCIF.setOnClickListener(this);
        checkboxEnableVideoSwap.setOnClickListener(this);

        setupUI();
    }

    /**
     * The stored registration id is cleared on every back press, changed or not. Sign-on is then
     * decided by comparing trimmed old and current text: an old workflow value of "x " and a field
     * holding "x" count as unchanged. A changed workflow address only drops the auth token. A
     * changed messaging address also deletes the user's config and resets its id and version to
     * "0".
     */
    private void saveButtonPressed()
    {
        // reset registration id
        preferences.edit().putString("registration_id", "").apply();
        boolean needSignOn = false;

        // The tracking address is not compared, so editing only that field never triggers sign-on.
        if(! oldWorkflowServerAddress.trim().equals(editTextWorkflowServerAddress.getText().toString().trim())){
            // clear auth token
            User.getInstance().authorizationToken = null;
            needSignOn = true;
        }

        if(! oldServerAddress.trim().equals(editServerAddress.getText().toString().trim())){
            // drop the current user's config to start fresh
            dataManager.deleteCurrentUserConfig();
            User.getInstance().setDeviceConfigId("0");
            User.getInstance().setDeviceConfigVersion("0");
            User.getInstance().config = null;
            gdLog.info(String.format("Changed the server from: %s to %s", oldServerAddress, editServerAddress.getText()));
            needSignOn = true;
        }
        // Both checks feed one flag, so sign-on starts at most once even when both addresses
        // changed.
        if (needSignOn)
            signOnMessenger();

        hostActivityInterface.popBackStack();
    }

    /**
     * The watchers are installed by setServerSpinnerTextChangeListener before the setText calls
     * below, so filling the address fields also writes those same values back through the
     * watchers.
     */
    private void setupUI() {

        setupSpinnerLogLevel();

        setSpinnerLogLevelTextChangeListener();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getContext(), android.R.layout.simple_dropdown_item_1line, secureMessageServerPreset);

        spinServerPresets.setAdapter(adapter);
        setServerSpinnerTextChangeListener();

        String secureMsgServer = SharedPreferencesHelper.getSecureMessageServerAddress(preferences);

        editServerAddress.setText(secureMsgServer);
        // The preset label is chosen by a substring of the stored messaging address; the first
        // match wins, and an address matching none of the three shows as Other. Setting the
        // spinner text here does not fire its item-click listener, so loading rewrites no
        // addresses.
        if (secureMsgServer.contains("www.relayhost"))
            spinServerPresets.setText(secureMessageServerPreset[0]);
        else if (secureMsgServer.contains("staging.relayhost"))
            spinServerPresets.setText(secureMessageServerPreset[1]);
        else if (secureMsgServer.contains("devhost.lab.example"))
            spinServerPresets.setText(secureMessageServerPreset[2]);
        else
            spinServerPresets.setText(secureMessageServerPreset[3]);

        String txt = dataManager.getTrackingServerAddress();
        editTextTrackingServerAddress.setText(txt);
        // Despite its name, this local holds the workflow address, which fills the workflow field.
        String trackingServerAddress = dataManager.getWorkflowServerAddress();
        editTextWorkflowServerAddress.setText(trackingServerAddress);

        if (!oldAddressesLoaded) {
            oldServerAddress = secureMsgServer;
            oldWorkflowServerAddress = dataManager.getWorkflowServerAddress();
            oldAddressesLoaded = true;
        }

        // Defaults when a key is missing: upload and video swap off, CIF on. These keys must match
        // the ones written in onClick.
        boolean isUploadEnabled = preferences.getBoolean("UploadFileToServer", false);
        boolean isCamera1Enabled = SharedPreferencesHelper.getForceLegacyCamera(preferences);
        boolean isCifEnabled = preferences.getBoolean("ForceCIF", true);// default is true
        boolean isVideoSwapEnabled = preferences.getBoolean("EnableVideoSwapping", false);

        checkboxUploadFileToServer.setChecked(isUploadEnabled);
        checkboxForceCamera1.setChecked(isCamera1Enabled);
        checkboxForceCIF.setChecked(isCifEnabled);
        checkboxEnableVideoSwap.setChecked(isVideoSwapEnabled);
    }

    /**
     * A picked level is applied through LogBack.setRootLevel and stored under logLevel only when
     * that call returns true, so setupSpinnerLogLevel only ever restores an accepted level. Any
     * exception is logged at info with its message, and the stored level stays as it was.
     */
    private void setSpinnerLogLevelTextChangeListener() {
        spinnerLogLevel.setOnItemClickListener((parent, view, position, id) -> {
            try {
                String level = spinnerLogLevel.getText().toString();
                LogBack logBack = new LogBack();
                boolean result = logBack.setRootLevel(level);
                if (result) {
                    preferences.edit().putString("logLevel", level).apply();
                }
            } catch (Exception e) {
                gdLog.info(e.getMessage());
            }
        });
    }

    private void setServerSpinnerTextChangeListener() {
        // apply change for server address and tracking address by the preset selected

        spinServerPresets.setOnItemClickListener((parent, view, position, id) -> {

            String preset = spinServerPresets.getText().toString();
            String serverAddr, trackingAddr, workflowAddr;

            // An unknown label falls through default into the Other case, so every path assigns
            // all three addresses before they are used.
            switch (preset) {
                default:
                    // data is not valid
                case "Other":
                    serverAddr = "http://127.0.0.0:81";
                    trackingAddr = "http://127.0.0.0";
                    workflowAddr = "http://127.0.0.0";
                    break;

                case "Development":
                    serverAddr = "http://10.10.3.19:81";
                    trackingAddr = "http://10.10.3.19";
                    workflowAddr = "http://10.10.3.19";
                    break;

                case "Staging":
                    serverAddr = "http://staging.relayhost.example:81";
                    trackingAddr = "https://stagingmessaging.relayhost.example";
                    workflowAddr = "https://stagingworkflow.relayhost.example";
                    break;

                case "Production":
                    serverAddr = "http://www.relayhost.example:81";
                    trackingAddr = "https://messaging.relayhost.example";
                    workflowAddr = "https://workflow.relayhost.example";
                    break;
            }

            // Messaging and tracking are saved directly; the workflow address reaches storage only
            // through its watcher when setText fires below. Those setText calls also fire the
            // other two watchers, which save the same values again.
            SharedPreferencesHelper.saveSecureMessageServerAddress(preferences, serverAddr);
            dataManager.saveTrackingServerAddress(trackingAddr);
            editServerAddress.setText(serverAddr);
            editTextTrackingServerAddress.setText(trackingAddr);
            editTextWorkflowServerAddress.setText(workflowAddr);
        });

        // On the first call the stored watcher is still null, so there is nothing to remove.
        editServerAddress.removeTextChangedListener(serverAddressWatcher);
        editServerAddress.addTextChangedListener(serverAddressWatcher = new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Saving on every change means storage holds the current text even when the screen
                // is left without going through back.
                SharedPreferencesHelper.saveSecureMessageServerAddress(preferences, editServerAddress.getText().toString());
            }
        });

        editTextTrackingServerAddress.removeTextChangedListener(trackingAddressWatcher);
        editTextTrackingServerAddress.addTextChangedListener(trackingAddressWatcher = new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                dataManager.saveTrackingServerAddress(editTextTrackingServerAddress.getText().toString());
            }
        });

        editTextWorkflowServerAddress.removeTextChangedListener(workflowAddressWatcher);
        editTextWorkflowServerAddress.addTextChangedListener(workflowAddressWatcher = new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                dataManager.saveWorkflowServerAddress(editTextWorkflowServerAddress.getText().toString());
            }
        });
    }

    /**
     * Model classes are rebuilt from the current context, then the application's sign-on lock is
     * released and sign-on is started. This runs after the watchers have already stored the new
     * addresses.
     */
    private void signOnMessenger() {
        AppStatus.setupModelClasses(getContext());
        mainApplication.setSignOnLock(false);
        mainApplication.startSignOnProcess();
    }

    private void setupSpinnerLogLevel() {
        String[] logLevel = new String[]{
                "Off",
                "Error",
                "Warn",
                "Info",
                "Debug",
                "Trace",
                "All"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getContext(), android.R.layout.simple_dropdown_item_1line, logLevel);

        spinnerLogLevel.setAdapter(adapter);

        // Shows the stored level, or Info when none has been stored; the level is not applied to
        // the logger here.
        String savedLogLevel = preferences.getString("logLevel", "Info");
        spinnerLogLevel.setText(savedLogLevel);
    }

    @Override
    public void onResume() {
        // reSignOn runs before super.onResume on every resume, including the first.
        mainApplication.reSignOn();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds the switch clicks and refills every control; the oldAddressesLoaded guard keeps
        // the first-loaded baseline.
        setupViews();
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard from whichever view still holds focus; when nothing is focused
        // there is nothing to hide.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // Views are matched by identity, and each tap stores only that switch's current state
        // under the key setupUI reads.
        if(v == checkboxUploadFileToServer) {
            preferences.edit().putBoolean("UploadFileToServer", checkboxUploadFileToServer.isChecked()).apply();
        }
        else if(v == checkboxForceCamera1) {
            SharedPreferencesHelper.saveForceLegacyCamera(preferences, checkboxForceCamera1.isChecked());
        }
        else if(v == checkboxForceCIF) {
            preferences.edit().putBoolean("ForceCIF", checkboxForceCIF.isChecked()).apply();
        }
        else if(v == checkboxEnableVideoSwap) {
            preferences.edit().putBoolean("EnableVideoSwapping", checkboxEnableVideoSwap.isChecked()).apply();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back always saves and pops this screen itself, and returns true in every case.
        saveButtonPressed();
        return true;
    }

    @Override
    public String getTagText() {
        return FACTORY_SETTINGS;
    }
}
