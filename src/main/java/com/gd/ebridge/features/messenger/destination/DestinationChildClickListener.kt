/*
 * Decides what a tap on a destination child row does. In video mode the tap either toggles the
 * destination into a call or opens the options menu, depending on whether a conference is active
 * and on the default call type. Otherwise it works as a checkbox toggle and reports the new state
 * to the view.
 */
package com.gd.ebridge.features.messenger.destination

import android.view.View
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import com.gd.model.entity.Destination
import com.gd.utils.sharedpreferences.LiveStreaming
import com.garvira.android.app.eNetMessenger.R

class DestinationChildClickListener : ExpandableListView.OnChildClickListener {

    private val adapter: DestinationAdapter

    constructor(adapter: DestinationAdapter) {
        this.adapter = adapter
    }

    override fun onChildClick(
        parent: ExpandableListView,
        view: View?,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        val destination =
            adapter.getChild(groupPosition, childPosition) as Destination?
        val targetId =
            adapter.resolveFacilityId(groupPosition, destination)
        val facilityText: TextView? =
            view?.findViewById(R.id.destination_facility_text)

        // The child and facility id are resolved before this check. A missing row view or child
        // still returns false without acting.
        if (destination == null || view == null) return false

        val videoMode = adapter.videoMode
        val destinationView = adapter.destinationView

        if (videoMode) {
            if (destinationView.isConferenceActive()) {
                adapter.toggleDestination(destination, targetId, view, false)
            } else {
                when (destinationView.getDefaultCallType()) {

                    LiveStreaming.DefaultCallType.Ask -> {
                        // The menu anchors at the facility label when the row has one, otherwise
                        // at the row itself.
                        val anchor = facilityText ?: view
                        adapter.showMoreOptionsMenu(anchor, destination, targetId, false, view)
                    }

                    LiveStreaming.DefaultCallType.Video -> {
                        adapter.toggleDestination(destination, targetId, view, false)
                    }

                    LiveStreaming.DefaultCallType.Audio -> {
                        adapter.toggleDestination(destination, targetId, view, true)
                    }
                }
            }
            // Video mode returns false on every branch, leaving the click unconsumed.
            return false
        }

        // Checkbox mode — report the flipped checkbox state for this destination.
        destinationView.setDestinationSelected(destination, false)

        val checkBox: CheckBox? = view.findViewById(us.zoom.videomeetings.R.id.checkbox)
        if (checkBox != null) {
            // The row's checkbox has not toggled yet, so its inverted state is reported. For a
            // checked box this reports false.
            destinationView.onDestinationChecked(!checkBox.isChecked, targetId, destination.deviceId)
            destinationView.notifySelectionChanged()
            return true
        }

        return false
    }
}
