/*
 * Shows an add-account form bound to NewAccountViewModel and passes the entered account to
 * LoginFragmentViewModel for authentication. The system back button and the toolbar home button
 * both build a User from the form and call authenticateAccount. Leaving the screen either way
 * therefore submits the account instead of just closing the form. Status events from the login
 * view model are observed for the view's lifetime and dispatched back to this fragment. A cancel
 * menu item pops the navigation back stack without submitting anything.
 */
package com.gd.ebridge.features.messenger.newaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.Navigation
import app.callbacks2.CaseDispatchFunction
import com.gd.ebridge.databinding.FragmentViewModelNewAccountBinding
import com.gd.ebridge.features.BaseFragmentInterface
import com.gd.ebridge.features.messenger.login.LoginFragmentViewModel
import com.gd.ebridge.helpers.setupActionBar
import com.gd.utils.CustomMenuProvider
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewAccountFragment : Fragment(), BaseFragmentInterface {

    /**
     * Both view models are obtained through Koin and scoped to this fragment.
     */
    private val accountViewModel: NewAccountViewModel by viewModel()
    private val loginViewModel: LoginFragmentViewModel by viewModel()

    override fun onBackPressed(): Boolean {
        logInfo(NewAccountFragment::class.java, "System back button clicked.")
        loginViewModel.authenticateAccount(accountViewModel.createUser())
        // Returning true consumes the back press, so navigating away is left to the outcome of
        // authentication.
        return true
    }

    override fun onCreateView(
        inflater:           LayoutInflater,
        container:          ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        val binding = FragmentViewModelNewAccountBinding.inflate(
            inflater,
            container,
            false)
        // Without a lifecycle owner, the binding would not observe the view model's LiveData
        // fields, and the form would not refresh.
        binding.lifecycleOwner  = viewLifecycleOwner
        binding.setViewModel(accountViewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, even if the
        // fragment itself survives.
        loginViewModel.statusEvent.observe(viewLifecycleOwner, CaseDispatchFunction(this, 2)::invoke)
        // Tying the provider to viewLifecycleOwner at RESUMED shows these menu items only while
        // resumed and removes them when the view is destroyed.
        requireActivity().addMenuProvider(object : CustomMenuProvider() {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_account_details_fragment, menu)
                super.onCreateMenu(menu, menuInflater)
            }
            override fun onMenuItemSelected(menuItem: MenuItem) : Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        logInfo(javaClass, "Toolbar back button clicked.")
                        loginViewModel.authenticateAccount(accountViewModel.createUser())
                        return true
                    }
                    R.id.cancel_button -> {
                        logInfo(javaClass, "Cancel button clicked.")
                        // If the view is already gone, there is no nav controller to pop, so the
                        // item is reported as unhandled.
                        return this@NewAccountFragment.view?.let { Navigation.findNavController(it).popBackStack() } ?: false
                    }
                }
                // Unhandled items return false so other menu providers or the activity can process
                // them.
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        setupActionBar(getString(R.string.add_account), isHomeIcon = true)
    }

    companion object {
        const val initialTab = 0
    }
}
