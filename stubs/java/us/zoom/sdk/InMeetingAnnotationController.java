// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

public class InMeetingAnnotationController {
    private boolean viewerAnnotationDisabled;

    public MobileRTCSDKError disableViewerAnnotation(boolean disable) {
        viewerAnnotationDisabled = disable;
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    public boolean isViewerAnnotationDisabled() {
        return viewerAnnotationDisabled;
    }
}
