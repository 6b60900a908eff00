/*
 * Lets the user change the username, the login password and the admin password, then stores all
 * three in the default SharedPreferences. newInstance fills static fields with the app, toolbar
 * and activity, and the lifecycle methods use them later. onActivityCreated calls setupViews,
 * which finds the widgets and wires the toolbar and the eye buttons. It then calls setupUI, which
 * fills the fields from the app config and keeps the old username and login password for later
 * comparison. saveButtonPressed runs from the toolbar icon or the back key. When any field differs
 * from the config, it encrypts each field, commits the three values, and signs on again if the
 * username or login password changed. It then reloads the credentials from preferences.
 */
package com.garvira.android.app.eNetMessenger.view.settings.messenger;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

public class LoginSettingsFragment extends Fragment implements View.OnClickListener, MainActivity.OnKeyDownInterface {

        /**
         * Static, so every instance shares these references, and the latest newInstance call
         * decides them.
         */
        private static eNetMessengerApp _eNetMessengerApp;
        private static MainActivity _mainActivity;
        private static Toolbar _toolbar;

        private EditText editUsername;
        private EditText editPassword;
        private EditText editAdminPassword;
        private ImageButton showLoginPassword;
        private ImageButton showAdminPassword;
        /**
         * Tracks whether the login password is shown as plain text; onClick flips it along with
         * the input type and icon.
         */
        private Boolean isPasswordVisible = false;
        /**
         * The same toggle state, kept for the admin password field.
         */
        private Boolean isPassword1Visible = false;

        private Crypto m_pCrypto;
        /**
         * Snapshot taken in setupUI. saveButtonPressed compares the edited fields against it to
         * decide whether SignOn is needed.
         */
        private String oldUserName;
        private String oldLoginPassword;

