/*
 * Forwards a join request to the given MeetingService and returns its integer result unchanged.
 */
package us.zoom.sdk

import android.content.Context

class ZoomMeetingHelper {
    fun joinMeetingWithParams(
        meetingService: MeetingService,
        context: Context,
        params: JoinMeetingParams,
        meetingOptions: JoinMeetingOptions
    ): Int {
        return meetingService.joinMeetingWithParams(context, params, meetingOptions)
    }
}
