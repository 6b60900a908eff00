/*
 * Runs the login screen. onCreate shows an account list when the local database already holds
 * users, and a username/password form otherwise. The form passes button clicks and the keyboard
 * action to the injected presenter. A chosen account either signs on at once or first asks for a
 * password, and both routes end in startMainActivity, which runs a SignOnProcess and opens
 * MainActivity on return code 1. Authentication codes, from the sign-on listener or from an
 * "error" extra on the launching intent, become snackbars through queueSnackBar, which dismisses a
 * bar still showing before the next appears. As fragment host it tracks the selected fragment for
 * back presses and needs a second back press within two seconds to close.
 */
package com.garvira.android.app.eNetMessenger.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.j;
import android.support.v4.app.n;
import android.support.v7.app.c;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.base.BottomNavigationBaseFragment;
import com.garvira.android.app.eNetMessenger.base.DrawerItemBaseFragment;
import com.garvira.android.app.eNetMessenger.base.HostActivityInterface;
import com.garvira.android.app.eNetMessenger.data.DataManager;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.data.SharedPreferencesHelper;
import com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager.MessengerAccountManagerFragment;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.SignOnProcess;
import com.garvira.android.app.eNetMessenger.interfaces.SignOnProcessListener;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

import dagger.android.support.DaggerAppCompatActivity;

import java.util.List;

/**
 * Use Dagger To Setup Dependency Injection
 */
