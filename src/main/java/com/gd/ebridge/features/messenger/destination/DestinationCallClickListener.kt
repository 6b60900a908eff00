package com.gd.ebridge.features.messenger.destination

import android.view.View

class DestinationCallClickListener : View.OnClickListener {

    private val adapter: DestinationAdapter
    private val isExpanded: Boolean
    private val position: Int
    private val targetId: Long?
    private val mode: Int

    constructor(
        adapter: DestinationAdapter,
        isExpanded: Boolean,
        position: Int,
        targetId: Long?,
        mode: Int
    ) {
        this.mode = mode
        this.adapter = adapter
        this.isExpanded = isExpanded
        this.position = position
        this.targetId = targetId
    }

    /**
     * Without a resolved facility id the click is ignored. An expanded group is collapsed and a
     * collapsed one expanded, and the call's result is discarded.
     */
    override fun onClick(view: View) {
        val id = this.targetId
        if (id != null) {
            val destinationView = adapter.destinationView
            if (isExpanded) {
                destinationView.collapseGroup(position, id)
            } else {
                destinationView.expandGroup(position, id)
            }
        }
    }
}
