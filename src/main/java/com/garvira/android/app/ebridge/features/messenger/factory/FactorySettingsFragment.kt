/*
 * Shows the factory settings screen by binding a FactorySettingsViewModel to the layout. The view
 * model is scoped to the parent fragment, so other children of that parent share its state. Preset
 * dropdowns pass the chosen index to the view model. Each observed LiveData field forwards every
 * change to a matching view model handler. Leaving by the home button or by back reloads the
 * service generator.
 */
package com.garvira.android.app.ebridge.features.messenger.factory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.garvira.android.app.ebridge.R
import com.garvira.android.app.ebridge.databinding.FragmentViewModelFactorySettingsBinding
import com.garvira.android.app.ebridge.features.BaseFragmentInterface
import com.garvira.android.app.ebridge.helpers.setupActionBar
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class FactorySettingsFragment : DaggerFragment(), BaseFragmentInterface {
    private lateinit var viewModel: FactorySettingsViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoping to parentFragment throws if this fragment is not hosted inside another fragment.
        viewModel = ViewModelProviders.of(parentFragment!!, viewModelFactory).get(FactorySettingsViewModel::class.java)

        val binding: FragmentViewModelFactorySettingsBinding = FragmentViewModelFactorySettingsBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, the layout's LiveData bindings would not refresh when values
        // change.
        binding.setLifecycleOwner(this)
        binding.viewModel = viewModel
        setupView(binding)

        return binding.root
    }

    private fun setupView(binding: FragmentViewModelFactorySettingsBinding) {
        // Runs before the observers are attached, so each observer receives the populated value as
        // soon as it becomes active, and its handler runs once for it.
        viewModel.populateConfiguredValues()

        // Server addresses
        with(binding.serverPresets) {
            setAdapter(
                ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_dropdown_item_1line,
                    FactorySettingsViewModel.SERVER_PRESETS
                )
            )
            // The position is an index into SERVER_PRESETS, in adapter order. For example, picking
            // the first entry passes 0.
            setOnItemClickListener { _, _, position, _ ->
                viewModel.onServerPresetClicked(position)
            }
        }

        // The observed value is ignored, and the handler reads the current state from the view
        // model itself; the fields below follow the same pattern.
        viewModel.secureMessengerAddress.observe(this, Observer {
            viewModel.onSecureMessengerAddressChanged()
        })

        viewModel.trackingAddress.observe(this, Observer {
            viewModel.onTrackingAddressChanged()
        })

        viewModel.workflowAddress.observe(this, Observer {
            viewModel.onWorkflowAddressChanged()
        })

        // Log preset
        with(binding.spinnerLogLevel) {
            setAdapter(
                ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_dropdown_item_1line,
                    FactorySettingsViewModel.LOG_PRESETS
                )
            )
            // The position indexes LOG_PRESETS in the same way as the server presets.
            setOnItemClickListener { _, _, position, _ ->
                viewModel.onLogLevelPresetClicked(position)
            }
        }
        viewModel.uploadDatabaseFileToServer.observe(this, Observer {
            viewModel.onUploadDatabaseFileToServerChanged()
        })

        viewModel.forceLegacyCamera.observe(this, Observer {
            viewModel.onForceLegacyCameraChanged()
        })

        viewModel.forceCif.observe(this, Observer {
            viewModel.onForceCifChanged()
        })

        viewModel.enableVideoSwap.observe(this,
            Observer { viewModel.onEnableVideoSwapChanged() })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar(getString(R.string.factory_settings_screen), isRoot = true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The reload happens before navigating up, matching onBackPressed, so both exit
                // paths apply it.
                viewModel.reloadServiceGenerator()
                // Returns false when the view is already gone, otherwise the navigateUp result.
                view?.let { Navigation.findNavController(it)?.navigateUp() } ?: false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed(): Boolean {
        // The back path reloads the same way as the home button, then returns false.
        viewModel.reloadServiceGenerator()
        return false
    }
}
