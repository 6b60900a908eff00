/*
 * Shows and edits the factory settings: three server addresses, a server preset, a log level and
 * four feature switches. setupViews runs from onCreateView and again on a configuration change; it
 * binds the switch listeners and calls setupUI. setupUI loads every field from the injected
 * AppSettings and installs listeners that write each change straight into its factory settings.
 * Choosing a preset fills in all three addresses at once. On back press, saveButtonPressed saves
 * the settings and compares the server and workflow addresses with the baselines taken on first
 * load. It clears the affected login state and, outside LoginActivity, starts a new sign-on before
 * leaving.
 */
package com.garvira.android.app.ebridge.fragments.factorySettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.login.LoginActivity;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.LogBack;
import com.garvira.android.app.ebridge.helpers.TextChangeWatcher;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.ServiceGenerator;
import com.google.android.material.textfield.TextInputEditText;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements OnClickListener so that one onClick serves all four switches. Its onBackPressed
 * override turns leaving the screen into a save.
 */
public class FactorySettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Returned by getTagText as this fragment's tag.
     */
    private static final String FACTORY_SETTINGS = "FACTORY_SETTINGS";

    @BindView(R.id.workflowServerAddress)
    TextInputEditText editTextWorkflowServerAddress;
    @BindView(R.id.sseditServerAddress)
    TextInputEditText editServerAddress;
    @BindView(R.id.trackingServerAddress)
    TextInputEditText editTextTrackingServerAddress;
    @BindView(R.id.spinnerLogLevel)
    MaterialBetterSpinner spinnerLogLevel;
    @BindView(R.id.ssspinServerPresets)
    MaterialBetterSpinner spinServerPresets;
    @BindView(R.id.checkboxUploadDatabaseFileToServer)
    SwitchCompat checkboxUploadFileToServer;
    @BindView(R.id.checkboxForceCamera1)
    SwitchCompat checkboxForceCamera1;
    @BindView(R.id.checkboxForceCIF)
    SwitchCompat checkboxForceCIF;
    @BindView(R.id.checkboxEnableVideoSwap)
    SwitchCompat checkboxEnableVideoSwap;

    /**
     * Set by FactorySettingsFragment_MembersInjector before the fragment is used. These fields are
     * package-private so that injector, which is in the same package, can assign them directly.
     */
    DataManager dataManager;
    UserManager userManager;
    SignOnManager signOnManager;
    ServiceGenerator serviceGenerator;
    AppSettings appSettings;

    /**
     * Baselines compared on exit to decide whether the user must sign on again. They are set the
     * first time setupUI runs.
     */
    private String oldServerAddress = "";
    private String oldWorkflowServerAddress = "";
    /**
     * Keeps the baselines from being overwritten when setupUI runs again. By then the settings
     * already hold the user's edits, so taking the baselines again would hide a real address
     * change from saveButtonPressed.
     */
    private boolean baselinesSet = false;
    /**
     * The address watchers in place; setupViews, run again on a configuration change, replaces
     * them instead of adding more.
     */
    private TextChangeWatcher serverAddressWatcher, trackingAddressWatcher, workflowAddressWatcher;
    private Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * True when the fragment is attached to LoginActivity. In that case saveButtonPressed skips
     * the automatic sign-on.
     */
    private boolean isLoginActivity = false;
    /**
     * Order matters. setupUI picks entries by index 0 to 3, and the preset listener switches on
     * these exact labels, with Other falling to its default branch.
     */
    private static final String[] secureMessageServerPreset = new String[]{"Production", "Staging", "Development", "Other"};
    /**
     * The application's default shared preferences, used only to clear registration_id when
     * saving.
     */
    private SharedPreferences preferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Checked on the context the fragment is attached to, so the flag reflects the current
        // host activity.
        if (context instanceof LoginActivity) {
            isLoginActivity = true;
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Keeps this instance, with its baselines and watcher fields, when the activity is
        // recreated, so onCreateView runs again on the same object.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_factory_settings, container, false);
        // Binding must come before setupViews, which touches every bound view.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(R.string.factory_settings_screen);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds listeners and reloads every field from settings. The baselines are kept.
        setupViews();
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard if a view in the activity still has focus when the fragment is
        // destroyed.
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        super.onDestroy();
    }

    private void setupViews() {
        // Each switch reports to onClick, which tells them apart by identity.
        checkboxUploadFileToServer.setOnClickListener(this);
        checkboxForceCamera1.setOnClickListener(this);
        checkboxForceCIF.setOnClickListener(this);
        checkboxEnableVideoSwap.setOnClickListener(this);
        setupUI();
    }

    private void setupUI() {
        setupSpinnerLogLevel();
        setSpinnerLogLevelTextChangeListener();

        ArrayAdapter adapter = new ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, secureMessageServerPreset);
        spinServerPresets.setAdapter(adapter);
        // The watchers are installed before the address fields are filled. As a result, the
        // setText calls below already pass through them and write the same values back into the
        // settings.
        setServerSpinnerTextChangeListener();

        String serverAddress = appSettings.getFactorySettings().getServerAddress();
        editServerAddress.setText(serverAddress);

        // The staging test must come before the production one, because the production marker is
        // also a substring of the staging address. An address matching none of the three tests
        // shows Other.
        if (serverAddress.contains("stagingmobile.appserver")) {
            spinServerPresets.setText(secureMessageServerPreset[1]);
        } else if (serverAddress.contains("mobile.appserver")) {
            spinServerPresets.setText(secureMessageServerPreset[0]);
        } else if (serverAddress.contains("10.10.3.19")) {
            spinServerPresets.setText(secureMessageServerPreset[2]);
        } else {
            spinServerPresets.setText(secureMessageServerPreset[3]);
        }

        editTextTrackingServerAddress.setText(dataManager.getTrackingServerAddress());
        editTextWorkflowServerAddress.setText(dataManager.getWorkflowServerAddress());

        if (!baselinesSet) {
            oldServerAddress = serverAddress;
            oldWorkflowServerAddress = dataManager.getWorkflowServerAddress();
            baselinesSet = true;
        }

        checkboxUploadFileToServer.setChecked(appSettings.getFactorySettings().getUploadDatabaseFile());
        checkboxForceCamera1.setChecked(appSettings.getFactorySettings().getForceLegacyCamera());
        checkboxForceCIF.setChecked(appSettings.getFactorySettings().getForceLiveStreamingCif());
        checkboxEnableVideoSwap.setChecked(appSettings.getFactorySettings().getEnableLiveStreamingVideoSwapping());
    }

    private void setupSpinnerLogLevel() {
        // This order is only the display order. The text of the selected label is what gets
        // applied as the level.
        String[] items = {
                "Off",
                "Error",
                "Warn",
                "Info",
                "Debug",
                "Trace",
                "All"
        };

        ArrayAdapter adapter = new ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, items);
        spinnerLogLevel.setAdapter(adapter);
        // The stored level text is shown as it is and is not checked against the list.
        spinnerLogLevel.setText(appSettings.getFactorySettings().getLogLevel());
    }

    private void setSpinnerLogLevelTextChangeListener() {
        // Reads the spinner text rather than the position, so the level applied is the label just
        // chosen. Any exception from applying it is logged at info level, and the selection
        // otherwise has no effect.
        spinnerLogLevel.setOnItemClickListener((parent, view, position, id) -> {
            try {
                this.updateLogLevel(spinnerLogLevel.getText().toString());
            } catch (Exception ex) {
                gdLog.info(ex.getMessage());
            }
        });
    }

    private void setServerSpinnerTextChangeListener() {
        // Selecting a preset fills in and saves all three server addresses
        spinServerPresets.setOnItemClickListener((parent, view, position, id) -> {
            String serverAddress;
            String trackingAddress;
            String workflowAddress;
            // Stays null only for Production, which leaves the current log level alone. Every
            // other preset, including Other and any unmatched text, switches logging to All.
            String logLevel = null;

            switch (spinServerPresets.getText().toString()) {
                case "Production":
                    serverAddress = "https://mobile.appserver.example";
                    trackingAddress = "https://messaging.appserver.example";
                    workflowAddress = "https://workflow.appserver.example";
                    break;
                case "Staging":
                    serverAddress = "https://stagingmobile.appserver.example";
                    trackingAddress = "https://stagingmessaging.appserver.example";
                    workflowAddress = "https://stagingworkflow.appserver.example";
                    logLevel = "All";
                    break;
                case "Development":
                    serverAddress = "http://10.10.3.19:81";
                    trackingAddress = "http://10.10.3.19:8080";
                    workflowAddress = "http://10.10.3.19:8002";
                    logLevel = "All";
                    break;
                // Covers Other and any text not matched above.
                default:
                    serverAddress = "http://127.0.0.0:81";
                    trackingAddress = "http://127.0.0.0";
                    workflowAddress = "http://127.0.0.0";
                    logLevel = "All";
                    break;
            }

            if (logLevel != null) {
                updateLogLevel(logLevel);
            }

            // The settings are updated and saved before the fields change. The setText calls after
            // that fire the watchers below, which write the same values again.
            appSettings.getFactorySettings().setServerAddress(serverAddress);
            appSettings.getFactorySettings().setTrackingAddress(trackingAddress);
            appSettings.getFactorySettings().setWorkflowAddress(workflowAddress);
            appSettings.getFactorySettings().save();
            editServerAddress.setText(serverAddress);
            editTextTrackingServerAddress.setText(trackingAddress);
            editTextWorkflowServerAddress.setText(workflowAddress);
        });

        // Each watcher copies the whole field text into the settings after every edit. save() is
        // called only on back press or when a preset is picked.
        editServerAddress.removeTextChangedListener(serverAddressWatcher);
        editServerAddress.addTextChangedListener(serverAddressWatcher = new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Reads from the field rather than the editable argument. A null text leaves the
                // stored address as it was.
                Editable text = editServerAddress.getText();
                if (text != null) {
                    appSettings.getFactorySettings().setServerAddress(text.toString());
                }
            }
        });

        editTextTrackingServerAddress.removeTextChangedListener(trackingAddressWatcher);
        editTextTrackingServerAddress.addTextChangedListener(trackingAddressWatcher = new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Editable text = editTextTrackingServerAddress.getText();
                if (text != null) {
                    appSettings.getFactorySettings().setTrackingAddress(text.toString());
                }
            }
        });

        editTextWorkflowServerAddress.removeTextChangedListener(workflowAddressWatcher);
        editTextWorkflowServerAddress.addTextChangedListener(workflowAddressWatcher = new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Editable text = editTextWorkflowServerAddress.getText();
                if (text != null) {
                    appSettings.getFactorySettings().setWorkflowAddress(text.toString());
                }
            }
        });
    }

    /**
     * Applies the level to the logging setup first. Only if LogBack.setRootLevel returns true is
     * the level stored and the service generator told to reset its log level; otherwise the stored
     * level is unchanged.
     */
    private void updateLogLevel(String logLevel) {
        if (new LogBack().setRootLevel(logLevel)) {
            appSettings.getFactorySettings().setLogLevel(logLevel);
            serviceGenerator.resetLogLevel();
        }
    }

    @Override
    public void onClick(View view) {
        // Compared by identity with the bound switches, so clicks from any other view change
        // nothing. Each branch stores the switch's state as it is after the click.
        if (view == checkboxUploadFileToServer) {
            appSettings.getFactorySettings().setUploadDatabaseFile(checkboxUploadFileToServer.isChecked());
        } else if (view == checkboxForceCamera1) {
            appSettings.getFactorySettings().setForceLegacyCamera(checkboxForceCamera1.isChecked());
        } else if (view == checkboxForceCIF) {
            appSettings.getFactorySettings().setForceLiveStreamingCif(checkboxForceCIF.isChecked());
        } else if (view == checkboxEnableVideoSwap) {
            appSettings.getFactorySettings().setEnableLiveStreamingVideoSwapping(checkboxEnableVideoSwap.isChecked());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true so the back press counts as handled. The screen is left through
        // popBackStack in saveButtonPressed.
        saveButtonPressed();
        return true;
    }

    private void saveButtonPressed() {
        // Saves first, so every pending field and switch change is stored before any sign-on work
        // starts.
        appSettings.getFactorySettings().save();
        boolean isSignOnRequired = false;
        // The registration_id preference is cleared on every exit, whether or not an address
        // changed.
        preferences.edit().putString("registration_id", "").apply();
        Editable workFlowText = editTextWorkflowServerAddress.getText();
        // Both sides are trimmed, so a value that differs only by leading or trailing spaces
        // counts as unchanged. A changed workflow address drops the authorization token.
        if(!oldWorkflowServerAddress.trim().equals(workFlowText.toString().trim())) {
            isSignOnRequired = true;
            userManager.setAuthorizationToken(null);
        }

        // A changed server address also deletes the current user config and calls
        // userManager.serverChange. Even if both addresses changed, only one sign-on follows.
        if(!oldServerAddress.trim().equals(editServerAddress.getText().toString().trim())) {
            isSignOnRequired = true;
            dataManager.deleteCurrentUserConfig();
            userManager.serverChange();

            gdLog.info(String.format("Changed the server from: %s to %s", oldServerAddress, editServerAddress.getText()));
        }

        // When hosted by LoginActivity, no sign-on starts here even after a change.
        if(isSignOnRequired && !isLoginActivity) {
            signOnMessenger();
        }
        // Runs on every path, so the screen always closes after saving.
        hostActivityInterface.popBackStack();
    }

    private void signOnMessenger() {
        // Rebuilds the server API, sets up the model classes with the application context, and
        // then runs the sign-on process with a null argument, in that order.
        serviceGenerator.generateGdServerApi();
        AppStatus.setupModelClasses(requireContext().getApplicationContext());
        signOnManager.executeSignOnProcess(null);
    }

    @Override
    public String getTagText() {
        return FACTORY_SETTINGS;
    }

}
