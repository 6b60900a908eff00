/*
 * Wraps one of three fragment actions as a no-argument function so it can be passed where a
 * callback is expected: id 0 hides progress, id 1 refreshes tracking state, and any other id
 * unchecks the tracking switch.
 */
package com.gd.ebridge.fragments.createMessage

// Callback of CreateMessageFragment, chosen by id
class CreateMessageFragmentAction(val fragment: CreateMessageFragment, val id: Int):() -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                fragment.mainActivityInterface.setProgressVisible(false)
            }
            1 -> {
                fragment.refreshTrackingState()
            }
            else -> {
                fragment.binding.switchCompatEnableTracking.isChecked = false
            }
        }
    }
}
