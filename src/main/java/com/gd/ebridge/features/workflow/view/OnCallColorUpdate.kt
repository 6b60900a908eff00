/*
 * Handles a tap on a member's name. It asks the team member interface to toggle the on-call flag,
 * then recolours the name from whatever value the flag holds afterwards.
 */
package com.gd.ebridge.features.workflow.view

import androidx.core.content.ContextCompat
import com.gd.model.workflow.Destination
import com.garvira.android.app.eNetMessenger.R

class OnCallColorUpdate(
    private val adapter: TeamMemberListAdapter,
    private val destination: Destination,
    private val position: Int,
    private val holder: TeamMemberListAdapter.ViewHolder
) {

    suspend fun run() {
        holder.apply {
            adapter.teamMemberInterface.onOnlineStatusButtonClicked(destination)
            // The flag is read only after the suspending call returns, so a toggle made there is
            // already visible. If that call throws, the colour is left unchanged.
            when (destination.isOnCall) {
                true -> {
                    this.displayName.setTextColor(ContextCompat.getColor(displayName.context, R.color.MaterialPrimaryText))
                }

                else -> {
                    this.displayName.setTextColor(ContextCompat.getColor(displayName.context, R.color.red_500))
                }
            }
        }
    }
}
