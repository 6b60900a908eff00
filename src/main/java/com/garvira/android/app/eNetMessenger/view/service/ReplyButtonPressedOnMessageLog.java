/*
 * Starts a reply from a message log row by finding the other party's device, decrypting the stored
 * subject and body, and handing them to MainActivity.createMessage with a "RE: " subject and the
 * old body quoted below a divider. When no device is found, no composer opens, and a toast is
 * shown only if the app has a destination list. Everything runs in the constructor.
 */
package com.garvira.android.app.eNetMessenger.view.service;

import android.database.Cursor;
import android.text.Html;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_DEVICE;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.utils.GDUtils;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class ReplyButtonPressedOnMessageLog
{
    ENET_DEVICE pDevice;
    /**
     * Starts as the row's receiver id and is swapped for the sender id when the current user was
     * the receiver, so it ends up naming the other party.
     */
    String senderDeviceId;
    String replyOrForward;
    String subject;
    String destinations;
    String body;
    int priority;
    Boolean requestAcknowledge;
    Boolean canReply; 


	public ReplyButtonPressedOnMessageLog(int position, Cursor m_pCursor, eNetMessengerApp _eNetMessengerApp, MainActivity _mainActivity)
	{

		// Moves the caller's cursor to position and leaves it there.
		m_pCursor.moveToPosition(position);
		senderDeviceId = m_pCursor.getString((m_pCursor.getColumnIndex("strReceiverDeviceId")));
		pDevice = _eNetMessengerApp.getEnetMsgHandler().findDevice(senderDeviceId);

		// If the current user received the message, reply to its sender instead
		if (_eNetMessengerApp.getEnetMsgHandler().getCurrentUser().getDeviceId().equals(m_pCursor.getString((m_pCursor.getColumnIndex("strReceiverDeviceId")))) == true)
		{
			senderDeviceId = m_pCursor.getString((m_pCursor.getColumnIndex("strSenderDeviceId")));
			pDevice = _eNetMessengerApp.getEnetMsgHandler().findDevice(senderDeviceId);
		}

		if (pDevice != null)
		{
			replyOrForward = _mainActivity.getString(R.string.reply_or_forward);
			subject = m_pCursor.getString((m_pCursor.getColumnIndex("strSubject")));
			// The reply is addressed with the device's secondary id rather than senderDeviceId.
			destinations = pDevice.getSecondaryDeviceId();
			body = m_pCursor.getString((m_pCursor.getColumnIndex("strBody")));
			priority = m_pCursor.getInt((m_pCursor.getColumnIndex("nPriority")));
			requestAcknowledge = m_pCursor.getInt((m_pCursor.getColumnIndex("nRequestAcknowledge"))) > 0? true : false;
			pDevice = _eNetMessengerApp.getEnetMsgHandler().findDevice(senderDeviceId);
	
			try 
			{
				// If decryption throws, the stack trace is printed and the stored text is kept, so
				// the reply still opens with that value.
				subject = Crypto.getSingletonInstance().decrypt(subject,Crypto.getSingletonInstance().getEncryptionKey());
			} 
			catch (GeneralSecurityException | IOException e) 
			{
				e.printStackTrace();
			}
	
			try 
			{
				body = Crypto.getSingletonInstance().decrypt(body, Crypto.getSingletonInstance().getEncryptionKey());
			} 
			catch (GeneralSecurityException | IOException e) 
			{
				e.printStackTrace();
			}
			
			canReply = true;
		}
		else
		{
			// Both branches disable replying, and the user only gets a toast when a destination
			// list exists.
			if (_eNetMessengerApp.getDestinationList() != null)
			{
				Toast.makeText(_mainActivity, "Cannot reply to this destination", Toast.LENGTH_SHORT).show();
				canReply = false;
			}
			else
			{
				canReply = false;
			}
		}
		
		if(canReply)
		{
			// Removes every "RE: " and "FW: " anywhere in the subject before one "RE: " is added,
			// so "RE: FW: Hi" becomes "Hi" and then "RE: Hi".
			String strSubject = subject.replaceAll("RE: ", "").trim();
			strSubject = strSubject.replaceAll("FW: ", "").trim();
			
			// Line breaks become HTML, the body goes below a dashed divider, and a pass through
			// Html.fromHtml and Html.toHtml normalises the markup before extra blank lines are
			// trimmed.
			body = GDUtils.replaceLineBreaksWithHtmlFormat(body);
			body = GDUtils.removeExtraLinesFromBody("<br>" + "----------------------------------------" + "<br>" + Html.toHtml(Html.fromHtml(body)));
			// The reply keeps the original message's priority and acknowledge request.
			_mainActivity.createMessage(replyOrForward, destinations, "RE: " + strSubject, body, priority, requestAcknowledge,null);
		}
	}
}
