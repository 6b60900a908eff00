/*
 * Screen for adding or editing one messenger account: it reads an optional user name from its
 * arguments, loads that User from MyDatabase, fills the text fields and switches, and checks the
 * input when back is pressed. If the user name and password are unchanged, the record is saved at
 * once; if either changed, AuthenticateUser runs first, and its listener saves on success or shows
 * a snack bar on failure. getUser must run before the toolbar setup and setupViews, because it
 * sets isLoginActivity and the user that setupUI reads. The dataManager field is filled by
 * MessengerAccountSettingFragment_MembersInjector and handed to AuthenticateUser.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountSetting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.login.LoginActivity;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.interfaces.AuthenticateUserListener;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.serverCalls.AuthenticateUser;

public class MessengerAccountSettingFragment extends BaseFragment {

    private static final String MESSENGER_ACCOUNT_SETTING = "MESSENGER_ACCOUNT_SETTING";

    MainApplication _mainApplication;
    private Toolbar _toolbar;

    private SwitchCompat accountEnabledSwitch;
    DataManager dataManager;
    private SwitchCompat rememberPasswordSwitch;
    private TextInputEditText editDisplayName;
    private TextInputEditText editPassword;
    private TextInputEditText editUsername;
    /**
     * Credentials as loaded from the database; backButtonPressed compares the typed values against
     * these to decide whether the server must check them again.
     */
    private String originalUsername = "";
    private String originalPassword = "";
    /**
     * Account being edited; getUser replaces it with the database result, or with a fresh User
     * when the lookup finds nothing, so the setters in backButtonPressed always have a target.
     */
    User user = new User();
    /**
     * True when the arguments contain the key "loginActivity", whose value is ignored; in that
     * case no database lookup happens and the LoginActivity toolbar is adapted.
     */
    private boolean isLoginActivity = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        _mainApplication = (MainApplication) context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keeps this instance, with its user and original credentials, across configuration
        // changes.
        setRetainInstance(true);
        getUser();

        if(isLoginActivity) {
            // Only here is _toolbar assigned, so setupViews installs the navigation listener only
            // in the login flow; elsewhere back arrives through onBackPressed.
            LoginActivity loginActivity = (LoginActivity) getContext();
            if(loginActivity != null) {
                _toolbar = loginActivity.findViewById(R.id.toolbar);
                _toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                loginActivity.toolbarLogo.setVisibility(View.GONE);
            }
        }


        setupViews();
    }

    @Override
    public void onDestroy() {
        // Hides the soft keyboard from whichever view holds focus, so it does not stay open once
        // the fragment is gone.
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        super.onDestroy();
    }

    private void setupViews() {

        setHasOptionsMenu(true);

        // getView() is available here because onCreateView has already returned the inflated
        // layout.
        editDisplayName = getView().findViewById(R.id.editTextDisplayName);
        editUsername = getView().findViewById(R.id.editTextUsername);
        editPassword = getView().findViewById(R.id.editTextPassword);
        rememberPasswordSwitch = getView().findViewById(R.id.rememberPasswordSwitch);
        accountEnabledSwitch = getView().findViewById(R.id.accountEnabledSwitch);

        if(_toolbar != null) {
            _toolbar.setNavigationOnClickListener(view -> backButtonPressed());
        }

        setupUI();
    }

    private void getUser() {
        Bundle bundle = getArguments();
        isLoginActivity = bundle != null && bundle.containsKey("loginActivity");

        if(bundle != null && !isLoginActivity) {
            String userName = bundle.containsKey("userName") ? bundle.getString("userName") : null;
            if(getContext() != null) {
                user = user.getUserByUserName(userName, MyDatabase.getSingletonInstance(getContext().getApplicationContext()));
            }
            // A found user gives the edit title; a null lookup result, or a missing activity,
            // falls back to a blank User and the add title.
            if (user != null && getActivity() != null) {
                getActivity().setTitle(R.string.edit_account);
            } else {
                user = new User();
                if(getActivity() != null) {
                    getActivity().setTitle(R.string.add_account);
                }
            }
        } else if (getActivity() != null) {
            getActivity().setTitle(R.string.add_account);
        }
    }

    private void setupUI() {
        if (user == null)  {
            return;
        }

        originalUsername = user.getUserName();
        originalPassword = user.getPassword();
        // Only non-empty stored values are copied into the text fields; the switches are always
        // set.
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


    /**
     * Maps an error code to a snack bar message: codes 1, 2 and 3 come from the local checks in
     * backButtonPressed, the rest from onUserAuthenticationFailed. The current snack bar is
     * dismissed first, so a code with no case, such as 4, leaves nothing shown. When no network is
     * reported, the code is ignored and the offline message is queued instead.
     */
    final void displayAuthenticationError(int errorCode) {
        hostActivityInterface.dismissSnackBar();
        if (hostActivityInterface.isNetworkConnectionAvailable()) {
            switch (errorCode) {
                case 11:
                    hostActivityInterface.queueSnackBar(getString(R.string.error_authentication_failed_unknown), -2, R.color.snack_bar_offline);
                    break;
                case 1:
                    hostActivityInterface.queueSnackBar(getString(R.string.username_error), -2, R.color.snack_bar_offline);
                    break;
                case 2:
                    hostActivityInterface.queueSnackBar(getString(R.string.password_error), -2, R.color.snack_bar_offline);
                    break;
                case 3:
                case 9:
                    hostActivityInterface.queueSnackBar(getString(R.string.error_authentication_failed_incorrect_password), -2, R.color.snack_bar_offline);
                    break;
                case 7:
                    hostActivityInterface.queueSnackBar(getString(R.string.error_authentication_failed), -2, R.color.snack_bar_offline);
                    break;
                case 8:
                    hostActivityInterface.queueSnackBar(getString(R.string.error_authentication_failed_user_does_not_exists), -2, R.color.snack_bar_offline);
                    break;
                case 10:
                    hostActivityInterface.queueSnackBar(getString(R.string.error_authentication_failed_user_locked), -2, R.color.snack_bar_offline);
                    break;
            }
        } else {
            hostActivityInterface.queueSnackBar("No internet connection", -2, R.color.snack_bar_offline);
        }
    }

    private void backButtonPressed() {
        // Copies every input into user first, so both the direct save and authenticateUser work
        // with the typed values.
        user.setUserName(editUsername.getText().toString());
        user.setDisplayName(editDisplayName.getText().toString());
        user.setPassword(editPassword.getText().toString());
        user.setRememberPassword(rememberPasswordSwitch.isChecked());
        user.setUserEnabled(accountEnabledSwitch.isChecked());

        // Checks stop at the first failure: empty user name, empty password, then a password of
        // three characters or fewer; for example "abc" gives code 3, while "abcd" passes.
        if (user.getUserName().isEmpty()) {
            displayAuthenticationError(1);
        } else if (user.getPassword().isEmpty()) {
            displayAuthenticationError(2);
        } else if ((user.getPassword()).length() <= 3) {
            displayAuthenticationError(3);
        } else if (originalUsername.equals(editUsername.getText().toString()) && originalPassword.equals(editPassword.getText().toString())) {
            if(getContext() != null) {
                user.saveUserIntoDatabase(MyDatabase.getSingletonInstance(getContext().getApplicationContext()));
            }
            closeFragment();
        } else {
            authenticateUser();
        }
    }

    final void closeFragment() {
        hostActivityInterface.dismissSnackBar();
        hostActivityInterface.popBackStack();
    }

    @Override
    public void onResume() {
        // Each resume calls reSignOn, provided onAttach has stored the application reference.
        if (_mainApplication != null) {
            _mainApplication.reSignOn();
        }
        super.onResume();
    }

    private void authenticateUser() {

        if(getContext() == null) {
            return;
        }
        AuthenticateUser authenticateUser = new AuthenticateUser();
        // The callbacks post their work with runOnUiThread and check getActivity and getContext
        // again, because the fragment may have been detached while authentication ran.
        authenticateUser.authenticate(getContext().getApplicationContext(), user, new AuthenticateUserListener() {
            @Override
            public void onUserAuthenticated() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    if (getContext() == null) {
                        return;
                    }
                    // The Destinations value only fills an empty display name, so the typed one is
                    // kept when saving.
                    user.setDisplayName(Destinations.getSingletonInstance(getContext()));
                    user.saveUserIntoDatabase(MyDatabase.getSingletonInstance(getContext()));
                    // When the edited account is the logged-in one, the shared User instance is
                    // reloaded from the saved record and sign-on starts again.
                    if (user.isCurrentLoggedInUser() && _mainApplication != null) {
                        User.getInstance().initializeCurrentLoggedInUser(getContext().getApplicationContext());
                        _mainApplication.startSignOnProcess();
                    }

                    closeFragment();
                });
            }

            @Override
            public void onUserAuthenticationFailed(int errorCode) {
                if(getActivity() != null) {
                    getActivity().runOnUiThread(() -> displayAuthenticationError(errorCode));
                }
            }
        }, dataManager);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_account_setting_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel closes without copying or saving any input.
        if (item.getItemId() == R.id.cancel_button) {
            closeFragment();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        backButtonPressed();
        return true;
    }

    @Override
    public String getTagText() {
        return MESSENGER_ACCOUNT_SETTING;
    }


}
