/*
 * Settings screen that sends taps on its entries to sub-screens and puts a password dialog in
 * front of most of them. initializeView wires every entry to onClick and hides sections according
 * to stored flags. onClick handles the alert switch, quick text, connection test and log sending
 * directly, and sends every other entry through askForAdminPassword. A correct password sets
 * static unlock flags in MainApplication and schedules a five-minute task that clears them, so
 * later taps skip the dialog until then; onDestroy cancels that timer and clears the flags early.
 * Sub-screens open through startFragment, which returns to an existing stack entry with the same
 * tag instead of adding another.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;

import java.util.Timer;
import java.util.TimerTask;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK for it makes this screen report
     * RESULT_OK to its host and back out as well.
     */
    private static final int ACTIVITY_LOGIN_SETTINGS = 1;
    private MainActivity _mainActivity;
    private SwitchCompat chkEnableAlerts;
    private TextView messengerLoginSetting;
    private TextView messengerSecuritySetting;
    private TextView messengerMessagesSetting;
    private TextView messengerCreateMessageDefaultsSetting;
    private TextView bluetoothMrxSetting;
    private TextView messengerQuickTextSetting;
    private TextView messengerConnectionTest;
    private TextView messengerFactorySetting;
    private TextView videoLoginSetting;
    private TextView videoConfigurationSetting;
    private TextView sendLogs;
    private TextInputEditText edtPassword;
    private SharedPreferences preferences;
    /**
     * Created on the first gated tap and reused for every unlock made from this screen; its
     * pending reset tasks live until onDestroy cancels it.
     */
    private Timer adminTimer;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_LOGIN_SETTINGS:
                // Both a successful result and an attached activity are needed before the host is
                // told RESULT_OK and asked to go back.
                if ((resultCode == Activity.RESULT_OK) && (getActivity() != null)) {
                    getActivity().setResult(android.app.Activity.RESULT_OK, null);
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initializeView(view);
        return view;
    }

    private void initializeView(View view) {
        chkEnableAlerts = (SwitchCompat) view.findViewById(R.id.enableAlertsCheckBox);
        messengerLoginSetting = (TextView) view.findViewById(R.id.textViewMessengerLoginSettings);
        messengerSecuritySetting = (TextView) view.findViewById(R.id.textViewMessengerSecuritySettings);
        messengerMessagesSetting = (TextView) view.findViewById(R.id.textViewMessengerMessagesSettings);
        messengerCreateMessageDefaultsSetting = (TextView) view.findViewById(R.id.textViewMessengerMessageDefaultsSettings);
        bluetoothMrxSetting = (TextView) view.findViewById(R.id.textViewBluetooth12Leads);
        messengerQuickTextSetting = (TextView) view.findViewById(R.id.textViewMessengerQuickTextSettings);
        messengerConnectionTest = (TextView) view.findViewById(R.id.textViewMessengerConnectionTest);
        messengerFactorySetting = (TextView) view.findViewById(R.id.textViewMessengerFactorySettings);
        videoLoginSetting = (TextView) view.findViewById(R.id.textViewVideoLoginSettings);
        videoConfigurationSetting = (TextView) view.findViewById(R.id.textViewVideoConfigurationSettings);
        sendLogs = (TextView) view.findViewById(R.id.textViewSendLogs);

        chkEnableAlerts.setOnClickListener(this);
        messengerLoginSetting.setOnClickListener(this);
        messengerSecuritySetting.setOnClickListener(this);
        messengerMessagesSetting.setOnClickListener(this);
        messengerCreateMessageDefaultsSetting.setOnClickListener(this);
        bluetoothMrxSetting.setOnClickListener(this);
        messengerQuickTextSetting.setOnClickListener(this);
        messengerConnectionTest.setOnClickListener(this);
        messengerFactorySetting.setOnClickListener(this);
        videoLoginSetting.setOnClickListener(this);
        videoConfigurationSetting.setOnClickListener(this);
        sendLogs.setOnClickListener(this);

        // Preferences are fetched once here and kept for enableAlerts and the password checks.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        //Set checkbox 'Enable Alerts'
        chkEnableAlerts.setChecked(GDConfig.getSecureMessageAlertStatus(preferences));
        // At most one section is hidden: with secure messaging off its block is removed and the
        // live streaming flag is not looked at.
        if (!GDConfig.getSecureMessageEnabled(preferences)) {
            view.findViewById(R.id.linearLayoutSecureMessaging).setVisibility(View.GONE);
        } else if (!GDConfig.getLiveStreamingEnabled(preferences)) {
            view.findViewById(R.id.linearLayoutLiveStreaming).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps this fragment object, and with it adminTimer, across
        // configuration changes.
        setRetainInstance(true);
        if (getActivity() != null) {
            getActivity().setTitle(R.string.settings_screen);
        }
        // The context is cast to MainActivity; its toolbar back arrow is rebound so leaving this
        // way also reports RESULT_OK to the host.
        _mainActivity = (MainActivity) getContext();
        if (_mainActivity != null) {
            if (_mainActivity.wasMemoryCleared) {
                _mainActivity.onBackStackChanged();
            }
            _mainActivity.toolbar.setNavigationOnClickListener(view -> {
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, null);
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void onResume() {
        // reSignOn runs before the base onResume each time this screen comes back to the front.
        if (getActivity() != null) {
            ((MainApplication) getActivity().getApplicationContext()).reSignOn();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancelling discards any pending reset task, so both unlock flags are cleared here by
        // hand; otherwise they would stay set with nothing left to reset them.
        if (adminTimer != null) {
            adminTimer.cancel();
            adminTimer = null;
            MainApplication.isAdminTimerAlive = false;
            MainApplication.isFactoryTimerAlive = false;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // The switch has already toggled when the click arrives, so isChecked is the new state to
        // save.
        if (view == chkEnableAlerts) {
            if (chkEnableAlerts.isChecked()) {
                enableAlerts(true);
            } else {
                enableAlerts(false);
            }
        } else if (view == messengerQuickTextSetting) {
            // Quick text, connection test and send logs open with no password; the factory entry
            // asks for the factory password and every other entry asks for the admin one.
            startFragment(new QuickTextSettingsFragment(), "QUICK_TEXT");
        } else if (view == messengerConnectionTest) {
            startFragment(new ConnectionTestFragment(), "CONNECTION_TEST");
        } else if (view == sendLogs) {
            startMessageSendLogs();
        } else if (view == messengerFactorySetting) askForAdminPassword(view, true);
        else askForAdminPassword(view, false);
    }

    private void enableAlerts(boolean enable) {
        if (enable && (_mainActivity != null)) {
            // The save result picks the snack bar text and colour; success and failure get
            // different values.
            if (GDConfig.saveSecureMessageAlertStatus(preferences, true)) {
                _mainActivity.queueSnackBar("Secure Messaging alerts enabled!", -1, R.color.snack_bar_online);
            } else
                _mainActivity.queueSnackBar("Failed to save settings! (MSG: S02)", -2, R.color.snack_bar_offline);
            // The sign-on broadcast goes out whether or not the save succeeded, with text naming
            // the new state.
            if (getContext() != null) {
                AppStatus.sendSignOnBroadcastMessage(android.support.v4.content.c.j(getContext()), "Turning alerts on.");
            }
        } else {
            if (GDConfig.saveSecureMessageAlertStatus(preferences, false) && (_mainActivity != null))
                _mainActivity.queueSnackBar("Secure Messaging alerts disabled!", -1, R.color.snack_bar_online);
            else if (_mainActivity != null) {
                _mainActivity.queueSnackBar("Failed to save settings! (MSG: S02)", -2, R.color.snack_bar_offline);
            }
            if (getContext() != null) {
                AppStatus.sendSignOnBroadcastMessage(android.support.v4.content.c.j(getContext()), "Turning alerts off.");
            }
        }
    }

    private void askForAdminPassword(View view, boolean isFactoryOnlySetting) {
        // One timer per fragment, shared by every unlock scheduled from this screen.
        if (adminTimer == null) adminTimer = new Timer();
        // Each kind of entry checks its own flag. A factory unlock sets both flags, so it also
        // opens admin entries, while an admin unlock alone still asks again for factory entries.
        if (isFactoryOnlySetting ? !MainApplication.isFactoryTimerAlive : !MainApplication.isAdminTimerAlive) {
            View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_alert_dialog_password, null);
            if (getContext() != null) {
                android.support.v7.app.c.a_2 alert = new android.support.v7.app.c.a_2(getContext());
                if (isFactoryOnlySetting) alert.r("Factory Settings Password");
                else alert.r("Enter Admin Password");
                alert.bk(dialogLayout);
                // Kept in a field so validateSettingPassword can read it when OK is pressed;
                // opening a new dialog replaces it.
                edtPassword = (TextInputEditText) dialogLayout.findViewById(R.id.aedtPassword);
                // The tapped view is carried through so that, after a correct password,
                // openFragmentByView knows which screen to open.
                alert.a("OK", (dialog, which) -> validateSettingPassword(view, isFactoryOnlySetting));
                alert.b("Cancel", null);
                alert.gI();
                alert.gJ();
            }
        } else {
            openFragmentByView(view);
        }
    }

    private void validateSettingPassword(View view, boolean isFactoryOnlySetting) {
        // Factory entries accept only the PIN from GdUtils.getGDPinPassword, while admin entries
        // accept that PIN or the saved admin password. Example: typing the saved admin password
        // opens an admin entry but shows the factory error on the factory entry.
        String typedPassword = edtPassword.getText().toString();
        String mdmPassword = GdUtils.getGDPinPassword();
        String savedPassword = GDConfig.getSecureMessageAdminPassword(preferences);
        boolean isPasswordMatching = isFactoryOnlySetting ? typedPassword.equals(mdmPassword) :
                typedPassword.equals(mdmPassword) || typedPassword.equals(savedPassword);
        if (isPasswordMatching) {
            // The task clears both flags, whichever kind of unlock scheduled it.
            TimerTask adminTimerTask = new TimerTask() {
                @Override
                public void run() {
                    MainApplication.isAdminTimerAlive = false;
                    MainApplication.isFactoryTimerAlive = false;
                }
            };
            // 5 * 60 * 1000 = 300000 ms, so the admin unlock lasts five minutes from the last
            // correct entry, or until this screen is destroyed.
            adminTimer.schedule(adminTimerTask, 5 * 60 * 1000);

            // The flags are set only after the reset task is scheduled; the factory flag is set
            // only for factory entries, but the admin flag is set for both kinds.
            if (isFactoryOnlySetting) MainApplication.isFactoryTimerAlive = true;
            MainApplication.isAdminTimerAlive = true;
            openFragmentByView(view);
        } else {
            // The error text follows which password was asked for; the flags stay unchanged, so
            // the next tap asks again.
            int errorMessage = isFactoryOnlySetting ? R.string.incorrect_factory_password :
                    R.string.incorrect_admin_password;
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only password-gated entries are matched; the factory entry is filed under the tag
     * MESSENGER_SERVER_SETTINGS, which startFragment uses to find an earlier copy.
     */
    private void openFragmentByView(View view) {
        if (view == messengerLoginSetting)
            startFragment(new MessengerAccountManagerFragment(), "MESSENGER_ACCOUNT_MANAGER_SETTINGS");
        else if (view == messengerSecuritySetting)
            startFragment(new MessengerSecuritySettingsFragment(), "MESSENGER_SECURITY_SETTINGS");
        else if (view == messengerMessagesSetting)
            startFragment(new MessageLogSettingsFragment(), "MESSENGER_MESSAGE_LOG_SETTINGS");
        else if (view == messengerCreateMessageDefaultsSetting)
            startFragment(new MessageDefaultsSettingsFragment(), "MESSENGER_MESSAGE_DEFAULTS_SETTINGS");
        else if (view == bluetoothMrxSetting)
            startFragment(new BluetoothMrxSettingsFragment(), "BLUETOOTH_SETTINGS");
        else if (view == messengerFactorySetting)
            startFragment(new FactorySettingsFragment(), "MESSENGER_SERVER_SETTINGS");
        else if (view == videoLoginSetting)
            startFragment(new VideoLoginSettingsFragment(), "VIDEO_LOGIN_SETTINGS");
        else if (view == videoConfigurationSetting)
            startFragment(new VideoConfigurationSettingsFragment(), "VIDEO_CONFIGURATION_SETTINGS");
    }

    private void startFragment(Fragment fragment, String tag) {
        if (getActivity() != null) {
            // When the lookup by tag returns null a new fragment is committed under that tag;
            // otherwise popBackStack(tag, 0) goes back to the existing entry of that name and
            // keeps it, so repeated taps do not stack duplicates.
            if (getActivity().getSupportFragmentManager().g(tag) == null) {
                getActivity().getSupportFragmentManager().dC()
                        .f(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .d(tag).b(R.id.fragment_holder, fragment, tag).commit();
            } else {
                getActivity().getSupportFragmentManager().popBackStack(tag, 0);
            }
        }
    }

    private void startMessageSendLogs() {
        if (getContext() != null) {
            android.support.v7.app.c.a_2 sendLog = new android.support.v7.app.c.a_2(getContext());
            sendLog.r("Send Logs?");
            sendLog.a("Yes", (dialog, whichButton) -> {
                // The upload flag is read when Yes is pressed, not when the dialog opens, and is
                // false if it was never stored.
                boolean uploadFile = preferences.getBoolean("UploadFileToServer", false);
                if (getActivity() != null) {
                    ((MainApplication) getActivity().getApplicationContext()).uploadLogToServer(uploadFile);
                }
            });
            sendLog.b("No", null);
            sendLog.gI();
            sendLog.gJ();
        }
    }
}
