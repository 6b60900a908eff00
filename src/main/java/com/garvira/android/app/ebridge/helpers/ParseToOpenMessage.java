/*
 * Turns the current row of a message cursor, plus that message's attachment rows from the
 * database, into a ParcelableMsg and an optional list of ParcelableAttachment. All the work
 * happens in the constructor, and the two getters only return what it built. The subject and body
 * are decrypted with GdUtils.decryptString before they are stored. The caller must position
 * msgCursor on a row first and still owns it, while the attachment cursor is opened and closed
 * here.
 */
package com.garvira.android.app.ebridge.helpers;

import android.database.Cursor;

import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.models.parcelable.ParcelableAttachment;
import com.garvira.android.app.ebridge.models.parcelable.ParcelableMsg;

import java.util.ArrayList;

public class ParseToOpenMessage {

	public ParcelableMsg pMsg;
	private ArrayList<ParcelableAttachment> pAttachmentList;

	public ParseToOpenMessage(Cursor msgCursor, MyDatabase database) {

		Cursor attachmentCursor = database.fetchAllAttachmentsForMsg(msgCursor.getLong(msgCursor.getColumnIndex("id")));
		
		pMsg = new ParcelableMsg();
		
		// If the attachment cursor is null, neither the row count nor the transaction type is set,
		// and both keep whatever defaults ParcelableMsg has.
		if (attachmentCursor != null){
			if (attachmentCursor.getCount() > 0){
				// One row for the message itself plus one per attachment: with 3 attachments,
				// noOfRows is 4 and the transaction type is 1. With no attachments, the else
				// branch sets 1 row and type 0.
				pMsg.setNoOfRows(attachmentCursor.getCount() + 1);
				pMsg.setTransactionType(1);
			}
			else{
				pMsg.setNoOfRows(1);
				pMsg.setTransactionType(0);
			}
		}
		
		String subject = GdUtils.decryptString(msgCursor.getString(msgCursor.getColumnIndex("subject")));
		String body = GdUtils.decryptString(msgCursor.getString(msgCursor.getColumnIndex("body")));

		pMsg.setDirection(msgCursor.getInt(msgCursor.getColumnIndex("direction")));
		// The flag columns are integers, and only the value 1 counts as true, so 0 or any other
		// value gives false.
		pMsg.setRequestAcknowledge(msgCursor.getInt(msgCursor.getColumnIndex("requestAcknowledge")) == 1);
		pMsg.setLocalDatabaseId(msgCursor.getLong(msgCursor.getColumnIndex("id")));
		pMsg.setTransactionId(msgCursor.getString(msgCursor.getColumnIndex("transactionId")));
		pMsg.setSubject(subject);
		pMsg.setBody(body);
		pMsg.setSenderDeviceId(msgCursor.getString(msgCursor.getColumnIndex("senderDeviceId")));
		pMsg.setSenderDeviceName(msgCursor.getString(msgCursor.getColumnIndex("senderDeviceName")));
		pMsg.setReceiverDeviceId(msgCursor.getString(msgCursor.getColumnIndex("receiverDeviceId")));
		pMsg.setReceiverDeviceName(msgCursor.getString(msgCursor.getColumnIndex("receiverDeviceName")));
		pMsg.setSentTime(msgCursor.getString(msgCursor.getColumnIndex("sentTime")));
		pMsg.setSentStatus(msgCursor.getInt(msgCursor.getColumnIndex("sentTimeStatus")) == 1);
		pMsg.setOpenedTime(msgCursor.getString(msgCursor.getColumnIndex("openedTime")));
		pMsg.setOpenedStatus(msgCursor.getInt(msgCursor.getColumnIndex("openedTimeStatus")) == 1);
		pMsg.setAckTime(msgCursor.getString(msgCursor.getColumnIndex("acknowledgeTime")));
		pMsg.setAckStatus(msgCursor.getInt(msgCursor.getColumnIndex("acknowledgeTimeStatus")) == 1);
		pMsg.setDeliveredTime(msgCursor.getString(msgCursor.getColumnIndex("deliveredTime")));
		pMsg.setDeliveredStatus(msgCursor.getInt(msgCursor.getColumnIndex("deliveredTimeStatus")) == 1);
		pMsg.setMsgAcknowledgedStatusInDatabase(msgCursor.getInt(msgCursor.getColumnIndex("messageAcknowledged")) == 1);
		pMsg.setPriority(msgCursor.getInt(msgCursor.getColumnIndex("priority")));

		// This stays null, not an empty list, when the cursor is null or has no rows, so callers
		// of getParcelableAttachment must handle null.
		pAttachmentList = null;
		if (attachmentCursor != null){
			if (attachmentCursor.getCount() > 0){
				pAttachmentList = new ArrayList<ParcelableAttachment>();
				for (attachmentCursor.moveToFirst(); !attachmentCursor.isAfterLast(); attachmentCursor.moveToNext()){
					ParcelableAttachment pAttachment = new ParcelableAttachment();
					pAttachment.setFilePath(attachmentCursor.getString(attachmentCursor.getColumnIndex("path")));	
					pAttachment.setFileType(attachmentCursor.getInt(attachmentCursor.getColumnIndex("type")));
					pAttachmentList.add(pAttachment);
				}
			}
			// The cursor is closed on both the empty and the non-empty path. msgCursor is left
			// open for the caller.
			attachmentCursor.close();
		}
	}

	public ParcelableMsg getParcelableMessage(){
		return pMsg;
	}

	public ArrayList<ParcelableAttachment> getParcelableAttachment(){
		return pAttachmentList;
	}
}
