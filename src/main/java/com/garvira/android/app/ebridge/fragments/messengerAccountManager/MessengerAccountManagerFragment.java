/*
 * Lists the stored users and lets the person add, open, switch to or delete an account.
 * onActivityCreated reads the loginActivity argument and sets the title. setupView then loads
 * users from userManager and binds them to an AdapterUserList with this fragment as its listener.
 * In login mode rows show one line, a click logs that user in and hands it to onClickListener, and
 * back is refused. Otherwise rows also show the username and a click opens
 * MessengerAccountSettingFragment. userManager and drawableHelper come from the members injector
 * and are used from onActivityCreated and onCreateOptionsMenu on.
 */
package com.garvira.android.app.ebridge.fragments.messengerAccountManager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.c;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garvira.android.app.ebridge.R;
import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.base.BaseFragment;
import com.garvira.android.app.ebridge.custom.SimpleDividerItemDecoration;
import com.garvira.android.app.ebridge.database.entity.User;
import com.garvira.android.app.ebridge.fragments.messengerAccountSetting.MessengerAccountSettingFragment;
import com.garvira.android.app.ebridge.fragments.settings.SettingsFragment;
import com.garvira.android.app.ebridge.helpers.Destinations;
import com.garvira.android.app.ebridge.helpers.DrawableHelper;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;

import java.util.List;

public class MessengerAccountManagerFragment extends BaseFragment implements AdapterUserList.OnClickListener {

    /**
     * Returned by getTagText as this fragment's tag text.
     */
    public static final String MESSENGER_ACCOUNT_MANAGER_SETTINGS = "MESSENGER_ACCOUNT_MANAGER_SETTINGS";

    /**
     * Set by the host through setOnClickListener. editUser uses it only in login mode and falls
     * back to opening the settings screen while it is null.
     */
    private OnClickListener onClickListener;
    private AdapterUserList userAdapter;

