/*
 * Lets the user add or edit a messenger account from either the main activity or the login
 * activity. The arguments decide the mode and which stored user to load, and the form is then
 * filled from that user. Leaving by the toolbar arrow or the hardware back key validates the
 * fields. If the username or password differs from the loaded values, the account is checked with
 * the server before saving; otherwise it is saved directly. The original username and password
 * captured in setupUI are what backButtonPressed compares against, so getUser must run before
 * setupUI. Errors appear as an indefinite snackbar, which closeFragment dismisses.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.LoginActivity;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.interfaces.AuthenticateUserListener;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.serverCalls.AuthenticateUser;

/**
 * Implements the key-down interface of both host activities, so whichever one hosts the fragment
 * can forward key presses to onKeyDown.
 */
public class MessengerAccountSettingFragment extends Fragment implements LoginActivity.OnKeyDownInterface, MainActivity.OnKeyDownInterface {
    private Toolbar _toolbar;
    private MainActivity _mainActivity;
    private LoginActivity _loginActivity;
    private MainApplication _mainApplication;

    /**
     * Start empty for a new account, so any username or password the user enters counts as a
     * change and leads to server authentication.
     */
    private String originalUsername = "";
    private String originalPassword = "";

    private TextInputEditText editDisplayName;
    private TextInputEditText editUsername;
    private TextInputEditText editPassword;
    private SwitchCompat rememberPasswordSwitch;
    private SwitchCompat accountEnabledSwitch;

    /**
     * Starts as a blank user, so the form and the save still work when no stored account is
     * loaded.
     */
    private User user = new User();
    /**
     * Set in getUser from the arguments; when true, _mainActivity and _mainApplication stay null
     * for the fragment's life.
     */
    private boolean isLoginActivity = false;

    /**
     * Keeps the last error snackbar so closeFragment can dismiss it when the fragment closes.
     */
    private Snackbar snackbar = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        return inflater.inflate(R.layout.fragment_account_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setRetainInstance(true);
        // Must run before the branch below, because it sets isLoginActivity, which decides which
        // activity type getContext is cast to.
        getUser();

        if (!isLoginActivity) {
            _mainApplication = (MainApplication)getContext().getApplicationContext();
            _mainActivity = (MainActivity)getContext();
            _toolbar = ((MainActivity)getContext()).toolbar;

            if (((MainActivity)getContext()).wasMemoryCleared) {
                ((MainActivity)getContext()).onBackStackChanged();
            }

        }
        else {
            _loginActivity = (LoginActivity)getContext();
            _toolbar = ((LoginActivity)getContext()).toolbar;

            // In login mode the logo is hidden and a back arrow is shown, so the toolbar
            // navigation becomes the form's exit.
            _toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            ((LoginActivity)getContext()).toolbarLogo.setVisibility(View.GONE);
        }

        setupViews();
    }

    private void getUser() {
        Bundle bundle = getArguments();

        // Only the presence of the "loginActivity" key selects login mode; its value is never
        // read.
        isLoginActivity = bundle != null && bundle.containsKey("loginActivity");

        if (bundle != null && !isLoginActivity) {
            // A missing "userName" key passes null to the lookup.
            String userName = bundle.containsKey("userName") ? bundle.getString("userName") : null;

            user = user.getUserByUserName(userName, MyDatabase.getSingletonInstance(getContext()));

            // A null lookup result means no stored account was found. For example, the arguments
            // {"userName": "x"} with no stored row for x turn the screen into an add form with a
            // blank user.
            if (user != null) {
                getActivity().setTitle(R.string.edit_account);
            }
            else {
                user = new User();

                getActivity().setTitle(R.string.add_account);
            }
        }
        else {
            // Covers both missing arguments and login mode, so login mode never loads a stored
            // account.
            getActivity().setTitle(R.string.add_account);
        }
    }

