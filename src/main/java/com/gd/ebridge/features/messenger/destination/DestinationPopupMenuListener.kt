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
     * @param view  the owning adapter
     * @param destination the destination for the row being long-pressed
     * @param targetId  facilityId resolved from the row position
     * @param v     underlying item view that was long-pressed
     * @param popupMenu   the PopupMenu instance
     */
    constructor(
        view: DestinationAdapter,
        destination: Destination,
        targetId: Long?,
        v: View,
        popupMenu: PopupMenu
    ) {
        this.adapter = view
        this.destination = destination
        this.targetId = targetId
        this.longPressView = v
        this.popupMenu = popupMenu
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val parent = adapter
        val clickedDestination = destination
        val longPressViewed = longPressView
        val menu = popupMenu

        val destinationView = parent.destinationView
        when (item.itemId) {

            R.id.audio_call_button -> {
                parent.toggleDestination(clickedDestination, targetId, longPressViewed, true)
                return true
            }

            R.id.video_call_button -> {
                parent.toggleDestination(clickedDestination, targetId, longPressViewed, false)
                return true
            }

            R.id.select_for_conference_button -> {
                // While a conference is selected or running, choosing a destination toggles it for
                // a video call instead of adding it to the selection.
                if (destinationView.hasConferenceSelection() || destinationView.isConferenceActive()) {
                    parent.toggleDestination(clickedDestination, targetId, longPressViewed, false)
                    return true
                }

                parent.selectDestination(clickedDestination, longPressViewed, targetId)
                return true
            }

            R.id.un_select_for_conference_button -> {
                // Unselect only acts during an active conference. Otherwise the item is consumed
                // with no effect.
                if (destinationView.isConferenceActive()) {
                    parent.toggleDestination(clickedDestination, targetId, longPressViewed, false)
                    return true
                }

                return true
            }

            R.id.favorite_button -> {
                // Swaps the two favourite items so the menu offers the opposite action next, then
                // stores the new favourite state for this deviceId.
                menu.menu.findItem(R.id.favorite_button)?.isVisible = false
                menu.menu.findItem(R.id.remove_favorite_button)?.isVisible = true
                destinationView.setFavorite(clickedDestination.deviceId, true)
                return true
            }

            R.id.remove_favorite_button -> {
                menu.menu.findItem(R.id.favorite_button)?.isVisible = true
                menu.menu.findItem(R.id.remove_favorite_button)?.isVisible = false
                destinationView.setFavorite(clickedDestination.deviceId, false)
                return true
            }

            else -> Unit
        }

        return false
    }
}
