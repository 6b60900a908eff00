/*
 * Stores and queries eNet messages, their attachments, quick texts and form templates through the
 * application's shared Database, using the handles its open helper returns. Callers get the one
 * shared instance from getSingletonInstance and then write message rows: one per receiver for an
 * outgoing request, or one per incoming GDEnetMsg, with attachment rows linked through the message
 * id. Later calls set the per-stage time and flag columns (sent, delivered, opened, acknowledged)
 * and a status string. Reads return Cursors, which are left open for the caller. Subjects, bodies
 * and quick texts pass through GdUtils.encryptStringV2 before they are stored.
 */
package com.garvira.android.app.eNetMessenger.data;

import android.arch.persistence.a.b;
import android.arch.persistence.a.c;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.application.MainApplication;
import com.garvira.android.app.eNetMessenger.database.Database;
import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.FileList;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.eNet.ReceiverDeviceList;
import com.garvira.android.app.eNetMessenger.models.form.FormTemplatesTable;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendTextAndFilesTransactionToDevicesRequest;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The four overrides at the end satisfy c by forwarding to database.getOpenHelper(), so every read
 * and write in this class runs on handles that helper hands out.
 */
public class MyDatabase implements c {
    // Database states
    private static final String RECEIVING_MESSAGE_STATUS = "receiving";
    public static final String SENDING_MESSAGE_STATUS_TRANSACTION_ID = "transactionId";
    public static final String SENDING_MESSAGE_STATUS_TEXT = "text";
    /**
     * Marks outgoing rows just written. fetchFailedSentMsgFromDatabase returns outgoing rows whose
     * status is not "done", and updateSendingMessageLastStatusToDone moves rows to "done".
     */
    public static final String SENDING_MESSAGE_STATUS_DATABASE = "database";
    public static final String SENDING_MESSAGE_STATUS_DONE = "done";

    private Logger gdLog = LoggerFactory.getLogger(getClass());
    /**
     * Created lazily by getSingletonInstance and shared by every caller for the life of the
     * process.
     */
    private static MyDatabase myDatabase;
    /**
     * Taken from MainApplication once in the constructor. getWritableDatabase, getReadableDatabase
     * and the DAO call in updateTextMsgIntoDatabase all go through it.
     */
    private final Database database;

    private MyDatabase(Context context) {
        // The cast requires the context passed on the first call to be the MainApplication object
        // itself; any other Context throws ClassCastException here.
        database = ((MainApplication) context).database;
    }

    /**
     * synchronized keeps two threads making their first call at the same time from building two
     * instances. The context is only read on the very first call; later calls ignore it.
     */
    public static synchronized MyDatabase getSingletonInstance(Context context) {
        if (myDatabase == null) {
            myDatabase = new MyDatabase(context);
        }

        return myDatabase;
    }

    public Database getRoomDatabase() {
        return database;
    }

