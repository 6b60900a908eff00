package com.gd.zoom.customui.view

/**
 * The meeting's floating window, shared by every meeting screen through [instance].
 */
class MeetingWindowHelper {
    companion object {
        @Volatile
        var instance: MeetingWindowHelper? = null
    }
}
