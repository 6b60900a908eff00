/*
 * The fragment adds an account. It inflates a data-bound layout backed by a NewAccountViewModel
 * and reacts to Status events from a LoginFragmentViewModel that it obtains with the activity as
 * owner. A back press from either the toolbar home item or onBackPressed passes the result of
 * viewModel.handleBackButtonPressed to loginViewModel.authenticate. The fragment does not leave
 * the screen directly on back. It waits for the login view model to publish a status.
 * viewModelFactory must be injected before onCreateView runs, because both view models are built
 * with it.
 */
package com.garvira.android.app.ebridge.features.messenger.newaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.r
import androidx.lifecycle.y
import androidx.lifecycle.z

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.databinding.FragmentViewModelNewAccountBinding
import com.garvira.android.app.ebridge.features.BaseFragmentInterface
import com.garvira.android.app.ebridge.features.messenger.login.LoginFragmentViewModel
import com.garvira.android.app.ebridge.features.messenger.models.Status
import com.garvira.android.app.ebridge.features.messenger.models.ViewStatus
import com.garvira.android.app.ebridge.helpers.hideKeyboard
import com.garvira.android.app.ebridge.helpers.setupActionBar
import com.garvira.android.app.ebridge.helpers.snackBar

import dagger.android.support.a_2
import javax.inject.Inject

class NewAccountFragment : a_2(), BaseFragmentInterface {

    @Inject
    lateinit var viewModelFactory: y.b

    private lateinit var viewModel: NewAccountViewModel
    private lateinit var loginViewModel: LoginFragmentViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The parent fragment is the owner here, so this fragment must be hosted inside another
        // fragment. The !! throws a NullPointerException otherwise.
        viewModel =
            z.a(parentFragment!!, viewModelFactory).i(NewAccountViewModel::class.java)

        // requireActivity throws IllegalStateException if the fragment is not attached.
        loginViewModel =
            z.a(requireActivity(), viewModelFactory).i(LoginFragmentViewModel::class.java)

        val binding = FragmentViewModelNewAccountBinding.inflate(inflater, container, false)

        // With the fragment as lifecycle owner, the layout's bound expressions refresh from the
        // view model while the fragment is active.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A status published before this fragment reaches the started state is delivered once it
        // does. handleViewStatus drops null values.
        loginViewModel.status.observe(
            this,
            r<Status> {
                handleViewStatus(it)
            })

        setupActionBar(this,
            getString(R.string.add_account),
            backButtonVisible = true
        )
    }



    /**
     * The three ViewStatus checks run in order and the first match returns. Any other value, for
     * example a status meant only for the settings screen, is ignored.
     */
    private fun handleViewStatus(status: Status?) {
        if (status == null) return

        if (status.viewStatus == ViewStatus.SnackBarMessage) {
            snackBar(this, status.message)
            return
        }

        if (status.viewStatus == ViewStatus.HideKeyboard) {
            activity?.let { hideKeyboard(it) }
            return
        }

        if (status.viewStatus == ViewStatus.Authenticated) {
            // The view is null once it has been destroyed, so a late Authenticated event does
            // nothing.
            view?.let { androidx.navigation.r.at(it)?.gW() }
            return
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_account_setting_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                // Returning true consumes the home item, so the default up handling does not also
                // run.
                loginViewModel.authenticate(viewModel.handleBackButtonPressed())
                return true
            }
            R.id.cancel_button -> {
                // The item's result is the value of the same call used for Authenticated. It falls
                // back to false when the view or the looked-up object is null, and the menu then
                // treats the item as unhandled.
                return view?.let { androidx.navigation.r.at(it)?.gW() } ?: false
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The system back press is reported as handled, and the login view model decides what follows.
     */
    override fun onBackPressed(): Boolean {
        loginViewModel.authenticate(viewModel.handleBackButtonPressed())
        return true
    }

}