    /**
     * Writes one eBridgeMessages row per entry in the receiver list, each followed by that
     * receiver's attachment rows. The encrypted subject and body are computed once and shared by
     * all receivers. Each receiver object gets its new message id through setMessageId.
     */
    public void insertTextMsgIntoDatabase(SendTextAndFilesTransactionToDevicesRequest request) {
        String subject = GdUtils.encryptStringV2(request.getSubject());
        String decodedBody;
        try {
            // Bodies arrive URL-encoded, so "Hi%20there" becomes "Hi there" before encryption. If
            // decoding throws, for example on a malformed % escape, the raw text is stored
            // instead, so the message is never dropped.
            decodedBody = URLDecoder.decode(request.getMessageDetails(), "UTF-8");
        } catch (Exception e) {
            decodedBody = request.getMessageDetails();
        }
        String body = GdUtils.encryptStringV2(decodedBody);

        // A fresh ContentValues per receiver. The request-wide fields repeat on every row, while
        // transaction id, receiver name and id, requestAcknowledge and priority come from the
        // receiver.
        for (ReceiverDeviceList receiver : request.getReceiverDeviceList()) {
            ContentValues values = new ContentValues();
            values.put("transactionId", receiver.getTransactionId());
            values.put("subject", subject);
            values.put("body", body);
            values.put("senderDeviceName", request.getSenderDeviceName());
            values.put("senderDeviceId", request.getRequestDeviceID());
            values.put("receiverDeviceName", receiver.getReceiverDeviceName());
            values.put("receiverDeviceId", receiver.getReceiverDeviceId());
            values.put("sentTime", request.getSentTime());
            values.put("deliveredTime", request.getDeliveredTime());
            values.put("openedTime", request.getOpenedTime());
            values.put("acknowledgeTime", request.getAckTime());
            values.put("direction",
                    Integer.valueOf(request.getDirection()));
            values.put("sentTimeStatus", request.getSentStatus());
            values.put("deliveredTimeStatus",
                    request.getDeliveredStatus());
            values.put("openedTimeStatus",
                    request.getOpenedStatus());
            values.put("acknowledgeTimeStatus",
                    request.getAckStatus());
            values.put("messageAcknowledged",
                    request.getMsgAcknowledgedStatusInDatabase());
            values.put("requestAcknowledge",
                    receiver.getRequestACK());
            // Both tracking flags start at 0 for every row written here.
            values.put("enableTracking", Integer.valueOf(0));
            values.put("isTrackingActive", Integer.valueOf(0));
            // totalRows counts the text itself plus one per file; two files give 1 + 2 = 3. A null
            // file list throws NullPointerException on size(), which is caught, so the count stays
            // 1.
            int rowNoAttachments = 1;
            try {
                rowNoAttachments = rowNoAttachments + request.getFileList().size();
            } catch (NullPointerException e) {
                // No file list
            }
            values.put("totalRows", Integer.valueOf(rowNoAttachments));
            gdLog.info("Request Ack: " + receiver.getRequestACK());
            values.put("syncStatus", request.getMsgStatusSyncWithServer());
            // Outgoing rows (direction 0) store the receiver priority minus one, so a priority of
            // 3 is stored as 2, and start with status "database". Any other direction keeps the
            // priority as given and is marked "done".
            if (request.getDirection() == 0) {
                values.put("priority",
                        Integer.valueOf((Integer.valueOf(receiver.getPriority())).intValue() - 1));
                values.put("status", SENDING_MESSAGE_STATUS_DATABASE);
            } else {
                values.put("priority",
                        Integer.valueOf(receiver.getPriority()));
                values.put("status", SENDING_MESSAGE_STATUS_DONE);
            }
            // The long returned for the eBridgeMessages row becomes the receiver's message id. The
            // attachment loop below reads it back for its messageId column, so this assignment has
            // to come first.
            receiver.setMessageId(getWritableDatabase().a("eBridgeMessages", 5,
                            values));
            // With a null file list the for-each throws NullPointerException, which is caught, so
            // that receiver simply gets no attachment rows.
            try {
                for (FileList fileItem : request.getFileList()) {
                    ContentValues cValues = new ContentValues();
                    cValues.put("messageId", Long.valueOf(receiver.getMessageId()));
                    cValues.put("transactionId", receiver.getTransactionId());
                    cValues.put("path", fileItem.getFilePath());
                    cValues.put("type", Integer.valueOf(fileItem.getFileType()));
                    // fetchAllAttachmentsForMsg(long) sorts by rowNumber and
                    // fetchAttachmentForMessage looks rows up by it, so this value fixes the
                    // attachment order.
                    cValues.put("rowNumber",
                            fileItem.getRowID());
                    // The extension is worked out from the file path by GdUtils rather than taken
                    // from the FileList entry.
                    cValues.put("extension",
                            GdUtils.getFileExtension(fileItem.getFilePath()));
                    getWritableDatabase()
                            .a("attachments", 5, cValues);
                }
            } catch (NullPointerException e) {
                // No file list
            }
        }
    }

    /**
     * Writes a single eBridgeMessages row for one GDEnetMsg and returns the long from the writable
     * handle. When GdUtils.isEmpty reports the receiver device id as empty, it logs and returns -1
     * without writing anything.
     */
    public long insertTextMsgIntoDatabase(GDEnetMsg msg) {
        if (GdUtils.isEmpty(msg.getReceiverDeviceId())) {
            gdLog.info("Receiving device id was null or empty.");
            return -1;
        }

        // If encryption throws, the subject is stored exactly as received rather than failing the
        // write.
        String subject;
        try {
            subject = GdUtils.encryptStringV2(msg.getSubject());
        } catch (Exception e) {
            subject = msg.getSubject();
        }

        ContentValues values = new ContentValues();
        values.put("transactionId", msg.getTransactionId());
        values.put("subject", subject);
        values.put("senderDeviceName", msg.getSenderDeviceName());
        values.put("senderDeviceId", msg.getSenderDeviceId());
        values.put("receiverDeviceName", msg.getReceiverDeviceName());
        values.put("receiverDeviceId", msg.getReceiverDeviceId());
        values.put("sentTime", msg.getSentTime());
        values.put("deliveredTime", msg.getDeliveredTime());
        values.put("openedTime", msg.getOpenedTime());
        values.put("acknowledgeTime", msg.getAckTime());
        values.put("direction", Integer.valueOf(msg.getDirection()));
        values.put("sentTimeStatus", msg.getSentStatus());
        values.put("deliveredTimeStatus",
                msg.getDeliveredStatus());
        values.put("openedTimeStatus",
                msg.getOpenedStatus());
        values.put("acknowledgeTimeStatus",
                msg.getAckStatus());
        values.put("priority", Integer.valueOf(msg.getPriority()));
        values.put("messageAcknowledged",
                msg.getMsgAcknowledgedStatusInDatabase());
        values.put("requestAcknowledge", msg.getRequestAcknowledge());
        // totalRows is taken from the message's own row count, not counted from attachments as the
        // request overload does.
        values.put("totalRows",
                Integer.valueOf(msg.getNoOfRows()));
        values.put("syncStatus", msg.getMsgStatusSyncWithServer());
        // Every row from this method starts as "receiving", whatever its direction.
        values.put("status", RECEIVING_MESSAGE_STATUS);
        values.put("enableTracking", Integer.valueOf(0));
        values.put("isTrackingActive", Integer.valueOf(0));

        return getWritableDatabase()
                .a("eBridgeMessages", 5, values);
    }

