/*
 * Decides on entry where the user goes and otherwise shows the login form. Parent users go
 * straight to the child-login activity, and users with enabled accounts are sent to the account
 * manager. Everyone else sees the form, and status updates from the view model drive snackbars,
 * keyboard hiding and activity launches. Every launch goes through checkAndStartActivity: a
 * blocking message stops it, a warning dialog delays it until dismissed, and otherwise the target
 * starts and this activity finishes.
 */
package com.garvira.android.app.ebridge.features.messenger.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.activities.main.MainActivity
import com.garvira.android.app.ebridge.databinding.FragmentLoginBinding
import com.garvira.android.app.ebridge.features.BaseFragmentInterface
import com.garvira.android.app.ebridge.features.messenger.childlogin.ChildLoginActivity
import com.garvira.android.app.ebridge.features.messenger.models.Status
import com.garvira.android.app.ebridge.features.messenger.models.ViewStatus
import com.garvira.android.app.ebridge.helpers.dialogOk
import com.garvira.android.app.ebridge.helpers.hideKeyboard
import com.garvira.android.app.ebridge.helpers.setupActionBar
import com.garvira.android.app.ebridge.helpers.snackBar
import com.garvira.android.app.ebridge.utils.Ktx
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import org.slf4j.LoggerFactory

class LoginFragment: DaggerFragment(), BaseFragmentInterface {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: LoginFragmentViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to the hosting activity rather than this fragment, so the instance is the one
        // other fragments of that activity get from the same factory.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(LoginFragmentViewModel::class.java)

        val binding = FragmentLoginBinding.inflate(inflater, container, false)
        // Needed so LiveData bound in the layout pushes updates to the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Captured before the coroutine suspends on await, so the observer below is tied to this
        // view's lifecycle.
        val owner = viewLifecycleOwner
        Ktx.launch(Ktx.mainDispatcher) {

            if (viewModel.isParentUser()) {

                checkAndStartActivity(ChildLoginActivity::class.java)

            } else {

                // Suspends until the enabled-users check completes; when true the login form is
                // skipped.
                if (viewModel.hasEnabledUsers.await()) {

                    Navigation.findNavController(view).navigate(R.id.action_loginFragment_to_accountManagerFragment)

                } else {

                    // Only registered when the form stays visible, so status events are ignored on
                    // the other two paths.
                    viewModel.status.observe(owner, Observer { status ->
                        handleViewStatus(status)
                    })

                    setupActionBar(
                        getString(R.string.login),
                        R.drawable.gd_logo_with_padding
                    )
                }
            }
        }
    }

    internal fun handleViewStatus(status: Status?) {

        // A null status, such as LiveData with no value yet, is ignored.
        if (status == null) {
            return
        }

        when (status.viewStatus) {

            ViewStatus.ToastMessage -> snackBar(status.message)

            ViewStatus.SnackBarMessage -> snackBar(status.message)

            // With no attached activity this branch does nothing.
            ViewStatus.HideKeyboard -> activity?.let {
                hideKeyboard(it)
                return
            }

            ViewStatus.StartChildLoginActivity -> checkAndStartActivity(ChildLoginActivity::class.java)

            ViewStatus.StartMainActivity -> checkAndStartActivity(MainActivity::class.java)

            else -> Unit
        }
    }

    internal fun <T> checkAndStartActivity(c: Class<T>) {

        // A blocking message is shown in a dialog and no activity is started.
        if (preventLogin()) {
            return
        }

        nagLoginOrStartActivity(c)
    }

    private fun <T> nagLoginOrStartActivity(c: Class<T>) {

        val nagLogin = viewModel.nagLogin()

        // A null or blank warning launches at once; otherwise the launch waits for the dialog's
        // OK.
        if (nagLogin.isNullOrBlank()) {

            startAndFinishActivity(c)

        } else {

            dialogOk(
                "Password Error",
                nagLogin,

                { startAndFinishActivity(c) }
            )
        }
    }

    private fun <T> startAndFinishActivity(c: Class<T>) {

        val intent = Intent(requireContext(), c).apply {
            // Clears activities above the target if it is already in the task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        startActivity(intent)

        // Finishing means back from the target does not return to login.
        activity?.finish()
    }

    private fun preventLogin(): Boolean {

        // Only a non-blank message counts as blocking.
        viewModel.preventLogin()?.takeIf { it.isNotBlank() }?.let {

            dialogOk("Password Error", it)
            return true
        }

        return false
    }

    val gdLog = LoggerFactory.getLogger(LoginFragment::class.java)

    override fun onBackPressed(): Boolean {
        // Leaves the hosting activity outright instead of navigating back within it.
        activity?.finish()
        return true
    }
}
