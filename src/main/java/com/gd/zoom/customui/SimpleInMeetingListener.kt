/*
 * Gives each in-meeting callback it implements an empty body, so a concrete listener writes only
 * the reactions it needs. The open callbacks cover the meeting lifecycle, participants, host,
 * audio, video, silent mode and join prompts. The rest are final, so no subclass can react to them
 * unless final is removed here. The class holds no state, and no callback relies on another being
 * called first.
 */
package com.gd.zoom.customui

import us.zoom.sdk.CameraControlRequestResult
import us.zoom.sdk.CameraControlRequestType
import us.zoom.sdk.ChatMessageDeleteType
import us.zoom.sdk.FreeMeetingNeedUpgradeType
import us.zoom.sdk.ICameraControlRequestHandler
import us.zoom.sdk.IMeetingArchiveConfirmHandler
import us.zoom.sdk.IMeetingInputUserInfoHandler
import us.zoom.sdk.IRequestLocalRecordingPrivilegeHandler
import us.zoom.sdk.InMeetingAudioController
import us.zoom.sdk.InMeetingChatController
import us.zoom.sdk.InMeetingChatMessage
import us.zoom.sdk.InMeetingEventHandler
import us.zoom.sdk.InMeetingServiceListener
import us.zoom.sdk.LocalRecordingRequestPrivilegeStatus
import us.zoom.sdk.MobileRTCFocusModeShareType
import us.zoom.sdk.VideoQuality
import us.zoom.sdk.ZoomSDKFileReceiver
import us.zoom.sdk.ZoomSDKFileSender
import us.zoom.sdk.ZoomSDKFileTransferInfo

/**
 * Empty [InMeetingServiceListener], so subclasses only override the callbacks they need.
 */
@Suppress("EmptyFunctionBlock")
abstract class SimpleInMeetingListener : InMeetingServiceListener {
    /**
     * The handler is unused by default, so only an override can respond through it.
     */
    override fun onMeetingNeedCloseOtherMeeting(handler: InMeetingEventHandler) {
    }

    override fun onMeetingLeaveComplete(reason: Long) {}

    override fun onWebinarNeedRegister(registerUrl: String?) {}

    /**
     * ErrCode and internalErrorCode arrive together, and this default drops both.
     */
    override fun onMeetingFail(errCode: Int, internalErrorCode: Int) {}

    /**
     * UserList is declared non-null, so a null list passed by the SDK fails Kotlin's parameter
     * check before this empty body runs.
     */
    override fun onMeetingUserJoin(userList: MutableList<Long>) {
    }

    override fun onMeetingUserLeave(userList: MutableList<Long>) {
    }

    override fun onMeetingUserUpdated(userId: Long) {}

    /**
     * Final, so recording status changes are always ignored by every subclass; the same holds for
     * each override marked final below.
     */
    final override fun onRecordingStatus(status: InMeetingServiceListener.RecordingStatus?) {}

    final override fun onMeetingCoHostChange(userId: Long, isCoHost: Boolean) {}

    final override fun onMeetingActiveVideo(userId: Long) {}

    /**
     * Open, like the audio and video status hooks that follow, so subclasses can track host and
     * media changes.
     */
    override fun onMeetingHostChanged(userId: Long) {}

    /**
     * AudioStatus is nullable, so an override must handle a null status.
     */
    override fun onUserAudioStatusChanged(userId: Long, audioStatus: InMeetingServiceListener.AudioStatus?) {}

    final override fun onMicrophoneStatusError(error: InMeetingAudioController.MobileRTCMicrophoneError) {}

    override fun onUserAudioTypeChanged(userId: Long) {}

    final override fun onHostAskUnMute(userId: Long) {}

    final override fun onHostAskStartVideo(userId: Long) {}

    override fun onUserVideoStatusChanged(userId: Long, videoStatus: InMeetingServiceListener.VideoStatus?) {}

    final override fun onFollowHostVideoOrderChanged(isFollow: Boolean) {}

    final override fun onHostVideoOrderUpdated(videoUserOrderList: MutableList<Long>?) {}

    final override fun onActiveVideoUserChanged(userId: Long) {}

    final override fun onActiveSpeakerVideoUserChanged(userId: Long) {}

    final override fun onSpotlightVideoChanged(userList: MutableList<Long>?) {}

    final override fun onUserNamesChanged(userIds: MutableList<Long>?) {}

    /**
     * Both type and gifUrl are nullable and unused, and the free-meeting upgrade hooks around this
     * one are all final.
     */
    final override fun onFreeMeetingNeedToUpgrade(
        type: FreeMeetingNeedUpgradeType?,
        gifUrl: String?
    ) {
    }

    final override fun onFreeMeetingUpgradeToGiftFreeTrialStart() {}

    final override fun onFreeMeetingUpgradeToGiftFreeTrialStop() {}

    final override fun onFreeMeetingUpgradeToProMeeting() {}

    override fun onSilentModeChanged(inSilentMode: Boolean) {}

    final override fun onMeetingLockStatus(locked: Boolean) {}

    final override fun onClosedCaptionReceived(simpleCaptionMsg: String?, userName: Long) {}

