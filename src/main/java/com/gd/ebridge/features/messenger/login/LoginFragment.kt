/*
 * Sets up the login screen and decides where a user goes once its view exists. A parent-type user
 * is sent straight to the child login activity. If local users exist, it navigates to the account
 * manager screen. It then observes login status events and sets the action bar.
 * startActivityAfterCheck stops the launch with an in-view message when login is prevented, or
 * shows a dialog that launches the activity from its callback. Otherwise it launches directly, and
 * each launch also finishes the hosting activity.
 */
package com.gd.ebridge.features.messenger.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.gd.ebridge.databinding.FragmentLoginBinding
import com.gd.ebridge.features.BaseFragmentInterface
import com.gd.ebridge.features.messenger.childlogin.ChildLoginActivity
import com.gd.ebridge.helpers.setupActionBar
import com.gd.ebridge.helpers.showFragmentMessageDialog
import com.gd.ebridge.helpers.showMessageInView
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginFragment : Fragment(), BaseFragmentInterface {

    val viewModel: LoginFragmentViewModel by viewModel()

    fun startActivityAfterCheck(targetActivityClass: Class<*>) {
        val manager = viewModel.userManager
        // A prevented login whose message is null or blank does not block the launch; it falls
        // through to the nag check.
        val preventMessage = if (manager.isLoginPrevented) manager.consumeErrorMessage() else null
        if (!preventMessage.isNullOrBlank()) {
            this.showMessageInView(preventMessage)
            return
        }

        val nagMessage = if (viewModel.userManager.isNagging()) viewModel.userManager.consumeErrorMessage() else null
        if (!nagMessage.isNullOrBlank()) {
            // The launch is passed to the dialog as its callback instead of running here.
            showFragmentMessageDialog(
                "Password Error",
                nagMessage
            ) {
                startActivity(Intent(requireContext(), targetActivityClass).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
                activity?.finish()
            }
        } else {
            startActivity(Intent(requireContext(), targetActivityClass).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
            // Finishing the host activity keeps the login screen off the back stack.
            activity?.finish()
        }
    }

    override fun onBackPressed(): Boolean {
        activity?.finish()
        // Reports the back press as handled after closing the host activity.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLoginBinding.inflate(inflater, container, false)
        // Ties the binding's observable expressions to the view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Runs blocking on the calling thread until the checks below have completed
        runBlocking {
            if (viewModel.userManager.isParentLoginType) {
                startActivityAfterCheck(ChildLoginActivity::class.java)
                // Leaves early, so a parent-type user gets no status observer or action bar setup.
                return@runBlocking
            }

            val hasEnabledUsers = withContext(Dispatchers.IO) {
                viewModel.hasLocalUsers.value
            }
            if (hasEnabledUsers) {
                logInfo(javaClass, "User has enabled users. Navigating to AccountManagerFragment", null)
                // Execution continues after navigating, so the observer and action bar below are
                // still set up.
                findNavController().navigate(R.id.action_loginFragment_to_accountManagerFragment)
            }

            viewModel.statusEvent.observe(viewLifecycleOwner, LoginStatusHandler(this@LoginFragment)::invoke)

            setupActionBar(getString(R.string.login), R.drawable.gd_logo_with_padding)
        }
    }
}