    public void setupViews() {
        setHasOptionsMenu(true);

        assert getView() != null;
        // onActivityCreated runs after onCreateView, so the inflated layout can be searched here.
        editDisplayName = (TextInputEditText) getView().findViewById(R.id.editTextDisplayName);
        editUsername = (TextInputEditText) getView().findViewById(R.id.editTextUsername);
        editPassword = (TextInputEditText) getView().findViewById(R.id.editTextPassword);
        rememberPasswordSwitch = (SwitchCompat) getView().findViewById(R.id.rememberPasswordSwitch);
        accountEnabledSwitch = (SwitchCompat) getView().findViewById(R.id.accountEnabledSwitch);

        if (_toolbar != null) {
            // Routes the toolbar arrow through the same validate-and-save path as the hardware
            // back key.
            _toolbar.setNavigationOnClickListener(view -> backButtonPressed());
        }

        setupUI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_account_setting_fragment, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isMenuSelected;

        // Cancel closes the fragment without validating or saving anything.
        if (item.getItemId() == R.id.cancel_button) {
            isMenuSelected = true;

            closeFragment();
        }
        else {
            isMenuSelected = super.onOptionsItemSelected(item);
        }

        return isMenuSelected;
    }

    private void backButtonPressed() {
        // The form values are copied into user before any check, so the in-memory user holds the
        // typed values even when validation fails.
        user.setUserName(editUsername.getText().toString());
        user.setDisplayName(editDisplayName.getText().toString());
        user.setPassword(editPassword.getText().toString());
        user.setRememberPassword(rememberPasswordSwitch.isChecked());
        user.setUserEnabled(accountEnabledSwitch.isChecked());

        // Make sure user entered a user name
        if (user.getUserName().isEmpty()) {
            displayAuthenticationError(1);
        }
        // Make sure user entered a password
        else if (user.getPassword().isEmpty()) {
            displayAuthenticationError(2);
        }
        // Make sure user entered a password with more than 3 characters
        else if (user.getPassword().length() <= 3) {
            displayAuthenticationError(3);
        }
        // Authenticate user if the user has changed the username and/or password
        else if (!originalUsername.equals(editUsername.getText().toString()) || !originalPassword.equals(editPassword.getText().toString())) {
            authenticateUser();
        }
        else {
            user.saveUserIntoDatabase(MyDatabase.getSingletonInstance(getContext()));

            closeFragment();
        }
    }

    private void authenticateUser() {
        AuthenticateUser authenticateUser = new AuthenticateUser();
        // Authentication runs asynchronously, and the fragment stays open until one of the
        // listener callbacks runs.
        authenticateUser.authenticate(getContext().getApplicationContext(), user, new AuthenticateUserListener() {
            @Override
            public void onUserAuthenticated() {
                // The Destinations value only fills an empty display name, so the typed one, set in
                // backButtonPressed, is kept when saving.
                user.setDisplayName(Destinations.getSingletonInstance(getContext()));
                user.saveUserIntoDatabase(MyDatabase.getSingletonInstance(getContext()));

                // Sign-on is restarted only when the edited account is the logged-in one and the
                // fragment is hosted by MainActivity, the only mode in which _mainApplication is
                // set.
                if (user.isCurrentLoggedInUser() && _mainApplication != null) {
                    User.getInstance().initializeCurrentLoggedInUser(getContext().getApplicationContext());

                    _mainApplication.startSignOnProcess();
                }
                closeFragment();
            }

            @Override
            public void onUserAuthenticationFailed(int errorCode) {
                // Server error codes share the same message mapping as the local validation codes
                // 1 to 3.
                displayAuthenticationError(errorCode);
            }
        });
    }

    private void closeFragment() {
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // Reports RESULT_OK to the host for both saving and cancelling, then hands off to the
        // host's back handling to leave the screen.
        getActivity().setResult(Activity.RESULT_OK, null);

        getActivity().onBackPressed();
    }