public class LoginActivity extends DaggerAppCompatActivity
        implements View.OnClickListener,
        LoginMvp.LoginView ,
        HostActivityInterface,
        MessengerAccountManagerFragment.OnClickListener{

    /**
     * Fragment that gets the first chance at back presses; it is set through setSelectedFragment
     * and stays null until then, in which case the activity handles the press itself.
     */
    private BaseFragment selectedFragment;
    /**
     * True only during the two seconds after a first back press; a second press while it is true
     * finishes the activity.
     */
    private boolean isWarnedToClose = false;
    //snack bar for status messages
    private Snackbar snackBar;
    public Toolbar toolbar;
    public View toolbarLogo;
    /**
     * These three fields are filled by LoginActivity_ViewBinding from the ids wseditUsername,
     * wseditPassword and wsbtnLogin, and are set back to null by its unbind.
     */
    @BindView
    Button btnLogin;
    @BindView
    TextInputEditText usernameView;
    @BindView
    TextInputEditText passwordView;
    /**
     * These three fields stay package-private so LoginActivity_MembersInjector, in the same
     * package, can assign them directly; they are null until injection has run.
     */
    LoginPresenter loginPresenter;
    InputMethodManager inputMethodManager;
    DataManager dataManager;

    /**
     * The sign-on run started by the latest startMainActivity call; each call replaces it with a
     * new one.
     */
    SignOnProcess signOnProcess;

    /**
     * Authentication code from the launching intent's "error" extra, 0 when absent; onResume
     * consumes it and resets it to 0.
     */
    private int error = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked on every creation, so a change to the preference takes effect the next time the
        // activity is created.
        if(SharedPreferencesHelper.getSecureFlagStatus(PreferenceManager.getDefaultSharedPreferences(this))){
            //Do not display this apps screenshots in the preview pane
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // With at least one stored user the account list is shown; a null or empty list leads to
        // the username/password form.
        List<User> userAccounts = User.
                getInstance().
                getUsersList(MyDatabase.getSingletonInstance(getApplicationContext()),false);
        if(userAccounts != null && userAccounts.size() > 0){
            openMessengerAccountManagerSettingsFragment();
        }else{
            setupNewUserViews();
        }

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Bundle.getInt gives 0 when the key is missing, and onResume shows nothing for 0.
            error = bundle.getInt("error");
        }

    }

    /**
     * if existing user accounts exist display existing user accounts and give option
     * for users to choose from those account or new account.
     */
    private void openMessengerAccountManagerSettingsFragment(){
        // The layout must be set before setupToolbar looks up R.id.toolbar and before the fragment
        // is placed in fragment_holder; the tag string used below appears three times and must
        // stay identical.
        setContentView(R.layout.activity_multi_user_login);
        setupToolbar();
        j fm = getSupportFragmentManager();
        if (fm.q("MESSENGER_ACCOUNT_MANAGER_SETTINGS") == null) {
            MessengerAccountManagerFragment messengerAccountManagerFragment = new MessengerAccountManagerFragment();
            // The "loginActivity" argument and this activity as the fragment's listener route its
            // callbacks to onAccountClicked in this class.
            Bundle bundle = new Bundle();
            bundle.putBoolean("loginActivity",true);
            messengerAccountManagerFragment.setArguments(bundle);
            messengerAccountManagerFragment.setOnClickListener(this);
            n fragmentTransaction = fm.gJ();
            fragmentTransaction.f(       //Setup anim for fragment transition.
                    R.anim.fragment_slide_in_left,  // enter
                    R.anim.fragment_slide_out_left,  // exit
                    R.anim.fragment_slide_in_right,   // popEnter
                    R.anim.fragment_slide_out_right);
            fragmentTransaction.o("MESSENGER_ACCOUNT_MANAGER_SETTINGS");
            fragmentTransaction.b(R.id.fragment_holder, messengerAccountManagerFragment, "MESSENGER_ACCOUNT_MANAGER_SETTINGS");
            fragmentTransaction.commit();
        } else {
            // With flags 0 the named entry itself is kept, so the existing fragment is shown again
            // instead of a second copy being added.
            getSupportFragmentManager().popBackStack("MESSENGER_ACCOUNT_MANAGER_SETTINGS", 0);
        }
    }

    /**
     * Setup UI elements
     */
    private void setupNewUserViews(){
        setContentView(R.layout.activity_login);
        ButterKnife.l(this);
        btnLogin.setOnClickListener(this);
        //set on enter press listener for passwordView
        final LoginActivity activity = this;
        // Any editor action on the password field triggers the presenter, not only one specific
        // IME action, and returning true marks the action handled.
        passwordView.setOnEditorActionListener((v, id, event) -> {
            activity.loginPresenter.onLoginClicked();
            return true;
        });

        setSupportActionBar(toolbar);
    }

    /**
     * Setup toolbar
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.drawable.gd_logo);
        // Relies on the toolbar's first child being the title TextView and its second being the
        // logo set just above; another child order makes the cast throw ClassCastException or
        // picks the wrong view.
        TextView toolbarTitle = (TextView) toolbar.getChildAt(0);
        Toolbar.LayoutParams toolbarTitleLayoutParams = (Toolbar.LayoutParams) toolbarTitle.getLayoutParams();
        toolbarTitleLayoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
        toolbarTitleLayoutParams.height = Toolbar.LayoutParams.WRAP_CONTENT;
        toolbarTitleLayoutParams.gravity = Gravity.START;
        toolbarTitleLayoutParams.leftMargin = 0;
        toolbarTitle.setLayoutParams(toolbarTitleLayoutParams);
        toolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The 12 dp left padding is converted to pixels for the current screen density by
        // GdUtils.dpToPx.
        toolbarTitle.setPadding(GdUtils.dpToPx(12, getResources()), 0, 0, 0);
        toolbarLogo = toolbar.getChildAt(1);
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns true from its own onBackPressed consumes the press; with no
        // selected fragment the activity decides.
        if (selectedFragment == null || !selectedFragment.onBackPressed()) {
            handleBackPressInThisActivity();
        }
    }

    /**
     * handle back press in this activity
     */
    private void handleBackPressInThisActivity() {
        // Example: presses at 0 s and 1.5 s close the screen, while presses at 0 s and 2.5 s show
        // the toast twice, because the delayed reset has already cleared the flag.
        if (isWarnedToClose) {
            finish();
        } else {
            isWarnedToClose = true;
            Toast.makeText(this, "Tap again to close e-Bridge",
                    Toast.LENGTH_SHORT).show();

            final LoginActivity activity = this;
            new Handler().postDelayed(() -> activity.isWarnedToClose = false, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only codes 8, 9 and 10 are shown from the intent extra; 7 and 11 are ignored here but
        // are still shown when they come from the sign-on listener. Example: error 9 clears the
        // field, then about 2 seconds later the incorrect-password message appears.
        if(error >= 8 && error <= 10) {
            final LoginActivity activity = this;
            final int shownError = error;
            // Clearing the field before the thread starts means a later onResume, such as after
            // returning from another screen, does not show the message again.
            error = 0;
            // The 2 second wait runs on a separate thread so onResume returns at once; the message
            // itself goes back through runOnUiThread.
            new Thread() {
                public void run() {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                    }
                    // This uses the copy taken when the thread started, since the field is already
                    // cleared.
                    activity.runOnUiThread(() -> activity.displayAuthenticationError(shownError));
                }
            }.start();
        }
    }

    /**
     * Maps codes 7 to 11 to string resources. With no network, every code, even an unknown one,
     * yields the offline message instead, and with a network any other code shows nothing. Every
     * message stays up until dismissed.
     */
    final void displayAuthenticationError(final int error){
        if(AppStatus.isNetworkConnectionAvailable(getApplicationContext())){
            switch (error){
                case 7:
                    queueSnackBar(getString(R.string.error_authentication_failed), Snackbar.LENGTH_INDEFINITE,R.color.snack_bar_offline);
                    break;
                case 8:
                    queueSnackBar(getString(R.string.error_authentication_failed_user_does_not_exists), Snackbar.LENGTH_INDEFINITE,R.color.snack_bar_offline);
                    break;
                case 9:
                    queueSnackBar(getString(R.string.error_authentication_failed_incorrect_password), Snackbar.LENGTH_INDEFINITE,R.color.snack_bar_offline);
                    break;
                case 10:
                    queueSnackBar(getString(R.string.error_authentication_failed_user_locked), Snackbar.LENGTH_INDEFINITE,R.color.snack_bar_offline);
                    break;
                case 11:
                    queueSnackBar(getString(R.string.error_authentication_failed_unknown), Snackbar.LENGTH_INDEFINITE,R.color.snack_bar_offline);
                    break;
                default:
                    break;
            }
        }else{
            queueSnackBar("No internet connection", Snackbar.LENGTH_INDEFINITE,R.color.snack_bar_offline);
        }
    }

    /**
     * Display status messages to user.
     * @param message to be displayed
     * @param length of the message to be displayed
     *               For short message: Snackbar.LENGTH_SHORT
     *               For long message: Snackbar.LENGTH_LONG
     *               For permanent message: Snackbar.LENGTH_INDEFINITE
     */
    final void displaySnackBar(String message, int length){
        // Always anchored to the window's content view, and stored in snackBar so a later
        // queueSnackBar or dismissSnackBar can reach it.
        snackBar = Snackbar.a(getWindow().getDecorView().findViewById(android.R.id.content), message, length);
        snackBar.show();
    }

    @Override
    public void onClick(View view) {
        // Identity check: only the bound login button is handled, and any other view using this
        // listener is ignored.
        if (view == btnLogin) {
            loginPresenter.onLoginClicked();
        }
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public String getUsername() {
        // Trimmed, so "  bob " reaches the presenter as "bob", and an all-space entry becomes an
        // empty string.
        return usernameView.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        // Also trimmed, so leading and trailing spaces in a password are dropped; the dialog in
        // askForPassword stores its text untrimmed.
        return passwordView.getText().toString().trim();
    }

    @Override
    public void showUsernameError(int errorCode) {
        // errorCode is a string resource id resolved with getString; all three error methods show
        // their text the same way, as a long toast.
        Toast.makeText(this, getString(errorCode), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPasswordError(int errorCode) {
        Toast.makeText(this, getString(errorCode), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showIncorrectUsernameAndPasswordError(int errorCode) {
        Toast.makeText(this, getString(errorCode), Toast.LENGTH_LONG).show();
    }

    @Override
    public void startMainActivity() {
        // The keyboard is hidden only when some view holds focus, since the window token comes
        // from that view.
        View view = getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The listener below reacts only to return code 1 and to errors 7 to 11, so any other code
        // leaves the screen as it is.
        signOnProcess = new SignOnProcess((MainApplication)getApplication(),dataManager,new SignOnProcessListener() {
            @Override
            public void OnComplete(int returnCode) {
                if(returnCode == 1){//Success
                    signOnProcess.setSignOnProcessListener(null);
                    // The sign-out flag is reset, and the user singleton gets its display name and
                    // is saved to the database before MainActivity starts.
                    SharedPreferencesHelper.saveSecureMessageSignOutStatus(
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()),
                            false);
                    User user = User.getInstance();
                    user.setDisplayName(Destinations.getSingletonInstance(getApplicationContext()));
                    user.saveUserIntoDatabase(MyDatabase.getSingletonInstance(getApplicationContext()));
                    Intent mainActivityIntent = new Intent(LoginActivity.this,MainActivity.class);
                    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainActivityIntent);
                    // finish() removes the login screen, so back from MainActivity does not come
                    // back to it.
                    LoginActivity.this.finish();
                }
            }

            @Override
            public void OnError(int error) {
                // authentication error codes
                if (error >= 7 && error <= 11) {
                    signOnProcess.setSignOnProcessListener(null);
                    final LoginActivity activity = LoginActivity.this;
                    // Shown on the UI thread through displayAuthenticationError, which checks the
                    // network before picking a message.
                    activity.runOnUiThread(() -> activity.displayAuthenticationError(error));
                }
            }
        });
        signOnProcess.initializeSignOnProcess();
    }

    @Override
    public void onAccountClicked() {
        // Signs on at once only when the user chose to remember the password and the app-lock
        // preference is off; if either condition fails, the password dialog appears.
        if(User.getInstance().isRememberPassword() &&
                !SharedPreferencesHelper.
                        getSecureMessageAppLockStatus(PreferenceManager.
                                getDefaultSharedPreferences(this))){
            startMainActivity();
        }else{
            askForPassword();
        }
    }

    private void askForPassword(){
        View view =
                LayoutInflater
                        .from(this)
                        .inflate(R.layout.view_alert_dialog_password, null);
        c.a alertDialog = new c.a(this);
        alertDialog.w("Enter Password");
        alertDialog.bv(view);
        final TextInputEditText password =
                (TextInputEditText) view.findViewById(R.id.aedtPassword);
        final LoginActivity activity = this;
        // The "OK" action stores the typed password on the User singleton before starting sign-on,
        // so startMainActivity works with that value.
        alertDialog.a("OK", (dialog, which) -> {
            User.getInstance().setPassword(password.getText().toString());
            activity.startMainActivity();
        });
        alertDialog.b("Cancel", null);
        alertDialog.kj();
        alertDialog.kk();
    }


    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    @Override
    public void showBottomNavigationFragment(BottomNavigationBaseFragment bottomNavigationBaseFragment) {

    }

    @Override
    public void showDrawerItemFragment(DrawerItemBaseFragment drawerItemBaseFragment) {

    }

    @Override
    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void popBackStackTillTag(String tag) {
        // Flags 0 pops down to the entry named tag and keeps it, removing only the entries added
        // after it.
        getSupportFragmentManager().popBackStack(tag, 0);
    }

    @Override
    public void addFragment(BaseFragment fragment, boolean addToBackStack) {
        GdUtils.addFragment(fragment, addToBackStack, getSupportFragmentManager());
    }

    @Override
    public void addMultipleFragments(BaseFragment[] fragments) {
        // Every fragment gets the same slide animations and goes into fragment_holder under its
        // own tag, all in one transaction committed once. The array must hold at least one
        // fragment: fragments[0] names the entry, and an empty array throws
        // ArrayIndexOutOfBoundsException before the commit.
        j fragmentManager = getSupportFragmentManager();
        n fragmentTransaction = fragmentManager.gJ();
        for (BaseFragment fragment : fragments) {
            fragmentTransaction.f(R.anim.fragment_slide_in_left,
                    R.anim.fragment_slide_out_left,
                    R.anim.fragment_slide_in_right,   // popEnter
                    R.anim.fragment_slide_out_right);
            fragmentTransaction.b(R.id.fragment_holder, fragment, fragment.getTagText());
        }
        fragmentTransaction.o(fragments[0].getTagText());
        fragmentTransaction.commit();
    }

    @Override
    public void clearBackStack() {
        j fm = getSupportFragmentManager();
        // Each popBackStackImmediate removes an entry before the count is read again, so the loop
        // stops once the back stack is empty, and it does nothing when the stack is already empty.
        while (fm.getBackStackEntryCount() != 0) {
            fm.popBackStackImmediate();
        }
    }

    @Override
    public void queueSnackBar(final String message, final int length, final int resourceColor) {
        final LoginActivity activity = this;
        // All snackbar work is posted to the UI thread, so callers may use this method from any
        // thread.
        runOnUiThread(() -> {
            // If a bar is still visible, an object whose onDismissed shows the new message is
            // handed to it and the bar is dismissed, so the new message appears only after the old
            // one leaves; otherwise the message shows at once.
            if(activity.snackBar != null && activity.snackBar.isShown()) {
                activity.snackBar.a(new BaseTransientBottomBar.a<Snackbar>() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        displaySnackBar(message, length);
                    }
                });
                activity.snackBar.dismiss();
            }else{
                activity.displaySnackBar(message, length);
            }
        });
    }

    @Override
    public void dismissSnackBar() {
        // snackBar is null until the first message has been displayed, hence the check.
        if(snackBar != null){
            snackBar.dismiss();
        }
    }

    @Override
    public boolean isNetworkConnectionAvailable() {
        return AppStatus.isNetworkConnectionAvailable(getApplicationContext());
    }

}
