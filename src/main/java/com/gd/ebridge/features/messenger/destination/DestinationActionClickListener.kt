package com.gd.ebridge.features.messenger.destination

import android.view.View

/**
 * Click listener that notifies the Destination screen that the selection changed.
 *
 * @param fragment       the hosting [DestinationFragment]
 */
class DestinationActionClickListener : View.OnClickListener {

    private val fragment: DestinationFragment

    /**
     * @param fragment       the hosting [DestinationFragment]
     */
    constructor(fragment: DestinationFragment) {
        this.fragment = fragment
    }

    /**
     * Any click, whatever the view, only re-notifies the fragment. No selection state is changed
     * here.
     */
    override fun onClick(view: View) {
        fragment.notifySelectionChanged()
    }
}
