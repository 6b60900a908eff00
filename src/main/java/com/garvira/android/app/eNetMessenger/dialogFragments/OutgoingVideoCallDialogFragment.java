/*
 * Shows a non-cancelable outgoing video call screen for the session at index 0 of
 * PortSipApplication, with one button to end the call. If no session exists at that index, the
 * dialog stops the notification and audio and dismisses itself right after setup. The Decline
 * button rejects and resets the session when its receive-call state is set. Otherwise it hangs up
 * and resets an active session, then updates session video. Both paths clear the notification and
 * audio and dismiss.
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
import com.garvira.android.app.eNetMessenger.helpers.portSIP.Session;

public class OutgoingVideoCallDialogFragment extends g {

	public OutgoingVideoCallDialogFragment() {

	}
	
	public static OutgoingVideoCallDialogFragment getInstance() {
		return new OutgoingVideoCallDialogFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.view_alert_dialog_outgoing_video_call, container, false);
		setCancelable(false);
		return v;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		final PortSipApplication portSipApplication = (PortSipApplication) getContext().getApplicationContext();

		// Looked up once; the click handler keeps using this same session object.
		final Session callSession = portSipApplication.findSessionByIndex(0);

		setupDialog(getDialog(), Window.FEATURE_NO_TITLE);

		TextView textViewCallTitle = (TextView) v.findViewById(R.id.textViewVideoCallTitle);
		TextView textViewCallTo = (TextView) v.findViewById(R.id.outgoingVideoCallTo);
		TextView textViewSipAddress = (TextView) v.findViewById(R.id.outgoingVideoCallSipAddress);
		ImageView buttonDecline = (ImageView) v.findViewById(R.id.buttonDecline);

		buttonDecline.setOnTouchListener(new ScaleInAndOutOnTouch(1.2f, 1.0f, 100, 100));

		textViewCallTitle.setText("Calling...");
		if (callSession != null) {
			textViewCallTo.setText(callSession.getReceiverDisplayName());
			textViewSipAddress.setText(callSession.getReceiverSipAddress());

		} else {
			// Without a session there is nothing to show, so the dialog closes at once.
			portSipApplication.dismissNotificationAndAudio();
			dismiss();
		}
		buttonDecline.setOnClickListener(view -> {
			// With the receive-call state set, the call is rejected with SIP status 486 "Busy
			// Here" and the session is reset.
			if(callSession != null && callSession.getRecvCallState()) {
				portSipApplication.getPortSIPSDK().rejectCall(callSession.getSessionId(), 486);
				callSession.reset();
				portSipApplication.dismissNotificationAndAudio();
				dismiss();
			} else {
				// Otherwise only an active session is hung up and reset; updateSessionVideo, the
				// notification cleanup and dismiss run even when there was no session.
				if(callSession != null && callSession.getSessionState()) {
					portSipApplication.getPortSIPSDK().hangUp(callSession.getSessionId());
					callSession.reset();
				}
				portSipApplication.updateSessionVideo();
				portSipApplication.dismissNotificationAndAudio();
				dismiss();
			}
		});

		super.onViewCreated(v, savedInstanceState);
	}


}
