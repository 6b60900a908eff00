/*
 * Shows the Lifenet settings screen: the view model comes from Koin and is handed to the inflated
 * layout through data binding. Tapping one of four sections opens a dialog for that setting,
 * passing a lambda that asks the view model to re-read the setting and refresh its label. The
 * toolbar home item and the back press both pop this screen off the back stack.
 */
package com.gd.ebridge.features.messenger.settingslifenet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentViewModelLifenetSettingsBinding
import com.gd.utils.CustomMenuProvider
import com.garvira.android.app.eNetMessenger.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LifenetSettingsFragment : BaseFragment() {
    override fun getScreenTitle(): String =
        "LIFENET_SETTINGS_FRAGMENT"
    private val viewModel by viewModel<LifenetSettingsViewModel>()

    lateinit var binding: FragmentViewModelLifenetSettingsBinding

    /**
     * Returns true so the back press counts as handled once this fragment is popped; the home menu
     * item reuses this method.
     */
    override fun onBackPressed(): Boolean {
        mainActivityInterface.popBackStack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewModelLifenetSettingsBinding.inflate(inflater, container, false)
        // Using the view lifecycle makes LiveData-bound views update only while this view exists,
        // and stop when it is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Setting the title in onStart applies it again each time the screen becomes visible, such
        // as when returning from another screen.
        mainActivityInterface.setTitle(this.getText(R.string.lifenet_settings))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each section refreshes only the label for its own setting, so the other three labels are
        // not re-read.
        binding.maxRecordAgeSection.setOnClickListener {
            showLifenetMaxRecordAgeDialog(binding.root.context) {
                viewModel.updateDisplayLimitLabel()
            }
        }

        binding.maxRecordCountSection.setOnClickListener {
            showLifenetMaxRecordCountDialog(binding.root.context) {
                viewModel.updateRecordCountLabel()
            }
        }

        binding.maxRecordPollingDurationSection.setOnClickListener {
            showLifenetMaxPollingDurationDialog(binding.root.context) {
                viewModel.updatePollDurationLabel()
            }
        }

        binding.recordPollingIntervalSection.setOnClickListener {
            showLifenetPollingIntervalDialog(binding.root.context) {
                viewModel.updatePollIntervalLabel()
            }
        }

        (requireActivity() as MenuHost).addMenuProvider(object: CustomMenuProvider() {
            // The provider is tied to viewLifecycleOwner at RESUMED, so it is active only while
            // this view is resumed and is removed with the view; returning false lets other
            // handlers take items other than home.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        onBackPressed()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
