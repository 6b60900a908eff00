/*
 * Shows the messenger security settings by binding the layout to
 * MessengerSecuritySettingsViewModel and sending clicks on seven views to
 * MessengerSecurityClickListener with indices 0 to 6. Typing in the admin password field saves
 * each change through the view model. The toolbar reset item restores defaults, and onResume may
 * switch tracking on. The two summary lines are set by hand rather than by binding, so
 * updateInactivityText must run again after anything that changes sendIntervalDays or
 * inactivityTimeout.
 */
package com.gd.ebridge.features.settings.messengerSecurity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentSecuritySettingsBinding
import com.gd.ebridge.helpers.formatDurationText
import com.gd.utils.extension.hasBackgroundLocationPermission
import com.garvira.android.app.eNetMessenger.R
import app.settings.security.MessengerSecurityClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class MessengerSecuritySettingsFragment : BaseFragment() {
    val viewModel by viewModel<MessengerSecuritySettingsViewModel>()
    override fun getScreenTitle(): String {
        return "MESSENGER_SECURITY_SETTINGS"
    }

    /**
     * Returning true marks the back press as handled after the host pops the back stack.
     */
    override fun onBackPressed(): Boolean {
        hostActivityInterface.popBackStack()
        return true
    }

    /**
     * This is assigned in onCreateView; onResume and the update methods read it and would throw if
     * they ran before that.
     */
    lateinit var binding: FragmentSecuritySettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSecuritySettingsBinding.inflate(inflater, container, false)

        binding.setViewModel(viewModel)
        // A lifecycle owner is needed for the bound layout to observe the view model's StateFlows
        // and refresh when they change.
        binding.lifecycleOwner = viewLifecycleOwner

        // Each view gets its own index, which the listener uses to tell which control was clicked.
        binding.auditTrailSwitch.setOnClickListener(MessengerSecurityClickListener(this, 0))
        binding.signOutSwitch.setOnClickListener(MessengerSecurityClickListener(this, 1))
        binding.adminPasswordSwitch.setOnClickListener(MessengerSecurityClickListener(this, 2))
        binding.adminPasswordParent.setOnClickListener(MessengerSecurityClickListener(this, 3))

        binding.auditTrailLayout.setOnClickListener(MessengerSecurityClickListener(this, 4))
        binding.auditTrailToggle.setOnClickListener(MessengerSecurityClickListener(this, 5))
        binding.adminPasswordToggle.setOnClickListener(MessengerSecurityClickListener(this, 6))

        binding.lseditAdminPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Only edits made while the field has focus are saved, so text set on the field
                // while it is unfocused does not write the password back.
                if (binding.lseditAdminPassword.hasFocus() && editable != null)
                    viewModel.setAdminPassword(editable.toString())
            }
        })

        updateInactivityText()
        val menuHost: MenuHost = requireActivity()
        // Because the provider is tied to the view lifecycle and RESUMED, the reset item shows
        // only while this view is resumed and is removed when the view is destroyed.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_reset_default, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.reset_button -> {
                        viewModel.resetDefaults()
                        // The summaries are redrawn because resetDefaults may have changed
                        // sendIntervalDays.
                        updateInactivityText()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        hostActivityInterface.setTitle(getString(R.string.security_settings_screen))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Turn tracking on when the toggle is checked and the permission is granted
        if (binding.adminPasswordToggle.isChecked) {
            // This check runs on every resume, so a permission granted while the fragment was
            // paused is picked up on return, and it skips the save when tracking is already on.
            if (requireActivity().hasBackgroundLocationPermission() && !viewModel.trackingEnabled.value)
                viewModel.setTrackingEnabled(true)
        }
    }

    fun updateInactivityText() {
        // sendIntervalDays is read at call time, so a value refreshed by resetDefaults appears
        // here.
        updateSendIntervalText(viewModel.sendIntervalDays)
        val durationMs = viewModel.inactivityTimeout
        val secondaryColor = ContextCompat.getColor(requireContext(), R.color.MaterialSecondaryText)

        // The color is set back to secondary first, so a red left from an earlier zero timeout is
        // cleared.
        binding.auditTrailFirstText.setTextColor(secondaryColor)
        // A timeout of zero means the feature is off, and it is shown as the disabled text in red.
        val schedule = if (durationMs == 0L) {
            val errorColor = ContextCompat.getColor(requireContext(), R.color.red)
            binding.auditTrailFirstText.setTextColor(errorColor)
            getString(R.string.disabled)
        } else {
            getString(R.string.after_inactivity, formatDurationText(durationMs))
        }
        binding.auditTrailFirstText.text = schedule
    }

    fun updateSendIntervalText(interval: Int) {
        // An interval of 1 uses the single-day wording; any other value, such as 7 or 0, is
        // formatted into the every-N-days string.
        val schedule = if (interval == 1) {
            getString(R.string.send_to_server_every_day)
        } else {
            getString(R.string.send_to_server_every_number_days, interval)
        }
        binding.signOutFirstText.text = schedule
    }

    companion object {
        const val SETTINGS_INDEX = 0
    }
}
