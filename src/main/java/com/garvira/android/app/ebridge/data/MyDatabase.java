package com.garvira.android.app.ebridge.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.i.a.c;

import com.garvira.android.app.ebridge.application.MainApplication;
import com.garvira.android.app.ebridge.database.Database;
import com.garvira.android.app.ebridge.helpers.GdUtils;
import com.garvira.android.app.ebridge.models.form.FormTemplatesTable;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Single shared wrapper for raw SQL on the quickTexts, attachments, eBridgeMessages and
 * formTemplates tables. Every handle comes from the open helper of the application's Database.
 */
public class MyDatabase implements c {

  public static final String SENDING_MESSAGE_STATUS_TEXT = "text";
  public static final String SENDING_MESSAGE_STATUS_TRANSACTION_ID = "transactionId";
  public static final String SENDING_MESSAGE_STATUS_DONE = "done";
  public static final String SENDING_MESSAGE_STATUS_DATABASE = "database";

  // singleton instance
  private static MyDatabase myDatabase;
  private final Database database;
  private Logger gdLog = LoggerFactory.getLogger(getClass());

  /**
   * The context must be the MainApplication object itself. Any other Context fails the cast with
   * ClassCastException.
   */
  private MyDatabase(Context context) {
    MainApplication app = (MainApplication)context;
    this.database = app.getDatabase();
  }

  /**
   * Synchronized so that two threads cannot both see null and build two instances. The context is
   * used only on the first call, and later calls ignore it.
   */
  public static synchronized MyDatabase getSingletonInstance(Context context) {
    if (myDatabase == null) {
      myDatabase = new MyDatabase(context);
    }
    return myDatabase;
  }

  /**
   * returns database object
   * @return Room database
   */
  public Database getRoomDatabase() {
    return database;
  }
/*
** QuickTexts
 */
  /**
   * Get all data from the prepared text database table
   * @return cursor
   */
  public Cursor fetchAllQuickTextFromDatabase() {
    String sql = "SELECT * FROM quickTexts ORDER BY id ASC";
    return getReadableDatabase().query(sql, null);
  }

  /**
   * Insert quick text into the database
   * @param heading Heading of quick text
   * @param details Detail of quick text
   */
  public void insertQuickTextIntoDatabase(String heading, String details) {
    // Extra lines are removed before encryption, because the encrypted text is what gets stored.
    // Each field is encrypted on its own. If encryption throws, the failure is logged at trace
    // level and that field is stored as it was passed in.
    details = GdUtils.removeExtraLinesFromBody(details);
    try {
      heading = GdUtils.encryptStringV2(heading);
    }
    catch (Exception e) {
      gdLog.trace(Log.getStackTraceString(e));
    }
    try {
      details = GdUtils.encryptStringV2(details);
    }
    catch (Exception e) {
      gdLog.trace(Log.getStackTraceString(e));
    }

    // Both values are bound as parameters, so quotes in the encrypted text need no escaping.
    String sql = new StringBuilder()
            .append("INSERT INTO ")
            .append("quickTexts")
            .append(" (")
            .append("subject")
            .append(", ")
            .append("body")
            .append(") VALUES (?, ?)")
            .toString();
    getWritableDatabase().execSQL(sql, new Object[] {heading, details});
  }

  /**
   * Fetch the quick text with the given id
   * @param quickTextId Id
   * @return cursor
   */
  public Cursor fetchQuickTextById(int quickTextId) {
    String sql = "SELECT * FROM quickTexts WHERE id=" + quickTextId;
    return getReadableDatabase().query(sql, null);
  }

  /*
   * saves quick text
   * @param subject Subject
   * @param body body
   */
  public void updateQuickText(int quickTextId, String subject, String body) {
    // Prepares the values in the same order as insertQuickTextIntoDatabase, so rows written by
    // either method read back the same way.
    body = GdUtils.removeExtraLinesFromBody(body);
    try {
      subject = GdUtils.encryptStringV2(subject);
    }
    catch (Exception e) {
      gdLog.trace(Log.getStackTraceString(e));
    }
    try {
      body = GdUtils.encryptStringV2(body);
    }
    catch (Exception e) {
      gdLog.trace(Log.getStackTraceString(e));
    }

    ContentValues values = new ContentValues();
    values.put("subject", subject);
    values.put("body", body);

    String[] sqliteParamsArray = new String[1];
    sqliteParamsArray[0] = String.valueOf(quickTextId);

    // The id goes in as the bound value for the single ? in "id=?".
    getWritableDatabase().a("quickTexts", values, "id=?", sqliteParamsArray);
  }

