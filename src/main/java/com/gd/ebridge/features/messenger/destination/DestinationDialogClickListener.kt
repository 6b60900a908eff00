package com.gd.ebridge.features.messenger.destination

import android.content.DialogInterface

/**
 * @param fragment the hosting [DestinationFragment]
 * @param mode     selects which selection call is made on click
 */
class DestinationDialogClickListener : DialogInterface.OnClickListener {

    private val fragment: DestinationFragment
    private val mode: Int

    constructor(fragment: DestinationFragment, mode: Int) {
        this.mode = mode
        this.fragment = fragment
    }

    /**
     * Both modes pass false for the first and third flags. Mode 0 sets the second flag with code
     * 5, and any other mode clears it with code 7. The pressed button is not consulted.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {

            0 -> {
                DestinationFragment.applyDestinationSelection(
                    fragment,
                    false,
                    true,
                    false,
                    5
                )
            }

            else -> {
                DestinationFragment.applyDestinationSelection(
                    fragment,
                    false,
                    false,
                    false,
                    7
                )
            }
        }
    }
}
