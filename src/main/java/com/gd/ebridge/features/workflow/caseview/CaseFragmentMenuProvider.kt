package com.gd.ebridge.features.workflow.caseview

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import com.garvira.android.app.eNetMessenger.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Supplies the case screen's menu and handles the mute button.
 */
class CaseFragmentMenuProvider(private val caseFragment: CaseFragment) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_case_fragment, menu)

        // Set an initial state
        caseFragment.updateMuteButton(null, menu.getItem(0))

        // Item 0 gets a placeholder state now. setupMenuItems then fills it in from an IO
        // coroutine.
        val menuItem = menu.getItem(0)
        // Run menu setup in the background
        caseFragment.lifecycleScope.launch(Dispatchers.IO) {
            caseFragment.setupMenuItems(menuItem = menuItem)
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // The mute button stays hidden until the view model has a case id.
        menu.findItem(R.id.mute_button).isVisible = caseFragment.viewModel.hasCaseId()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.mute_button) {
            caseFragment.lifecycleScope.launch {
                // This requests the opposite of the current mute state. The call runs on IO, and
                // the button is updated back on the main thread.
                val syncMutedState = !caseFragment.viewModel.isCaseMuted
                val muteStatus = withContext(Dispatchers.IO) {
                    caseFragment.muteCase(syncMutedState)
                }
                caseFragment.updateMuteButton(muteStatus, menuItem)
            }

            return true
        }
        return false
    }
}
