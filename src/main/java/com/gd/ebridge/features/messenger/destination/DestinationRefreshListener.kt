package com.gd.ebridge.features.messenger.destination

import androidx.appcompat.widget.SearchView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gd.ebridge.application.MainApplication
import com.gd.ebridge.features.calls.LazyActionInvoker
import com.gd.utils.logInfo

/**
 * Handles two gestures on the Destination fragment:
 *   • Swipe-to-refresh on the swipeRefresh view
 *   • The "close" button of the SearchView (invalidates the menu)
 *
 * @param fragment        the hosting [DestinationFragment]
 */
class DestinationRefreshListener : SearchView.OnCloseListener, SwipeRefreshLayout.OnRefreshListener {

    private val fragment: DestinationFragment

    constructor(fragment: DestinationFragment) {
        this.fragment = fragment
    }

    /**
     * Search "close" button pressed → log it, invalidate the options menu, and
     * let the default close behaviour proceed.
     */
    override fun onClose(): Boolean {
        logInfo(DestinationFragment::class.java, "Close search clicked.", null)
        fragment.requireActivity().invalidateMenu()
        // Returning false lets SearchView run its default close handling instead of consuming the
        // event.
        return false
    }

    /**
     * Swipe gesture on the SwipeRefreshLayout → hand a [LazyActionInvoker] for the
     * fragment's DestinationHelper to the application.
     */
    override fun onRefresh() {
        // The helper's context must be the MainApplication instance, otherwise the cast below
        // throws ClassCastException. The fetch receives a LazyActionInvoker built on the helper
        // with mode 1.
        val helper = fragment.destinationHelper
        (helper.context as MainApplication).getDestinationsFromServer(LazyActionInvoker(helper, 1))
    }
}
