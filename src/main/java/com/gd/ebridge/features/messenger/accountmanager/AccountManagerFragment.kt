/*
 * Shows the stored user accounts in a paged, searchable list and signs in the account the user
 * taps. The view model's pagedUsers LiveData feeds userObserver. It decrypts each user and submits
 * the result to the adapter, running on the fragment's own main-thread coroutine scope. Search
 * text changes, swipe-to-refresh and every resume detach that observer, rebuild the source where
 * needed, and attach it again. Selecting an account resets the current session and then either
 * authenticates at once or asks for a password, both reporting to PasswordCallback. On view
 * creation, checkPasswordAndStart shows any pending login error, and because Any::class.java is
 * passed it starts no activity.
 */
package com.gd.ebridge.features.messenger.accountmanager

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.gd.ebridge.custom.SimpleDividerItemDecoration
import com.gd.ebridge.databinding.FragmentAccountManagerViewBinding
import com.gd.ebridge.features.BaseFragmentInterface
import com.gd.ebridge.features.messenger.login.LoginFragmentViewModel
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.helpers.DrawableHelper
import com.gd.ebridge.helpers.Utils
import com.gd.ebridge.helpers.hideKeyboard
import com.gd.ebridge.helpers.setupActionBar
import com.gd.ebridge.helpers.showFragmentMessageDialog
import com.gd.ebridge.helpers.showMessageInView
import com.gd.model.entity.User
import com.gd.remote.decrypt
import com.gd.utils.CustomMenuProvider
import com.gd.utils.logInfo
import com.gd.utils.sharedpreferences.AppSettings
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.coroutines.CoroutineContext

/**
 * Passed to AccountManagerAdapter as its view, so the adapter's row callbacks land in the
 * overrides below; it is also its own CoroutineScope, so a bare launch runs on scope.
 */
