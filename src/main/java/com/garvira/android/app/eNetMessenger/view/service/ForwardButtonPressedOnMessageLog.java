/*
 * Prepares a forward of a stored message. The constructor reads the row at a list position,
 * rebuilds it as a ParcelableMsg, copies its attachments into the outbox and opens the compose
 * screen through MainActivity.replyOrForwardMessage. All work happens in the constructor, so
 * creating the object is the action. Subject and body are decrypted with the Crypto key, the body
 * gets an HTML separator line, and the subject is prefixed with "FW: ". getOutputFilePath makes
 * each attachment's outbox copy, encrypting plain files on the way.
 */
package com.garvira.android.app.eNetMessenger.view.service;

import android.database.Cursor;
import android.text.Html;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.parcelable.ParcelableAttachment;
import com.garvira.android.app.eNetMessenger.model.parcelable.ParcelableMsg;
import com.garvira.android.app.eNetMessenger.model.utils.GDUtils;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

import java.io.File;
import java.util.ArrayList;

public class ForwardButtonPressedOnMessageLog {
	public MainActivity _mainActivity;
	public ParcelableMsg pMsg;
	public ArrayList<ParcelableAttachment> pAttachmentList;
	
    public ForwardButtonPressedOnMessageLog(int position,eNetMessengerApp _eNetMessengerApp,MainActivity mainActivity) {
    	// position indexes the cursor of all messages, so it must follow the same row order as the
    	// list it came from.
    	Cursor pCursor = _eNetMessengerApp.getMsgDBInstance().fetchAllMsgsFromDatabase();
    	pCursor.moveToPosition(position);
    	_mainActivity = mainActivity;
		// The row's integer id column, not _id, keys the attachment lookup; _id becomes the
		// transaction id below.
		int strTransactionId = pCursor.getInt(pCursor
								.getColumnIndex("id"));
  		Cursor cursorAttachment = _eNetMessengerApp.getMsgDBInstance().fetchAttachmentsForMsgBasedOnId(String.valueOf(strTransactionId));
    	
        pMsg = new ParcelableMsg();
        
        // Row count is the attachment count plus one, e.g. 2 attachments give 3 rows and type 1;
        // with no attachments it is 1 row, type 0. A null cursor leaves both unset.
        if(cursorAttachment!=null){
            if(cursorAttachment.getCount()>0){
            	pMsg.setNoOfRows(cursorAttachment.getCount()+1);
            	pMsg.setTransactionType(1);
            } else{
            	pMsg.setNoOfRows(1);
            	pMsg.setTransactionType(0);
            }
        }

        String strSubject="";
        // If decryption throws, the stored text is used as it is, so unencrypted rows still
        // forward.
        try {
            strSubject=Crypto.getSingletonInstance().decrypt(pCursor.getString(pCursor.
                    getColumnIndex("strSubject")),Crypto.getSingletonInstance().getEncryptionKey());
        } catch (Exception e) {
            strSubject=pCursor.getString(pCursor.
                    getColumnIndex("strSubject"));
        }
        String strBody="";
        try {
            strBody=Crypto.getSingletonInstance().decrypt(pCursor.getString(pCursor.
                    getColumnIndex("strBody")),Crypto.getSingletonInstance().getEncryptionKey());
        } catch (Exception e) {
            strBody=pCursor.getString(pCursor.
                    getColumnIndex("strBody"));
        }
        pMsg.setDirection(pCursor.getInt(pCursor
                .getColumnIndex("nDirection")));
        // Flag columns map to true only for exactly 1; any other value reads as false.
        pMsg.setRequestAcknowledge((pCursor.getInt(pCursor
                .getColumnIndex("nRequestAcknowledge"))==1)?true:false);
        pMsg.setLocalDatabaseId(pCursor.getLong(pCursor
                .getColumnIndex("id")));
        pMsg.setTransactionId(pCursor.getString(pCursor
                .getColumnIndex("_id")));
        pMsg.setSubject(strSubject);
        pMsg.setBody(strBody);
        
        pMsg.setSenderDeviceId(pCursor.getString(pCursor
                .getColumnIndex("strSenderDeviceId")));
        pMsg.setSenderDeviceName(pCursor.getString(pCursor
                .getColumnIndex("strSenderDeviceName")));
        pMsg.setReceiverDeviceId(pCursor.getString(pCursor
                .getColumnIndex("strReceiverDeviceId")));
        pMsg.setReceiverDeviceName(pCursor.getString(pCursor
                .getColumnIndex("strReceiverDeviceName")));
        
        pMsg.setSentTime(pCursor.getString(pCursor
                .getColumnIndex("strSentTime")));
        pMsg.setSentStatus((pCursor.getInt(pCursor
                .getColumnIndex("nSentTimeStatus"))==1)?true:false);
        pMsg.setOpenedTime(pCursor.getString(pCursor
                .getColumnIndex("strOpenedTime")));   
        pMsg.setOpenedStatus((pCursor.getInt(pCursor
                .getColumnIndex("nOpenedTimeStatus"))==1)?true:false);
        pMsg.setAckTime(pCursor.getString(pCursor
                .getColumnIndex("strAckTime")));
        pMsg.setAckStatus((pCursor.getInt(pCursor
                .getColumnIndex("nAckTimeStatus"))==1)?true:false);
        pMsg.setDeliveredTime(pCursor.getString(pCursor
                .getColumnIndex("strDeliveredTime")));
        pMsg.setDeliveredStatus((pCursor.getInt(pCursor
                .getColumnIndex("nDeliveredTimeStatus"))==1)?true:false);
        pMsg.setMsgAcknowledgedStatusInDatabase((pCursor.getInt(pCursor
                .getColumnIndex("nMsgAcknowledged"))==1)?true:false);
        pMsg.setPriority((pCursor.getInt(pCursor
                .getColumnIndex("nPriority"))));            
        
        pAttachmentList=null;
        if(cursorAttachment!=null && cursorAttachment.getCount()>0){
        	pAttachmentList = new ArrayList<ParcelableAttachment>();
            cursorAttachment.moveToFirst();
            // Each attachment row yields the outbox path from getOutputFilePath together with its
            // file type; the stored path itself is not passed on.
            while (cursorAttachment.isAfterLast() == false ) { 
    			String strOriginalFilePath=cursorAttachment.getString(cursorAttachment.getColumnIndex("strFilePath"));
    			String strEncryptedOutputFilePath=getOutputFilePath(strOriginalFilePath);
            	ParcelableAttachment pAttachment = new ParcelableAttachment();
            	pAttachment.setFilePath(strEncryptedOutputFilePath);               	
            	pAttachment.setFileType(cursorAttachment.getInt(cursorAttachment
                        .getColumnIndex("nFileType")));
            	pAttachmentList.add(pAttachment);
                cursorAttachment.moveToNext();
            }
        }   
        // Both cursors are closed here, after the last read, since the rest works only on values
        // already copied out.
        pCursor.close();
        if(cursorAttachment!=null)
        	cursorAttachment.close();
        strBody = GDUtils.replaceLineBreaksWithHtmlFormat(strBody);
        // Line breaks become HTML first, then a dashed separator is prepended and the text goes
        // through Html.fromHtml and Html.toHtml before extra lines are removed.
        strBody = GDUtils.removeExtraLinesFromBody("<br>----------------------------------------<br>"+Html.toHtml(Html.fromHtml(strBody)));

        
        // The recipient is left empty; with several attachments only the first list entry is
        // offered, though getOutputFilePath has already run for each.
        if(pAttachmentList!=null && pAttachmentList.size()>0)
	        _mainActivity.replyOrForwardMessage(_mainActivity.getString(R.string.reply_or_forward),
	        								   "", 
	        								   "FW: "+ strSubject, 
	        								   strBody, 
	        								   pMsg.getPriority(), 
	        								   pMsg.getRequestAcknowlege(), 
	        								   pAttachmentList.get(0));
        else
	        _mainActivity.replyOrForwardMessage(_mainActivity.getString(R.string.reply_or_forward),
	        								   "", 
	        								   "FW: "+ strSubject, 
	        								   strBody, 
	        								   pMsg.getPriority(), 
	        								   pMsg.getRequestAcknowlege(), 
	        								   null);
        
    }

