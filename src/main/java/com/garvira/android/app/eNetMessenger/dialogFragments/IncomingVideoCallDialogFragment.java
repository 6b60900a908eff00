/*
 * Shows a non-cancelable incoming video call screen with the caller's details and Answer and
 * Decline buttons that act on PortSipApplication's current incoming video call line. The caller
 * name and address pass through getInstance into static fields shared by every instance. They are
 * saved into the instance-state bundle and read back in onViewCreated on recreation. Both buttons
 * end with dismissNotificationAndAudio and dismiss, whether or not a call line exists.
 */
package com.garvira.android.app.eNetMessenger.dialogFragments;

import android.os.Bundle;
import android.support.v4.app.g;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.PortSipApplication;
import com.garvira.android.app.eNetMessenger.animations.ScaleInAndOutOnTouch;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Line;

public class IncomingVideoCallDialogFragment extends g {

    /**
     * Static, so a later getInstance call overwrites the values that any existing instance shows.
     */
    private static String callerDisplayName;
    private static String caller;

    public IncomingVideoCallDialogFragment() {

    }

    /**
     * Stores the arguments before constructing, because the fragment reads them only from these
     * static fields.
     */
    public static IncomingVideoCallDialogFragment getInstance(String callerDisplayNameArg, String callerArg) {
        callerDisplayName = callerDisplayNameArg;
        caller = callerArg;
        return new IncomingVideoCallDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_alert_dialog_incoming_video_call, container, false);
        setCancelable(false);
        return v;
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        // On recreation, the saved bundle values replace the static fields, under the keys written
        // in onSaveInstanceState.
        if (savedInstanceState != null) {
            callerDisplayName = savedInstanceState.getString("textViewCallFrom");
            caller = savedInstanceState.getString("textViewCallerSip");

        }


        setupDialog(getDialog(), Window.FEATURE_NO_TITLE);

        TextView textViewCallTitle = (TextView) v.findViewById(R.id.textViewVideoCallTitle);
        TextView textViewCallFrom = (TextView) v.findViewById(R.id.incomingVideoCallFrom);
        TextView textViewSipAddress = (TextView) v.findViewById(R.id.incomingVideoCallSipAddress);
        ImageView buttonDecline = (ImageView) v.findViewById(R.id.buttonDecline);
        ImageView buttonAnswer = (ImageView) v.findViewById(R.id.buttonAnswer);

        buttonDecline.setOnTouchListener(new ScaleInAndOutOnTouch(1.2f, 1.0f, 100, 100));
        buttonAnswer.setOnTouchListener(new ScaleInAndOutOnTouch(1.2f, 1.0f, 100, 100));

        textViewCallTitle.setText(R.string.incoming_video_call);
        GdUtils.setCompoundDrawablesWithIntrinsicBounds(textViewCallFrom, R.drawable.vector_ic_incoming_video_call_person, getContext(), 0);
        textViewCallFrom.setText(callerDisplayName);
        textViewSipAddress.setText(caller);

        final PortSipApplication portSipApplication = (PortSipApplication) getContext().getApplicationContext();
        // Captured once when the view is built; the click handlers act on this line even if the
        // application's incoming line changes later.
        final Line currentIncomingCall = portSipApplication.getIncomingVideoCallCurrentSession();
        buttonAnswer.setOnClickListener(view -> {
            if (currentIncomingCall != null) {
                // Other lines are hung up, passing this call's session id, before this call is
                // answered with video and the video call activity is opened.
                portSipApplication.hangUpOldLines(currentIncomingCall.getSessionId());
                portSipApplication.answerSessionCall(currentIncomingCall, true);
                portSipApplication.openVideoCallActivity();
            }
            portSipApplication.dismissNotificationAndAudio();
            dismiss();
        });
        buttonDecline.setOnClickListener(view -> {
            if (currentIncomingCall != null) {
                // A session id of -1 skips the reject, so only a real session is rejected, with
                // the SIP status 486 "Busy Here". The line is reset either way.
                if (currentIncomingCall.getSessionId() != -1L) {
                    portSipApplication.getPortSIPSDK().rejectCall(currentIncomingCall.getSessionId(), 486);
                }
                currentIncomingCall.reset();
            }
            // When there is no current session, or its state is false, the remaining lines are
            // hung up with -1 rather than a real session id.
            if (portSipApplication.getCurrentSession() == null || !portSipApplication.getCurrentSession().getSessionState()) {
                portSipApplication.hangUpOldLines(-1L);
            }
            portSipApplication.dismissNotificationAndAudio();
            dismiss();
        });

        super.onViewCreated(v, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onViewCreated.
        outState.putString("textViewCallFrom", callerDisplayName);
        outState.putString("textViewCallerSip", caller);
        super.onSaveInstanceState(outState);
    }
}
