// Stand-in for the video-meeting SDK's logger (no registry serves it): the one member that
// ZmAbsComposePageController calls, writing to the Android log.
package us.zoom.proguard;

import android.util.Log;

public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }
}
