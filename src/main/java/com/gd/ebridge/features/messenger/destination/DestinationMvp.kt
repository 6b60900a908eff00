package com.gd.ebridge.features.messenger.destination

import com.gd.model.entity.Destination
import com.gd.utils.sharedpreferences.LiveStreaming

/**
 * Contract that the destination listeners call back into through the adapter's destinationView.
 */
interface DestinationMvp {
    interface DestinationView {
        fun isDestinationSelectable(destination: Destination): Boolean
        fun isTargetSelected(targetId: Long?): Boolean
        fun setFavorite(deviceId: String?, b: Boolean)
        fun setDestinationSelectedById(facilityId: Long, b: Boolean)
        fun setDestinationSelected(destination: Destination, b: Boolean)
        fun refreshList()
        fun notifySelectionChanged()
        fun hasConferenceSelection(): Boolean
        fun isConferenceActive(): Boolean
        fun getDefaultCallType(): LiveStreaming.DefaultCallType
        fun openAudioCall(position: Int, facilityId: Long): Boolean
        fun openVideoCall(position: Int, facilityId: Long): Boolean
        fun isDestinationFavorite(deviceId: String?): Boolean
        /**
         * facilityId and deviceId may arrive null, because listeners pass an unresolved facility
         * id and a missing destination through unchanged.
         */
        fun onDestinationChecked(checked: Boolean, facilityId: Long?, deviceId: String?)
    }
}
