/*
 * A settings screen that loads the message server address, the log level and six feature switches
 * from the default shared preferences, and writes most edits back as soon as they happen. The
 * messenger and live streaming switches are handled in two steps: onClick saves them and keeps at
 * least one on, and saveButtonPressed compares them with the values read at load to show or hide
 * drawer items and start or stop those features. Leaving through the toolbar or the back key runs
 * saveButtonPressed, which also signs on again when the trimmed server address differs from the
 * one first loaded. The load-time values survive configuration changes because
 * onConfigurationChanged restores them after setupViews reloads the screen.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.activities.PortSipApplication;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.LogBack;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FactorySettingsFragment extends Fragment implements View.OnClickListener, MainActivity.OnKeyDownInterface {
    private MainActivity _mainActivity;
    /**
     * Static, so every instance shares it; it is assigned in onActivityCreated and used by
     * signOnMessenger and onResume.
     */
    private static MainApplication _mainApplication;
    private Toolbar _toolbar;

    private SwitchCompat checkboxUploadFileToServer, checkboxForceCamera1;
    private SwitchCompat checkboxEnableMessenger, checkboxEnableLiveStreaming, checkboxForceCIF, checkboxEnableVideoSwap;
    private SharedPreferences preferences;
    private MaterialBetterSpinner spinnerLogLevel;
    /**
     * Switch states as read from preferences in setupUI; saveButtonPressed treats them as the
     * baseline to detect what the user changed.
     */
    private boolean isMessengerEnabled, isLiveStreamingEnabled;

    private MaterialBetterSpinner spinServerPresets;
    private EditText editServerAddress;
    private String placeHolder;

    /**
     * Captured by the first setupUI call only; oldServerAddressLoaded stops later setupUI calls
     * from replacing it, so a change typed before a rotation still counts as a change.
     */
    private String oldServerAddress = "";
    private boolean oldServerAddressLoaded = false;
    /**
     * Kept so setServerSpinnerTextChangeListener can remove the previous watcher before adding a
     * new one when the views are set up again.
     */
    private TextWatcher serverAddressWatcher;
    private Logger gdLog = LoggerFactory.getLogger(this.getClass());

    /**
     * Order matters: setupUI picks entries by index 0 to 3, and the first three strings must match
     * the case labels in the preset listener.
     */
    private String[] pListPresets = new String[]{"Production", "Staging", "Development", "Other"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_factory_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.factory_settings_screen);

        // Keeps this fragment instance, and so its fields, when the activity is recreated.
        setRetainInstance(true);

        _mainApplication = (MainApplication) getContext().getApplicationContext();
        _mainActivity = (MainActivity) getContext();
        _toolbar = _mainActivity.toolbar;

        if (_mainActivity.wasMemoryCleared)
            _mainActivity.onBackStackChanged();

        // Must be set before setupViews, because setupSpinnerLogLevel and the listeners read this
        // field.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        setupViews();
    }

    public void setupViews() {
        // getView is non-null only after onCreateView has returned the inflated layout; this runs
        // from onActivityCreated and onConfigurationChanged.
        assert getView() != null;
        spinServerPresets = (MaterialBetterSpinner) getView().findViewById(R.id.ssspinServerPresets);
        editServerAddress = (EditText) getView().findViewById(R.id.sseditServerAddress);

        spinnerLogLevel = (MaterialBetterSpinner) getView().findViewById(R.id.spinnerLogLevel);
        checkboxUploadFileToServer = (SwitchCompat) getView().findViewById(R.id.checkboxUploadDatabaseFileToServer);
        checkboxForceCamera1 = (SwitchCompat) getView().findViewById(R.id.checkboxForceCamera1);
        checkboxEnableMessenger = (SwitchCompat) getView().findViewById(R.id.checkboxEnableMessenger);
        checkboxEnableLiveStreaming = (SwitchCompat) getView().findViewById(R.id.checkboxLiveStreaming);
        checkboxForceCIF = (SwitchCompat) getView().findViewById(R.id.checkboxForceCIF);
        checkboxEnableVideoSwap = (SwitchCompat) getView().findViewById(R.id.checkboxEnableVideoSwap);

        // All six switches share onClick, which tells them apart by comparing view references.
        checkboxUploadFileToServer.setOnClickListener(this);
        checkboxForceCamera1.setOnClickListener(this);
        checkboxEnableMessenger.setOnClickListener(this);
        checkboxEnableLiveStreaming.setOnClickListener(this);
        checkboxForceCIF.setOnClickListener(this);
        checkboxEnableVideoSwap.setOnClickListener(this);

        // Replaces the navigation handler on the activity's shared toolbar, so its back arrow
        // saves before leaving.
        _toolbar.setNavigationOnClickListener(v -> saveButtonPressed());

        setupUI();
    }

    /**
     * Applies the feature switches against their values at load, then leaves. onClick never lets
     * both switches be off, so an unchecked messenger means live streaming is checked; it is
     * started below only if it was off at load.
     */
    private void saveButtonPressed() {
        // Example: loaded with both on and live streaming unchecked, the first test fails and only
        // disableLiveStreaming runs; the else-if means one save disables at most one feature.
        if (isMessengerEnabled && !checkboxEnableMessenger.isChecked()) {
            disableMessenger();
        } else if (isLiveStreamingEnabled && !checkboxEnableLiveStreaming.isChecked()) {
            disableLiveStreaming();
        }
        // Covers live streaming newly switched on.
        if (!isLiveStreamingEnabled && checkboxEnableLiveStreaming.isChecked())
            enableLiveStreaming();
        // enableMessenger also signs on, so a newly enabled messenger reconnects even if the
        // address is unchanged.
        if (!isMessengerEnabled && checkboxEnableMessenger.isChecked())
            enableMessenger();

        // The stored registration id is blanked on every save, whether or not anything changed.
        preferences.edit().putString("registration_id", "").apply();

        // Only sign-on to the messenger if the server address has changed
        if (!oldServerAddress.trim().equals(editServerAddress.getText().toString().trim())) {
            signOnMessenger();
            gdLog.info("Changed the server from: " + oldServerAddress + " to " + editServerAddress.getText().toString());
        }

        // Return to the previous screen
        getActivity().setResult(Activity.RESULT_OK, null);
        getActivity().onBackPressed();
    }

    public void setupUI() {
        setupSpinnerLogLevel();
        setSpinnerLogLevelTextChangeListener();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, pListPresets);
        spinServerPresets.setAdapter(adapter);
        setServerSpinnerTextChangeListener();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The watcher was already added in the previous step, so setText below makes it write this
        // same value back to preferences.
        String server = GDConfig.getSecureMessageServerAddress(preferences);

        editServerAddress.setText(server);

        // The first matching substring wins; an address matching none of the three shows "Other".
        boolean isProduction = server.contains("www.msgserver");
        boolean isStaging = server.contains("staging.msgserver");
        boolean isDevelopment = server.contains("devserver.corp.example");

        if (isProduction) spinServerPresets.setText(pListPresets[0]);
        else if (isStaging) spinServerPresets.setText(pListPresets[1]);
        else if (isDevelopment) spinServerPresets.setText(pListPresets[2]);
        else spinServerPresets.setText(pListPresets[3]);

        if (!oldServerAddressLoaded) {
            oldServerAddress = server;
            oldServerAddressLoaded = true;
        }

        boolean isFileUpload = preferences.getBoolean("UploadFileToServer", false);
        boolean isLegacyCamera = GDConfig.getForceLegacyCamera(preferences);
        // Defaults when a key is absent: messenger on, live streaming off, ForceCIF on, the rest
        // off.
        isMessengerEnabled = preferences.getBoolean("EnableMessenger", true);
        isLiveStreamingEnabled = preferences.getBoolean("EnableLiveStreaming", false);
        boolean isForceCIF = preferences.getBoolean("ForceCIF", true);
        boolean isEnableVideoSwap = preferences.getBoolean("EnableVideoSwapping", false);

        // Setting the state from code does not call the click listener, so these lines do not
        // write preferences again.
        checkboxUploadFileToServer.setChecked(isFileUpload);
        checkboxForceCamera1.setChecked(isLegacyCamera);
        checkboxEnableMessenger.setChecked(isMessengerEnabled);
        checkboxEnableLiveStreaming.setChecked(isLiveStreamingEnabled);
        checkboxForceCIF.setChecked(isForceCIF);
        checkboxEnableVideoSwap.setChecked(isEnableVideoSwap);
    }


    private void setSpinnerLogLevelTextChangeListener() {
        spinnerLogLevel.setOnItemClickListener((parent, view, position, id) -> {
            try {
                // The spinner text already holds the chosen item, one of the strings from
                // setupSpinnerLogLevel.
                String logLevel = spinnerLogLevel.getText().toString();
                LogBack gdLogger = new LogBack();
                // The level is stored only when setRootLevel returns true, so a level LogBack
                // rejects is not kept for the next load.
                if (gdLogger.setRootLevel(logLevel))
                    preferences.edit().putString("logLevel", logLevel).apply(); // Saves it
            } catch (Exception e) {
                // Failures to change the log level are ignored
            }
        });
    }

    private void setServerSpinnerTextChangeListener() {
        spinServerPresets.setOnItemClickListener((parent, view, position, id) -> {
            String text = spinServerPresets.getText().toString();

            // Unmatched text, including "Other", falls to the default address.
            switch (text) {
                case "Production":
                    placeHolder = "http://www.msgserver.example:81";
                    break;
                case "Staging":
                    placeHolder = "http://staging.msgserver.example:81";
                    break;
                case "Development":
                    placeHolder = "http://10.10.3.19:81";
                    break;
                default:
                    placeHolder = "http://127.0.0.0:81";
            }
            // The preset is saved here and again by the watcher when setText fires it on the next
            // line.
            GDConfig.saveSecureMessageServerAddress(preferences, placeHolder);
            editServerAddress.setText(placeHolder);
        });

        // Without the removal, each repeated setup would stack one more watcher on the same field.
        if (serverAddressWatcher != null)
            editServerAddress.removeTextChangedListener(serverAddressWatcher);
        serverAddressWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit writes the whole field to preferences at once, before any save; only
                // the comparison with oldServerAddress waits for saveButtonPressed.
                GDConfig.saveSecureMessageServerAddress(preferences, editServerAddress.getText().toString());
            }
        };
        editServerAddress.addTextChangedListener(serverAddressWatcher);
    }

    // Disable the Messenger Drawer Menu Icon
    private void disableMessenger() {
        gdLog.info("Disabled Messenger");
        ((MainActivity) getContext()).getDrawerMenu().findItem(R.id.navigation_messenger).setVisible(false);
        MainApplication.setSecureMessageOnlineStatus(true);
    }

    // Enable the Live Streaming
    private void enableLiveStreaming() {
        gdLog.info("Enabled Live Streaming");
        ((MainActivity) getContext()).getDrawerMenu().findItem(R.id.navigation_video).setVisible(true);
        ((PortSipApplication) getContext().getApplicationContext()).initialize();
        ((MainActivity) getContext()).initialize();
    }

    // Disable Live Streaming
    private void disableLiveStreaming() {
        gdLog.info("Disabled Live Streaming");
        ((MainActivity) getContext()).getDrawerMenu().findItem(R.id.navigation_video).setVisible(false);
        ((MainActivity) getContext()).offline();
    }

    // Enable the Messenger Drawer Menu Icon
    private void enableMessenger() {
        gdLog.info("Enabled Messenger");
        ((MainActivity) getContext()).getDrawerMenu().findItem(R.id.navigation_messenger).setVisible(true);
        signOnMessenger();
    }

    // Force Re-SignOn
    private void signOnMessenger() {
        AppStatus.setupModelClasses(this.getContext());
        // The lock is cleared first so startSignOnProcess begins a fresh sign-on.
        _mainApplication.setSignOnLock(false);
        _mainApplication.startSignOnProcess();
    }

    // Setup the Spinner Log Level and add items
    private void setupSpinnerLogLevel() {
        // These strings are passed unchanged to LogBack.setRootLevel by the item listener; "Info"
        // is shown when nothing has been stored.
        String[] levels = new String[]{"Off", "Error", "Warn", "Info", "Debug", "Trace", "All"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, levels);
        spinnerLogLevel.setAdapter(adapter);
        // Load the logLevel from shared preferences
        String logLevel = preferences.getString("logLevel", "Info");
        spinnerLogLevel.setText(logLevel);
    }

    // On resume
    @Override
    public void onResume() {
        // Routes key presses to this fragment
        _mainActivity.setOnKeyDownListener(this);
        // Every resume, including the first, triggers a re-sign-on on the application.
        _mainApplication.reSignOn();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-binds the views after a configuration change, keeping the values loaded on entry.
        String address = oldServerAddress;
        boolean messenger = isMessengerEnabled, liveStreaming = isLiveStreamingEnabled;
        setupViews();
        oldServerAddress = address;
        isMessengerEnabled = messenger;
        isLiveStreamingEnabled = liveStreaming;
    }

    @Override
    public void onDestroy() {
        // Stops the activity from routing key presses to this fragment once it is gone.
        _mainActivity.clearOnKeyDownListener();
        // Hide Keyboard
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            // The keyboard is hidden only when some view in the activity holds focus.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    // Back Button Pressed
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the key only for the back key while the activity's current
        // fragment tag is that string; otherwise the activity handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && MainActivity.currentFragment.equals("MESSENGER_SERVER_SETTINGS")) {
            // Same handling as the Toolbar back button
            saveButtonPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view == checkboxUploadFileToServer)
            preferences.edit().putBoolean("UploadFileToServer", checkboxUploadFileToServer.isChecked()).apply();
        else if (view == checkboxForceCamera1)
            GDConfig.saveForceLegacyCamera(preferences, checkboxForceCamera1.isChecked());
        else if (view == checkboxEnableMessenger) {
            // Example: messenger on, live streaming off, user unchecks messenger: live streaming
            // is switched on so the pair is never both off.
            if (!checkboxEnableMessenger.isChecked() && !checkboxEnableLiveStreaming.isChecked())
                checkboxEnableLiveStreaming.setChecked(true);

            // Both values are saved because either may have just been flipped; saveButtonPressed
            // later acts on the difference from the load.
            GDConfig.saveLiveStreamingEnabled(preferences, checkboxEnableLiveStreaming.isChecked());
            GDConfig.saveSecureMessageEnabled(preferences, checkboxEnableMessenger.isChecked());
        } else if (view == checkboxEnableLiveStreaming) {
            if (!checkboxEnableLiveStreaming.isChecked() && !checkboxEnableMessenger.isChecked())
                checkboxEnableMessenger.setChecked(true);

            GDConfig.saveSecureMessageEnabled(preferences, checkboxEnableMessenger.isChecked());
            GDConfig.saveLiveStreamingEnabled(preferences, checkboxEnableLiveStreaming.isChecked());
        } else if (view == checkboxForceCIF)
            preferences.edit().putBoolean("ForceCIF", checkboxForceCIF.isChecked()).apply();
        else if (view == checkboxEnableVideoSwap)
            preferences.edit().putBoolean("EnableVideoSwapping", checkboxEnableVideoSwap.isChecked()).apply();
    }
}