    final override fun onLocalRecordingStatus(userId: Long, status: InMeetingServiceListener.RecordingStatus?) {}

    final override fun onFreeMeetingReminder(first: Boolean, second: Boolean, third: Boolean) {}

    final override fun onCloudRecordingStorageFull(gracePeriodDate: Long) {}

    final override fun onInvalidReclaimHostkey() {}

    /**
     * Open and given a non-null handler, unlike the nullable handler of the final
     * onWebinarNeedInputScreenName below.
     */
    override fun onJoinWebinarNeedUserNameAndEmail(handler: InMeetingEventHandler) {}

    final override fun onRequestLocalRecordingPrivilegeChanged(status: LocalRecordingRequestPrivilegeStatus?) {}

    final override fun onSinkAllowAttendeeChatNotification(status: Int) {
    }

    final override fun onAllowParticipantsRenameNotification(locked: Boolean) {}

    final override fun onAllowParticipantsUnmuteSelfNotification(locked: Boolean) {}

    final override fun onAllowParticipantsStartVideoNotification(locked: Boolean) {}

    final override fun onFocusModeShareTypeChanged(type: MobileRTCFocusModeShareType?) {}

    final override fun onLowOrRaiseHandStatusChanged(userId: Long, isRaiseHand: Boolean) {}

    final override fun onAllHandsLowered() {}

    final override fun onFocusModeStateChanged(enabled: Boolean) {}

    final override fun onWebinarNeedInputScreenName(inMeetingEventHandler: InMeetingEventHandler?) {}

    final override fun onJoinMeetingNeedUserInfo(inMeetingEventHandler: IMeetingInputUserInfoHandler?) {}

    /**
     * The requested permission strings are discarded, and because this is final no subclass can
     * react to them.
     */
    final override fun onPermissionRequested(arrayList: Array<out String>?) {}

    /**
     * Both flags arrive in one call, for example needPassword true with needDisplayName false, and
     * the handler is left untouched by default.
     */
    override fun onMeetingNeedPasswordOrDisplayName(
        needPassword: Boolean,
        needDisplayName: Boolean,
        handler: InMeetingEventHandler
    ) {
    }

    /**
     * The source type arrives as a raw Int and is not checked here.
     */
    override fun onMyAudioSourceTypeChanged(type: Int) {}

    final override fun onSuspendParticipantsActivities() {}

    final override fun onAICompanionActiveChangeNotice(isActive: Boolean) {}

    final override fun onSinkJoin3rdPartyTelephonyAudio(inviteCode: String?) {}

    final override fun onAllowParticipantsShareWhiteBoardNotification(isAllow: Boolean) {}

    final override fun onChatMsgDeleteNotification(msgID: String?, deleteBy: ChatMessageDeleteType?) {}

    /**
     * Msg is non-null, unlike most parameters here, so a null message from the SDK fails the
     * Kotlin parameter check.
     */
    final override fun onChatMessageReceived(msg: InMeetingChatMessage) {}

    final override fun onShareMeetingChatStatusChanged(isStart: Boolean) {}

    final override fun onSinkMeetingVideoQualityChanged(videoQuality: VideoQuality?, userId: Long) {}

    final override fun onLocalVideoOrderUpdated(localOrderList: MutableList<Long>?) {}

    final override fun onSinkAttendeeChatPriviledgeChanged(changedPrivilege: Int) {}

    final override fun onSinkPanelistChatPrivilegeChanged(panelistChatPrivilege: InMeetingChatController.MobileRTCWebinarPanelistChatPrivilege?) {}

    final override fun onAllowParticipantsRequestCloudRecording(isAllow: Boolean) {}

    final override fun onInMeetingUserAvatarPathUpdated(userID: Long) {}

    final override fun onParticipantProfilePictureStatusChange(isHidden: Boolean) {}

    final override fun onFileReceived(fileReceiver: ZoomSDKFileReceiver?) {}

    final override fun onFileTransferProgress(transferInfo: ZoomSDKFileTransferInfo?) {}

    final override fun onFileSendStart(sender: ZoomSDKFileSender?) {}

    final override fun onUserConfirmToStartArchive(handler: IMeetingArchiveConfirmHandler?) {}

    final override fun onVideoAlphaChannelStatusChanged(isAlphaModeOn: Boolean) {}

    final override fun onUVCCameraStatusChange(
        uniqueId: String?,
        status: InMeetingServiceListener.UVCCameraStatus?
    ) {
    }

    final override fun onLocalRecordingPrivilegeRequested(handler: IRequestLocalRecordingPrivilegeHandler?) {}

    /**
     * The handler is dropped, so camera control requests get no response from this class.
     */
    final override fun onCameraControlRequestReceived(
        userId: Long,
        type: CameraControlRequestType?,
        handler: ICameraControlRequestHandler?
    ) {
    }

    /**
     * Two overloads share this name and differ only in the second parameter, a Boolean approval
     * flag or a CameraControlRequestResult; both are final and empty.
     */
    final override fun onCameraControlRequestResult(
        userId: Long,
        isApproved: Boolean
    ) {
    }

    final override fun onCameraControlRequestResult(
        userId: Long,
        cameraControlRequestResult: CameraControlRequestResult?
    ) {
    }
}
