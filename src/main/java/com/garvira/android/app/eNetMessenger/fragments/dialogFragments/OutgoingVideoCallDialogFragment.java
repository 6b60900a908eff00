/*
 * Shows a non-cancelable "Calling..." dialog for the outgoing video call held at session index 0
 * in PortSipApplication, with the receiver's name and SIP address. If no session exists at that
 * index, the dialog stops the notification audio and dismisses itself at once. The decline button
 * ends the call in a way that depends on the session's state, then clears the audio and closes the
 * dialog.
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
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Session;

public class OutgoingVideoCallDialogFragment extends android.support.v4.app.g {

    public OutgoingVideoCallDialogFragment() {}

    public static OutgoingVideoCallDialogFragment getInstance() {
        OutgoingVideoCallDialogFragment fragment = new OutgoingVideoCallDialogFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_alert_dialog_outgoing_video_call, container, false);
        setCancelable(false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final PortSipApplication _app = (PortSipApplication) getContext().getApplicationContext();
        // Looked up once when the view is created; the decline handler acts on this captured
        // Session, not on a fresh lookup.
        final Session currentSession = _app.findSessionByIndex(0);

        setupDialog(getDialog(), STYLE_NO_TITLE);
        TextView dialogTitle = (TextView)view.findViewById(R.id.textViewVideoCallTitle);
        TextView outgoingVideoCallTo = (TextView)view.findViewById(R.id.outgoingVideoCallTo);
        TextView outgoingVideoCallSipAddress = (TextView)view.findViewById(R.id.outgoingVideoCallSipAddress);
        ImageView declineButton = (ImageView) view.findViewById(R.id.buttonDecline);
        declineButton.setOnTouchListener(new ScaleInAndOutOnTouch(1.2f, 1.0f, 100 , 100));

        dialogTitle.setText("Calling...");
        if(currentSession != null) {
            outgoingVideoCallTo.setText(currentSession.getReceiverDisplayName());
            outgoingVideoCallSipAddress.setText(currentSession.getReceiverSipAddress());
        } else {
            // With no session there is no receiver to display, so the audio is stopped and the
            // dialog closes.
            _app.dismissNotificationAndAudio();
            dismiss();
        }

        declineButton.setOnClickListener(v -> {

            // In receive-call state the call is rejected with 486, the dialog closes and the handler returns early.
            // That skips the video update.
            if (currentSession != null && currentSession.getRecvCallState()) {
                _app.getPortSIPSDK().rejectCall(currentSession.getSessionId(), 486);
                currentSession.reset();
                _app.dismissNotificationAndAudio();
                dismiss();
                return;
            }
            // Otherwise a session whose state is true is hung up, not rejected, and then reset;
            // with no session, or one whose state is false, nothing is ended here.
            if(currentSession != null && currentSession.getSessionState()) {
                _app.getPortSIPSDK().hangUp(currentSession.getSessionId());

                currentSession.reset();
            }
            // Reached after any hang-up and reset, and also directly when there is no session or
            // its state is false.
            _app.updateSessionVideo();
            _app.dismissNotificationAndAudio();
            dismiss();
        });

        super.onViewCreated(view, savedInstanceState);
    }
}
