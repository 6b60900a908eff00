/*
 * Lists stored messenger accounts in a RecyclerView for two hosts: MainActivity, where accounts
 * are managed, and LoginActivity, where one is chosen; the mode is set by a "loginActivity"
 * argument key. The fragment is the AdapterUserList listener, so row edits, deletions, colors and
 * icons all come back here. An edit either switches the logged-in user (login mode) or opens
 * MessengerAccountSettingFragment, and a delete asks for confirmation first. The host must call
 * setOnClickListener to receive the account-chosen and snack-bar callbacks; without it a
 * login-mode edit falls through to opening the settings screen.
 */
package com.garvira.android.app.eNetMessenger.fragments;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.garvira.android.app.eNetMessenger.activities.LoginActivity;
import com.garvira.android.app.eNetMessenger.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.MainApplication;
import com.garvira.android.app.eNetMessenger.adapter.AdapterUserList;
import com.garvira.android.app.eNetMessenger.customUI.SimpleDividerItemDecoration;
import com.garvira.android.app.eNetMessenger.helpers.AppStatus;
import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.data.MyDatabase;
import com.garvira.android.app.eNetMessenger.models.eNet.User;

import java.util.List;

public class MessengerAccountManagerFragment extends Fragment implements AdapterUserList.OnClickListener {
	private AdapterUserList userAdapter;
	/**
	 * Set only from the arguments; it chooses the host activity cast, the title, the user list
	 * query and the adapter mode.
	 */
	private boolean isLoginActivity = false;
	private OnClickListener onClickListener;
	
	/**
	 * Implemented by the host to learn when an account was chosen in login mode and when its snack
	 * bar should be hidden before another screen opens.
	 */
	public interface OnClickListener{
		void dismissSnackBar();
		void onAccountClicked();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// This will prevent fragment recreation on config change
		setRetainInstance(true);
		setHasOptionsMenu(true);
		
		Toolbar _toolbar;
		
		// Only the presence of the key matters, not its value.
		if(getArguments() != null && getArguments().containsKey("loginActivity")){
			isLoginActivity = true;
			getActivity().setTitle(getString(R.string.select_account));
		} else{
			getActivity().setTitle(getString(R.string.accounts));
		}
		
		// getContext() is cast to the activity the mode implies, so the argument must match the
		// real host or the cast throws ClassCastException.
		if (!isLoginActivity){
			MainActivity mainActivity = (MainActivity) getContext();
			_toolbar = mainActivity.toolbar;
			if (mainActivity.wasMemoryCleared){
				mainActivity.onBackStackChanged();
			}
		} else{
			LoginActivity loginActivity = (LoginActivity) getContext();
			_toolbar = loginActivity.toolbar;
			// Login mode hides the back arrow and shows the logo instead.
			_toolbar.setNavigationIcon(null);
			loginActivity.toolbarLogo.setVisibility(View.VISIBLE);
		}
		// Back from the toolbar reports RESULT_CANCELED, since leaving the list picks nothing.
		_toolbar.setNavigationOnClickListener(view -> {
			getActivity().setResult(Activity.RESULT_CANCELED, null);
			getActivity().onBackPressed();
		});
		
		setupView();
	}
	
	private void setupView() {
		List<User> userList;
		// The boolean passed to getUsersList, and the one passed to the adapter below, differ by
		// host.
		if (!isLoginActivity){
			userList = User.getInstance().getUsersList(MyDatabase.getSingletonInstance(getContext()), true);
		} else{
			userList = User.getInstance().getUsersList(MyDatabase.getSingletonInstance(getContext()), false);
		}
	
		assert getView() != null;
		RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
		// Add a line divider between list items
		RecyclerView.ItemDecoration dividerItemDecoration = new SimpleDividerItemDecoration(getContext());
		recyclerView.a(dividerItemDecoration);
		recyclerView.setHasFixedSize(false);	// Create a new LinearLayoutManager with vertical orientation and default direction to reverse layout is false
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		
		if (isLoginActivity) {
			userAdapter = new AdapterUserList(userList, false);
		} else {
			userAdapter = new AdapterUserList(userList , true);
		}
		userAdapter.setOnClickListener(this);
		recyclerView.setAdapter(userAdapter);
		
		// Stop the refresh indicator when swiping down
		final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
		// Swipe to refresh reloads nothing; the indicator is stopped at once.
		swipeRefreshLayout.setOnRefreshListener(() -> swipeRefreshLayout.setRefreshing(false));
		
		// Configure the refreshing colors
		swipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
	}
	
