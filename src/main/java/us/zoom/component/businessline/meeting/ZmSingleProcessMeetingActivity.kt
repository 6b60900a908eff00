/*
 * Subclasses ZmMainMeetingActivity and adds nothing beyond a private log tag.
 */
package us.zoom.component.businessline.meeting

public class ZmSingleProcessMeetingActivity : ZmMainMeetingActivity() {
    companion object {
        private const val TAG: String = "ZmSingleProcessMeetingActivity";
    }
}
