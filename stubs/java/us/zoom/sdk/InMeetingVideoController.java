// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import java.util.Arrays;
import java.util.List;

public class InMeetingVideoController {
    private final InMeetingService service;
    /**
     * A fixed pair of cameras, unlike the SDK, which lists the device's own cameras.
     */
    private final List<CameraDevice> cameras =
            Arrays.asList(new CameraDevice("1", "Front camera"), new CameraDevice("0", "Back camera"));
    private String cameraId = "1";

    InMeetingVideoController(InMeetingService service) {
        this.service = service;
    }

    public boolean canSwitchCamera() {
        return service.isMeetingConnected() && !isMyVideoMuted();
    }

    public List<CameraDevice> getCameraDeviceList() {
        return cameras;
    }

    public boolean switchCamera(String deviceId) {
        for (CameraDevice camera : cameras) {
            if (camera.getDeviceId().equals(deviceId)) {
                cameraId = deviceId;
                return true;
            }
        }
        return false;
    }

    public boolean switchToNextCamera() {
        return switchCamera("1".equals(cameraId) ? "0" : "1");
    }

    public String getSelectedCameraId() {
        return cameraId;
    }

    public boolean isMyVideoMuted() {
        InMeetingUserInfo me = service.getMyUserInfo();
        return me == null || !me.videoOn;
    }

    public MobileRTCSDKError muteMyVideo(boolean mute) {
        InMeetingUserInfo me = service.getMyUserInfo();
        if (me == null) return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        me.videoOn = !mute;
        service.fireVideoStatus(me.getUserId());
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }
}
