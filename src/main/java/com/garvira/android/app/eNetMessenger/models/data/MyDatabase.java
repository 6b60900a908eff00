/*
 * Stores the messenger's local data in one SQLite file named "msgdb" at schema version 11, with
 * tables for messages, attachments, destinations, quick texts, video contacts, file types, form
 * templates and users. Callers reach every helper through the singleton from getSingletonInstance.
 * A msg row is keyed by its autoincrement id, and attachment rows point back to it through their
 * own id column while carrying the transaction id in _id. The sent, delivered, opened and ack
 * status columns move from 0 to 1 through the update*IntoDatabase methods, while
 * sendingMessageLastStatus tracks sending progress as "database", "receiving" or "done".
 * Cursor-returning methods hand the open cursor to the caller to close.
 */
package com.garvira.android.app.eNetMessenger.models.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garvira.android.app.eNetMessenger.helpers.Destinations;
import com.garvira.android.app.eNetMessenger.helpers.GdUtils;
import com.garvira.android.app.eNetMessenger.models.devices.ENET_ATTACHMENT;
import com.garvira.android.app.eNetMessenger.models.eNet.FileList;
import com.garvira.android.app.eNetMessenger.models.eNet.GDEnetMsg;
import com.garvira.android.app.eNetMessenger.models.eNet.ReceiverDeviceList;
import com.garvira.android.app.eNetMessenger.models.eNet.User;
import com.garvira.android.app.eNetMessenger.models.form.FormTemplatesTable;
import com.garvira.android.app.eNetMessenger.models.serverRequestEnvelopes.SendTextAndFilesTransactionToDevicesRequest;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Android calls onCreate when the database file does not exist and onUpgrade when the stored
 * version is lower than the one passed to super, on the first getWritableDatabase or
 * getReadableDatabase call.
 */
public class MyDatabase extends SQLiteOpenHelper {
    /**
     * Values written to msg.sendingMessageLastStatus; the "done" value must stay equal to the
     * literal 'done' used in fetchFailedSentMsgFromDatabase, which treats every other outgoing
     * status as unfinished.
     */
    public static final String SENDING_MESSAGE_STATUS_DATABASE = "database";
    public static final String SENDING_MESSAGE_STATUS_TRANSACTION_ID = "transactionId";
    public static final String SENDING_MESSAGE_STATUS_TEXT = "text";
    public static final String SENDING_MESSAGE_STATUS_DONE = "done";
    /**
     * Status given to incoming messages whose attachment rows are still arriving;
     * insertTextMsgIntoDatabase(GDEnetMsg) writes it on every received row.
     */
    private static final String RECEIVING_MESSAGE_STATUS = "receiving";

    private Logger gdLog = LoggerFactory.getLogger(this.getClass());
    /**
     * Shared helper instance, created lazily by getSingletonInstance and kept for the life of the
     * process.
     */
    private static MyDatabase myDatabase = null;
    /**
     * Passed to SQLiteOpenHelper as the database file name, so it names the whole file and not a
     * single table.
     */
    private static final String MSG_TABLE_NAME = "msgdb";

    //Constructor
    private MyDatabase(Context context) {
        // Version 11 is what onUpgrade migrates to; raising this number makes Android call
        // onUpgrade with the old value, so a matching case must exist there.
        super(context, MSG_TABLE_NAME, null, 11);
    }

    //Singleton constructor to get the database instance
    public synchronized static MyDatabase getSingletonInstance(Context context) {
        // The method is synchronized so two threads cannot build two helpers over the same file;
        // only the Context from the first call is kept and later ones are ignored.
        if (myDatabase == null)
            myDatabase = new MyDatabase(context);
        return myDatabase;
    }

