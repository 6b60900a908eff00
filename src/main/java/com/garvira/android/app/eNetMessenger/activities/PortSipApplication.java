/*
 * Runs the PortSip SDK for the whole app and receives every SIP event itself, keeping call state
 * in a static table of two Line slots. When the "EnableLiveStreaming" preference is on, initialize
 * creates the SDK, the two video renderers and the Line objects, then binds to PortSipService.
 * Each SDK callback finds the affected Line by session id, updates its state and description, and
 * passes a status string to sendSessionChangeMessage, which turns certain exact strings into
 * dialog dismissal, notifications, hang-up or snack bars. Activities register through
 * setMainActivity and setVideoCallActivity so callbacks can reach the UI, and UI steps are skipped
 * while those references are null. Presence events maintain a static contact list that is shared
 * the same way.
 */
package com.garvira.android.app.eNetMessenger.activities;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.aa;
import android.support.v4.app.k;
import android.support.v4.app.x;
import android.support.v4.content.a_2;
import android.support.v7.app.c;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.main.MainActivity;
import com.garvira.android.app.eNetMessenger.activities.main.PortSipHelper;
import com.garvira.android.app.eNetMessenger.database.Database;
import com.garvira.android.app.eNetMessenger.di.ApplicationComponent;
import com.garvira.android.app.eNetMessenger.di.DaggerApplicationComponent;
import com.garvira.android.app.eNetMessenger.fragments.dialogFragments.IncomingVideoCallDialogFragment;
import com.garvira.android.app.eNetMessenger.fragments.dialogFragments.OutgoingVideoCallDialogFragment;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Line;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.PortSipService;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Session;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.SipContact;
import com.garvira.android.app.eNetMessenger.models.customProtocols.OrientationChange;
import com.garvira.android.app.eNetMessenger.models.serverCalls.EbridgeWeb;
import com.portsip.OnPortSIPEvent;
import com.portsip.PortSipSdk;
import com.portsip.Renderer;

import dagger.android.DaggerApplication;
import dagger.android.b;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Application class
 */
public class PortSipApplication extends DaggerApplication implements OnPortSIPEvent {

    /**
     * Id of the incoming-call notification; dismissNotificationAndAudio cancels it, so every path
     * that calls dismissAllCallDialog also clears it.
     */
    public static final int INCOMING_CALL_NOTIFICATION_ID = 2;
    /**
     * Id of the ongoing-call notification. It differs from the incoming id, so both can be posted
     * and cancelled on their own; hangUpVideoCall cancels this one when no video call screen is
     * registered.
     */
    public static final int ACTIVE_CALL_NOTIFICATION_ID = 3;
    /**
     * Matches "sip:", an optional "+", a lowercase user part whose letters and digits may be split
     * by single "_", "." or "-" characters, then "@", a host whose last label has two or more
     * letters, and an optional port of 2 to 5 digits. Uppercase is rejected because no
     * case-insensitive flag is used.
     */
    static final String SIP_ADDRESS_PATTERN = "^(sip:)(\\+)?[a-z0-9]+([_\\.-][a-z0-9]+)*@([a-z0-9]+([\\.-][a-z0-9]+)*)+\\.[a-z]{2,}(:[0-9]{2,5})?$";
    /**
     * Tag for call-state messages, prefixed with the canonical class name so it cannot clash with
     * tags built by other classes.
     */
    private static final String SESSION_CHANG = PortSipApplication.class.getCanonicalName() + "Session change";
    private static final String CONTACT_CHANG = PortSipApplication.class.getCanonicalName() + "Contact change";
    /**
     * Both call slots, static so every instance and caller of getLines sees the same objects. The
     * entries stay null until initialize runs with live streaming enabled.
     */
    private static final Line[] _CallSessions = new Line[2];
    /**
     * Presence contacts, each stored as "sip:" plus the sender address. Entries are only added, in
     * onPresenceRecvSubscribe, and never removed here.
     */
    private static final ArrayList<SipContact> contacts = new ArrayList<>();
    /**
     * This field and ebridgeWeb are filled on a background thread started in applicationInjector,
     * so they can still be null just after startup.
     */
    public Database database;
    public EbridgeWeb ebridgeWeb;
    static long MSG_ID = -1;
    private PortSipService portSrv = null;
    private MyServiceConnection connection = null;
    private boolean conference = false;
    /**
     * Registration flag: onRegisterSuccess sets it, onRegisterFailure clears it, and
     * setSipOnlineState and setOnlineState write it directly.
     */
    private boolean _SIPLoggedIn = false;
    private MainActivity mainActivity = null;
    /**
     * Line that received the latest incoming invite. It still points to that slot after the slot
     * is reset.
     */
    private Line incomingVideoCallCurrentSession;
    private MediaPlayer mediaPlayer;
    private SurfaceView remoteSurfaceView = null;
    private SurfaceView localSurfaceView = null;
    private int localVideoWidth;
    private int localVideoHeight;
    private PortSipSdk sdk;
    /**
     * Taken from slot 0 when the object is built. On the first instance initialize has not yet
     * filled the array, so this starts as null until setCurrentLine or an accepted REFER assigns
     * it.
     */
    private Line _CurrentlyLine = _CallSessions[0];
    private VideoCallActivity videoCallActivity = null;
    private IncomingVideoCallDialogFragment incomingVideoCallDialogFragmentFragment = null;
    private OutgoingVideoCallDialogFragment outgoingVideoCallDialogFragment = null;
    private Logger gdLog = LoggerFactory.getLogger(PortSipApplication.class);
    /**
     * Set by onRemoteHold and cleared by onRemoteUnHold; the video screen reads it through
     * isRemoteOnHold after displayHoldStatus is called.
     */
    private boolean remoteOnHold = false;
    /**
     * True while dismissOngoingCallBar re-applies SIP settings. Either registration result clears
     * it, and while it is true a registration failure shows no offline snack bar.
     */
    private boolean isReinitializingSdk;
    /**
     * When set, dismissOngoingCallBar marks the PortSip settings as updated before it re-applies
     * them.
     */
    private boolean ipChangedWhileInCall;

    /**
     * Trying to find a idle line
     *
     * @return
     */
    private static Line findIdleLine() {
        // Checks slot 0 before slot 1, so slot 0 is chosen when both are free. A slot counts as
        // idle only when it has neither an active session nor a pending incoming call; null means
        // both slots are busy.
        for (int i = 0; i < 2; ++i) {
            if ((!_CallSessions[i].getSessionState()) && (!_CallSessions[i].getRecvCallState())) {
                return _CallSessions[i];
            }
        }

        return null;
    }

