// Stand-in for the SIP SDK (no registry serves it): a plain in-process version with only the
// members the program calls, so its code runs. Written from the program's calls.
package com.portsip;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Call control for SIP sessions. The stand-in has no network: it keeps what each call was told
 * (answered, rejected, hung up, video sent, windows) and returns 0 for success.
 */
public class PortSipSdk {
    private final Set<Long> conference = new HashSet<>();
    private final Map<Long, String> sessions = new HashMap<>();
    private final Map<Long, PortSIPVideoRenderer> remoteWindows = new HashMap<>();
    private PortSipEnumDefine.AudioDevice audioDevice = PortSipEnumDefine.AudioDevice.SPEAKER_PHONE;
    private PortSIPVideoRenderer localWindow;
    private PortSIPVideoRenderer conferenceWindow;
    private boolean localVideoShown;
    private int videoDeviceId = 1;

    public Set<PortSipEnumDefine.AudioDevice> getAudioDevices() {
        return EnumSet.of(PortSipEnumDefine.AudioDevice.SPEAKER_PHONE, PortSipEnumDefine.AudioDevice.EARPIECE);
    }

    public int setAudioDevice(PortSipEnumDefine.AudioDevice device) {
        if (!getAudioDevices().contains(device)) return -1;
        audioDevice = device;
        return 0;
    }

    public int setVideoDeviceId(int deviceId) {
        videoDeviceId = deviceId;
        return 0;
    }

    public int answerCall(long sessionId, boolean videoCall) {
        return mark(sessionId, videoCall ? "answered-video" : "answered-audio");
    }

    public int rejectCall(long sessionId, int code) {
        return mark(sessionId, "rejected-" + code);
    }

    public int hangUp(long sessionId) {
        conference.remove(sessionId);
        remoteWindows.remove(sessionId);
        return mark(sessionId, "hung-up");
    }

    public int joinToConference(long sessionId) {
        if (sessionId < 0) return -1;
        conference.add(sessionId);
        return 0;
    }

    public int sendVideo(long sessionId, boolean send) {
        return sessionId < 0 ? -1 : 0;
    }

    public void displayLocalVideo(boolean show) {
        localVideoShown = show;
    }

    public void setLocalVideoWindow(PortSIPVideoRenderer renderer) {
        localWindow = renderer;
    }

    public void setConferenceVideoWindow(PortSIPVideoRenderer renderer) {
        conferenceWindow = renderer;
    }

    public int setRemoteVideoWindow(long sessionId, PortSIPVideoRenderer renderer) {
        if (renderer == null) remoteWindows.remove(sessionId);
        else remoteWindows.put(sessionId, renderer);
        return 0;
    }

    private int mark(long sessionId, String what) {
        if (sessionId < 0) return -1;
        sessions.put(sessionId, what);
        return 0;
    }
}