    /**
     * Rebuilds the whole message as an EbridgeMessage keyed by msg.getMessageId() and passes it to
     * the ebridgeMessages DAO, returning the DAO's int. Returns -1 without writing when the
     * receiver device id is empty.
     */
    public int updateTextMsgIntoDatabase(GDEnetMsg msg) {
        if (GdUtils.isEmpty(msg.getReceiverDeviceId())) {
            gdLog.info("Receiving device id was null or empty.");
            return -1;
        }

        String subject;
        try {
            subject = GdUtils.encryptStringV2(msg.getSubject());
        } catch (Exception e) {
            subject = msg.getSubject();
        }

        // The body is turned from HTML into plain text before encryption. If encryption throws,
        // the original msg.getBody() is stored, meaning the HTML and not the converted text.
        final String plainTextMsg = GdUtils.convertHtmlToPlainText(msg.getBody());
        String body;
        try {
            body = GdUtils.encryptStringV2(plainTextMsg);
        } catch (Exception e) {
            body = msg.getBody();
        }

        EbridgeMessage message = new EbridgeMessage();

        message.setId(msg.getMessageId());
        message.setTransactionId(msg.getTransactionId());
        message.setSubject(subject);
        message.setBody(body);
        message.setSenderDeviceName(msg.getSenderDeviceName());
        message.setSenderDeviceId(msg.getSenderDeviceId());
        message.setReceiverDeviceName(msg.getReceiverDeviceName());
        message.setReceiverDeviceId(msg.getReceiverDeviceId());
        message.setSentTime(msg.getSentTime());
        message.setDeliveredTime(msg.getDeliveredTime());
        message.setOpenedTime(msg.getOpenedTime());
        message.setAcknowledgeTime(msg.getAckTime());
        message.setDirection(msg.getDirection());
        // Boolean states become the 1/0 integers that the status columns hold and that queries
        // such as fetchAllIncompleteStatusFromDatabase compare against.
        message.setSentTimeStatus(msg.getSentStatus() ? 1 : 0);
        message.setDeliveredTimeStatus(msg.getDeliveredStatus() ? 1 : 0);
        message.setOpenedTimeStatus(msg.getOpenedStatus() ? 1 : 0);
        message.setAcknowledgeTimeStatus(msg.getAckStatus() ? 1 : 0);
        message.setPriority(msg.getPriority());
        message.setMessageAcknowledged(msg.getMsgAcknowledgedStatusInDatabase() ? 1 : 0);
        message.setRequestAcknowledge(msg.getRequestAcknowledge() ? 1 : 0);
        message.setTotalRows(msg.getNoOfRows());
        message.setSyncStatus(msg.getMsgStatusSyncWithServer() ? 1 : 0);

        // Outgoing messages get "database". Incoming ones with exactly one row get "done", and any
        // other count gets "receiving". For example, an incoming message with three rows is stored
        // as "receiving".
        if (msg.getDirection() == 0) {
            message.setStatus(SENDING_MESSAGE_STATUS_DATABASE);
        } else {
            if (msg.getNoOfRows() == 1) {
                message.setStatus(SENDING_MESSAGE_STATUS_DONE);
            } else {
                message.setStatus(RECEIVING_MESSAGE_STATUS);
            }
        }
        return database.ebridgeMessages().updateTextMsgIntoDatabase(message);
    }

