/*
 * Stores and reads EbridgeMessage rows in the eBridgeMessages table, and maps each of its 25
 * columns to a getter when writing and a setter when reading. The constructor builds three
 * statement adapters once: insert-or-replace, delete by id, and update by id. Every write method
 * wraps its adapter call in a transaction on __db, so a batch commits or rolls back as a unit.
 * Most read methods bind their arguments, run one SELECT and copy every column of each row into a
 * new EbridgeMessage. They then close the cursor and release the statement in a finally block.
 * getObservableEbridgeMessage instead keeps its statement alive and re-queries from a compute
 * callback tied to an observer on the table.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.b_2;
import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.EbridgeMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements EbridgeMessageDao over one database handle and three prebuilt adapters. Write methods
 * go through the adapters; read methods build their SQL inline and map cursor columns by name, so
 * a renamed column has to change in every query block and in both bind methods.
 */
public class EbridgeMessageDao_Impl implements EbridgeMessageDao {
  /**
   * The handle used for every transaction, query and invalidation registration in this class. It
   * is set once in the constructor, and the three adapters are created with the same handle, so
   * they write through the connection that the read methods query.
   */
  private final f __db;

  /**
   * Holds the INSERT OR REPLACE statement and the binding of all 25 columns. It is used only by
   * insertTextMsgIntoDatabase.
   */
  private final c_2<EbridgeMessage> __insertionAdapterOfEbridgeMessage;

  /**
   * Holds the delete-by-id statement. Only the id of each message is bound, so the other fields of
   * the passed objects do not affect which row is removed.
   */
  private final b_2<EbridgeMessage> __deletionAdapterOfEbridgeMessage;

  /**
   * Holds the full-row update keyed by id, and is shared by updateTextMsgIntoDatabase and both
   * updateEbridgeMessage overloads. A change to its SQL or bind order affects all three.
   */
  private final b_2<EbridgeMessage> __updateAdapterOfEbridgeMessage;

