/*
 * Builds a GDEnetMsg from one stored message row, chosen by a numeric id string passed to the
 * constructor. The constructor fetches the row, moves to it and hands the cursor to
 * convertCursorToEnetMessage. That method copies the row's columns, decrypts subject and body, and
 * fills in attachments read from a second cursor. All work happens at construction, so
 * getGdEnetMsg only reflects the database as it was then.
 */
package com.garvira.android.app.ebridge.helpers;

import android.content.Context;
import android.database.Cursor;

import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.data.MyDatabase;
import com.garvira.android.app.ebridge.models.eNet.GDEnetMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenerateEnetMessageFromDatabase {

    private GDEnetMsg gdEnetMsg;
    private Context context;
    private Logger gdLog = LoggerFactory.getLogger(getClass());

    public GenerateEnetMessageFromDatabase(Context context, String messageId) {
        this.context = context;
        MyDatabase dbHelper = MyDatabase.getSingletonInstance(context);
        // Long.parseLong needs a plain decimal id, e.g. "42" becomes 42L; a non-numeric string
        // throws NumberFormatException before any query runs.
        Cursor msg = dbHelper.fetchMessageById(Long.parseLong(messageId));
        // A fresh cursor sits before its first row, so this move is needed before any column
        // getter can read the row.
        msg.moveToFirst();
        convertCursorToEnetMessage(msg);

        // The cursor is closed only after conversion, because convertCursorToEnetMessage reads
        // every field straight from it.
        msg.close();
    }

    private void convertCursorToEnetMessage(Cursor msgCursor) {
        // A query that matches no row gives a count of 0 and takes the else branch, leaving
        // gdEnetMsg null.
        if (msgCursor != null && msgCursor.getCount() > 0) {
            long msgId = msgCursor.getLong(msgCursor.getColumnIndex("id"));
            //Get all attachments for the message associated with msgId
            Cursor msgAttachmentCursor =
                    MyDatabase.getSingletonInstance(context).fetchAllAttachmentsForMsg(msgId);

            // The message object is only created on this path, so a missing row leaves nothing for
            // getGdEnetMsg to return.
            gdEnetMsg = new GDEnetMsg();
            // Save transaction type to instance of gdEnetMsg
            MainApplication.Companion.saveTransactionTypeAndNumberOfRows(msgAttachmentCursor, gdEnetMsg);

            // Decrypt message subject and body strings
            String subject =
                    GdUtils.decryptString(msgCursor.getString(msgCursor.getColumnIndex("subject")));
            String body =
                    GdUtils.decryptString(msgCursor.getString(msgCursor.getColumnIndex("body")));

            gdEnetMsg.setDirection(msgCursor.getInt(msgCursor.getColumnIndex("direction")));
            // Flag columns hold ints and only exactly 1 maps to true; 0, 2 or any other value
            // becomes false.
            gdEnetMsg.setRequestAcknowledge(
                    msgCursor.getInt(msgCursor.getColumnIndex("requestAcknowledge")) == 1);
            gdEnetMsg.setMessageId(msgCursor.getLong(msgCursor.getColumnIndex("id")));
            gdEnetMsg.setTransactionId(msgCursor.getString(msgCursor.getColumnIndex("transactionId")));
            gdEnetMsg.setSubject(subject);
            gdEnetMsg.setBody(body);
            gdEnetMsg.setSenderDeviceId(
                    msgCursor.getString(msgCursor.getColumnIndex("senderDeviceId")));
            gdEnetMsg.setSenderDeviceName(
                    msgCursor.getString(msgCursor.getColumnIndex("senderDeviceName")));
            gdEnetMsg.setReceiverDeviceId(
                    msgCursor.getString(msgCursor.getColumnIndex("receiverDeviceId")));
            gdEnetMsg.setReceiverDeviceName(
                    msgCursor.getString(msgCursor.getColumnIndex("receiverDeviceName")));
            gdEnetMsg.setSentTime(msgCursor.getString(msgCursor.getColumnIndex("sentTime")));
            // The column read here is sentTimeStatus; the other status flags follow the same
            // pattern with their own column names.
            gdEnetMsg.setSentStatus(
                    msgCursor.getInt(msgCursor.getColumnIndex("sentTimeStatus")) == 1);
            gdEnetMsg.setOpenedTime(msgCursor.getString(msgCursor.getColumnIndex("openedTime")));
            gdEnetMsg.setOpenedStatus(
                    msgCursor.getInt(msgCursor.getColumnIndex("openedTimeStatus")) == 1);
            gdEnetMsg.setAckTime(
                    msgCursor.getString(msgCursor.getColumnIndex("acknowledgeTime")));
            gdEnetMsg.setAckStatus(
                    msgCursor.getInt(msgCursor.getColumnIndex("acknowledgeTimeStatus")) == 1);
            gdEnetMsg.setDeliveredTime(
                    msgCursor.getString(msgCursor.getColumnIndex("deliveredTime")));
            gdEnetMsg.setDeliveredStatus(
                    msgCursor.getInt(msgCursor.getColumnIndex("deliveredTimeStatus")) == 1);
            gdEnetMsg.setMsgAcknowledgedStatusInDatabase(
                    msgCursor.getInt(msgCursor.getColumnIndex("messageAcknowledged")) == 1);

            gdEnetMsg.setPriority(msgCursor.getInt(msgCursor.getColumnIndex("priority")));

            // Both MainApplication helpers read the same attachment cursor, so it is closed only
            // after the second one finishes.
            MainApplication.Companion.saveAttachmentToGDEnetMsgFromCursor(msgAttachmentCursor, gdEnetMsg);
            if (msgAttachmentCursor != null) {
                msgAttachmentCursor.close();
            }
        } else {
            gdLog.error("Failed to parse the message the cursor is null.");
        }
    }

    /**
     * Returns null when no row matched the id given to the constructor.
     */
    public GDEnetMsg getGdEnetMsg() {
        return gdEnetMsg;
    }
}
