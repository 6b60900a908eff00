/*
 * Sends a dropdown item's position to the view model, as a server selection when which is 0 and
 * otherwise as a log level.
 */
package com.gd.ebridge.features.messenger.settingsfactory

import android.view.View
import android.widget.AdapterView

class FactorySettingsItemClickListener(val fragment: FactorySettingsFragment, val which: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (which) {
            // The position indexes serverNames or logLevels in the view model's companion object,
            // so list order must match those arrays.
            0 -> fragment.viewModel.applyServerSelection(position)
            else -> fragment.viewModel.applyLogLevel(position)
        }
    }
}
