/*
 * Builds a ParcelableMsg and, when attachments exist, a list of ParcelableAttachment from one
 * stored message row. The row comes from the caller's cursor at its current position, or, if that
 * cursor is null, from a new all-messages cursor moved to the given position. The message id
 * drives a second query for attachments, whose count sets the row count and transaction type.
 * Subject and body are decrypted with the shared Crypto key before being copied, and every cursor
 * this constructor opens is closed before it returns. Callers read the results through the public
 * fields or the two getters.
 */
package com.garvira.android.app.eNetMessenger.view.service;

import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.parcelable.ParcelableAttachment;
import com.garvira.android.app.eNetMessenger.model.parcelable.ParcelableMsg;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

import java.util.ArrayList;

public class ParseToOpenMessage
{
	public ParcelableMsg pMsg;
	/**
	 * Stays null when the attachment query returns null or no rows, so callers must check for null
	 * rather than expect an empty list.
	 */
	public ArrayList<ParcelableAttachment> pAttachmentList;
	
	eNetMessengerApp _eNetMessengerApp;
	
	/**
	 * position is only used when pCursor is null; a caller-supplied cursor must already sit on the
	 * wanted row and is neither moved nor closed here.
	 */
	public ParseToOpenMessage(Cursor pCursor, int position, eNetMessengerApp _eNetMessengerApp)
	{
		this._eNetMessengerApp = _eNetMessengerApp;
		
		// Holds only the cursor opened here, so the close at the end never touches the caller's
		// cursor.
		Cursor pOwnedCursor = null;
		if (pCursor == null)
		{
			pCursor = _eNetMessengerApp.getMsgDBInstance().fetchAllMsgsFromDatabase();
			pOwnedCursor = pCursor;
			pCursor.moveToPosition(position);
		}
			
		long msgId = pCursor.getLong((pCursor.getColumnIndex("id")));		
		Cursor pMsgCursor1 = _eNetMessengerApp.getMsgDBInstance().fetchAllAttachmentsForMsg(msgId);
		pMsg = new ParcelableMsg();
		// When the attachment cursor is null, the row count and transaction type keep whatever
		// defaults ParcelableMsg has.
		if (pMsgCursor1 != null)
		{
			// One row for the message itself plus one per attachment
			if(pMsgCursor1.getCount() > 0)
			{
				// For example, two attachment rows give three rows and transaction type 1, while
				// no attachments give one row and type 0.
				pMsg.setNoOfRows(pMsgCursor1.getCount() + 1);
				pMsg.setTransactionType(1);
			}
			else
			{
				pMsg.setNoOfRows(1);
				pMsg.setTransactionType(0);
			}
		}

		// Stored content may be encrypted; fall back to the raw value if decryption fails
		String contentSubject;
		// Exception is caught broadly, so any failure in decrypt, including a runtime one, leads
		// to the stored text being used as is.
		try {
			contentSubject = Crypto.getSingletonInstance().decrypt(pCursor.getString(pCursor.getColumnIndex("strSubject")), Crypto.getSingletonInstance().getEncryptionKey());
		} catch (Exception e) {
			
			contentSubject = pCursor.getString(pCursor.getColumnIndex("strSubject"));
		}
		String contentBody;
		try {
			contentBody = Crypto.getSingletonInstance().decrypt(pCursor.getString(pCursor.getColumnIndex("strBody")), Crypto.getSingletonInstance().getEncryptionKey());
		} catch (Exception e) {
			
			contentBody = pCursor.getString(pCursor.getColumnIndex("strBody"));
		}
		pMsg.setDirection(pCursor.getInt((pCursor.getColumnIndex("nDirection"))));
		// Flags are stored as integers, and only exactly 1 becomes true; 0 or any other value
		// becomes false.
		pMsg.setRequestAcknowledge(pCursor.getInt((pCursor.getColumnIndex("nRequestAcknowledge"))) == 1 ? true : false);
		pMsg.setLocalDatabaseId(pCursor.getLong((pCursor.getColumnIndex("id"))));
		// The transaction id is read as a string from the "_id" column, separate from the numeric
		// "id" used as the local database id.
		pMsg.setTransactionId(pCursor.getString((pCursor.getColumnIndex("_id"))));
		pMsg.setSubject(contentSubject);
		pMsg.setBody(contentBody);
		pMsg.setSenderDeviceId(pCursor.getString((pCursor.getColumnIndex("strSenderDeviceId"))));
		pMsg.setSenderDeviceName(pCursor.getString((pCursor.getColumnIndex("strSenderDeviceName"))));
		pMsg.setReceiverDeviceId(pCursor.getString((pCursor.getColumnIndex("strReceiverDeviceId"))));
		pMsg.setReceiverDeviceName(pCursor.getString((pCursor.getColumnIndex("strReceiverDeviceName"))));
		pMsg.setSentTime(pCursor.getString((pCursor.getColumnIndex("strSentTime"))));
		pMsg.setSentStatus(pCursor.getInt((pCursor.getColumnIndex("nSentTimeStatus"))) == 1 ? true : false);
		pMsg.setOpenedTime(pCursor.getString((pCursor.getColumnIndex("strOpenedTime"))));
		pMsg.setOpenedStatus(pCursor.getInt((pCursor.getColumnIndex("nOpenedTimeStatus"))) == 1 ? true : false);
		pMsg.setAckTime(pCursor.getString((pCursor.getColumnIndex("strAckTime"))));
		pMsg.setAckStatus(pCursor.getInt((pCursor.getColumnIndex("nAckTimeStatus"))) == 1 ? true : false);
		pMsg.setDeliveredTime(pCursor.getString((pCursor.getColumnIndex("strDeliveredTime"))));
		pMsg.setDeliveredStatus(pCursor.getInt((pCursor.getColumnIndex("nDeliveredTimeStatus"))) == 1 ? true : false);
		pMsg.setMsgAcknowledgedStatusInDatabase(pCursor.getInt((pCursor.getColumnIndex("nMsgAcknowledged"))) == 1 ? true : false);
		pMsg.setPriority(pCursor.getInt((pCursor.getColumnIndex("nPriority"))));
		
		pAttachmentList = null;
		// Walks every attachment row from the first, copying only file path and file type into
		// each entry.
		if (pMsgCursor1 != null && pMsgCursor1.getCount() > 0)
		{
			pAttachmentList = new ArrayList<ParcelableAttachment>();
			pMsgCursor1.moveToFirst();
			while (!pMsgCursor1.isAfterLast())
			{
				ParcelableAttachment pAttachment = new ParcelableAttachment();
				pAttachment.setFilePath(pMsgCursor1.getString(pMsgCursor1.getColumnIndex("strFilePath")));
				pAttachment.setFileType(pMsgCursor1.getInt(pMsgCursor1.getColumnIndex("nFileType")));
				pAttachmentList.add(pAttachment);
				pMsgCursor1.moveToNext();
			}
		}
		// The attachment cursor is closed once the message and list have been built, whether or
		// not it had rows.
		if (pMsgCursor1 != null)
		{
			pMsgCursor1.close();
		}
		if (pOwnedCursor != null)
		{
			pOwnedCursor.close();
		}
	} 
	
	public ParcelableMsg getParcelableMessage()
	{
		return pMsg;
	}

	public ArrayList<ParcelableAttachment> getParcelableAttachment() 
	{
		return pAttachmentList;
	}
}
