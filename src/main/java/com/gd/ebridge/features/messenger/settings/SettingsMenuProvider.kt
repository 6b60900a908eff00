/*
 * Handles the home button of the settings screen by popping the navigation back stack.
 */
package com.gd.ebridge.features.messenger.settings

import android.view.MenuItem
import androidx.navigation.Navigation
import com.gd.utils.CustomMenuProvider

class SettingsMenuProvider(
    private val fragment: SettingsFragment
) : CustomMenuProvider() {

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returns false when the view is gone or nothing could be popped.
            android.R.id.home -> fragment.view?.let { Navigation.findNavController(it).popBackStack() } ?: false
            else -> false
        }
    }
}
