// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Entry point: initialise with a JWT, then reach the meeting services. */
public class ZoomSDK {
    private static ZoomSDK instance;

    private final MeetingSettingsHelper settingsHelper = new MeetingSettingsHelper();
    private final MeetingService meetingService = new MeetingService(settingsHelper);
    private final SmsService smsService = new SmsService();
    private boolean initialized;

    private ZoomSDK() {
    }

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) instance = new ZoomSDK();
        return instance;
    }

    /** The result arrives on the main looper: success when a JWT is given. */
    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        boolean valid = context != null && params != null && params.jwtToken != null && !params.jwtToken.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) initialized = true;
            if (listener != null) listener.onZoomSDKInitializeResult(
                    valid ? ZoomError.ZOOM_ERROR_SUCCESS : ZoomError.ZOOM_ERROR_INVALID_ARGUMENTS, 0);
        });
    }

    public String getVersion(Context context) {
        return "stand-in";
    }

    public boolean isInitialized() {
        return initialized;
    }

    public MeetingService getMeetingService() {
        return initialized ? meetingService : null;
    }

    public InMeetingService getInMeetingService() {
        return initialized ? meetingService.getInMeetingService() : null;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return settingsHelper;
    }

    public SmsService getSmsService() {
        return smsService;
    }
}