  /**
   * Delete specific quick text
   * @param idToDel Id
   */
  public void deleteQuickTextFromDatabase(long idToDel) {
    String sql = "DELETE FROM quickTexts WHERE id="
            + idToDel;
    getWritableDatabase().execSQL(sql);
  }

  /**
   * Mark the particular quick text as selected or not selected
   * @param selected whether it is selected
   * @param posId quick text id
   */
  public void setIsQuickTextSelected(boolean selected, int posId) {
    // The two branches differ only in the stored flag, 1 or 0. An id with no matching row changes
    // nothing.
    if (selected) {
      // mark it as selected
      String sql = "UPDATE quickTexts SET isSelected=1 WHERE id="
              + posId;
      getWritableDatabase().execSQL(sql);
    }
    else {
      // mark it as not selected
      String sql = "UPDATE quickTexts SET isSelected=0 WHERE id="
              + posId;
      getWritableDatabase().execSQL(sql);
    }
  }

  /**
   * clear selected quick text
   */
  public void clearSelectedQuickTexts() {
    // Resets the flag on every row, not only on rows currently marked.
    String sql = "UPDATE quickTexts SET isSelected=0";
    getWritableDatabase().execSQL(sql);
  }


/*
** Attachments
 */
  /**
   * Get all data from the attachment database table for the corresponding message id
   * @param messageId message id
   * @return cursor
   */
  public Cursor fetchAllAttachmentsForMsg(long messageId) {
    String sql = "SELECT * FROM attachments WHERE messageId = '"
            + messageId + "'" + " ORDER BY rowNumber ASC";

    return getReadableDatabase().query(sql, null);
  }

  /**
   * Matches on path alone, so every row with that path is returned, whatever its messageId.
   */
  public Cursor fetchAllAttachmentsForMsg(String attchPath) {
    String[] sqliteParams = new String[1];
    sqliteParams[0] = attchPath;

    String sql = "SELECT * FROM attachments WHERE path = ?";

    return getReadableDatabase().query(sql, sqliteParams);
  }

  /**
   * retrieve all attachments from the database table
   * @return Cursor object of all the attachments
   */
  public Cursor fetchAllAttachments() {
    String sql = "SELECT * FROM attachments";
    return getReadableDatabase().query(sql, null);
  }

 /*
** EBridge messages
 */
  /**
   * Delete a message from database
   * @param messageId Id
   * @param msgDir message direction
   */
  public int deleteMsgFromDatabase(long messageId, int msgDir) {
    int rowAffected = -1;

    // Both id and direction must match. A row with the same id but the other direction is left
    // untouched.
    String[] sqliteParamsArray = new String[2];
    sqliteParamsArray[0] = String.valueOf(messageId);
    sqliteParamsArray[1] = String.valueOf(msgDir);

    rowAffected = getWritableDatabase().a("eBridgeMessages"
            , "id=? AND direction=?"
            , sqliteParamsArray);
    return rowAffected;
  }

  /**
   * load incoming message
   * @param transactionId message transactionId
   * @return cursor
   */
  public Cursor fetchIncomingMessage(String transactionId) {
    // Only rows with direction 1 match. The other queries here treat 1 as incoming and 0 as
    // outgoing.
    String[] sqliteParams = new String[2];
    sqliteParams[0] = transactionId;
    sqliteParams[1] = "1";

    String sql = "SELECT * FROM eBridgeMessages WHERE transactionId=? AND direction=?";

    return getWritableDatabase().query(sql, sqliteParams);
  }