        public static LoginSettingsFragment newInstance(final eNetMessengerApp application, final Toolbar toolbar, final MainActivity mainActivity) {
            _eNetMessengerApp = application;
            _toolbar = toolbar;
            _mainActivity = mainActivity;
            final LoginSettingsFragment fragment = new LoginSettingsFragment();
            final Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_login_settings, container, false);
        }

        @Override
        public void onActivityCreated(final Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            setupViews();
        }

        @Override
        public void onResume() {
            // Registers for key events on each resume; onDestroy clears the registration.
            _mainActivity.setOnKeyDownListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(eNetMessengerApp.BROADCAST_ACTION);

            // Calls ReSignOn on each resume, before the superclass resume runs.
            _eNetMessengerApp.ReSignOn();
            super.onResume();
        }

        @Override
        public void onDestroy() {
            _mainActivity.clearOnKeyDownListener();

            // Hides the soft keyboard through the focused view's window token; with no focused
            // view this step is skipped.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            super.onDestroy();
        }

        @Override
        public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
            inflater.inflate(R.menu.menu_login_settings_fragment, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(final MenuItem item) {
            boolean success = false;
            if(item.getItemId() == R.id.cancel_button)
            {
                // Cancel leaves without saving, whatever the fields hold.
                getActivity().setResult(android.app.Activity.RESULT_CANCELED, null);
                getActivity().onBackPressed();
                success = true;
            }
            else
            success = super.onOptionsItemSelected(item);

            return success;
        }

        public void setupViews() {
            m_pCrypto = Crypto.getSingletonInstance();

            assert getView() != null;

            editUsername = (EditText) getView().findViewById(R.id.lseditUsername);
            editPassword = (EditText) getView().findViewById(R.id.lseditPassword);
            editAdminPassword = (EditText) getView().findViewById(R.id.lseditAdminPassword);
            showLoginPassword = (ImageButton) getView().findViewById(R.id.showLoginPassword);
            showAdminPassword = (ImageButton) getView().findViewById(R.id.showAdminPassword);
            // One listener, this fragment's onClick, serves both eye buttons and tells them apart
            // by comparing views.
            showLoginPassword.setOnClickListener(this);
            showAdminPassword.setOnClickListener(this);
            // Needed for onCreateOptionsMenu to run and show the cancel item.
            setHasOptionsMenu(true);

            _toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveButtonPressed();
                }
            });

            setupUI();
        }

        private void saveButtonPressed() {
            // With no change the method skips every write and only closes with RESULT_OK.
            if(wereThereAnyChangesToTheFields())
            {
                String strEncryptedUserName = "";
                String strEncryptedPassword = "";
                String strEncryptedAdminPassword = "";

                try {
                    // Each field is encrypted on its own. If encrypt throws, that field's plain
                    // text is stored instead, and the other two are not affected.
                    strEncryptedUserName = m_pCrypto.encrypt(editUsername.getText().toString(), m_pCrypto.getEncryptionKey());
                } catch (Exception e) {
                    strEncryptedUserName = editUsername.getText().toString();
                }

                try {
                    strEncryptedPassword = m_pCrypto.encrypt(editPassword.getText().toString(), m_pCrypto.getEncryptionKey());
                } catch (Exception e) {
                    strEncryptedPassword = editPassword.getText().toString();
                }

                try {
                    strEncryptedAdminPassword = m_pCrypto.encrypt(editAdminPassword.getText().toString(), m_pCrypto.getEncryptionKey());
                } catch (Exception e) {
                    strEncryptedAdminPassword = editAdminPassword.getText().toString();
                }

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

                SharedPreferences.Editor editor = prefs.edit();

                editor.putString("username", strEncryptedUserName);
                editor.putString("password", strEncryptedPassword);
                editor.putString("adminpassword", strEncryptedAdminPassword);

                // commit writes at once and returns whether it worked, and the toast is chosen
                // from that result. The steps below run either way.
                boolean success = editor.commit();
                if (success)
                    Toast.makeText(getContext(), "Settings saved!", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getContext(), "Failed to save settings! (MSG: S02)", Toast.LENGTH_LONG).show();

                // Only a change to the username or the login password leads to SignOn. For
                // example, when only the admin password changes, both comparisons are equal and no
                // sign-on happens.
                if (!oldUserName.equals(editUsername.getText().toString()) || !oldLoginPassword.equals(editPassword.getText().toString())) {
                    _eNetMessengerApp.SignOn();
                }

                // Reloads the credentials from the preferences just written, so later getUsername
                // and getPassword calls return the new values.
                _eNetMessengerApp.getConfig().readUserCredentialPreferences(_eNetMessengerApp);
                _eNetMessengerApp.resetIdleTimer();

                getActivity().setResult(android.app.Activity.RESULT_OK, null);
                getActivity().onBackPressed();
            }
            else
            {
                getActivity().setResult(android.app.Activity.RESULT_OK, null);
                getActivity().onBackPressed();
            }
        }

        public void setupUI()
        {
            // The config values go straight into the text fields, and
            // wereThereAnyChangesToTheFields compares the field text against these same getters.
            String strUserName = _eNetMessengerApp.getConfig().getUsername();
            String strPassword = _eNetMessengerApp.getConfig().getPassword();
            String strAdminPassword = _eNetMessengerApp.getConfig().getAdminPassword();
            // Only the username and login password are kept; the admin password needs no snapshot
            // because it does not trigger a sign-on.
            oldUserName = strUserName;
            oldLoginPassword = strPassword;
            editUsername.setText(strUserName);
            editPassword.setText(strPassword);
            editAdminPassword.setText(strAdminPassword);
        }

        private boolean wereThereAnyChangesToTheFields()
        {
            // True if any one of the three fields differs from its config value. For example,
            // username "a" against a config value of "a", with only the password edited, still
            // gives true.
            return ((!editUsername.getText().toString().equals(_eNetMessengerApp.getConfig().getUsername()) ||
                    !editPassword.getText().toString().equals(_eNetMessengerApp.getConfig().getPassword()) ||
                    !editAdminPassword.getText().toString().equals(_eNetMessengerApp.getConfig().getAdminPassword())));
        }


        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean success = false;
            switch(keyCode)
            {
                case KeyEvent.KEYCODE_BACK:
                    // Back saves only when MainActivity.currentFragment equals "8"; otherwise it
                    // returns false, and the key is not handled here.
                    if(MainActivity.currentFragment.equals("8")) {
                        saveButtonPressed();
                        success = true;
                    }
                    break;
            }

            return success;
        }

        @Override
        public void onClick(View view) {
            if (view == showLoginPassword) {
                if (isPasswordVisible) {
                    // The cursor position is saved first because setInputType can move the cursor.
                    // Setting the selection afterwards puts it back where the user left it.
                    int cursorPosition = editPassword.getSelectionStart();
                    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showLoginPassword.setImageResource(R.drawable.ic_visibility_black_24dp);
                    isPasswordVisible = false;
                    editPassword.setSelection(cursorPosition);
                } else {
                    int cursorPosition = editPassword.getSelectionStart();
                    // VISIBLE_PASSWORD shows the characters, and the icon changes to the hide
                    // image, so the next tap takes the other branch.
                    editPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showLoginPassword.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                    isPasswordVisible = true;
                    editPassword.setSelection(editPassword.getText().length());
                    editPassword.setSelection(cursorPosition);
                }

            }
            // This is a second, independent if rather than an else, but only one of the two
            // comparisons can match the clicked view.
            if(view == showAdminPassword){
                if (isPassword1Visible) {
                    int cursorPosition = editAdminPassword.getSelectionStart();
                    editAdminPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showAdminPassword.setImageResource(R.drawable.ic_visibility_black_24dp);
                    isPassword1Visible = false;
                    editAdminPassword.setSelection(cursorPosition);
                } else {
                    int cursorPosition = editAdminPassword.getSelectionStart();
                    editAdminPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showAdminPassword.setImageResource(R.drawable.ic_visibility_off_black_24dp);
                    isPassword1Visible = true;
                    // Moves the cursor to the end, and the next call then returns it to the saved
                    // position; the admin field's state is held in isPassword1Visible.
                    editAdminPassword.setSelection(editAdminPassword.getText().length());
                    editAdminPassword.setSelection(cursorPosition);
                }
            }
        }
    }
