/*
 * Shows the settings screen and routes every tappable row through one click handler. The alerts
 * switch saves a preference, shows the result through MainActivity and broadcasts a sign-on status
 * line. The sound switch passes its state to the view model, two rows open other screens, and one
 * row asks before sending logs. Every other registered row goes through a password dialog.
 * Swipe-to-refresh reloads settings, and view-model events, collected while the view exists, stop
 * the spinner or show toasts.
 */
package com.gd.ebridge.features.settings.settingsMenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.listeners.DialogDispatchClickListener
import com.gd.ebridge.base.DrawerItemBaseFragment
import com.gd.ebridge.custom.ActionLambda
import com.gd.ebridge.activities.main.MainActivity
import com.gd.ebridge.databinding.FragmentSettingsBinding
import com.gd.ebridge.features.messenger.models.ViewStatus
import com.gd.ebridge.features.settings.connectiontest.ConnectionTestFragment
import com.gd.ebridge.features.settings.quickTestSettings.QuickTextSettingsFragment
import com.gd.ebridge.helpers.AppStatus
import com.gd.ebridge.helpers.Utils
import com.gd.utils.extension.showToast
import com.gd.utils.logInfo
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : DrawerItemBaseFragment(), View.OnClickListener {

    private val viewModel: SettingsViewModel by viewModel()
    private val localBroadcastManager by inject<LocalBroadcastManager>()
    override val analyticsName: String?
        get() = "SETTINGS"
    /**
     * Assigned in onCreateView; onClick reads it, so clicks can only arrive after inflation.
     */
    lateinit var binding: FragmentSettingsBinding

    companion object {
        const val NO_STATE = 0
    }

    /**
     * Always pops the host's back stack and returns true, whatever the stack holds.
     */
    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    override fun onClick(view: View) {
        // View does not override equals, so each branch matches by identity. The else branch
        // catches every registered view not named above: label5, label8, label2, label6,
        // headerText, label3, label1, valueText, subtitleText and summaryText.
        when (view) {
            binding.notificationSwitch -> {
                val isChecked: Boolean = binding.notificationSwitch.isChecked
                logInfo(
                    SettingsFragment::class.java, "Enabled Alerts checked changed: $isChecked.", null
                )
                // Enable Alerts.
                val saved = viewModel.sharedPreferences?.edit()?.putBoolean(
                    "alerts", isChecked
                )?.commit() == true
                // A var because it first holds the snackbar text and is then reused for the
                // broadcast text.
                var message: String
                val color: Int
                // saved is false both when sharedPreferences is null and when commit() returns
                // false, so either case shows the failure message in the offline colour.
                if (saved) {
                    // For example, when checked, the lowercased "enabled" string fills the status
                    // template; when unchecked, the lowercased "disabled" string does.
                    message = getString(R.string.secure_messaging_alerts_status,
                        if (isChecked) getString(R.string.enabled).lowercase() else getString(R.string.disabled).lowercase())
                    color = R.color.snack_bar_online
                } else {
                    message = getString(R.string.failed_to_save_settings)
                    logInfo(SettingsFragment::class.java,
                        "Failed to save Enable Alerts settings.", null)
                    color = R.color.snack_bar_offline
                }
                (activity as? MainActivity)?.showError(color, message)
                // Runs whether or not the preference was saved, so the broadcast follows the
                // switch position, not the save result.
                message = if (isChecked) {
                    getString(R.string.status_on)
                } else {
                    getString(R.string.status_off)
                }
                message = getString(R.string.turning_alerts_status, message)
                AppStatus.broadcastSignOn(localBroadcastManager, message)
            }

            binding.soundSwitch -> {
                // By the time the click listener fires, isChecked already holds the new position.
                viewModel.setCurrentUserOnlineStatus(binding.soundSwitch.isChecked)
            }
            binding.label7 -> {
                hostActivityInterface.replaceFragment(QuickTextSettingsFragment().apply {
                    val bundle = Bundle()
                    // The "SETTINGS" flag tells the quick-text screen it was opened from here.
                    bundle.putBoolean("SETTINGS", true)
                    arguments = bundle
                }, true)
            }


            binding.label4 -> {
                hostActivityInterface.replaceFragment(ConnectionTestFragment(), true)
            }
            binding.label9 -> {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle(getString(R.string.send_logs_question))
                // Answering yes uploads the logs; answering no just closes the dialog.
                builder.setPositiveButton(getString(R.string.yes), DialogDispatchClickListener(this, 1))
                builder.setNegativeButton(getString(R.string.no), null)
                builder.create()
                builder.show()
            }


            else -> {
                // Only subtitleText passes true; every other row in the else branch passes false.
                val enable = view == binding.subtitleText
                confirmToggle(view, enable)
            }
        }
    }

    /**
     * Passes the view model's admin password and the tapped view, wrapped in the ActionLambda
     * result callback, to the password dialog.
     */
    fun confirmToggle(view: View, enable: Boolean) {
        // The row's screen opens only when requestPasswordDialog invokes this callback.
        Utils.requestPasswordDialog(requireActivity(), viewModel.adminPassword, enable, result = ActionLambda(4, this, view))
    }

    /**
     * The swipe spinner is stopped later by a StopSwipeRefreshing event, not here.
     */
    private fun refreshSettings() {
        viewModel.getSettings()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false)
        binding.setViewModel(viewModel)
        // Binds to the view's lifecycle, not the fragment's, so bound data stops updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.swipeRefreshLayout.setColorSchemeResources(
            R.color.color1, R.color.color2, R.color.color3, R.color.color4
        )
        // Pulling down starts the reload; refreshSettings itself never stops the spinner.
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshSettings()
        }
        // Click listeners are used instead of checked-change listeners, so programmatic switch
        // updates from binding do not trigger saves.
        binding.notificationSwitch.setOnClickListener(this)
        binding.soundSwitch.setOnClickListener(this)

        binding.label5.setOnClickListener(this)
        binding.label8.setOnClickListener(this)
        binding.label2.setOnClickListener(this)
        binding.label6.setOnClickListener(this)
        binding.headerText.setOnClickListener(this)
        binding.label7.setOnClickListener(this)
        binding.label4.setOnClickListener(this)
        binding.label3.setOnClickListener(this)
        binding.label1.setOnClickListener(this)
        binding.valueText.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)

        binding.summaryText.setOnClickListener(this)
        binding.label9.setOnClickListener(this)
        
        // The collector is cancelled when the view is destroyed and started again on each new
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect {
                when (it.viewStatus) {

                    // Only Int payloads are shown; payloads of any other type are dropped
                    // silently.
                    ViewStatus.ToastMessage -> if (it.payload is Int) {
                        showToast(it.payload)
                    }
                    ViewStatus.StopSwipeRefreshing -> {
                        binding.swipeRefreshLayout.isRefreshing = false
                    }

                    else -> {}
                }


            }
        }

        // Set each time the view is created, so the title is restored when returning to this
        // screen.
        hostActivityInterface.setTitle(getString(R.string.settings_screen))
        return binding.root
    }
}
