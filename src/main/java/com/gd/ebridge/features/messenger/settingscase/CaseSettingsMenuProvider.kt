/*
 * Routes the toolbar home button to the case fragment's back handling so it behaves like a back
 * press.
 */
package com.gd.ebridge.features.messenger.settingscase

import android.view.MenuItem
import com.gd.utils.CustomMenuProvider

class CaseSettingsMenuProvider(
    private val fragment: CaseSettingsFragment
) : CustomMenuProvider() {

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                fragment.onBackPressed()
                true
            }

            else -> false
        }
    }
}
