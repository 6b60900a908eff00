/*
 * Handles dialog button clicks on the create-message screen, choosing the action by the id given
 * at construction and ignoring the clicked position. Id 0 opens DestinationFragment, id 1 saves
 * the draft and leaves, and any other id discards the draft and leaves. Both exit branches set
 * isExiting before asking the host to pop the back stack.
 */
package com.gd.ebridge.fragments.createMessage

import android.content.DialogInterface
import com.gd.ebridge.features.messenger.destination.DestinationFragment
import com.gd.ebridge.helpers.CleanupApp
import com.gd.utils.logInfo

class CreateMessageClickListener(val fragment: CreateMessageFragment,
                                 val id: Int): DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, position: Int) {
        when (id) {

            0 -> {
                fragment.logInfo("Navigating to DestinationFragment.")
                // The second argument is true here, unlike the exit branches, which pop instead of
                // replacing.
                fragment.hostActivityInterface.replaceFragment(DestinationFragment(), true)
            }

            1 -> {
                fragment.logInfo("Save message button clicked.")

                fragment.isExiting = true
                // saveDraft copies the live flows into the draft, so it must run before reset
                // clears the draft.
                fragment.viewModel.saveDraft()
                fragment.hostActivityInterface.popBackStack()
                fragment.viewModel.draftMessage.reset()
            }

            else -> {
                fragment.logInfo("Discard message button clicked.")

                fragment.isExiting = true
                // Discarding clears the destination selection as well as the draft, and marks the
                // draft as discarded so that state can be read later.
                fragment.viewModel.let {
                    it.destinationHelper.clearSelection()
                    it.draftMessage.setWasMessageDiscarded(true)
                    it.draftMessage.clearDraft()
                    CleanupApp(fragment.mainApplication.applicationContext)
                }

                fragment.hostActivityInterface.popBackStack()
            }
        }
    }
}