    /**
     * * Inserts attachments into the database
     *
     * @param    messageId id of the message the attachment belongs to
     * @param    attachment attachment object
     * @return rowId or -1 if failed
     */
    public long insertAttachmentIntoDatabase(Long messageId, ENET_ATTACHMENT attachment) {

        // A null message id or attachment returns -1 and writes nothing.
        if (attachment == null || messageId == null) {
            return -1;
        }
        ContentValues initialValues = new ContentValues();
        initialValues.put("messageId", messageId);
        initialValues.put("transactionId", attachment.getTransactionId());
        initialValues.put("path", attachment.getFilePath());
        initialValues.put("type", Integer.valueOf(attachment.getFileType()));
        // Supplies the rowNumber that fetchAllAttachmentsForMsg(long) orders by and
        // fetchAttachmentForMessage matches on.
        initialValues.put("rowNumber", attachment.getRowId());
        initialValues.put("extension", attachment.getFileExtension());

        return getWritableDatabase().a("attachments",
                5, initialValues);
    }

    /**
     * * Fetches all from "quickTexts" from the database
     *
     * @return cursor
     */
    public Cursor fetchAllQuickTextFromDatabase() {
        // Returns every quick text, lowest id first. The Cursor is not closed here.
        return getReadableDatabase().query(
                "SELECT * FROM quickTexts ORDER BY id ASC", null);
    }

    /**
     * * Inserts a quickText into the database
     *
     * @param    subject string, message short subject
     * @param    text2 string, message full text
     */
    public void insertQuickTextIntoDatabase(String subject, String text2) {
        // Extra lines are stripped before encryption, so the stored body can differ from what the
        // caller passed.
        String text = GdUtils.removeExtraLinesFromBody(text2);

        try {
            // If encryption throws, the value is kept unencrypted and the exception is only logged
            // at trace level. updateQuickText follows the same rule.
            subject = GdUtils.encryptStringV2(subject);
        } catch (Exception e) {
            gdLog.trace(Log.getStackTraceString(e));
        }

        try {
            text = GdUtils.encryptStringV2(text);
        } catch (Exception e) {
            gdLog.trace(Log.getStackTraceString(e));
        }
        // Single quotes are doubled so the values fit inside SQL string literals, for example
        // "Don't" becomes 'Don''t'. String.valueOf turns a null value into the text "null".
        getWritableDatabase()
                .execSQL("INSERT INTO quickTexts (subject, body) VALUES" + " (\'"
                        + String.valueOf(subject).replaceAll("'", "''") + "\',\'"
                        + String.valueOf(text).replaceAll("'", "''") + "\')");

    }

    /**
     * * Fetches a quickText with the correspondingly "id"
     *
     * @param    id int, message full text id
     * @return cursor
     */
    public Cursor fetchQuickTextById(int id) {
        // The int id is concatenated straight into the statement. No matching row gives an empty
        // Cursor.
        return getReadableDatabase().query(
                "SELECT * FROM quickTexts WHERE id=" + id, null);
    }

    /**
     * * Updates a particular quickText depending on its "id"
     *
     * @param    id int
     * @param    subject string, message short subject
     * @param    text2 string, message full text
     */
    public void updateQuickText(int id, String subject, String text2) {
        // Applies the same line stripping and encryption as insertQuickTextIntoDatabase, so edited
        // and new quick texts are stored alike.
        String text = GdUtils.removeExtraLinesFromBody(text2);

        try {
            subject = GdUtils.encryptStringV2(subject);
        } catch (Exception e) {
            gdLog.trace(Log.getStackTraceString(e));
        }

        try {
            text = GdUtils.encryptStringV2(text);
        } catch (Exception e) {
            gdLog.trace(Log.getStackTraceString(e));
        }
        // Uses the same quote doubling as the insert. If no row has this id, nothing changes.
        getWritableDatabase()
                .execSQL("UPDATE quickTexts SET subject=\'" + String.valueOf(subject).replaceAll("'", "''")
                        + "\', body=\'"
                        + String.valueOf(text).replaceAll("'", "''") + "\' WHERE id=" + id);
    }

    /**
     * * Deletes a quickText from the database
     *
     * @param    id long
     */
    public void deleteQuickTextFromDatabase(long id) {
        // Deletes by id only, with no check that the row exists.
        getWritableDatabase().execSQL("DELETE FROM quickTexts WHERE id=" + id);
    }

    /**
     * * Changes the value of	"isSelected"
     *
     * @param value true or false
     * @param	id 	int
     */
    public void setIsQuickTextSelected(boolean value, int id) {
        // Writes 1 for true and 0 for false. getSelectedQuickTexts returns rows whose flag is 1.
        if (value) {
            getWritableDatabase()
                    .execSQL("UPDATE quickTexts SET isSelected=1 WHERE id=" + id);
        } else {
            getWritableDatabase()
                    .execSQL("UPDATE quickTexts SET isSelected=0 WHERE id=" + id);
        }
    }

