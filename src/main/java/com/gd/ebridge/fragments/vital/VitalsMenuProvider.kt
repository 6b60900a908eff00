/*
 * Adds the vitals menu to the host activity and handles its attachment item. When the quick
 * message screen has type "10", the item opens attachments through the fragment's main activity
 * interface; otherwise it navigates back.
 */
package com.gd.ebridge.fragments.vital

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.gd.ebridge.models.eNet.DraftMsg
import com.gd.utils.CustomMenuProvider
import com.garvira.android.app.eNetMessenger.R

/**
 * Menu provider that handles menu events and creates the navigation options
 */
class VitalsMenuProvider(private val vitalsFragment: VitalsFragment) : CustomMenuProvider() {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.vitals_items, menu)
        super.onCreateMenu(menu, menuInflater)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.vital_attachment) {
            val draftMsg = DraftMsg.getInstance(vitalsFragment.requireContext())
            val screen = draftMsg.quickMessageScreen
            if (screen != null && "10" == screen.type) {
                vitalsFragment.mainActivityInterface.openAttachments()
            } else {
                vitalsFragment.mainActivityInterface.navigateBack()
            }
            return true
        }

        // Returning false leaves every other item to other providers or the activity.
        return false
    }
}
