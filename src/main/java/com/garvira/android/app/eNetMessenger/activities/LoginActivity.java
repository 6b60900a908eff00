/*
 * Picks between two login screens at start-up: the saved-account manager when the local database
 * holds any users, or a username and password form when it holds none. Clicks on the form go
 * through LoginPresenter, which calls back into this activity through LoginViewListener to show
 * errors or begin sign-on. The account fragment calls onAccountClicked instead. Both paths end in
 * startMainActivity, which runs SignOnProcess and opens MainActivity on success. Sign-on error ids
 * 7 to 11 become an indefinite Snackbar, and a code 8 to 10 passed in the launch intent is shown
 * shortly after resume.
 */
package com.garvira.android.app.eNetMessenger.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.fragments.MessengerAccountManagerFragment;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.SignOnProcess;
import com.garvira.android.app.eNetMessenger.interfaces.LoginViewListener;
import com.garvira.android.app.eNetMessenger.interfaces.SignOnProcessListener;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.preferences.GDConfig;
import com.garvira.android.app.eNetMessenger.presenter.LoginPresenter;

import java.util.List;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, MessengerAccountManagerFragment.OnClickListener, LoginViewListener {
    /**
     * Lets a hosted fragment see key presses before the activity; returning true consumes the
     * event.
     */
    public interface OnKeyDownInterface {
        public boolean onKeyDown(int keyCode, KeyEvent event);
    }
    /**
     * Null means every key goes straight to the default AppCompatActivity handling.
     */
    private OnKeyDownInterface onKeyDownInterface;
    /**
     * Set from the "error" extra of the launch intent; Bundle.getInt gives 0 when the extra is
     * missing, which onResume ignores.
     */
    private int error = 0;
    private Button btnLogin;
    private TextInputEditText usernameView, passwordView;
    /**
     * Kept as a field so the anonymous listener can detach itself from the same instance it was
     * registered on.
     */
    private SignOnProcess signOnProcess;
    public Toolbar toolbar;
    public View toolbarLogo;
    private LoginPresenter presenter;
    /**
     * Only the most recent Snackbar is held, so dismissSnackBar can hide it before another is
     * shown.
     */
    private Snackbar snackbar = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When the preference is on, FLAG_SECURE blocks screenshots and screen capture of this
        // window.
        if (GDConfig.getSecureFlagStatus(PreferenceManager.getDefaultSharedPreferences(this))) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // A non-empty list leads to the account manager layout; a null or empty list leads to the
        // new-user form.
        List<User> usersList = User.getInstance().getUsersList(MyDatabase.getSingletonInstance(getApplicationContext()), false);
        if (usersList != null && usersList.size() > 0) {
            openMessengerAccountManagerSettingsFragment();

        } else {
            setupNewUserViews();

        }
        // The extra is read after the layout is chosen but before onResume, so the delayed error
        // display already sees it.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            error = b.getInt("error");
        }
    }

    @Override
    public void onBackPressed() {


        // With only the account manager fragment on the stack, pop it and then close the activity
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            super.onBackPressed();
            super.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }


    }

    /**
     * Casts the toolbar's first child to a TextView, stretches it to full width and sets 20sp text
     * with a 12dp start padding; the second child is exposed as toolbarLogo.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.drawable.gd_logo);

        TextView tv = (TextView) toolbar.getChildAt(0);
        android.support.v7.widget.Toolbar.LayoutParams lp = (Toolbar.LayoutParams) tv.getLayoutParams();

        lp.width = android.support.v7.widget.Toolbar.LayoutParams.MATCH_PARENT;
        lp.height = android.support.v7.widget.Toolbar.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.START;
        lp.leftMargin = 0;

        tv.setLayoutParams(lp);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setPadding(GdUtils.dpToPx(12, getResources()), 0, 0, 0);

        toolbarLogo = toolbar.getChildAt(1);
    }

    private void openMessengerAccountManagerSettingsFragment() {
        setContentView(R.layout.activity_multi_user_login);
        setupToolbar();
        // The tag check keeps a second copy of the fragment from being stacked; if one exists,
        // popBackStack with flag 0 returns to that entry without removing it.
        if (getSupportFragmentManager().findFragmentByTag("MESSENGER_ACCOUNT_MANAGER_SETTINGS") == null) {


            MessengerAccountManagerFragment messengerAccountManagerFragment = new MessengerAccountManagerFragment();
            Bundle args = new Bundle();
            // Tells the fragment that the login screen is hosting it.
            args.putBoolean("loginActivity", true);
            messengerAccountManagerFragment.setArguments(args);
            messengerAccountManagerFragment.setOnClickListener(this);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .addToBackStack("MESSENGER_ACCOUNT_MANAGER_SETTINGS")
                    .replace(R.id.fragment_holder, messengerAccountManagerFragment, "MESSENGER_ACCOUNT_MANAGER_SETTINGS").commit();
        } else {
            getSupportFragmentManager().popBackStack("MESSENGER_ACCOUNT_MANAGER_SETTINGS", 0);
        }
    }

    /**
     * The presenter is built before the views because the click and editor listeners call into it.
     */
    public void setupNewUserViews() {
        presenter = new LoginPresenter(this);
        setContentView(R.layout.activity_login);
        getApplication();
        usernameView = (TextInputEditText) findViewById(R.id.wseditUsername);
        passwordView = (TextInputEditText) findViewById(R.id.wseditPassword);
        btnLogin = (Button) findViewById(R.id.wsbtnLogin);
        if (btnLogin != null) {
            btnLogin.setOnClickListener(this);
        }
        // Any editor action on the password field, not just Done, starts a login attempt and is
        // reported as handled.
        passwordView.setOnEditorActionListener((view, actionId, event) -> {
            presenter.onLoginClicked();
            return true;
        });
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Only codes 8 to 10 are replayed here; the worker thread waits one second, and an
        // interruption only cuts the wait short before the message is posted to the UI thread.
        if (error >= 8 && error <= 10) {
            new Thread(() -> {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }
                runOnUiThread(() -> displayAuthenticationError(error));
            }).start();

        }

    }

    /**
     * Needs a welcome_screen view in the current layout; with no such view, no new Snackbar is
     * made. For example, code 9 with a network connection shows the incorrect-password text.
     */
    private void displayAuthenticationError(int error) {

        View v = findViewById(R.id.welcome_screen);
        dismissSnackBar();
        if (AppStatus.isNetworkConnectionAvailable(getApplicationContext()) && v != null) {
            switch (error) {
                case 7: {
                    snackbar = Snackbar.make(v, getString(R.string.error_authentication_failed), Snackbar.LENGTH_INDEFINITE);
                    break;
                }
                case 8: {
                    snackbar = Snackbar.make(v, getString(R.string.error_authentication_failed_user_does_not_exists), Snackbar.LENGTH_INDEFINITE);
                    break;
                }
                case 9: {
                    snackbar = Snackbar.make(v, getString(R.string.error_authentication_failed_incorrect_password), Snackbar.LENGTH_INDEFINITE);
                    break;
                }
                case 10: {
                    snackbar = Snackbar.make(v, getString(R.string.error_authentication_failed_user_locked), Snackbar.LENGTH_INDEFINITE);
                    break;
                }
                case 11: {
                    snackbar = Snackbar.make(v, getString(R.string.error_authentication_failed_unknown), Snackbar.LENGTH_INDEFINITE);
                    break;
                }

            }
        } else if (v != null) {
            // Without a connection the same offline text is used whatever the code.
            snackbar = Snackbar.make(v, "No internet connection", Snackbar.LENGTH_INDEFINITE);
        }
        if (snackbar != null) {
            snackbar.show();
        }

    }

    @Override
    public void onClick(View v) {
        // Other views that use this listener are ignored.
        if (v == btnLogin) {
            presenter.onLoginClicked();
        }
    }


    @Override
    public void showUsernameError(int resId) {
        // This error callback and the two after it each show the given string resource as a long
        // Toast.
        Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPasswordError(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();

    }

    @Override
    public void showIncorrectUsernameAndPasswordError(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_LONG).show();
    }


    @Override
    public void startMainActivity() {

        // Hides the soft keyboard from whichever view has focus before sign-on begins.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        signOnProcess = new SignOnProcess(((MainApplication) getApplication()), new SignOnProcessListener() {

            @Override
            public void OnComplete(int Id) {
                // Only completion id 1 is acted on; any other id leaves the listener attached and
                // the activity open.
                switch (Id) {
                    case 1: {
                        // Detaching first stops further callbacks from reaching an activity that
                        // is about to finish.
                        signOnProcess.setSignOnProcessListener(null);
                        GDConfig.saveSecureMessageSignOutStatus(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()), false);
                        User.getInstance().setDisplayName(Destinations.getSingletonInstance(getApplicationContext()));
                        User.getInstance().saveUserIntoDatabase(MyDatabase.getSingletonInstance(getApplicationContext()));
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // CLEAR_TOP together with finish() keeps the back button from returning to
                        // this login screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        break;
                    }
                }
            }

            @Override
            public void OnError(int Id) {
                // Ids outside 7 to 11 are ignored and the listener stays registered.
                if (Id >= 7 && Id <= 11) {
                    signOnProcess.setSignOnProcessListener(null);

                    displayAuthenticationError(Id);
                }
            }
        });
        signOnProcess.initializeSignOnProcess();
    }

    @Override
    public String getUsername() {
        // Both fields are trimmed, so spaces at the start or end of a typed username or password
        // are dropped.
        return usernameView.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordView.getText().toString().trim();
    }

    @Override
    public void onAccountClicked() {
        // Signs in without a prompt only when the password is remembered and the app lock is off;
        // otherwise the user is asked for the password.
        if (User.getInstance().isRememberPassword() && !GDConfig.getSecureMessageAppLockStatus(PreferenceManager.getDefaultSharedPreferences(this))) {
            startMainActivity();
        } else {
            askForPassword();
        }

    }

    @Override
    public void dismissSnackBar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    private void askForPassword() {


        // This local view hides the passwordView field; it is inflated with a null parent because
        // the dialog supplies one.
        @SuppressLint("InflateParams") View passwordView = LayoutInflater.from(this).inflate(R.layout.view_alert_dialog_password, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Enter Password");
        dialog.setView(passwordView);
        TextInputEditText aedtPassword = (TextInputEditText) passwordView.findViewById(R.id.aedtPassword);
        dialog.setPositiveButton("OK", (dialog1, which) -> {
            // Unlike getPassword, the dialog value is stored untrimmed on the User singleton
            // before sign-on reads it.
            User.getInstance().setPassword(aedtPassword.getText().toString());
            startMainActivity();
        });
        // Cancel only closes the dialog, so no sign-on starts.
        dialog.setNegativeButton("Cancel", null);
        dialog.create();
        dialog.show();
    }

    public void setOnKeyDownListener(OnKeyDownInterface onKeyDownInterface) {
        this.onKeyDownInterface = onKeyDownInterface;
    }

    /**
     * Passes the event to the registered handler first and falls back to the default handling when
     * it returns false or none is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeyDownInterface != null) {
            if (onKeyDownInterface.onKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Hosts should call this when they go away, so key presses stop reaching them.
     */
    public void clearOnKeyDownListener() {
        onKeyDownInterface = null;
    }
}