    //A function to get all the table column names
    public static List<String> getColumns(SQLiteDatabase sqLiteDatabase, String tableName) {
        // Stays null when the query throws, for example on a missing table, so a failed lookup
        // returns null rather than an empty list.
        List<String> columns = null;
        Cursor cursor = null;
        try {

            // Use select * from the tablename to retrieve all the column names
            // Use limit 1 so that the result will be just one
            cursor = sqLiteDatabase.rawQuery("select * from " + tableName + " limit 1", null);
            if (cursor != null) {
                // Column names come from the statement's result description, so they are returned
                // even when the table has no rows; wrapping in ArrayList makes the list mutable
                // for the retainAll calls in the upgrade code.
                columns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            // The table name doubles as the log tag so failures can be traced to the table that
            // was queried.
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    //Turn a list into a string by joining the elements
    public static String join(List<String> list, String delim) {
        // Joins without a trailing delimiter; for example ["id","_id","strFilePath"] with ","
        // gives "id,_id,strFilePath", and an empty list gives an empty string.
        StringBuilder buf = new StringBuilder();
        int num = list.size();
        for (int i = 0; i < num; i++) {
            if (i != 0) {
                buf.append(delim);
            }
            buf.append(list.get(i));
        }
        return buf.toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each create statement uses IF NOT EXISTS, which lets upgradeV4Database and the default
        // upgrade branch call onCreate again while some tables still exist, without failing.
        insertMessageTable(db);
        insertAttachmentTable(db);
        // The destinations table's schema is owned by the Destinations helper, not by this class.
        Destinations.insertDestinationsTable(db);
        insertQuickTextTable(db);
        insertVideoContactsTable(db);
        insertFileTypeTable(db);
        insertFormTemplateTable(db);
        insertUsersTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String currentLoggedInUserDeviceId = null;
        // The cases have no break until version 11 is reached, so an old version runs every later
        // step in order; for example oldVersion 6 runs upgradeV6Database, creates formTemplates,
        // then runs the version-11 block, and versions 8 to 10 go straight to that last block.
        switch (oldVersion) {
            case 4:
                gdLog.info("Upgrading DB to 5.");
                upgradeV4Database(db);
                gdLog.info("Upgraded DB to 5 successful");
            case 5:
                gdLog.info("Upgrading DB to 6.");
                upgradeV5Database(db);
                gdLog.info("Upgraded DB to 6 successful");
            case 6:
                gdLog.info("Upgrading DB to 7.");
                upgradeV6Database(db);
                gdLog.info("Upgraded DB to 7 successful");
            case 7:
                gdLog.info("Upgrading DB to 8.");
                // Version 7 to 8 only adds the formTemplates table.
                insertFormTemplateTable(db);
                gdLog.info("Upgraded DB to 8 successful");
            case 8:
            case 9:
            case 10:
                gdLog.info("Upgrading DB to 11.");
                // With true, the old form template columns are copied by position into the new
                // column list, so both tables must have the same column count.
                renameOrRemoveColumnsForFormTemplatesTable(db, true);
                insertUsersTable(db);
                Destinations.renameOrAddRemoveColumnsFromTable(db, false);
                //Check the currently logged in user from the users table
                //If there's a user
                Cursor currentUser = db.rawQuery("SELECT * FROM users WHERE currentLoggedInUser=1 AND userEnabled=1", null);
                if (currentUser.moveToFirst()) {
                    currentLoggedInUserDeviceId = GdUtils.decryptString(currentUser.getString(currentUser.getColumnIndex("deviceId")));
                }
                // When no current enabled user row exists or its deviceId is empty, the in-memory
                // User singleton supplies the device id instead.
                if (GdUtils.isEmpty(currentLoggedInUserDeviceId)) {
                    currentLoggedInUserDeviceId = User.getInstance().getDeviceId();
                }
                //Close the query
                currentUser.close();
                // Every existing destinations row is assigned to the device found above, since the
                // destinations table gains a userDeviceId column in this upgrade.
                db.execSQL("UPDATE destinations SET userDeviceId=?", new Object[]{String.valueOf(currentLoggedInUserDeviceId)});
                gdLog.info("Upgraded DB to 11 successful");
                // Stops the cascade here so the drop-and-recreate default branch is not run after
                // a successful migration.
                break;
            default:
                // Reached for versions below 4 or any other unhandled value; only msg and
                // attachment are dropped, while other tables survive and are recreated only if
                // missing.
                db.execSQL("DROP TABLE IF EXISTS msg");
                db.execSQL("DROP TABLE IF EXISTS attachment");
                onCreate(db);
                break;
        }
    }

    /**
     * Writes one msg row per receiver device plus one attachment row per file for that receiver,
     * linking the attachments through the new msg row id. Each receiver is given its local row id
     * through setLocalDatabaseId, which later update calls use in their id=? clauses.
     */
    public void insertTextMsgIntoDatabase(SendTextAndFilesTransactionToDevicesRequest sendTextAndFilesTransactionToDevicesRequestMsg) {
        String str = sendTextAndFilesTransactionToDevicesRequestMsg.getMessageDetails();
        try {
            // URL-decodes the message text, so "Hi%20there+you" becomes "Hi there you"; a
            // malformed escape makes decode throw, and the raw details are then stored unchanged.
            str = URLDecoder.decode(str, "UTF-8");
        } catch (Exception ex) {
            str = sendTextAndFilesTransactionToDevicesRequestMsg.getMessageDetails();
        }

        String subject = sendTextAndFilesTransactionToDevicesRequestMsg.getSubject();
        // Subject and body are encrypted once, outside the receiver loop, and the same encrypted
        // text is shared by every receiver's row; unlike the other insert paths, an exception from
        // encryption here is not caught.
        subject = GdUtils.encryptStringV2(subject);
        String body = str;

        body = GdUtils.encryptStringV2(body);

        List<ReceiverDeviceList> receiverDeviceList = sendTextAndFilesTransactionToDevicesRequestMsg.getReceiverDeviceList();
        long lastInsertedRowId;
        for (ReceiverDeviceList receiverDevice : receiverDeviceList) {
            ContentValues values = new ContentValues();
            // _id holds the receiver's own transaction id, so one send to three devices yields
            // three msg rows with different _id values.
            values.put("_id", receiverDevice.getTransactionId());
            values.put("strSubject", subject);
            values.put("strBody", body);
            values.put("strSenderDeviceName", sendTextAndFilesTransactionToDevicesRequestMsg.getSenderDeviceName());
            values.put("strSenderDeviceId", sendTextAndFilesTransactionToDevicesRequestMsg.getRequestDeviceID());
            values.put("strReceiverDeviceName", receiverDevice.getReceiverDeviceName());
            values.put("strReceiverDeviceId", receiverDevice.getReceiverDeviceId());
            values.put("strSentTime", sendTextAndFilesTransactionToDevicesRequestMsg.getSentTime());
            values.put("strDeliveredTime", sendTextAndFilesTransactionToDevicesRequestMsg.getDeliveredTime());
            values.put("strOpenedTime", sendTextAndFilesTransactionToDevicesRequestMsg.getOpenedTime());
            values.put("strAckTime", sendTextAndFilesTransactionToDevicesRequestMsg.getAckTime());
            values.put("nDirection", sendTextAndFilesTransactionToDevicesRequestMsg.getDirection());
            values.put("nSentTimeStatus", sendTextAndFilesTransactionToDevicesRequestMsg.getSentStatus());
            values.put("nDeliveredTimeStatus", sendTextAndFilesTransactionToDevicesRequestMsg.getDeliveredStatus());
            values.put("nOpenedTimeStatus", sendTextAndFilesTransactionToDevicesRequestMsg.getOpenedStatus());
            values.put("nAckTimeStatus", sendTextAndFilesTransactionToDevicesRequestMsg.getAckStatus());
            values.put("nMsgAcknowledged", sendTextAndFilesTransactionToDevicesRequestMsg.getMsgAcknowledgedStatusInDatabase());
            values.put("nRequestAcknowledge", receiverDevice.getRequestACK());
            //Set the number of rows of the db (the text plus one row per attachment)
            int noOfRows;
            try {
                // Row count is the text plus one per attachment, so two files give 3; a null file
                // list throws NullPointerException and falls back to 1.
                noOfRows = sendTextAndFilesTransactionToDevicesRequestMsg.getFileList().size() + 1;
            } catch (NullPointerException e) {
                noOfRows=1;
            }

            //This is to identify the index of the message and thus to be able to tell if the message reception is finished or not
            values.put("totalRowCount", noOfRows);
            gdLog.info("Request Ack: " + receiverDevice.getRequestACK());
            values.put("nStatusSync", sendTextAndFilesTransactionToDevicesRequestMsg.getMsgStatusSyncWithServer());
            // Direction 0 is outgoing: its priority is stored one below the value received, so "3"
            // becomes 2, matching the nPriority-1 shift applied to migrated rows in
            // upgradeV4Database, and its status starts at "database"; any other direction keeps
            // the priority and is marked "done".
            if (sendTextAndFilesTransactionToDevicesRequestMsg.getDirection() == 0) {
                values.put("nPriority", Integer.valueOf(receiverDevice.getPriority()) - 1);
                values.put("sendingMessageLastStatus", SENDING_MESSAGE_STATUS_DATABASE);
            } else {
                values.put("nPriority", Integer.valueOf(receiverDevice.getPriority()));
                values.put("sendingMessageLastStatus", SENDING_MESSAGE_STATUS_DONE);
            }

            // insert returns the new autoincrement id, or -1 on error, and that value is stored on
            // the receiver object as it is.
            lastInsertedRowId = this.getWritableDatabase().insert("msg", null, values);
            receiverDevice.setLocalDatabaseId(lastInsertedRowId);

            // A null file list makes the enhanced for loop throw NullPointerException, which the
            // catch below treats as a message with no attachments.
            try {
                for (FileList fileList : sendTextAndFilesTransactionToDevicesRequestMsg.getFileList()) {
                    values = new ContentValues();
                    // id ties the attachment to this receiver's msg row, which is the column
                    // fetchAllAttachmentsForMsg(long) and deleteAttachmentFromDatabase(long)
                    // filter on.
                    values.put("id", receiverDevice.getLocalDatabaseId());
                    values.put("_id", receiverDevice.getTransactionId());
                    values.put("strFilePath", fileList.getFilePath());
                    values.put("nFileType", fileList.getFileType());
                    // rowId is the attachment's position within the message and drives the rowId
                    // ordering in fetchAllAttachmentsForMsg.
                    values.put("rowId", fileList.getRowID());
                    String fileExtension = GdUtils.getFileExtension(fileList.getFilePath());
                    values.put("extension", fileExtension);
                    this.getWritableDatabase().insert("attachment", null, values);
                }
            } catch (NullPointerException e) {
                //No need to do anything
                // In case there is no list of attachments
            }
        }
    }

    /**
     * Inserts a received message as its first row, without strBody and with status "receiving";
     * the body is filled in later by updateTextMsgIntoDatabase. Returns the new msg id, or -1 on
     * error, which callers pass to insertAttachmentIntoDatabase and updateTransactionId.
     */
    public long insertTextMsgIntoDatabase(GDEnetMsg receivedMessageFromServer) {
        String subject = receivedMessageFromServer.getSubject();
        try {
            // If encryption throws, the plain subject is stored instead, so the strSubject column
            // can hold either form.
            subject = GdUtils.encryptStringV2(subject);
        } catch (Exception ex) {
            subject = receivedMessageFromServer.getSubject();
        }
        long txtMsgInsertedRowId;
        ContentValues values = new ContentValues();
        values.put("_id", receivedMessageFromServer.getTransactionId());
        values.put("strSubject", subject);

        values.put("strSenderDeviceName", receivedMessageFromServer.getSenderDeviceName());
        values.put("strSenderDeviceId", receivedMessageFromServer.getSenderDeviceId());

        values.put("strReceiverDeviceName", receivedMessageFromServer.getReceiverDeviceName());
        values.put("strReceiverDeviceId", receivedMessageFromServer.getReceiverDeviceId());
        values.put("strSentTime", receivedMessageFromServer.getSentTime());
        values.put("strDeliveredTime", receivedMessageFromServer.getDeliveredTime());
        values.put("strOpenedTime", receivedMessageFromServer.getOpenedTime());
        values.put("strAckTime", receivedMessageFromServer.getAckTime());
        values.put("nDirection", receivedMessageFromServer.getDirection());
        values.put("nSentTimeStatus", receivedMessageFromServer.getSentStatus());
        values.put("nDeliveredTimeStatus", receivedMessageFromServer.getDeliveredStatus());
        values.put("nOpenedTimeStatus", receivedMessageFromServer.getOpenedStatus());
        values.put("nAckTimeStatus", receivedMessageFromServer.getAckStatus());
        values.put("nPriority", receivedMessageFromServer.getPriority());
        values.put("nMsgAcknowledged", receivedMessageFromServer.getMsgAcknowledgedStatusInDatabase());
        values.put("nRequestAcknowledge", receivedMessageFromServer.getRequestAcknowledge());
        //Set the number of rows for the message
        values.put("totalRowCount", receivedMessageFromServer.getNoOfRows());

        values.put("nStatusSync", receivedMessageFromServer.getMsgStatusSyncWithServer());
        values.put("sendingMessageLastStatus", MyDatabase.RECEIVING_MESSAGE_STATUS);
        txtMsgInsertedRowId = this.getWritableDatabase().insert("msg", null, values);

        return txtMsgInsertedRowId;
    }

    /**
     * Rewrites every column of the msg row whose autoincrement id equals getLocalDatabaseId and
     * returns the number of rows changed, 0 when no such row exists.
     */
    public int updateTextMsgIntoDatabase(GDEnetMsg receivedMessageFromServer) {
        String subject = receivedMessageFromServer.getSubject();
        try {
            subject = GdUtils.encryptStringV2(subject);
        } catch (Exception ex) {
            subject = receivedMessageFromServer.getSubject();
        }
        // The body is converted from HTML to plain text before encryption; if encryption throws,
        // the unconverted getBody() value is stored.
        String body = GdUtils.convertHtmlToPlainText(receivedMessageFromServer.getBody());
        try {
            body = GdUtils.encryptStringV2(body);
        } catch (Exception ex) {
            body = receivedMessageFromServer.getBody();
        }
        ContentValues values = new ContentValues();
        values.put("_id", receivedMessageFromServer.getTransactionId());
        values.put("strSubject", subject);
        values.put("strBody", body);
        values.put("strSenderDeviceName", receivedMessageFromServer.getSenderDeviceName());
        values.put("strSenderDeviceId", receivedMessageFromServer.getSenderDeviceId());
        values.put("strReceiverDeviceName", receivedMessageFromServer.getReceiverDeviceName());
        values.put("strReceiverDeviceId", receivedMessageFromServer.getReceiverDeviceId());
        values.put("strSentTime", receivedMessageFromServer.getSentTime());
        values.put("strDeliveredTime", receivedMessageFromServer.getDeliveredTime());
        values.put("strOpenedTime", receivedMessageFromServer.getOpenedTime());
        values.put("strAckTime", receivedMessageFromServer.getAckTime());
        values.put("nDirection", receivedMessageFromServer.getDirection());
        values.put("nSentTimeStatus", receivedMessageFromServer.getSentStatus());
        values.put("nDeliveredTimeStatus", receivedMessageFromServer.getDeliveredStatus());
        values.put("nOpenedTimeStatus", receivedMessageFromServer.getOpenedStatus());
        values.put("nAckTimeStatus", receivedMessageFromServer.getAckStatus());
        values.put("nPriority", receivedMessageFromServer.getPriority());
        values.put("nMsgAcknowledged", receivedMessageFromServer.getMsgAcknowledgedStatusInDatabase());
        values.put("nRequestAcknowledge", receivedMessageFromServer.getRequestAcknowledge());
        values.put("totalRowCount", receivedMessageFromServer.getNoOfRows());
        gdLog.info("Request Ack: " + receivedMessageFromServer.getRequestAcknowledge());
        values.put("nStatusSync", receivedMessageFromServer.getMsgStatusSyncWithServer());
        // Outgoing rows go back to "database"; an incoming row with totalRowCount 1 has no
        // attachments and is "done" at once, while one with, say, totalRowCount 3 stays
        // "receiving" until another call changes its status.
        if (receivedMessageFromServer.getDirection() == 0) { // Outgoing message
            values.put("sendingMessageLastStatus", MyDatabase.SENDING_MESSAGE_STATUS_DATABASE);
        } else {  // Incoming Message
            if (receivedMessageFromServer.getNoOfRows() == 1) // If it's only a text with no attachments
                values.put("sendingMessageLastStatus", MyDatabase.SENDING_MESSAGE_STATUS_DONE);
            else values.put("sendingMessageLastStatus", RECEIVING_MESSAGE_STATUS);
        }
        String whereArgs[] = new String[1];
        whereArgs[0] = String.valueOf(receivedMessageFromServer.getLocalDatabaseId());
        // Matches on the local id column, not on the transaction id in _id, because one
        // transaction id can appear on several rows.
        return this.getWritableDatabase().update("msg", values, "id=?", whereArgs);

    }

    /**
     * Returns the new attachment row id, or -1 when either argument is null or the insert fails;
     * the boxed Long lets callers pass null for a message row that was never created.
     */
    public long insertAttachmentIntoDatabase(Long lastInsertedTextMsgRowId, ENET_ATTACHMENT receivedAttachmentFromServer) {
        ContentValues values;
        long attachingFileInsertedRowId = -1;
        if (receivedAttachmentFromServer != null && lastInsertedTextMsgRowId != null) {
            values = new ContentValues();
            values.put("id", lastInsertedTextMsgRowId);
            values.put("_id", receivedAttachmentFromServer.getTransactionId());
            values.put("strFilePath", receivedAttachmentFromServer.getFilePath());
            values.put("nFileType", receivedAttachmentFromServer.getFileType());
            values.put("rowId", receivedAttachmentFromServer.getRowId());
            // The extension comes from the attachment object here, while the sending path derives
            // it from the file path with GdUtils.getFileExtension.
            String fileExtension = receivedAttachmentFromServer.getFileExtension();
            values.put("extension", fileExtension);
            attachingFileInsertedRowId = this.getWritableDatabase().insert("attachment", null, values);
        }
        return attachingFileInsertedRowId;

    }

    /**
     * Perform a query on the database for the messages sent or received by the current device
     * SELECT * FROM msg WHERE ((nDirection=0 AND strSenderDeviceId=?) OR (nDirection=1 AND strReceiverDeviceId=?)) ORDER BY ...
     *
     * @return a cursor over the matching rows of the msg table
     */
    public Cursor fetchAllMessagesFromDatabase() {
        // A null device id becomes an empty string so both bind arguments are non-null; the result
        // then covers outgoing rows sent by this device and incoming rows addressed to it.
        String senderAndReceiverDeviceId = User.getInstance().getDeviceId();
        if (senderAndReceiverDeviceId == null)
            senderAndReceiverDeviceId = "";
        String[] whereArgs = {senderAndReceiverDeviceId, senderAndReceiverDeviceId};
        // Rows whose strSentTime is the empty string sort first; NULL fails the = '' test and
        // falls into the ELSE group, and in the next DESC sort SQLite places NULL last. Sent times
        // compare as text, so the order is chronological only when the time format sorts
        // lexically.
        String rawQuery = "SELECT * FROM msg WHERE "
                + "((nDirection=0 AND strSenderDeviceId=?) OR"
                + " (nDirection=1 AND strReceiverDeviceId=?)) ORDER BY"
                + " (CASE WHEN strSentTime=''"
                + " THEN '1' ELSE '0' END) DESC," // messages without a sent time come first
                + " strSentTime DESC," // latest sent displayed first
                + " nDirection DESC"; // with the same sent time, incoming messages come first
        return this.getReadableDatabase().rawQuery(rawQuery, whereArgs);
    }

    public Cursor fetchAllQuickTextFromDatabase() {
        // Ascending id follows insertion order, because id is an autoincrement key.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM quickText ORDER BY id ASC", null);
        return cursor;
    }

    /**
     * Extra lines are trimmed before encryption; subject and body are encrypted separately, and a
     * failure on either keeps that field as plain text and is logged only at trace level.
     */
    public void insertQuickTextIntoDatabase(String subject, String body) {
        String quickTextBody = GdUtils.removeExtraLinesFromBody(body);
        String encryptedSubject = subject;
        String encryptedBody = quickTextBody;
        try {
            encryptedSubject = GdUtils.encryptStringV2(encryptedSubject);
        } catch (Exception exception) {
            gdLog.trace(Log.getStackTraceString(exception));
        }
        try {
            encryptedBody = GdUtils.encryptStringV2(encryptedBody);
        } catch (Exception exception) {
            gdLog.trace(Log.getStackTraceString(exception));
        }
        // mode and isQuickTextSelected are left NULL, so a new quick text matches neither
        // isQuickTextSelected=1 nor =0 until setIsQuickTextSelected or clearSelectedQuickTexts
        // writes a value.
        this.getWritableDatabase().execSQL("INSERT INTO quickText (subject, body) VALUES (?,?)",
                new Object[]{String.valueOf(encryptedSubject), String.valueOf(encryptedBody)});

    }

    public Cursor fetchQuickTextById(int id) {
        // The id is an int, so it is concatenated straight into the SQL as a number.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM quickText WHERE id=" + id, null);
        return cursor;
    }

    /**
     * Applies the same trimming and encryption as insertQuickTextIntoDatabase; an id with no row
     * makes the UPDATE change nothing.
     */
    public void updateQuickText(int id, String subject, String body) {
        String quickTextBody = GdUtils.removeExtraLinesFromBody(body);
        String encryptedSubject = subject;
        String encryptedBody = quickTextBody;
        try {
            encryptedSubject = GdUtils.encryptStringV2(encryptedSubject);
        } catch (Exception exception) {
            gdLog.trace(Log.getStackTraceString(exception));
        }
        try {
            encryptedBody = GdUtils.encryptStringV2(encryptedBody);
        } catch (Exception exception) {
            gdLog.trace(Log.getStackTraceString(exception));
        }
        this.getWritableDatabase().execSQL("UPDATE quickText SET subject=?, body=? WHERE id=" + id,
                new Object[]{String.valueOf(encryptedSubject), String.valueOf(encryptedBody)});
    }

    public void deleteQuickTextFromDatabase(long quickTextId) {
        this.getWritableDatabase().execSQL("DELETE FROM quickText WHERE id=" + quickTextId);
    }

    /**
     * Writes 1 or 0 to a single row, and the selected set is read back through
     * getSelectedQuickTexts.
     */
    public void setIsQuickTextSelected(boolean isSelected, int id) {
        if (isSelected) {
            this.getWritableDatabase().execSQL("UPDATE quickText SET isQuickTextSelected=1 WHERE id=" + id);
        } else {
            this.getWritableDatabase().execSQL("UPDATE quickText SET isQuickTextSelected=0 WHERE id=" + id);
        }
    }

    public void clearSelectedQuickTexts() {
        // Resets every row, including ones still NULL, so all quick texts become unselected with
        // the value 0.
        this.getWritableDatabase().execSQL("UPDATE quickText SET isQuickTextSelected=0");
    }

    /**
     * Perform a query on the database
     * SELECT * FROM attachment WHERE id = msg id ORDER BY rowId ASC
     *
     * @return [id, filePath, fileType], [1, c:\test.jpg, 1], [1, c:\test.docx, 2]
     */
    public Cursor fetchAllAttachmentsForMsg(long id) {
        // The id is quoted, but the id column has INTEGER affinity, so SQLite converts '5' to 5
        // before comparing. rowId has TEXT affinity, so the ordering is textual, with '10' sorting
        // before '2'.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM attachment WHERE id = '" + id + "' ORDER BY rowId ASC", null);
        return cursor;
    }

    public Cursor fetchAttachmentForMessage(long id, int rowId) {
        // Both values are compared as text after affinity conversion, so rowId 3 matches the
        // stored text '3'.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM attachment WHERE id = '" + id + "' AND rowId='" + rowId + "'", null);
        return cursor;
    }

    /**
     * Perform a query on the database
     * SELECT * FROM attachment WHERE strFilePath = filePath
     *
     * @return [id, filePath, fileType], [1, c:\test.jpg, 1], [1, c:\test.docx, 2]
     */
    public Cursor fetchAllAttachmentsForMsg(String filePath) {
        // Finds attachment rows by exact file path, across all messages.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM attachment WHERE strFilePath = ?", new String[]{String.valueOf(filePath)});
        return cursor;
    }

    /**
     * Perform a query on the database
     * SELECT * FROM attachment
     *
     * @return [id, filePath, fileType], [1, c:\test.jpg, 1], [1, c:\test.docx, 2]
     */
    public Cursor fetchAllAttachments() {
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM attachment", null);
        return cursor;
    }

    /**
     * Perform a delete on the table
     * DELETE FROM msg WHERE id = messageId AND nDirection = msgDirection
     *
     * @return the number of deleted rows
     */
    public int deleteMsgFromDatabase(long messageId, int msgDirection) {
        // Both the local id and the direction must match; attachment rows are not removed here and
        // need deleteAttachmentFromDatabase(long) as a separate call.
        String whereArgs[] = new String[2];
        whereArgs[0] = String.valueOf(messageId);
        whereArgs[1] = String.valueOf(msgDirection);
        return this.getWritableDatabase().delete("msg", "id=? AND nDirection=?", whereArgs);
    }

    /**
     * Perform a query on the table
     * SELECT * FROM msg WHERE id = messageId AND nOpenedTimeStatus=0 AND nDirection = direction
     *
     * @return the message if it has not been opened yet
     */
    public Cursor isMessageOpen(long messageId, int direction) {
        // The cursor is non-empty only when the row exists with nOpenedTimeStatus 0, so an empty
        // cursor means the row is already opened or absent.
        String whereArgs[] = new String[2];
        whereArgs[0] = String.valueOf(messageId);
        whereArgs[1] = String.valueOf(direction);
        return this.getWritableDatabase().rawQuery("SELECT * FROM msg WHERE id=? AND nOpenedTimeStatus=0 AND nDirection=?", whereArgs);
    }

    public Cursor fetchIncomingMessage(String msgTransactionId) {
        String whereArgs[] = new String[2];
        whereArgs[0] = msgTransactionId;
        whereArgs[1] = String.valueOf(1);
        // Matches incoming rows by transaction id; the cursor can hold more than one row if the
        // same transaction id was stored twice.
        return this.getWritableDatabase().rawQuery("SELECT * FROM msg WHERE _id=? AND nDirection=?", whereArgs);
    }

    public Cursor fetchMessageById(long lsDatabaseId) {
        String whereArgs[] = {String.valueOf(lsDatabaseId)};
        return this.getWritableDatabase().rawQuery("SELECT * FROM msg WHERE id=?", whereArgs);
    }

    /**
     * Perform a delete on the table
     * DELETE FROM attachment WHERE id = messageId
     *
     * @return the number of deleted rows
     */
    public int deleteAttachmentFromDatabase(long messageId) {
        // Removes every attachment row linked to the message's local id.
        String whereArgs[] = new String[1];
        whereArgs[0] = String.valueOf(messageId);
        return this.getWritableDatabase().delete("attachment", "id=?", whereArgs);
    }

    /**
     * Removes only the attachment with this path, leaving the message's other attachments in
     * place.
     */
    public int deleteAttachmentFromDatabase(long messageId, String filePath) {
        String whereArgs[] = new String[2];
        whereArgs[0] = String.valueOf(messageId);
        whereArgs[1] = filePath;
        return this.getWritableDatabase().delete("attachment", "id=? AND strFilePath=?", whereArgs);
    }

    /**
     * Sets the status of one row by local id and returns the number of rows changed.
     */
    public int updateSendingMessageLastStatus(String status, long id) {
        ContentValues updatedValues = new ContentValues();
        updatedValues.put("sendingMessageLastStatus", status);
        String whereArgs[] = {String.valueOf(id)};
        return this.getWritableDatabase().update("msg", updatedValues, "id=?", whereArgs);
    }

    /**
     * Perform an update on the table, retrying up to three times
     * UPDATE msg SET _id = ? WHERE id = ?
     */
    public void updateTransactionId(String transactionId, long lastInsertedTextMsgRowId) {
        // Skips ids of 0 or below, such as the -1 that insert returns on failure, so no UPDATE
        // runs for a row that was never created.
        if (lastInsertedTextMsgRowId > 0) {
            gdLog.debug("updateTransactionId: " + String.valueOf(lastInsertedTextMsgRowId) + ": " + transactionId);

            ContentValues updatedValues = new ContentValues();
            updatedValues.put("_id", transactionId);
            String whereArgs[] = {String.valueOf(lastInsertedTextMsgRowId)};

            gdLog.info("Where arguments: " + String.valueOf(lastInsertedTextMsgRowId));
            int result = 0;
            // Tries up to three times and stops as soon as exactly one row changes; when the row
            // never appears, all three attempts fail and the thread sleeps 500 ms after each, 1.5
            // s in total.
            for (int i = 0; i < 3; i++) {
                result = this.getWritableDatabase().update("msg", updatedValues, "id=?", whereArgs);
                gdLog.info("Result: " + result);
                if (result == 1) {
                    gdLog.debug("Updated transaction id to database: " + transactionId);
                    break;
                } else {
                    gdLog.debug("Failed to update transaction id to database: " + transactionId);
                    gdLog.info("Retrying to update the transaction Id on the database");
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException ie) {
                        // An interrupt ends only the current sleep and is logged; the loop carries
                        // on with its next attempt.
                        gdLog.debug(Log.getStackTraceString(ie));
                    }
                }
            }
        }
    }

    /**
     * Perform an update on the table msg
     * UPDATE record SET XXX = 1 WHERE xxID = ?
     */
    public int updateMsgSentTimeIntoDatabase(GDEnetMsg respondGSON) {
        // Returns early, without touching the database, when there is no sent time or the status
        // is already true: 1 if the status is true, else 0, so an empty time with status false
        // gives 0.
        if ((respondGSON.getSentTime() == null) || (respondGSON.getSentTime().length() == 0) || (respondGSON.getSentStatus() == true))
            return respondGSON.getSentStatus() ? 1 : 0;
        gdLog.debug("updateMsgSentTimeIntoDatabase: " + String.valueOf(respondGSON.getLocalDatabaseId()) + ": " + respondGSON.getTransactionId() + ": " + respondGSON.getSentTime());

        int numUpdated = 0;
        ContentValues updatedValues = new ContentValues();
        updatedValues.put("strSentTime", respondGSON.getSentTime());
        updatedValues.put("nSentTimeStatus", 1);
        // Matching on both id and direction leaves a row untouched if its stored direction differs
        // from the message object's.
        String whereArgs[] = {String.valueOf(respondGSON.getLocalDatabaseId()), String.valueOf(respondGSON.getDirection())};
        try {
            // Only this update method catches database exceptions, logs them and returns 0; the
            // delivered, opened and ack variants let them propagate.
            numUpdated = this.getWritableDatabase().update("msg", updatedValues, "id=? AND nDirection=?", whereArgs);
        } catch (Exception e) {
            gdLog.trace(Log.getStackTraceString(e));
            gdLog.error("Exception: updateMsgSentTimeIntoDatabase()");
        }

        return numUpdated;
    }

    /**
     * Perform an update on the table
     * UPDATE record SET XXX = 1 WHERE xxID = ?
     */
    public int updateMsgDeliveredTimeIntoDatabase(GDEnetMsg receivedMessageFromServer) {
        // Same early-return rule as the sent-time update, applied to the delivered time and its
        // status flag.
        if ((receivedMessageFromServer.getDeliveredTime() == null) || (receivedMessageFromServer.getDeliveredTime().length() == 0) || (receivedMessageFromServer.getDeliveredStatus() == true))
            return receivedMessageFromServer.getDeliveredStatus() ? 1 : 0;
        gdLog.debug("updateMsgDeliveredTimeIntoDatabase: " + String.valueOf(receivedMessageFromServer.getLocalDatabaseId()) + ": " + receivedMessageFromServer.getTransactionId() + ": " + receivedMessageFromServer.getDeliveredTime());

        ContentValues updatedValues = new ContentValues();
        updatedValues.put("strDeliveredTime", receivedMessageFromServer.getDeliveredTime());
        updatedValues.put("nDeliveredTimeStatus", 1);
        String whereArgs[] = {String.valueOf(receivedMessageFromServer.getLocalDatabaseId()), String.valueOf(receivedMessageFromServer.getDirection())};
        return this.getWritableDatabase().update("msg", updatedValues, "id=? AND nDirection=?", whereArgs);
    }

    /**
     * Perform an update on the table
     * UPDATE record SET XXX = 1 WHERE xxID = ?
     */
    public int updateMsgOpenedTimeIntoDatabase(GDEnetMsg receivedMessageFromServer) {
        // Same early-return rule, applied to the opened time; setting nOpenedTimeStatus to 1
        // removes the row from fetchMessagesForNotification and isMessageOpen.
        if ((receivedMessageFromServer.getOpenedTime() == null) || (receivedMessageFromServer.getOpenedTime().length() == 0) || (receivedMessageFromServer.getOpenedStatus() == true))
            return receivedMessageFromServer.getOpenedStatus() ? 1 : 0;
        gdLog.debug("updateMsgOpenedTimeIntoDatabase: " + String.valueOf(receivedMessageFromServer.getLocalDatabaseId()) + ": " + receivedMessageFromServer.getTransactionId() + ": " + receivedMessageFromServer.getOpenedTime());

        ContentValues updatedValues = new ContentValues();
        updatedValues.put("strOpenedTime", receivedMessageFromServer.getOpenedTime());
        updatedValues.put("nOpenedTimeStatus", 1);
        String whereArgs[] = {String.valueOf(receivedMessageFromServer.getLocalDatabaseId()), String.valueOf(receivedMessageFromServer.getDirection())};
        return this.getWritableDatabase().update("msg", updatedValues, "id=? AND nDirection=?", whereArgs);
    }

    /**
     * Perform an update on the table
     * UPDATE record SET XXX = 1 WHERE xxID = ?
     */
    public int updateMsgAcknowledgeTimeIntoDatabase(GDEnetMsg receivedMessageFromServer) {
        // Same early-return rule, applied to the ack time; the update also marks the message as
        // acknowledged.
        if ((receivedMessageFromServer.getAckTime() == null) || (receivedMessageFromServer.getAckTime().length() == 0) || (receivedMessageFromServer.getAckStatus() == true))
            return receivedMessageFromServer.getAckStatus() ? 1 : 0;
        gdLog.debug("updateMsgAcknowledgeTimeIntoDatabase: " + String.valueOf(receivedMessageFromServer.getLocalDatabaseId()) + ": " + receivedMessageFromServer.getTransactionId() + ": " + receivedMessageFromServer.getAckTime());

        ContentValues updatedValues = new ContentValues();
        updatedValues.put("strAckTime", receivedMessageFromServer.getAckTime());
        updatedValues.put("nAckTimeStatus", 1);
        updatedValues.put("nMsgAcknowledged", 1); //<- Set msgAck to true
        String whereArgs[] = {String.valueOf(receivedMessageFromServer.getLocalDatabaseId()), String.valueOf(receivedMessageFromServer.getDirection())};
        return this.getWritableDatabase().update("msg", updatedValues, "id=? AND nDirection=?", whereArgs);
    }

    /**
     * Perform an update on the table
     * UPDATE record SET XXX = 1 WHERE xxID = ?
     */
    public int updateStatusSyncFlagIntoDatabase(GDEnetMsg receivedMessageFromServer) {
        // Writes the server-sync flag with no early return, so it runs on every call even when the
        // value is unchanged.
        ContentValues updatedValues = new ContentValues();
        updatedValues.put("nStatusSync", receivedMessageFromServer.getMsgStatusSyncWithServer());
        String whereArgs[] = {String.valueOf(receivedMessageFromServer.getLocalDatabaseId()), String.valueOf(receivedMessageFromServer.getDirection())};
        return this.getWritableDatabase().update("msg", updatedValues, "id=? AND nDirection=?", whereArgs);
    }

    /**
     * Perform a query on the database
     * SELECT * FROM msg WHERE **SentTimeStatus=0 OR **DeliveredTimeStatus=0 OR **OpenedTimeStatus=0 OR (**AckTimeStatus=0 AND **RequestAcknowledge=1)
     *
     * @return [strSenderDeviceName, strSubject, strReceiverDeviceName, strSentTime, strDeliveredTime, strAckTime, strOpenedTime, nDirection, all status], [1, 2, 1, sent time, delivered time, acknowledged timeopened time, 1, 0,0,0,0], [1, 3, 1, sent time, delivered time, acknowledged time, opened time, 0,1,1,1,0]
     */
    public Cursor fetchAllIncompleteStatusFromDatabase() {
        // A row is incomplete while any of sent, delivered or opened is 0, or while ack is 0 on a
        // message that asked for one; status columns holding NULL match none of these tests.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM msg WHERE " + "nSentTimeStatus=0" + " OR " + "nDeliveredTimeStatus=0" + " OR " + "nOpenedTimeStatus=0" + " OR (" + "nAckTimeStatus=0 AND " + "nRequestAcknowledge=1)", null);
        return cursor;
    }

    public Cursor fetchFailedSentMsgFromDatabase() {
        // Outgoing rows whose status is anything but 'done'; a NULL status fails the <> test, so
        // rows copied by upgradeV4Database, which leave sendingMessageLastStatus unset, are not
        // returned.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM msg WHERE nDirection=0 AND sendingMessageLastStatus<>'done'", null);
        return cursor;
    }

    public void updateSendingMessageLastStatusToDone() {
        // The first pass marks any row already synced with the server as done; the second marks
        // outgoing rows whose sent status is 1.
        this.getWritableDatabase().execSQL("UPDATE msg SET sendingMessageLastStatus='" + MyDatabase.SENDING_MESSAGE_STATUS_DONE + "' where nStatusSync=1");
        this.getWritableDatabase().execSQL("UPDATE msg SET sendingMessageLastStatus='" + MyDatabase.SENDING_MESSAGE_STATUS_DONE + "' where nSentTimeStatus=1 AND nDirection=0");
    }

    /**
     * Perform a query on the database
     * SELECT * FROM msg WHERE nDirection=0 ORDER BY strSentTime DESC
     *
     * @return [strSenderDeviceName, strSubject, strReceiverDeviceName, strSentTime, strDeliveredTime, ..., nDirection=0], [1, 2, 1, sent time, delivered time, acknowledged timeopened time, 1], [1, 3, 1, sent time, delivered time, acknowledged time, opened time, 0]
     */
    public Cursor fetchAllOutgoingMessagesFromDatabase() {
        // Covers every outgoing row from all devices, newest sent time first by text order.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM msg WHERE nDirection=0 ORDER BY strSentTime DESC", null);
        return cursor;
    }

    /**
     * Perform a query on the database
     * SELECT * FROM msg WHERE nDirection=1 AND nOpenedTimeStatus=1 ORDER BY strSentTime DESC
     *
     * @return [strSenderDeviceName, strSubject, strReceiverDeviceName, strSentTime, strDeliveredTime, ..., nDirection=1], [1, 2, 1, sent time, delivered time, acknowledged timeopened time, 1], [1, 3, 1, sent time, delivered time, acknowledged time, opened time, 0]
     */
    public Cursor fetchAllNotOpenedIncomingMessages() {
        // Returns incoming rows whose nOpenedTimeStatus is 1.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM msg WHERE nDirection=1 AND nOpenedTimeStatus=1 ORDER BY strSentTime DESC", null);
        return cursor;
    }

    public Cursor fetchMessagesForNotification() {
        // Incoming rows not yet opened, newest sent time first, used to build notifications.
        String whereArgs[] = {String.valueOf(1)};
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM msg WHERE nDirection=?" + " AND nOpenedTimeStatus=0" + " ORDER BY strSentTime DESC, nDirection DESC", whereArgs);
        return cursor;
    }

    private void insertMessageTable(SQLiteDatabase dbInstance) {
        // id is the local autoincrement key that attachments and updates refer to, while _id holds
        // the server transaction id and is neither unique nor a key.
        dbInstance.execSQL("CREATE TABLE IF NOT EXISTS msg ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "_id TEXT, "
                + "strSubject TEXT, "
                + "strBody TEXT, "
                + "strSenderDeviceName TEXT, "
                + "strSenderDeviceId TEXT, "
                + "strReceiverDeviceName TEXT, "
                + "strReceiverDeviceId TEXT, "
                + "totalRowCount INTEGER, "
                + "strSentTime TEXT, "
                + "strDeliveredTime TEXT, "
                + "strOpenedTime TEXT, "
                + "strAckTime TEXT, "
                + "nDirection INTEGER, "
                + "nSentTimeStatus INTEGER, "
                + "nDeliveredTimeStatus INTEGER, "
                + "nOpenedTimeStatus INTEGER, "
                + "nAckTimeStatus INTEGER, "
                + "nPriority INTEGER, "
                + "nMsgAcknowledged INTEGER, "
                + "nRequestAcknowledge INTEGER, "
                + "nStatusSync INTEGER, "
                + "sendingMessageLastStatus TEXT"
                + ");");
    }

    private void insertAttachmentTable(SQLiteDatabase dbInstance) {
        dbInstance.execSQL("CREATE TABLE IF NOT EXISTS attachment ("
                + "id INTEGER, "
                + "_id TEXT, "
                + "strFilePath TEXT, "
                + "rowId TEXT, "
                + "extension TEXT, "
                + "nFileType INTEGER, "
                + "FOREIGN KEY(id) REFERENCES msg(id)"
                + ");");
    }

    private void insertQuickTextTable(SQLiteDatabase dbInstance) {
        // quickText rows hold the subject and body encrypted by the insert and update helpers,
        // plus a selection flag.
        dbInstance.execSQL("CREATE TABLE IF NOT EXISTS quickText ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "subject TEXT, "
                + "body TEXT, "
                + "mode TEXT, "
                + "isQuickTextSelected INTEGER"
                + ");");
    }

    private void insertVideoContactsTable(SQLiteDatabase dbInstance) {
        // Holds the contacts listed by fetchAllVideoContacts and looked up by sipAddress.
        dbInstance.execSQL("CREATE TABLE IF NOT EXISTS videoContacts ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "sipAddress TEXT, "
                + "displayName TEXT"
                + ");");
    }

    private void insertFileTypeTable(SQLiteDatabase dbInstance) {
        // Created empty here; rows are written outside this class.
        dbInstance.execSQL("CREATE TABLE IF NOT EXISTS fileType ("
                        + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "fileTypeID INTEGER, "
                        + "fileExtension TEXT, "
                        + "description TEXT, "
                        + "deleted TEXT, "
                        + "createdBy TEXT, "
                        + "createdDate TEXT, "
                        + "modifiedBy TEXT, "
                        + "modifiedDate TEXT"
                        + ");"
        );
    }

    /**
     * Create the form template table, where to store the paths of the downloaded forms
     *
     * @param dbInstance : The Android SQL database to which we connect
     */
    private void insertFormTemplateTable(SQLiteDatabase dbInstance) {
        // formPath is the primary key, so the check-then-write in saveFormPathIntoDatabase keeps
        // one row per path.
        dbInstance.execSQL("CREATE TABLE IF NOT EXISTS formTemplates ("
                + "formPath TEXT PRIMARY KEY, "
                + "originalFileName TEXT, "
                + "formName TEXT, "
                + "revision TEXT"
                + ");"
        );
    }

    /**
     * Create the users table
     *
     * @param dbInstance : The Android SQL database to which we connect
     */
    private void insertUsersTable(SQLiteDatabase dbInstance) {
        // The table has no key, so several rows can be flagged currentLoggedInUser; onUpgrade
        // reads only the first enabled one.
        dbInstance.execSQL("CREATE TABLE IF NOT EXISTS users ("
                + "deviceId TEXT, "
                + "userEnabled INTEGER, "
                + "displayName TEXT, "
                + "userName TEXT, "
                + "password TEXT, "
                + "rememberPassword INTEGER, "
                + "currentLoggedInUser INTEGER"
                + ");"
        );
    }

    /**
     * Recreate the form templates table and copy the existing rows into it
     *
     * @param dbInstance : The Android SQL database to which we connect
     */
    private void renameOrRemoveColumnsForFormTemplatesTable(SQLiteDatabase dbInstance, boolean renameOrRemoveColumns) {
        // The first create makes sure the table exists so the rename cannot fail; after the rename
        // the second create builds a fresh empty table to copy into.
        insertFormTemplateTable(dbInstance);
        dbInstance.execSQL("ALTER TABLE formTemplates RENAME TO temp_formTemplates;");
        insertFormTemplateTable(dbInstance);
        List<String> oldColumns = getColumns(dbInstance, "temp_formTemplates");
        List<String> newColumns = getColumns(dbInstance, "formTemplates");
        // With false, only columns present in both tables are kept; for example an old extra
        // column "x" is dropped from the copy.
        if (!renameOrRemoveColumns) {
            //Only copy the columns that exist in both the old and the new form templates table
            oldColumns.retainAll(newColumns);
        }
        String newColumnsString = join(newColumns, ",");
        String oldColumnsString = join(oldColumns, ",");

        String insertIntoExistingTable;
        if (!renameOrRemoveColumns) {
            // With false the same intersected list is used on both sides, so each column copies
            // into its namesake.
            insertIntoExistingTable = String.format("INSERT INTO %s (%s) SELECT %s from temp_%s", "formTemplates", oldColumnsString, oldColumnsString, "formTemplates");
        } else {
            // With true the new column names receive the old columns by position; if old and new
            // hold the same four columns in the same order, this is a straight copy.
            insertIntoExistingTable = String.format("INSERT INTO %s (%s) SELECT %s from temp_%s", "formTemplates", newColumnsString, oldColumnsString, "formTemplates");
        }

        dbInstance.execSQL(insertIntoExistingTable);
        // Dropping the temporary copy last means a failure in the INSERT leaves the old rows still
        // in temp_formTemplates.
        dbInstance.execSQL("DROP TABLE temp_formTemplates;");
    }

    /**
     * Moves version-4 data into the current schema. It renames the old tables, lets onCreate build
     * new ones, copies the listed columns, shifts priorities, then relinks each attachment to its
     * new msg id. msgOld and attachmentOld are left for upgradeV5Database to drop.
     */
    private void upgradeV4Database(SQLiteDatabase db) {
        //Rename the current database to msgOld and attachmentOld
        db.execSQL("ALTER TABLE msg RENAME TO msgOld;");
        db.execSQL("ALTER TABLE attachment RENAME TO attachmentOld;");

        gdLog.info("Renamed the current database");

        //Create the new database with the new column called id
        onCreate(db);

        //Insert all the messages from the oldDB to the new DB
        String insertToDB = "INSERT INTO msg (_id, "
                + "strSubject, "
                + "strBody, "
                + "strSenderDeviceName, "
                + "strSenderDeviceId, "
                + "strReceiverDeviceName, "
                + "strReceiverDeviceId, "
                + "strSentTime, "
                + "strDeliveredTime, "
                + "strOpenedTime, "
                + "strAckTime, "
                + "nDirection, "
                + "nSentTimeStatus, "
                + "nDeliveredTimeStatus, "
                + "nOpenedTimeStatus, "
                + "nAckTimeStatus, "
                + "nPriority, "
                + "nMsgAcknowledged, "
                + "nRequestAcknowledge, "
                + "nStatusSync)"
                + " SELECT _id, "
                + "strSubject, "
                + "strBody, "
                + "strSenderDeviceName, "
                + "strSenderDeviceId, "
                + "strReceiverDeviceName, "
                + "strReceiverDeviceId, "
                + "strSentTime, "
                + "strDeliveredTime, "
                + "strOpenedTime, "
                + "strAckTime, "
                + "nDirection, "
                + "nSentTimeStatus, "
                + "nDeliveredTimeStatus, "
                + "nOpenedTimeStatus, "
                + "nAckTimeStatus, "
                + "nPriority, "
                + "nMsgAcknowledged, "
                + "nRequestAcknowledge, "
                + "nStatusSync"
                + " FROM " + "msgOld" + ";";

        db.execSQL(insertToDB);

        //Insert all the attachments from the old DB to the new DB
        String insertToDBAttachment = "INSERT INTO attachment (_id, "
                + "strFilePath, "
                + "nFileType) "
                + "SELECT _id, "
                + "strFilePath, "
                + "nFileType"
                + " FROM " + "attachmentOld" + ";";

        db.execSQL(insertToDBAttachment);

        // Every migrated row, whatever its direction, has its priority lowered by one, so 3
        // becomes 2.
        db.execSQL("UPDATE msg"
                + " SET nPriority=nPriority-1");

        //Log the db progress
        gdLog.info("Created new DB, imported the messages from the oldDB and dropped the old DB");

        //Query to get the attachments copied from the old DB
        Cursor query = db.rawQuery("SELECT * FROM attachment", null);

        //Check if the query is null
        if(query!=null){
            gdLog.info("Updating the ID of the attachments table so they are"
                    + "linked to the message table");

            int a = 0;

            Cursor cur = null;

            //Loop through all attachements
            while (a < query.getCount()) {
                // Walks the attachments by position, since the loop is bounded by getCount rather
                // than by moveToNext.
                query.moveToPosition(a);

                String direction = "1";

                //Query to get the transaction_id and search if it was sent or received
                String transactionIDQuery = query.getString(query.getColumnIndex("_id"));
                String attachmentFilePath = query.getString(query.getColumnIndex("strFilePath"));

                // The direction is guessed from the stored path: a path containing "/.outbox/" is
                // treated as outgoing ("0") and any other path as incoming.
                if (attachmentFilePath.contains("/.outbox/")) {
                    //Sent messages
                    direction = "0";
                }

                //Get the cursor for the message id from the new db
                if (cur != null)
                    cur.close();
                // The previous lookup cursor is closed before this one replaces it, so only one
                // lookup cursor is open at a time.
                cur = db.rawQuery("SELECT * FROM msg WHERE _id=? AND nDirection=?", new String[]{transactionIDQuery, direction});

                //if message exists
                if (cur.getCount() == 1) {
                    // Only an exact single match is linked; zero or several msg rows with this
                    // transaction id and direction leave the attachment's id NULL.
                    cur.moveToFirst();
                    ContentValues updatedIdColumn = new ContentValues();
                    updatedIdColumn.put("id", cur.getInt(cur.getColumnIndex("id")));

                    // The folder restricts the update to attachments of the same direction,
                    // because an incoming and an outgoing message can share a transaction id;
                    // SQLite's LIKE is case-insensitive for ASCII letters.
                    String folder = direction.equals("0") ? "/.outbox/" : "/.inbox/";

                    //Update the ID column and insert the value of the id of the message
                    db.update("attachment", updatedIdColumn, "_id=?"
                            + " AND strFilePath LIKE '%" + folder + "%'", new String[]{cur.getString(cur.getColumnIndex("_id"))});
                }
                a++;
            }
            gdLog.info("Successfully updated the attachment table id's");

            if(cur!=null)
                cur.close();

            // The cursor over all attachments is closed only when the loop finishes.
            query.close();
        }
    }

    /**
     * Drops the tables left by upgradeV4Database; they are absent when the database started at
     * version 5, so each DROP has its own catch, and the videoContacts table is added either way.
     */
    private void upgradeV5Database(SQLiteDatabase db){
        // call DROP TABLE
        try {
            db.execSQL("DROP TABLE msgOld;");
            gdLog.info("Deleted msgOld table");
        }catch(Exception e){
            gdLog.info("msgOld table not found when trying to delete form the database");
        }

        try {
            db.execSQL("DROP TABLE attachmentOld");
            gdLog.info("Deleted attachmentOld table");
        }catch(Exception e){
            gdLog.info("attachmentOld table not found when trying to delete form the database");
        }

        //By default create videoContact table.
        insertVideoContactsTable(db);
    }

    /**
     * Rebuilds attachment and msg into the current shapes, copying only the columns the old and
     * new tables share, and adds fileType. Everything runs in one try, so an exception midway is
     * logged and onUpgrade moves on from whatever state the statements already reached.
     */
    private void upgradeV6Database(SQLiteDatabase db) {
        try {
            insertFileTypeTable(db);

            // Creating the table first makes sure there is something to read columns from and to
            // rename.
            insertAttachmentTable(db);
            //SQLite cannot drop columns with ALTER TABLE, so the table is recreated and the rows are copied over

            List<String> columns = getColumns(db, "attachment");//from old table

            //From table name to temp_tablename
            String tempTableName = "temp_attachment";
            String tableName = "attachment";
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName + ";");//from old table, which is changed to new table name

            // The old table now lives under temp_attachment, so this creates a new empty
            // attachment table in the current shape.
            insertAttachmentTable(db);//update to new attachment table

            List<String> columnsNew = getColumns(db, "attachment"); //from new table

            // For example, old [id,_id,strFilePath,nFileType,x] against new
            // [id,_id,strFilePath,rowId,extension,nFileType] leaves
            // [id,_id,strFilePath,nFileType].
            columns.retainAll(columnsNew); //keep only the columns that exist in both tables

            String cols = join(columns, ",");

            db.execSQL(String.format("INSERT INTO %s (%s) SELECT %s from %s", tableName, cols, cols, tempTableName));
            db.execSQL("DROP TABLE " + tempTableName + ";");

            // Makes sure msg exists before its columns are read and it is renamed.
            insertMessageTable(db);

            List<String> columnsAttCustomerCodeOld = getColumns(db, "msg");
            tableName = "msg";
            tempTableName = "temp_" + tableName;

            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName + ";");

            insertMessageTable(db);//contain new value now

            List<String> columnsAttCustomerCodeNew = getColumns(db, "msg"); //from new table

            columnsAttCustomerCodeOld.retainAll(columnsAttCustomerCodeNew); //keep only the columns that exist in both tables

            String colsAll = join(columnsAttCustomerCodeOld, ",");
            colsAll = colsAll.replace("isMessageSelected,","");
            colsAll = colsAll.replace(",searchText","");

            // id is in the shared column list, so message ids are copied unchanged and the
            // attachment rows still point at the right messages.
            db.execSQL(String.format("INSERT INTO %s (%s) SELECT %s from %s", tableName, colsAll, colsAll, tempTableName));
            db.execSQL("DROP TABLE " + tempTableName + ";");
        } catch (Exception ex) {
            gdLog.info(Log.getStackTraceString(ex));
        }
    }

