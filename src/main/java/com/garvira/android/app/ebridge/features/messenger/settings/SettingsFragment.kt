/*
 * The settings screen binds a SettingsViewModel, obtained with the parent fragment as owner, and
 * turns its Status events into UI. SnackBarMessage shows a snackbar. SendLogs asks a yes/no
 * question and starts uploadLogs if the user confirms. Every other status opens the password
 * dialog. When that dialog's callback runs, only OpenFactorySettings leads on to the factory
 * settings action. The toolbar home item returns the result of a call made on the fragment's view.
 */
package com.garvira.android.app.ebridge.features.messenger.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.r
import androidx.lifecycle.y
import androidx.lifecycle.z

import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.databinding.FragmentViewModelSettingsBinding
import com.garvira.android.app.ebridge.features.messenger.models.Status
import com.garvira.android.app.ebridge.features.messenger.models.ViewStatus
import com.garvira.android.app.ebridge.helpers.Utils
import com.garvira.android.app.ebridge.helpers.dialogYesNo
import com.garvira.android.app.ebridge.helpers.setupActionBar
import com.garvira.android.app.ebridge.helpers.snackBar

import dagger.android.support.a_2
import javax.inject.Inject

class SettingsFragment : a_2() {

    private lateinit var viewModel: SettingsViewModel
    @Inject
    lateinit var viewModelFactory: y.b

    companion object {
        /**
         * This is the prompt of the yes/no dialog shown before uploadLogs is triggered.
         */
        const val SEND_LOG_TEXT = "Send Logs?"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        // The parent fragment is the owner, so the !! throws a NullPointerException when this
        // fragment has no parent.
        viewModel = z.a(
            parentFragment!!, viewModelFactory
        ).i(SettingsViewModel::class.java)
        val binding =
            FragmentViewModelSettingsBinding.inflate(inflater, container, false)

        // The view's lifecycle is used here, so binding updates stop when the view is destroyed
        // even if the fragment itself survives.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.status.observe(
            this,
            r<Status> {
                handleStatus(it)
            })
        setupActionBar(
            this, getString(R.string.settings_screen),
            backButtonVisible = true
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> return view?.let { androidx.navigation.r.at(it)?.gW() }
                ?: false
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The order of checks matters. Each status that is neither SnackBarMessage nor SendLogs falls
     * through to askForPassword, including statuses forwarded from uploadLogs.
     */
    private fun handleStatus(status: Status?) {
        if (status == null) return

        if (status.viewStatus == ViewStatus.SnackBarMessage) {
            snackBar(this, status.message)
            return
        }

        if (status.viewStatus == ViewStatus.SendLogs) {
            dialogYesNo(this, Companion.SEND_LOG_TEXT) { viewModel.uploadLogs() }
            return
        }

        askForPassword(status.viewStatus)
    }

    /**
     * The boolean flag is true only for OpenFactorySettings. The callback passes the same status
     * on to openFragment once the dialog invokes it.
     */
    private fun askForPassword(status: ViewStatus) {
        val myActivity = requireActivity()
        Utils.displayPasswordDialog(
            myActivity,
            status == ViewStatus.OpenFactorySettings
        ) { openFragment(status) }
    }

    /**
     * Only OpenFactorySettings leads anywhere. For any other status the password dialog has no
     * follow-up here, and nothing happens if the view is already gone.
     */
    private fun openFragment(status: ViewStatus) {
        when (status) {
            ViewStatus.OpenFactorySettings ->
                view?.let {
                    androidx.navigation.r.at(it)?.bk(R.id.action_settingFragment_to_factorySettingFragment)
                }
            else -> return
        }
    }
}
