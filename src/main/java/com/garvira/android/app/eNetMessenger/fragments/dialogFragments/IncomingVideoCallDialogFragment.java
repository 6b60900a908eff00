/*
 * Shows a non-cancelable dialog for an incoming video call, with the caller's display name and SIP
 * address. Those values come from static fields that getInstance sets, and onSaveInstanceState and
 * onViewCreated carry them through the saved Bundle. onViewCreated fetches the incoming call Line
 * from PortSipApplication once, and both button handlers act on that captured Line. Answering
 * hangs up old lines, answers the call and opens the video activity; declining rejects the call
 * and resets the Line. Either button then stops the notification audio and closes the dialog.
 */
package com.garvira.android.app.eNetMessenger.fragments.dialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.activities.PortSipApplication;
import com.garvira.android.app.eNetMessenger.custom.animations.ScaleInAndOutOnTouch;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Line;

public class IncomingVideoCallDialogFragment extends android.support.v4.app.g {
    /**
     * Static, so the values set by getInstance are shared by every instance of this fragment, and
     * the latest call to getInstance decides what any instance shows.
     */
    static private String callerDisplayName;
    static private String caller;

    public IncomingVideoCallDialogFragment() {}

    public static IncomingVideoCallDialogFragment getInstance(String requestcallerDisplayName, String requestCaller) {
        IncomingVideoCallDialogFragment fragment = new IncomingVideoCallDialogFragment();
        callerDisplayName = requestcallerDisplayName;
        caller = requestCaller;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_alert_dialog_incoming_video_call, container, false);
        setCancelable(false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Static fields do not survive recreation of the process, so the values written in
        // onSaveInstanceState are restored first, before the text views are filled.
        if (savedInstanceState != null) {
            callerDisplayName = savedInstanceState.getString("textViewCallFrom");
            caller = savedInstanceState.getString("textViewCallerSip");
        }

        setupDialog(getDialog(), STYLE_NO_TITLE);
        TextView dialogTitle = (TextView)view.findViewById(R.id.textViewVideoCallTitle);
        TextView incomingVideoCallFrom = (TextView)view.findViewById(R.id.incomingVideoCallFrom);
        TextView incomingVideoCallSipAddress = (TextView)view.findViewById(R.id.incomingVideoCallSipAddress);

        ImageView declineButton = (ImageView) view.findViewById(R.id.buttonDecline);
        ImageView answerButton = (ImageView) view.findViewById(R.id.buttonAnswer);

        declineButton.setOnTouchListener(new ScaleInAndOutOnTouch(1.2f, 1.0f, 100 , 100));
        answerButton.setOnTouchListener(new ScaleInAndOutOnTouch(1.2f, 1.0f, 100 , 100));

        dialogTitle.setText(R.string.incoming_video_call);
        GdUtils.setCompoundDrawablesWithIntrinsicBounds(incomingVideoCallFrom, R.drawable.vector_ic_incoming_video_call_person, this.getContext(), 0);

        incomingVideoCallFrom.setText(callerDisplayName);
        incomingVideoCallSipAddress.setText(caller);

        // Get the session of the incoming video call.
        final PortSipApplication _app = (PortSipApplication) getContext().getApplicationContext();
        // Read once here; both click handlers use this snapshot, so they do not see a session that
        // is replaced after the dialog is built.
        final Line incomingVideoCallCurrentSession = _app.getIncomingVideoCallCurrentSession();
        answerButton.setOnClickListener(v -> {

            if (incomingVideoCallCurrentSession != null) {
                _app.hangUpOldLines(incomingVideoCallCurrentSession.getSessionId());
                _app.answerSessionCall(incomingVideoCallCurrentSession, true);
                _app.openVideoCallActivity();
            }
            _app.dismissNotificationAndAudio();
            dismiss();
        });


        declineButton.setOnClickListener(v -> {
            if (incomingVideoCallCurrentSession != null) {
                // A session id of -1 is not rejected, but the Line is still reset; 486 is the SIP
                // Busy Here status sent back to the caller.
                if (incomingVideoCallCurrentSession.getSessionId() != -1) {
                    _app.getPortSIPSDK().rejectCall(incomingVideoCallCurrentSession.getSessionId(), 486);
                }
                incomingVideoCallCurrentSession.reset();
            }

            // Old lines are hung up only when there is no current session or its state is false;
            // while the current session's state is true, declining leaves it untouched.
            if (_app.getCurrentSession() == null || _app.getCurrentSession().getSessionState() == false) {
                _app.hangUpOldLines(-1);
            }

            _app.dismissNotificationAndAudio();
            dismiss();
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("textViewCallFrom", callerDisplayName);
        outState.putString("textViewCallerSip", caller);

        super.onSaveInstanceState(outState);
    }
}
