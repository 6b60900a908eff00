/*
 * Shows the stored user accounts in a swipe-to-refresh list and uses a tapped account either to
 * log in or to authenticate directly. The toolbar title passed in the arguments sets the mode in
 * onViewCreated, and that mode shapes the action bar, the menu, back handling and the adapter
 * built in setupRecyclerView. Paged users from the activity-scoped LoginFragmentViewModel are
 * decrypted and handed to the adapter under adapterLock. Its Status stream drives snackbars,
 * keyboard hiding and activity launches. Each launch goes through checkAndStartActivity, which may
 * stop on a login error or show a nag dialog before starting the target activity and finishing
 * this one.
 */
package com.garvira.android.app.ebridge.features.messenger.accountmanager

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.activities.main.MainActivity
import com.garvira.android.app.ebridge.custom.SimpleDividerItemDecoration
import com.garvira.android.app.ebridge.database.entity.User
import com.garvira.android.app.ebridge.features.BaseFragmentInterface
import com.garvira.android.app.ebridge.features.messenger.childlogin.ChildLoginActivity
import com.garvira.android.app.ebridge.features.messenger.login.LoginFragmentViewModel
import com.garvira.android.app.ebridge.features.messenger.models.Status
import com.garvira.android.app.ebridge.features.messenger.models.ViewStatus
import com.garvira.android.app.ebridge.helpers.DrawableHelper
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.helpers.dialogOk
import com.garvira.android.app.ebridge.helpers.hideKeyboard
import com.garvira.android.app.ebridge.helpers.setupActionBar
import com.garvira.android.app.ebridge.helpers.snackBar
import com.garvira.android.app.ebridge.models.AppSettings
import com.garvira.android.app.ebridge.utils.Ktx

import dagger.android.support.DaggerFragment

import javax.inject.Inject

