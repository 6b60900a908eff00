/*
 * Handles a click on a destination row control in one of two ways, chosen by the constructor that
 * built it. The checkbox constructor sets mode 1 and keeps the CheckBox as payload. The other sets
 * mode 0 and keeps a Ref.ObjectRef for the long-pressed view. onClick casts payload back to the
 * type its mode implies, so mode and payload must stay paired.
 */
package com.gd.ebridge.features.messenger.destination

import android.view.View
import android.widget.CheckBox
import com.gd.model.entity.Destination
import kotlin.jvm.internal.Ref

class DestinationCheckClickListener: View.OnClickListener {

    private val mode: Int
    private val destination: Destination?
    private val adapter: DestinationAdapter
    private val targetId: Long?
    private val payload: Any?

    constructor(
        checkBox: CheckBox,
        adapter: DestinationAdapter,
        targetId: Long?,
        destination: Destination?
    ) {
        mode = 1
        this.destination = destination
        this.adapter = adapter
        this.targetId = targetId
        payload = checkBox
    }

    // secondary: (Destination?, DestinationAdapter, Long?, Ref.ObjectRef<View?>)
    constructor(
        destination: Destination?,
        adapter: DestinationAdapter,
        targetId: Long?,
        longPressView: Ref.ObjectRef<View?>
    ) {
        mode = 0
        this.destination = destination
        this.adapter = adapter
        this.targetId = targetId
        payload = longPressView
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                if (destination != null) {
                    val longPressView = this.payload as Ref.ObjectRef<View?>
                    // When the shared reference still holds no view, the clicked view serves as
                    // the long-press view.
                    adapter.showMoreOptionsMenu(
                        view, destination,
                        targetId, true, longPressView.element ?: view
                    )
                }
            }

            else -> {
                val checkBox = this.payload as CheckBox
                // The box has already toggled when the click arrives, so this is the new state. A
                // null destination sends a null deviceId.
                val nowChecked = checkBox.isChecked
                val deviceId = destination?.deviceId
                adapter.destinationView.onDestinationChecked(nowChecked, targetId, deviceId)
            }
        }
    }
}
