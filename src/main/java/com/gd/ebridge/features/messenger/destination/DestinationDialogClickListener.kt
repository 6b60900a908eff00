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
     * Both modes keep the defaults for the first and third flags. Mode 0 sets the second flag
     * (keep the team), and any other mode leaves it off. The pressed button is not consulted.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {

            0 -> {
                fragment.applyDestinationSelection(includeTeam = true)
            }

            else -> {
                fragment.applyDestinationSelection()
            }
        }
    }
}
