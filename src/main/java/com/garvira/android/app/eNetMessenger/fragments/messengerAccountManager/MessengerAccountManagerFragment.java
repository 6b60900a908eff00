/*
 * Lists stored messenger accounts in a RecyclerView and acts as the
 * AdapterUserList.OnClickListener. A "loginActivity" argument picks login mode, which sets the
 * select-account title, hides each row's second line, and makes tapping an account switch the
 * current logged-in user before telling this fragment's own OnClickListener. Outside login mode,
 * tapping an account opens the settings fragment for that user. Deleting asks for confirmation,
 * deletes the user and its destinations, and then removes the row. The add menu item opens the
 * settings fragment for a new account.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerAccountManager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.a_2;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.login.LoginActivity;
import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.base.BaseFragment;
import com.garvira.android.app.eNetMessenger.custom.SimpleDividerItemDecoration;
import com.garvira.android.app.eNetMessenger.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.fragments.messengerAccountSetting.MessengerAccountSettingFragment;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

import java.util.List;

public class MessengerAccountManagerFragment extends BaseFragment implements AdapterUserList.OnClickListener {

    public static final String MESSENGER_ACCOUNT_MANAGER_SETTINGS = "MESSENGER_ACCOUNT_MANAGER_SETTINGS";

    /**
     * Set in onActivityCreated before setupView runs, and read by setupView, editUser,
     * openMessengerAccountSettingFragment and onBackPressed.
     */
    private boolean isLoginActivity = false;
    private AdapterUserList userAdapter;
    /**
     * Given by the host; in login mode, a null listener makes editUser open settings instead of
     * switching the account.
     */
    private OnClickListener onClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Only the presence of the key matters, not its value.
        if (getArguments() != null && getArguments().containsKey("loginActivity")) {
            isLoginActivity = true;
            getActivity().setTitle(getString(R.string.select_account));
        } else getActivity().setTitle(getString(R.string.accounts));

        if (isLoginActivity) {
            // The context is cast to LoginActivity, so login mode requires that host. The
            // navigation icon is cleared and the logo shown, while a navigation click still pops
            // the back stack.
            final LoginActivity loginActivity = (LoginActivity) getContext();
            final Toolbar toolbar = loginActivity.toolbar;
            toolbar.setNavigationIcon(null);
            loginActivity.toolbarLogo.setVisibility(View.VISIBLE);
            toolbar.setNavigationOnClickListener(view -> hostActivityInterface.popBackStack());
        }

        setupView();

    }

    private void setupView() {
        List<User> usersList;
        // getUsersList is called with true outside login mode and with false in it; the same mode
        // also hides the rows' second line at the adapter below.
        if (!isLoginActivity) {
            usersList = User.getInstance().getUsersList(MyDatabase.getSingletonInstance(getContext().getApplicationContext()), true);
        } else
            usersList = User.getInstance().getUsersList(MyDatabase.getSingletonInstance(getContext().getApplicationContext()), false);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        recyclerView.a(new SimpleDividerItemDecoration(getContext()));
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        if (isLoginActivity)
            userAdapter = new AdapterUserList(usersList, false);
        else userAdapter = new AdapterUserList(usersList, true);
        // The fragment supplies the disabled icon during binding and receives the edit and delete
        // taps.
        userAdapter.setOnClickListener(this);
        recyclerView.setAdapter(userAdapter);

        final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        // A pull to refresh reloads nothing; the indicator is cleared at once.
        swipeContainer.setOnRefreshListener(() -> swipeContainer.setRefreshing(false));
        swipeContainer.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
    }

    @Override
    public int getColor(int color) {
        return a_2.e(getContext(), color);
    }

    @Override
    public Drawable getDrawable(int drawableId) {
        // The adapter uses this for the disabled-account icon.
        return GdUtils.generateVectorIcon(drawableId, getResources());
    }

    @Override
    public void editUser(User user) {

        // Only login mode with a listener set switches the account; every other case opens the
        // settings fragment.
        if (!isLoginActivity || onClickListener == null)
            openMessengerAccountSettingFragment(user);
        else {
            // The connection is checked before anything changes, so nothing is sent or saved while
            // offline.
            if (!hostActivityInterface.isNetworkConnectionAvailable()) {
                Toast.makeText(getContext(), "No internet connection!!!", Toast.LENGTH_LONG).show();
                return;
            }

            // In order: the unregister request is sent, the chosen user is flagged and saved as
            // current, the current user is initialised again, and the listener is called last,
            // after the switch is saved.
            MainApplication mainApplication = (MainApplication) getContext().getApplicationContext();
            mainApplication.sendUnRegisterDeviceRequestTokenToServer();
            user.setCurrentLoggedInUser(true);
            user.saveUserIntoDatabase(MyDatabase.getSingletonInstance(getContext().getApplicationContext()));
            User.getInstance().initializeCurrentLoggedInUser(getContext());
            onClickListener.onAccountClicked();
        }
    }

    @Override
    public void deleteUser(User user, int position) {
        // Every delete goes through the confirmation dialog.
        confirmDeleteUser(user, position);
    }

    private void confirmDeleteUser(User user, int position) {
        c.a builder1 = new c.a(getContext());
        builder1.w("Delete Account?");
        builder1.b("No",
                null).a("Yes",
                (dialog, which) -> {
                    // Destinations are removed, the toast shown and the row removed only when
                    // user.delete returns true; on failure the list is left as it was. The row
                    // removed is the position captured when delete was tapped.
                    if (user.delete(MyDatabase.getSingletonInstance(getContext()))) {
                        Destinations.getSingletonInstance(getContext()).deleteDestinationsByUserDeviceId(user.getDeviceId());
                        Toast.makeText(getContext(), "Account deleted successfully.", Toast.LENGTH_SHORT).show();

                        userAdapter.delete(position);
                    } else {
                        Toast.makeText(getContext(), "Failed to delete Account.", Toast.LENGTH_SHORT).show();
                    }


                });
        c dialog = builder1.kj();
        dialog.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_accounts_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no user, the settings fragment opens for a new account, carrying the login flag in
        // login mode.
        if (item.getItemId() == R.id.add_button) {
            openMessengerAccountSettingFragment(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openMessengerAccountSettingFragment(User user) {
        final MessengerAccountSettingFragment messengerAccountSettingFragment = new MessengerAccountSettingFragment();
        hostActivityInterface.dismissSnackBar();
        Bundle bundle = new Bundle();
        // An existing user sends only "userName", a new account in login mode sends
        // "loginActivity" true, and a new account otherwise sends an empty bundle.
        if (user != null) {
            bundle.putString("userName", user.getUserName());
        } else if (isLoginActivity)
            bundle.putBoolean("loginActivity", true);
        messengerAccountSettingFragment.setArguments(bundle);
        hostActivityInterface.addFragment(messengerAccountSettingFragment, true);

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean onBackPressed() {
        // In login mode back is not consumed and nothing is popped; otherwise the fragment pops
        // itself and reports the press as handled.
        if (isLoginActivity)
            return false;
        hostActivityInterface.popBackStack();
        return true;
    }

    @Override
    public String getTagText() {
        return MESSENGER_ACCOUNT_MANAGER_SETTINGS;
    }

    /**
     * Implemented by the host in login mode and called once an account has been made current.
     */
    public interface OnClickListener {
        void onAccountClicked();
    }
}
