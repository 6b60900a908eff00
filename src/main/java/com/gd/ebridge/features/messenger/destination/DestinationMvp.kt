/*
 * Declares the view contract that the destination adapter and listeners call back into. It has
 * queries for selection, meeting and conference state and the default call type, and commands for
 * selection, favorites, list refresh and group expansion. Facility ids are nullable in the query
 * and checked callback but non-null when setting by id or toggling groups.
 */
package com.gd.ebridge.features.messenger.destination

import com.gd.model.entity.Destination
import com.gd.utils.sharedpreferences.LiveStreaming

interface DestinationMvp {
    interface DestinationView {
        fun isDestinationSelectable(destination: Destination): Boolean
        fun isTargetSelected(facilityId: Long?): Boolean
        fun setFavorite(deviceId: String?, isFavorite: Boolean)
        fun setDestinationSelectedById(facilityId: Long, checked: Boolean)
        fun setDestinationSelected(destination: Destination, audioOnly: Boolean)
        fun refreshList()
        fun notifySelectionChanged()
        fun isMeetingConnected(): Boolean
        fun isConferenceActive(): Boolean
        fun getDefaultCallType(): LiveStreaming.DefaultCallType
        fun collapseGroup(groupPosition: Int, facilityId: Long): Boolean
        fun expandGroup(groupPosition: Int, facilityId: Long): Boolean
        fun isUserInMeeting(name: String?): Boolean
        fun onDestinationChecked(checked: Boolean, facilityId: Long?, deviceId: String?)
    }
}
