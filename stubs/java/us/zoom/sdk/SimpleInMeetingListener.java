// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

import java.util.List;

/** Every callback is a no-op; subclasses override the ones they need. */
public abstract class SimpleInMeetingListener implements InMeetingServiceListener {
    @Override public void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler) {}
    @Override public void onWebinarNeedRegister(String registerUrl) {}
    @Override public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler) {}
    @Override public void onWebinarNeedInputScreenName(InMeetingEventHandler handler) {}
    @Override public void onJoinMeetingNeedUserInfo(IMeetingInputUserInfoHandler handler) {}
    @Override public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler handler) {}
    @Override public void onMeetingFail(int errorCode, int internalErrorCode) {}
    @Override public void onMeetingLeaveComplete(long ret) {}
    @Override public void onMeetingUserJoin(List<Long> userList) {}
    @Override public void onMeetingUserLeave(List<Long> userList) {}
    @Override public void onMeetingUserUpdated(long userId) {}
    @Override public void onInMeetingUserAvatarPathUpdated(long userId) {}
    @Override public void onMeetingHostChanged(long userId) {}
    @Override public void onMeetingCoHostChange(long userId, boolean isCoHost) {}
    @Override public void onMeetingActiveVideo(long userId) {}
    @Override public void onActiveVideoUserChanged(long userId) {}
    @Override public void onActiveSpeakerVideoUserChanged(long userId) {}
    @Override public void onHostVideoOrderUpdated(List<Long> orderList) {}
    @Override public void onFollowHostVideoOrderChanged(boolean follow) {}
    @Override public void onSpotlightVideoChanged(List<Long> userList) {}
    @Override public void onUserVideoStatusChanged(long userId, VideoStatus status) {}
    @Override public void onUserNamesChanged(List<Long> userList) {}
    @Override public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error) {}
    @Override public void onUserAudioStatusChanged(long userId, AudioStatus audioStatus) {}
    @Override public void onHostAskUnMute(long userId) {}
    @Override public void onHostAskStartVideo(long userId) {}
    @Override public void onUserAudioTypeChanged(long userId) {}
    @Override public void onMyAudioSourceTypeChanged(int type) {}
    @Override public void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand) {}
    @Override public void onAllHandsLowered() {}
    @Override public void onChatMessageReceived(InMeetingChatMessage msg) {}
    @Override public void onChatMsgDeleteNotification(String msgID, ChatMessageDeleteType deleteBy) {}
    @Override public void onShareMeetingChatStatusChanged(boolean start) {}
    @Override public void onSilentModeChanged(boolean inSilentMode) {}
    @Override public void onFreeMeetingReminder(boolean isOrignalHost, boolean canUpgrade, boolean isFirstGift) {}
    @Override public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String gifUrl) {}
    @Override public void onFreeMeetingUpgradeToGiftFreeTrialStart() {}
    @Override public void onFreeMeetingUpgradeToGiftFreeTrialStop() {}
    @Override public void onFreeMeetingUpgradeToProMeeting() {}
    @Override public void onClosedCaptionReceived(String message, long senderId) {}
    @Override public void onRecordingStatus(RecordingStatus status) {}
    @Override public void onLocalRecordingStatus(long userId, RecordingStatus status) {}
    @Override public void onInvalidReclaimHostkey() {}
    @Override public void onPermissionRequested(String[] permissions) {}
    @Override public void onAllowParticipantsRenameNotification(boolean isAllow) {}
    @Override public void onAllowParticipantsUnmuteSelfNotification(boolean isAllow) {}
    @Override public void onAllowParticipantsStartVideoNotification(boolean isAllow) {}
    @Override public void onAllowParticipantsShareWhiteBoardNotification(boolean isAllow) {}
    @Override public void onAllowParticipantsRequestCloudRecording(boolean isAllow) {}
    @Override public void onSinkAttendeeChatPriviledgeChanged(int privilege) {}
    @Override public void onSinkAllowAttendeeChatNotification(int privilege) {}
    @Override public void onSinkPanelistChatPrivilegeChanged(InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege privilege) {}
    @Override public void onMeetingLockStatus(boolean isLock) {}
    @Override public void onCloudRecordingStorageFull(long gracePeriodDate) {}
    @Override public void onRequestLocalRecordingPrivilegeChanged(LocalRecordingRequestPrivilegeStatus status) {}
    @Override public void onLocalRecordingPrivilegeRequested(IRequestLocalRecordingPrivilegeHandler handler) {}
    @Override public void onSuspendParticipantsActivities() {}
    @Override public void onAICompanionActiveChangeNotice(boolean isActive) {}
    @Override public void onParticipantProfilePictureStatusChange(boolean hidden) {}
    @Override public void onFocusModeStateChanged(boolean on) {}
    @Override public void onFocusModeShareTypeChanged(MobileRTCFocusModeShareType shareType) {}
    @Override public void onSinkJoin3rdPartyTelephonyAudio(String audioInfo) {}
    @Override public void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long userId) {}
    @Override public void onLocalVideoOrderUpdated(List<Long> localOrderList) {}
    @Override public void onUserConfirmToStartArchive(IMeetingArchiveConfirmHandler handler) {}
    @Override public void onFileSendStart(ZoomSDKFileSender sender) {}
    @Override public void onFileReceived(ZoomSDKFileReceiver receiver) {}
    @Override public void onFileTransferProgress(ZoomSDKFileTransferInfo info) {}
    @Override public void onVideoAlphaChannelStatusChanged(boolean isAlphaModeOn) {}
    @Override public void onUVCCameraStatusChange(String cameraId, UVCCameraStatus status) {}
    @Override public void onCameraControlRequestReceived(long userId, CameraControlRequestType requestType, ICameraControlRequestHandler handler) {}
    @Override public void onCameraControlRequestResult(long userId, boolean isApproved) {}
    @Override public void onCameraControlRequestResult(long userId, CameraControlRequestResult result) {}
}
