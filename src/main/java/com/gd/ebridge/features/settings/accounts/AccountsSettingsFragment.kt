/*
 * Lists accounts in a paged swipe-to-refresh list and sends every pick, edit or add to the account
 * details screen. Users flow from the view model's pagedUsers, collected only while the view is
 * resumed, are decrypted in place, and go to the adapter. The adapter calls back into this
 * fragment's AccountManagerView methods. Deleting the logged-in user is refused; any other delete
 * needs a yes/no dialog. The binding exists only between onCreateView and onDestroyView.
 */
package com.gd.ebridge.features.settings.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.gd.ebridge.activities.main.DialogClickListener
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.custom.SimpleDividerItemDecoration
import com.gd.ebridge.databinding.FragmentSwipeRecyclerViewBinding
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerAdapter
import com.gd.ebridge.features.messenger.accountmanager.AccountManagerMvp
import com.gd.model.entity.User
import com.gd.remote.decrypt
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountsSettingsFragment : BaseFragment(), AccountManagerMvp.AccountManagerView {

    companion object {}

    private val viewModel: AccountsSettingsViewModel by viewModel()

    private var binding: FragmentSwipeRecyclerViewBinding? = null
    override fun getScreenTitle() = "ACCOUNT_SETTINGS"
    override fun getPlaceholderIcon(): VectorDrawableCompat =
        VectorDrawableCompat.create(resources, R.drawable.vector_ic_account_circle_disable, null)!!


    /**
     * Assigned in onCreateView, where both the refresh listener and the paging collector use it.
     */
    lateinit var accountsAdapter: AccountManagerAdapter

    /**
     * Selecting and editing open the same details screen, which is keyed by username.
     */
    override fun onAccountSelected(account: User) {
        openAccountDetails(account)
    }

    override fun onAccountEdit(account: User) {
        openAccountDetails(account)
    }

    override fun onAccountDelete(account: User) {
        // loggedInUserId is read once when the view model is built, so that user is blocked here
        // before any dialog opens.
        if (account.id == viewModel.loggedInUserId) {
            Toast.makeText(context, getString(R.string.cannot_delete_logged_in_user), Toast.LENGTH_LONG).show()
            return
        }

        val deleteDialog = AlertDialog.Builder(requireContext())
        deleteDialog.setTitle(getString(R.string.delete_account))
        deleteDialog.setNegativeButton(getString(R.string.no), null)
        deleteDialog.setPositiveButton(getString(R.string.yes), DialogClickListener(this, account, 1, deleteDialog))

        deleteDialog.create().show()
    }

    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSwipeRecyclerViewBinding.inflate(inflater, container).apply {
            mainActivityInterface.setTitle(getString(R.string.accounts))

            val dividerItemDecoration = SimpleDividerItemDecoration(requireContext())
            recyclerView.addItemDecoration(dividerItemDecoration)
            recyclerView.setHasFixedSize(false)

            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerView.layoutManager = linearLayoutManager
            // The fragment itself is passed as the view, so row actions arrive in
            // onAccountSelected, onAccountEdit and onAccountDelete.
            accountsAdapter = AccountManagerAdapter(this@AccountsSettingsFragment, showUsername = true)
            recyclerView.adapter = accountsAdapter

            // Pulling down asks the adapter to refresh, and new pages then arrive through the
            // collector below.
            refreshLayout.setOnRefreshListener {
                accountsAdapter.refresh()
            }

            // Set the color of the refresh indicator
            refreshLayout.setColorSchemeResources(
                R.color.color1,
                R.color.color2,
                R.color.color3,
                R.color.color4
            )

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts on each resume and is cancelled on pause. Because pagedUsers
                // is cached in the view model, a new collection replays cached pages instead of
                // building a new pager. Each emission first resets the adapter's pager state.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewModel.pagedUsers
                        .collect { items ->
                                accountsAdapter.resetPagerState()
                                // Each stored item is decrypted in place, and the same item object is
                                // what the adapter receives.
                                accountsAdapter.submitData(items.map { it.decrypt(); it })
                        }
                }
            }

            //Implements menu options
            requireActivity().addMenuProvider(object : MenuProvider {
                // The provider is bound to the view lifecycle and the resumed state, so these
                // items appear only while this screen is resumed.
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.menu_accounts_fragment, menu)

                    // The settings and search entries of the inflated menu are hidden on this
                    // screen.
                    menu.findItem(R.id.settings_button).isVisible = false
                    menu.findItem(R.id.action_search).isVisible = false
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        R.id.add_button -> {
                            // A null account means a new one, so the details screen gets an empty
                            // argument bundle.
                            openAccountDetails(null)
                            true
                        }

                        else -> false
                    }
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }

        return binding!!.root
    }

    private fun openAccountDetails(account: User?) {
        logInfo(this::class.java, "Opening account detail for ${account?.displayName ?: "new user"}")

        val detailsFragment = AccountDetailsFragment()
        // This screen is popped before the details screen is put in its place.
        hostActivityInterface.popBackStack()
        val bundle = Bundle().apply {
            if (account != null) {
                // Only the username is passed, under the key userName.
                putString("userName", account.username)
            }
        }
        detailsFragment.arguments = bundle
        hostActivityInterface.replaceFragment(detailsFragment, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view, since the fragment instance
        // may outlive it.
        binding = null
    }
}
