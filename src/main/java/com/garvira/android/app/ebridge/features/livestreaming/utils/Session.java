/*
 * Holds the state of one call: its id, the caller and receiver details, its CallStateFlag, video
 * and camera choices, the audio route, a hold flag and four mute flags. A new Session is finished
 * by reset, so it starts CLOSED with the invalid id. reset can be called again to bring it back to
 * that idle state for reuse. The invalid id is a mutable static reached through Companion, so
 * changing it affects every later reset in every Session.
 */
package com.garvira.android.app.ebridge.features.livestreaming.utils;

import com.portsip.PortSipEnumDefine.AudioDevice;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class Session {

    public static final Companion Companion;
    /**
     * Sentinel id that reset writes into sessionId. It is an int, widened to long when stored.
     */
    private static int INVALID_SESSION_ID;

    private String remote;
    private String lineName;
    @NotNull
    private Session.CallStateFlag state;
    private long sessionId;
    private boolean hold;
    private boolean incomingCall;
    private String receiverDisplayName;
    private String receiverSipAddress;
    private String callerDisplayName;
    private String caller;
    private boolean videoOptionVisible;
    private boolean usingFrontCamera;
    @NotNull
    private AudioDevice audioDevice;
    // video option of the session
    private boolean hasVideo;
    // status of audio
    private boolean muteIncomingAudio;
    private boolean muteOutgoingAudio;
    // status of video
    private boolean muteIncomingVideo;
    private boolean muteOutgoingVideo;

    public Session() {
        // This -1L is overwritten by reset below with the current INVALID_SESSION_ID. The two
        // differ only if setINVALID_SESSION_ID has changed the sentinel.
        this.sessionId = -1L;
        this.videoOptionVisible = true;
        this.usingFrontCamera = true;
        this.audioDevice = AudioDevice.SPEAKER_PHONE;
        this.state = CallStateFlag.CLOSED;
        // reset leaves hold, lineName and the four mute flags untouched. A new Session therefore
        // keeps their Java defaults of false and null.
        this.reset();
    }

    public final String getRemote() {
        return this.remote;
    }

    public final void setRemote(String remote) {
        this.remote = remote;
    }

    public final boolean getHasVideo() {
        return this.hasVideo;
    }

    public final void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public final long getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public final boolean getHold() {
        return this.hold;
    }

    public final void setHold(boolean hold) {
        this.hold = hold;
    }

    public final boolean getIncomingCall() {
        return this.incomingCall;
    }

    public final void setIncomingCall(boolean incomingCall) {
        this.incomingCall = incomingCall;
    }

    public final String getLineName() {
        return this.lineName;
    }

    public final void setLineName(String lineName) {
        this.lineName = lineName;
    }

    @NotNull
    public final Session.CallStateFlag getState() {
        return this.state;
    }

    public final void setState(@NotNull Session.CallStateFlag state) {
        Intrinsics.checkParameterIsNotNull(state, "<set-?>");
        this.state = state;
    }

    public final String getReceiverDisplayName() {
        return this.receiverDisplayName;
    }

    public final void setReceiverDisplayName(String receiverDisplayName) {
        this.receiverDisplayName = receiverDisplayName;
    }

    public final String getReceiverSipAddress() {
        return this.receiverSipAddress;
    }

    public final void setReceiverSipAddress(String receiverSipAddress) {
        this.receiverSipAddress = receiverSipAddress;
    }

    public final String getCallerDisplayName() {
        return this.callerDisplayName;
    }

    public final void setCallerDisplayName(String callerDisplayName) {
        this.callerDisplayName = callerDisplayName;
    }

    public final String getCaller() {
        return this.caller;
    }

    public final void setCaller(String caller) {
        this.caller = caller;
    }

    public final boolean getVideoOptionVisible() {
        return this.videoOptionVisible;
    }

    public final void setVideoOptionVisible(boolean videoOptionVisible) {
        this.videoOptionVisible = videoOptionVisible;
    }

    public final boolean getUsingFrontCamera() {
        return this.usingFrontCamera;
    }

    public final void setUsingFrontCamera(boolean usingFrontCamera) {
        this.usingFrontCamera = usingFrontCamera;
    }

    public final boolean getMuteIncomingAudio() {
        return this.muteIncomingAudio;
    }

    public final void setMuteIncomingAudio(boolean muteIncomingAudio) {
        this.muteIncomingAudio = muteIncomingAudio;
    }

    public final boolean getMuteOutgoingAudio() {
        return this.muteOutgoingAudio;
    }

    public final void setMuteOutgoingAudio(boolean muteOutgoingAudio) {
        this.muteOutgoingAudio = muteOutgoingAudio;
    }

    public final boolean getMuteIncomingVideo() {
        return this.muteIncomingVideo;
    }

    public final void setMuteIncomingVideo(boolean muteIncomingVideo) {
        this.muteIncomingVideo = muteIncomingVideo;
    }

    public final boolean getMuteOutgoingVideo() {
        return this.muteOutgoingVideo;
    }

    public final void setMuteOutgoingVideo(boolean muteOutgoingVideo) {
        this.muteOutgoingVideo = muteOutgoingVideo;
    }

    @NotNull
    public final AudioDevice getAudioDevice() {
        return this.audioDevice;
    }

    public final void setAudioDevice(@NotNull AudioDevice audioDevice) {
        Intrinsics.checkParameterIsNotNull(audioDevice, "<set-?>");
        this.audioDevice = audioDevice;
    }

    /**
     * INCOMING, TRYING, RINGING and CONNECTED count as busy. A FAILED call reports idle even
     * before reset runs.
     */
    public final boolean isIdle() {
        return this.state == CallStateFlag.FAILED || this.state == CallStateFlag.CLOSED;
    }

    /**
     * Returns the session to CLOSED with the sentinel id and the default camera, audio route and
     * video option. hold, lineName and the mute flags are not cleared, so they carry over when a
     * Session is reused unless set again.
     */
    public final void reset() {
        this.remote = null;
        this.hasVideo = false;
        // Widens the int sentinel to long. With the default of -1 the id becomes -1L, matching
        // what the constructor first assigned.
        this.sessionId = (long) INVALID_SESSION_ID;
        this.state = CallStateFlag.CLOSED;
        this.receiverDisplayName = null;
        this.receiverSipAddress = null;
        this.callerDisplayName = null;
        this.caller = null;
        this.incomingCall = false;
        this.videoOptionVisible = true;
        this.usingFrontCamera = true;
        this.audioDevice = AudioDevice.SPEAKER_PHONE;
    }

    static {
        Companion = new Session.Companion((DefaultConstructorMarker) null);
        // Until this runs the field holds 0. Class initialisation completes before any Session is
        // constructed, so the constructor's reset sees -1.
        INVALID_SESSION_ID = -1;
    }
    /**
     * Call progress states. isIdle groups FAILED and CLOSED, and treats the other four as active.
     */
    public enum CallStateFlag {
        INCOMING,
        TRYING,
        RINGING,
        CONNECTED,
        FAILED,
        CLOSED;
    }

    /**
     * Static accessors for the shared sentinel id. Session.Companion is the instance created in
     * the static block.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored. It only gives this constructor a signature distinct from
         * the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final int getINVALID_SESSION_ID() {
            return Session.INVALID_SESSION_ID;
        }

        /**
         * Changes the sentinel for every Session. Sessions reset afterwards get the new id, while
         * ones already holding the old value keep it. Comparing their ids against
         * getINVALID_SESSION_ID can then miss them.
         */
        public final void setINVALID_SESSION_ID(int invalidSessionId) {
            Session.INVALID_SESSION_ID = invalidSessionId;
        }
    }
}
