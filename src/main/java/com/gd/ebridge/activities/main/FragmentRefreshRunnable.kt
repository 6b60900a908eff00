/*
 * Runnable that refreshes MainActivity's attachment fragment. Unless skipAddedCheck is set, a
 * missing or detached fragment makes the activity move to the next screen instead.
 */
package com.gd.ebridge.activities.main

class FragmentRefreshRunnable(
    val skipAddedCheck: Boolean,
    val activity: MainActivity
) : Runnable {

    override fun run() {
        if (!skipAddedCheck) {
            val attachmentFragment = activity.attachmentFragment
            if (attachmentFragment == null || !attachmentFragment.isAdded) {
                activity.moveToNextScreen()
                return
            }
        }

        activity.attachmentFragment?.refreshView()
    }
}