  /**
   * Load message from specific row id
   * @param messageRowId message rowId
   */
  public Cursor fetchMessageById(long messageRowId) {
    String[] sqliteParams = new String[1];
    sqliteParams[0] = String.valueOf(messageRowId);

    String sql = "SELECT * FROM eBridgeMessages WHERE id=?";

    return getWritableDatabase().query(sql, sqliteParams);
  }

  /**
   * Delete all attachments for corresponding message
   * @param messageId message id
   */
  public int deleteAttachmentFromDatabase(long messageId) {
    int rowAffected = -1;
    String[] sqliteParamsArray = new String[1];
    sqliteParamsArray[0] = String.valueOf(messageId);
    rowAffected = getWritableDatabase().a("attachments", "messageId=?", sqliteParamsArray);
    return rowAffected;
  }

  /**
   * delete particular attachment
   * @param messageId messageId
   * @param attchPath attchment path
   */
  public int deleteAttachmentFromDatabase(long messageId, String attchPath) {
    int rowAffected = -1;

    String[] sqliteParamsArray = new String[2];
    sqliteParamsArray[0] = String.valueOf(messageId);
    sqliteParamsArray[1] = attchPath;

    rowAffected = getWritableDatabase().a("attachments",
            "messageId=? AND path=?",
              sqliteParamsArray);
    return rowAffected;
  }

  /**
   * Update the last message sending status
   * @param progress progress report
   * @param messageRowId message row id
   * @return int status
   */
  public int updateSendingMessageLastStatus(String progress, long messageRowId) {
    int rowsAffected;
    ContentValues values = new ContentValues();
		values.put("status", progress);

    String[] sqliteParamsArray = new String[1];
    sqliteParamsArray[0] = String.valueOf(messageRowId);

    rowsAffected = getWritableDatabase().a("eBridgeMessages", values,
			  "id=?", sqliteParamsArray);

    return rowsAffected;
  }

  /**
   * Update the database with the most recent transaction id
   * @param transactionId transaction id
   * @param messageRowId row id of the message
   */
  public void updateTransactionId(String transactionId, long messageRowId) {
    // A row id of 0 or less skips the whole method without touching the database.
    if (messageRowId > 0) {
      gdLog.debug("updateTransactionId: " + String.valueOf(messageRowId) + ": " + transactionId);
      ContentValues values = new ContentValues();
      values.put("transactionId", transactionId);
      String[] sqliteParamsArray = new String[1];
      sqliteParamsArray[0] = String.valueOf(messageRowId);
      gdLog.info("Where arguments: " + String.valueOf(messageRowId));
      // At most three attempts, stopping at the first one that reports exactly one row. A failed
      // attempt sleeps 500 ms, so three failures take about 1500 ms. After the third failure the
      // method returns without signalling the failure to the caller.
      int count = 0;
      int result = 0;

      // try at most three times to update the transaction id
      while (count < 3) {
        result = getWritableDatabase().a("eBridgeMessages", values,
            "id=?", sqliteParamsArray);
        gdLog.info("Result: " + String.valueOf(result));
        if (result == 1) {
          gdLog.debug("Updated transaction id to database: " + String.valueOf(transactionId));
          // Setting 4 lets the count++ below make 5, which ends the loop without a break.
          count = 4;
        }
        else {
          gdLog.debug("Failed to update transaction id to database: " + String.valueOf(transactionId));
          gdLog.info("Retrying to update the transaction Id on the database");
          try {
            Thread.sleep(500);
          }
          catch (InterruptedException e) {
            gdLog.debug(Log.getStackTraceString(e));
          }
        }
        count++;
      }
    }
  }

  /**
   * Fetch the failed sent message from the database
   * @return cursor
   */
	public Cursor fetchFailedSentMsgFromDatabase() {
		// Returns outgoing rows whose status is anything but "done". A NULL status makes <> yield
		// NULL, so rows that never got a status are not returned.
		String sql = "SELECT * FROM eBridgeMessages WHERE direction=0 AND status<>'"
			+ MyDatabase.SENDING_MESSAGE_STATUS_DONE + "'";

		return getReadableDatabase().query(sql, null);
	}

