package com.gd.ebridge.fragments.swipeReadMessage

import android.content.DialogInterface
import com.gd.utils.encodeZeroWidth

/**
 * Dialog listener that starts the call based on the users selection
 */
class CallChoiceListener(private val fragment: SwipeReadMessageFragment, private val inConference: Boolean) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val userDest = fragment.destinationHelper.getCurrentUserDestination()
        val userName = userDest?.displayName

        val dest = fragment.destination
        if (dest != null) {
            // A meeting starts only when the destination's device id parses as an Int. A null or
            // non-numeric id makes the click do nothing.
            val numericId = dest.deviceId?.toIntOrNull()
            if (numericId != null) {
                val name = fragment.destination?.displayName ?: "Conference"
                val currentDest = fragment.destinationHelper.getCurrentUserDestination()
                // The caller's display name is followed by its own device id passed through
                // encodeZeroWidth.
                val from = "$userName${encodeZeroWidth(currentDest?.deviceId)}"
                // Item 0 is the video call and item 1 the audio call (call_types and
                // add_to_conference list them in that order). Any other index does nothing.
                when (which) {
                    0 -> fragment.zoomHelper.startMeeting(
                        from, listOf(numericId), null, null, isEnableVideo = true, defaultRecipientName = name
                    )

                    1 -> fragment.zoomHelper.startMeeting(
                        from, listOf(numericId), null, null, isEnableVideo = false, defaultRecipientName = name
                    )
                }
            }
        }
    }
}
