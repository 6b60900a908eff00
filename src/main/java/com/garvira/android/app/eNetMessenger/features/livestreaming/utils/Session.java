/*
 * Holds the mutable state of one call: remote party, session id, direction, call state, caller and
 * receiver details, camera choice and four mute flags. A new Session runs reset() in its
 * constructor, so its starting values come from reset and the shared INVALID_SESSION_ID rather
 * than only from the field initializers. isIdle() treats FAILED and CLOSED as idle, and
 * CallStateFlag lists the states that setState can hold. The companion object reads and writes
 * INVALID_SESSION_ID, which is static and so shared by every Session.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.utils;

import kotlin.e.b.g;
import kotlin.e.b.j;

public final class Session {

    /**
     * The enum imposes no order, and setState accepts any value, so which transitions between
     * these states happen is up to callers.
     */
    public enum CallStateFlag {
        INCOMING,
        TRYING,
        RINGING,
        CONNECTED,
        FAILED,
        CLOSED
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Not final: the companion setter can change it, and every later reset() of every Session uses
     * the new value, while sessionId values already set stay as they were.
     */
    private static int INVALID_SESSION_ID = -1;
    private String remote;
    private boolean hasVideo;

    /**
     * The -1L here is overwritten at once by reset() in the constructor, which widens
     * INVALID_SESSION_ID to long.
     */
    private long sessionId = -1L;
    private boolean hold;
    private boolean incomingCall;
    private String lineName;
    private CallStateFlag state = CallStateFlag.CLOSED;
    private String receiverDisplayName;
    private String receiverSipAddress;
    private String callerDisplayName;
    private String caller;

    private boolean videoOptionVisible = true;
    private boolean usingFrontCamera;

    private boolean muteIncomingAudio;
    private boolean muteOutgoingAudio;
    private boolean muteIncomingVideo;
    private boolean muteOutgoingVideo;

    public Session() {
        reset();
    }

    public final String getRemote() {
        return remote;
    }

    public final void setRemote(String str) {
        remote = str;
    }

    public final boolean getHasVideo() {
        return hasVideo;
    }

    public final void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public final long getSessionId() {
        return sessionId;
    }

    public final void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public final boolean getHold() {
        return hold;
    }

    public final void setHold(boolean hold) {
        this.hold = hold;
    }

    public final boolean getIncomingCall() {
        return incomingCall;
    }

    public final void setIncomingCall(boolean incomingCall) {
        this.incomingCall = incomingCall;
    }

    public final String getLineName() {
        return lineName;
    }

    public final void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public final CallStateFlag getState() {
        return state;
    }

    public final void setState(CallStateFlag callStateFlag) {
        this.state = callStateFlag;
    }

    public final String getReceiverDisplayName() {
        return receiverDisplayName;
    }

    public final void setReceiverDisplayName(String str) {
        receiverDisplayName = str;
    }

    public final String getReceiverSipAddress() {
        return receiverSipAddress;
    }

    public final void setReceiverSipAddress(String str) {
        receiverSipAddress = str;
    }

    public final String getCallerDisplayName() {
        return callerDisplayName;
    }

    public final void setCallerDisplayName(String str) {
        callerDisplayName = str;
    }

    public final String getCaller() {
        return caller;
    }

    public final void setCaller(String str) {
        caller = str;
    }

    public final boolean getVideoOptionVisible() {
        return videoOptionVisible;
    }

    public final void setVideoOptionVisible(boolean z) {
        videoOptionVisible = z;
    }

    public final boolean getUsingFrontCamera() {
        return usingFrontCamera;
    }

    public final void setUsingFrontCamera(boolean z) {
        usingFrontCamera = z;
    }

    public final boolean getMuteIncomingAudio() {
        return muteIncomingAudio;
    }

    public final void setMuteIncomingAudio(boolean z) {
        muteIncomingAudio = z;
    }

    public final boolean getMuteOutgoingAudio() {
        return muteOutgoingAudio;
    }

    public final void setMuteOutgoingAudio(boolean z) {
        muteOutgoingAudio = z;
    }

    public final boolean getMuteIncomingVideo() {
        return muteIncomingVideo;
    }

    public final void setMuteIncomingVideo(boolean z) {
        muteIncomingVideo = z;
    }

    public final boolean getMuteOutgoingVideo() {
        return muteOutgoingVideo;
    }

    public final void setMuteOutgoingVideo(boolean z) {
        muteOutgoingVideo = z;
    }

    /**
     * For example, a session in RINGING or CONNECTED is not idle, while a freshly reset one is,
     * since reset sets CLOSED.
     */
    public final boolean isIdle() {
        return state == CallStateFlag.FAILED || state == CallStateFlag.CLOSED;
    }

    /**
     * Leaves hold, lineName and the four mute flags untouched, so their values from a previous
     * call carry over unless callers clear them separately; videoOptionVisible goes back to true.
     */
    public final void reset() {
        remote = (String) null;
        hasVideo = false;
        // With the default INVALID_SESSION_ID of -1, this sets sessionId to -1L.
        sessionId = INVALID_SESSION_ID;
        state = CallStateFlag.CLOSED;
        receiverDisplayName = (String) null;
        receiverSipAddress = (String) null;
        callerDisplayName = (String) null;
        caller = (String) null;
        incomingCall = false;
        videoOptionVisible = true;
        usingFrontCamera = false;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores its argument and delegates to the private constructor; the static Companion
         * field is built through this one with null.
         */
        public Companion(g marker) {
            this();
        }

        public final int getINVALID_SESSION_ID() {
            return Session.INVALID_SESSION_ID;
        }

        public final void setINVALID_SESSION_ID(int value) {
            Session.INVALID_SESSION_ID = value;
        }
    }
}
