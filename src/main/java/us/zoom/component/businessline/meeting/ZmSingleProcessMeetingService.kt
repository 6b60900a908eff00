/*
 * Runs the meeting service in-process: no PT process monitor starts, task removal is ignored, and
 * onDestroy releases without exiting the process.
 */
package us.zoom.component.businessline.meeting

import android.content.Intent

public class ZmSingleProcessMeetingService : ZmMeetingService() {

    override fun isMultiProcess(): Boolean {
        return false;
    }

    override fun onTaskRemoved(intent: Intent?) {
    }

    override fun terminateProcess() {
    }

    companion object {
        private const val TAG: String = "ZmSingleProcessMeetingService";
    }
}
