/*
 * Handles a click on an account row by fetching the holder's current user and passing it to the
 * adapter's view: index 0 selects, 1 edits, and any other index deletes. When getClickedUser
 * yields null, nothing is called.
 */
package com.gd.ebridge.features.messenger.accountmanager

import android.view.View

class AccountItemClickListener (private val holder: AccountManagerAdapter.ViewHolder,
    private val adapter: AccountManagerAdapter, private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> holder.getClickedUser()?.let (adapter.view::onAccountSelected)
            1 -> holder.getClickedUser()?.let (adapter.view::onAccountEdit)
            else -> holder.getClickedUser()?.let {
                adapter.view.onAccountDelete(it)
            }
        }
    }
}
