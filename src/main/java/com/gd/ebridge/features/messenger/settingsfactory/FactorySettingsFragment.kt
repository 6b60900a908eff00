/*
 * Sets up the factory settings screen. It inflates a data-bound layout backed by a Koin-provided
 * view model and refreshes that model's LiveData. It fills two dropdowns whose item clicks go to
 * FactorySettingsItemClickListener, and observes six LiveData fields through
 * FactorySettingsChangeListener instances keyed by index. It also gives three buttons a
 * FactorySettingsConfirmClickListener. Leaving the screen through the home menu item or
 * onBackPressed calls saveSettings(false) first.
 */
package com.gd.ebridge.features.messenger.settingsfactory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.Navigation
import com.garvira.android.app.eNetMessenger.R
import com.gd.ebridge.databinding.FragmentViewModelFactorySettingsBinding
import com.gd.ebridge.features.BaseFragmentInterface
import com.gd.ebridge.helpers.setupActionBar
import com.gd.utils.CustomMenuProvider
import org.koin.androidx.viewmodel.ext.android.viewModel

class FactorySettingsFragment: Fragment(), BaseFragmentInterface {
    companion object {
        /**
         * Index 0 is shared by the server spinner listener and the messaging URL observer.
         */
        const val
        defaultIndex = 0
    }

    /**
     * Resolved lazily by Koin on first access and scoped to this fragment.
     */
    val viewModel by viewModel<FactorySettingsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentViewModelFactorySettingsBinding.inflate(inflater, container, false)

        // Binding to the view lifecycle, not the fragment's, stops data-binding observation when
        // the view is destroyed, even if the fragment itself lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        viewModel.let {
            // Called before the observers below are attached. LiveData delivers the latest value
            // to each new active observer, so every listener sees the refreshed state once the
            // view starts.
            it.refreshLiveData()
            // Define Log Level and Server data adapters
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                FactorySettingsViewModel.logLevels
            ).let { adapter ->
                binding.logLevelSpinner.apply {
                    setAdapter(adapter)
                    // The log level dropdown uses item-listener code 1, and the server dropdown
                    // below uses defaultIndex.
                    onItemClickListener =
                        FactorySettingsItemClickListener(this@FactorySettingsFragment, 1)
                }
            }

            // Inside let, this still refers to the fragment. Each LiveData gets its own listener
            // whose index, 0 through 5, selects the setting it handles.
            it.messagingUrlLiveData.observe(viewLifecycleOwner, FactorySettingsChangeListener(this, defaultIndex)::invoke)
            it.workflowUrlLiveData.observe(viewLifecycleOwner, FactorySettingsChangeListener(this, 1)::invoke)
            it.ebridgeUrlLiveData.observe(viewLifecycleOwner, FactorySettingsChangeListener(this, 2)::invoke)

            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                FactorySettingsViewModel.serverNames
            ).let { adapter ->
                binding.serverSpinner.apply {
                    setAdapter(adapter)
                    onItemClickListener =
                        FactorySettingsItemClickListener(this@FactorySettingsFragment, defaultIndex)
                }
            }
            it.uploadDatabaseLiveData.observe(viewLifecycleOwner, FactorySettingsChangeListener(this, 3)::invoke)
            it.forceLegacyCameraLiveData.observe(viewLifecycleOwner, FactorySettingsChangeListener(this, 4)::invoke)
            it.materialCameraLiveData.observe(viewLifecycleOwner, FactorySettingsChangeListener(this, 5)::invoke)

            binding.apply {
                // Each button gets its own confirm listener code: messages 1, cases 2 and location
                // reset 0.
                deleteAllMessagesButton.setOnClickListener(FactorySettingsConfirmClickListener(this@FactorySettingsFragment, 1))
                deleteAllCasesButton.setOnClickListener(FactorySettingsConfirmClickListener(this@FactorySettingsFragment, 2))
                resetLocationButton.setOnClickListener(FactorySettingsConfirmClickListener(this@FactorySettingsFragment, 0))
            }

        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner with RESUMED, the provider is active only while the view is
        // resumed and is removed when the view is destroyed, so repeated view creation does not
        // stack menus.
        requireActivity().addMenuProvider(object : CustomMenuProvider() {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        // Settings are saved before navigating up. If the view is already gone,
                        // the handler returns false without navigating.
                        viewModel.saveSettings(false)
                        this@FactorySettingsFragment.view?.let { Navigation.findNavController(it).navigateUp() } ?: false
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        getString(R.string.factory_settings_screen).let {
            setupActionBar(it, isHomeIcon = true)
        }
    }

    override fun onBackPressed(): Boolean {
        // Saves the same way as the home menu item, so both ways of leaving persist the settings.
        viewModel.saveSettings(false)
        return false
    }

}