    public Cursor fetchAllVideoContacts() {
        // Sorted by display name for listing.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM videoContacts ORDER BY displayName ASC", null);
        return cursor;
    }

    public void insertVideoContactIntoDatabase(String displayName, String sipAddress) {
        // Single quotes are doubled before being embedded in the SQL literal, so O'Neil is written
        // as 'O''Neil'.
        this.getWritableDatabase().execSQL("INSERT INTO videoContacts"
                + " (displayName, sipAddress)"
                + " VALUES ('" + displayName.replaceAll("'", "''") + "','" + sipAddress.replaceAll("'", "''") + "')");
    }

    public void updateVideoContactFromDatabase(long id, String displayName, String sipAddress) {
        // Applies the same quote doubling to both fields; the numeric id is concatenated directly
        // into the WHERE clause.
        this.getWritableDatabase().execSQL("UPDATE videoContacts"
                + " SET displayName='" + displayName.replaceAll("'", "''") + "', "
                + "sipAddress='" + sipAddress.replace("'", "''") + "' WHERE "
                + "id=" + id
        );
    }

    public void deleteVideoContactFromDatabase(long videoContactsId) {
        this.getWritableDatabase().execSQL("DELETE FROM videoContacts WHERE id=" + videoContactsId);
    }

    public Cursor fetchVideoContactWithSipAddress(String sipAddress) {
        // Exact match on the SIP address, bound as a parameter.
        return this.getReadableDatabase().rawQuery("SELECT * FROM videoContacts WHERE sipAddress=?", new String[]{String.valueOf(sipAddress)});
    }

