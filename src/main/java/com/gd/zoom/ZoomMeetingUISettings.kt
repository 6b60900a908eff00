/*
 * Copies thirteen display options from one shared StartMeetingOptions instance onto any
 * MeetingOptions, so the given options take whatever values that instance holds.
 */
package com.gd.zoom

import us.zoom.sdk.MeetingOptions
import us.zoom.sdk.StartMeetingOptions

class ZoomMeetingUISettings {
    companion object {

        /**
         * Created once and shared; any change made to it is copied by every later applyTo call.
         */
        internal val defaultOptions = StartMeetingOptions()

        /**
         * Only these fields are overwritten; other fields of options keep their values.
         */
        fun applyTo(options: MeetingOptions) {
            options.no_driving_mode = defaultOptions.no_driving_mode
            options.no_invite = defaultOptions.no_invite
            options.no_meeting_end_message = defaultOptions.no_meeting_end_message
            options.no_titlebar = defaultOptions.no_titlebar
            options.no_bottom_toolbar = defaultOptions.no_bottom_toolbar
            options.no_dial_in_via_phone = defaultOptions.no_dial_in_via_phone
            options.no_dial_out_to_phone = defaultOptions.no_dial_out_to_phone
            options.no_disconnect_audio = defaultOptions.no_disconnect_audio
            options.no_share = defaultOptions.no_share
            options.invite_options = defaultOptions.invite_options
            options.no_video = defaultOptions.no_video
            options.meeting_views_options = defaultOptions.meeting_views_options
            options.no_meeting_error_message = defaultOptions.no_meeting_error_message
        }
    }
}
