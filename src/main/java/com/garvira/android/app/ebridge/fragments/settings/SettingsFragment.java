/*
 * Shows the settings screen, whose rows open sub-screens, toggle alerts and online status, or
 * offer to upload logs. All clicks go to onClick. Alerts and online status are handled in place,
 * quick text and connection test open directly, and every other row goes through
 * askForAdminPassword. That dialog is skipped while the application-wide admin or factory flag is
 * set. A correct password sets those flags and schedules a TimerTask on adminTimer that clears
 * both after five minutes; onDestroy cancels the timer and clears them at once. When hosted by
 * LoginActivity, only the factory-settings and send-logs rows are wired.
 */
package com.garvira.android.app.ebridge.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.c;
import androidx.appcompat.widget.SwitchCompat;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.login.LoginActivity;
import com.garvira.android.app.ebridge.activities.main.MainActivity;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.base.DrawerItemBaseFragment;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.data.SharedPreferencesHelper;
import com.garvira.android.app.ebridge.fragments.bluetoothMrx.BluetoothMrxSettingsFragment;
import com.garvira.android.app.ebridge.fragments.connectionTest.ConnectionTestFragment;
import com.garvira.android.app.ebridge.fragments.factorySettings.FactorySettingsFragment;
import com.garvira.android.app.ebridge.fragments.messageDefaultSettings.MessageDefaultSettingsFragment;
import com.garvira.android.app.ebridge.fragments.messageLogSettings.MessageLogSettingsFragment;
import com.garvira.android.app.ebridge.fragments.messengerAccountManager.MessengerAccountManagerFragment;
import com.garvira.android.app.ebridge.fragments.messengerSecuritySettings.MessengerSecuritySettingsFragment;
import com.garvira.android.app.ebridge.fragments.quickTestSettings.QuickTextSettingsFragment;
import com.garvira.android.app.ebridge.fragments.videoConfigurationSettings.VideoConfigurationSettingsFragment;
import com.garvira.android.app.ebridge.helpers.AppStatus;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.AppSettings;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is its own click listener, so a single onClick dispatches by comparing the clicked
 * view with the stored control fields.
 */
public class SettingsFragment extends DrawerItemBaseFragment implements View.OnClickListener {

    public static final String SETTINGS = "SETTINGS";

    /**
     * Written by SettingsFragment_MembersInjector, which is why it is package-private. It is used
     * on worker threads to read and save online status.
     */
    DataManager dataManager;

    /**
     * Read only in initializeAllView, to hide the live-streaming section when streaming is
     * reported as disabled.
     */
    AppSettings appSettings;

    private SharedPreferences preferences;
    /**
     * Null when the host is not MainActivity. enableAlerts shows snack bars only through this
     * reference.
     */
    private MainActivity mainActivity;

    /**
     * UI Controls
     **/
    private TextView messengerLoginSetting, messengerSecuritySetting, messengerMessagesSetting,
            messengerCreateMessageDefaultsSetting,
            bluetoothMrxSetting, messengerQuickTextSetting,
            messengerConnectionTest, videoConfigurationSetting,
            messengerFactorySetting, sendLogs;
    /**
     * These stay null under LoginActivity because initializeAllView is skipped there, so onClick's
     * identity checks never match them.
     */
    private SwitchCompat chkEnableAlerts, checkBoxEnableOnline;

