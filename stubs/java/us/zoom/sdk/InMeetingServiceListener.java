// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import java.util.List;

public interface InMeetingServiceListener {
    enum RecordingStatus { Recording_Start, Recording_Stop, Recording_Pause }

    /**
     * This stub's AudioStatus has three values, while the SDK's enum also has host-driven states
     * such as Audio_Muted_ByHost, so a switch written against this stub may not cover every status
     * the real SDK reports.
     */
    enum AudioStatus { Audio_None, Audio_Muted, Audio_UnMuted }

    /**
     * This stub has two video states, while the SDK's VideoStatus also has a state for video
     * stopped by the host (Video_Mute_ByHost).
     */
    enum VideoStatus { Video_ON, Video_OFF }

    enum UVCCameraStatus { ATTACHED, DETACHED }

    void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);
    void onWebinarNeedRegister(String registerUrl);
    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);
    void onWebinarNeedInputScreenName(InMeetingEventHandler handler);
    void onJoinMeetingNeedUserInfo(IMeetingInputUserInfoHandler handler);
    void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler handler);
    void onMeetingFail(int errorCode, int internalErrorCode);
    void onMeetingLeaveComplete(long ret);
    void onMeetingUserJoin(List<Long> userList);
    void onMeetingUserLeave(List<Long> userList);
    void onMeetingUserUpdated(long userId);
    void onInMeetingUserAvatarPathUpdated(long userId);
    void onMeetingHostChanged(long userId);
    void onMeetingCoHostChange(long userId, boolean isCoHost);
    void onMeetingActiveVideo(long userId);
    void onActiveVideoUserChanged(long userId);
    void onActiveSpeakerVideoUserChanged(long userId);
    void onHostVideoOrderUpdated(List<Long> orderList);
    void onFollowHostVideoOrderChanged(boolean follow);
    void onSpotlightVideoChanged(List<Long> userList);
    void onUserVideoStatusChanged(long userId, VideoStatus status);
    void onUserNamesChanged(List<Long> userList);
    void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);
    void onUserAudioStatusChanged(long userId, AudioStatus audioStatus);
    void onHostAskUnMute(long userId);
    void onHostAskStartVideo(long userId);
    void onUserAudioTypeChanged(long userId);
    void onMyAudioSourceTypeChanged(int type);
    void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand);
    void onAllHandsLowered();
    void onChatMessageReceived(InMeetingChatMessage msg);
    void onChatMsgDeleteNotification(String msgID, ChatMessageDeleteType deleteBy);
    void onShareMeetingChatStatusChanged(boolean start);
    void onSilentModeChanged(boolean inSilentMode);
    void onFreeMeetingReminder(boolean isOrignalHost, boolean canUpgrade, boolean isFirstGift);
    void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String gifUrl);
    void onFreeMeetingUpgradeToGiftFreeTrialStart();
    void onFreeMeetingUpgradeToGiftFreeTrialStop();
    void onFreeMeetingUpgradeToProMeeting();
    void onClosedCaptionReceived(String message, long senderId);
    void onRecordingStatus(RecordingStatus status);
    void onLocalRecordingStatus(long userId, RecordingStatus status);
    void onInvalidReclaimHostkey();
    void onPermissionRequested(String[] permissions);
    void onAllowParticipantsRenameNotification(boolean isAllow);
    void onAllowParticipantsUnmuteSelfNotification(boolean isAllow);
    void onAllowParticipantsStartVideoNotification(boolean isAllow);
    void onAllowParticipantsShareWhiteBoardNotification(boolean isAllow);
    void onAllowParticipantsRequestCloudRecording(boolean isAllow);
    void onSinkAttendeeChatPriviledgeChanged(int privilege);
    void onSinkAllowAttendeeChatNotification(int privilege);
    void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege privilege);
    void onMeetingLockStatus(boolean isLock);
    void onCloudRecordingStorageFull(long gracePeriodDate);
    void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus status);
    void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler handler);
    void onSuspendParticipantsActivities();
    void onAICompanionActiveChangeNotice(boolean isActive);
    void onParticipantProfilePictureStatusChange(boolean hidden);
    void onFocusModeStateChanged(boolean on);
    void onFocusModeShareTypeChanged(MobileRTCFocusModeShareType shareType);
    void onSinkJoin3rdPartyTelephonyAudio(String audioInfo);
    void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long userId);
    void onLocalVideoOrderUpdated(List<Long> localOrderList);
    void onUserConfirmToStartArchive(IMeetingArchiveConfirmHandler handler);
    void onFileSendStart(ZoomSDKFileSender sender);
    void onFileReceived(ZoomSDKFileReceiver receiver);
    void onFileTransferProgress(ZoomSDKFileTransferInfo info);
    void onVideoAlphaChannelStatusChanged(boolean isAlphaModeOn);
    void onUVCCameraStatusChange(String cameraId, UVCCameraStatus status);
    void onCameraControlRequestReceived(long userId, CameraControlRequestType requestType, ICameraControlRequestHandler handler);
    void onCameraControlRequestResult(long userId, boolean isApproved);
    void onCameraControlRequestResult(long userId, CameraControlRequestResult result);
}
