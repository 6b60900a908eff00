// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

public class MeetingSettingsHelper {
    private boolean autoConnectVoIP;
    private boolean muteMicOnJoin;
    private boolean turnOffVideoOnJoin;
    private boolean forceAutoStartVideo;
    private boolean customizedMeetingUI;
    private boolean noLeaveButtonForHost;
    private boolean meetingNotificationHidden;
    private String confNotificationChannelId;
    private CustomizedNotificationData notificationData;
    private InMeetingNotificationHandle notificationHandle;

    public boolean isAutoConnectVoIPWhenJoinMeetingEnabled() {
        return autoConnectVoIP;
    }

    public void setAutoConnectVoIPWhenJoinMeeting(boolean enable) {
        autoConnectVoIP = enable;
    }

    public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled() {
        return muteMicOnJoin;
    }

    public void setMuteMyMicrophoneWhenJoinMeeting(boolean enable) {
        muteMicOnJoin = enable;
    }

    public boolean isTurnOffMyVideoWhenJoinMeetingEnabled() {
        return turnOffVideoOnJoin;
    }

    public void setTurnOffMyVideoWhenJoinMeeting(boolean enable) {
        turnOffVideoOnJoin = enable;
    }

    /**
     * The flag is stored but never read in this stub, so video does not start on join as the SDK's
     * setting would make it.
     */
    public void enableForceAutoStartMyVideoWhenJoinMeeting(boolean enable) {
        forceAutoStartVideo = enable;
    }

    public boolean isCustomizedMeetingUIEnabled() {
        return customizedMeetingUI;
    }

    public void setCustomizedMeetingUIEnabled(boolean enable) {
        customizedMeetingUI = enable;
    }

    public void setNoLeaveMeetingButtonForHostEnabled(boolean enable) {
        noLeaveButtonForHost = enable;
    }

    public void disableShowMeetingNotification(boolean disable) {
        meetingNotificationHidden = disable;
    }

    public void setConfNotificationChannelId(String channelId) {
        confNotificationChannelId = channelId;
    }

    public void setCustomizedNotificationData(CustomizedNotificationData data, InMeetingNotificationHandle handle) {
        notificationData = data;
        notificationHandle = handle;
    }
}
