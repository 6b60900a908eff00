/*
 * Opens a stored message by its local id. An id of zero or less is only logged. A valid id opens
 * message home, pushes the swipe reader with the id onto the back stack and dismisses any pending
 * dialog.
 */
package com.gd.ebridge.activities.main

import androidx.core.os.bundleOf
import com.gd.ebridge.fragments.swipeReadMessage.SwipeReadMessageFragment
import com.gd.utils.logErrorWithDefaults
import kotlinx.coroutines.CoroutineScope

suspend fun openMessageFragment(scope: CoroutineScope, messageId: Long, activity: MainActivity) {
    when {
        messageId <= 0L -> logErrorWithDefaults(
            scope::class.java,
            "Tried to open the message but the local database id was less than or equal to zero."
        )
        else -> {
            activity.openMessageHome(0)

            val messageFragment = SwipeReadMessageFragment()
            messageFragment.arguments = bundleOf("MESSAGE_LOCAL_ID" to messageId)

            activity.commitFragment(
                fragment = messageFragment,
                addToBackStack = true,
                allowStateLoss = false
            )

            // If the pending pair or its first element is null, no dialog is dismissed.
            activity.pendingDialog?.first?.dismiss()
        }
    }
}
