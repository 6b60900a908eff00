package com.gd.ebridge.features.messenger.destination

import android.view.View

class DestinationCallClickListener : View.OnClickListener {

    private val adapter: DestinationAdapter
    private val useAudio: Boolean
    private val position: Int
    private val targetId: Long?
    private val mode: Int

    constructor(
        adapter: DestinationAdapter,
        useAudio: Boolean,
        position: Int,
        targetId: Long?,
        mode: Int
    ) {
        this.mode = mode
        this.adapter = adapter
        this.useAudio = useAudio
        this.position = position
        this.targetId = targetId
    }

    /**
     * Without a resolved facility id the click is ignored. useAudio picks audio over video, and
     * the open call's result is discarded.
     */
    override fun onClick(view: View) {
        val id = this.targetId
        if (id != null) {
            val destinationView = adapter.destinationView
            if (useAudio) {
                destinationView.openAudioCall(position, id)
            } else {
                destinationView.openVideoCall(position, id)
            }
        }
    }
}
