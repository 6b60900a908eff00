/*
 * Builds the top-level settings screen and routes each settings entry to its own child fragment,
 * guarding most entries behind a password dialog. MainActivity calls the SettingsInterface methods
 * here once onActivityCreated registers this fragment as its settings listener; each method either
 * opens a child fragment in R.id.fragment_holder under a fixed tag or first asks for a password. A
 * successful admin unlock sets the shared eNetMessengerApp.m_bAdminTimerAlive flag and schedules a
 * one-shot Timer that clears it, so later admin-guarded screens open without a prompt until then.
 * The alerts checkbox saves the "alerts" preference and starts push registration or
 * unregistration, while a broadcast receiver, live between onResume and onPause, refreshes the
 * checkbox from that preference through a static Handler. newInstance must run before the fragment
 * is shown, because it fills the static app, activity and toolbar fields that the lifecycle
 * methods use.
 */
package com.garvira.android.app.eNetMessenger.view.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.utils.GDUtils;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;
import com.garvira.android.app.eNetMessenger.view.gcm.RegisterNotificationId;
import com.garvira.android.app.eNetMessenger.view.settings.messenger.LoginSettingsFragment;
import com.garvira.android.app.eNetMessenger.view.settings.messenger.MessageDefaultsSettingsFragment;
import com.garvira.android.app.eNetMessenger.view.settings.messenger.MsgLogSettingsFragment;
import com.garvira.android.app.eNetMessenger.view.settings.messenger.QuickTextSettingsFragment;
import com.garvira.android.app.eNetMessenger.view.settings.messenger.SecuritySettingsFragment;
import com.garvira.android.app.eNetMessenger.view.settings.messenger.ServerSettingsFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Show all available settings on one page
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, MainActivity.SettingsInterface {
    /**
     * Set by newInstance and, being static, shared by every instance of this class; a later
     * newInstance call replaces them for all instances.
     */
    private static eNetMessengerApp _eNetMessengerApp;
    private static MainActivity _mainActivity;
    private static Toolbar _toolbar;
    /**
     * Request code matched in onActivityResult; a result for any other code is ignored.
     */
    private final static int ACTIVITY_LOGIN_SETTINGS = 1;

    /**
     * Static so the static MessageHandler can reach it; setupViews rebinds it to the current view
     * each time it runs.
     */
    private static CheckBox chkEnableAlerts;
    /**
     * Set from getContext() in onActivityCreated, which runs before onResume registers the
     * receiver whose messages need it.
     */
    private static Context context; //for static handler

    /**
     * Each dialog-opening method reassigns this to its own freshly inflated field before wiring
     * listeners, so the OK and show-password handlers read the most recently built dialog.
     */
    private EditText edtPassword; //for admin password validation
    /**
     * Holds the Timer from the latest successful unlock; each unlock overwrites it with a new
     * Timer.
     */
    private Timer m_timerAdminAccess;
    /**
     * Created once per instance in the constructor, then registered in onResume and unregistered
     * in onPause.
     */
    private BroadcastReceiver receiver;

    /**
     * Only builds the broadcast receiver; the app, activity and toolbar arrive through the static
     * fields set in newInstance.
     */
    public SettingsFragment(){

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents without extras, or without a SignOn string, are dropped without any
                // message.
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String strSignOnStatus = extras.getString("SignOn");
                    if (strSignOnStatus != null) {
                        // what = 1 is the only case MessageHandler acts on; the bundle carries the
                        // sign-on text and the online status read at the moment of receipt.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        Bundle b = new Bundle();
                        b.putString("KeySignon", strSignOnStatus);
                        b.putBoolean("KeyOnline", eNetMessengerApp.getOnlineStatus());
                        msg.setData(b);
                        // onReceive runs on the main thread for a receiver registered without a
                        // scheduler, so this no-argument Handler binds to the main looper and
                        // handleMessage may touch the checkbox.
                        MessageHandler messageHandler = new MessageHandler();
                        messageHandler.sendMessage(msg);
                    }
                }
            }
        };
    }
    public static SettingsFragment newInstance(eNetMessengerApp eNetMessengerApp,
                                               MainActivity mainActivity, Toolbar toolbar) {

        // Static assignments: every SettingsFragment sees the values from the most recent
        // newInstance call.
        _eNetMessengerApp = eNetMessengerApp;
        _mainActivity = mainActivity;
        _toolbar = toolbar;

        SettingsFragment settingsFragment = new  SettingsFragment();

        // The arguments bundle is empty; all inputs travel through the static fields instead.
        Bundle args = new Bundle();
        settingsFragment.setArguments(args);

        return settingsFragment;
    }

   //////////////////small methods for settings interface

    private void onClickListenerForShowPassword(View textEntryView)
    {
        // The view must be inflated from view_alert_dialog_password, or this lookup finds no eye
        // button.
        ImageButton showAlertPassword = (ImageButton) textEntryView.findViewById(R.id.showAlertPassword);
        showAlertPassword.setOnClickListener(new View.OnClickListener() {
            // Per-listener state, so each new dialog starts with the text hidden; every click
            // flips it.
            Boolean isPasswordVisible = false;
            @Override
            public void onClick(View v) {
                if (isPasswordVisible)
                {
                    // Changing the input type can move the cursor, so its position is saved first
                    // and restored after the change.
                    int cursorPosition = edtPassword.getSelectionStart();
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    ((ImageButton)v).setImageResource(R.drawable.ic_visibility_black_24dp);
                    isPasswordVisible = false;
                    edtPassword.setSelection(cursorPosition);
                }
                else
                {
                    int cursorPosition = edtPassword.getSelectionStart();
                    edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ((ImageButton)v).setImageResource(R.drawable.ic_visibility_off_black_24dp);
                    isPasswordVisible = true;
                    edtPassword.setSelection(edtPassword.getText().length());
                    // The last setSelection wins, so the cursor ends where it was before the
                    // toggle rather than at the end of the text.
                    edtPassword.setSelection(cursorPosition);
                }
            }
        });
    }

    /**
     * While the admin unlock flag is set, login settings open directly; otherwise the admin
     * password is asked first. For example, after one unlock a second tap skips the dialog until
     * the timer task clears the flag 300000 ms, five minutes, later.
     */
    @Override
    public void startMessengerLoginSettings(View v) {

        // Each successful unlock starts its own Timer, which ends itself once its task has run.
        if (!eNetMessengerApp.m_bAdminTimerAlive  ) {
            LayoutInflater inflater2 = LayoutInflater.from(getContext());
            final View textEntryView = inflater2.inflate(R.layout.view_alert_dialog_password, null);
            final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle("Enter Admin Password");
            alert.setView(textEntryView);
            // Reassigning the shared field here ties the OK and eye handlers to this dialog's text
            // box.
            edtPassword = (EditText) textEntryView.findViewById(R.id.aedtPassword);

            onClickListenerForShowPassword(textEntryView);

            alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            // Either the configured admin password or the value of
                            // GDUtils.getGDPinPassword() is accepted; String.equals makes the
                            // match exact and case-sensitive.
                            if(edtPassword.getText().toString().equals(_eNetMessengerApp.getConfig().getAdminPassword()) || edtPassword.getText().toString().equals(GDUtils.getGDPinPassword()))
                            {
                                // Kept in a final local so the task cancels its own Timer, not
                                // whatever m_timerAdminAccess holds when it fires after a later
                                // unlock.
                                final Timer adminTimer = new Timer();
                                m_timerAdminAccess = adminTimer;
                                TimerTask hourlyTask = new TimerTask () {
                                    @Override
                                    public void run () {

                                        // Runs on the Timer's background thread: clears the unlock
                                        // flag, then cancels this Timer so its thread ends after
                                        // this single run.
                                        notifyMe();
                                        adminTimer.cancel();
                                    }
                                };
                                // One-shot delay of 300000 ms, five minutes; the flag is set after
                                // scheduling and the screen opens only after both steps.
                                m_timerAdminAccess.schedule(hourlyTask,300000);
                                eNetMessengerApp.m_bAdminTimerAlive  = true;

                                openMessengerLoginSettingsFragment();
                            }
                            else
                            {
                                // A wrong entry leaves the flag and timer untouched, so the next
                                // tap asks again.
                                Toast.makeText(getContext(), "Incorrect admin password!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
            );

            // Cancel has no listener, so the dialog just closes and nothing is unlocked.
            alert.setNegativeButton("Cancel",null);
            alert.create();
            alert.show();
        }
        else
            openMessengerLoginSettingsFragment();
    }


    /**
     * Same unlock flow as login settings, ending in openMessengerSecuritySettings.
     */
    @Override
    public void startMessengerSecuritySettings(View v) {

        if (!eNetMessengerApp.m_bAdminTimerAlive  ) {
            LayoutInflater inflater2 = LayoutInflater.from(getContext());
            final View textEntryView = inflater2.inflate(R.layout.view_alert_dialog_password, null);
            final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle("Enter Admin Password");
            alert.setView(textEntryView);
            edtPassword = (EditText) textEntryView.findViewById(R.id.aedtPassword);

            onClickListenerForShowPassword(textEntryView);

            alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            if(edtPassword.getText().toString().equals(_eNetMessengerApp.getConfig().getAdminPassword()) || edtPassword.getText().toString().equals(GDUtils.getGDPinPassword()))
                            {
                                final Timer adminTimer = new Timer();
                                m_timerAdminAccess = adminTimer;
                                TimerTask hourlyTask = new TimerTask () {
                                    @Override
                                    public void run () {

                                        notifyMe();
                                        adminTimer.cancel();
                                    }
                                };
                                m_timerAdminAccess.schedule(hourlyTask,300000);
                                // The flag is static on eNetMessengerApp, so this unlock also lets
                                // login, message-log and message-defaults settings open without a
                                // prompt.
                                eNetMessengerApp.m_bAdminTimerAlive  = true;

                                openMessengerSecuritySettings();
                            }
                            else
                            {
                                Toast.makeText(getContext(), "Incorrect admin password!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
            );

            alert.setNegativeButton("Cancel",null);
            alert.create();
            alert.show();
        }
        else
            openMessengerSecuritySettings();
    }

    /**
     * Tag "10" names this screen both as fragment tag and back-stack entry.
     */
    private void openMessengerSecuritySettings()
    {
        // If no fragment has this tag yet, a new one replaces the holder's content and is pushed
        // on the back stack under the same name.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("10") == null) {
            SecuritySettingsFragment securitySettingsFragment = SecuritySettingsFragment.newInstance(
                    _eNetMessengerApp, _toolbar, _mainActivity);

            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
                    .addToBackStack("10")
                    .replace(R.id.fragment_holder, securitySettingsFragment, "10")
                    .commit();
        } else {
            // Already present: popBackStack with flag 0 pops every entry above the "10" entry,
            // bringing it back without adding a second copy.
            getActivity().getSupportFragmentManager().popBackStack("10", 0);
        }
    }

    /**
     * Ignores the admin unlock flag: every call asks again, only the GDUtils.getGDPinPassword()
     * value is accepted, and success starts no timer and sets no flag.
     */
    @Override
    public void startMessengerServerSettings(View v) {

        LayoutInflater inflater2 = LayoutInflater.from(getContext());
        final View textEntryView = inflater2.inflate(R.layout.view_alert_dialog_password, null);
        final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle("Factory Settings Password");
        alert.setView(textEntryView);
        edtPassword = (EditText) textEntryView.findViewById(R.id.aedtPassword);

        onClickListenerForShowPassword(textEntryView);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (edtPassword.getText().toString().equals(GDUtils.getGDPinPassword())) {

                            // Uses the same find-or-pop rule as the other screens, with tag "11".
                            if (getActivity().getSupportFragmentManager().findFragmentByTag("11") == null) {
                                ServerSettingsFragment serverSettingsFragment = ServerSettingsFragment.newInstance(
                                        _eNetMessengerApp, _toolbar, _mainActivity);

                                getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
                                        .addToBackStack("11")
                                        .replace(R.id.fragment_holder, serverSettingsFragment, "11")
                                        .commit();
                            } else {
                                getActivity().getSupportFragmentManager().popBackStack("11", 0);
                            }

                            } else {
                                // The error text comes from a string resource rather than a
                                // literal.
                                Toast.makeText(getContext(),R.string.incorrect_factory_password, Toast.LENGTH_LONG).show();
                        }
                    }
                }

        );


        alert.setNegativeButton("Cancel", null);
        alert.create();
        alert.show();




    }

    /**
     * Admin-guarded like login settings; opens the message-log screen under tag "9".
     */
    @Override
    public void startMessengerMessageLogSettings(View v) {

        if (!eNetMessengerApp.m_bAdminTimerAlive  ) {
            LayoutInflater inflater2 = LayoutInflater.from(getContext());
            final View textEntryView = inflater2.inflate(R.layout.view_alert_dialog_password, null);
            final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle("Enter Admin Password");
            alert.setView(textEntryView);
            edtPassword = (EditText) textEntryView.findViewById(R.id.aedtPassword);

            onClickListenerForShowPassword(textEntryView);

            alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            if(edtPassword.getText().toString().equals(_eNetMessengerApp.getConfig().getAdminPassword()) || edtPassword.getText().toString().equals(GDUtils.getGDPinPassword()))
                            {
                                final Timer adminTimer = new Timer();
                                m_timerAdminAccess = adminTimer;
                                TimerTask hourlyTask = new TimerTask () {
                                    @Override
                                    public void run () {

                                        notifyMe();
                                        adminTimer.cancel();
                                    }
                                };
                                m_timerAdminAccess.schedule(hourlyTask,300000);
                                // Sets the same shared flag, so one unlock here covers the other
                                // guarded screens as well.
                                eNetMessengerApp.m_bAdminTimerAlive  = true;

                                openMessengerMessageLogSettings();
                            }
                            else
                            {
                                Toast.makeText(getContext(), "Incorrect admin password!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
            );

            alert.setNegativeButton("Cancel",null);
            alert.create();
            alert.show();
        }
        else
            openMessengerMessageLogSettings();
    }

    private void openMessengerMessageLogSettings()
    {
        // Tag "9": create and push if absent, otherwise pop back to the existing entry.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("9") == null) {
            MsgLogSettingsFragment msgLogSettingsFragment = MsgLogSettingsFragment.newInstance(
                    _eNetMessengerApp, _toolbar, _mainActivity);

            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
                    .addToBackStack("9")
                    .replace(R.id.fragment_holder, msgLogSettingsFragment, "9")
                    .commit();
        } else {
            getActivity().getSupportFragmentManager().popBackStack("9", 0);
        }
    }

    /**
     * Admin-guarded; on a correct password, or while still unlocked, opens the message-defaults
     * screen under tag "13".
     */
    @Override
    public void startMessageDefaultsSettings(View v){

        if (!eNetMessengerApp.m_bAdminTimerAlive  ) {
            LayoutInflater inflater2 = LayoutInflater.from(getContext());
            final View textEntryView = inflater2.inflate(R.layout.view_alert_dialog_password, null);
            final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle("Enter Admin Password");
            alert.setView(textEntryView);
            edtPassword = (EditText) textEntryView.findViewById(R.id.aedtPassword);

            onClickListenerForShowPassword(textEntryView);

            alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            if(edtPassword.getText().toString().equals(_eNetMessengerApp.getConfig().getAdminPassword()) || edtPassword.getText().toString().equals(GDUtils.getGDPinPassword()))
                            {
                                final Timer adminTimer = new Timer();
                                m_timerAdminAccess = adminTimer;
                                TimerTask hourlyTask = new TimerTask () {
                                    @Override
                                    public void run () {

                                        notifyMe();
                                        adminTimer.cancel();
                                    }
                                };
                                m_timerAdminAccess.schedule(hourlyTask,300000);
                                eNetMessengerApp.m_bAdminTimerAlive  = true;

                                openMessageDefaultsSettings();
                            }
                            else
                            {
                                Toast.makeText(getContext(), "Incorrect admin password!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
            );

            alert.setNegativeButton("Cancel",null);
            alert.create();
            alert.show();
        }
        else
            openMessageDefaultsSettings();
    }

    private void openMessageDefaultsSettings(){

        // Tag "13" follows the same find-or-pop rule.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("13") == null) {
            MessageDefaultsSettingsFragment messageDefaultsSettingsFragment = MessageDefaultsSettingsFragment.newInstance(
                    _eNetMessengerApp, _toolbar, _mainActivity);

            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
                    .addToBackStack("13")
                    .replace(R.id.fragment_holder, messageDefaultsSettingsFragment, "13")
                    .commit();
        } else {
            getActivity().getSupportFragmentManager().popBackStack("13", 0);
        }

    }

    /**
     * Opens without any password. This newInstance takes the activity before the toolbar, plus an
     * extra true argument.
     */
    @Override
    public void startQuickTextSettings(View v) {

        if (getActivity().getSupportFragmentManager().findFragmentByTag("14") == null) {
            QuickTextSettingsFragment quickTextSettingsFragment = QuickTextSettingsFragment.newInstance(
                    _eNetMessengerApp, _mainActivity, _toolbar, true);

            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
                    .addToBackStack("14")
                    .replace(R.id.fragment_holder, quickTextSettingsFragment, "14")
                    .commit();
        } else {
            // Returns to the existing quick-text entry instead of stacking another.
            getActivity().getSupportFragmentManager().popBackStack("14", 0);
        }

    }

    /**
     * Always asks for the admin password, even while unlocked, and never sets the flag; a match
     * hands the upload choice to sendLogFilesToServer.
     */
    @Override
    public void startMessageSendLogs(View v) {

        LayoutInflater inflater2 = LayoutInflater.from(getContext());
        final View textEntryView = inflater2.inflate(R.layout.view_alert_dialog_password, null);
        final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle("Enter Admin Password");
        alert.setView(textEntryView);
        edtPassword = (EditText) textEntryView.findViewById(R.id.aedtPassword);

        onClickListenerForShowPassword(textEntryView);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Same two accepted passwords as the other admin dialogs.
                        if(edtPassword.getText().toString().equals(_eNetMessengerApp.getConfig().getAdminPassword()) || edtPassword.getText().toString().equals(GDUtils.getGDPinPassword()))
                        {
                            SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                            // UploadFileToServer reads as false when it was never saved.
                            boolean uploadFileToServer = defPrefs.getBoolean("UploadFileToServer", false);
                            _eNetMessengerApp.sendLogFilesToServer(uploadFileToServer);
                        }
                        else
                        {
                            Toast.makeText(getContext(), "Incorrect admin password!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );

        alert.setNegativeButton("Cancel",null);
        alert.create();
        alert.show();
    }


    /////////////////////////////// timer for admin password

    private void notifyMe()
    {
        // Called from the Timer thread; clearing the static flag ends the unlock window for every
        // guarded screen at once.
        eNetMessengerApp.m_bAdminTimerAlive = false;
    }


    ////////////////////////////// Open MessengerSettings fragment
    private void openMessengerLoginSettingsFragment() {

        // Tag "8": create and push if absent, otherwise pop back to the existing login-settings
        // entry.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("8") == null) {
            LoginSettingsFragment loginSettingsFragment = LoginSettingsFragment.newInstance(
                    _eNetMessengerApp, _toolbar, _mainActivity);

            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
                    .addToBackStack("8")
                    .replace(R.id.fragment_holder, loginSettingsFragment, "8")
                    .commit();
        } else {
            getActivity().getSupportFragmentManager().popBackStack("8", 0);
        }
    }



    /**
     * Only clicks on the alerts checkbox are handled; the new checked state is saved, and push
     * registration follows it.
     */
    @Override
    public void onClick(View v) {
        if (v == chkEnableAlerts) {
            if (chkEnableAlerts.isChecked()) {
                SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor defEditor = defPrefs.edit();
                defEditor.putBoolean("alerts", true);
                // commit writes synchronously and returns whether it succeeded; the broadcast and
                // registration steps below run either way.
                if (defEditor.commit()) {
                    Toast.makeText(getContext(), "Settings saved!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Failed to save settings! (MSG: S02)", Toast.LENGTH_LONG).show();
                }
                // The status text is handed to the app's sign-on broadcast before registration is
                // started.
                _eNetMessengerApp.sendSignOnBroadcastMsg("Turning alerts on.");
                // No method is called on the new RegisterNotificationId, so whatever it does
                // happens in its constructor.
                RegisterNotificationId registerNotificationId = new RegisterNotificationId(
                        _eNetMessengerApp, _mainActivity);
            } else {
                SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor defEditor = defPrefs.edit();
                defEditor.putBoolean("alerts", false);
                if (defEditor.commit()) {
                    Toast.makeText(getContext(), "Settings saved!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "Failed to save settings! (MSG: S02)", Toast.LENGTH_LONG).show();
                }
                _eNetMessengerApp.sendSignOnBroadcastMsg("Turning alerts off.");
                // Unchecking announces the change, then asks the app to send the unregister
                // request to the server.
                _eNetMessengerApp.sendUnRegisterDeviceRequestTokenToServer();
            }

        }
    }

    /**
     * Only ACTIVITY_LOGIN_SETTINGS with RESULT_OK is acted on: it sets RESULT_OK on the host
     * activity and backs out, as the toolbar navigation button does. Other codes and results do
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case ACTIVITY_LOGIN_SETTINGS:
                if (resultCode == Activity.RESULT_OK) {
                    // execute onBackPressed
                    getActivity().setResult(Activity.RESULT_OK, null);
                    getActivity().onBackPressed();
                }
                break;
        }
    }













    // Standard life-cycle methods
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored before onResume registers the receiver, so MessageHandler has a context for
        // reading preferences.
        context = getContext();
        // Registers this fragment as MainActivity's settings listener, which is how the
        // SettingsInterface methods above get called.
        _mainActivity.setSettingsListener(this);
        // setupViews needs getView(), which is non-null by now because onCreateView has returned
        // the inflated layout.
        setupViews();
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onResume() {
        // Receiver for broadcast intent
        IntentFilter filter = new IntentFilter();
        // Only intents with eNetMessengerApp.BROADCAST_ACTION reach the receiver.
        filter.addAction(eNetMessengerApp.BROADCAST_ACTION);
        getActivity().registerReceiver(receiver, filter);
        // The receiver is registered before ReSignOn is called, so any BROADCAST_ACTION broadcast
        // sent from then until onPause reaches it.
        _eNetMessengerApp.ReSignOn();
        super.onResume();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds the checkbox, its click listener and the toolbar navigation listener, and
        // rereads the alerts preference.
        setupViews();
    }

    @Override
    public void onPause() {
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(receiver);

        super.onPause();
    }

    /**
     * Binds the static checkbox to this fragment's view, takes over the toolbar's navigation
     * click, then fills the checkbox from preferences.
     */
    public void setupViews() {

        assert getView() != null;
        chkEnableAlerts = (CheckBox) getView().findViewById(R.id.enableAlertsCheckBox);
        chkEnableAlerts.setOnClickListener(this);

        // The toolbar is shared through a static field, so this replaces whatever navigation
        // listener it had; a click closes settings with RESULT_OK.
        _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //use for close from settings
                getActivity().setResult(Activity.RESULT_OK, null);
                getActivity().onBackPressed();
            }
        });


        setupUI();
    }

    public void setupUI() {
        // An unset alerts preference reads as false, so the box starts unchecked on first run.
        Boolean bEnableAlerts = PreferenceManager.getDefaultSharedPreferences(
                getContext()).getBoolean("alerts", false);
        chkEnableAlerts.setChecked(bEnableAlerts);

    }

    /**
     * Static nested class, so it holds no reference to a fragment instance and reaches the UI only
     * through the static context and chkEnableAlerts.
     */
    private static class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean bEnableAlerts;

            switch (msg.what) {
                case 1:
                    // refresh the alerts checkbox from the saved preference
                    bEnableAlerts = PreferenceManager.getDefaultSharedPreferences(
                            context).getBoolean("alerts", false);
                    // Only the saved preference is read, so the checkbox shows the last committed
                    // alerts value, not the sign-on text carried by the message.
                    chkEnableAlerts.setChecked(bEnableAlerts);
                    break;
            }
        }
    }

}
