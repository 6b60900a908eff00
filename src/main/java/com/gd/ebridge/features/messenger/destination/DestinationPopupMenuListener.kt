package com.gd.ebridge.features.messenger.destination

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import com.gd.model.entity.Destination
import com.garvira.android.app.eNetMessenger.R

/**
 * Handles the more-options popup for one row. Every handled item returns true so the menu consumes
 * the click, and unknown items return false.
 */
class DestinationPopupMenuListener : PopupMenu.OnMenuItemClickListener {

    private val adapter: DestinationAdapter
    private val destination: Destination
    private val targetId: Long?
    private val longPressView: View
    private val popupMenu: PopupMenu

    /**
     * @param adapter  the owning adapter
     * @param destination the destination for the row being long-pressed
     * @param targetId  facilityId resolved from the row position
     * @param longPressView     underlying item view that was long-pressed
     * @param popupMenu   the PopupMenu instance
     */
    constructor(
        adapter: DestinationAdapter,
        destination: Destination,
        targetId: Long?,
        longPressView: View,
        popupMenu: PopupMenu
    ) {
        this.adapter = adapter
        this.destination = destination
        this.targetId = targetId
        this.longPressView = longPressView
        this.popupMenu = popupMenu
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val destinationView = adapter.destinationView
        when (item.itemId) {

            R.id.audio_call_button -> {
                adapter.toggleDestination(destination, targetId, longPressView, true)
                return true
            }

            R.id.video_call_button -> {
                adapter.toggleDestination(destination, targetId, longPressView, false)
                return true
            }

            R.id.select_for_conference_button -> {
                // While a meeting is connected or a conference is active, choosing a destination
                // toggles it for a video call instead of adding it to the selection.
                if (destinationView.isMeetingConnected() || destinationView.isConferenceActive()) {
                    adapter.toggleDestination(destination, targetId, longPressView, false)
                    return true
                }

                adapter.selectDestination(destination, longPressView, targetId)
                return true
            }

            R.id.un_select_for_conference_button -> {
                // Unselect only acts during an active conference. Otherwise the item is consumed
                // with no effect.
                if (destinationView.isConferenceActive()) {
                    adapter.toggleDestination(destination, targetId, longPressView, false)
                    return true
                }

                return true
            }

            R.id.favorite_button -> {
                // Swaps the two favourite items so the menu offers the opposite action next, then
                // stores the new favourite state for this deviceId.
                popupMenu.menu.findItem(R.id.favorite_button)?.isVisible = false
                popupMenu.menu.findItem(R.id.remove_favorite_button)?.isVisible = true
                destinationView.setFavorite(destination.deviceId, true)
                return true
            }

            R.id.remove_favorite_button -> {
                popupMenu.menu.findItem(R.id.favorite_button)?.isVisible = true
                popupMenu.menu.findItem(R.id.remove_favorite_button)?.isVisible = false
                destinationView.setFavorite(destination.deviceId, false)
                return true
            }

            else -> Unit
        }

        return false
    }
}