	/**
	 * The adapter's color and vector icon lookups go through this fragment's Context and
	 * Resources.
	 */
	@Override
	public int getColor(int resourceId) {
		return android.support.v4.content.a_2.d(getContext(), resourceId);
	}
	
	@Override
	public Drawable getDrawable(int resourceId) {
		return GdUtils.generateVectorIcon(resourceId, getResources());
	}
	
	@Override
	public void editUser(User user) {
		// Login mode with a listener set switches accounts; every other case opens the account for
		// editing.
		if (isLoginActivity && onClickListener != null){
			// Switching accounts needs the unregister request sent below, so it is refused offline
			// with only a toast.
			if (!AppStatus.isNetworkConnectionAvailable(getContext().getApplicationContext())){
				Toast.makeText(getContext(), "No internet connection!!!", Toast.LENGTH_LONG).show();
			} else {
				// The user should log out first
				(((MainApplication)getContext().getApplicationContext())).sendUnRegisterDeviceRequestTokenToServer();
				
				// Set current logged in user
				user.setCurrentLoggedInUser(true);
				// The chosen user is flagged and saved before the current user is reinitialized
				// and before the host is told through onAccountClicked.
				user.saveUserIntoDatabase(MyDatabase.getSingletonInstance(getContext()));
				// Reinitialize current logged in user
				User.getInstance().initializeCurrentLoggedInUser(getContext());
				onClickListener.onAccountClicked();
			}
		} else{
			openMessengerAccountSettingFragment(user);
		}
	}
	
	@Override
	public void deleteUser(User user, int position) {
		// position is the adapter row; it is removed only after the database delete succeeds.
		confirmDeleteUser(user, position);
	}
	
	/**
	 * Called when user clicks on the delete account option
	 */
	private void confirmDeleteUser(final User user, final int position){
		// Nothing is deleted until Yes is pressed. On success the user's destinations, matched by
		// device id, are removed too and the row at position leaves the adapter; on failure the
		// list is left as it is.
		android.support.v7.app.c.a_2 myDialog = new android.support.v7.app.c.a_2(getContext());
		
		// set up the dialog box
		myDialog.r("Delete Account?");
		myDialog.b("No", null)
				.a("Yes", (dialog, which) -> {
					// Try deleting the account
					// If delete was successful, notify user else show error toast
					if (user.delete(MyDatabase.getSingletonInstance(getContext()))) {
						// Also delete all the destinations associated with this user
						Destinations.getSingletonInstance(getContext()).deleteDestinationsByUserDeviceId(user.getDeviceId());
						Toast.makeText(getContext(), "Account deleted successfully.", Toast.LENGTH_SHORT).show();
						
						// Remove user from list
						userAdapter.delete(position);
					}
					else
						Toast.makeText(getContext(), "Failed to delete Account.", Toast.LENGTH_SHORT).show();
				});
		
		myDialog.gI().show();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_accounts_fragment, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		if (menuItem.getItemId() == R.id.add_button){
			// Open the screen to add an account
			openMessengerAccountSettingFragment(null);
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}
	
	private void openMessengerAccountSettingFragment(User user) {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		// The tag is also the back-stack name, so popBackStack below can return to an instance
		// that is already open instead of stacking a second one.
		if(fragmentManager.g("MESSENGER_ACCOUNT_SETTING") == null){
			// Create the fragment and show it
			MessengerAccountSettingFragment messengerAccountSettingFragment = new MessengerAccountSettingFragment();
			
			// Dismiss snack bar that is below the list
			if (onClickListener != null)
				onClickListener.dismissSnackBar();
			
			// Pass the user name to the fragment
			Bundle bundle = new Bundle();
			// Arguments: "userName" for editing, "loginActivity" for adding from the login screen,
			// and none for adding from the main screen.
			if (user != null){
				// The fragment was open in edit mode
				bundle.putString("userName", user.getUserName());
			} else if (isLoginActivity){
				// The fragment was open in login activity
				bundle.putBoolean("loginActivity", true);
				
			}
			messengerAccountSettingFragment.setArguments(bundle);
			fragmentManager.dC().f(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
							.d("MESSENGER_ACCOUNT_SETTING")
							.b(R.id.fragment_holder, messengerAccountSettingFragment, "MESSENGER_ACCOUNT_SETTING")
							.commit();
		} else {
			// The fragment is already open so pop back to it
			fragmentManager.popBackStack("MESSENGER_ACCOUNT_SETTING", 0);
		}
	}
	
	/**
	 * Meant to be called by the host; until it is, login-mode edits open the settings screen and
	 * the snack bar is not dismissed.
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
