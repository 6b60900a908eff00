/*
 * Gates the app behind a password prompt and lets the user through only when the typed text
 * matches the password held in the application config. setupViews connects the eye toggle, the
 * login button and the keyboard action to the same check. A successful check clears the
 * "AppLocked" preference, reloads the security settings, resets the idle timer and finishes with
 * RESULT_OK. While the screen is in the foreground, a broadcast receiver registered in onResume
 * and removed in onPause turns incoming-message broadcasts into a dialog that can open
 * MainActivity. Back also finishes with RESULT_OK, but adds an "EXIT" extra so the caller can tell
 * it apart from an unlock.
 */
package com.garvira.android.app.eNetMessenger.view.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.utils.GDUtils;

public class LockoutScreenActivity extends AppCompatActivity implements View.OnClickListener{

    private Button btnLogin;
    private EditText editPassword;
    private ImageButton showPassword;
    /**
     * Records which of the two input types is applied, so each tap on the eye button switches to
     * the other type and swaps the icon to match.
     */
    private Boolean isPasswordVisible = false;
    /**
     * Application object set in setupViews; it supplies the config password and the idle timer
     * used after a successful unlock.
     */
    private eNetMessengerApp m_pApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    public void setupViews(){

        setContentView(R.layout.activity_lockout_screen);
        m_pApp = (eNetMessengerApp)getApplication();

        editPassword = (EditText)findViewById(R.id.loseditPassword);
        showPassword = (ImageButton)findViewById(R.id.showPassword);
        showPassword.setOnClickListener(this);
        btnLogin = (Button)findViewById(R.id.losbtnLogin);
        btnLogin.setOnClickListener(this);
        // Any editor action, not only Done, runs the same check as the login button, and returning
        // true consumes the event.
        editPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                loginButtonClicked();
                return true;
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onClick(View v) {

        if(v==showPassword){
            if(isPasswordVisible)
            {
                // password is visible
                int cursorPosition = editPassword.getSelectionStart();
                showPassword.setImageResource(R.drawable.ic_visibility_black_24dp);
                // Switching the input type can move the cursor, so the position saved just above
                // is put back after the switch.
                editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                isPasswordVisible = false;
                editPassword.setSelection(cursorPosition);
            }
            else
            {
                //password is not visible.
                int cursorPosition = editPassword.getSelectionStart();
                editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPassword.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                isPasswordVisible = true;
                editPassword.setSelection(editPassword.getText().length());
                editPassword.setSelection(cursorPosition);
            }
        }
        if(v==btnLogin){
            loginButtonClicked();
        }
    }

    private void loginButtonClicked(){
        // Surrounding whitespace is trimmed before comparing, so "  abcd " is checked as "abcd".
        String strPassword = editPassword.getText().toString().trim();

        if(GDUtils.isEmpty(strPassword)){
            Toast.makeText(this, "Please enter password.", Toast.LENGTH_LONG).show();
        }
        else {
            // Input of three or fewer characters gets the same message as a wrong password without
            // the config being consulted, so "abc" fails even if it matched the stored value.
            if (strPassword.length() > 3) {
                if (m_pApp.getConfig().getPassword().compareTo(strPassword) == 0) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(LockoutScreenActivity.this);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("AppLocked", false);
                    // commit writes synchronously, so the unlocked flag is already stored before
                    // the security settings are read again on the next line.
                    editor.commit();
                    m_pApp.getConfig().readSecutirySettingsPreferences(LockoutScreenActivity.this);
                    m_pApp.resetIdleTimer();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(this, "Incorrect password. Please try again.", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Incorrect password. Please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(eNetMessengerApp.BROADCAST_ACTION);
        // Registration here pairs with unregistration in onPause, so the receiver is active only
        // while this screen is in the foreground and each unregister has a matching register.
        registerReceiver(receiver, filter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(receiver);
        super.onPause();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();

            // Only broadcasts carrying a non-null "Notification" string raise the dialog; the
            // "tranId" extra is passed on as it is and may be null.
            if(b!=null){
                String strNotificationBroadcast = b.getString("Notification");
                if(strNotificationBroadcast!=null){
                    launchIncomingMsgAlertDlg(b.getString("tranId"));
                }
            }
        }
    };

    public void launchIncomingMsgAlertDlg(final String tranId){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Incoming Message");
        alert.setMessage("You have got new message(s)!");
        alert.setPositiveButton("View", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(LockoutScreenActivity.this, MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task,
                // and the extras mark this launch as coming from a notification with the received
                // tranId.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("payload","payload");
                intent.putExtra("notification", true);
                intent.putExtra("tranId", tranId);

                startActivity(intent);
            }
        });

        alert.setNegativeButton("Cancel",null);
        alert.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back leaves the lock screen with RESULT_OK plus EXIT=true, whereas a successful unlock
        // returns RESULT_OK with no data.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("EXIT", true);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, msg);
    }
}
