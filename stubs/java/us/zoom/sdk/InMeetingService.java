// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The meeting the local user is in: its users, their audio and video state, and the listeners. */
public class InMeetingService {
    final CopyOnWriteArrayList<InMeetingServiceListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Long, InMeetingUserInfo> users = new LinkedHashMap<>();
    private final InMeetingAudioController audioController = new InMeetingAudioController(this);
    private final InMeetingVideoController videoController = new InMeetingVideoController(this);
    private final InMeetingShareController shareController = new InMeetingShareController(this);
    private final InMeetingChatController chatController = new InMeetingChatController();
    private final InMeetingWebinarController webinarController = new InMeetingWebinarController();
    private final InMeetingAnnotationController annotationController = new InMeetingAnnotationController();
    private final InMeetingRemoteController remoteController = new InMeetingRemoteController();
    private final MeetingService meetingService;
    private long myUserId;
    private long meetingNumber;

    InMeetingService(MeetingService meetingService) {
        this.meetingService = meetingService;
    }

    public void addListener(InMeetingServiceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(InMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public boolean isMeetingConnected() {
        return meetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING;
    }

    public long getCurrentMeetingNumber() {
        return meetingNumber;
    }

    public List<Long> getInMeetingUserList() {
        return new ArrayList<>(users.keySet());
    }

    public int getInMeetingUserCount() {
        return users.size();
    }

    public long getMyUserID() {
        return myUserId;
    }

    public InMeetingUserInfo getMyUserInfo() {
        return users.get(myUserId);
    }

    public InMeetingUserInfo getUserInfoById(long userId) {
        return users.get(userId);
    }

    public boolean isMyself(long userId) {
        return userId != 0 && userId == myUserId;
    }

    public boolean isMeetingHost() {
        InMeetingUserInfo me = getMyUserInfo();
        return me != null && me.role == InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST;
    }

    public boolean isWebinarMeeting() {
        // Fixed to false in this stub, whatever meeting was entered, unlike the SDK, which reports
        // whether the current meeting is a webinar.
        return false;
    }

    public long activeShareUserID() {
        return shareController.getSharingUserId();
    }

    public MobileRTCSDKError changeName(String name, long userId) {
        InMeetingUserInfo user = users.get(userId);
        if (user == null) return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        user.userName = name;
        List<Long> changed = new ArrayList<>();
        changed.add(userId);
        for (InMeetingServiceListener listener : listeners) listener.onUserNamesChanged(changed);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    public void leaveCurrentMeeting(boolean end) {
        meetingService.leaveCurrentMeeting(end);
    }

    /** The stand-in has no participants screen of its own. */
    public MobileRTCSDKError showZoomParticipantsUI(Activity activity, int requestCode) {
        // The activity and request code are ignored, whereas the SDK opens its participants screen
        // over the given activity.
        return MobileRTCSDKError.SDKERR_NO_IMPL;
    }

    public InMeetingAudioController getInMeetingAudioController() {
        return audioController;
    }

    public InMeetingVideoController getInMeetingVideoController() {
        return videoController;
    }

    public InMeetingShareController getInMeetingShareController() {
        return shareController;
    }

    public InMeetingChatController getInMeetingChatController() {
        return chatController;
    }

    public InMeetingWebinarController getInMeetingWebinarController() {
        return webinarController;
    }

    public InMeetingAnnotationController getInMeetingAnnotationController() {
        return annotationController;
    }

    public InMeetingRemoteController getInMeetingRemoteController() {
        return remoteController;
    }

    void enter(long meetingNumber, long myId, String myName, boolean host, boolean videoOn, boolean muted) {
        this.meetingNumber = meetingNumber;
        users.clear();
        myUserId = myId;
        InMeetingUserInfo.InMeetingUserRole role = host
                ? InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST : InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
        InMeetingUserInfo me = new InMeetingUserInfo(myId, myName, role);
        me.videoOn = videoOn;
        me.audioMuted = muted;
        users.put(myId, me);
        audioController.audioConnected = true;
    }

    void addUser(long userId, String name, boolean host) {
        InMeetingUserInfo user = new InMeetingUserInfo(userId, name, host
                ? InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST : InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE);
        users.put(userId, user);
    }

    void fireUsersJoined() {
        List<Long> joined = getInMeetingUserList();
        for (InMeetingServiceListener listener : listeners) listener.onMeetingUserJoin(joined);
    }

    void exit() {
        List<Long> left = getInMeetingUserList();
        left.remove(myUserId);
        if (shareController.getSharingUserId() > 0) shareController.setSharingUser(-1L);
        users.clear();
        audioController.audioConnected = false;
        if (!left.isEmpty()) for (InMeetingServiceListener listener : listeners) listener.onMeetingUserLeave(left);
        for (InMeetingServiceListener listener : listeners) listener.onMeetingLeaveComplete(0);
        myUserId = 0;
        meetingNumber = 0;
    }

    void fireAudioStatus(long userId) {
        InMeetingUserInfo user = users.get(userId);
        InMeetingServiceListener.AudioStatus status = user == null || user.audioMuted
                ? InMeetingServiceListener.AudioStatus.Audio_Muted : InMeetingServiceListener.AudioStatus.Audio_UnMuted;
        for (InMeetingServiceListener listener : listeners) listener.onUserAudioStatusChanged(userId, status);
    }

    void fireAudioType(long userId) {
        for (InMeetingServiceListener listener : listeners) listener.onUserAudioTypeChanged(userId);
        for (InMeetingServiceListener listener : listeners) listener.onMyAudioSourceTypeChanged(audioController.audioConnected ? 0 : 2);
    }

    void fireVideoStatus(long userId) {
        InMeetingUserInfo user = users.get(userId);
        InMeetingServiceListener.VideoStatus status = user != null && user.videoOn
                ? InMeetingServiceListener.VideoStatus.Video_ON : InMeetingServiceListener.VideoStatus.Video_OFF;
        for (InMeetingServiceListener listener : listeners) listener.onUserVideoStatusChanged(userId, status);
    }
}
