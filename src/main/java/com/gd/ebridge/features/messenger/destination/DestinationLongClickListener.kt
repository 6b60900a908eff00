/*
 * Turns a long press on a destination row of an expandable list into a selection through the
 * adapter. Group header rows are ignored. The adapter's result becomes the return value that tells
 * the list whether the press was consumed.
 */
package com.gd.ebridge.features.messenger.destination

import android.view.View
import android.widget.AdapterView
import android.widget.ExpandableListView
import com.gd.model.entity.Destination

class DestinationLongClickListener : AdapterView.OnItemLongClickListener {

    private val adapter: DestinationAdapter

    /**
     * @param adapter the owning [DestinationAdapter]
     */
    constructor(adapter: DestinationAdapter) {
        this.adapter = adapter
    }

    override fun onItemLongClick(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ): Boolean {
        // Only handle child (destination) rows, not group header rows.
        val positionType = ExpandableListView.getPackedPositionType(id)
        // The packed id of a header row has the group type, so the press is left unconsumed.
        if (positionType != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            return false
        }

        val listView = parent as ExpandableListView
        // The flat list position is converted to a packed group/child pair, because the adapter is
        // addressed by group and child index.
        val expandablePosition = listView.getExpandableListPosition(position)
        val groupPosition = ExpandableListView.getPackedPositionGroup(expandablePosition)
        val childPosition = ExpandableListView.getPackedPositionChild(expandablePosition)

        if (view != null) {
            val destination =
                adapter.getChild(groupPosition, childPosition) as Destination?
            val targetId =
                adapter.resolveFacilityId(groupPosition, destination)
            return adapter.selectDestination(destination, view, targetId)
        }

        return false
    }
}
