/*
 * Runs the settings screen. initializeView binds every row and switch to onClick, which either
 * saves a toggle, opens a screen directly, or goes through a password dialog first. Alert state
 * lives in default SharedPreferences, while online status goes through dataManager on background
 * threads. A correct password unlocks screens for five minutes through the static MainApplication
 * flags isAdminTimerAlive and isFactoryTimerAlive: validateSettingPassword sets them, and tasks on
 * adminTimer clear them. onClick and openFragmentByView match views by reference, so the fields
 * set in initializeView must exist before any click.
 */
package com.garvira.android.app.eNetMessenger.fragments.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.c;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.base.DrawerItemBaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.fragments.bluetoothMrx.BluetoothMrxSettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.connectionTest.ConnectionTestFragment;
import com.garvira.android.app.eNetMessenger.fragments.factorySettings.FactorySettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.messageDefaultSettings.MessageDefaultSettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.messageLogSettings.MessageLogSettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager.MessengerAccountManagerFragment;
import com.garvira.android.app.eNetMessenger.fragments.messengerSecuritySettings.MessengerSecuritySettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.quickTestSettings.QuickTextSettingsFragment;
import com.garvira.android.app.eNetMessenger.fragments.videoConfigurationSettings.VideoConfigurationSettingsFragment;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class is the Settings Fragment of the APP and extends the Fragment Base class. Enables Connection
 * Status, Secure Alerts and opens the other settings screens
 */
public class SettingsFragment extends DrawerItemBaseFragment implements View.OnClickListener {

    /**
     * Tag text returned by getTagText.
     */
    public static final String SETTINGS = "SETTINGS";
    /**
     * The only request code onActivityResult acts on.
     */
    private static final int ACTIVITY_LOGIN_SETTINGS = 1;
    private SwitchCompat chkEnableAlerts, checkBoxEnableOnline;
    private TextView messengerLoginSetting, messengerSecuritySetting, messengerMessagesSetting,
            messengerCreateMessageDefaultsSetting, messengerConnectionTest,
            messengerQuickTextSetting, messengerFactorySetting, videoConfigurationSetting, bluetoothMrxSetting, sendLogs;
    private SharedPreferences preferences;
    /**
     * Set in onActivityCreated. enableAlerts shows its snack bars only when this is non-null.
     */
    private MainActivity _mainActivity;

    /**
     * Created lazily by askForAdminPassword and shared by every expiry task that
     * validateSettingPassword schedules. onDestroy cancels it and sets it to null.
     */
    private Timer adminTimer;

    /**
     * Reassigned each time a password dialog is built, so validateSettingPassword reads the text
     * of the most recent dialog.
     */
    private TextInputEditText edtPassword;