    /**
     * Becomes true when the arguments contain a loginActivity key; the key's value is never read.
     */
    private boolean isLoginActivity = false;
    UserManager userManager;
    DrawableHelper drawableHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retains this instance across activity recreation, so fields such as isLoginActivity and
        // userAdapter keep their values.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        if (getArguments() != null && getArguments().containsKey("loginActivity")) {
            isLoginActivity = true;
            getActivity().setTitle(getString(R.string.select_account));
        } else {
            getActivity().setTitle(getString(R.string.accounts));
        }

        if (isLoginActivity) {
            getContext();
        }
        setupView();
    }

    /**
     * Setup the view of this particular fragment. Sets the recyclerview
     */
    private void setupView() {
        // getUsers receives true outside login mode and false in it. The returned list is handed
        // to the adapter, whose delete removes entries from it directly.
        List<User> userList;
        if(!isLoginActivity){
            userList = userManager.getUsers(true);
        } else {
            userList = userManager.getUsers(false);
        }

        RecyclerView mRecyclerView = getView().findViewById(R.id.my_recycler_view);
        mRecyclerView.b(new SimpleDividerItemDecoration(getContext()));
        mRecyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Login mode shows display names only. The other mode adds the username line and the
        // second page in each row.
        if (isLoginActivity) {
            userAdapter = new AdapterUserList(userList, false);
        } else {
            userAdapter = new AdapterUserList(userList, true);
        }
        // Set before setAdapter so the first bound rows can already fetch the disabled icon
        // through getDrawable.
        userAdapter.setOnClickListener(this);
        mRecyclerView.setAdapter(userAdapter);

        // Stop the refresh indicator and configure the refreshing colors
        SwipeRefreshLayout mSwipeRefreshLayout = getView().findViewById(R.id.swipe_container);
        // Nothing is reloaded on pull-to-refresh; the listener only stops the indicator at once.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mSwipeRefreshLayout.setRefreshing(false);
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
    }

    /**
     * Creates the option menu that allows user to add a new account
     * @param menu On user menu.
     * @param inflater Inflate.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_accounts_fragment, menu);
        MenuItem settingsMenuItem = menu.findItem(R.id.settings_button);
        // drawableHelper is dereferenced here, so injection must have happened before the menu is
        // built. The settings icon is tinted white.
        settingsMenuItem.setIcon(drawableHelper.withDrawable(R.drawable.vector_ic_settings)
                        .withColor(R.color.white)
                        .tint()
                        .get());
        //Hiding Settings icon outside the login activity.
        if (!isLoginActivity)
            settingsMenuItem.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.add_button:
                openMessengerAccountSettingFragment(null);
                return true;

            case R.id.settings_button:
                openFactorySettings();
                return true;

        }
        // Items other than add and settings go to the superclass; the two handled ones return
        // true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the account setting fragment for an existing user, or for a new account when the user is null.
     */
    private void openMessengerAccountSettingFragment(User existingUser) {

        MessengerAccountSettingFragment fragment = new MessengerAccountSettingFragment();

        // Make sure that the SnackBar gets dismiss when fragment changes
        hostActivityInterface.dismissSnackBar();

        // Save the users name in bundle
        Bundle args = new Bundle();

        // An existing user is passed by username only. The loginActivity flag is sent only for a
        // new account started in login mode, so an edit never carries it.
        if (existingUser != null) {
            args.putString("userName", existingUser.getUsername());
        } else if (isLoginActivity) {
            args.putBoolean("loginActivity", true);
        }

        fragment.setArguments(args);
        hostActivityInterface.addFragment(fragment, true);
    }

    /**
     * Opens the Settings Fragment.
     */
    private void openFactorySettings() {
        SettingsFragment fragment = new SettingsFragment();
        hostActivityInterface.dismissSnackBar();
        hostActivityInterface.addFragment(fragment, true);
    }

    /**
     * Interface method to get color information from the context.
     *
     * @param colorId the color id of the color trying to be retrieved.
     * @return an int of the color of the id.
     */
    @Override
    public int getColor(int colorId) {
        return androidx.core.content.a_2.m(getContext(), colorId);
    }

    /**
     * Interface method to get Drawable information from the context.
     *
     * @param resId the resource id of the drawable trying to be retrieved.
     * @return the drawable of the id.
     */
    @Override
    public Drawable getDrawable(int resId) {
        // AdapterUserList rows fetch their disabled-user icon through this method, built by
        // GdUtils from the vector resource.
        return GdUtils.generateVectorIcon(resId, getResources());
    }

    @Override
    public void editUser(User user) {
        // Both conditions are needed for the login path. Outside login mode, or with no host
        // listener, the click opens the user's settings screen instead.
        if (isLoginActivity && onClickListener != null) {
            // Checked before any state changes, so without a network the current login is left
            // untouched.
            if (!hostActivityInterface.isNetworkConnectionAvailable()) {
                Toast.makeText(getContext(), "No internet connection!!!", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            // remove token of previous user
            ((MainApplication) getContext().getApplicationContext())
                    .sendRemoveRegistrationTokenFromServer();
            // mark the user as logged in
            user.setLoggedIn(1);
            // Saved before onAccountClicked, so the host receives a user already stored as logged
            // in.
            userManager.saveUserIntoDatabase(user);
            onClickListener.onAccountClicked(user);
        } else {
            openMessengerAccountSettingFragment(user);
        }
    }

    @Override
    public void deleteUser(User user, int adapterPosition) {
        // The check runs before any dialog, so the user whose id matches userManager.getUserId()
        // never reaches confirmDeleteUser.
        if (user.getId() == userManager.getUserId()) {
            Toast.makeText(getContext(), "Cannot delete logged in user", Toast.LENGTH_LONG)
                    .show();
            return;
        }
       confirmDeleteUser(user, adapterPosition);
    }

    /**
     * Only the lambda paired with "Yes" changes data. The "No" label gets a null handler, and
     * adapterPosition is the value captured when the delete button was clicked.
     */
    private void confirmDeleteUser(User user, int adapterPosition) {
        c.a_2 builder = new c.a_2(getContext());
        builder.a("Delete Account?");

        builder.b("No", null);
        builder.a("Yes", (dialog, which) -> {
            // Destinations and the list row are removed only when userManager.delete returns true;
            // on false the list is left as it is. Destinations are matched by the user's device
            // id.
            if (userManager.delete(user)) {
                // delete destination attached to this user
                Destinations.getSingletonInstance(getContext()).
                        deleteDestinationsByUserDeviceId(user.getDeviceId());
                Toast.makeText(getContext(),
                        "Account deleted successfully.",
                        Toast.LENGTH_SHORT).show();
                // Removes the row at the captured position, which also clears the adapter's
                // remembered open row.
                userAdapter.delete(adapterPosition);
            } else {
                Toast.makeText(getContext(),
                        "Failed to delete Account.",
                        Toast.LENGTH_SHORT).show();
            }
        });
        c deleteAlertDialog = builder.F();
        deleteAlertDialog.show();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean onBackPressed() {
        // In login mode it returns false without popping the back stack. Otherwise it pops the
        // back stack and returns true.
        if (isLoginActivity) { // can't go back if user is on Loginpage
            return false;
        }
        hostActivityInterface.popBackStack();
        return true;
    }

    @Override
    public String getTagText() {
        return MESSENGER_ACCOUNT_MANAGER_SETTINGS;
    }

    /**
     * Implemented by the host to receive the user chosen in login mode, after that user has been
     * saved as logged in.
     */
    public interface OnClickListener {
        void onAccountClicked(User user);
    }
}