    /**
     * * Clears the value of	"isSelected"
     * for all quickTexts
     */
    public void clearSelectedQuickTexts() {
        // Resets the flag on every quick text, so getSelectedQuickTexts returns nothing until a
        // text is selected again.
        getWritableDatabase()
                .execSQL("UPDATE quickTexts SET isSelected=0");
    }

    /**
     * * Fetches all files that are attached to the message with the ID "messageId"
     *
     * @param    messageId long
     * @return cursor
     */
    public Cursor fetchAllAttachmentsForMsg(long messageId) {
        // Attachments come back ordered by rowNumber. The message id is written inside quotes as a
        // literal.
        return getReadableDatabase().query(
                "SELECT * FROM attachments"
                        + " WHERE messageId = \'" + messageId + "\' ORDER BY "
                        + "rowNumber ASC",
                null);
    }

    /**
     * * Fetches attachment for a particular message and rowNumber
     *
     * @param    messageId long
     * @param    row int, row number of the attachment
     * @return cursor
     */
    public Cursor fetchAttachmentForMessage(long messageId, int row) {
        // Matches a single message and row number pair, the row number being what
        // insertAttachmentIntoDatabase stored.
        return getReadableDatabase().query(
                "SELECT * FROM attachments"
                        + " WHERE messageId = \'" + messageId
                        + "\' AND rowNumber=\'" + row + "\'",
                null);
    }

    /**
     * * Fetches all attachments in the database, where path = "path"
     *
     * @param    path String
     * @return cursor
     */
    public Cursor fetchAllAttachmentsForMsg(String path) {
        // Searches by path across every message, unlike the long overload. The path is bound as an
        // argument, so quotes inside it need no escaping.
        return getReadableDatabase().query(
                "SELECT * FROM attachments"
                        + " WHERE path = ?",
                new String[] {path});
    }

    /**
     * * Fetches all from "attachments" from the database
     *
     * @return cursor
     */
    public Cursor fetchAllAttachments() {
        return getReadableDatabase().query("SELECT * FROM attachments", null);
    }

    /**
     * Delete a message from the database
     *
     * @param rowId id of message
     * @param direction direction of message 0 for sent , 1 for received
     */
    public int deleteMsgFromDatabase(long rowId, int direction) {
        // Both id and direction must match, so a call with the wrong direction changes nothing.
        // Attachment rows are untouched here; deleteAttachmentFromDatabase(long) handles them
        // separately.
        String[] whereArgs = new String[] {String.valueOf(rowId), String.valueOf(direction)};
        return getWritableDatabase().a("eBridgeMessages",
                "id=? AND direction=?", whereArgs);
    }

    public Cursor fetchIncomingMessage(String transactionId) {
        // Direction is fixed to "1", so only incoming rows with this transaction id are returned.
        // Several rows may match if they share the id.
        String[] selectionArgs = new String[] {transactionId, String.valueOf(1)};
        return getWritableDatabase().query(
                "SELECT * FROM eBridgeMessages"
                        + " WHERE transactionId=? AND "
                        + "direction=?",
                selectionArgs);
    }

    /**
     * * Fetches messages with the correspondingly "messageId"
     *
     * @param    messageId long
     * @return cursor
     */
    public Cursor fetchMessageById(long messageId) {
        // Reads through the writable handle, matching on the message id alone with no direction
        // filter.
        String[] whereArgs = new String[] {String.valueOf(messageId)};
        return getWritableDatabase().query(
                "SELECT * FROM eBridgeMessages"
                        + " WHERE id=?",
                whereArgs);
    }

    /**
     * * Deletes a particular message's attachments from the "attachments" database
     *
     * @param    messageId long, targeted msg ID
     */
    public int deleteAttachmentFromDatabase(long messageId) {
        // Removes every attachment row linked to the message.
        String[] whereArgs = new String[] {String.valueOf(messageId)};
        return getWritableDatabase().a("attachments",
                "messageId=?", whereArgs);
    }

    /**
     * Deletes an attachment from database
     * @param    messageId long, targeted msg ID
     * @param path file path
     */
    public int deleteAttachmentFromDatabase(long messageId, String path) {
        // Removes only the attachment rows of this message whose path matches exactly.
        String[] whereArgs = new String[] {String.valueOf(messageId), path};
        return getWritableDatabase().a("attachments",
                "messageId=? AND path=?", whereArgs);
    }

    /**
     * Overwrites the status string of the one row with this id and returns the int from the
     * writable handle.
     */
    public int updateSendingMessageLastStatus(String status, long id) {
        ContentValues cvActive = new ContentValues();
        cvActive.put("status", status);
        String[] updateArgsActive = new String[] {String.valueOf(id)};
        return getWritableDatabase().a("eBridgeMessages", 5,
                cvActive, "id=?", updateArgsActive);
    }

