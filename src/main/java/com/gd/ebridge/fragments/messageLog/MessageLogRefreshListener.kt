/*
 * A pull-to-refresh asks the application for pending messages. Closing the search view shows the
 * toolbar logo again.
 */
package com.gd.ebridge.fragments.messageLog

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MessageLogRefreshListener(private val fragment: MessageLogFragment) :
    SwipeRefreshLayout.OnRefreshListener, SearchView.OnCloseListener {
    override fun onRefresh() {
        fragment.application.getListOfPendingMessages()
    }

    override fun onClose(): Boolean {
        fragment.toolbarLogo?.visibility = View.VISIBLE
        // Returning false leaves SearchView's own close handling in place.
        return false
    }
}