    /**
     * Package-private and never assigned in this class. It must be set before initializeView
     * starts its background read or the online switch is tapped, or those threads throw
     * NullPointerException.
     */
    DataManager dataManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_LOGIN_SETTINGS:
                // On RESULT_OK the host activity gets RESULT_OK with no data and is sent back. Any
                // other result, or a detached fragment, does nothing.
                if (resultCode == Activity.RESULT_OK && getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, null);
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Passing false leaves attaching the returned view to the fragment framework.
        View layout = inflater.inflate(R.layout.fragment_settings, parent, false);
        initializeView(layout);
        return layout;
    }

    private void initializeView(View view) {
        chkEnableAlerts = view.findViewById(R.id.enableAlertsCheckBox);
        checkBoxEnableOnline = view.findViewById(R.id.enableOnlineStatusCheckBox);
        messengerLoginSetting = view.findViewById(R.id.textViewMessengerLoginSettings);
        messengerSecuritySetting = view.findViewById(R.id.textViewMessengerSecuritySettings);
        messengerMessagesSetting = view.findViewById(R.id.textViewMessengerMessagesSettings);
        messengerCreateMessageDefaultsSetting = view
                .findViewById(R.id.textViewMessengerMessageDefaultsSettings);
        bluetoothMrxSetting = view.findViewById(R.id.textViewBluetooth12Leads);
        messengerQuickTextSetting = view.findViewById(R.id.textViewMessengerQuickTextSettings);
        messengerConnectionTest = view.findViewById(R.id.textViewMessengerConnectionTest);
        messengerFactorySetting = view.findViewById(R.id.textViewMessengerFactorySettings);
        videoConfigurationSetting = view.findViewById(R.id.textViewVideoConfigurationSettings);
        sendLogs = view.findViewById(R.id.textViewSendLogs);

        // One listener serves all twelve views, and onClick tells them apart by reference.
        chkEnableAlerts.setOnClickListener(this);
        checkBoxEnableOnline.setOnClickListener(this);
        messengerLoginSetting.setOnClickListener(this);
        messengerSecuritySetting.setOnClickListener(this);
        messengerMessagesSetting.setOnClickListener(this);
        messengerCreateMessageDefaultsSetting.setOnClickListener(this);
        bluetoothMrxSetting.setOnClickListener(this);
        messengerQuickTextSetting.setOnClickListener(this);
        messengerConnectionTest.setOnClickListener(this);
        messengerFactorySetting.setOnClickListener(this);
        videoConfigurationSetting.setOnClickListener(this);
        sendLogs.setOnClickListener(this);

        // Kept in a field because enableAlerts, validateSettingPassword and startMessageSendLogs
        // all use it later.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        chkEnableAlerts.setChecked(SharedPreferencesHelper.getSecureMessageAlertStatus(preferences));
        // the online status is read off the main thread, then shown on it
        new Thread(() -> {
            final boolean currentUserOnlineStatus = dataManager.getCurrentUserOnlineStatus();
            // The Handler is bound to the main Looper explicitly, because this worker thread has
            // no Looper of its own to build one on.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> checkBoxEnableOnline.setChecked(currentUserOnlineStatus));
        }).start();
        // The live-streaming check sits in an else-if, so it runs only when secure messaging is
        // enabled. With secure messaging disabled, only that section is hidden, whatever the
        // live-streaming setting is.
        if (!SharedPreferencesHelper.getSecureMessageEnabled(preferences))
        {
            view.findViewById(R.id.linearLayoutSecureMessaging).setVisibility(View.GONE);
        } else if (!SharedPreferencesHelper.getLiveStreamingEnabled(preferences)) {
            view.findViewById(R.id.linearLayoutLiveStreaming).setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // retain this fragment, if the screen rotates, keep it alive to avoid re creation
        setRetainInstance(true);
        if (getActivity() != null) {
            getActivity().setTitle(R.string.settings_screen);
        }
        // A host that is not a MainActivity throws ClassCastException here. Until this runs the
        // field is null, and enableAlerts skips its snack bars.
        _mainActivity = (MainActivity) getContext();

    }

    @Override
    public void onResume() {
        if (getActivity() != null)
        {
            // Casts the application to MainApplication. reSignOn runs on every resume while the
            // fragment is attached, before the superclass onResume.
            MainApplication application = (MainApplication) getActivity().getApplicationContext();
            application.reSignOn();
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Pending expiry tasks are dropped with the timer, so the unlock flags end here as well.
        if (adminTimer != null) {
            adminTimer.cancel();
            adminTimer = null;
            MainApplication.isAdminTimerAlive = false;
            MainApplication.isFactoryTimerAlive = false;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View src) {
        // Only quick text, connection test and send logs open with no password. Factory settings
        // use the factory check. Every other registered view falls to the admin branch: login,
        // security, messages, message defaults, Bluetooth and video configuration.
        if (src == chkEnableAlerts) {
            enableAlerts(chkEnableAlerts.isChecked());
        } else if (src == checkBoxEnableOnline) {
            // Sends only the switch's new state. The write runs off the main thread, and its
            // outcome is not reported back to the view.
            new Thread(() -> dataManager.setCurrentUserOnlineStatus(checkBoxEnableOnline.isChecked())).start();
        } else if (src == messengerQuickTextSetting) {
            // quick text settings screen
            QuickTextSettingsFragment fragment = new QuickTextSettingsFragment();
            hostActivityInterface.addFragment(fragment, true);

        } else if (src == messengerConnectionTest) { // connection test screen
            ConnectionTestFragment fragment = new ConnectionTestFragment();
            hostActivityInterface.addFragment(fragment, true);
        } else if (src == sendLogs) { // send logs
            startMessageSendLogs();
        } else if (src == messengerFactorySetting) { // factory setting
            askForAdminPassword(src, true);
        } else {// admin settings
            askForAdminPassword(src, false);
        }

    }

    /**
     * Writes the alert flag to preferences and reports whether the save succeeded in a snack bar
     * through _mainActivity. It then sends a sign-on broadcast through AppStatus with a short
     * reason text.
     */
    private void enableAlerts(boolean enabled) {
        // Alerts Enabled in app
        if (enabled && _mainActivity != null) {
            if (SharedPreferencesHelper.saveSecureMessageAlertStatus(preferences, true)) {
                _mainActivity.queueSnackBar("Secure Messaging alerts enabled!",
                        -1, R.color.snack_bar_online);
            } else {
                _mainActivity.queueSnackBar("Failed to save settings! (MSG: S02)",
                        -2, R.color.snack_bar_offline);
            }
            if (getContext() != null) {
                AppStatus.sendSignOnBroadcastMessage(c.r(getContext()), "Turning alerts on.");
            }
        } else // Disable Alerts
        {
            if (SharedPreferencesHelper.saveSecureMessageAlertStatus(preferences, false)
                    && _mainActivity != null) {
                _mainActivity.queueSnackBar("Secure Messaging alerts disabled!",
                        -1, R.color.snack_bar_online);
            } else if (_mainActivity != null) {
                _mainActivity.queueSnackBar("Failed to save settings! (MSG: S02)",
                        -2, R.color.snack_bar_offline);
            }
            if (getContext() != null) {
                AppStatus.sendSignOnBroadcastMessage(c.r(getContext()), "Turning alerts off.");
            }
        }

    }

    /**
     * Shows a password dialog only while the matching flag is false: isFactoryTimerAlive for
     * factory settings, isAdminTimerAlive for other screens. While the flag is true, the screen
     * opens at once. Example: after a factory unlock both flags are true, so for five minutes
     * login or security settings open with no prompt.
     */
    private void askForAdminPassword(View antPressedView, boolean isFactory) {
        // Created before any dialog, so it exists by the time validateSettingPassword schedules on
        // it.
        if (adminTimer == null) adminTimer = new Timer();
        if ((isFactory && !MainApplication.isFactoryTimerAlive)
                || (!isFactory && !MainApplication.isAdminTimerAlive)) {
            final LayoutInflater inflater =
                    LayoutInflater.from(this.getContext());
            // Inflated with a null parent because it goes into the dialog, not this fragment's
            // hierarchy.
            final View viewDailog = inflater.inflate(R.layout.view_alert_dialog_password, null);

            if (getContext() != null) {
                android.support.v7.app.c.a builder = new android.support.v7.app.c.a(getContext());
                if (isFactory)
                    builder.w("Factory Settings Password");
                else
                    builder.w("Enter Admin Password");

                builder.bv(viewDailog);
                // Stored in the field so the OK handler, which runs later, can read what was
                // typed.
                edtPassword = viewDailog.findViewById(R.id.aedtPassword);

                // The lambda captures the tapped view and the factory flag, so a successful check
                // opens the same screen that was tapped.
                builder.a("OK", (dialog, which) -> validateSettingPassword(antPressedView, isFactory));

                builder.b("Cancel", null);
                builder.kj();
                builder.kk();
            }

        } else {
            openFragmentByView(antPressedView);
        }
    }

    /**
     * Factory access accepts only the value from GdUtils.getGDPinPassword(). Admin access accepts
     * that value or the admin password stored in preferences. String.equals is exact, so case and
     * spaces count. Example: the stored admin password unlocks login settings but fails for
     * factory settings unless the two values are equal.
     */
    private void validateSettingPassword(View antPressedView, boolean isFactory) {
        String inputPassword = edtPassword.getText().toString();


        String gdPinPassword = GdUtils.getGDPinPassword();
        String saveSecureMessageAdminPassword = SharedPreferencesHelper.getSecureMessageAdminPassword(preferences);

        boolean isPasswordIsValid = false;
        if (isFactory) {
            if (inputPassword.equals(gdPinPassword)) {
                isPasswordIsValid = true;
            }
        } else {
            if (inputPassword.equals(gdPinPassword) || inputPassword.equals(saveSecureMessageAdminPassword)) {
                isPasswordIsValid = true;
            }
        }

        if (isPasswordIsValid) {
            // admin access expires after five minutes
            TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer thread. It clears the admin flag unless factory access is
                    // still live, and clears the factory flag only for a task scheduled after a
                    // factory unlock.
                    if (isFactory) {
                        MainApplication.isAdminTimerAlive = false;
                        MainApplication.isFactoryTimerAlive = false;
                    } else if (!MainApplication.isFactoryTimerAlive) {
                        MainApplication.isAdminTimerAlive = false;
                    }

                }
            };
            // Each successful entry queues its own task on the shared timer. Example: an admin
            // unlock at minute 0 and a factory unlock at minute 2. At minute 5 the admin task sees
            // factory access still live and clears nothing. At minute 7 the factory task clears
            // both flags.
            adminTimer.schedule(timerTask, 300000);

            // The admin flag is set for both kinds, so a factory unlock also opens the admin
            // screens. Only the factory flag depends on isFactory.
            if(isFactory){
                MainApplication.isFactoryTimerAlive = true;
            }
            MainApplication.isAdminTimerAlive = true;

            openFragmentByView(antPressedView);
        } else {
            // A wrong password only shows a toast. No flag changes, and no screen opens.
            Toast.makeText(getContext(), isFactory ? R.string.incorrect_factory_password : R.string.incorrect_admin_password, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the tapped view to a new screen instance by reference. Any view not listed gives null,
     * and nothing is added.
     */
    private void openFragmentByView(View antPressedView) {
        BaseFragment fragment = null;
        if (antPressedView == messengerLoginSetting) {
            fragment = new MessengerAccountManagerFragment();
        } else if (antPressedView == messengerSecuritySetting) {
            fragment = new MessengerSecuritySettingsFragment();
        } else if (antPressedView == messengerMessagesSetting) {
            fragment = new MessageLogSettingsFragment();
        } else if (antPressedView == messengerCreateMessageDefaultsSetting) {
            fragment = new MessageDefaultSettingsFragment();
        } else if (antPressedView == bluetoothMrxSetting) {
            fragment = new BluetoothMrxSettingsFragment();
        } else if (antPressedView == messengerFactorySetting) {
            fragment = new FactorySettingsFragment();
        } else if (antPressedView == videoConfigurationSetting) {
            fragment = new VideoConfigurationSettingsFragment();
        }
        if (fragment != null) hostActivityInterface.addFragment(fragment, true);
    }

    /**
     * Asks for confirmation first. On Yes it reads the UploadFileToServer preference, false when
     * absent, and passes it to MainApplication.uploadLogToServer.
     */
    private void startMessageSendLogs() {
        if (getContext() != null) {
            android.support.v7.app.c.a builder = new android.support.v7.app.c.a(getContext());

            builder.w("Send Logs?");

            builder.a("Yes", (dialog, which) -> {
                boolean option = preferences.getBoolean("UploadFileToServer", false);
                // Skipped if the fragment is no longer attached when Yes is tapped.
                if (getActivity() != null) {
                    MainApplication mainApplication = (MainApplication) getActivity().getApplicationContext();
                    mainApplication.uploadLogToServer(option);

                }
            });

            builder.b("No", null);
            builder.kj();
            builder.kk();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always pops the host's back stack and always returns true.
        hostActivityInterface.popBackStack();
        return true;
    }

    @Override
    public String getTagText() {
        return SETTINGS;
    }

}
