// Stand-in for the video-meeting SDK (no registry serves it): a plain in-process version with
// only the members the program calls, so its code runs. Written from the program's calls.
package us.zoom.sdk;

public class InMeetingAudioController {
    public enum MobileRTCMicrophoneError { MICROPHONE_ERROR_UNKNOWN, MICROPHONE_ERROR_NO_PERMISSION }

    private final InMeetingService service;
    private boolean loudSpeaker;
    boolean audioConnected;

    InMeetingAudioController(InMeetingService service) {
        this.service = service;
    }

    public boolean canSwitchAudioOutput() {
        return service.isMeetingConnected();
    }

    public boolean getLoudSpeakerStatus() {
        return loudSpeaker;
    }

    /**
     * In this stub the call only stores a flag and moves no audio, unlike the SDK, which switches
     * the device's sound output to or from the loudspeaker.
     */
    public MobileRTCSDKError setLoudSpeakerStatus(boolean on) {
        loudSpeaker = on;
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    public boolean isAudioConnected() {
        return audioConnected;
    }

    public MobileRTCSDKError connectAudioWithVoIP() {
        if (!service.isMeetingConnected()) return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        audioConnected = true;
        service.fireAudioType(service.getMyUserID());
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    public MobileRTCSDKError disconnectAudio() {
        if (!service.isMeetingConnected()) return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        audioConnected = false;
        service.fireAudioType(service.getMyUserID());
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    public boolean isMyAudioMuted() {
        InMeetingUserInfo me = service.getMyUserInfo();
        return me == null || me.audioMuted;
    }

    public MobileRTCSDKError muteMyAudio(boolean mute) {
        InMeetingUserInfo me = service.getMyUserInfo();
        if (me == null || !audioConnected) return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        me.audioMuted = mute;
        service.fireAudioStatus(me.getUserId());
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }
}