    /**
     * Reassigned each time a password dialog is built, so validateSettingPassword reads the field
     * from the most recently shown dialog.
     */
    private TextInputEditText edtPassword;
    /**
     * Created on the first password prompt and reused afterwards. onDestroy cancels it.
     */
    private Timer adminTimer;
    /**
     * The most recently scheduled expiry task. It is cancelled when a new correct password
     * restarts the five-minute window.
     */
    private TimerTask adminTask;
    private static final int ACTIVITY_LOGIN_SETTINGS = 1;
    /**
     * Set in onAttach. initializeView uses it to hide the messaging and streaming sections and
     * skip the rest of the setup.
     */
    private Boolean isLoginActivity = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Loaded here because initializeView, which runs later during onCreateView, reads the
        // alert and secure-messaging flags from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        if (getContext() instanceof MainActivity) {
            mainActivity = (MainActivity) getContext();
        }
        // Tested independently of the MainActivity check rather than as an else branch.
        if (getContext() instanceof LoginActivity) {
            isLoginActivity = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for this fragment's own request code. It sets RESULT_OK
        // on the host first, then calls onBackPressed on it.
        if (requestCode == ACTIVITY_LOGIN_SETTINGS && resultCode == Activity.RESULT_OK && getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().onBackPressed();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initializeView(view);
        return view;
    }

    private void initializeView(View view) {
        messengerFactorySetting = view.findViewById(R.id.textViewMessengerFactorySettings);
        sendLogs = view.findViewById(R.id.textViewSendLogs);
        messengerFactorySetting.setOnClickListener(this);
        sendLogs.setOnClickListener(this);

        // Under LoginActivity only factory settings and send logs get listeners. The return skips
        // initializeAllView, so every other control field stays null.
        if (isLoginActivity) {
            view.findViewById(R.id.linearLayoutSecureMessaging).setVisibility(View.GONE);
            view.findViewById(R.id.linearLayoutLiveStreaming).setVisibility(View.GONE);
            return;
        }
        initializeAllView(view);
    }

    private void initializeAllView(View view) {
        chkEnableAlerts = view.findViewById(R.id.enableAlertsCheckBox);
        checkBoxEnableOnline = view.findViewById(R.id.enableOnlineStatusCheckBox);
        messengerLoginSetting = view.findViewById(R.id.textViewMessengerLoginSettings);
        messengerSecuritySetting = view.findViewById(R.id.textViewMessengerSecuritySettings);
        messengerMessagesSetting = view.findViewById(R.id.textViewMessengerMessagesSettings);
        messengerCreateMessageDefaultsSetting = view.findViewById(R.id.textViewMessengerMessageDefaultsSettings);
        bluetoothMrxSetting = view.findViewById(R.id.textViewBluetooth12Leads);
        messengerQuickTextSetting = view.findViewById(R.id.textViewMessengerQuickTextSettings);
        messengerConnectionTest = view.findViewById(R.id.textViewMessengerConnectionTest);
        videoConfigurationSetting = view.findViewById(R.id.textViewVideoConfigurationSettings);

        chkEnableAlerts.setOnClickListener(this);
        checkBoxEnableOnline.setOnClickListener(this);

        messengerLoginSetting.setOnClickListener(this);
        messengerSecuritySetting.setOnClickListener(this);
        messengerMessagesSetting.setOnClickListener(this);
        messengerCreateMessageDefaultsSetting.setOnClickListener(this);
        bluetoothMrxSetting.setOnClickListener(this);
        messengerQuickTextSetting.setOnClickListener(this);
        messengerConnectionTest.setOnClickListener(this);
        videoConfigurationSetting.setOnClickListener(this);

        // Alert state is read straight from preferences on the main thread.
        chkEnableAlerts.setChecked(SharedPreferencesHelper.getSecureMessageAlertStatus(preferences));
        // Online status is fetched off the main thread, then posted to the main looper because
        // Android views may only be updated there.
        new Thread(() -> {
            boolean isOnline = dataManager.getCurrentUserOnlineStatus();
            new Handler(Looper.getMainLooper()).post(() -> checkBoxEnableOnline.setChecked(isOnline));
        }).start();

        // When secure messaging is off, its section is hidden and appSettings is not consulted;
        // the live-streaming check runs only when secure messaging is on.
        if (!SharedPreferencesHelper.getSecureMessageEnabled(preferences)) {
            view.findViewById(R.id.linearLayoutSecureMessaging).setVisibility(View.GONE);
        } else if (!appSettings.getLiveStreaming().getEnabled()) {
            view.findViewById(R.id.linearLayoutLiveStreaming).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance across configuration changes keeps adminTimer and adminTask
        // through a rotation.
        setRetainInstance(true);

        if (getActivity() != null) {
            getActivity().setTitle(R.string.settings_screen);
        }
    }

    @Override
    public void onClick(View v) {
        // The final else sends every unmatched view through the admin prompt. A view that
        // openFragmentByView does not recognise then opens nothing, even after a correct password.
        if (v == chkEnableAlerts) {
            enableAlerts(chkEnableAlerts.isChecked());
        } else if (v == checkBoxEnableOnline) {
            // The switch's checked state is saved on a worker thread, and nothing reports success
            // or failure back to the screen.
            new Thread(() -> {
                dataManager.setCurrentUserOnlineStatus(checkBoxEnableOnline.isChecked());
            }).start();
        } else if (v == messengerQuickTextSetting) {
            QuickTextSettingsFragment quickTextSettings = new QuickTextSettingsFragment();
            hostActivityInterface.addFragment(quickTextSettings, true);
        } else if (v == messengerConnectionTest) {
            ConnectionTestFragment connectionTestFragment = new ConnectionTestFragment();
            hostActivityInterface.addFragment(connectionTestFragment, true);
        } else if (v == sendLogs) {
            startMessageSendLogs();
        } else if (v == messengerFactorySetting) {
            // Passing true makes validateSettingPassword accept only the factory PIN and also sets
            // the factory flag on success.
            askForAdminPassword(v, true);
        } else {
            askForAdminPassword(v, false);
        }
    }

    /**
     * Handle alerts check box values.
     *
     * @param isAlertEnabled boolean, if enabled
     */
    private void enableAlerts(boolean isAlertEnabled) {
        // Each branch saves the flag, reports the outcome with a snack bar when the host is
        // MainActivity, and sends the AppStatus sign-on broadcast when a context is available.
        if (isAlertEnabled && mainActivity != null) {
            if (SharedPreferencesHelper.saveSecureMessageAlertStatus(preferences, true)) {
                mainActivity.queueSnackBar("Secure Messaging alerts enabled!",
                        Snackbar.LENGTH_SHORT, R.color.snack_bar_online);
            } else {
                // An indefinite snack bar keeps the failure visible until it is dismissed.
                mainActivity.queueSnackBar("Failed to save settings! (MSG: S02)",
                        Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_offline);
            }
            if (getContext() != null) {
                AppStatus.sendSignOnBroadcastMessage(androidx.g.a.a_2.s(getContext()),
                        "Turning alerts on.");
            }
        } else {
            if (SharedPreferencesHelper.saveSecureMessageAlertStatus(preferences, false)
                    && mainActivity != null) {
                mainActivity.queueSnackBar("Secure Messaging alerts disabled!",
                        Snackbar.LENGTH_SHORT, R.color.snack_bar_online);
            } else if (mainActivity != null) {
                mainActivity.queueSnackBar("Failed to save settings! (MSG: S02)",
                        Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_offline);
            }
            if (getContext() != null) {
                AppStatus.sendSignOnBroadcastMessage(androidx.g.a.a_2.s(getContext()),
                        "Turning alerts off.");
            }
        }
    }

    /**
     * Handle send log files.
     * show dialog to user to upload the log to the server
     */
    private void startMessageSendLogs() {
        // Without a context no dialog can be built, so the request is dropped without feedback.
        if (getContext() == null) {
            return;
        }
        c.a_2 builder = new c.a_2(getContext());
        builder.a("Send Logs?");
        builder.a("Yes", (dialog, id) -> {
            // The activity is checked again when Yes is tapped, because the fragment may have
            // detached while the dialog was open.
            if (getActivity() != null) {
                ((MainApplication) getActivity().getApplicationContext()).uploadLogToServer();
            }
        });
        builder.b("No", null);

        builder.F();
        builder.G();
    }

    /**
     * Handle asking for password for factory setting and admin password
     *
     * @param v          view
     * @param askForCode boolean, if for factory code input
     */
    private void askForAdminPassword(View v, boolean askForCode) {
        // Created on first use and reused for every later prompt from this fragment.
        if (adminTimer == null) {
            adminTimer = new Timer();
        }
        // A set flag for the requested kind bypasses the dialog. Example: after the admin password
        // is accepted, tapping security settings within five minutes opens it at once, but factory
        // settings still prompt unless the factory flag was set.
        if ((askForCode ? MainApplication.Companion.isFactoryTimerAlive() : MainApplication.Companion.isAdminTimerAlive())) {
            openFragmentByView(v);
            return;
        }

        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_alert_dialog_password, null);
        if (getContext() != null) {
            c.a_2 builder = new c.a_2(getContext());
            if (askForCode) {
                builder.a("Factory Settings Password");
            } else {
                builder.a("Enter Admin Password");
            }
            builder.b(dialogView);
            // Stored in a field so the OK callback can read what was typed.
            edtPassword = dialogView.findViewById(R.id.aedtPassword);
            builder.a("OK", (dialog, which) -> validateSettingPassword(v, askForCode));
            builder.b("Cancel", null);

            builder.F();
            builder.G();
        }
    }

    /**
     * Validate entered password for factory setting and admin
     *
     * @param v       view
     * @param isFresh boolean, if for factory code input
     */
    private void validateSettingPassword(View v, boolean isFresh) {
        // Stays empty when the field returns no text object.
        String code = "";

        if (edtPassword.getText() != null) {
            code = edtPassword.getText().toString();
        }

        String pin = GdUtils.getGDPinPassword();
        String setPasswd = SharedPreferencesHelper.getSecureMessageAdminPassword(preferences);
        // Factory access accepts only the PIN from GdUtils; admin access accepts that PIN or the
        // admin password stored in preferences. Example: the stored admin password opens security
        // settings but is rejected for factory settings.
        boolean bVal = isFresh ? code.equals(pin) : code.equals(pin) || code.equals(setPasswd);

        if (bVal) {
            //initializing timer task
            TimerTask tt = new TimerTask() {
                public void run() {
                    MainApplication.Companion.setAdminTimerAlive(false);
                    MainApplication.Companion.setFactoryTimerAlive(false);
                }
            };
            // Only the newest task stays scheduled, so each correct entry restarts the full five
            // minutes rather than letting an earlier task clear the flags early.
            if (adminTask != null) {
                adminTask.cancel();
            }
            adminTask = tt;
            //scheduling the timer instance for 5 * 1000 * 60(5 min) milli seconds
            adminTimer.schedule(tt, (long) 5 * 1000 * 60);
            // The factory flag is set only for factory entry, while the admin flag is set in both
            // cases, so the factory PIN also unlocks admin rows.
            if (isFresh) {
                MainApplication.Companion.setFactoryTimerAlive(true);
            }
            MainApplication.Companion.setAdminTimerAlive(true);

            openFragmentByView(v);
        } else {
            // The message names the password that failed. The dialog is not shown again.
            Toast.makeText(getContext(), isFresh ? R.string.incorrect_factory_password : R.string.incorrect_admin_password, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Based on view id open target fragment
     */
    private void openFragmentByView(View v) {
        // Stays null for a view with no matching case, so no fragment is added for it.
        BaseFragment fragment = null;
        if (v == messengerLoginSetting) {
            fragment = new MessengerAccountManagerFragment();
        } else if (v == messengerSecuritySetting) {
            fragment = new MessengerSecuritySettingsFragment();
        } else if (v == messengerMessagesSetting) {
            fragment = new MessageLogSettingsFragment();
        } else if (v == messengerCreateMessageDefaultsSetting) {
            fragment = new MessageDefaultSettingsFragment();
        } else if (v == bluetoothMrxSetting) {
            fragment = new BluetoothMrxSettingsFragment();
        } else if (v == messengerFactorySetting) {
            fragment = new FactorySettingsFragment();
        } else if (v == videoConfigurationSetting) {
            fragment = new VideoConfigurationSettingsFragment();
        }
        if (fragment != null) {
            hostActivityInterface.addFragment(fragment, true);
        }
    }

    @Override
    public void onDestroy() {
        // Clears both flags as soon as this screen is destroyed, even within the five minutes. A
        // cancelled Timer cannot schedule again, hence the reset to null so the next prompt
        // creates a new one.
        if (adminTimer != null) {
            adminTimer.cancel();
            adminTimer = null;
            adminTask = null;
            MainApplication.Companion.setAdminTimerAlive(false);
            MainApplication.Companion.setFactoryTimerAlive(false);
        }
        super.onDestroy();
    }

    @Override
    public String getTagText() {
        return SETTINGS;
    }

    @Override
    public boolean onBackPressed() {
        // Pops the host back stack itself and returns true, marking the back press as handled.
        hostActivityInterface.popBackStack();
        return true;
    }
}