  /**
   * Update the last sent message status to done if the
   * sent successfully on the service
   */
  public void updateSendingMessageLastStatusToDone() {
    // Two passes. The first covers syncStatus=1 rows in either direction. The second covers
    // outgoing rows with sentTimeStatus=1.
    String sql = "UPDATE eBridgeMessages SET status='"
            + MyDatabase.SENDING_MESSAGE_STATUS_DONE + "'"
            + " where syncStatus=1";
    getWritableDatabase().execSQL(sql);

    String sqlQuery = "UPDATE eBridgeMessages SET status='"
            + MyDatabase.SENDING_MESSAGE_STATUS_DONE + "'"
            + " where sentTimeStatus=1 AND direction=0";
    getWritableDatabase().execSQL(sqlQuery);
  }

  /**
   * Get all outgoing messages
   * @return cursor
   */
  public Cursor fetchAllOutgoingMessagesFromDatabase() {
    String sql = "SELECT * FROM eBridgeMessages WHERE direction=0 ORDER BY sentTime DESC";
		return getReadableDatabase().query(sql, null);

  }

  /**
   * Get all incoming messages that are not opened by the user
   * @return cursor
   */
  public Cursor fetchAllNotOpenedIncomingMessages() {
    // This query treats openedTimeStatus=1 as meaning not yet opened. Newest sentTime comes first.
    String sql = "SELECT * FROM eBridgeMessages WHERE direction=1 AND openedTimeStatus=1"
            + " ORDER BY sentTime DESC";
		return getReadableDatabase().query(sql, null);
		}

  /**
   * Returns all selected quicktexts
   * @return cursor
   */
  public Cursor getSelectedQuickTexts() {
    Cursor cQuickText = null;
		String sql = "SELECT * FROM quickTexts WHERE isSelected=1";

		cQuickText = getReadableDatabase().query(sql, null);
		return cQuickText;
  }

  /**
   * Delete the form template from the database
   * @param formPath form template path
   * @return true if a row was deleted
   */
  public boolean deleteFormTemplate(String formPath) {
    String[] sqlliteParamsArray = new String[1];
    sqlliteParamsArray[0] = formPath;

    // True only when the call reports more than zero rows for the path.
    return getWritableDatabase().a("formTemplates",
            "path=?",
            sqlliteParamsArray) > 0;
  }

  /**
   * Get all the form templates ordered by name
   * @return list of FormTemplatesTable objects
   */
  public List<FormTemplatesTable> getListOfFormTemplates() {
    List<FormTemplatesTable> formTemplateList = new ArrayList<>();
    String sql = "SELECT * FROM formTemplates ORDER BY name";

    Cursor cursor = getReadableDatabase().query(sql, null);
    // An empty table makes moveToFirst return false, so the result is an empty list, never null.
    if (cursor.moveToFirst()) {
      // there are items in the db table
      while (!cursor.isAfterLast()) {
				FormTemplatesTable formTemplatesTable = new FormTemplatesTable();
				formTemplatesTable.formName = cursor.getString(cursor.getColumnIndex("name"));
				formTemplatesTable.formPath = cursor.getString(cursor.getColumnIndex("path"));
				formTemplatesTable.originalFileName = cursor.getString(cursor.getColumnIndex("fileName"));
				formTemplateList.add(formTemplatesTable);
				cursor.moveToNext();
			}
		}

    cursor.close();
    return formTemplateList;
  }

  @Override
  public String getDatabaseName() {
    return database.getOpenHelper().getDatabaseName();
  }

  @Override
  public void setWriteAheadLoggingEnabled(boolean enabled) {
    database.getOpenHelper().setWriteAheadLoggingEnabled(enabled);
  }

  /**
   * Each call goes to the open helper, so every query above shares the handles owned by the single
   * Database instance.
   */
  @Override
  public androidx.i.a.b getWritableDatabase() {
    return database.getOpenHelper().getWritableDatabase();
  }

  @Override
  public androidx.i.a.b getReadableDatabase() {
    return database.getOpenHelper().getReadableDatabase();
  }

  /**
   * Deliberately empty, so closing this wrapper leaves the shared database open for other users.
   */
  @Override
  public void close() {
    // do nothing
  }
}