import kotlinx.coroutines.sync.Mutex

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class AccountManagerFragment : DaggerFragment(), BaseFragmentInterface, AccountManagerMvp.AccountManagerView {

    @Inject lateinit var drawableHelper: DrawableHelper
    private lateinit var accountManagerAdapter: AccountManagerAdapter
    val gdLog: Logger = LoggerFactory.getLogger(AccountManagerFragment::class.java)
    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.swipeRefreshLayout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: AccountManagerViewModel
    private lateinit var loginViewModel: LoginFragmentViewModel
    /**
     * Set only in onViewCreated, before setupRecyclerView runs, because the adapter is built with
     * its negation; the menu and onBackPressed read it as well.
     */
    private var isLoginFragment: Boolean = false
    @Inject lateinit var appSettings: AppSettings
    // Serialises updates of the adapter's list
    internal val adapterLock = Mutex()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The account view model is scoped to the parent fragment, so it is shared with that
        // parent. The login view model is scoped to the activity. The `!!` throws when there is no
        // parent fragment.
        viewModel = ViewModelProviders.of(parentFragment!!, viewModelFactory).get(AccountManagerViewModel::class.java)
        loginViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoginFragmentViewModel::class.java)
        val fragmentView = inflater.inflate(R.layout.fragment_swipe_recycler_view, container, false)
        ButterKnife.bind(this, fragmentView)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val configuration = arguments
        val toolbarTitle = configuration?.getString("toolbarTitle") ?: getString(R.string.accounts)
        // Case-sensitive substring test: any title that contains the select_account text switches
        // on login mode, which shows the logo instead of an up button and enables the options
        // menu.
        if (toolbarTitle.contains(
                getString(R.string.select_account),
                false
            )
        ) {
            isLoginFragment = true
            setupActionBar(toolbarTitle, logoId = R.drawable.gd_logo_with_padding)
            setHasOptionsMenu(true)
        } else setupActionBar(toolbarTitle, showUpButton = true)
        setupRecyclerView()
        activity?.hideKeyboard()
        // Any()::class.java is the Object class, for which startAndFinishActivity returns at once.
        // This call therefore only runs the preventLogin and nagLogin checks and their dialogs,
        // and starts nothing.
        checkAndStartActivity(Any()::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_accounts_fragment, menu)
        val item = menu.findItem(R.id.settings_button)
        // The settings icon is tinted white and, outside login mode, hidden rather than removed.
        item?.icon = drawableHelper.drawableWithTint(R.drawable.vector_ic_settings, R.color.white)
        if (!isLoginFragment) {
            item.setVisible(false)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                gdLog.error("Back button pressed!!")
                super.onOptionsItemSelected(item)
            }
            R.id.add_button -> {
                // When the view is already gone, navigation is skipped, but the event is still
                // reported as consumed.
                view?.let {
                    val navController = Navigation.findNavController(it)
                    navController?.navigate(R.id.action_accountManagerFragment_to_newAccountFragment)
                }
                true
            }
            R.id.settings_button -> {
                view?.let {
                    val navController = Navigation.findNavController(it)
                    navController?.navigate(R.id.action_accountManagerFragment_to_settings_graph)
                }
                true
            }
            else ->  super.onOptionsItemSelected(item)
        }
    }

    private fun setupRecyclerView() {
        swipeRefreshLayout.setColorSchemeResources(
            R.color.color1,
            R.color.color2,
            R.color.color3,
            R.color.color4
        )
        // The refresh gesture only stops the spinner and does not reload the list.
        swipeRefreshLayout.setOnRefreshListener {
            swipeRefreshLayout.setRefreshing(false)
        }
        val linearLayoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(context))
        recyclerView.setHasFixedSize(false)
        accountManagerAdapter = AccountManagerAdapter(this, !isLoginFragment)
        recyclerView.adapter = accountManagerAdapter
        // The observer reacts to later list changes. The direct call that follows pushes the
        // current value at once, with dataEncrypted set to false so that no decryption runs on it.
        loginViewModel.getPagedUsers().observe(viewLifecycleOwner, Observer { handleDataChange(it)})
        handleDataChange(loginViewModel.getPagedUsers().value, false)
        loginViewModel.getStatus().observe(viewLifecycleOwner, Observer { handleViewStatus(it)})
    }

    /**
     * Runs as a coroutine. The mutex makes overlapping calls wait, so one list is fully decrypted
     * and submitted before the next one starts. A null or empty list leaves the adapter as it was.
     */
    private fun handleDataChange(users: PagedList<User>?, dataEncrypted: Boolean = true) = Ktx.launch {
        adapterLock.lock()
        try {
            if (users?.isNotEmpty() == true) {
                if (dataEncrypted) {
                    users.forEach { it.decryptAllFields() }
                }
                // Adapter calls run on the main dispatcher, and join keeps the lock held until the
                // submission has finished.
                Ktx.launch(Ktx.mainDispatcher) {
                    accountManagerAdapter.dataChange(users)
                    accountManagerAdapter.submitList(users)
                }.join()
            }
        } finally {
            adapterLock.unlock()
        }
    }

    /**
     * A null status is ignored. ToastMessage is also shown as a snackbar, and any other viewStatus
     * value has no effect.
     */
    private fun handleViewStatus(status: Status?) {
        when {
            status == null -> return
            status.viewStatus == ViewStatus.ToastMessage -> snackBar(status.message)
            status.viewStatus == ViewStatus.SnackBarMessage -> snackBar(status.message)
            status.viewStatus == ViewStatus.HideKeyboard -> activity?.hideKeyboard()
            status.viewStatus == ViewStatus.StartChildLoginActivity -> checkAndStartActivity(ChildLoginActivity::class.java)
            status.viewStatus == ViewStatus.StartMainActivity -> checkAndStartActivity(MainActivity::class.java)
        }
    }

    /**
     * A non-blank error from preventLogin stops here with its dialog; otherwise the nag check
     * decides when the activity starts.
     */
    private fun <T>checkAndStartActivity(c: Class<T>) {
        if (preventLogin()) return
        nagLoginOrStartActivity(c)
    }

    private fun <T>nagLoginOrStartActivity(c: Class<T>) {
        val nagMsg = loginViewModel.nagLogin()
        // With a non-blank nag message, the activity starts only from the dialog's OK callback. A
        // null or blank message starts it straight away.
        if (!nagMsg.isNullOrBlank()) {
            dialogOk("Password Error", nagMsg, positiveCallback =  {startAndFinishActivity(c)})
        } else startAndFinishActivity(c)
    }

    private fun <T>startAndFinishActivity(c: Class<T>) {
        if (c == Any()::class.java) return
        val intent = Intent(requireContext(), c)
        // CLEAR_TOP is set and the current activity is finished, so the account screen is not left
        // in the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        activity?.finish()
    }

    /**
     * Returns true and shows the message in a dialog when the login view model reports a non-blank
     * error, and returns false otherwise.
     */
    private fun preventLogin(): Boolean {
        val errorMessage = loginViewModel.preventLogin()
        if (!errorMessage.isNullOrBlank()) {
            dialogOk("Password Error", errorMessage)
            return true
        }
        return false
    }

    override fun onItemClicked(user: User) {
        // In login mode the user is marked logged in and the app is unlocked and saved before any
        // password check; the lock state from before is what the check reads. Otherwise the stored
        // password is sent straight to authenticate.
        if (isLoginFragment) {
            user.loggedIn = 1
            viewModel.saveUser(user)
            val wasLocked = appSettings.appLocked
            appSettings.appLocked = false
            appSettings.save()
            checkForRememberPassword(user, wasLocked)
        } else {
            loginViewModel.authenticate(user.username, user.password)
        }
    }

    private fun checkForRememberPassword(user: User, wasLocked: Boolean) {
        // The stored password is reused only when rememberPassword is set and the app was not
        // locked before the click; a locked app asks for the password.
        if (user.rememberPassword == 1 && !wasLocked) {
            loginViewModel.authenticate(user.username, user.password)
        } else {
            askForPassword(user)
        }
    }

    private fun askForPassword(user: User) {
        // The dialog is prefilled with the stored password. An entry that fails validatePassword
        // ends the callback with nothing sent. A valid entry replaces the user's password on this
        // object, which this method does not save, and is then used to authenticate.
        Utils.displayPasswordDialog(
            requireActivity(), password = user.password, positiveCallback = { password ->
                if (!loginViewModel.validatePassword(password))
                    return@displayPasswordDialog
                user.password = password
                loginViewModel.authenticate(user.username, user.password)
            }
        )
    }

    /**
     * Delete clicks do nothing in this screen.
     */
    override fun onDeleteClicked(user: User) { }

    /**
     * Edit clicks do nothing in this screen.
     */
    override fun onEditClicked(user: User) { }


    override fun getDrawable(resId: Int): Drawable {
        // Loads the resource through the vector compat library and casts the result to Drawable.
        return VectorDrawableCompat.create(resources, resId, null) as Drawable
    }

    /**
     * In login mode, back finishes the whole activity and returns true to mark the press as
     * handled. Otherwise it returns false and leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (isLoginFragment) {
            activity?.finish()
            return true
        }
        return false
    }
}