    @Override
    public void onCreate() {
        // DaggerApplication's onCreate performs the injection through applicationInjector, so the
        // component exists before initialize runs.
        super.onCreate();

        initialize();
    }

    @Override
    protected b<? extends DaggerApplication> applicationInjector() {
        //DI Injection
        ApplicationComponent applicationComponent = DaggerApplicationComponent.builder()
                .application(this)
                .build();
        // Field injection happens on the calling thread; only the two getter assignments below are
        // moved off it.
        applicationComponent.inject(this);

        // The component is returned right away without waiting for this thread, so readers of
        // database or ebridgeWeb may briefly see null.
        new Thread(() -> {
            // Assign Dependencies to fields
            database = applicationComponent.getDatabase();
            ebridgeWeb = applicationComponent.getEbridgeWeb();
        }).start();
        return applicationComponent;
    }

    public void initialize() {
        // Everything below depends on this preference; with it off, sdk, the surfaces and the
        // connection stay null and the line slots stay empty.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean isLiveStreamingEnabled = sp.getBoolean("EnableLiveStreaming", false);

        if (isLiveStreamingEnabled) {
            // Each call builds a new SDK instance. The loop below then replaces both static slots
            // with fresh Lines, so any earlier call state is dropped.
            sdk = new PortSipSdk();
            gdLog.info("PortSipSdk Version: " + sdk.getVersion());
            Intent intent = new Intent(this, PortSipService.class);
            connection = new MyServiceConnection();

            // This object is registered as the event listener before the service is bound and the
            // slots are created.
            sdk.setOnPortSIPEvent(this);
            localSurfaceView = Renderer.CreateLocalRenderer(this);
            remoteSurfaceView = Renderer.CreateRenderer(this, true);

            // BIND_AUTO_CREATE starts PortSipService if it is not running; MyServiceConnection
            // receives the binder asynchronously.
            bindService(intent, connection, Context.BIND_AUTO_CREATE);

            for (int i = 0; i < _CallSessions.length; ++i) {
                _CallSessions[i] = new Line(i);
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Runs after the base class teardown and releases the SDK state built in initialize.
        unRegisterPortSipSdk();
    }

    private void unRegisterPortSipSdk() {
        // The preference is read again here, so the cleanup below happens only while live
        // streaming is still enabled.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean isLiveStreamingEnabled = sp.getBoolean("EnableLiveStreaming", false);
        if (isLiveStreamingEnabled) {
            setSipOnlineState(false);

            // Unbinding a connection that is not bound throws; the exception is swallowed so the
            // references below are still cleared.
            try {
                if (connection != null) {
                    unbindService(connection);
                }
            } catch (Exception e) {
            }
            connection = null;

            sdk = null;
        }
    }

    public void setSipOnlineState(boolean newState) {
        this._SIPLoggedIn = newState;
    }

    public int answerSessionCall(Line line, boolean isVideo) {
        // Returns the SDK result, where 0 means answered. A line with no session keeps nRet at -1
        // and is reset, so the method returns -1 and the slot becomes idle again.
        long sessionId = line.getSessionId();
        int nRet = -1;

        // -1 marks a line without a session
        if (sessionId != -1) {
            nRet = sdk.answerCall(line.getSessionId(), isVideo);
        }

        if (nRet == 0) {
            // On success the line is marked active and made current before the video view is
            // refreshed, because updateSessionVideo makes the screen read the current line.
            line.setSessionState(true);
            setCurrentLine(line);

            // Both branches together store isVideo as the line's video state.
            if (isVideo) {
                line.setVideoState(true);
            } else {
                line.setVideoState(false);
            }

            updateSessionVideo();

            // In conference mode the answered call joins the conference and sends video only if
            // the line has video.
            if (isConference()) {
                sdk.joinToConference(line.getSessionId());
                sdk.sendVideo(line.getSessionId(), line.getVideoState());
            }
        } else {
            // Any non-zero SDK result clears the slot, so a failed answer never leaves it marked
            // as receiving a call.
            line.reset();
        }

        return nRet;
    }

    /**
     * Set current call
     *
     * @param line General Devices Model Line
     */
    public void setCurrentLine(Line line) {
        // A null argument falls back to slot 0, so the current line is null only while the slots
        // themselves are still empty.
        if (line == null) {
            _CurrentlyLine = _CallSessions[0];
        } else {
            _CurrentlyLine = line;
        }
    }

    public void updateSessionVideo() {
        // The refresh happens only when a video call screen has registered itself through
        // setVideoCallActivity.
        if (videoCallActivity != null) {
            videoCallActivity.updateVideo();
        }
    }

    @Override
    public void onRegisterSuccess(String statusText, int statusCode) {
        _SIPLoggedIn = true;
        if (mainActivity != null) {
            // Shown only while a main activity is registered; the flag above is set either way.
            mainActivity.queueSnackBar("Live Streaming online", 0, R.color.snack_bar_online);
        }

        // Registration finished, so later failures are reported again.
        isReinitializingSdk = false;
    }

    @Override
    public void onRegisterFailure(String statusText, int statusCode) {
        _SIPLoggedIn = false;
        gdLog.error("Sip Registration failed");
        gdLog.error("Reason: " + statusText);
        gdLog.error("Code: " + statusCode);

        if (mainActivity != null) {
            // During re-initialization a failure shows no offline snack bar, and the flag is
            // cleared below so the next failure is reported.
            if (!isReinitializingSdk) {
                mainActivity.queueSnackBar("Live Streaming offline", -2, R.color.snack_bar_offline);
            }
        }

        isReinitializingSdk = false;
    }

    @Override
    public void onInviteIncoming(long sessionId, String callerDisplayName, String caller, String calleeDisplayName, String callee, String audioCodecNames, String videoCodecNames, boolean existsAudio, boolean existsVideo) {
        // Both slots busy means the caller gets SIP status 486, Busy Here, and nothing else
        // changes.
        Line line = findIdleLine();

        if (line == null) {
            // All lines are busy
            sdk.rejectCall(sessionId, 486);
            return;
        }

        // The receiving flag is set first, so findIdleLine will not hand this slot to another
        // incoming call or REFER.
        line.setRecvCallState(true);
        line.setSessionId(sessionId);
        line.setVideoState(existsVideo);

        String s = "Call incoming: " + callerDisplayName + "<" + caller + ">";
        line.setDescriptionString(s);
        // This description does not match any case in sendSessionChangeMessage, so it is only
        // logged.
        sendSessionChangeMessage(s, SESSION_CHANG);

        // The line is remembered so the answer and decline paths can find the pending call and its
        // caller details.
        incomingVideoCallCurrentSession = line;

        if (getIncomingVideoCallCurrentSession() != null) {
            getIncomingVideoCallCurrentSession().setCaller(caller);
            getIncomingVideoCallCurrentSession().setCallerDisplayName(callerDisplayName);
        }

        // Only invites with video are offered to the user. Audio-only invites are rejected with
        // 486 and the slot is reset, yet the app is still brought to the front below.
        if (existsVideo) {
            updateSessionVideo();
            displayIncomingCallDialog(callerDisplayName, caller);
        } else {
            sdk.rejectCall(line.getSessionId(), 486);
            line.reset();
        }

        bringToFront();
    }

    @Override
    public void onInviteTrying(long sessionId) {
        // Events for unknown session ids are ignored here and in the other session callbacks.
        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        line.setDescriptionString("Call is trying...");
        sendSessionChangeMessage("Call is trying...", SESSION_CHANG);
    }

    @Override
    public void onInviteSessionProgress(long sessionId, String audioCodecNames, String videoCodecNames, boolean existsEarlyMedia, boolean existsAudio, boolean existsVideo) {
        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        // The line counts as active from the first progress response, before it is answered, so
        // findIdleLine already treats it as busy.
        line.setSessionState(true);
        line.setDescriptionString("Call session progress.");
        sendSessionChangeMessage("Call session progress.", SESSION_CHANG);

        // The stored early-media flag follows the latest progress event in both directions.
        if (existsEarlyMedia) {
            line.setEarlyMedia(true);
        } else {
            line.setEarlyMedia(false);
        }
    }

    @Override
    public void onInviteRinging(long sessionId, String statusText, int statusCode) {
        Line tempLine = findLineBySessionId(sessionId);
        if (tempLine == null) {
            return;
        }

        tempLine.hasEarlyMedia();
        tempLine.setDescriptionString("Ringing...");
        sendSessionChangeMessage("Ringing...", SESSION_CHANG);
    }

    @Override
    public void onInviteAnswered(long sessionId, String callerDisplayName, String caller, String calleeDisplayName, String callee, String audioCodecNames, String videoCodecNames, boolean existsAudio, boolean existsVideo) {
        // Dialogs are dismissed before the lookup, so the call UI is cleared even when the session
        // id is unknown.
        dismissAllCallDialog();

        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        openVideoCallActivity();

        // Video sending is switched on only when the answer carries video; the stored video state
        // follows existsVideo either way.
        if (existsVideo) {
            sdk.sendVideo(line.getSessionId(), true);
        }

        line.setVideoState(existsVideo);
        line.setSessionState(true);
        line.setDescriptionString("call established");
        // "call established" makes sendSessionChangeMessage dismiss the dialogs again and post the
        // ongoing-call notification.
        sendSessionChangeMessage("call established", SESSION_CHANG);

        // In conference mode the answered call joins the conference, sends video according to its
        // state and is marked as not held.
        if (isConference()) {
            sdk.joinToConference(line.getSessionId());
            sdk.sendVideo(line.getSessionId(), line.getVideoState());
            line.setHoldState(false);
        }

        // Once a REFER call is answered it is no longer marked as one, so a later failure on it
        // will not resume the original line.
        if (line.isReferCall()) {
            line.setReferCall(false, 0);
        }
    }

    public void openVideoCallActivity() {
        // Wait until call connected
        if ((videoCallActivity == null) && (_CurrentlyLine != null) && (_CurrentlyLine.getSessionState())) {
            Intent intent = new Intent(this, VideoCallActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Function that declares whether we are in a conference call or not
     *
     * @return conference flag
     */
    boolean isConference() {
        return conference;
    }

    @Override
    public void onInviteFailure(long sessionId, String reason, int code) {
        // The reason is appended directly to "call failure". For example, reason "Busy Here" gives
        // "call failureBusy Here", which dismisses the dialogs, hangs up the video call and shows
        // "Call rejected".
        gdLog.error("Sip Invite Failed!");
        gdLog.error("Reason: " + reason);
        gdLog.error("Code: " + code);

        //When call is incoming, a dialog will be displayed, when this call
        //failure, we dismiss the dialog.
        dismissAllCallDialog();
        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        line.setDescriptionString("call failure" + reason);
        sendSessionChangeMessage("call failure" + reason, SESSION_CHANG);
        // The session is hung up before the slot is reset below, while its id is still known.
        sdk.hangUp(sessionId);

        // If the failed call came from an accepted REFER, the original call that was put on hold
        // is taken off hold and made current again.
        if (line.isReferCall()) {
            Line originLine = findLineBySessionId(line.getOriginCallSessionId());
            if (originLine != null) {
                sdk.unHold(originLine.getSessionId());
                originLine.setHoldState(false);
                setCurrentLine(originLine);
                line.setDescriptionString("refer failure:" + reason + "resume orignal call");
                // The same failure string is sent a second time here, so its snack bar or hang-up
                // step runs twice.
                sendSessionChangeMessage("call failure" + reason, SESSION_CHANG);
            }
        }

        //Release the line
        line.reset();
    }

    @Override
    public void onInviteUpdated(long sessionId, String audioCodecNames, String videoCodecNames, boolean existsAudio, boolean existsVideo) {
        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        // The description is only stored; no message is sent, so the UI does not react.
        line.setDescriptionString("Call is updated");
    }

    @Override
    public void onInviteConnected(long sessionId) {
        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        line.setDescriptionString("Call is connected");
        // "Call is connected" dismisses the call dialogs and posts the ongoing-call notification.
        sendSessionChangeMessage("Call is connected", SESSION_CHANG);
        updateSessionVideo();
    }

    @Override
    public void onInviteBeginingForward(String forwardTo) {
        String s = "An incoming call was forwarded to: " + forwardTo;
        // No line is involved, and this text matches no case, so it is only logged.
        sendSessionChangeMessage(s, SESSION_CHANG);
    }

    @Override
    public void onInviteClosed(long sessionId) {
        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        //Reset the line status to initialize state.
        line.reset();

        // The description is written after reset so the closed state survives. ": Call closed."
        // then dismisses the dialogs and hangs up the video call.
        line.setDescriptionString(": Call closed.");
        sendSessionChangeMessage(": Call closed.", SESSION_CHANG);
    }

    @Override
    public void onRemoteHold(long sessionId) {
        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        // The flag is set before the screen is told, so displayHoldStatus can read the new value
        // through isRemoteOnHold.
        remoteOnHold = true;

        if (videoCallActivity != null) {
            videoCallActivity.displayHoldStatus();
        }

        line.setDescriptionString("Placed on hold by remote.");
        sendSessionChangeMessage("Placed on hold by remote.", SESSION_CHANG);
    }

    @Override
    public void onRemoteUnHold(long sessionId, String audioCodecNames, String videoCodecNames, boolean existsAudio, boolean existsVideo) {
        Line line = findLineBySessionId(sessionId);

        if (line == null) {
            return;
        }

        // Cleared before the screen is refreshed, matching the order in onRemoteHold.
        remoteOnHold = false;

        if (videoCallActivity != null) {
            videoCallActivity.displayHoldStatus();
        }

        line.setDescriptionString("Take off hold by remote.");
        sendSessionChangeMessage("Take off hold by remote.", SESSION_CHANG);
    }

    /**
     * <p>
     * When received REFER message, will receive the event.
     * In this event, will create a new line to call to refer call party.
     * Current call will be hold
     *
     * @param sessionId
     * @param referId
     * @param to
     * @param from
     * @param referSipMessage
     */
    @Override
    public void onReceivedRefer(long sessionId, final long referId, String to, String from, final String referSipMessage) {
        // The REFER is refused when the session is unknown, when both slots are busy, or when no
        // main activity is registered to show the prompt.
        Line currentLine = findLineBySessionId(sessionId);
        final Line referNewLine;
        if (currentLine == null) {
            sdk.rejectRefer(referId);
            return;
        }

        referNewLine = findIdleLine();
        if (referNewLine == null) {
            //All lines are busy now...
            sdk.rejectRefer(referId);
            return;
        }

        if (mainActivity == null) {
            // No screen is available to ask the user, so the REFER is refused.
            sdk.rejectRefer(referId);
            return;
        }

        // The new slot is reserved before the prompt appears, so an incoming call cannot take it
        // while the user decides; choosing reject resets it.
        referNewLine.setSessionState(true);

        // Both buttons share this listener, so it branches on the button that was pressed.
        DialogInterface.OnClickListener listener = (dialog, which) -> {

            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    sdk.rejectRefer(referId);
                    referNewLine.reset();
                    break;

                case DialogInterface.BUTTON_POSITIVE:
                    //hold current call and call the refer.
                    sdk.hold(currentLine.getSessionId());
                    currentLine.setHoldState(true);
                    currentLine.setDescriptionString("Place currently call on hold on line: ");

                    long referSessionId = sdk.acceptRefer(referId, referSipMessage);
                    // A session id of zero or less means the SDK did not start the new call; the
                    // reserved slot is freed and the held call resumed.
                    if (referSessionId <= 0) {
                        referNewLine.setDescriptionString("Failed to accept REFER on line");
                        referNewLine.reset();

                        //Take off hold
                        sdk.unHold(currentLine.getSessionId());
                        currentLine.setHoldState(false);
                    } else {
                        referNewLine.setSessionId(referSessionId);
                        referNewLine.setSessionState(true);
                        // The original session id is stored so onInviteFailure can find the held
                        // call and resume it if the new call fails.
                        referNewLine.setReferCall(true, currentLine.getSessionId());
                        referNewLine.setDescriptionString("Accepted the refer, new call is trying on line ");

                        //Set current line
                        _CurrentlyLine = referNewLine;
                        currentLine.setDescriptionString("Now current line is set to: " + _CurrentlyLine.getLineName());
                        updateSessionVideo();
                    }
                    break;
            }
        };

        showGlobalDialog("Received REFER", "accept", listener, "reject", listener);
    }

    /**
     * @param title
     * @param positiveTitle
     * @param positiveListener
     * @param negativeTitle
     * @param negativeListener
     */
    private void showGlobalDialog(String title, String positiveTitle, DialogInterface.OnClickListener positiveListener, String negativeTitle, DialogInterface.OnClickListener negativeListener) {
        // Without a main activity nothing is shown, and the callers' listeners never run.
        if (mainActivity == null) {
            return;
        }

        c.a_2 ad2 = new c.a_2(mainActivity);
        ad2.s(title);

        // A button is added only when its listener is non-null, so showMessage passes null to get
        // a dialog with a single button.
        if (positiveListener != null) {
            ad2.a(positiveTitle, positiveListener);
        }

        if (negativeListener != null) {
            ad2.b(negativeTitle, negativeListener);
        }

        c dialog = ad2.hh();
        if (dialog.getWindow() != null) {
            // TYPE_SYSTEM_ALERT lets the dialog appear above other apps. It is shown only if a
            // window exists, and taps outside it do not close it.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.setCanceledOnTouchOutside(false); // dialog not cancelable(when press outside)
            dialog.show();
        }
    }

    @Override
    public void onReferAccepted(long sessionId) {
        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        // Stored and sent, but the text matches no case in sendSessionChangeMessage, so it is only
        // logged.
        line.setDescriptionString("the REFER was accepted.");
        sendSessionChangeMessage("the REFER was accepted.", SESSION_CHANG);
    }

    @Override
    public void onReferRejected(long sessionId, String reason, int code) {
        gdLog.error("Sip refer rejected!");
        gdLog.error("Reason: " + reason);
        gdLog.error("Code: " + code);

        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        // Only recorded and logged; the call on this line keeps its current state.
        line.setDescriptionString("the REFER was rejected.");
        sendSessionChangeMessage("the REFER was rejected.", SESSION_CHANG);
    }

    @Override
    public void onTransferTrying(long sessionId) {
        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        // Transfer progress updates the description only, with no change to call state.
        line.setDescriptionString("Transfer Trying.");
        sendSessionChangeMessage("Transfer Trying.", SESSION_CHANG);
    }

    @Override
    public void onTransferRinging(long sessionId) {
        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        line.setDescriptionString("Transfer Ringing.");
        sendSessionChangeMessage("Transfer Ringing.", SESSION_CHANG);
    }

    @Override
    public void onACTVTransferSuccess(long sessionId) {
        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        // Stored without sending a message, so the UI does not react to the transfer result.
        line.setDescriptionString("Transfer succeeded.");
    }

    @Override
    public void onACTVTransferFailure(long sessionId, String reason, int code) {
        gdLog.error("Sip ACT transfer failure!");
        gdLog.error("Reason: " + reason);
        gdLog.error("Code: " + code);

        Line line = findLineBySessionId(sessionId);
        if (line == null) {
            return;
        }

        // As with success, only the stored description changes after the failure is logged.
        line.setDescriptionString("Transfer failure");
    }

    @Override
    public void onWaitingVoiceMessage(String messageAccount, int urgentNewMessageCount, int urgentOldMessageCount, int newMessageCount, int oldMessageCount) {
        // Only the account name is shown; the four message counts are not used.
        String m = messageAccount + " has voice message.";
        showMessage(m);
    }

    @Override
    public void onWaitingFaxMessage(String messageAccount, int urgentNewMessageCount, int urgentOldMessageCount, int newMessageCount, int oldMessageCount) {
        // Same one-button dialog as for voice mail, again without the counts.
        String m = messageAccount + " has FAX message.";
        showMessage(m);
    }

    @Override
    public void onRecvInfo(String info) {
        // Currently nothing to do
    }

    @Override
    public void onPresenceRecvSubscribe(long subscribeId, String fromDisplayName, String from, String subject) {
        String text;
        // Contacts are stored with a "sip:" prefix, so the incoming address gets the same prefix
        // before comparing.
        String sipAddr = "sip:" + from;

        boolean findContact = false;
        SipContact contact = null;
        for (int i = 0; i < contacts.size(); ++i) {
            contact = contacts.get(i);

            // Exact match here, while the online and offline handlers match with endsWith.
            if (contact.getSipAddr().equals(sipAddr)) {
                findContact = true;
                break;
            }
        }

        if (findContact) {
            // A contact accepted before is approved again without a prompt and told "Available".
            // It is re-subscribed only if it is marked subscribed and its subscription id is not
            // negative.
            if (contact.isAccept()) {
                long subId = contact.getSubId();
                sdk.presenceAcceptSubscribe(subscribeId);

                text = "Available";
                sdk.presenceOnline(subscribeId, text);

                if (contact.isSubscribed() && (subId >= 0)) {
                    sdk.presenceSubscribeContact(sipAddr, subject);
                }

                return;
            }
        } else {
            // An unknown sender is added before the prompt, so it stays in the list even if the
            // user rejects it, with accept set to false.
            contact = new SipContact();
            contacts.add(contact);
            contact.setSipAddr(sipAddr);
        }

        // A known contact that was not accepted falls through to here and is asked again, reusing
        // its existing entry.
        final SipContact tempContact = contact;
        DialogInterface.OnClickListener listener = (dialog, which) -> {

            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    // Rejecting resets the subscription id to 0 and clears the subscribed state,
                    // so the next request from this sender is prompted again.
                    tempContact.setAccept(false);
                    tempContact.setSubId(0);
                    tempContact.setSubstatus(false);
                    sdk.presenceRejectSubscribe(subscribeId);
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    sdk.presenceAcceptSubscribe(subscribeId);
                    tempContact.setSubId(subscribeId);
                    tempContact.setAccept(true);
                    String onlineText = "Available";
                    sdk.presenceOnline(subscribeId, onlineText);
                    tempContact.setSubstatus(true);
                    break;
            }

            dialog.dismiss();
        };

        showGlobalDialog(from, "Accept", listener, "Reject", listener);
    }

    @Override
    public void onPresenceOnline(String fromDisplayName, String from, String stateText) {

        String sipAddr = "sip:" + from;

        for (int i = 0; i < contacts.size(); i++) {
            SipContact contact = contacts.get(i);
            // endsWith matches every stored address that ends with this text, so more than one
            // contact can be updated.
            if (contact.getSipAddr().endsWith(sipAddr)) {
                contact.setSubDescription(stateText);
                contact.setSubstatus(true);
            }
        }
        // The message is logged only, because sendSessionChangeMessage has no case for this text.
        sendSessionChangeMessage("contact status change.", CONTACT_CHANG);
    }

    @Override
    public void onPresenceOffline(String fromDisplayName, String from) {
        String sipAddr = "sip:" + from;

        for (int i = 0; i < contacts.size(); i++) {
            SipContact contact = contacts.get(i);
            if (contact.getSipAddr().endsWith(sipAddr)) {
                // Going offline also resets the subscription id to 0, so in
                // onPresenceRecvSubscribe the re-subscribe step is still allowed (0 is not
                // negative).
                contact.setSubstatus(false);
                contact.setSubId(0);
            }
        }

        sendSessionChangeMessage("contact status change.", CONTACT_CHANG);
    }

    @Override
    public void onRecvOptions(String optionsMessage) {
        // Currently nothing to do.
        //  but you can extract the message with optionsMessage.contains()
    }

    @Override
    public void onRecvOutOfDialogMessage(String fromDisplayName,
                                         String from,
                                         final String fromSipAddress,
                                         String toDisplayName,
                                         final String to,
                                         String toSipAddress,
                                         final byte[] messageData,
                                         final int messageDataLength) {
    }

    @Override
    public void onRecvMessage(long sessionId, String mimeType, String subMimeType, byte[] messageData, int messageDataLength) {
        try {
            // new String(byte[]) decodes with the platform default charset and reads the whole
            // array.
            String m = new String(messageData);
            gdLog.info(m);

            // Only payloads containing "VIDEO_INFO" are parsed as an orientation change; all other
            // messages are only logged.
            if (m.contains("VIDEO_INFO")) {
                OrientationChange orientationChange = new OrientationChange(m);
                Session session = getCurrentSession();

                if (session != null) {
                    // The orientation is applied only when the message belongs to the current
                    // line's session, and the video screen is refreshed afterwards.
                    if (session.getSessionId() == sessionId) {
                        session.setRemoteOrientation(orientationChange.getOrientation());

                        if (videoCallActivity != null) {
                            videoCallActivity.update(null, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or updating is logged together with the raw payload, and
            // the message is dropped.
            gdLog.error("Failed to parse the message.");
            gdLog.error(new String(messageData));
            gdLog.trace(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onSendMessageSuccess(long sessionId, long messageId) {
    }

    @Override
    public void onSendMessageFailure(long sessionId, long messageId, String reason, int code) {
        gdLog.error("Sip send message failed!");
        gdLog.error("Reason: " + reason);
        gdLog.error("Code: " + code);
    }

    @Override
    public void onSendOutOfDialogMessageSuccess(long messageId, String fromDisplayName, String from, String toDisplayName, String to) {
    }

    @Override
    public void onSendOutOfDialogMessageFailure(long messageId, String fromDisplayName, String from, String toDisplayName, String to, String reason, int code) {
        gdLog.error("Sip send out of dialog message failed!");
        gdLog.error("Reason: " + reason);
        gdLog.error("Code: " + code);
    }

    @Override
    public void onReceivedSignaling(long l, String s) {
        // This event will be fired when the SDK received a SIP message
        // you can use signaling to access the SIP message.
    }

    @Override
    public void onSendingSignaling(long l, String s) {
        // This event will be fired when the SDK sent a SIP message
        // you can use signaling to access the SIP message.
    }

    /**
     * function for changing remote width and height
     *
     * @param sessionId session id of the decoded video
     * @param width     decoded video width
     * @param height    decoded video height
     * @param u         unused
     * @param v         unused
     */
    @Override
    public void onVideoDecodedInfoCallback(long sessionId, int width, int height, int u, int v) {
        Line line = findLineBySessionId(sessionId);
        // Unknown sessions, zero sizes and unchanged sizes return early. For example, 640x480
        // followed by 640x480 does nothing the second time, while a later 1280x720 is stored and
        // notifies observers.
        if (line == null || width == 0 || height == 0 || (line.getVideoWidth() == width && line.getVideoHeight() == height)) {
            return;
        }

        line.setVideoWidth(width);
        line.setVideoHeight(height);
        line.notifyObservers();
    }

    /**
     * Show message on global dialog
     *
     * @param message message to be displayed
     */
    private void showMessage(String message) {
        // The only button closes the dialog; no other action is taken.
        DialogInterface.OnClickListener listener = (dialog, which) -> dialog.dismiss();

        showGlobalDialog(message, null, null, "Cancel", listener);
    }

    /**
     * Get line based on session id (Function will get remote line)
     *
     * @param sessionId session id
     * @return corresponding line
     */
    private Line findLineBySessionId(long sessionId) {
        // Returns the first slot whose session id matches, checking slot 0 first.
        for (int i = 0; i < 2; ++i) {
            if (_CallSessions[i].getSessionId() == sessionId)
                return _CallSessions[i];
        }

        return null;
    }

    /**
     * Dismiss all incoming and out going call UI
     */
    public void dismissAllCallDialog() {
        // Each dismissal has its own try, so a failure on the first dialog does not stop the
        // second. A field is cleared only after its dismiss succeeds.
        try {
            if (incomingVideoCallDialogFragmentFragment != null) {
                incomingVideoCallDialogFragmentFragment.dismiss();
                incomingVideoCallDialogFragmentFragment = null;
            }
        } catch (Exception e) {
        }

        try {
            if (outgoingVideoCallDialogFragment != null) {
                outgoingVideoCallDialogFragment.dismiss();
                outgoingVideoCallDialogFragment = null;
            }
        } catch (Exception e) {
        }

        // Runs on every call, so the incoming notification and ringtone stop even when no dialog
        // was open.
        dismissNotificationAndAudio();
    }

    /**
     * Audio player
     *
     * @param audio audio to be played
     */
    public void playAlert(int audio) {
        // Any earlier player is released first, so only one alert sound plays at a time.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // The new player loops until dismissNotificationAndAudio stops it, and is created only
        // while a main activity is registered.
        if (mainActivity != null) {
            mediaPlayer = MediaPlayer.create(mainActivity, audio);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.start();
        }
    }

    /**
     * Send session status
     *
     * @param s          string status
     * @param broadcast  broadcastType
     */
    private void sendSessionChangeMessage(String s, String broadcast) {
        // The switch compares the exact text, so handler strings must match character for
        // character; for example "call failure" plus "Not Found" gives the "Caller not available"
        // case. Any other text is only logged.
        gdLog.info("Session change message: >>" + s);

        switch (s) {
            case "Call is connected":
            case "call established":
                dismissAllCallDialog();
                displayActiveCallNotification();

                break;
            case ": Call closed.":
                // A closed call tears down both the dialogs and the video call screen or
                // notification.
                dismissAllCallDialog();
                hangUpVideoCall();
                break;
            case "call failureNot Found":
                if (mainActivity != null) {
                    mainActivity.queueSnackBar("Caller not available", 0, R.color.snack_bar_online);
                }
                break;
            case "call failureRequest Timeout":
                if (mainActivity != null) {
                    mainActivity.queueSnackBar("Request timeout", 0, R.color.snack_bar_online);
                }
                break;
            case "call failureUnsupported Media Type":
                // These failures also clear the call dialogs, unlike "Not Found" and "Request
                // Timeout", which only show a snack bar.
                dismissAllCallDialog();
                if (mainActivity != null) {
                    mainActivity.queueSnackBar("Unsupported media type", 0, R.color.snack_bar_online);
                }
                break;
            case "call failureBusy Here":
                dismissAllCallDialog();
                hangUpVideoCall();
                if (mainActivity != null) {
                    mainActivity.queueSnackBar("Call rejected", 0, R.color.snack_bar_online);
                }
                break;
        }
    }

    /**
     * Cancels the incoming call notification and audio alerts
     */
    public void dismissNotificationAndAudio() {
        aa notificationManager = aa.f(getApplicationContext());
        notificationManager.cancel(INCOMING_CALL_NOTIFICATION_ID); // Clear the incoming call notification

        if (mediaPlayer != null) {
            // stop is called only while playing; reset and release then free the player in all
            // cases, and the null lets playAlert start fresh.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void displayActiveCallNotification() {
        // With no current line there is no name to show, so no notification is posted.
        if (getCurrentSession() == null) return;

        aa notificationManager = aa.f(this);
        String displayName;
        // Uses the receiver display name unless it is null or empty, and falls back to the caller
        // display name otherwise.
        if (getCurrentSession().getReceiverDisplayName() != null && !("").equals(getCurrentSession().getReceiverDisplayName())) {
            displayName = getCurrentSession().getReceiverDisplayName();
        } else {
            displayName = getCurrentSession().getCallerDisplayName();
        }

        // Build for animation
        x.c notificationBuilder = new x.c(this, "com.garvira.android.app.eNetMessenger.NOTIFICATION_DEFAULT")
                .aF(R.drawable.notification_gd_white)   // Icon
                .aI(a_2.d(this, R.color.GdPrimaryDarkBlue)) //Color Circle
                .f(displayName)     //Title (Contact's name)
                .a(new x.b()                    //Description
                        .e("Ongoing call")
                ).b(new long[]{0, 0})   //"Vibrate Effect"
                .e(4, 500, 500)   //Color effect
                .p(getResources().getString(R.string.app_name)) //App Name (Bottom)
                .A(true)  //Cancel once clicked
                .aG(2)
                .aG(4)
                .aH(2)
                .x(true)  //Gives the timer(Countion)
                .y(false)    //Do not show time
                .e(System.currentTimeMillis()) //Timestamp
                .g("Ongoing call");  //Subtitle

        // Build Actions (Hangup Action)
        Intent hangIntent = new Intent();
        hangIntent.putExtra("hangup", true);
        hangIntent.setAction("com.garvira.android.app.eNetMessenger.hangup");
        // The pending intents here share request code 12345, but their actions differ, so Android
        // treats them as separate intents and FLAG_UPDATE_CURRENT only refreshes extras on an
        // intent with the same action.
        PendingIntent hangUp = PendingIntent.getBroadcast(this, 12345, hangIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder
                .a(android.R.color.transparent, getString(R.string.hang_up), hangUp);

        //Switch to active call on click
        Intent resumeIntent = new Intent();
        resumeIntent.putExtra("resume", true);
        resumeIntent.setAction("com.garvira.android.app.eNetMessenger.resume");
        PendingIntent resume = PendingIntent.getBroadcast(this, 12345, resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Tapping the notification sends the resume broadcast instead of opening a screen
        // directly.
        notificationBuilder.a(resume);

        // Send final notification
        notificationManager.notify(ACTIVE_CALL_NOTIFICATION_ID, notificationBuilder.build());
    }

    public void hangUpVideoCall() {
        // When a video screen is registered it runs the hang-up; otherwise the ongoing
        // notification and the call bar are cleared here.
        if (videoCallActivity != null) {
            videoCallActivity.hangUp(null);
        } else {
            aa notificationManager = aa.f(getApplicationContext());
            notificationManager.cancel(ACTIVE_CALL_NOTIFICATION_ID); // Clear the active call notification
            dismissOngoingCallBar();
        }
    }

    public Line getCurrentSession() {
        // Returns the shared current line, which can be null before the slots are filled.
        return _CurrentlyLine;
    }

    public void dismissOngoingCallBar() {
        if (mainActivity != null) {
            RelativeLayout mRelativeLayout = mainActivity.findViewById(R.id.layoutOngoingCall);
            if (mRelativeLayout != null) {
                // The bar is hidden on the UI thread because SDK callbacks can reach this method
                // from other threads.
                mainActivity.runOnUiThread(() -> mRelativeLayout.setVisibility(View.GONE));

                // SIP settings are re-applied only when no call is active. The reinitializing flag
                // is set first so the expected registration failure shows no snack bar.
                if (getCurrentSession() == null || !getCurrentSession().getSessionState()) {
                    setIsReinitializingSdk(true);
                    if (ipChangedWhileInCall) {
                        mainActivity.portSipHelper.setPortSipConfigurationSettingsUpdated(true);
                    }
                    mainActivity.portSipHelper.portSipSettingsUpdate();
                }
            }
        }
    }

    public void hangUpOldLines(long sessionId) {
        // Every slot except the one holding the given session is cleared. A pending incoming call
        // is rejected with 486, an active one is hung up, and the slot is reset in either case.
        for (int i = 0; i < 2; ++i) {
            if (_CallSessions[i].getSessionId() != sessionId) {
                if (_CallSessions[i].getRecvCallState()) {
                    sdk.rejectCall(_CallSessions[i].getSessionId(), 486);
                } else if (_CallSessions[i].getSessionState()) {
                    sdk.hangUp(_CallSessions[i].getSessionId());
                }
                _CallSessions[i].reset();
            }
        }
    }

    public void displayIncomingCallDialog(String callerDisplayName, String caller) {
        k fragmentManager = null;
        // The video screen's fragment manager is preferred, so the prompt shows above an ongoing
        // video call.
        if (videoCallActivity != null) {
            fragmentManager = videoCallActivity.getSupportFragmentManager();
        } else if (mainActivity != null) {
            fragmentManager = (mainActivity).getSupportFragmentManager();
        }

        // Dismissing first removes any earlier dialog, notification and ringtone, so the new call
        // replaces them.
        dismissAllCallDialog();

        // Without any fragment manager no dialog is created. displayIncomingCallNotification then
        // returns early, and the alert plays only if a main activity exists.
        if (incomingVideoCallDialogFragmentFragment == null && fragmentManager != null) {
            incomingVideoCallDialogFragmentFragment = IncomingVideoCallDialogFragment.getInstance(callerDisplayName, caller);

            try {
                incomingVideoCallDialogFragmentFragment.show(fragmentManager, "IncomingVideoCallDialogFragment");
            } catch (Exception ex) {
                gdLog.error(ex.getMessage());
            }
        }

        displayIncomingCallNotification(callerDisplayName);
        playAlert(R.raw.emergency_high_10);
    }

    private void displayIncomingCallNotification(final String displayName) {
        // The notification is posted only when the incoming dialog exists, so there is never a
        // notification without the in-app prompt.
        if (incomingVideoCallDialogFragmentFragment == null) {
            return;
        }

        aa notificationManager = aa.f(this);

        // Build for animation
        x.c notificationBuilder = new x.c(this, "com.garvira.android.app.eNetMessenger.NOTIFICATION_DEFAULT")
                .aF(R.drawable.notification_gd_white)   // Small Notification Icon
                .aI(a_2.d(this, R.color.GdPrimaryDarkBlue)) // Color circle
                .f(displayName) //Title (Contact's name)
                .a(new x.b()  //Description
                        .e("Incoming call")
                ).b(new long[]{0, 500}) //"Vibrate Effect"
                .e(4, 500, 500)  //Color effect
                .p(getResources().getString(R.string.app_name)) //App Name (Bottom)
                .A(true)  //Cancel once clicked
                .aG(2)
                .aG(4)
                .aH(2)
                .x(true)  //Gives the timer(Countion)
                .y(false)    //Do not show time
                .e(System.currentTimeMillis()) //Timestamp
                .g("Incoming call");  //Subtitle

        //Build Actions (Decline Action)
        Intent declineIntent = new Intent();
        declineIntent.putExtra("decline", true);
        declineIntent.setAction("com.garvira.android.app.eNetMessenger.decline");
        PendingIntent decline = PendingIntent.getBroadcast(this, 12345, declineIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder
                .a(android.R.color.transparent, this.getString(R.string.incoming_call_decline), decline);

        //Build Actions (Answer Action)
        Intent answerIntent = new Intent();
        answerIntent.putExtra("answer", true);
        answerIntent.setAction("com.garvira.android.app.eNetMessenger.answer");
        // The same answer pending intent is used both as the answer button and as the
        // notification's tap action below.
        PendingIntent answer = PendingIntent.getBroadcast(this, 12345, answerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder
                .a(android.R.color.transparent, this.getString(R.string.incoming_call_answer), answer);

        //Switch to application on click and answer
        notificationBuilder.a(answer);

        // Send final notification
        notificationManager.notify(INCOMING_CALL_NOTIFICATION_ID, notificationBuilder.build());
    }

    public void setLocalVideoResolution(int localVideoWidth, int localVideoHeight) {
        // Stored for the video screen, which reads them back through getLocalVideoWidth and
        // getLocalVideoHeight.
        this.localVideoWidth = localVideoWidth;
        this.localVideoHeight = localVideoHeight;
    }

    /**
     * To get the line with index
     *
     * @param sessionIndex index
     * @return local index of a line
     */
    public Line findSessionByIndex(int sessionIndex) {
        // Only indexes 0 and 1 are valid; any other index returns null instead of throwing.
        if ((sessionIndex >= 0) && (sessionIndex < 2)) {
            return _CallSessions[sessionIndex];
        } else {
            return null;
        }
    }

    /**
     * Bring application to the front of all applications
     */
    private void bringToFront() {
        try {
            Intent intent = new Intent();
            PendingIntent pendingIntent;
            // CLEAR_TOP removes activities above the target and NEW_TASK is required when starting
            // from the application context.
            intent.setClass(PortSipApplication.this, PortSipHelper.class)
                    .setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

            // The pending intent is sent at once to start the target activity; if it was
            // cancelled, the error is only logged at trace level.
            pendingIntent.send(this, 0, null /* intent */);
        } catch (PendingIntent.CanceledException e) {
            gdLog.trace(Log.getStackTraceString(e));
        }
    }

    public boolean isRemoteOnHold() {
        return remoteOnHold;
    }

    public boolean getIsReinitializingSdk() {
        return this.isReinitializingSdk;
    }

    public void setIsReinitializingSdk(boolean isReinitializingSdk) {
        this.isReinitializingSdk = isReinitializingSdk;
    }

    public Line getIncomingVideoCallCurrentSession() {
        return incomingVideoCallCurrentSession;
    }

    public VideoCallActivity getVideoCallActivity() {
        return videoCallActivity;
    }

    void setVideoCallActivity(VideoCallActivity videoCallActivity) {
        this.videoCallActivity = videoCallActivity;
    }

    public Line[] getLines() {
        // Returns the live static array, not a copy, so changes made by callers affect every
        // lookup here.
        return _CallSessions;
    }

    List<SipContact> getSipContacts() {
        // Also the live static list, shared with the presence handlers.
        return contacts;
    }

    SurfaceView getRemoteSurfaceView() {
        return remoteSurfaceView;
    }

    SurfaceView getLocalSurfaceView() {
        return localSurfaceView;
    }

    public PortSipSdk getPortSIPSDK() {
        return sdk;
    }

    /**
     * Get current login status
     *
     * @return true if registered with the SIP server
     */
    public boolean isSipOnline() {
        return _SIPLoggedIn;
    }

    int getLocalVideoWidth() {
        return localVideoWidth;
    }

    int getLocalVideoHeight() {
        return localVideoHeight;
    }

    public OutgoingVideoCallDialogFragment getOutgoingVideoCallDialogFragment() {
        return outgoingVideoCallDialogFragment;
    }

    public void setOutgoingVideoCallDialogFragment(OutgoingVideoCallDialogFragment outgoingVideoCallDialogFragment) {
        this.outgoingVideoCallDialogFragment = outgoingVideoCallDialogFragment;
    }

    void setConferenceMode(boolean on) {
        conference = on;
    }

    /**
     * Set online state
     *
     * @param value new login status
     */
    public void setOnlineState(boolean value) {
        // Same effect as setSipOnlineState.
        _SIPLoggedIn = value;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setIpChangedWhileInCall(boolean ipChangedWhileInCall) {
        this.ipChangedWhileInCall = ipChangedWhileInCall;
    }

    @Override
    public void onPlayAudioFileFinished(long l, String s) {
        // This event will be fired when play file as microphone ended.
    }

    @Override
    public void onPlayVideoFileFinished(long l) {
        // This event will be fired when play a file as microphone ended.

    }

    @Override
    public void onReceivedRTPPacket(long l, boolean b, byte[] bytes, int i) {
        // This event will be fired after received each audio or video packet.
    }

    @Override
    public void onSendingRTPPacket(long l, boolean b, byte[] bytes, int i) {
        // This event will be fired after send each audio or video packet.
    }

    @Override
    public void onAudioRawCallback(long sessionId, int callbackType,
                                   byte[] data, int dataLength,
                                   int samplingFreqHz) {
        // This event will be fired when the playing or recording audio stream data received one
        // frame.
    }

    @Override
    public void onVideoRawCallback(long sessionId,
                                   int callbackType, int width, int height,
                                   byte[] data, int dataLength) {
        // This event will be fired when the sending or receiving video stream data received one
        // frame.

    }

    @Override
    public void onRecvDtmfTone(long sessionId, int tone) {
        // This event will be fired when received the DTMF

        //    "0~9" corresponding "0~9"
        //    10 = *
        //    11 = #
        //    12~15 = A~D
    }

    /**
     * Keeps a reference to the bound PortSipService while the connection is up.
     */
    private class MyServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                // The binder is cast to the service's own binder type; a failed cast is logged and
                // portSrv keeps its previous value.
                PortSipService.MyBinder s = (PortSipService.MyBinder) binder;
                portSrv = s.getService();
            } catch (Exception ex) {
                gdLog.error("PortSip", ex.toString());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service process goes away unexpectedly; the reference is dropped so
            // it is not used afterwards.
            portSrv = null;
        }
    }
}
