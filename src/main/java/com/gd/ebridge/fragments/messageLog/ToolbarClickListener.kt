package com.gd.ebridge.fragments.messageLog

import android.view.View

/**
 * HANDLE_SEARCH hides the toolbar logo while search is open. Any other action, including
 * HANDLE_REFRESH, ends the fragment's selection, which also reloads the list.
 */
class ToolbarClickListener(
    private val fragment: MessageLogFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            HANDLE_SEARCH -> {
                fragment.toolbarLogo?.visibility = View.GONE
            }

            else -> {
                fragment.onSelectionEnded()
            }
        }
    }

    companion object {
        const val HANDLE_SEARCH = 0
        const val HANDLE_REFRESH = 1
    }
}