    /**
     * Returns a fresh outbox path built from a unique name for the attachment's file name, and
     * copies the matching encrypted file there through GDUtils.copyFileInBackground. E.g. a path
     * ending in /.inbox/enc_a.jpg reads HOME_INBOX_DIRECTORY/enc_a.jpg; if that is missing it
     * tries enc_enc_a.jpg and switches the output to an enc_ prefixed name. The path is returned
     * whether or not any copy was made.
     */
    private String getOutputFilePath(String strOrignalFilePath){
		String strOutputFilePath=null;
		// Takes everything after the last '/'; a path with no '/' gives lastIndexOf -1, so the
		// whole string is kept.
		String strOriginalFileName = strOrignalFilePath.substring(strOrignalFilePath.lastIndexOf('/')+1);
		String strUniqueFileName = GDUtils.getUniqueFileName(eNetMessengerApp.HOME_OUTBOX_DIRECTORY,strOriginalFileName);
		strOutputFilePath = eNetMessengerApp.HOME_OUTBOX_DIRECTORY	+ "/" + strUniqueFileName;
		
		// Attachments received earlier live in the inbox folder, all others in the outbox
		String strInputFilePath;
		if(strOrignalFilePath.contains("/.inbox/"))
			strInputFilePath = eNetMessengerApp.HOME_INBOX_DIRECTORY	+ "/" + strOriginalFileName;
		else		
			strInputFilePath = eNetMessengerApp.HOME_OUTBOX_DIRECTORY	+ "/" + strOriginalFileName;
		
		// The prefix test is case-insensitive, so enc_ and ENC_ both count as already encrypted.
		if(strOriginalFileName.regionMatches(true, 0, "enc_", 0, 4)){
			File file = new File(strInputFilePath);
			if (file.exists()) { 
				GDUtils.copyFileInBackground(strInputFilePath, strOutputFilePath, _mainActivity);
			} else {
				strOutputFilePath = eNetMessengerApp.HOME_OUTBOX_DIRECTORY	+ "/enc_" + strUniqueFileName;
				if(strOrignalFilePath.contains("/.inbox/"))
					strInputFilePath = eNetMessengerApp.HOME_INBOX_DIRECTORY	+ "/enc_" + strOriginalFileName;
				else		
					strInputFilePath = eNetMessengerApp.HOME_OUTBOX_DIRECTORY	+ "/enc_" + strOriginalFileName;
				
				file = new File(strInputFilePath);
				if (file.exists()) {
					GDUtils.copyFileInBackground(strInputFilePath, strOutputFilePath, _mainActivity);
				}
			}
		} else {
			// Plain files are encrypted from the stored path into the home folder under their own
			// name, and that encrypted file is then copied to the unique outbox name.
			File file = new File(strOrignalFilePath);
			if (file.exists()) { 
				Crypto.getSingletonInstance().encryptFile(strOrignalFilePath,strInputFilePath);
				GDUtils.copyFileInBackground(strInputFilePath, strOutputFilePath, _mainActivity);
			} else {
				Toast.makeText(_mainActivity,"Attachment does not exists!",
						Toast.LENGTH_LONG).show();
			}
		}
		
		return strOutputFilePath;
	}
}
