/*
 * Turns a composed message into one stored, queued outgoing message per semicolon-separated
 * recipient, then sends the queue on a background thread. prepareToSendNewMessage looks up each
 * recipient's destination row and converts the body. Bodies for "EMA" devices keep their HTML and
 * are URL-encoded; all others are stripped to plain text. It inserts each message into the
 * database, appends it to the handler's send list, starts sending, and then resets attachments,
 * selected destinations and the draft. sendMessagesToServer sets a flag on the shared app object,
 * so a call made while a run holds it starts no thread. The thread moves each message through
 * stages stored in the database, so a message resumes from its last stored stage, and it clears
 * the flag in a finally block.
 */
package com.garvira.android.app.eNetMessenger.view.service;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.model.database.MsgDB;
import com.garvira.android.app.eNetMessenger.model.eNet.DraftMsg;
import com.garvira.android.app.eNetMessenger.model.eNet.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.model.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.model.utils.GDUtils;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps only the app reference; the queue, database, log, status text and send flag it works on
 * all belong to that app object.
 */
public class SendMessage {

	/**
	 * Set once by the constructor; it is also the monitor that guards the send flag in
	 * takeSendMsgLock and in the thread's finally block.
	 */
	eNetMessengerApp _eNetMessengerApp;

	// For ENET List we need
	// 1. String of Names
	// 2. String of Body
	// 3. eNetId of destination
	// 4. Transaction Type: Text/File (Determine from Attachments ArrayList)