    public Cursor getSelectedQuickTexts() {
        // Rows explicitly flagged 1; rows still holding NULL are not returned.
        return this.getReadableDatabase().rawQuery("SELECT * FROM quickText WHERE isQuickTextSelected=1", null);

    }


    /**
     * Saves the path of the downloaded form template as well as the name of the file
     */
    public void saveFormPathIntoDatabase(String formName, String formPath, String originalFileName, String revision) {
        //Check if the form path exists or not
        Cursor formPathExists = this.getReadableDatabase().rawQuery("SELECT * FROM formTemplates WHERE formPath=?",
                new String[]{String.valueOf(formPath)});
        // If a row with this path exists it is updated, otherwise a new one is inserted; the
        // cursor is closed in both branches.
        if (formPathExists.moveToFirst()) {
            //If it exists update it
            this.getWritableDatabase().execSQL("UPDATE formTemplates SET formName=?, originalFileName=?, revision=? WHERE formPath=?",
                    new Object[]{String.valueOf(formName), String.valueOf(originalFileName), String.valueOf(revision), String.valueOf(formPath)});
            formPathExists.close();
        } else {
            this.getWritableDatabase().execSQL("INSERT INTO formTemplates"
                    + " (formPath, originalFileName, formName, revision)"
                    + " VALUES (?,?,?,?)",
                    new Object[]{String.valueOf(formPath), String.valueOf(originalFileName), String.valueOf(formName), String.valueOf(revision)});
            formPathExists.close();
        }
    }