    private void displayAuthenticationError(final int errorID) {
        View view = null;
        if (getView() != null) {
            view = getView().findViewById(R.id.lsScrollView);
        }

        // Messages are chosen by code only while a network connection is available. Offline, every
        // error, including local validation errors, shows "No internet connection"; for example,
        // an empty username while offline gives that message.
        if (AppStatus.isNetworkConnectionAvailable(getContext().getApplicationContext()) && view != null) {
            switch (errorID) {
                case 1:
                    snackbar = Snackbar.a(view, getString(R.string.username_error), Snackbar.LENGTH_INDEFINITE);
                    break;
                case 2:
                    snackbar = Snackbar.a(view, getString(R.string.password_error), Snackbar.LENGTH_INDEFINITE);
                    break;
                case 3:
                case 9:
                    snackbar = Snackbar.a(view, getString(R.string.error_authentication_failed_incorrect_password), Snackbar.LENGTH_INDEFINITE);
                    break;
                case 7:
                    snackbar = Snackbar.a(view, getString(R.string.error_authentication_failed), Snackbar.LENGTH_INDEFINITE);
                    break;
                case 8:
                    snackbar = Snackbar.a(view, getString(R.string.error_authentication_failed_user_does_not_exists), Snackbar.LENGTH_INDEFINITE);
                    break;
                case 10:
                    snackbar = Snackbar.a(view, getString(R.string.error_authentication_failed_user_locked), Snackbar.LENGTH_INDEFINITE);
                    break;
                case 11:
                    snackbar = Snackbar.a(view, getString(R.string.error_authentication_failed_unknown), Snackbar.LENGTH_INDEFINITE);
                    break;
                // Codes that are not listed, such as 4, create no new snackbar.
                default:
                    break;
            }
        }
        else if (view != null) {
            snackbar = Snackbar.a(view, "No internet connection", Snackbar.LENGTH_INDEFINITE);
        }

        if (snackbar != null) {
            snackbar.show();
        }
    }

    public void setupUI() {
        if (user != null) {
            // Captured before the fields are filled, so backButtonPressed can detect later edits.
            originalUsername = user.getUserName();
            originalPassword = user.getPassword();

            // Empty stored values leave the field as it was inflated, rather than setting it to an
            // empty string.
            if (!"".equals(user.getDisplayName())) {
                editDisplayName.setText(user.getDisplayName());
            }

            if (!"".equals(originalUsername)) {
                editUsername.setText(user.getUserName());
            }

            if (!"".equals(originalPassword)) {
                editPassword.setText(user.getPassword());
            }

            rememberPasswordSwitch.setChecked(user.isRememberPassword());
            accountEnabledSwitch.setChecked(user.isUserEnabled());
        }
    }

    @Override
    public void onResume() {
        if (_mainActivity != null) {
            // Registered each time the fragment resumes so the back key reaches onKeyDown;
            // onDestroy clears the registration.
            _mainActivity.setOnKeyDownListener(this);
        }

        if (_loginActivity != null) {
            _loginActivity.setOnKeyDownListener(this);
        }

        if (_mainApplication != null) {
            // Runs only in main-activity mode, because _mainApplication is null when the fragment
            // is hosted by LoginActivity.
            _mainApplication.reSignOn();
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (_mainActivity != null) {
            _mainActivity.clearOnKeyDownListener();
        }

        if (_loginActivity != null) {
            _loginActivity.clearOnKeyDownListener();
        }

        // Hides the soft keyboard from whichever view holds focus, so it does not stay open once
        // the form is gone.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Close the AccountSetting Fragment when the back key is pressed.
        boolean isKeyDownHandled = false;
        // The back key runs the same checks as the toolbar arrow. The fragment closes only if
        // validation passes and, when needed, authentication succeeds; otherwise an error is shown
        // and the screen stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (getActivity().getSupportFragmentManager().g("MESSENGER_ACCOUNT_SETTING") != null)) {
            backButtonPressed();

            isKeyDownHandled = true;
        }

        return isKeyDownHandled;
    }
}
