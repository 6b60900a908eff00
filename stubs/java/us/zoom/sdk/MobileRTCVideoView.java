// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A view the SDK renders meeting video into; the stand-in draws nothing. */
public class MobileRTCVideoView extends FrameLayout {
    private final MobileRTCVideoViewManager manager = new MobileRTCVideoViewManager();
    private boolean gestureDetectorEnabled;
    private boolean resumed;

    public MobileRTCVideoView(Context context) {
        super(context);
    }

    public MobileRTCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileRTCVideoViewManager getVideoViewManager() {
        return manager;
    }

    public void setGestureDetectorEnabled(boolean enabled) {
        gestureDetectorEnabled = enabled;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }
}
