/*
 * Runs a Zoom SDK meeting screen that gets its ZoomHelper from a lazily built delegate. onCreate
 * reads the always-mute-mic setting and, unless it is on, tries to connect audio through the SDK
 * audio controller. It then turns driver mode off and allows the meeting end message. H2 builds
 * the meeting option list, stores it in the conference context, and only then calls the helper's
 * onMeetingOptionsApplied.
 */
package com.gd.zoom;

import a0.a.c.d_2;
import a0.a.c.h;
import a0.a.c.r_2;

import android.os.Bundle;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmAudioStatus;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.util.UIMgr;

import d.a.g.e;
import d.b.a.j;

import us.zoom.androidlib.util.ParamsList;

import w.c;
import w.p.c.q;
import w.p.c.w_2;
import w.t.i;

public final class MeetingActivity extends us.zoom.sdk.MeetingActivity {
    /**
     * Holds one property reference, for zoomHelper, built in the static block below;
     * getZoomHelper2 reads its only entry.
     */
    public static final i[] properties;
    /**
     * Built from a ZoomHelperProvider with no qualifier and no parameters, so the default
     * ZoomHelper definition is requested.
     */
    public final c zoomHelper$delegate = j.a(new ZoomHelperProvider(this, null, null));

    static {
        i[] delegatedProperties = new i[1];
        q zoomHelperProperty = new q(w_2.a(MeetingActivity.class), "zoomHelper", "getZoomHelper()Lcom/gd/zoom/ZoomHelper;");
        w_2.a.a(zoomHelperProperty);
        delegatedProperties[0] = zoomHelperProperty;
        properties = delegatedProperties;
    }

    /**
     * Returns the ZoomHelper from the delegate's getValue; each later step in this class reaches
     * the SDK through it.
     */
    public final ZoomHelper getZoomHelper2() {
        c delegate = zoomHelper$delegate;
        i property = properties[0];
        return (ZoomHelper) delegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MeetingActivity meetingActivity;
        boolean alwaysMuteMicWhenJoinVoIP;
        super.onCreate(savedInstanceState);
        R1();
        hideToolbarDefaultDelayed();
        w.p.c.i.a(getZoomHelper2().getZoomSdk().getMeetingSettingsHelper(), "zoomHelper.zoomSdk.meetingSettingsHelper");
        PTSettingHelper settingHelper = PTApp.getInstance().getSettingHelper();
        // A missing setting helper counts as the mute setting being off, so audio is still
        // connected.
        if (settingHelper != null) {
            alwaysMuteMicWhenJoinVoIP = settingHelper.alwaysMuteMicWhenJoinVoIP();
            meetingActivity = this;
        } else {
            alwaysMuteMicWhenJoinVoIP = false;
            meetingActivity = this;
        }
        if (!alwaysMuteMicWhenJoinVoIP) {
            h audioSession = meetingActivity.getZoomHelper2().getZoomSdk().a();
            if (audioSession != null) {
                a0.a.c.i sessionImpl = (a0.a.c.i) audioSession;
                // The audio controller is made on first use and kept in a_3, so later reads on the
                // same session get the same one.
                if (sessionImpl.a_3 == null) {
                    sessionImpl.a_3 = new a0.a.c.e();
                }
                d_2 audioController = sessionImpl.a_3;
                if (audioController != null) {
                    a0.a.c.e audioControllerImpl = (a0.a.c.e) audioController;
                    // Connects the audio over VoIP; the resulting status is not used.
                    r_2 result = r_2.SDKERR_WRONG_USEAGE;
                    // If any guard fails, result stays SDKERR_WRONG_USEAGE; the default becomes
                    // SDKERR_OTHER_ERROR only once the audio status exists.
                    if (j.f()) {
                        result = r_2.SDKERR_WRONG_USEAGE;
                        AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
                        if (audioObj != null) {
                            result = r_2.SDKERR_WRONG_USEAGE;
                            CmmUser myself = ConfMgr.getInstance().getMyself();
                            if (myself != null) {
                                result = r_2.SDKERR_WRONG_USEAGE;
                                CmmAudioStatus audioStatusObj = myself.getAudioStatusObj();
                                if (audioStatusObj != null) {
                                    result = r_2.SDKERR_OTHER_ERROR;
                                    long audiotype = audioStatusObj.getAudiotype();
                                    // An audiotype of 0 stops here with SDKERR_OTHER_ERROR. Type 1
                                    // first hangs up through the conference status, and after that
                                    // every nonzero type turns the audio session on.
                                    if (0 != audiotype) {
                                        if (1 == audiotype) {
                                            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                                            if (confStatusObj != null) {
                                                confStatusObj.hangUp();
                                            }
                                        }
                                        if (audioObj.turnOnOffAudioSession(true)) {
                                            result = r_2.SDKERR_SUCCESS;
                                        } else {
                                            result = r_2.SDKERR_OTHER_ERROR;
                                        }
                                    } else {
                                        result = r_2.SDKERR_OTHER_ERROR;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs whether or not audio was connected.
        UIMgr.setDriverModeEnabled(false);
        ConfUI.getInstance().setIsMeetingEndMessageDisabled(false);
    }

    @Override
    public void H2() {
        // The no_ keys set to true here are driving mode, meeting error message, dial-in and
        // dial-out via phone, and share; the rest are false.
        ParamsList paramsList = new ParamsList();
        paramsList.putBoolean("no_driving_mode", true);
        paramsList.putBoolean("no_invite", false);
        paramsList.putBoolean("no_meeting_end_message", false);
        paramsList.putBoolean("no_meeting_error_message", true);
        paramsList.putBoolean("no_titlebar", false);
        paramsList.putBoolean("no_bottom_toolbar", false);
        paramsList.putBoolean("no_dial_in_via_phone", true);
        paramsList.putBoolean("no_dial_out_to_phone", true);
        paramsList.putBoolean("no_disconnect_audio", false);
        paramsList.putBoolean("no_share", true);
        paramsList.putBoolean("no_video", false);
        paramsList.putInt("meeting_views_options", 124);
        paramsList.putInt("invite_options", 0);
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Without a conference context the list is not stored there, but it is still parsed and
        // reported to the helper.
        if (confContext != null) {
            confContext.setAppContextParams(paramsList);
        }
        t.parseFromParamsList(paramsList);
        // Called last, so the helper is notified only after the options have been applied.
        getZoomHelper2().onMeetingOptionsApplied();
    }

    @Override
    public int h2() {
        return e.activity_meeting;
    }
}