	public void prepareToSendNewMessage(String strTextValue, String strSubjectValue, String strDescriptionValue,
			int m_nPriorityTagNumber, Boolean bRequestAcknowlegmentTagValue, Context context,
			ArrayList<ENET_ATTACHMENT> m_attachments) {

		// Splitting "A;B;" gives ["A", "B"] because trailing empty parts are dropped. An empty
		// input gives one empty name, which is looked up like any other.
		ArrayList<String> listRecipients = new ArrayList<>(Arrays.asList(strTextValue.split(";")));

		_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "********************************************", GDLog.isDebugLogEnabled);
		for (int idx = 0; idx < listRecipients.size(); idx++) {

			addEmptyLinesToLog();
			_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "------Generating message for recipients---------", GDLog.isDebugLogEnabled);
			_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, listRecipients.get(idx), GDLog.isDebugLogEnabled);

			Cursor pCursor = _eNetMessengerApp.getMsgDBInstance().fetchDestinationByName(listRecipients.get(idx));
			// Rows are read only when the count is above zero, since a cursor with no rows has
			// nothing at its first position.
			pCursor.moveToFirst();

			// An unknown destination has no row to read the device type from
			String strDeviceType = pCursor.getCount() > 0 ? pCursor.getString(pCursor.getColumnIndex("deviceType")) : "";
			
			// Each recipient starts again from the original body, because the conversion below
			// depends on that recipient's device type.
			String strDescriptionValueChecked = strDescriptionValue;
			// We need to convert the html string to String if the message is
			// not for email
			if (strDeviceType.equals("EMA") == false) {

				// Html.fromHtml turns markup into text (for example "<b>hi</b>" becomes "hi"), and
				// trailing whitespace is then trimmed.
				strDescriptionValueChecked = GDUtils.trimTrailingWhitespace(Html.fromHtml(strDescriptionValueChecked).toString()).toString();
			} else {
                //removing extra lines from the body of the message before encoding it
                strDescriptionValueChecked = GDUtils.removeExtraLinesFromBody(strDescriptionValueChecked);
                try {
                    // URL encoding turns "a b\n" into "a+b%0A", so an encoded body has no raw
                    // newline left for the "\r\n" replacement below.
                    strDescriptionValueChecked = URLEncoder.encode(strDescriptionValueChecked, "UTF-8");
                }
                catch (UnsupportedEncodingException e) {
                    // If encoding fails, the body is sent as HTML-stripped text without encoding.
                    strDescriptionValueChecked = Html.fromHtml(strDescriptionValueChecked).toString();
                }
			}

			// Only exactly one matching destination row queues a message; zero or several rows go
			// to the error branch and nothing is stored for that name.
			if (pCursor.getCount() == 1)
			{
				GDEnetMsg pMsg = new GDEnetMsg();

		        // The pattern has one-second resolution and "hh" is a 12-hour clock, so hours 02
		        // and 14 both format as "02". Messages built within the same second share this
		        // value.
		        DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault());
		        pMsg.setLocalTransactionId(simpleDateFormat.format(new Date()));

				// An empty subject or body is stored as the literal "<<Empty>>".
				if (GDUtils.isEmpty(strSubjectValue))
					pMsg.setSubject("<<Empty>>");
				else
					pMsg.setSubject(strSubjectValue);

				if (GDUtils.isEmpty(strDescriptionValueChecked)) {
					pMsg.setBody("<<Empty>>");
				} else {
					String strBody = strDescriptionValueChecked;
					// replace \n with \r\n so that the lines break in the sent message
					strBody = strBody.replaceAll("\n", "\r\n");
					pMsg.setBody(strBody);
				}
				pMsg.setRequestAcknowledge(bRequestAcknowlegmentTagValue);
				pMsg.setPriority(m_nPriorityTagNumber);

				pMsg.setSenderDeviceName(_eNetMessengerApp.getConfig().getUsername());
				pMsg.setSenderDeviceId(_eNetMessengerApp.getEnetMsgHandler().getCurrentUser().getDeviceId());

				pMsg.setReceiverDeviceName(listRecipients.get(idx));

				// The handler's id for the name is preferred; the destination row's "deviceId"
				// column is used only when that id comes back empty.
				String newReceiverDeviceId = _eNetMessengerApp.getEnetMsgHandler().getDeviceIdFromName(listRecipients.get(idx));
				if(true == newReceiverDeviceId.isEmpty())
				{
					_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "receiverDeviceId: " + newReceiverDeviceId, GDLog.isDebugLogEnabled);
					newReceiverDeviceId = pCursor.getString(pCursor.getColumnIndex("deviceId"));
					_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "newReceiverDeviceId: " + newReceiverDeviceId, GDLog.isDebugLogEnabled);
				}
				
				pMsg.setReceiverDeviceId(newReceiverDeviceId);

				pMsg.setSentTime("");
				pMsg.setDirection(0);
				
				// The transaction type chosen here picks the send path later: 0 is text only, 1 is
				// text followed by a file. Only the first attachment is added, whatever the list
				// size.
				if (m_attachments != null && m_attachments.size() != 0) {
					pMsg.setNoOfRows(2); // TODO: This + Att Count
					_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Setting row to 2", GDLog.isDebugLogEnabled);
					pMsg.setTransactionType(1);
	
					// only the first attachment is added to the message
					int i = 0;
					if (i < m_attachments.size()) {
						pMsg.addAttachment(m_attachments.get(i));
					}
				} else {
					pMsg.setNoOfRows(1); // TODO: This + Att Count
					_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Setting row to 1", GDLog.isDebugLogEnabled);
					pMsg.setTransactionType(0);				
				}
				// A placeholder. The send thread writes pMsg.getTransactionId() to the database
				// only after startTransactionForDevice succeeds.
				pMsg.setTransactionId("-");				

				// The message is stored before it is queued. The returned row id is the key the
				// send thread uses to read and update its sending status.
				pMsg.setLocalDatabaseId(_eNetMessengerApp.getMsgDBInstance().insertMsgIntoDatabase(pMsg));

				_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "Local Database id: " + String.valueOf(pMsg.getLocalDatabaseId()), GDLog.isDebugLogEnabled);
				_eNetMessengerApp.getEnetMsgHandler().addMsgToSendMsgList(pMsg);
				
			} else {
				// show error toast message that destination doesnt exist
				Toast.makeText(context, "Incorrect destination!", Toast.LENGTH_SHORT).show();
				// The logged id comes from the handler and may be empty, because no destination
				// row matched this name.
				_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, "Incorrect destination: " + _eNetMessengerApp.getEnetMsgHandler().getDeviceIdFromName(listRecipients.get(idx)), GDLog.isDebugLogEnabled);
			}

			// Closed on both branches, including when no message was built.
			pCursor.close();
			_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "------Message Generated---------", GDLog.isDebugLogEnabled);
		} // End of for
		
		// The send run starts here even when the list is empty. The thread then skips its loop but
		// still runs the incomplete-status sync and the broadcasts.
		if (_eNetMessengerApp.getEnetMsgHandler().getAllSendMsgList() != null)
			sendMessagesToServer();

		// Clear attachments
		if (m_attachments != null)
			m_attachments.clear();

		// Clear Destinations
		_eNetMessengerApp.getMsgDBInstance().clearSelectedDestinations();
		// The second clear runs after this reload, so the selection is clear once the reload has
		// run.
		_eNetMessengerApp.getDestinationsFromDatabase();
		_eNetMessengerApp.getMsgDBInstance().clearSelectedDestinations();

        //remove the draft of the message after the message is sent .
		DraftMsg pDraftMsg = DraftMsg.getSingleton(_eNetMessengerApp);		
		// The draft is cleared and marked discarded so it is not offered again after sending.
		pDraftMsg.clearDraftMessage();
		pDraftMsg.setWasMessageDiscarded(true);	
	}

    /**
     * Writes two blank lines so each message's block stands apart in the log.
     */
    private void addEmptyLinesToLog() {
        _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "", GDLog.isDebugLogEnabled);
        _eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "", GDLog.isDebugLogEnabled);
    }

    public void sendMessagesToServer() {
		// Skip if a send thread is already running
		if (takeSendMsgLock()) {

			new Thread(new Runnable() {

				// Shared by run and the two helpers below. The helpers act on whichever message
				// the loop is currently handling.
				GDEnetMsg pMsg;
				String sendingMessageLastStatus;

				@Override
				public void run() {

					try {
					int i;
					// The size is read again on every pass, so messages appended while the loop
					// runs are also sent in this run.
					for (i = 0; i < _eNetMessengerApp.getEnetMsgHandler().getAllSendMsgList().size(); i++) {

                        addEmptyLinesToLog();
						pMsg = (GDEnetMsg) _eNetMessengerApp.getEnetMsgHandler().getAllSendMsgList().get(i);

						_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_INFO, "---------Starting transaction for " + pMsg.getLocalDatabaseId() + " ----------", GDLog.isDebugLogEnabled);

                        eNetMessengerApp.m_strSignOnStatus = "Sending message...";
                        _eNetMessengerApp.sendSignOnBroadcastMsg(eNetMessengerApp.m_strSignOnStatus);

                        // Check the last sending status stored in the Database
                        Cursor pCursor = _eNetMessengerApp.getMsgDBInstance().fetchMessageById(pMsg.getLocalDatabaseId());
                        pCursor.moveToFirst();
                        sendingMessageLastStatus = pCursor.getString(pCursor.getColumnIndex("sendingMessageLastStatus"));
                        pCursor.close();

                        // These checks are sequential ifs, not else-ifs. Each success updates
                        // sendingMessageLastStatus, so one pass can move a message from DATABASE
                        // through to DONE.
                        if (sendingMessageLastStatus.equals(MsgDB.SENDING_MESSAGE_STATUS_DATABASE)) {
                            if (_eNetMessengerApp.getEnetMsgHandler().startTransactionForDevice(pMsg)) {
                                _eNetMessengerApp.getMsgDBInstance().updateTransactionId(pMsg.getTransactionId(), pMsg.getLocalDatabaseId());
                                setSendMessageLastStatusToDatabase(MsgDB.SENDING_MESSAGE_STATUS_TRANSACTION_ID);
                                GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_INFO, "sendMessagesToServer: " + String.valueOf(pMsg.getLocalDatabaseId()) + ": " + pMsg.getTransactionId(), GDLog.isDebugLogEnabled);
                            } else {
                                // On failure the status stays DATABASE, the later checks do not
                                // match, and the message still leaves the queue after the loop.
                                sendFailedToSendMessageError("Failed to send message!" + " (MSG: T01)", "");
                            }
                        }

                        if (sendingMessageLastStatus.equals(MsgDB.SENDING_MESSAGE_STATUS_TRANSACTION_ID) || sendingMessageLastStatus.equals(MsgDB.SENDING_MESSAGE_STATUS_TEXT)) {
                            if (pMsg.getTransactionType() == 0) {
                                eNetMessengerApp.m_strSignOnStatus = "Sending message...";
                                _eNetMessengerApp.sendSignOnBroadcastMsg(eNetMessengerApp.m_strSignOnStatus);

                                if (_eNetMessengerApp.getEnetMsgHandler().sendTextTransactionForDevice(pMsg)) {
                                    setSendMessageLastStatusToDatabase(MsgDB.SENDING_MESSAGE_STATUS_DONE);
                                    eNetMessengerApp.m_strSignOnStatus = "Message sent";
                                    _eNetMessengerApp.sendSignOnBroadcastMsg(eNetMessengerApp.m_strSignOnStatus);
                                    // Runs only after the text step succeeds, once the message is
                                    // marked DONE.
                                    _eNetMessengerApp.launchTimerTaskToDeleteMessages();
                                } else {
                                    sendFailedToSendMessageError("Failed to send message!" + " (MSG: T02)", "sendMessagesToServer: fail to sendTextTransactionForDevice");
                                }
                            } else if (pMsg.getTransactionType() == 1) {
                                eNetMessengerApp.m_strSignOnStatus = "Sending message...";
                                _eNetMessengerApp.sendSignOnBroadcastMsg(eNetMessengerApp.m_strSignOnStatus);

                                // Trace for type 1 starting at TRANSACTION_ID: the text is sent
                                // and the status becomes TEXT, so the check below then sends the
                                // file in the same pass.
                                if (sendingMessageLastStatus.equals(MsgDB.SENDING_MESSAGE_STATUS_TRANSACTION_ID)) {
                                    if (_eNetMessengerApp.getEnetMsgHandler().sendTextTransactionForDevice(pMsg)) {
                                        setSendMessageLastStatusToDatabase(MsgDB.SENDING_MESSAGE_STATUS_TEXT);
                                    } else {
                                        sendFailedToSendMessageError("Failed to send message!" + " (MSG: T02)", "sendMessagesToServer: fail to sendTextTransactionForDevice");
                                    }
                                }

                                // If the text step above failed, the status is still
                                // TRANSACTION_ID, so the file is not sent.
                                if (sendingMessageLastStatus.equals(MsgDB.SENDING_MESSAGE_STATUS_TEXT)) {
                                    if (_eNetMessengerApp.getEnetMsgHandler().sendFileTransactionForDevice(pMsg)) {
                                        setSendMessageLastStatusToDatabase(MsgDB.SENDING_MESSAGE_STATUS_DONE);
                                        eNetMessengerApp.m_strSignOnStatus = "Message sent";
                                        _eNetMessengerApp.sendSignOnBroadcastMsg(eNetMessengerApp.m_strSignOnStatus);
                                        _eNetMessengerApp.launchTimerTaskToDeleteMessages();
                                    } else {
                                        sendFailedToSendMessageError("Failed to send message!" + " (MSG: T03)", "sendMessagesToServer: fail to sendFileTransactionForDevice");
                                    }
                                }
                            }
                        }
					} // End of for loop

					// The processed messages leave the queue whatever their outcome. A failed message
					// keeps its last status in the database. Messages queued after the loop stay.
					_eNetMessengerApp.getEnetMsgHandler().getAllSendMsgList().subList(0, i).clear();

					// Sync the messages with incomplete status with the server
					_eNetMessengerApp.updateListOfIncompleteStatusFromDatabase();
					// Runs after the queue is trimmed, so messages that failed here are picked up
					// from their stored status instead.
					_eNetMessengerApp.syncIncompleteStatusListWithServer();

					// update signOnStatus if online
					if (eNetMessengerApp.getOnlineStatus()) {
						// When offline, the last status text set in the loop, such as an error, is
						// left as it is.
						eNetMessengerApp.m_strSignOnStatus = "All Message sent";
						_eNetMessengerApp.sendSignOnBroadcastMsg(eNetMessengerApp.m_strSignOnStatus);
					}

					// Send broadcast message for Refreshing the Msg Log Screen
					// for updated Sent-Message List
					_eNetMessengerApp.sendRefreshMsgLogBroadcastMsg();

					} finally {
					// Released when the whole run has finished, including the sync and broadcasts
					// above, and also when it throws, so later sends can start.
					synchronized (_eNetMessengerApp) {
						_eNetMessengerApp.m_bSendMsgLock = false;
					}
					}

					// Messages queued while the lock was still held start a new run
					if (!_eNetMessengerApp.getEnetMsgHandler().getAllSendMsgList().isEmpty())
						sendMessagesToServer();
				}

				// Broadcasts the user-facing error as the current status and logs it with the
				// message. An empty second argument skips the extra info line.
				public void sendFailedToSendMessageError(String toastErrorMessage, String logErrorMessage) {
					eNetMessengerApp.m_strSignOnStatus = toastErrorMessage;
					_eNetMessengerApp.sendSignOnBroadcastMsg(eNetMessengerApp.m_strSignOnStatus);

					_eNetMessengerApp.getLog().writeLine(GDLog.MESSAGE_TYPE_ERROR, eNetMessengerApp.m_strSignOnStatus);
					_eNetMessengerApp.getLog().writeMsg(GDLog.MESSAGE_TYPE_ERROR, pMsg);

					if (!logErrorMessage.equals("")){
						GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_INFO, logErrorMessage, GDLog.isDebugLogEnabled);
					}
				}

				// Updating the field as well as the database lets the later checks in the same
				// loop pass see the new stage.
				public void setSendMessageLastStatusToDatabase(String status) {

					sendingMessageLastStatus = status;
					_eNetMessengerApp.getMsgDBInstance().updateSendingMessageLastStatus(status, pMsg.getLocalDatabaseId());
				}

			}, "Send-Msgs-Thread").start();
		}
	}

	/**
	 * The test and the set happen inside one block synchronized on the app object, the same
	 * monitor the thread uses to clear the flag. It returns true only to the caller that set the
	 * flag.
	 */
	private boolean takeSendMsgLock() {
		synchronized (_eNetMessengerApp) {
			if (_eNetMessengerApp.m_bSendMsgLock)
				return false;
			_eNetMessengerApp.m_bSendMsgLock = true;
			return true;
		}
	}

	/**
	 * Every other method depends on this reference being non-null.
	 */
	public SendMessage(eNetMessengerApp eNetMessengerApp) {
		_eNetMessengerApp = eNetMessengerApp;
	}
}
