/*
 * Edits an account's display name, username, password, remember-password and enabled flags through
 * an AccountDetailsViewModel that is injected by Koin and bound to the layout with data binding. A
 * back press copies the view model's edited values into its user and validates them. It then
 * pushes the result into validityFlow, which the view collects while resumed to show an error
 * snackbar. Valid credentials that have not changed are saved directly. Changed ones go to
 * signOnManager.authenticate with closeFragment and showErrorSnackBar as callbacks. The cancel
 * menu item closes the fragment without saving.
 */
package com.gd.ebridge.features.settings.accounts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentAccountDetailsBinding
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountDetailsFragment : BaseFragment() {

    companion object {
        const val ZERO_VALUE = 0
    }

    lateinit var binding: FragmentAccountDetailsBinding

    val viewModel: AccountDetailsViewModel by viewModel()

    override fun getScreenTitle(): String = "ACCOUNT_DETAILS"

    /**
     * requireActivity throws when the fragment is detached, and the catch swallows that, so a late
     * callback after detach does nothing instead of crashing.
     */
    private fun closeFragment() {
        try {
            val activity = requireActivity()
            if (!activity.isDestroyed) {
                activity.runOnUiThread { parentFragmentManager.popBackStack() }
            }
        } catch (e: Exception) {
            // The fragment is no longer attached to an activity
        }
    }

    private fun showErrorSnackBar(message: String) {
        hostActivityInterface.showError(R.color.snack_bar_offline, message)
    }

    /**
     * Always returns true, so the back press is consumed here and the fragment only leaves when
     * closeFragment runs after a valid save or authentication.
     */
    override fun onBackPressed(): Boolean {
        val onSuccess = ::closeFragment
        val onError = ::showErrorSnackBar

        viewModel.run {
            // Copy the edited values into the user
            user.displayName = displayName.value
            user.username = username.value
            user.password = password.value
            user.rememberPassword = rememberPassword.value
            user.enabled = enabled.value

            // Checks run in order: blank username, then blank password, then length, so a password
            // of "abc" is rejected and "abcd" passes; the non-null assertion relies on the blank
            // check before it.
            val errorMessage: String? = if (user.username.isNullOrBlank()) {
                "Please enter username"
            } else if (user.password.isNullOrBlank()) {
                "Please enter password"
            } else if (user.password!!.length <= 3) {
                "Invalid username/password! (GD-5)"
            } else {
                null
            }

            // Null is emitted too on success, and the collector skips null, so only failures show
            // a snackbar.
            viewModelScope.launch(Dispatchers.Main.immediate) {
                validityFlow.emit(errorMessage)
            }

            if (errorMessage == null) {
                // Unchanged credentials are saved without authenticating again
                if (originalUsername == user.username && originalPassword == user.password) {
                    user.run {
                        userManager.saveUser(user)
                    }
                    onSuccess()
                } else {
                    AuthenticateUserCallback(viewModel, onSuccess, onError).let {
                        signOnManager.authenticate(it, user)
                    }
                }
            }
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccountDetailsBinding.inflate(inflater, container, false)

        binding.lifecycleOwner = viewLifecycleOwner

        binding.setViewModel(viewModel)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // Change title bar (add or edit)
                    viewModel.loadedState.collect {
                        // A true loadedState means an existing account was loaded, so the title
                        // reads edit; otherwise it reads add.
                        mainActivityInterface.setTitle(getString(if (it) R.string.edit_account else R.string.add_account))
                    }
                }
                launch {
                    viewModel.validityFlow.collect {
                        it?.let { message -> hostActivityInterface.showError(R.color.snack_bar_offline, message) }
                    }
                }
            }
        }

        // Setup menu callback action for cancel
        val menuHost: MenuHost = requireActivity()

        // Tying the provider to viewLifecycleOwner at RESUMED shows the menu only while resumed
        // and removes it with the view.
        menuHost.addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // Add menu items here
                    menuInflater.inflate(R.menu.menu_account_details_fragment, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    // Handle the menu selection
                    return when (menuItem.itemId) {
                        R.id.cancel_button -> {
                            closeFragment()
                            true
                        }

                        else -> false
                    }
                }
            },
            viewLifecycleOwner, Lifecycle.State.RESUMED
        )

        return binding.root
    }

    /**
     * The keyboard is hidden using the focused view's window token before the fragment goes away;
     * requireActivity would throw here if already detached.
     */
    override fun onDestroy() {
        // Hide keyboard
        if (null != requireActivity().currentFocus) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireActivity().currentFocus!!.windowToken, 0)
        }
        super.onDestroy()
    }
}
