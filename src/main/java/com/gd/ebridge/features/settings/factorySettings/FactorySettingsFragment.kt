/*
 * Builds the factory settings screen from a data binding that is bound to
 * FactorySettingsViewModel, and returns its root view. Two dropdowns are filled from the view
 * model's static lists, and a picked position is passed back to the view model. Three buttons each
 * open a confirmation dialog with a FactorySettingsClickHandler that carries an integer action
 * code. Changes in the URL, upload and camera LiveData each call the matching apply method.
 * Pressing back saves the settings before the fragment pops.
 */
package com.gd.ebridge.features.settings.factorySettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.gd.ebridge.base.BaseFragment
import com.gd.ebridge.databinding.FragmentViewModelFactorySettingsBinding
import com.gd.ebridge.features.messenger.settingsfactory.FactorySettingsViewModel
import com.gd.ebridge.helpers.showFragmentConfirmDialog
import com.garvira.android.app.eNetMessenger.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class FactorySettingsFragment : BaseFragment() {

    companion object {
        /**
         * Used as the action code for the delete-all-cases button. The other confirmation buttons
         * use 1 and 2.
         */
        private const val DEFAULT_VALUE = 0
    }

    //region Member Variables
    override fun getScreenTitle(): String = "FACTORY_SETTINGS"
    val viewModel: FactorySettingsViewModel by viewModel()
    private lateinit var binding: FragmentViewModelFactorySettingsBinding
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewModelFactorySettingsBinding.inflate(inflater, container, false)
        // Lets data binding follow the view model's LiveData, tied to the view lifecycle so
        // updates stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        // The LiveData are refreshed before the observers below are attached, so those observers
        // start from the refreshed values.
        viewModel.refreshLiveData()

        // The item position later passed to applyServerSelection is an index into this same
        // serverNames list.
        binding.serverSpinner.setAdapter(ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            FactorySettingsViewModel.serverNames
        ))

        binding.logLevelSpinner.setAdapter(ArrayAdapter(
            requireContext(),
            android.R.layout.simple_dropdown_item_1line,
            FactorySettingsViewModel.logLevels
        ))

        // Each button here only opens a confirmation dialog. The integer given to the handler, 1
        // for this button, tells the actions apart.
        binding.deleteAllMessagesButton.setOnClickListener {
            showFragmentConfirmDialog(
                this,
                getString(R.string.are_you_sure),
                null,
                FactorySettingsClickHandler(this, 1)
            )
        }

        binding.deleteAllCasesButton.setOnClickListener {
            showFragmentConfirmDialog(
                this,
                getString(R.string.are_you_sure),
                null,
                FactorySettingsClickHandler(this, DEFAULT_VALUE)
            )
        }

        binding.resetLocationButton.setOnClickListener {
            showFragmentConfirmDialog(
                this,
                getString(R.string.are_you_sure),
                null,
                FactorySettingsClickHandler(this, 2)
            )
        }

        // The position indexes FactorySettingsViewModel.logLevels, the list given to this
        // spinner's adapter.
        binding.logLevelSpinner.setOnItemClickListener { _, _, position, _ ->
            viewModel.applyLogLevel(position)
        }

        binding.serverSpinner.setOnItemClickListener { _, _, position, _ ->
            viewModel.applyServerSelection(position)
        }

        // LiveData sends its current value when observation becomes active, so each apply method
        // also runs once when the view starts and again on every later change.
        viewModel.messagingUrlLiveData.observe(viewLifecycleOwner) {
            viewModel.applyMessagingUrl()
        }

        viewModel.workflowUrlLiveData.observe(viewLifecycleOwner) {
            viewModel.applyWorkflowUrl()
        }

        viewModel.ebridgeUrlLiveData.observe(viewLifecycleOwner) {
            viewModel.applyEbridgeUrl()
        }

        viewModel.uploadDatabaseLiveData.observe(viewLifecycleOwner) {
            viewModel.applyUploadDatabase()
        }

        viewModel.forceLegacyCameraLiveData.observe(viewLifecycleOwner) {
            viewModel.applyForceLegacyCamera()
        }

        viewModel.materialCameraLiveData.observe(viewLifecycleOwner) {
            viewModel.applyMaterialCamera()
        }

        mainActivityInterface.setTitle(getString(R.string.factory_settings_screen))

        return binding.root
    }

    override fun onBackPressed(): Boolean {
        // Settings are saved on every back press before leaving, and returning true marks the
        // press as handled.
        viewModel.saveSettings(true)

        hostActivityInterface.popBackStack()
        return true
    }
}