class AccountManagerFragment : Fragment(),
    BaseFragmentInterface,
    AccountManagerMvp.AccountManagerView, CoroutineScope {

    private val appSettings: AppSettings by inject()
    private val drawableHelper: DrawableHelper by inject()

    private val accountManagerViewModel: AccountManagerViewModel by viewModel()
    val loginViewModel: LoginFragmentViewModel by viewModel()
    /**
     * Both are lateinit: binding is set in onCreateView and the adapter in onViewCreated, so
     * reading either earlier throws; userObserver is first attached in onResume, after the adapter
     * exists.
     */
    lateinit var accountManagerAdapter: AccountManagerAdapter
    lateinit var binding: FragmentAccountManagerViewBinding

    /**
     * The !! turns a drawable that fails to load into a NullPointerException rather than a null
     * icon.
     */
    override fun getPlaceholderIcon(): VectorDrawableCompat =
        VectorDrawableCompat.create(
            resources,
            R.drawable.vector_ic_account_circle_disable,
            null
        )!!

    /**
     * As a getter it reads scope only when called, so scope being declared further down does not
     * matter.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Finishes the whole host activity rather than popping this fragment off the back stack.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    /**
     * Before signing in the chosen user, the previous session state is torn down: child user,
     * destination observer, cached user id and session.
     */
    override fun onAccountSelected(user: User) {
        with(loginViewModel.userManager) {
            clearChildUser()
            with(destinationHelper) {
                removeDestinationObserver()
                cachedUserId = 0
            }
            clearSession(true)

            logInfo(
                AccountManagerFragment::class.java,
                "Click on user list item to login, displayName: ${user.displayName}, deviceId: ${user.deviceId}"
            )

            // The user is marked logged in and saved before authentication runs, on both branches
            // below. The app stays locked until the sign-on succeeds, which unlocks it.
            user.isLoggedIn = 1
            accountManagerViewModel.userManager.saveUser(user)
            // Read after the save, so a locked app always takes the dialog branch; for example
            // rememberPassword true with appLocked true still prompts for a password.
            val wasLocked = appSettings.appLocked

            // Auto-login if rememberPassword is enabled
            if (user.rememberPassword == true && !wasLocked) {
                loginViewModel.authenticate(
                    user.username,
                    user.password,
                    PasswordCallback(this@AccountManagerFragment, user, 0)
                )
            } else {
                logInfo(AccountManagerFragment::class.java, "Asking user for password.")
                // The dialog gets the admin password from the security settings and is prefilled
                // with the user's stored password.
                Utils.requestPasswordDialog(
                    this@AccountManagerFragment.requireActivity(),
                    appSettings.securitySettings.adminPassword,
                    presetValue = user.password,
                    result = PasswordCallback(this@AccountManagerFragment, user, 1)
                )
            }
        }
    }

    override fun onAccountEdit(user: User) {
    }

    override fun onAccountDelete(user: User) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return FragmentAccountManagerViewBinding.inflate(inflater, container, false).also {
            // Kept for onViewCreated, which configures the swipe container and recycler view
            // through it.
            binding = it
        }.root
    }

    override fun onPause() {
        // cancelChildren stops running submitData jobs but leaves the SupervisorJob active, so
        // launches after the next resume still run.
        scope.coroutineContext.cancelChildren()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The observer is removed and added again on every resume, so the latest PagingData is
        // delivered anew and resubmitted. If pagedUsers is still null, nothing is observed.
        accountManagerViewModel.pagedUsers?.removeObserver(userObserver)
        accountManagerViewModel.pagedUsers?.observe(viewLifecycleOwner, userObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val menuHost: MenuHost = requireActivity()
        // Bound to viewLifecycleOwner with RESUMED, so the menu exists only while the fragment is
        // resumed and is removed when its view is destroyed.
        menuHost.addMenuProvider(object : CustomMenuProvider() {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_accounts_fragment, menu)

                // The settings icon is tinted white through the shared DrawableHelper before it is
                // shown.
                menu.findItem(R.id.settings_button)?.run {
                    with(drawableHelper) {
                        sourceDrawable = ContextCompat.getDrawable(context, R.drawable.vector_ic_settings)
                        tintColor = ContextCompat.getColor(context, R.color.white)
                        applyTint()
                        icon = getTintedDrawable()
                    }
                }

                (menu.findItem(R.id.action_search).actionView as? SearchView)?.apply {
                    setOnQueryTextListener(object :
                        SearchView.OnQueryTextListener {
                        override fun onQueryTextChange(newText: String?): Boolean {
                            // The observer is removed from the LiveData held before
                            // refreshPagedUsers and added to the one held after it, so a replaced
                            // LiveData does not keep delivering to userObserver.
                            accountManagerViewModel.query = newText
                            (accountManagerViewModel.pagedUsers)?.removeObserver(
                                userObserver
                            )
                            accountManagerViewModel.refreshPagedUsers()
                            (accountManagerViewModel.pagedUsers)?.observe(
                                viewLifecycleOwner,
                                userObserver
                            )
                            // Every keystroke, including clearing the text, reruns the query.
                            return true
                        }
                        // Returning false leaves submit to the SearchView's default handling.
                        override fun onQueryTextSubmit(query: String?) = false
                    })
                    setOnSearchClickListener {
                        logInfo(AccountManagerFragment::class.java, "Search view clicked.")
                        // Hide all visible MenuItem instances after search view is clicked.
                        menu.run {
                            // Hiding both groups leaves the toolbar to the expanded search field.
                            setGroupVisible(R.id.search_toolbar_group, false)
                            setGroupVisible(R.id.normal_toolbar_group, false)
                        }
                    }
                    setOnCloseListener {
                        logInfo(AccountManagerFragment::class.java, "Search view closed.")
                        // Restore all MenuItem instances.
                        menu.run {
                            setGroupVisible(R.id.search_toolbar_group, true)
                            setGroupVisible(R.id.normal_toolbar_group, true)
                        }
                        // Returning false keeps the SearchView's default close behaviour of
                        // clearing and collapsing.
                        false
                    }
                }
                super.onCreateMenu(menu, menuInflater)
            }

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                return when (item.itemId) {
                    android.R.id.home -> {
                        logInfo(javaClass,
                            "Back button clicked."
                        )
                        // Returning false leaves the home item to other handlers.
                        false
                    }
                    R.id.add_button -> {
                        logInfo(javaClass,
                            "Add new account button clicked."
                        )
                        // Navigation runs only while the fragment still has a view.
                        view?.run {
                            Navigation.findNavController(this).navigate(R.id.action_accountManagerFragment_to_newAccountFragment)
                        }
                        true
                    }
                    R.id.settings_button -> {
                        logInfo(
                            javaClass,
                            "Settings button clicked."
                        )
                        view?.run {
                            Navigation.findNavController(this).navigate(R.id.action_accountManagerFragment_to_settings_graph)
                        }
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        setupActionBar(getString(R.string.select_account), R.drawable.gd_logo_with_padding)

        // Configure the refreshing colors
        with(binding) {
            swipeContainer.apply {
                setColorSchemeResources(
                    R.color.color1,
                    R.color.color2,
                    R.color.color3,
                    R.color.color4
                )
                // The same detach, refresh, reattach sequence as a search change, reusing the
                // current query.
                setOnRefreshListener {
                    accountManagerViewModel.pagedUsers?.removeObserver(userObserver)
                    accountManagerViewModel.refreshPagedUsers()
                    accountManagerViewModel.pagedUsers?.observe(viewLifecycleOwner, userObserver)
                    // The spinner is stopped at once rather than when loading ends.
                    isRefreshing = false
                }
            }

            with(recyclerView) {
                layoutManager = LinearLayoutManager(this@AccountManagerFragment.context).apply {
                    orientation = RecyclerView.VERTICAL
                }

                addItemDecoration(SimpleDividerItemDecoration(requireContext()))

                setHasFixedSize(false)
            }
        }

        // Must happen before the first resume, since userObserver submits to this adapter.
        accountManagerAdapter = AccountManagerAdapter(this, false)
        binding.recyclerView.adapter = accountManagerAdapter

        // Tied to the view lifecycle, so status events stop when the view is destroyed.
        loginViewModel.statusEvent.observe(viewLifecycleOwner, StatusCallback(this, 0)::invoke)

        activity?.hideKeyboard()

        // Any::class.java makes startActivityAndFinish return at once, so this call only surfaces
        // pending error messages.
        checkPasswordAndStart(Any::class.java)
    }

    /**
     * A login-prevented error takes precedence and returns early. Otherwise a nagging message is
     * shown in a dialog whose callback starts the activity; with no message the activity starts
     * directly.
     */
    fun checkPasswordAndStart(activityClass: Class<*>) {

        // Message that is shown if password was wrong
        val errorMessage = when {
            // The error is only fetched while login is prevented, so a blank or null message falls
            // through to the nag check.
            !loginViewModel.userManager.isLoginPrevented -> null
            else -> loginViewModel.userManager.consumeErrorMessage()
        }

        if (!errorMessage.isNullOrBlank()) {
            showMessageInView(errorMessage)
            return
        }

        // Message that is shown to the nagging user if the password was wrong
        val nagdialogmessage = when {
            !loginViewModel.userManager.isNagging() -> null
            else -> loginViewModel.userManager.consumeErrorMessage()
        }

        if (!nagdialogmessage.isNullOrBlank()) {
            showFragmentMessageDialog(
                "Password Error",
                nagdialogmessage
            ) {
                startActivityAndFinish(activityClass)
            }
        } else {
            startActivityAndFinish(activityClass)
        }
    }

    fun startActivityAndFinish(activityClass: Class<*>) {
        // Any::class.java is the value meaning "start nothing".
        if (activityClass == Any::class.java) return

        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the target in
        // the task before the host finishes.
        startActivity(Intent(requireContext(), activityClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        activity?.finish()
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later pages can still be
     * submitted.
     */
    private val scope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + CoroutineName(
            "AccountManagerFragment"
        )
    )

    /**
     * Each new PagingData starts a coroutine that resets the adapter's pager state and then
     * submits. submitData suspends while that generation is collected, which is why onPause
     * cancels these children.
     */
    val userObserver = Observer<PagingData<User>> { pagingData ->
        launch {
            accountManagerAdapter.resetPagerState()

            // Submit the data to the RecyclerView
            accountManagerAdapter.submitData(
                pagingData.map base@{ user ->
                    user.decrypt()
                    return@base user
                }
            )
        }
    }
}
