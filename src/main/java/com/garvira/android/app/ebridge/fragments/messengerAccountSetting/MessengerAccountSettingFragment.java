/*
 * Provides a form for adding or editing a messenger account, using the injected managers to load,
 * authenticate and store a User record. After the fragment's view exists, onActivityCreated calls
 * getUser, which reads the arguments to choose between edit and add mode and to load the stored
 * record. It then calls setupViews, which binds the widgets and fills them. Pressing back, or the
 * toolbar arrow in the login flow, copies the form into the shared user object and validates it.
 * The record is then either saved at once or first authenticated through signOnManager, and the
 * fragment closes only after a save.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountSetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.activities.login.LoginActivity;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.database.entity.User;
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.SignOnInterface;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

public class MessengerAccountSettingFragment extends BaseFragment {
	/**
	 * Both stay null until setupUI copies the loaded credentials in; backButtonPressed compares
	 * against them to decide whether re-authentication is needed.
	 */
	private String originalPassword = null;
	private String originalUsername = null;
	private static final String MESSENGER_ACCOUNT_SETTING = "MESSENGER_ACCOUNT_SETTING";
	/**
	 * Starts as an empty User so add mode has an object to fill; getUser may replace it with the
	 * stored record, and every later step edits this same instance.
	 */
	private User user = new User();
	private TextInputEditText editDisplayName;
	private TextInputEditText editUsername;
	private TextInputEditText editPassword;
	private SwitchCompat rememberPasswordSwitch;
	private SwitchCompat accountEnabledSwitch;
	private Toolbar toolbar;
	/**
	 * Set by getUser from the mere presence of the "loginActivity" argument key; its value is
	 * never read.
	 */
	private boolean isLoginActivity = false;
	/**
	 * These three are package-private so the members injector in this package can assign them
	 * before onActivityCreated reads userManager.
	 */
	DataManager dataManager;
	SignOnManager signOnManager;
	UserManager userManager;

	@Override
	public String getTagText() {
		return MESSENGER_ACCOUNT_SETTING;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_account_settings, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps this fragment instance, and so the loaded user and original credentials, across
		// activity recreation.
		setRetainInstance(true);
		// Must come first: it sets isLoginActivity for the toolbar branch below and the user that
		// setupViews later shows.
		getUser();
		if (isLoginActivity) {
			// The flag is treated as a promise that the host is LoginActivity; any other host
			// would make this cast throw ClassCastException.
			LoginActivity loginActivity = (LoginActivity) getContext();

			if (loginActivity != null) {
				// The toolbar is looked up only in the login flow, so setupViews attaches its back
				// handler only there.
				toolbar = loginActivity.findViewById(R.id.toolbar);
				toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
			}
		}
		setupViews();
	}

	private void getUser() {
		Bundle arguments = getArguments();
		isLoginActivity = arguments != null && arguments.containsKey("loginActivity");

		// Edit mode needs arguments without the login key; no arguments or the login key both lead
		// to add mode.
		if (arguments != null && !isLoginActivity) {
			String userName = null;

			if (arguments.containsKey("userName")) {
				userName = arguments.getString("userName");
			}

			if (getContext() != null) {
				// userName stays null when the key is absent; without a context the lookup is
				// skipped and the default empty User remains.
				user = userManager.getUserByUsername(userName);
			}

			// A found record is kept only when an activity is attached; otherwise, or when nothing
			// was found, a fresh User puts the form in add mode.
			if (user != null && getActivity() != null) {
				// Runs before setupUI, so the form fields receive the values after
				// decryptAllFields has run.
				user.decryptAllFields();
				getActivity().setTitle(R.string.edit_account);
			} else {
				user = new User();

				if (getActivity() != null) {
					getActivity().setTitle(R.string.add_account);
				}
			}
		} else {
			if (getActivity() != null) {
				getActivity().setTitle(R.string.add_account);
			}
		}
	}

	private void setupViews() {
		setHasOptionsMenu(true);
		// getView is non-null here because onActivityCreated runs after onCreateView returned the
		// inflated layout.
		editDisplayName = getView().findViewById(R.id.editTextDisplayName);
		editUsername = getView().findViewById(R.id.editTextUsername);
		editPassword = getView().findViewById(R.id.editTextPassword);
		rememberPasswordSwitch = getView().findViewById(R.id.rememberPasswordSwitch);
		accountEnabledSwitch = getView().findViewById(R.id.accountEnabledSwitch);

		if (toolbar != null) {
			// The toolbar arrow goes through the same validation and save path as the system back
			// key.
			toolbar.setNavigationOnClickListener(view -> backButtonPressed());
		}
		setupUI();
	}

	/**
	 * Copies the whole form into user, then validates in order: username not empty, password not
	 * empty, password longer than three characters. The first failure shows an indefinite snackbar
	 * and returns, leaving the fragment open.
	 */
	private void backButtonPressed() {
		user.setUsername(editUsername.getText().toString());
		user.setDisplayName(editDisplayName.getText().toString());
		user.setPassword(editPassword.getText().toString());
		// Switch states are stored as integers, 1 for on and 0 for off.
		user.setRememberPassword(rememberPasswordSwitch.isChecked() ? 1 : 0);
		user.setEnabled(accountEnabledSwitch.isChecked() ? 1 : 0);

		if (user.getUsername() == null || user.getUsername().isEmpty()) {
			hostActivityInterface.queueSnackBar(getString(R.string.username_error), Snackbar.LENGTH_INDEFINITE,
					R.color.snack_bar_offline);
			return;
		}

		if (user.getPassword() == null || user.getPassword().isEmpty()) {
			hostActivityInterface.queueSnackBar(getString(R.string.password_error), Snackbar.LENGTH_INDEFINITE,
					R.color.snack_bar_offline);
			return;
		}

		// Length 3 such as "abc" is rejected and length 4 such as "abcd" passes.
		if (user.getPassword().length() <= 3) {
			hostActivityInterface.queueSnackBar(getString(R.string.error_authentication_failed_incorrect_password),
					Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_offline);
			return;
		}

		// Unchanged credentials are saved directly without re-authenticating
		if (originalUsername != null && originalUsername.equals(editUsername.getText().toString())) {
			if (originalPassword != null && originalPassword.equals(editPassword.getText().toString())) {
				if (getContext() != null) {
					// Without a context nothing is saved, yet the fragment still closes.
					userManager.saveUserIntoDatabase(user);
				}

				closeFragment();
				return;
			}
		}
		// Reached when the username or password changed or no original exists; the fragment stays
		// open until the async callback closes it.
		authenticateUser();
	}

	private void setupUI() {
		if (user == null) {
			return;
		}

		// The baseline is taken from the loaded record before any typing, so later edits can be
		// detected.
		originalUsername = user.getUsername();
		originalPassword = user.getPassword();

		// Only an exact empty string is skipped; a null value still reaches setText.
		if (!("").equals(user.getDisplayName())) {
			editDisplayName.setText(user.getDisplayName());
		}

		if (!("").equals(originalUsername)) {
			editUsername.setText(user.getUsername());
		}

		if (!("").equals(originalPassword)) {
			editPassword.setText(user.getPassword());
		}

		// The flags are nullable Integers; null or any value other than 1 leaves the switch off.
		rememberPasswordSwitch.setChecked(user.getRememberPassword() != null && user.getRememberPassword() == 1);
		accountEnabledSwitch.setChecked(user.getEnabled() != null && user.getEnabled() == 1);
	}

	/**
	 * Without a context it returns silently: nothing is saved, no message appears, and the
	 * fragment stays open.
	 */
	private void authenticateUser() {
		if (getContext() == null) {
			return;
		}

		signOnManager.authenticateAsync(new SignOnInterface() {
			@Override
			public void onSuccess() {
				// On success the display name is set through userManager before saving, so the
				// stored record includes it.
				userManager.setDisplayName(user);
				userManager.saveUserIntoDatabase(user);

				// The sign-on process is started again only when the edited account's username
				// equals the one userManager currently returns.
				if (userManager.getUsername().equals(user.getUsername())) {
					signOnManager.executeSignOnProcess(null);
				}

				closeFragment();
			}

			@Override
			public void onError(String message) {
				// On failure the server message stays on screen and the form remains open for
				// correction.
				hostActivityInterface.queueSnackBar(message, Snackbar.LENGTH_INDEFINITE, R.color.snack_bar_offline);
			}
		}, false, user, false);
	}

	/**
	 * Validation snackbars are indefinite, so any open one is dismissed before leaving or it would
	 * persist over the previous screen.
	 */
	private void closeFragment() {
		hostActivityInterface.dismissSnackBar();
		hostActivityInterface.popBackStack();
	}

	@Override
	public void onDestroy() {
		// Hides the soft keyboard from whichever view holds focus so it does not stay open after
		// the form is gone.
		if (getActivity() != null) {
			View view = getActivity().getCurrentFocus();

			if (view != null) {
				InputMethodManager imm = ((InputMethodManager) getActivity()
						.getSystemService(Activity.INPUT_METHOD_SERVICE));

				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
		}
		super.onDestroy();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_account_setting_fragment, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cancel leaves without validation or saving, discarding edits to the form.
		if (item.getItemId() == R.id.cancel_button) {
			closeFragment();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onBackPressed() {
		// Back is always reported as handled; the fragment is popped only through closeFragment
		// after a successful save.
		backButtonPressed();
		return true;
	}
}