    public void updateTransactionId(String transactionId, long id) {
        // Non-positive ids are skipped without logging, so a -1 returned by a refused message
        // write never reaches the table.
        if (id > 0) {
            gdLog.debug("updateTransactionId: " + String.valueOf(id) + ": " + transactionId);
            ContentValues cvActive = new ContentValues();
            cvActive.put("transactionId", transactionId);
            String[] updateArgsActive = new String[] {String.valueOf(id)};

            gdLog.info("Where arguments: " + String.valueOf(id));

            // retry three times to update the message
            for (int i = 0; i < 3; i++) {
                int updateResult = getWritableDatabase()
                        .a("eBridgeMessages",
                                5, cvActive,
                                "id=?", updateArgsActive);

                gdLog.info("Result: " + updateResult);
                if (updateResult == 1) {
                    gdLog.debug("Updated transaction id to database: " + transactionId);
                    break;
                } else {
                    gdLog.debug("Failed to update transaction id to database: "
                            + transactionId);
                    // on error wait 0.5 seconds
                    gdLog.info("Retrying to update the transaction Id on the database");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        gdLog.debug(Log.getStackTraceString(e));
                    }
                }
            }
        }
    }

    public int updateMsgSentTimeIntoDatabase(GDEnetMsg msg) {
        // No write happens when the sent time is missing or empty, or the sent flag is already
        // set. It then returns 1 if the flag is set, else 0: a message with sent time "" and the
        // flag unset gives 0.
        if (msg.getSentTime() == null || msg.getSentTime().length() == 0 || msg.getSentStatus()) {
            // nothing to update; report whether it was already updated
            return msg.getSentStatus() ? 1 : 0;
        }
        gdLog.debug("updateMsgSentTimeIntoDatabase: " + String.valueOf(msg.getMessageId()) + ": "
                + msg.getTransactionId() + ": " + msg.getSentTime());
        ContentValues cvActive = new ContentValues();
        cvActive.put("sentTime", msg.getSentTime());
        cvActive.put("sentTimeStatus", Integer.valueOf(1));
        // The row is matched on both message id and direction, so the direction stored in msg must
        // equal the row's.
        String[] updateArgsActive = new String[] {String.valueOf(msg.getMessageId()),
                String.valueOf(msg.getDirection())};
        // Only this stage method catches exceptions, logging them and returning 0. The delivered,
        // opened and acknowledged updates let them propagate.
        try {
            return getWritableDatabase()
                    .a("eBridgeMessages", 5, cvActive,
                            "id=? AND direction=?", updateArgsActive);
        } catch (Exception e) {
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error("Exception: updateMsgSentTimeIntoDatabase()");
        }
        return 0;
    }

    public int updateMsgDeliveredTimeIntoDatabase(GDEnetMsg msg) {
        // Uses the same guard as the sent update: no delivered time, or the flag already set,
        // returns the flag as 1 or 0 without writing.
        if (msg.getDeliveredTime() == null
                || msg.getDeliveredTime().length() == 0
                || msg.getDeliveredStatus()) {
            // nothing to update; report whether it was already updated
            return msg.getDeliveredStatus() ? 1 : 0;
        }

        gdLog.debug("updateMsgDeliveredTimeIntoDatabase: " + String.valueOf(msg.getMessageId())
                + ": " + msg.getTransactionId() + ": " + msg.getDeliveredTime());

        ContentValues cvActive = new ContentValues();
        cvActive.put("deliveredTime", msg.getDeliveredTime());
        cvActive.put("deliveredTimeStatus", Integer.valueOf(1));
        String[] updateArgsActive = new String[] {String.valueOf(msg.getMessageId()),
                String.valueOf(msg.getDirection())};
        return getWritableDatabase()
                .a("eBridgeMessages",
                        5, cvActive,
                        "id=? AND direction=?", updateArgsActive);
    }

    public int updateMsgOpenedTimeIntoDatabase(GDEnetMsg msg) {
        // Uses the same guard for the opened stage: a missing time or a set flag returns 1 or 0
        // without touching the table.
        if (msg.getOpenedTime() == null
                || msg.getOpenedTime().length() == 0
                || msg.getOpenedStatus()) {
            // nothing to update; report whether it was already updated
            return msg.getOpenedStatus() ? 1 : 0;
        }
        gdLog.debug("updateMsgOpenedTimeIntoDatabase: " + String.valueOf(msg.getMessageId()) + ": "
                + msg.getTransactionId() + ": " + msg.getOpenedTime());

        ContentValues cvActive = new ContentValues();
        cvActive.put("openedTime", msg.getOpenedTime());
        cvActive.put("openedTimeStatus", Integer.valueOf(1));
        String[] updateArgsActive = new String[] {String.valueOf(msg.getMessageId()),
                String.valueOf(msg.getDirection())};
        return getWritableDatabase()
                .a("eBridgeMessages",
                        5, cvActive,
                        "id=? AND direction=?", updateArgsActive);
    }

    public int updateMsgAcknowledgeTimeIntoDatabase(GDEnetMsg msg) {
        // Uses the same guard for the acknowledged stage, reading the acknowledge time and flag.
        if (msg.getAckTime() == null || msg.getAckTime().length() == 0 || msg.getAckStatus()) {
            // nothing to update; report whether it was already updated
            return msg.getAckStatus() ? 1 : 0;
        }
        gdLog.debug("updateMsgAcknowledgeTimeIntoDatabase: " + String.valueOf(msg.getMessageId())
                + ": " + msg.getTransactionId() + ": " + msg.getAckTime());

        ContentValues cvActive = new ContentValues();
        cvActive.put("acknowledgeTime", msg.getAckTime());
        cvActive.put("acknowledgeTimeStatus", Integer.valueOf(1));
        // Acknowledging also sets messageAcknowledged, so the row counts as acknowledged as well
        // as having its time recorded.
        cvActive.put("messageAcknowledged", Integer.valueOf(1));
        String[] updateArgsActive = new String[] {String.valueOf(msg.getMessageId()),
                String.valueOf(msg.getDirection())};
        return getWritableDatabase()
                .a("eBridgeMessages",
                        5, cvActive,
                        "id=? AND direction=?", updateArgsActive);
    }

    /**
     * Always writes, with no guard: the message's sync state becomes 1 or 0 on the row matching id
     * and direction.
     */
    public int updateStatusSyncFlagIntoDatabase(GDEnetMsg msg) {
        ContentValues cvActive = new ContentValues();
        cvActive.put("syncStatus", Integer.valueOf(msg.getMsgStatusSyncWithServer() ? 1 : 0));
        String[] updateArgsActive = new String[] {String.valueOf(msg.getMessageId()),
                String.valueOf(msg.getDirection())};
        return getWritableDatabase()
                .a("eBridgeMessages",
                        5, cvActive,
                        "id=? AND direction=?", updateArgsActive);
    }

    public Cursor fetchAllIncompleteStatusFromDatabase() {
        // Returns rows with any stage still outstanding. A missing acknowledgement counts only on
        // rows where requestAcknowledge is 1, so rows that asked for none are not held back by it.
        return getReadableDatabase().query(
                "SELECT * FROM eBridgeMessages"
                        + " WHERE sentTimeStatus=0"
                        + " OR deliveredTimeStatus=0"
                        + " OR openedTimeStatus=0"
                        + " OR (acknowledgeTimeStatus=0 AND "
                        + "requestAcknowledge=1)",
                null);
    }

    public Cursor fetchFailedSentMsgFromDatabase() {
        // Outgoing rows whose status is anything but "done", such as "database" or a value set
        // through updateSendingMessageLastStatus.
        return getReadableDatabase().query(
                "SELECT * FROM eBridgeMessages"
                        + " WHERE direction=0"
                        + " AND status<>'" + SENDING_MESSAGE_STATUS_DONE + "'",
                null);
    }

    public void updateSendingMessageLastStatusToDone() {
        // Two passes, both writing "done": first every row, of either direction, with syncStatus
        // 1; then outgoing rows whose sent flag is set.
        getWritableDatabase().execSQL(
                "UPDATE eBridgeMessages SET "
                        + "status='" + SENDING_MESSAGE_STATUS_DONE
                        + "' where syncStatus=1");
        getWritableDatabase().execSQL(
                "UPDATE eBridgeMessages SET "
                        + "status='" + SENDING_MESSAGE_STATUS_DONE
                        + "' where sentTimeStatus=1"
                        + " AND direction=0");
    }

    public Cursor fetchAllOutgoingMessagesFromDatabase() {
        // All outgoing rows, ordered by sentTime with the largest value first.
        return getReadableDatabase().query(
                "SELECT * FROM eBridgeMessages WHERE "
                        + "direction=0 ORDER BY sentTime DESC",
                null);
    }

    public Cursor fetchAllNotOpenedIncomingMessages() {
        // Incoming rows whose openedTimeStatus is 1, ordered by sentTime with the largest value
        // first.
        return getReadableDatabase().query(
                "SELECT * FROM eBridgeMessages"
                        + " WHERE direction=1"
                        + " AND openedTimeStatus=1 ORDER BY "
                        + "sentTime DESC",
                null);
    }

    /**
     * Quick texts flagged by setIsQuickTextSelected. The Cursor is left open for the caller.
     */
    public Cursor getSelectedQuickTexts() {
        return getReadableDatabase().query(
                "SELECT * FROM quickTexts"
                        + " WHERE isSelected=1",
                null);
    }

    /**
     * Saves the form path, file name, name and revision into the database
     *
     * @param formName  Name of the form
     * @param filePath  path of the form
     * @param fileNam   file name with extension
     * @param revisionId revision of the form
     */
    public void saveFormPathIntoDatabase(String formName, String filePath, String fileNam,
                                         String revisionId) {
        // Check if any form was added previously
        Cursor c = getReadableDatabase()
                .query("SELECT * FROM formTemplates"
                        + " WHERE path=\'"
                        + filePath.replaceAll("'", "''") + "\'", null);
        // Updates the row with this exact path if one exists, otherwise inserts a new one.
        // filePath, formName and fileNam must not be null, since replaceAll on null throws, while
        // a null revisionId is stored as the text "null".
        if (c.moveToFirst()) {
            // update existing
            getWritableDatabase()
                    .execSQL(
                            "UPDATE formTemplates SET "
                                    + "name=\'"
                                    + formName.replaceAll("'", "''") + "\', "
                                    + "fileName=\'"
                                    + fileNam.replaceAll("'", "''") + "\', "
                                    + "revision=\'"
                                    + String.valueOf(revisionId).replaceAll("'", "''") + "\'"
                                    + " WHERE path=\'"
                                    + filePath.replaceAll("'", "''") + "\'");
        } else {
            // insert new row
            getWritableDatabase()
                    .execSQL(
                            "INSERT INTO formTemplates ("
                                    + "path, "
                                    + "fileName, "
                                    + "name, "
                                    + "revision)"
                                    + " VALUES (\'" + filePath.replaceAll("'", "''") + "\',\'"
                                    + fileNam.replaceAll("'", "''") + "\',\'"
                                    + formName.replaceAll("'", "''") + "\',\'"
                                    + String.valueOf(revisionId).replaceAll("'", "''") + "\')");
        }
        // The lookup Cursor is closed only after the update or insert has run.
        c.close();
    }

    /**
     * True when at least one formTemplates row with this exact path was removed.
     */
    public boolean deleteFormTemplate(String path) {
        String[] whereArgs = new String[] {path};
        int affected = getWritableDatabase()
                .a("formTemplates",
                        "path=?", whereArgs);
        return affected > 0;
    }

    /**
     * Fetches a list of form templates
     */
    public List<FormTemplatesTable> getListOfFormTemplates() {
        Cursor formList = getReadableDatabase().query(
                "SELECT * FROM formTemplates",
                null);
        List<FormTemplatesTable> list = new ArrayList<>();
        // Walks the Cursor row by row, and an empty table gives an empty list. Only name, path and
        // fileName are read; revision is left out.
        if (formList.moveToFirst()) {
            while (!formList.isAfterLast()) {
                FormTemplatesTable form = new FormTemplatesTable();
                form.formName = formList.getString(formList
                        .getColumnIndex("name"));
                form.formPath = formList.getString(
                        formList.getColumnIndex("path"));
                form.originalFileName = formList.getString(formList
                        .getColumnIndex("fileName"));
                list.add(form);
                formList.moveToNext();
            }
        }
        // Closed here because only the built list leaves the method.
        formList.close();
        return list;
    }

    public int getFormTemplateRevisionFromDatabase(String path) {
        String revisionID = null;
        // LIKE with % on both sides matches any stored path containing the argument, so "a.xml"
        // matches "/forms/a.xml". A % or _ inside the argument also acts as a wildcard.
        Cursor c = getReadableDatabase().query(
                "SELECT revision FROM formTemplates"
                        + " WHERE path LIKE ?",
                new String[] {"%" + path + "%"});
        // A revision is read only when exactly one row matches. Zero or several matches leave
        // revisionID null and the method returns -1.
        if (c.moveToFirst() && c.getCount() == 1) {
            revisionID = c.getString(c.getColumnIndex("revision"));
        }
        c.close();
        if (revisionID == null) {
            return -1;
        }
        // The stored text must be a whole number. Text such as "null", saved from a null
        // revisionId, makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(revisionID);
    }

    @Override
    public void close() {

    }

    @Override
    public String getDatabaseName() {
        return database.getOpenHelper().getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        database.getOpenHelper().setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public b getWritableDatabase() {
        return database.getOpenHelper().getWritableDatabase();
    }

    @Override
    public b getReadableDatabase() {
        return database.getOpenHelper().getReadableDatabase();
    }
}
