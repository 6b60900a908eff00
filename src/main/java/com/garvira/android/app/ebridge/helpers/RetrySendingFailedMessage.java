/*
 * Retries failed outgoing messages as soon as it is constructed, on the calling thread. It reads
 * every failed row, skips rows without a transactionId, and rebuilds each remaining row as a
 * GDEnetMsg with decrypted subject and body and its attachments. While doing so it adds up a row
 * total that depends on each message's status. The whole batch goes out in one
 * SendMessage.sendMessagesToServer call with that total. The list field is created lazily by
 * addMsgToSendMsgList and cleared at the end.
 */
package com.garvira.android.app.ebridge.helpers;

import android.content.Context;
import android.database.Cursor;

import androidx.f.a.a;

import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;

import java.util.ArrayList;

public class RetrySendingFailedMessage {
	private MyDatabase database;
	private Context context;
	private ArrayList<GDEnetMsg> retrySendMessageList;

	public RetrySendingFailedMessage(Context con){

		// This renames the thread that runs the constructor, not a new thread, and the name
		// remains after the constructor returns.
		Thread.currentThread().setName("retry-sending-failed-message");
		context = con;
		database = MyDatabase.getSingletonInstance(context);
		// The retry runs synchronously inside the constructor, so creating the object is what
		// triggers the whole send.
		retrySendingFailedMsg(a.y(context));
	}

	private void retrySendingFailedMsg(a mgr) {

		Cursor cursor = database.fetchFailedSentMsgFromDatabase();
		Cursor attachmentCursor;
		long rowId;
		// A single running total across all retried messages, passed once to sendMessagesToServer.
		int noOfRows = 0;

		// Check if any failed messages are to be sent to server
		if (cursor.moveToFirst()) {
			// This notification fires whenever at least one failed row exists, before the
			// transactionId filter below, so it fires even if every row is then skipped.
			AppStatus.sendPendingMessageAddedToDatabaseMessage(mgr, true);

			// If no row passes the transactionId check, the send call after the loop still runs,
			// with a null list and a total of 0.
			for (; !cursor.isAfterLast(); cursor.moveToNext()) {

				rowId = cursor.getLong(cursor.getColumnIndex("id"));

				// Skipped rows add nothing to noOfRows and are not added to the list.
				if (!GdUtils.isEmpty(cursor.getString(cursor.getColumnIndex("transactionId")))) {

					attachmentCursor = database.fetchAllAttachmentsForMsg(rowId);

					GDEnetMsg msg = new GDEnetMsg();

					MainApplication.saveTransactionTypeAndNumberOfRows(attachmentCursor, msg);

					msg.setDirection(cursor.getInt(cursor.getColumnIndex("direction")));

					msg.setRequestAcknowledge(cursor.getInt(cursor.getColumnIndex("requestAcknowledge")) == 1);

					msg.setMessageId(cursor.getLong(cursor.getColumnIndex
							("id")));

					msg.setTransactionId(cursor.getString
							(cursor.getColumnIndex("transactionId")));

					String subject = GdUtils.decryptString
							(cursor.getString(cursor.getColumnIndex("subject")));
					String body = GdUtils.decryptString
							(cursor.getString(cursor.getColumnIndex("body")));

					msg.setSubject(subject);
					msg.setBody(body);

					msg.setSenderDeviceId(cursor.getString
							(cursor.getColumnIndex("senderDeviceId")));
					msg.setSenderDeviceName(cursor.getString
							(cursor.getColumnIndex("senderDeviceName")));

					msg.setReceiverDeviceId(cursor.getString
							(cursor.getColumnIndex("receiverDeviceId")));
					msg.setReceiverDeviceName(cursor.getString
							(cursor.getColumnIndex("receiverDeviceName")));

					msg.setSentTime(cursor.getString
							(cursor.getColumnIndex("sentTime")));
					msg.setSentStatus(cursor.getInt
							(cursor.getColumnIndex("sentTimeStatus")) == 1);

					msg.setOpenedTime(cursor.getString
							(cursor.getColumnIndex("openedTime")));
					msg.setOpenedStatus(cursor.getInt
							(cursor.getColumnIndex("openedTimeStatus")) == 1);

					msg.setAckTime(cursor.getString
							(cursor.getColumnIndex("acknowledgeTime")));
					msg.setAckStatus(cursor.getInt
							(cursor.getColumnIndex("acknowledgeTimeStatus")) == 1);

					msg.setDeliveredTime(cursor.getString(cursor.getColumnIndex("deliveredTime")));
					msg.setDeliveredStatus(cursor.getInt
							(cursor.getColumnIndex("deliveredTimeStatus")) == 1);

					msg.setMsgAcknowledgedStatusInDatabase(cursor.getInt
							(cursor.getColumnIndex("messageAcknowledged")) == 1);
					msg.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));

					if (attachmentCursor != null) {
						if (attachmentCursor.getCount() > 0) {
							for (attachmentCursor.moveToFirst(); !attachmentCursor.isAfterLast(); attachmentCursor.moveToNext()) {

								ENET_ATTACHMENT eAttachment = new ENET_ATTACHMENT();

								eAttachment.setFilePath(attachmentCursor.getString
										(attachmentCursor.getColumnIndex("path")));

								eAttachment.setFileType(attachmentCursor.getInt
										(attachmentCursor.getColumnIndex("type")));

								// rowNumber and extension are copied here but not by
								// ParseToOpenMessage, which stores only the path and type.
								eAttachment.setRowId(attachmentCursor.getString(attachmentCursor.getColumnIndex
										("rowNumber")));

								eAttachment.setFileExtension(attachmentCursor.getString(attachmentCursor.getColumnIndex
										("extension")));

								msg.addAttachment(eAttachment);
							}
						}
						attachmentCursor.close();
					}

					// The status column decides how many rows this message adds: "database" adds 2
					// plus its attachments, "text" adds only its attachments, and "transactionId"
					// adds 1 plus its attachments. Any other status adds 0, but the message is
					// still queued. Example: a "database" message with 2 attachments (4) and a
					// "text" message with 1 attachment (1) give a total of 5.
					switch (cursor.getString(cursor.getColumnIndex("status"))) {

						case "database":
							noOfRows += 2;
							noOfRows += (msg.getAttachmentList() != null) ? msg.getAttachmentList().size() : 0;
							break;

						case "text":
							noOfRows += (msg.getAttachmentList() != null) ? msg.getAttachmentList().size() : 0;
							break;

						case "transactionId":
							noOfRows += 1 + ((msg.getAttachmentList() != null) ? msg.getAttachmentList().size() : 0);
					}

					addMsgToSendMsgList(msg);
				}
			}

			//Once all the message is updated with the number of rows send it to the server
			new SendMessage((MainApplication)context.getApplicationContext()).sendMessagesToServer(retrySendMessageList, noOfRows);
		}
		// The failed-message cursor is closed whether or not it had rows.
		cursor.close();
		// The list is null when nothing was queued, hence the guard. Clearing empties the same
		// list object that was handed to sendMessagesToServer.
		if (retrySendMessageList != null){
			retrySendMessageList.clear();
		}
	}


	/**
	 * The list is created on the first add, so it stays null until at least one message qualifies.
	 */
	private void addMsgToSendMsgList(GDEnetMsg msg) {

		if (retrySendMessageList == null) {
			retrySendMessageList = new ArrayList<GDEnetMsg>();
		}

		retrySendMessageList.add(msg);

	}
}