    /**
     * Delete a form from the table with corresponding form path
     *
     * @param formPath : The path to the location name of the forms title
     */
    public boolean deleteFormTemplate(String formPath) {
        String whereArgs[] = {formPath};
        // Returns true when a row was removed; because formPath is the primary key, at most one
        // row can match.
        boolean formTitleDeleted = this.getWritableDatabase().delete("formTemplates", "formPath=?", whereArgs) > 0;
        return formTitleDeleted;
    }

    /**
     * Fetch all downloaded form templates
     */
    public List<FormTemplatesTable> getListOfFormTemplates() {
        Cursor formTemplates = this.getReadableDatabase().rawQuery("SELECT * FROM formTemplates", null);
        List<FormTemplatesTable> formTemplatesTables = new ArrayList<>();
        // Reads name, path and original file name for each row, but not the revision; an empty
        // table gives an empty list.
        if (formTemplates.moveToFirst()) {
            do {
                if (formTemplates.isAfterLast()) {
                    break;
                }
                FormTemplatesTable ft = new FormTemplatesTable();
                ft.formName = formTemplates.getString(formTemplates.getColumnIndex("formName"));
                ft.formPath = formTemplates.getString(formTemplates.getColumnIndex("formPath"));
                ft.originalFileName = formTemplates.getString(formTemplates.getColumnIndex("originalFileName"));
                formTemplatesTables.add(ft);
            } while (formTemplates.moveToNext());
        }
        formTemplates.close();
        return formTemplatesTables;
    }

    public int getFormTemplateRevisionFromDatabase(String formPath) {
        String formTemplateRevision = null;
        //Check if the form path exists or not
        Cursor formPathExists = this.getReadableDatabase().rawQuery("SELECT revision FROM formTemplates WHERE formPath LIKE ?", new String[]{"%" + formPath + "%"});
        //There should only be one entry for this query
        if (formPathExists.moveToFirst() && formPathExists.getCount() == 1) {
            // Used only when exactly one row matches; with two matches, as in the example above,
            // the revision stays null and -1 is returned.
            formTemplateRevision = formPathExists.getString(formPathExists.getColumnIndex("revision"));
        }
        formPathExists.close();

        //If there's a form template revision, return the revision
        return formTemplateRevision != null ? Integer.parseInt(formTemplateRevision) : -1;
    }
}
