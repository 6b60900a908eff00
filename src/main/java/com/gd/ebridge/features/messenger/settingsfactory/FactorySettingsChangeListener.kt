/*
 * Forwards a settings-change callback to the FactorySettingsViewModel apply method chosen by which
 * when it was constructed.
 */
package com.gd.ebridge.features.messenger.settingsfactory

class FactorySettingsChangeListener(val fragment: FactorySettingsFragment, val which: Int) : (Any?) -> Unit {
    /**
     * newValue is not used; each apply method reads its value from its own LiveData, and any which
     * outside 0 to 4 selects the material camera setting.
     */
    override fun invoke(newValue: Any?) {
        when(which){
            0 -> fragment.viewModel.applyMessagingUrl()
            1 -> fragment.viewModel.applyWorkflowUrl()
            2 -> fragment.viewModel.applyEbridgeUrl()
            3 -> fragment.viewModel.applyUploadDatabase()
            4 -> fragment.viewModel.applyForceLegacyCamera()
            else -> fragment.viewModel.applyMaterialCamera()
        }
    }
}