  /**
   * Only builds the adapters; no SQL runs here. The anonymous subclasses capture nothing but the
   * handle, so one instance of this class can serve every call.
   */
  public EbridgeMessageDao_Impl(f __db) {
    this.__db = __db;
    // Supplies the insert SQL and binds all 25 placeholders from one EbridgeMessage per execution.
    this.__insertionAdapterOfEbridgeMessage = new c_2<EbridgeMessage>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes the bind positions below: id is 1, transactionId is
        // 2, and so on up to isTrackingActive at 25. nullif(?, 0) turns a bound id of 0 into NULL,
        // while any other id, such as 7, is written as given. With OR REPLACE, a row that clashes
        // on a unique column such as an existing id is removed and replaced by this one, so the
        // insert does not fail.
        return "INSERT OR REPLACE INTO `eBridgeMessages`(`id`,`transactionId`,`subject`,`body`,`senderDeviceName`,`senderDeviceId`,`receiverDeviceName`,`receiverDeviceId`,`totalRows`,`sentTime`,`deliveredTime`,`openedTime`,`acknowledgeTime`,`direction`,`sentTimeStatus`,`deliveredTimeStatus`,`openedTimeStatus`,`acknowledgeTimeStatus`,`priority`,`messageAcknowledged`,`requestAcknowledge`,`syncStatus`,`status`,`enableTracking`,`isTrackingActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, EbridgeMessage value) {
        // The id is bound without a null check because getId() yields a number. If a message has
        // id 0, nullif in the SQL stores NULL; an id of 42 is stored as 42.
        stmt.bindLong(1, value.getId());
        // Nullable text columns all follow this pattern: a null field binds SQL NULL and any other
        // value binds as a string. The queries below therefore see NULL, not an empty string, for
        // a field that was never set.
        if (value.getTransactionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTransactionId());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        if (value.getSenderDeviceName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSenderDeviceName());
        }
        if (value.getSenderDeviceId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSenderDeviceId());
        }
        if (value.getReceiverDeviceName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReceiverDeviceName());
        }
        if (value.getReceiverDeviceId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReceiverDeviceId());
        }
        // totalRows is an Integer, and it is unboxed for bindLong only in the else branch. A null
        // count is therefore stored as NULL instead of throwing while the number is read.
        if (value.getTotalRows() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTotalRows());
        }
        // sentTime is stored as text, not as a number. The ORDER BY clauses in the list queries
        // compare it as text, so the format of the string decides the order of the messages.
        if (value.getSentTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSentTime());
        }
        if (value.getDeliveredTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeliveredTime());
        }
        if (value.getOpenedTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOpenedTime());
        }
        if (value.getAcknowledgeTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAcknowledgeTime());
        }
        // direction is a nullable Integer bound as a long. Every query below filters on direction
        // = 0 or direction = 1, and a row stored with NULL here satisfies neither condition, so no
        // list query returns it.
        if (value.getDirection() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDirection());
        }
        if (value.getSentTimeStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSentTimeStatus());
        }
        if (value.getDeliveredTimeStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDeliveredTimeStatus());
        }
        // openedTimeStatus feeds the filters in getUnOpenedMessages (<> 1) and
        // getNotificationMessages (= 0). A NULL stored here fails both comparisons, so such a row
        // appears in neither list.
        if (value.getOpenedTimeStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getOpenedTimeStatus());
        }
        if (value.getAcknowledgeTimeStatus() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getAcknowledgeTimeStatus());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getPriority());
        }
        // messageAcknowledged and requestAcknowledge are nullable Integers like the status fields.
        // Null binds NULL, and any number is widened to long for binding.
        if (value.getMessageAcknowledged() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMessageAcknowledged());
        }
        if (value.getRequestAcknowledge() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getRequestAcknowledge());
        }
        if (value.getSyncStatus() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getSyncStatus());
        }
        // status is the only text column after the run of integer columns, and it sits at position
        // 23, just before the two tracking flags.
        if (value.getStatus() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStatus());
        }
        // enableTracking and isTrackingActive are bound with no null branch, so their getters must
        // return a value. The read methods match this by using getInt with no isNull check for
        // these two columns.
        stmt.bindLong(24, value.getEnableTracking());
        stmt.bindLong(25, value.isTrackingActive());
      }
    };
    // The deletion adapter's SQL uses only the key. Deleting a message whose id matches no row
    // changes nothing and throws nothing.
    this.__deletionAdapterOfEbridgeMessage = new b_2<EbridgeMessage>(__db) {
      @Override
      public String createQuery() {
        // Only the id column selects the row. If two EbridgeMessage objects share an id, both
        // calls target the same row, and the second finds nothing left to delete.
        return "DELETE FROM `eBridgeMessages` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, EbridgeMessage value) {
        // Binds the single placeholder from getId(). A message whose id is 0 targets the row with
        // id 0, because no nullif is applied here as it is in the insert SQL.
        stmt.bindLong(1, value.getId());
      }
    };
    // The update adapter rewrites every column of the row whose id matches. It binds 26 values:
    // the 25 SET values and the key for the WHERE clause.
    this.__updateAdapterOfEbridgeMessage = new b_2<EbridgeMessage>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops this statement with an error if a new value breaks a constraint,
        // and undoes its change. The error then leaves the caller's try block before
        // setTransactionSuccessful, so the whole batch in that transaction is rolled back. A
        // message whose id matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `eBridgeMessages` SET `id` = ?,`transactionId` = ?,`subject` = ?,`body` = ?,`senderDeviceName` = ?,`senderDeviceId` = ?,`receiverDeviceName` = ?,`receiverDeviceId` = ?,`totalRows` = ?,`sentTime` = ?,`deliveredTime` = ?,`openedTime` = ?,`acknowledgeTime` = ?,`direction` = ?,`sentTimeStatus` = ?,`deliveredTimeStatus` = ?,`openedTimeStatus` = ?,`acknowledgeTimeStatus` = ?,`priority` = ?,`messageAcknowledged` = ?,`requestAcknowledge` = ?,`syncStatus` = ?,`status` = ?,`enableTracking` = ?,`isTrackingActive` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, EbridgeMessage value) {
        // Position 1 is the SET value for id. It is taken from the same getter as position 26, so
        // an update never moves a row to a new id.
        stmt.bindLong(1, value.getId());
        if (value.getTransactionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTransactionId());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
        if (value.getSenderDeviceName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSenderDeviceName());
        }
        if (value.getSenderDeviceId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSenderDeviceId());
        }
        if (value.getReceiverDeviceName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReceiverDeviceName());
        }
        if (value.getReceiverDeviceId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReceiverDeviceId());
        }
        if (value.getTotalRows() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTotalRows());
        }
        if (value.getSentTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSentTime());
        }
        if (value.getDeliveredTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDeliveredTime());
        }
        if (value.getOpenedTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOpenedTime());
        }
        if (value.getAcknowledgeTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAcknowledgeTime());
        }
        if (value.getDirection() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDirection());
        }
        if (value.getSentTimeStatus() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSentTimeStatus());
        }
        if (value.getDeliveredTimeStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getDeliveredTimeStatus());
        }
        if (value.getOpenedTimeStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getOpenedTimeStatus());
        }
        if (value.getAcknowledgeTimeStatus() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getAcknowledgeTimeStatus());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getPriority());
        }
        if (value.getMessageAcknowledged() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMessageAcknowledged());
        }
        if (value.getRequestAcknowledge() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getRequestAcknowledge());
        }
        if (value.getSyncStatus() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getSyncStatus());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStatus());
        }
        // The two tracking flags are bound without null checks here too, matching the insert
        // binding.
        stmt.bindLong(24, value.getEnableTracking());
        stmt.bindLong(25, value.isTrackingActive());
        // Position 26 fills WHERE id = ?. For a message with id 42 the statement becomes SET id =
        // 42 ... WHERE id = 42, so the row is located and rewritten in place.
        stmt.bindLong(26, value.getId());
      }
    };
  }

  /**
   * Inserts all passed messages in one transaction, so either all of them are stored or, if one
   * insert throws, none are. An empty varargs call opens and commits a transaction that writes
   * nothing.
   */
  @Override
  public void insertTextMsgIntoDatabase(EbridgeMessage... ebridgeMessages) {
    // The transaction has to begin before the adapter runs so that its inserts join it instead of
    // each committing alone.
    __db.beginTransaction();
    try {
      // The whole array goes to the adapter in one call. Because of OR REPLACE, two messages in
      // the same array with the same nonzero id leave only the later one stored.
      __insertionAdapterOfEbridgeMessage.insert(ebridgeMessages);
      // Marks the transaction for commit only after every insert has returned. If an insert
      // throws, this line is skipped.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure. Without the success mark from the try block, the
      // transaction is rolled back rather than committed.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each passed message by id inside one transaction. The count returned by handleMultiple
   * is discarded, so callers cannot tell how many rows were actually removed.
   */
  @Override
  public void delete(EbridgeMessage... ebridgeMessages) {
    __db.beginTransaction();
    try {
      // All ids are processed inside the open transaction, so a failure on one message also undoes
      // the deletes already made for earlier ones.
      __deletionAdapterOfEbridgeMessage.handleMultiple(ebridgeMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The only write method that returns a count. It adds the value returned by handleMultiple to
   * _total, which starts at 0, so with no messages passed it returns 0.
   */
  @Override
  public int updateTextMsgIntoDatabase(EbridgeMessage... ebridgeMessages) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // The value is added to _total before setTransactionSuccessful, and it is returned only if
      // no exception escaped the update.
      _total += __updateAdapterOfEbridgeMessage.handleMultiple(ebridgeMessages);
      __db.setTransactionSuccessful();
      // The return inside try still runs the finally block below. endTransaction therefore commits
      // before the caller receives the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one message in its own transaction and discards the result, so an id that matches no
   * row passes silently.
   */
  @Override
  public void updateEbridgeMessage(EbridgeMessage ebridgeMessage) {
    __db.beginTransaction();
    try {
      // handle is the single-object form, in contrast to handleMultiple in the list overload just
      // below.
      __updateAdapterOfEbridgeMessage.handle(ebridgeMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The List overload of updateEbridgeMessage. It uses the same update adapter and transaction
   * pattern as the single-object form, so the whole list succeeds or fails together.
   */
  @Override
  public void updateEbridgeMessage(List<EbridgeMessage> ebridgeMessageList) {
    __db.beginTransaction();
    try {
      // An empty list runs no update and still commits the empty transaction.
      __updateAdapterOfEbridgeMessage.handleMultiple(ebridgeMessageList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row in the table, with no device filter and no ORDER BY, so the order of the
   * list is whatever the query yields. An empty table gives an empty list, not null.
   */
  @Override
  public List<EbridgeMessage> getAllMessages() {
    final String _sql = "SELECT * FROM eBridgeMessages";
    final i _statement = i.a(_sql, 0);
    // The query runs outside any transaction. The cursor must be closed by the finally below,
    // whether the mapping succeeds or throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once, before the loop, and reused for every row.
      // getColumnIndexOrThrow throws if a column is missing from the result, so a schema without
      // one of these 25 names fails here and not partway through the rows.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfSenderDeviceName = _cursor.getColumnIndexOrThrow("senderDeviceName");
      final int _cursorIndexOfSenderDeviceId = _cursor.getColumnIndexOrThrow("senderDeviceId");
      final int _cursorIndexOfReceiverDeviceName = _cursor.getColumnIndexOrThrow("receiverDeviceName");
      final int _cursorIndexOfReceiverDeviceId = _cursor.getColumnIndexOrThrow("receiverDeviceId");
      final int _cursorIndexOfTotalRows = _cursor.getColumnIndexOrThrow("totalRows");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sentTime");
      final int _cursorIndexOfDeliveredTime = _cursor.getColumnIndexOrThrow("deliveredTime");
      final int _cursorIndexOfOpenedTime = _cursor.getColumnIndexOrThrow("openedTime");
      final int _cursorIndexOfAcknowledgeTime = _cursor.getColumnIndexOrThrow("acknowledgeTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfSentTimeStatus = _cursor.getColumnIndexOrThrow("sentTimeStatus");
      final int _cursorIndexOfDeliveredTimeStatus = _cursor.getColumnIndexOrThrow("deliveredTimeStatus");
      final int _cursorIndexOfOpenedTimeStatus = _cursor.getColumnIndexOrThrow("openedTimeStatus");
      final int _cursorIndexOfAcknowledgeTimeStatus = _cursor.getColumnIndexOrThrow("acknowledgeTimeStatus");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfMessageAcknowledged = _cursor.getColumnIndexOrThrow("messageAcknowledged");
      final int _cursorIndexOfRequestAcknowledge = _cursor.getColumnIndexOrThrow("requestAcknowledge");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfEnableTracking = _cursor.getColumnIndexOrThrow("enableTracking");
      final int _cursorIndexOfIsTrackingActive = _cursor.getColumnIndexOrThrow("isTrackingActive");
      // The capacity comes from the row count, so adding rows in the loop does not grow the list.
      final List<EbridgeMessage> _result = new ArrayList<EbridgeMessage>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. The loop
      // ends when moveToNext returns false.
      while(_cursor.moveToNext()) {
        final EbridgeMessage _item;
        _item = new EbridgeMessage();
        final long _tmpId;
        // id is read as a primitive long with no isNull check, matching the primitive id setter.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTransactionId;
        // Text columns are copied with getString and no isNull check, unlike the Integer columns
        // below, which test isNull first.
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final String _tmpSenderDeviceName;
        _tmpSenderDeviceName = _cursor.getString(_cursorIndexOfSenderDeviceName);
        _item.setSenderDeviceName(_tmpSenderDeviceName);
        final String _tmpSenderDeviceId;
        _tmpSenderDeviceId = _cursor.getString(_cursorIndexOfSenderDeviceId);
        _item.setSenderDeviceId(_tmpSenderDeviceId);
        final String _tmpReceiverDeviceName;
        _tmpReceiverDeviceName = _cursor.getString(_cursorIndexOfReceiverDeviceName);
        _item.setReceiverDeviceName(_tmpReceiverDeviceName);
        final String _tmpReceiverDeviceId;
        _tmpReceiverDeviceId = _cursor.getString(_cursorIndexOfReceiverDeviceId);
        _item.setReceiverDeviceId(_tmpReceiverDeviceId);
        final Integer _tmpTotalRows;
        // The isNull test keeps a NULL totalRows as a null Integer. Without it, getInt would
        // return a number for a column that has no value.
        if (_cursor.isNull(_cursorIndexOfTotalRows)) {
          _tmpTotalRows = null;
        } else {
          _tmpTotalRows = _cursor.getInt(_cursorIndexOfTotalRows);
        }
        _item.setTotalRows(_tmpTotalRows);
        final String _tmpSentTime;
        _tmpSentTime = _cursor.getString(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpDeliveredTime;
        _tmpDeliveredTime = _cursor.getString(_cursorIndexOfDeliveredTime);
        _item.setDeliveredTime(_tmpDeliveredTime);
        final String _tmpOpenedTime;
        _tmpOpenedTime = _cursor.getString(_cursorIndexOfOpenedTime);
        _item.setOpenedTime(_tmpOpenedTime);
        final String _tmpAcknowledgeTime;
        _tmpAcknowledgeTime = _cursor.getString(_cursorIndexOfAcknowledgeTime);
        _item.setAcknowledgeTime(_tmpAcknowledgeTime);
        final Integer _tmpDirection;
        // The same isNull pattern is used for direction. Rows from this unfiltered query may carry
        // NULL here, because nothing in the WHERE clause requires a value.
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        }
        _item.setDirection(_tmpDirection);
        final Integer _tmpSentTimeStatus;
        if (_cursor.isNull(_cursorIndexOfSentTimeStatus)) {
          _tmpSentTimeStatus = null;
        } else {
          _tmpSentTimeStatus = _cursor.getInt(_cursorIndexOfSentTimeStatus);
        }
        _item.setSentTimeStatus(_tmpSentTimeStatus);
        final Integer _tmpDeliveredTimeStatus;
        if (_cursor.isNull(_cursorIndexOfDeliveredTimeStatus)) {
          _tmpDeliveredTimeStatus = null;
        } else {
          _tmpDeliveredTimeStatus = _cursor.getInt(_cursorIndexOfDeliveredTimeStatus);
        }
        _item.setDeliveredTimeStatus(_tmpDeliveredTimeStatus);
        final Integer _tmpOpenedTimeStatus;
        if (_cursor.isNull(_cursorIndexOfOpenedTimeStatus)) {
          _tmpOpenedTimeStatus = null;
        } else {
          _tmpOpenedTimeStatus = _cursor.getInt(_cursorIndexOfOpenedTimeStatus);
        }
        _item.setOpenedTimeStatus(_tmpOpenedTimeStatus);
        final Integer _tmpAcknowledgeTimeStatus;
        if (_cursor.isNull(_cursorIndexOfAcknowledgeTimeStatus)) {
          _tmpAcknowledgeTimeStatus = null;
        } else {
          _tmpAcknowledgeTimeStatus = _cursor.getInt(_cursorIndexOfAcknowledgeTimeStatus);
        }
        _item.setAcknowledgeTimeStatus(_tmpAcknowledgeTimeStatus);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _item.setPriority(_tmpPriority);
        final Integer _tmpMessageAcknowledged;
        if (_cursor.isNull(_cursorIndexOfMessageAcknowledged)) {
          _tmpMessageAcknowledged = null;
        } else {
          _tmpMessageAcknowledged = _cursor.getInt(_cursorIndexOfMessageAcknowledged);
        }
        _item.setMessageAcknowledged(_tmpMessageAcknowledged);
        final Integer _tmpRequestAcknowledge;
        if (_cursor.isNull(_cursorIndexOfRequestAcknowledge)) {
          _tmpRequestAcknowledge = null;
        } else {
          _tmpRequestAcknowledge = _cursor.getInt(_cursorIndexOfRequestAcknowledge);
        }
        _item.setRequestAcknowledge(_tmpRequestAcknowledge);
        final Integer _tmpSyncStatus;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSyncStatus = null;
        } else {
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        }
        _item.setSyncStatus(_tmpSyncStatus);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        // enableTracking and isTrackingActive are read as primitive ints without an isNull check,
        // mirroring how they are bound on write.
        final int _tmpEnableTracking;
        _tmpEnableTracking = _cursor.getInt(_cursorIndexOfEnableTracking);
        _item.setEnableTracking(_tmpEnableTracking);
        final int _tmpIsTrackingActive;
        _tmpIsTrackingActive = _cursor.getInt(_cursorIndexOfIsTrackingActive);
        _item.setIsTrackingActive(_tmpIsTrackingActive);
        // A new EbridgeMessage is created per row, so the returned objects share no state with
        // each other or with the cursor.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released. Both run even when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one message by id and direction together. A matching id with a different direction
   * returns null, just like an id that matches nothing.
   */
  @Override
  public EbridgeMessage fetchEbridgeMessage(long id, int direction) {
    // Both conditions must hold. A row whose direction is NULL never matches, whatever int is
    // passed.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE id = ? AND direction = ?";
    final i _statement = i.a(_sql, 2);
    int _argIndex = 1;
    // Binding positions follow the order of the placeholders: the id at 1, then the direction at
    // 2. The int direction is widened to long for bindLong.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, direction);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfSenderDeviceName = _cursor.getColumnIndexOrThrow("senderDeviceName");
      final int _cursorIndexOfSenderDeviceId = _cursor.getColumnIndexOrThrow("senderDeviceId");
      final int _cursorIndexOfReceiverDeviceName = _cursor.getColumnIndexOrThrow("receiverDeviceName");
      final int _cursorIndexOfReceiverDeviceId = _cursor.getColumnIndexOrThrow("receiverDeviceId");
      final int _cursorIndexOfTotalRows = _cursor.getColumnIndexOrThrow("totalRows");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sentTime");
      final int _cursorIndexOfDeliveredTime = _cursor.getColumnIndexOrThrow("deliveredTime");
      final int _cursorIndexOfOpenedTime = _cursor.getColumnIndexOrThrow("openedTime");
      final int _cursorIndexOfAcknowledgeTime = _cursor.getColumnIndexOrThrow("acknowledgeTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfSentTimeStatus = _cursor.getColumnIndexOrThrow("sentTimeStatus");
      final int _cursorIndexOfDeliveredTimeStatus = _cursor.getColumnIndexOrThrow("deliveredTimeStatus");
      final int _cursorIndexOfOpenedTimeStatus = _cursor.getColumnIndexOrThrow("openedTimeStatus");
      final int _cursorIndexOfAcknowledgeTimeStatus = _cursor.getColumnIndexOrThrow("acknowledgeTimeStatus");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfMessageAcknowledged = _cursor.getColumnIndexOrThrow("messageAcknowledged");
      final int _cursorIndexOfRequestAcknowledge = _cursor.getColumnIndexOrThrow("requestAcknowledge");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfEnableTracking = _cursor.getColumnIndexOrThrow("enableTracking");
      final int _cursorIndexOfIsTrackingActive = _cursor.getColumnIndexOrThrow("isTrackingActive");
      final EbridgeMessage _result;
      // Only the first row is mapped. If more than one row matched, the others would be ignored,
      // and an empty result leads to the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new EbridgeMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _result.setTransactionId(_tmpTransactionId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result.setBody(_tmpBody);
        final String _tmpSenderDeviceName;
        _tmpSenderDeviceName = _cursor.getString(_cursorIndexOfSenderDeviceName);
        _result.setSenderDeviceName(_tmpSenderDeviceName);
        final String _tmpSenderDeviceId;
        _tmpSenderDeviceId = _cursor.getString(_cursorIndexOfSenderDeviceId);
        _result.setSenderDeviceId(_tmpSenderDeviceId);
        final String _tmpReceiverDeviceName;
        _tmpReceiverDeviceName = _cursor.getString(_cursorIndexOfReceiverDeviceName);
        _result.setReceiverDeviceName(_tmpReceiverDeviceName);
        final String _tmpReceiverDeviceId;
        _tmpReceiverDeviceId = _cursor.getString(_cursorIndexOfReceiverDeviceId);
        _result.setReceiverDeviceId(_tmpReceiverDeviceId);
        final Integer _tmpTotalRows;
        if (_cursor.isNull(_cursorIndexOfTotalRows)) {
          _tmpTotalRows = null;
        } else {
          _tmpTotalRows = _cursor.getInt(_cursorIndexOfTotalRows);
        }
        _result.setTotalRows(_tmpTotalRows);
        final String _tmpSentTime;
        _tmpSentTime = _cursor.getString(_cursorIndexOfSentTime);
        _result.setSentTime(_tmpSentTime);
        final String _tmpDeliveredTime;
        _tmpDeliveredTime = _cursor.getString(_cursorIndexOfDeliveredTime);
        _result.setDeliveredTime(_tmpDeliveredTime);
        final String _tmpOpenedTime;
        _tmpOpenedTime = _cursor.getString(_cursorIndexOfOpenedTime);
        _result.setOpenedTime(_tmpOpenedTime);
        final String _tmpAcknowledgeTime;
        _tmpAcknowledgeTime = _cursor.getString(_cursorIndexOfAcknowledgeTime);
        _result.setAcknowledgeTime(_tmpAcknowledgeTime);
        final Integer _tmpDirection;
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          // A non-null direction read here equals the direction argument, because the WHERE clause
          // matched on it.
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        }
        _result.setDirection(_tmpDirection);
        final Integer _tmpSentTimeStatus;
        if (_cursor.isNull(_cursorIndexOfSentTimeStatus)) {
          _tmpSentTimeStatus = null;
        } else {
          _tmpSentTimeStatus = _cursor.getInt(_cursorIndexOfSentTimeStatus);
        }
        _result.setSentTimeStatus(_tmpSentTimeStatus);
        final Integer _tmpDeliveredTimeStatus;
        if (_cursor.isNull(_cursorIndexOfDeliveredTimeStatus)) {
          _tmpDeliveredTimeStatus = null;
        } else {
          _tmpDeliveredTimeStatus = _cursor.getInt(_cursorIndexOfDeliveredTimeStatus);
        }
        _result.setDeliveredTimeStatus(_tmpDeliveredTimeStatus);
        final Integer _tmpOpenedTimeStatus;
        if (_cursor.isNull(_cursorIndexOfOpenedTimeStatus)) {
          _tmpOpenedTimeStatus = null;
        } else {
          _tmpOpenedTimeStatus = _cursor.getInt(_cursorIndexOfOpenedTimeStatus);
        }
        _result.setOpenedTimeStatus(_tmpOpenedTimeStatus);
        final Integer _tmpAcknowledgeTimeStatus;
        if (_cursor.isNull(_cursorIndexOfAcknowledgeTimeStatus)) {
          _tmpAcknowledgeTimeStatus = null;
        } else {
          _tmpAcknowledgeTimeStatus = _cursor.getInt(_cursorIndexOfAcknowledgeTimeStatus);
        }
        _result.setAcknowledgeTimeStatus(_tmpAcknowledgeTimeStatus);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _result.setPriority(_tmpPriority);
        final Integer _tmpMessageAcknowledged;
        if (_cursor.isNull(_cursorIndexOfMessageAcknowledged)) {
          _tmpMessageAcknowledged = null;
        } else {
          _tmpMessageAcknowledged = _cursor.getInt(_cursorIndexOfMessageAcknowledged);
        }
        _result.setMessageAcknowledged(_tmpMessageAcknowledged);
        final Integer _tmpRequestAcknowledge;
        if (_cursor.isNull(_cursorIndexOfRequestAcknowledge)) {
          _tmpRequestAcknowledge = null;
        } else {
          _tmpRequestAcknowledge = _cursor.getInt(_cursorIndexOfRequestAcknowledge);
        }
        _result.setRequestAcknowledge(_tmpRequestAcknowledge);
        final Integer _tmpSyncStatus;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSyncStatus = null;
        } else {
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        }
        _result.setSyncStatus(_tmpSyncStatus);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final int _tmpEnableTracking;
        _tmpEnableTracking = _cursor.getInt(_cursorIndexOfEnableTracking);
        _result.setEnableTracking(_tmpEnableTracking);
        final int _tmpIsTrackingActive;
        _tmpIsTrackingActive = _cursor.getInt(_cursorIndexOfIsTrackingActive);
        _result.setIsTrackingActive(_tmpIsTrackingActive);
      } else {
        // No matching row gives null, not an empty object, so callers must check for null before
        // using the result.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup happens on every path, including the return of null and any exception thrown by a
      // column lookup.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a message by transactionId and returns the first matching row, or null when none match.
   */
  @Override
  public EbridgeMessage getEbridgeMessage(String transactionId) {
    // Nothing in this SQL limits how many rows can share a transactionId. If several do, the row
    // returned depends on the order the query yields, since there is no ORDER BY.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE transactionId = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    // A null transactionId is bound as NULL, and transactionId = NULL is never true in SQL. A null
    // argument therefore always returns null, even if rows with a NULL transactionId exist.
    if (transactionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, transactionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfSenderDeviceName = _cursor.getColumnIndexOrThrow("senderDeviceName");
      final int _cursorIndexOfSenderDeviceId = _cursor.getColumnIndexOrThrow("senderDeviceId");
      final int _cursorIndexOfReceiverDeviceName = _cursor.getColumnIndexOrThrow("receiverDeviceName");
      final int _cursorIndexOfReceiverDeviceId = _cursor.getColumnIndexOrThrow("receiverDeviceId");
      final int _cursorIndexOfTotalRows = _cursor.getColumnIndexOrThrow("totalRows");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sentTime");
      final int _cursorIndexOfDeliveredTime = _cursor.getColumnIndexOrThrow("deliveredTime");
      final int _cursorIndexOfOpenedTime = _cursor.getColumnIndexOrThrow("openedTime");
      final int _cursorIndexOfAcknowledgeTime = _cursor.getColumnIndexOrThrow("acknowledgeTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfSentTimeStatus = _cursor.getColumnIndexOrThrow("sentTimeStatus");
      final int _cursorIndexOfDeliveredTimeStatus = _cursor.getColumnIndexOrThrow("deliveredTimeStatus");
      final int _cursorIndexOfOpenedTimeStatus = _cursor.getColumnIndexOrThrow("openedTimeStatus");
      final int _cursorIndexOfAcknowledgeTimeStatus = _cursor.getColumnIndexOrThrow("acknowledgeTimeStatus");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfMessageAcknowledged = _cursor.getColumnIndexOrThrow("messageAcknowledged");
      final int _cursorIndexOfRequestAcknowledge = _cursor.getColumnIndexOrThrow("requestAcknowledge");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfEnableTracking = _cursor.getColumnIndexOrThrow("enableTracking");
      final int _cursorIndexOfIsTrackingActive = _cursor.getColumnIndexOrThrow("isTrackingActive");
      final EbridgeMessage _result;
      // moveToFirst returns false on an empty result, which leads to the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new EbridgeMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTransactionId;
        // Read back with getString. When the argument was non-null, this value equals the
        // argument, because the WHERE clause matched on it.
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _result.setTransactionId(_tmpTransactionId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _result.setBody(_tmpBody);
        final String _tmpSenderDeviceName;
        _tmpSenderDeviceName = _cursor.getString(_cursorIndexOfSenderDeviceName);
        _result.setSenderDeviceName(_tmpSenderDeviceName);
        final String _tmpSenderDeviceId;
        _tmpSenderDeviceId = _cursor.getString(_cursorIndexOfSenderDeviceId);
        _result.setSenderDeviceId(_tmpSenderDeviceId);
        final String _tmpReceiverDeviceName;
        _tmpReceiverDeviceName = _cursor.getString(_cursorIndexOfReceiverDeviceName);
        _result.setReceiverDeviceName(_tmpReceiverDeviceName);
        final String _tmpReceiverDeviceId;
        _tmpReceiverDeviceId = _cursor.getString(_cursorIndexOfReceiverDeviceId);
        _result.setReceiverDeviceId(_tmpReceiverDeviceId);
        final Integer _tmpTotalRows;
        if (_cursor.isNull(_cursorIndexOfTotalRows)) {
          _tmpTotalRows = null;
        } else {
          _tmpTotalRows = _cursor.getInt(_cursorIndexOfTotalRows);
        }
        _result.setTotalRows(_tmpTotalRows);
        final String _tmpSentTime;
        _tmpSentTime = _cursor.getString(_cursorIndexOfSentTime);
        _result.setSentTime(_tmpSentTime);
        final String _tmpDeliveredTime;
        _tmpDeliveredTime = _cursor.getString(_cursorIndexOfDeliveredTime);
        _result.setDeliveredTime(_tmpDeliveredTime);
        final String _tmpOpenedTime;
        _tmpOpenedTime = _cursor.getString(_cursorIndexOfOpenedTime);
        _result.setOpenedTime(_tmpOpenedTime);
        final String _tmpAcknowledgeTime;
        _tmpAcknowledgeTime = _cursor.getString(_cursorIndexOfAcknowledgeTime);
        _result.setAcknowledgeTime(_tmpAcknowledgeTime);
        final Integer _tmpDirection;
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        }
        _result.setDirection(_tmpDirection);
        final Integer _tmpSentTimeStatus;
        if (_cursor.isNull(_cursorIndexOfSentTimeStatus)) {
          _tmpSentTimeStatus = null;
        } else {
          _tmpSentTimeStatus = _cursor.getInt(_cursorIndexOfSentTimeStatus);
        }
        _result.setSentTimeStatus(_tmpSentTimeStatus);
        final Integer _tmpDeliveredTimeStatus;
        if (_cursor.isNull(_cursorIndexOfDeliveredTimeStatus)) {
          _tmpDeliveredTimeStatus = null;
        } else {
          _tmpDeliveredTimeStatus = _cursor.getInt(_cursorIndexOfDeliveredTimeStatus);
        }
        _result.setDeliveredTimeStatus(_tmpDeliveredTimeStatus);
        final Integer _tmpOpenedTimeStatus;
        if (_cursor.isNull(_cursorIndexOfOpenedTimeStatus)) {
          _tmpOpenedTimeStatus = null;
        } else {
          _tmpOpenedTimeStatus = _cursor.getInt(_cursorIndexOfOpenedTimeStatus);
        }
        _result.setOpenedTimeStatus(_tmpOpenedTimeStatus);
        final Integer _tmpAcknowledgeTimeStatus;
        if (_cursor.isNull(_cursorIndexOfAcknowledgeTimeStatus)) {
          _tmpAcknowledgeTimeStatus = null;
        } else {
          _tmpAcknowledgeTimeStatus = _cursor.getInt(_cursorIndexOfAcknowledgeTimeStatus);
        }
        _result.setAcknowledgeTimeStatus(_tmpAcknowledgeTimeStatus);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _result.setPriority(_tmpPriority);
        final Integer _tmpMessageAcknowledged;
        if (_cursor.isNull(_cursorIndexOfMessageAcknowledged)) {
          _tmpMessageAcknowledged = null;
        } else {
          _tmpMessageAcknowledged = _cursor.getInt(_cursorIndexOfMessageAcknowledged);
        }
        _result.setMessageAcknowledged(_tmpMessageAcknowledged);
        final Integer _tmpRequestAcknowledge;
        if (_cursor.isNull(_cursorIndexOfRequestAcknowledge)) {
          _tmpRequestAcknowledge = null;
        } else {
          _tmpRequestAcknowledge = _cursor.getInt(_cursorIndexOfRequestAcknowledge);
        }
        _result.setRequestAcknowledge(_tmpRequestAcknowledge);
        final Integer _tmpSyncStatus;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSyncStatus = null;
        } else {
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        }
        _result.setSyncStatus(_tmpSyncStatus);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final int _tmpEnableTracking;
        _tmpEnableTracking = _cursor.getInt(_cursorIndexOfEnableTracking);
        _result.setEnableTracking(_tmpEnableTracking);
        final int _tmpIsTrackingActive;
        _tmpIsTrackingActive = _cursor.getInt(_cursorIndexOfIsTrackingActive);
        _result.setIsTrackingActive(_tmpIsTrackingActive);
      } else {
        // A missing transactionId is reported as null, not as an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the rows with direction 1 whose receiverDeviceId is the given device, ordered for
   * display by the ORDER BY in the SQL.
   */
  @Override
  public List<EbridgeMessage> getIncomingMessages(String currentDeviceId) {
    // The CASE gives a row with an empty sentTime the key '1' and every other row '0', and DESC
    // puts '1' first, so unsent rows lead the list. The rest are sorted by sentTime as text in
    // descending order: "b" comes before "a", and "200" comes before "1000". A NULL sentTime is
    // not equal to '', so it gets key '0'. The final direction DESC tiebreak cannot split rows
    // here, because all of them have direction 1.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE (direction = 1 AND receiverDeviceId = ?) ORDER BY (CASE WHEN sentTime ='' THEN '1' ELSE '0' END) DESC, sentTime DESC, direction DESC";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    // A null device id binds NULL, and receiverDeviceId = NULL never holds, so the result is then
    // an empty list.
    if (currentDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentDeviceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfSenderDeviceName = _cursor.getColumnIndexOrThrow("senderDeviceName");
      final int _cursorIndexOfSenderDeviceId = _cursor.getColumnIndexOrThrow("senderDeviceId");
      final int _cursorIndexOfReceiverDeviceName = _cursor.getColumnIndexOrThrow("receiverDeviceName");
      final int _cursorIndexOfReceiverDeviceId = _cursor.getColumnIndexOrThrow("receiverDeviceId");
      final int _cursorIndexOfTotalRows = _cursor.getColumnIndexOrThrow("totalRows");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sentTime");
      final int _cursorIndexOfDeliveredTime = _cursor.getColumnIndexOrThrow("deliveredTime");
      final int _cursorIndexOfOpenedTime = _cursor.getColumnIndexOrThrow("openedTime");
      final int _cursorIndexOfAcknowledgeTime = _cursor.getColumnIndexOrThrow("acknowledgeTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfSentTimeStatus = _cursor.getColumnIndexOrThrow("sentTimeStatus");
      final int _cursorIndexOfDeliveredTimeStatus = _cursor.getColumnIndexOrThrow("deliveredTimeStatus");
      final int _cursorIndexOfOpenedTimeStatus = _cursor.getColumnIndexOrThrow("openedTimeStatus");
      final int _cursorIndexOfAcknowledgeTimeStatus = _cursor.getColumnIndexOrThrow("acknowledgeTimeStatus");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfMessageAcknowledged = _cursor.getColumnIndexOrThrow("messageAcknowledged");
      final int _cursorIndexOfRequestAcknowledge = _cursor.getColumnIndexOrThrow("requestAcknowledge");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfEnableTracking = _cursor.getColumnIndexOrThrow("enableTracking");
      final int _cursorIndexOfIsTrackingActive = _cursor.getColumnIndexOrThrow("isTrackingActive");
      // The list is filled in cursor order, so it keeps the ORDER BY sequence of the SQL.
      final List<EbridgeMessage> _result = new ArrayList<EbridgeMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EbridgeMessage _item;
        _item = new EbridgeMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final String _tmpSenderDeviceName;
        _tmpSenderDeviceName = _cursor.getString(_cursorIndexOfSenderDeviceName);
        _item.setSenderDeviceName(_tmpSenderDeviceName);
        final String _tmpSenderDeviceId;
        _tmpSenderDeviceId = _cursor.getString(_cursorIndexOfSenderDeviceId);
        _item.setSenderDeviceId(_tmpSenderDeviceId);
        final String _tmpReceiverDeviceName;
        _tmpReceiverDeviceName = _cursor.getString(_cursorIndexOfReceiverDeviceName);
        _item.setReceiverDeviceName(_tmpReceiverDeviceName);
        final String _tmpReceiverDeviceId;
        _tmpReceiverDeviceId = _cursor.getString(_cursorIndexOfReceiverDeviceId);
        _item.setReceiverDeviceId(_tmpReceiverDeviceId);
        final Integer _tmpTotalRows;
        if (_cursor.isNull(_cursorIndexOfTotalRows)) {
          _tmpTotalRows = null;
        } else {
          _tmpTotalRows = _cursor.getInt(_cursorIndexOfTotalRows);
        }
        _item.setTotalRows(_tmpTotalRows);
        final String _tmpSentTime;
        _tmpSentTime = _cursor.getString(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpDeliveredTime;
        _tmpDeliveredTime = _cursor.getString(_cursorIndexOfDeliveredTime);
        _item.setDeliveredTime(_tmpDeliveredTime);
        final String _tmpOpenedTime;
        _tmpOpenedTime = _cursor.getString(_cursorIndexOfOpenedTime);
        _item.setOpenedTime(_tmpOpenedTime);
        final String _tmpAcknowledgeTime;
        _tmpAcknowledgeTime = _cursor.getString(_cursorIndexOfAcknowledgeTime);
        _item.setAcknowledgeTime(_tmpAcknowledgeTime);
        final Integer _tmpDirection;
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          // Every row here was filtered on direction = 1, so the isNull branch is never taken in
          // this method and the value read is 1.
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        }
        _item.setDirection(_tmpDirection);
        final Integer _tmpSentTimeStatus;
        if (_cursor.isNull(_cursorIndexOfSentTimeStatus)) {
          _tmpSentTimeStatus = null;
        } else {
          _tmpSentTimeStatus = _cursor.getInt(_cursorIndexOfSentTimeStatus);
        }
        _item.setSentTimeStatus(_tmpSentTimeStatus);
        final Integer _tmpDeliveredTimeStatus;
        if (_cursor.isNull(_cursorIndexOfDeliveredTimeStatus)) {
          _tmpDeliveredTimeStatus = null;
        } else {
          _tmpDeliveredTimeStatus = _cursor.getInt(_cursorIndexOfDeliveredTimeStatus);
        }
        _item.setDeliveredTimeStatus(_tmpDeliveredTimeStatus);
        final Integer _tmpOpenedTimeStatus;
        if (_cursor.isNull(_cursorIndexOfOpenedTimeStatus)) {
          _tmpOpenedTimeStatus = null;
        } else {
          _tmpOpenedTimeStatus = _cursor.getInt(_cursorIndexOfOpenedTimeStatus);
        }
        _item.setOpenedTimeStatus(_tmpOpenedTimeStatus);
        final Integer _tmpAcknowledgeTimeStatus;
        if (_cursor.isNull(_cursorIndexOfAcknowledgeTimeStatus)) {
          _tmpAcknowledgeTimeStatus = null;
        } else {
          _tmpAcknowledgeTimeStatus = _cursor.getInt(_cursorIndexOfAcknowledgeTimeStatus);
        }
        _item.setAcknowledgeTimeStatus(_tmpAcknowledgeTimeStatus);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _item.setPriority(_tmpPriority);
        final Integer _tmpMessageAcknowledged;
        if (_cursor.isNull(_cursorIndexOfMessageAcknowledged)) {
          _tmpMessageAcknowledged = null;
        } else {
          _tmpMessageAcknowledged = _cursor.getInt(_cursorIndexOfMessageAcknowledged);
        }
        _item.setMessageAcknowledged(_tmpMessageAcknowledged);
        final Integer _tmpRequestAcknowledge;
        if (_cursor.isNull(_cursorIndexOfRequestAcknowledge)) {
          _tmpRequestAcknowledge = null;
        } else {
          _tmpRequestAcknowledge = _cursor.getInt(_cursorIndexOfRequestAcknowledge);
        }
        _item.setRequestAcknowledge(_tmpRequestAcknowledge);
        final Integer _tmpSyncStatus;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSyncStatus = null;
        } else {
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        }
        _item.setSyncStatus(_tmpSyncStatus);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpEnableTracking;
        _tmpEnableTracking = _cursor.getInt(_cursorIndexOfEnableTracking);
        _item.setEnableTracking(_tmpEnableTracking);
        final int _tmpIsTrackingActive;
        _tmpIsTrackingActive = _cursor.getInt(_cursorIndexOfIsTrackingActive);
        _item.setIsTrackingActive(_tmpIsTrackingActive);
        _result.add(_item);
      }
      // Returns the filled list; an empty list if the device has no incoming rows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The mirror of getIncomingMessages: it lists rows with direction 0 where the given device is
   * the sender, in the same display order.
   */
  @Override
  public List<EbridgeMessage> getOutgoingMessages(String currentDeviceId) {
    // The ORDER BY matches getIncomingMessages: empty sentTime first, then sentTime descending as
    // text. The direction tiebreak has no effect, since every row has direction 0.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE (direction = 0 AND senderDeviceId = ?) ORDER BY (CASE WHEN sentTime ='' THEN '1' ELSE '0' END) DESC, sentTime DESC, direction DESC";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    // A null currentDeviceId makes senderDeviceId = NULL, which is never true, so the list comes
    // back empty.
    if (currentDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentDeviceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfSenderDeviceName = _cursor.getColumnIndexOrThrow("senderDeviceName");
      final int _cursorIndexOfSenderDeviceId = _cursor.getColumnIndexOrThrow("senderDeviceId");
      final int _cursorIndexOfReceiverDeviceName = _cursor.getColumnIndexOrThrow("receiverDeviceName");
      final int _cursorIndexOfReceiverDeviceId = _cursor.getColumnIndexOrThrow("receiverDeviceId");
      final int _cursorIndexOfTotalRows = _cursor.getColumnIndexOrThrow("totalRows");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sentTime");
      final int _cursorIndexOfDeliveredTime = _cursor.getColumnIndexOrThrow("deliveredTime");
      final int _cursorIndexOfOpenedTime = _cursor.getColumnIndexOrThrow("openedTime");
      final int _cursorIndexOfAcknowledgeTime = _cursor.getColumnIndexOrThrow("acknowledgeTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfSentTimeStatus = _cursor.getColumnIndexOrThrow("sentTimeStatus");
      final int _cursorIndexOfDeliveredTimeStatus = _cursor.getColumnIndexOrThrow("deliveredTimeStatus");
      final int _cursorIndexOfOpenedTimeStatus = _cursor.getColumnIndexOrThrow("openedTimeStatus");
      final int _cursorIndexOfAcknowledgeTimeStatus = _cursor.getColumnIndexOrThrow("acknowledgeTimeStatus");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfMessageAcknowledged = _cursor.getColumnIndexOrThrow("messageAcknowledged");
      final int _cursorIndexOfRequestAcknowledge = _cursor.getColumnIndexOrThrow("requestAcknowledge");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfEnableTracking = _cursor.getColumnIndexOrThrow("enableTracking");
      final int _cursorIndexOfIsTrackingActive = _cursor.getColumnIndexOrThrow("isTrackingActive");
      final List<EbridgeMessage> _result = new ArrayList<EbridgeMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EbridgeMessage _item;
        _item = new EbridgeMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final String _tmpSenderDeviceName;
        _tmpSenderDeviceName = _cursor.getString(_cursorIndexOfSenderDeviceName);
        _item.setSenderDeviceName(_tmpSenderDeviceName);
        final String _tmpSenderDeviceId;
        // Each senderDeviceId read here equals the argument, by the WHERE clause. The receiver
        // fields can hold any device.
        _tmpSenderDeviceId = _cursor.getString(_cursorIndexOfSenderDeviceId);
        _item.setSenderDeviceId(_tmpSenderDeviceId);
        final String _tmpReceiverDeviceName;
        _tmpReceiverDeviceName = _cursor.getString(_cursorIndexOfReceiverDeviceName);
        _item.setReceiverDeviceName(_tmpReceiverDeviceName);
        final String _tmpReceiverDeviceId;
        _tmpReceiverDeviceId = _cursor.getString(_cursorIndexOfReceiverDeviceId);
        _item.setReceiverDeviceId(_tmpReceiverDeviceId);
        final Integer _tmpTotalRows;
        if (_cursor.isNull(_cursorIndexOfTotalRows)) {
          _tmpTotalRows = null;
        } else {
          _tmpTotalRows = _cursor.getInt(_cursorIndexOfTotalRows);
        }
        _item.setTotalRows(_tmpTotalRows);
        final String _tmpSentTime;
        _tmpSentTime = _cursor.getString(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpDeliveredTime;
        _tmpDeliveredTime = _cursor.getString(_cursorIndexOfDeliveredTime);
        _item.setDeliveredTime(_tmpDeliveredTime);
        final String _tmpOpenedTime;
        _tmpOpenedTime = _cursor.getString(_cursorIndexOfOpenedTime);
        _item.setOpenedTime(_tmpOpenedTime);
        final String _tmpAcknowledgeTime;
        _tmpAcknowledgeTime = _cursor.getString(_cursorIndexOfAcknowledgeTime);
        _item.setAcknowledgeTime(_tmpAcknowledgeTime);
        final Integer _tmpDirection;
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        }
        _item.setDirection(_tmpDirection);
        final Integer _tmpSentTimeStatus;
        if (_cursor.isNull(_cursorIndexOfSentTimeStatus)) {
          _tmpSentTimeStatus = null;
        } else {
          _tmpSentTimeStatus = _cursor.getInt(_cursorIndexOfSentTimeStatus);
        }
        _item.setSentTimeStatus(_tmpSentTimeStatus);
        final Integer _tmpDeliveredTimeStatus;
        if (_cursor.isNull(_cursorIndexOfDeliveredTimeStatus)) {
          _tmpDeliveredTimeStatus = null;
        } else {
          _tmpDeliveredTimeStatus = _cursor.getInt(_cursorIndexOfDeliveredTimeStatus);
        }
        _item.setDeliveredTimeStatus(_tmpDeliveredTimeStatus);
        final Integer _tmpOpenedTimeStatus;
        if (_cursor.isNull(_cursorIndexOfOpenedTimeStatus)) {
          _tmpOpenedTimeStatus = null;
        } else {
          _tmpOpenedTimeStatus = _cursor.getInt(_cursorIndexOfOpenedTimeStatus);
        }
        _item.setOpenedTimeStatus(_tmpOpenedTimeStatus);
        final Integer _tmpAcknowledgeTimeStatus;
        if (_cursor.isNull(_cursorIndexOfAcknowledgeTimeStatus)) {
          _tmpAcknowledgeTimeStatus = null;
        } else {
          _tmpAcknowledgeTimeStatus = _cursor.getInt(_cursorIndexOfAcknowledgeTimeStatus);
        }
        _item.setAcknowledgeTimeStatus(_tmpAcknowledgeTimeStatus);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _item.setPriority(_tmpPriority);
        final Integer _tmpMessageAcknowledged;
        if (_cursor.isNull(_cursorIndexOfMessageAcknowledged)) {
          _tmpMessageAcknowledged = null;
        } else {
          _tmpMessageAcknowledged = _cursor.getInt(_cursorIndexOfMessageAcknowledged);
        }
        _item.setMessageAcknowledged(_tmpMessageAcknowledged);
        final Integer _tmpRequestAcknowledge;
        if (_cursor.isNull(_cursorIndexOfRequestAcknowledge)) {
          _tmpRequestAcknowledge = null;
        } else {
          _tmpRequestAcknowledge = _cursor.getInt(_cursorIndexOfRequestAcknowledge);
        }
        _item.setRequestAcknowledge(_tmpRequestAcknowledge);
        final Integer _tmpSyncStatus;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSyncStatus = null;
        } else {
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        }
        _item.setSyncStatus(_tmpSyncStatus);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpEnableTracking;
        _tmpEnableTracking = _cursor.getInt(_cursorIndexOfEnableTracking);
        _item.setEnableTracking(_tmpEnableTracking);
        final int _tmpIsTrackingActive;
        // The column is isTrackingActive and the setter is setIsTrackingActive, so a rename must
        // keep both in step with the isTrackingActive() getter used when binding.
        _tmpIsTrackingActive = _cursor.getInt(_cursorIndexOfIsTrackingActive);
        _item.setIsTrackingActive(_tmpIsTrackingActive);
        _result.add(_item);
      }
      // The rows come back in the order given by the query's ORDER BY clause.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the device's outgoing rows (direction 0, device as sender) and incoming rows
   * (direction 1, device as receiver) in one list. A row with another direction value, or NULL, is
   * excluded even if the device id matches.
   */
  @Override
  public List<EbridgeMessage> getAllMessages(String currentDeviceId) {
    // Here the direction DESC tiebreak matters. If an outgoing and an incoming row have the same
    // non-empty sentTime, the incoming one (1) comes before the outgoing one (0). Rows with an
    // empty sentTime still come first, whichever their direction.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE (direction = 0 AND senderDeviceId = ?) OR (direction = 1 AND receiverDeviceId = ?) ORDER BY (CASE WHEN sentTime ='' THEN '1' ELSE '0' END) DESC, sentTime DESC, direction DESC";
    final i _statement = i.a(_sql, 2);
    // The same currentDeviceId fills both placeholders: position 1 for senderDeviceId and position
    // 2 for receiverDeviceId. Each placeholder needs its own bind call, even though the value is
    // the same.
    int _argIndex = 1;
    if (currentDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentDeviceId);
    }
    // The second bind repeats the null check. A null id therefore makes both comparisons NULL, and
    // the list comes back empty.
    _argIndex = 2;
    if (currentDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentDeviceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfSenderDeviceName = _cursor.getColumnIndexOrThrow("senderDeviceName");
      final int _cursorIndexOfSenderDeviceId = _cursor.getColumnIndexOrThrow("senderDeviceId");
      final int _cursorIndexOfReceiverDeviceName = _cursor.getColumnIndexOrThrow("receiverDeviceName");
      final int _cursorIndexOfReceiverDeviceId = _cursor.getColumnIndexOrThrow("receiverDeviceId");
      final int _cursorIndexOfTotalRows = _cursor.getColumnIndexOrThrow("totalRows");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sentTime");
      final int _cursorIndexOfDeliveredTime = _cursor.getColumnIndexOrThrow("deliveredTime");
      final int _cursorIndexOfOpenedTime = _cursor.getColumnIndexOrThrow("openedTime");
      final int _cursorIndexOfAcknowledgeTime = _cursor.getColumnIndexOrThrow("acknowledgeTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfSentTimeStatus = _cursor.getColumnIndexOrThrow("sentTimeStatus");
      final int _cursorIndexOfDeliveredTimeStatus = _cursor.getColumnIndexOrThrow("deliveredTimeStatus");
      final int _cursorIndexOfOpenedTimeStatus = _cursor.getColumnIndexOrThrow("openedTimeStatus");
      final int _cursorIndexOfAcknowledgeTimeStatus = _cursor.getColumnIndexOrThrow("acknowledgeTimeStatus");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfMessageAcknowledged = _cursor.getColumnIndexOrThrow("messageAcknowledged");
      final int _cursorIndexOfRequestAcknowledge = _cursor.getColumnIndexOrThrow("requestAcknowledge");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfEnableTracking = _cursor.getColumnIndexOrThrow("enableTracking");
      final int _cursorIndexOfIsTrackingActive = _cursor.getColumnIndexOrThrow("isTrackingActive");
      // The list holds outgoing and incoming rows mixed in one sequence. Callers can tell them
      // apart only by reading each item's direction.
      final List<EbridgeMessage> _result = new ArrayList<EbridgeMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EbridgeMessage _item;
        _item = new EbridgeMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final String _tmpSenderDeviceName;
        _tmpSenderDeviceName = _cursor.getString(_cursorIndexOfSenderDeviceName);
        _item.setSenderDeviceName(_tmpSenderDeviceName);
        final String _tmpSenderDeviceId;
        _tmpSenderDeviceId = _cursor.getString(_cursorIndexOfSenderDeviceId);
        _item.setSenderDeviceId(_tmpSenderDeviceId);
        final String _tmpReceiverDeviceName;
        _tmpReceiverDeviceName = _cursor.getString(_cursorIndexOfReceiverDeviceName);
        _item.setReceiverDeviceName(_tmpReceiverDeviceName);
        final String _tmpReceiverDeviceId;
        _tmpReceiverDeviceId = _cursor.getString(_cursorIndexOfReceiverDeviceId);
        _item.setReceiverDeviceId(_tmpReceiverDeviceId);
        final Integer _tmpTotalRows;
        if (_cursor.isNull(_cursorIndexOfTotalRows)) {
          _tmpTotalRows = null;
        } else {
          _tmpTotalRows = _cursor.getInt(_cursorIndexOfTotalRows);
        }
        _item.setTotalRows(_tmpTotalRows);
        final String _tmpSentTime;
        _tmpSentTime = _cursor.getString(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpDeliveredTime;
        _tmpDeliveredTime = _cursor.getString(_cursorIndexOfDeliveredTime);
        _item.setDeliveredTime(_tmpDeliveredTime);
        final String _tmpOpenedTime;
        _tmpOpenedTime = _cursor.getString(_cursorIndexOfOpenedTime);
        _item.setOpenedTime(_tmpOpenedTime);
        final String _tmpAcknowledgeTime;
        _tmpAcknowledgeTime = _cursor.getString(_cursorIndexOfAcknowledgeTime);
        _item.setAcknowledgeTime(_tmpAcknowledgeTime);
        final Integer _tmpDirection;
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          // direction is 0 or 1 for every row here, because the WHERE clause requires one or the
          // other, so the null branch is not reached.
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        }
        _item.setDirection(_tmpDirection);
        final Integer _tmpSentTimeStatus;
        if (_cursor.isNull(_cursorIndexOfSentTimeStatus)) {
          _tmpSentTimeStatus = null;
        } else {
          _tmpSentTimeStatus = _cursor.getInt(_cursorIndexOfSentTimeStatus);
        }
        _item.setSentTimeStatus(_tmpSentTimeStatus);
        final Integer _tmpDeliveredTimeStatus;
        if (_cursor.isNull(_cursorIndexOfDeliveredTimeStatus)) {
          _tmpDeliveredTimeStatus = null;
        } else {
          _tmpDeliveredTimeStatus = _cursor.getInt(_cursorIndexOfDeliveredTimeStatus);
        }
        _item.setDeliveredTimeStatus(_tmpDeliveredTimeStatus);
        final Integer _tmpOpenedTimeStatus;
        if (_cursor.isNull(_cursorIndexOfOpenedTimeStatus)) {
          _tmpOpenedTimeStatus = null;
        } else {
          _tmpOpenedTimeStatus = _cursor.getInt(_cursorIndexOfOpenedTimeStatus);
        }
        _item.setOpenedTimeStatus(_tmpOpenedTimeStatus);
        final Integer _tmpAcknowledgeTimeStatus;
        if (_cursor.isNull(_cursorIndexOfAcknowledgeTimeStatus)) {
          _tmpAcknowledgeTimeStatus = null;
        } else {
          _tmpAcknowledgeTimeStatus = _cursor.getInt(_cursorIndexOfAcknowledgeTimeStatus);
        }
        _item.setAcknowledgeTimeStatus(_tmpAcknowledgeTimeStatus);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _item.setPriority(_tmpPriority);
        final Integer _tmpMessageAcknowledged;
        if (_cursor.isNull(_cursorIndexOfMessageAcknowledged)) {
          _tmpMessageAcknowledged = null;
        } else {
          _tmpMessageAcknowledged = _cursor.getInt(_cursorIndexOfMessageAcknowledged);
        }
        _item.setMessageAcknowledged(_tmpMessageAcknowledged);
        final Integer _tmpRequestAcknowledge;
        if (_cursor.isNull(_cursorIndexOfRequestAcknowledge)) {
          _tmpRequestAcknowledge = null;
        } else {
          _tmpRequestAcknowledge = _cursor.getInt(_cursorIndexOfRequestAcknowledge);
        }
        _item.setRequestAcknowledge(_tmpRequestAcknowledge);
        final Integer _tmpSyncStatus;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSyncStatus = null;
        } else {
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        }
        _item.setSyncStatus(_tmpSyncStatus);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpEnableTracking;
        _tmpEnableTracking = _cursor.getInt(_cursorIndexOfEnableTracking);
        _item.setEnableTracking(_tmpEnableTracking);
        final int _tmpIsTrackingActive;
        _tmpIsTrackingActive = _cursor.getInt(_cursorIndexOfIsTrackingActive);
        _item.setIsTrackingActive(_tmpIsTrackingActive);
        _result.add(_item);
      }
      // Returns the merged list; it is empty when the device neither sent nor received any stored
      // row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the rows with direction 1 for the given receiver whose openedTimeStatus is anything
   * other than 1.
   */
  @Override
  public List<EbridgeMessage> getUnOpenedMessages(String currentDeviceId) {
    // <> 1 excludes rows where openedTimeStatus is NULL, because NULL <> 1 is not true in SQL. A
    // status of 0 or 2 is included. The SQL has no ORDER BY, so unlike the other list queries this
    // one fixes no display order.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE (direction = 1 AND openedTimeStatus <> 1 AND receiverDeviceId = ?)";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    // As in the other device queries, a null id binds NULL and returns an empty list.
    if (currentDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentDeviceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfSenderDeviceName = _cursor.getColumnIndexOrThrow("senderDeviceName");
      final int _cursorIndexOfSenderDeviceId = _cursor.getColumnIndexOrThrow("senderDeviceId");
      final int _cursorIndexOfReceiverDeviceName = _cursor.getColumnIndexOrThrow("receiverDeviceName");
      final int _cursorIndexOfReceiverDeviceId = _cursor.getColumnIndexOrThrow("receiverDeviceId");
      final int _cursorIndexOfTotalRows = _cursor.getColumnIndexOrThrow("totalRows");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sentTime");
      final int _cursorIndexOfDeliveredTime = _cursor.getColumnIndexOrThrow("deliveredTime");
      final int _cursorIndexOfOpenedTime = _cursor.getColumnIndexOrThrow("openedTime");
      final int _cursorIndexOfAcknowledgeTime = _cursor.getColumnIndexOrThrow("acknowledgeTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfSentTimeStatus = _cursor.getColumnIndexOrThrow("sentTimeStatus");
      final int _cursorIndexOfDeliveredTimeStatus = _cursor.getColumnIndexOrThrow("deliveredTimeStatus");
      final int _cursorIndexOfOpenedTimeStatus = _cursor.getColumnIndexOrThrow("openedTimeStatus");
      final int _cursorIndexOfAcknowledgeTimeStatus = _cursor.getColumnIndexOrThrow("acknowledgeTimeStatus");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfMessageAcknowledged = _cursor.getColumnIndexOrThrow("messageAcknowledged");
      final int _cursorIndexOfRequestAcknowledge = _cursor.getColumnIndexOrThrow("requestAcknowledge");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfEnableTracking = _cursor.getColumnIndexOrThrow("enableTracking");
      final int _cursorIndexOfIsTrackingActive = _cursor.getColumnIndexOrThrow("isTrackingActive");
      final List<EbridgeMessage> _result = new ArrayList<EbridgeMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EbridgeMessage _item;
        _item = new EbridgeMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final String _tmpSenderDeviceName;
        _tmpSenderDeviceName = _cursor.getString(_cursorIndexOfSenderDeviceName);
        _item.setSenderDeviceName(_tmpSenderDeviceName);
        final String _tmpSenderDeviceId;
        _tmpSenderDeviceId = _cursor.getString(_cursorIndexOfSenderDeviceId);
        _item.setSenderDeviceId(_tmpSenderDeviceId);
        final String _tmpReceiverDeviceName;
        _tmpReceiverDeviceName = _cursor.getString(_cursorIndexOfReceiverDeviceName);
        _item.setReceiverDeviceName(_tmpReceiverDeviceName);
        final String _tmpReceiverDeviceId;
        _tmpReceiverDeviceId = _cursor.getString(_cursorIndexOfReceiverDeviceId);
        _item.setReceiverDeviceId(_tmpReceiverDeviceId);
        final Integer _tmpTotalRows;
        if (_cursor.isNull(_cursorIndexOfTotalRows)) {
          _tmpTotalRows = null;
        } else {
          _tmpTotalRows = _cursor.getInt(_cursorIndexOfTotalRows);
        }
        _item.setTotalRows(_tmpTotalRows);
        final String _tmpSentTime;
        _tmpSentTime = _cursor.getString(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpDeliveredTime;
        _tmpDeliveredTime = _cursor.getString(_cursorIndexOfDeliveredTime);
        _item.setDeliveredTime(_tmpDeliveredTime);
        final String _tmpOpenedTime;
        _tmpOpenedTime = _cursor.getString(_cursorIndexOfOpenedTime);
        _item.setOpenedTime(_tmpOpenedTime);
        final String _tmpAcknowledgeTime;
        _tmpAcknowledgeTime = _cursor.getString(_cursorIndexOfAcknowledgeTime);
        _item.setAcknowledgeTime(_tmpAcknowledgeTime);
        final Integer _tmpDirection;
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        }
        _item.setDirection(_tmpDirection);
        final Integer _tmpSentTimeStatus;
        if (_cursor.isNull(_cursorIndexOfSentTimeStatus)) {
          _tmpSentTimeStatus = null;
        } else {
          _tmpSentTimeStatus = _cursor.getInt(_cursorIndexOfSentTimeStatus);
        }
        _item.setSentTimeStatus(_tmpSentTimeStatus);
        final Integer _tmpDeliveredTimeStatus;
        if (_cursor.isNull(_cursorIndexOfDeliveredTimeStatus)) {
          _tmpDeliveredTimeStatus = null;
        } else {
          _tmpDeliveredTimeStatus = _cursor.getInt(_cursorIndexOfDeliveredTimeStatus);
        }
        _item.setDeliveredTimeStatus(_tmpDeliveredTimeStatus);
        final Integer _tmpOpenedTimeStatus;
        if (_cursor.isNull(_cursorIndexOfOpenedTimeStatus)) {
          _tmpOpenedTimeStatus = null;
        } else {
          // Any value read here is non-null and not 1, by the WHERE clause.
          _tmpOpenedTimeStatus = _cursor.getInt(_cursorIndexOfOpenedTimeStatus);
        }
        _item.setOpenedTimeStatus(_tmpOpenedTimeStatus);
        final Integer _tmpAcknowledgeTimeStatus;
        if (_cursor.isNull(_cursorIndexOfAcknowledgeTimeStatus)) {
          _tmpAcknowledgeTimeStatus = null;
        } else {
          _tmpAcknowledgeTimeStatus = _cursor.getInt(_cursorIndexOfAcknowledgeTimeStatus);
        }
        _item.setAcknowledgeTimeStatus(_tmpAcknowledgeTimeStatus);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _item.setPriority(_tmpPriority);
        final Integer _tmpMessageAcknowledged;
        if (_cursor.isNull(_cursorIndexOfMessageAcknowledged)) {
          _tmpMessageAcknowledged = null;
        } else {
          _tmpMessageAcknowledged = _cursor.getInt(_cursorIndexOfMessageAcknowledged);
        }
        _item.setMessageAcknowledged(_tmpMessageAcknowledged);
        final Integer _tmpRequestAcknowledge;
        if (_cursor.isNull(_cursorIndexOfRequestAcknowledge)) {
          _tmpRequestAcknowledge = null;
        } else {
          _tmpRequestAcknowledge = _cursor.getInt(_cursorIndexOfRequestAcknowledge);
        }
        _item.setRequestAcknowledge(_tmpRequestAcknowledge);
        final Integer _tmpSyncStatus;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSyncStatus = null;
        } else {
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        }
        _item.setSyncStatus(_tmpSyncStatus);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpEnableTracking;
        _tmpEnableTracking = _cursor.getInt(_cursorIndexOfEnableTracking);
        _item.setEnableTracking(_tmpEnableTracking);
        final int _tmpIsTrackingActive;
        _tmpIsTrackingActive = _cursor.getInt(_cursorIndexOfIsTrackingActive);
        _item.setIsTrackingActive(_tmpIsTrackingActive);
        _result.add(_item);
      }
      // Returns an unordered list; callers that need order must sort it themselves.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the rows with direction 1 for the receiver whose openedTimeStatus is exactly 0, newest
   * sentTime first.
   */
  @Override
  public List<EbridgeMessage> getNotificationMessages(String receiverDeviceId) {
    // This filter is narrower than the one in getUnOpenedMessages: a row with openedTimeStatus 2
    // appears there but not here. There is no CASE on an empty sentTime, so an empty string, being
    // the smallest text, sorts last under DESC instead of first. The direction DESC tiebreak
    // changes nothing, since all rows have direction 1.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE direction = 1 AND openedTimeStatus = 0 AND receiverDeviceId = ? ORDER BY sentTime DESC, direction DESC";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    // A null receiverDeviceId binds NULL, so no row matches and an empty list is returned.
    if (receiverDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, receiverDeviceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfSenderDeviceName = _cursor.getColumnIndexOrThrow("senderDeviceName");
      final int _cursorIndexOfSenderDeviceId = _cursor.getColumnIndexOrThrow("senderDeviceId");
      final int _cursorIndexOfReceiverDeviceName = _cursor.getColumnIndexOrThrow("receiverDeviceName");
      final int _cursorIndexOfReceiverDeviceId = _cursor.getColumnIndexOrThrow("receiverDeviceId");
      final int _cursorIndexOfTotalRows = _cursor.getColumnIndexOrThrow("totalRows");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sentTime");
      final int _cursorIndexOfDeliveredTime = _cursor.getColumnIndexOrThrow("deliveredTime");
      final int _cursorIndexOfOpenedTime = _cursor.getColumnIndexOrThrow("openedTime");
      final int _cursorIndexOfAcknowledgeTime = _cursor.getColumnIndexOrThrow("acknowledgeTime");
      final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
      final int _cursorIndexOfSentTimeStatus = _cursor.getColumnIndexOrThrow("sentTimeStatus");
      final int _cursorIndexOfDeliveredTimeStatus = _cursor.getColumnIndexOrThrow("deliveredTimeStatus");
      final int _cursorIndexOfOpenedTimeStatus = _cursor.getColumnIndexOrThrow("openedTimeStatus");
      final int _cursorIndexOfAcknowledgeTimeStatus = _cursor.getColumnIndexOrThrow("acknowledgeTimeStatus");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfMessageAcknowledged = _cursor.getColumnIndexOrThrow("messageAcknowledged");
      final int _cursorIndexOfRequestAcknowledge = _cursor.getColumnIndexOrThrow("requestAcknowledge");
      final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfEnableTracking = _cursor.getColumnIndexOrThrow("enableTracking");
      final int _cursorIndexOfIsTrackingActive = _cursor.getColumnIndexOrThrow("isTrackingActive");
      // The list's capacity is preset from the row count before the rows are read.
      final List<EbridgeMessage> _result = new ArrayList<EbridgeMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EbridgeMessage _item;
        _item = new EbridgeMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final String _tmpSenderDeviceName;
        _tmpSenderDeviceName = _cursor.getString(_cursorIndexOfSenderDeviceName);
        _item.setSenderDeviceName(_tmpSenderDeviceName);
        final String _tmpSenderDeviceId;
        _tmpSenderDeviceId = _cursor.getString(_cursorIndexOfSenderDeviceId);
        _item.setSenderDeviceId(_tmpSenderDeviceId);
        final String _tmpReceiverDeviceName;
        _tmpReceiverDeviceName = _cursor.getString(_cursorIndexOfReceiverDeviceName);
        _item.setReceiverDeviceName(_tmpReceiverDeviceName);
        final String _tmpReceiverDeviceId;
        _tmpReceiverDeviceId = _cursor.getString(_cursorIndexOfReceiverDeviceId);
        _item.setReceiverDeviceId(_tmpReceiverDeviceId);
        final Integer _tmpTotalRows;
        if (_cursor.isNull(_cursorIndexOfTotalRows)) {
          _tmpTotalRows = null;
        } else {
          _tmpTotalRows = _cursor.getInt(_cursorIndexOfTotalRows);
        }
        _item.setTotalRows(_tmpTotalRows);
        final String _tmpSentTime;
        _tmpSentTime = _cursor.getString(_cursorIndexOfSentTime);
        _item.setSentTime(_tmpSentTime);
        final String _tmpDeliveredTime;
        _tmpDeliveredTime = _cursor.getString(_cursorIndexOfDeliveredTime);
        _item.setDeliveredTime(_tmpDeliveredTime);
        final String _tmpOpenedTime;
        _tmpOpenedTime = _cursor.getString(_cursorIndexOfOpenedTime);
        _item.setOpenedTime(_tmpOpenedTime);
        final String _tmpAcknowledgeTime;
        _tmpAcknowledgeTime = _cursor.getString(_cursorIndexOfAcknowledgeTime);
        _item.setAcknowledgeTime(_tmpAcknowledgeTime);
        final Integer _tmpDirection;
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        }
        _item.setDirection(_tmpDirection);
        final Integer _tmpSentTimeStatus;
        if (_cursor.isNull(_cursorIndexOfSentTimeStatus)) {
          _tmpSentTimeStatus = null;
        } else {
          _tmpSentTimeStatus = _cursor.getInt(_cursorIndexOfSentTimeStatus);
        }
        _item.setSentTimeStatus(_tmpSentTimeStatus);
        final Integer _tmpDeliveredTimeStatus;
        if (_cursor.isNull(_cursorIndexOfDeliveredTimeStatus)) {
          _tmpDeliveredTimeStatus = null;
        } else {
          _tmpDeliveredTimeStatus = _cursor.getInt(_cursorIndexOfDeliveredTimeStatus);
        }
        _item.setDeliveredTimeStatus(_tmpDeliveredTimeStatus);
        final Integer _tmpOpenedTimeStatus;
        if (_cursor.isNull(_cursorIndexOfOpenedTimeStatus)) {
          _tmpOpenedTimeStatus = null;
        } else {
          // Every row here satisfied openedTimeStatus = 0, so this always reads 0 and the null
          // branch is never taken in this method.
          _tmpOpenedTimeStatus = _cursor.getInt(_cursorIndexOfOpenedTimeStatus);
        }
        _item.setOpenedTimeStatus(_tmpOpenedTimeStatus);
        final Integer _tmpAcknowledgeTimeStatus;
        if (_cursor.isNull(_cursorIndexOfAcknowledgeTimeStatus)) {
          _tmpAcknowledgeTimeStatus = null;
        } else {
          _tmpAcknowledgeTimeStatus = _cursor.getInt(_cursorIndexOfAcknowledgeTimeStatus);
        }
        _item.setAcknowledgeTimeStatus(_tmpAcknowledgeTimeStatus);
        final Integer _tmpPriority;
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _tmpPriority = null;
        } else {
          _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _item.setPriority(_tmpPriority);
        final Integer _tmpMessageAcknowledged;
        if (_cursor.isNull(_cursorIndexOfMessageAcknowledged)) {
          _tmpMessageAcknowledged = null;
        } else {
          _tmpMessageAcknowledged = _cursor.getInt(_cursorIndexOfMessageAcknowledged);
        }
        _item.setMessageAcknowledged(_tmpMessageAcknowledged);
        final Integer _tmpRequestAcknowledge;
        if (_cursor.isNull(_cursorIndexOfRequestAcknowledge)) {
          _tmpRequestAcknowledge = null;
        } else {
          _tmpRequestAcknowledge = _cursor.getInt(_cursorIndexOfRequestAcknowledge);
        }
        _item.setRequestAcknowledge(_tmpRequestAcknowledge);
        final Integer _tmpSyncStatus;
        if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
          _tmpSyncStatus = null;
        } else {
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        }
        _item.setSyncStatus(_tmpSyncStatus);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpEnableTracking;
        _tmpEnableTracking = _cursor.getInt(_cursorIndexOfEnableTracking);
        _item.setEnableTracking(_tmpEnableTracking);
        final int _tmpIsTrackingActive;
        _tmpIsTrackingActive = _cursor.getInt(_cursorIndexOfIsTrackingActive);
        _item.setIsTrackingActive(_tmpIsTrackingActive);
        _result.add(_item);
      }
      // Returns the rows in the order set by the SQL: newest sentTime first, with empty sentTime
      // values last.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds a query for one message by id, limited to the rows where the given device is the
   * receiver or the sender. It returns a LiveData whose value comes from the compute callback
   * below.
   */
  @Override
  public LiveData<EbridgeMessage> getObservableEbridgeMessage(long id,
      String currentDeviceId) {
    // The parentheses make the OR apply only to the device check, so the id must always match. A
    // row found by id whose device ids both differ from the argument is treated as absent.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE id = ? AND (receiverDeviceId = ? OR senderDeviceId = ?)";
    final i _statement = i.a(_sql, 3);
    int _argIndex = 1;
    // Arguments are bound once, here, before the observable object is made. Every later compute
    // reuses these bindings, so the id and device cannot change for the life of the returned
    // LiveData.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (currentDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentDeviceId);
    }
    // currentDeviceId fills positions 2 and 3, for receiverDeviceId and senderDeviceId in turn. A
    // null id gives NULL comparisons, so compute yields null.
    _argIndex = 3;
    if (currentDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentDeviceId);
    }
    // The anonymous object keeps _statement and _observer as its state. Only its LiveData is
    // handed to the caller.
    return new android.arch.lifecycle.b<EbridgeMessage>() {
      // Starts as null and is created on the first compute call, so no observer is registered
      // until a value is first computed.
      private android.arch.persistence.room.d.b _observer;

      // Runs the query and maps at most one row. On each call it first makes sure the table
      // observer exists, so changes after the first compute reach invalidate().
      @Override
      protected EbridgeMessage compute() {
        // The null check means the observer is created and registered only once for this object,
        // however many times compute runs.
        if (_observer == null) {
          // The observer watches the eBridgeMessages table by name. Any write reported on that
          // table triggers the callback, even one that does not touch the watched id.
          _observer = new android.arch.persistence.room.d.b("eBridgeMessages") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Calls invalidate() on the enclosing object in response to the table change. The
              // callback receives the changed table names but ignores them.
              invalidate();
            }
          };
          // Registers the observer with the invalidation tracker of __db. The registration is done
          // lazily inside compute, not when the LiveData is built.
          __db.getInvalidationTracker().b(_observer);
        }
        // Reuses the statement that was bound above, so each compute runs the same query with the
        // same arguments.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
          final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfSenderDeviceName = _cursor.getColumnIndexOrThrow("senderDeviceName");
          final int _cursorIndexOfSenderDeviceId = _cursor.getColumnIndexOrThrow("senderDeviceId");
          final int _cursorIndexOfReceiverDeviceName = _cursor.getColumnIndexOrThrow("receiverDeviceName");
          final int _cursorIndexOfReceiverDeviceId = _cursor.getColumnIndexOrThrow("receiverDeviceId");
          final int _cursorIndexOfTotalRows = _cursor.getColumnIndexOrThrow("totalRows");
          final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sentTime");
          final int _cursorIndexOfDeliveredTime = _cursor.getColumnIndexOrThrow("deliveredTime");
          final int _cursorIndexOfOpenedTime = _cursor.getColumnIndexOrThrow("openedTime");
          final int _cursorIndexOfAcknowledgeTime = _cursor.getColumnIndexOrThrow("acknowledgeTime");
          final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("direction");
          final int _cursorIndexOfSentTimeStatus = _cursor.getColumnIndexOrThrow("sentTimeStatus");
          final int _cursorIndexOfDeliveredTimeStatus = _cursor.getColumnIndexOrThrow("deliveredTimeStatus");
          final int _cursorIndexOfOpenedTimeStatus = _cursor.getColumnIndexOrThrow("openedTimeStatus");
          final int _cursorIndexOfAcknowledgeTimeStatus = _cursor.getColumnIndexOrThrow("acknowledgeTimeStatus");
          final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
          final int _cursorIndexOfMessageAcknowledged = _cursor.getColumnIndexOrThrow("messageAcknowledged");
          final int _cursorIndexOfRequestAcknowledge = _cursor.getColumnIndexOrThrow("requestAcknowledge");
          final int _cursorIndexOfSyncStatus = _cursor.getColumnIndexOrThrow("syncStatus");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfEnableTracking = _cursor.getColumnIndexOrThrow("enableTracking");
          final int _cursorIndexOfIsTrackingActive = _cursor.getColumnIndexOrThrow("isTrackingActive");
          final EbridgeMessage _result;
          // Only the first matching row is used. With id as the filter, at most that row is
          // returned.
          if(_cursor.moveToFirst()) {
            _result = new EbridgeMessage();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpTransactionId;
            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            _result.setTransactionId(_tmpTransactionId);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _result.setSubject(_tmpSubject);
            final String _tmpBody;
            _tmpBody = _cursor.getString(_cursorIndexOfBody);
            _result.setBody(_tmpBody);
            final String _tmpSenderDeviceName;
            _tmpSenderDeviceName = _cursor.getString(_cursorIndexOfSenderDeviceName);
            _result.setSenderDeviceName(_tmpSenderDeviceName);
            final String _tmpSenderDeviceId;
            _tmpSenderDeviceId = _cursor.getString(_cursorIndexOfSenderDeviceId);
            _result.setSenderDeviceId(_tmpSenderDeviceId);
            final String _tmpReceiverDeviceName;
            _tmpReceiverDeviceName = _cursor.getString(_cursorIndexOfReceiverDeviceName);
            _result.setReceiverDeviceName(_tmpReceiverDeviceName);
            final String _tmpReceiverDeviceId;
            _tmpReceiverDeviceId = _cursor.getString(_cursorIndexOfReceiverDeviceId);
            _result.setReceiverDeviceId(_tmpReceiverDeviceId);
            final Integer _tmpTotalRows;
            if (_cursor.isNull(_cursorIndexOfTotalRows)) {
              _tmpTotalRows = null;
            } else {
              _tmpTotalRows = _cursor.getInt(_cursorIndexOfTotalRows);
            }
            _result.setTotalRows(_tmpTotalRows);
            final String _tmpSentTime;
            _tmpSentTime = _cursor.getString(_cursorIndexOfSentTime);
            _result.setSentTime(_tmpSentTime);
            final String _tmpDeliveredTime;
            _tmpDeliveredTime = _cursor.getString(_cursorIndexOfDeliveredTime);
            _result.setDeliveredTime(_tmpDeliveredTime);
            final String _tmpOpenedTime;
            _tmpOpenedTime = _cursor.getString(_cursorIndexOfOpenedTime);
            _result.setOpenedTime(_tmpOpenedTime);
            final String _tmpAcknowledgeTime;
            _tmpAcknowledgeTime = _cursor.getString(_cursorIndexOfAcknowledgeTime);
            _result.setAcknowledgeTime(_tmpAcknowledgeTime);
            final Integer _tmpDirection;
            if (_cursor.isNull(_cursorIndexOfDirection)) {
              _tmpDirection = null;
            } else {
              _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
            }
            _result.setDirection(_tmpDirection);
            final Integer _tmpSentTimeStatus;
            if (_cursor.isNull(_cursorIndexOfSentTimeStatus)) {
              _tmpSentTimeStatus = null;
            } else {
              _tmpSentTimeStatus = _cursor.getInt(_cursorIndexOfSentTimeStatus);
            }
            _result.setSentTimeStatus(_tmpSentTimeStatus);
            final Integer _tmpDeliveredTimeStatus;
            if (_cursor.isNull(_cursorIndexOfDeliveredTimeStatus)) {
              _tmpDeliveredTimeStatus = null;
            } else {
              _tmpDeliveredTimeStatus = _cursor.getInt(_cursorIndexOfDeliveredTimeStatus);
            }
            _result.setDeliveredTimeStatus(_tmpDeliveredTimeStatus);
            final Integer _tmpOpenedTimeStatus;
            if (_cursor.isNull(_cursorIndexOfOpenedTimeStatus)) {
              _tmpOpenedTimeStatus = null;
            } else {
              _tmpOpenedTimeStatus = _cursor.getInt(_cursorIndexOfOpenedTimeStatus);
            }
            _result.setOpenedTimeStatus(_tmpOpenedTimeStatus);
            final Integer _tmpAcknowledgeTimeStatus;
            if (_cursor.isNull(_cursorIndexOfAcknowledgeTimeStatus)) {
              _tmpAcknowledgeTimeStatus = null;
            } else {
              _tmpAcknowledgeTimeStatus = _cursor.getInt(_cursorIndexOfAcknowledgeTimeStatus);
            }
            _result.setAcknowledgeTimeStatus(_tmpAcknowledgeTimeStatus);
            final Integer _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            }
            _result.setPriority(_tmpPriority);
            final Integer _tmpMessageAcknowledged;
            if (_cursor.isNull(_cursorIndexOfMessageAcknowledged)) {
              _tmpMessageAcknowledged = null;
            } else {
              _tmpMessageAcknowledged = _cursor.getInt(_cursorIndexOfMessageAcknowledged);
            }
            _result.setMessageAcknowledged(_tmpMessageAcknowledged);
            final Integer _tmpRequestAcknowledge;
            if (_cursor.isNull(_cursorIndexOfRequestAcknowledge)) {
              _tmpRequestAcknowledge = null;
            } else {
              _tmpRequestAcknowledge = _cursor.getInt(_cursorIndexOfRequestAcknowledge);
            }
            _result.setRequestAcknowledge(_tmpRequestAcknowledge);
            final Integer _tmpSyncStatus;
            if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
              _tmpSyncStatus = null;
            } else {
              _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
            }
            _result.setSyncStatus(_tmpSyncStatus);
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _result.setStatus(_tmpStatus);
            final int _tmpEnableTracking;
            _tmpEnableTracking = _cursor.getInt(_cursorIndexOfEnableTracking);
            _result.setEnableTracking(_tmpEnableTracking);
            final int _tmpIsTrackingActive;
            _tmpIsTrackingActive = _cursor.getInt(_cursorIndexOfIsTrackingActive);
            _result.setIsTrackingActive(_tmpIsTrackingActive);
          } else {
            // No row for this id and device gives null, so the LiveData can hold null after the
            // message is deleted.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement is not released, because a later compute
          // needs it again.
          _cursor.close();
        }
      }

      // The statement is released only in finalize, when the anonymous object is collected, since
      // its lifetime is tied to the object and not to a single query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
