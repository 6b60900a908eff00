/*
 * Stores, updates, deletes and reads rows of the eBridgeMessages table through one RoomDatabase,
 * mapping each row to an EbridgeMessage with twenty-five columns. The constructor builds four
 * reusable statement helpers: an insert-or-replace adapter, a delete-by-id adapter, an
 * update-by-id adapter and a shared delete of direction 1 rows by transactionId. Every write
 * method wraps its helper in its own beginTransaction, setTransactionSuccessful and endTransaction
 * block, so a failure anywhere in one call rolls that whole call back. Read methods acquire a
 * pooled RoomSQLiteQuery, bind arguments from index 1 in SQL order, copy each cursor row column by
 * column into a new EbridgeMessage, and close the cursor and release the query in finally. Queries
 * named for incoming rows filter direction 1 with receiverDeviceId, those named for outgoing rows
 * filter direction 0 with senderDeviceId, and one read returns LiveData that reruns its query when
 * the table changes.
 */
package com.garvira.android.app.ebridge.database.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.EbridgeMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds one RoomDatabase and four statement helpers built on it in the constructor. None of these
 * fields change after construction and no other state is kept between calls, so two identical
 * calls differ only by what the table holds at the time. The column list appears in several places
 * below: the insert SQL, the update SQL, both bind blocks and every reader, and all of them have
 * to change together when a column is added, renamed or removed.
 */
public final class EbridgeMessageDao_Impl implements EbridgeMessageDao {
  /**
   * The one database every method goes through, for transactions, queries, the query executor used
   * by the LiveData read and the invalidation tracker that tells that LiveData when the table
   * changed. The four helpers below are built on this same instance, so they always write to the
   * database that the reads query.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and binds one EbridgeMessage per execution. Both
   * insertTextMsgIntoDatabase and insert use it, so any change to its SQL or its bind order
   * changes the behaviour of both methods at once.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEbridgeMessage;

  /**
   * Deletes by id alone; every other field of the message passed in is ignored. A message whose id
   * matches no row deletes nothing and raises no error, and the affected-row count it produces is
   * thrown away by the delete methods.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEbridgeMessage;

  /**
   * Rewrites all twenty-five columns of the row whose id equals the message's id, and is shared by
   * update and updateEbridgeMessage. A message whose id has no row updates nothing and does not
   * insert one, so this cannot replace insert for new messages.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEbridgeMessage;

  /**
   * A statement not tied to an entity, handed out through acquire and given back through release.
   * deleteIncomingMessages must release it after each use so the compiled statement can be handed
   * out again on the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteIncomingMessages;

  /**
   * Only builds the helpers and stores the database. No SQL is compiled here: each helper compiles
   * the string from its createQuery the first time it is acquired, so a typo in one of those
   * strings surfaces on the first call that uses it, not when this object is created.
   */
  public EbridgeMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter pairs the SQL string below with the bind method that fills its
    // placeholders from one message; the adapter runs this pair once per message it is given.
    this.__insertionAdapterOfEbridgeMessage = new EntityInsertionAdapter<EbridgeMessage>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is wrapped in nullif(?, 0): a bound id of 0 reaches the table as
        // NULL, while any other id, such as 42, is stored as given. OR REPLACE means a new row
        // that clashes with an existing one on a unique or primary-key column, such as a second
        // row with id 42, deletes the old row and stores the new one, so insert also acts as an
        // overwrite. The 25 placeholders must match bind indexes 1 to 25 in this exact order.
        return "INSERT OR REPLACE INTO `eBridgeMessages`(`id`,`transactionId`,`subject`,`body`,`senderDeviceName`,`senderDeviceId`,`receiverDeviceName`,`receiverDeviceId`,`totalRows`,`sentTime`,`deliveredTime`,`openedTime`,`acknowledgeTime`,`direction`,`sentTimeStatus`,`deliveredTimeStatus`,`openedTimeStatus`,`acknowledgeTimeStatus`,`priority`,`messageAcknowledged`,`requestAcknowledge`,`syncStatus`,`status`,`enableTracking`,`isTrackingActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EbridgeMessage value) {
        // Index 1 feeds the nullif above. It is bound as a long with no null branch, so a new
        // message whose id is still 0 stores NULL in id, and insert then reports the row id the
        // database gave the row.
        stmt.bindLong(1, value.getId());
        // Each nullable field follows one pattern: a null value binds SQL NULL, anything else
        // binds with its type. The branch is required because bindString rejects a null argument
        // with an exception instead of storing NULL.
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
        // totalRows is an Integer bound through bindLong, which takes a primitive; the null check
        // has to come first because unboxing a null Integer would throw NullPointerException
        // before anything is bound.
        if (value.getTotalRows() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getTotalRows());
        }
        // The four time columns are passed to SQLite as text exactly as the entity holds them,
        // with no parsing or formatting here. The list queries below sort on sentTime as SQLite
        // compares the stored values, not as parsed times.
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
        // Direction is stored as an integer. The queries in this class filter on the values 0 and
        // 1 only, so a row stored with any other direction, or with NULL, matches none of the
        // direction filters, though getAllMessages without arguments, both getEbridgeMessage
        // overloads and getIncompleteStatusMessages still return it.
        if (value.getDirection() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDirection());
        }
        // The four status columns are the ones the filters in getUnOpenedMessages,
        // getNotificationMessages and getIncompleteStatusMessages test. Those filters compare
        // against the value 1 and test NULL separately, so storing NULL and storing 0 can lead to
        // different results there.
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
        // requestAcknowledge is read by getIncompleteStatusMessages, which only checks the
        // acknowledgement status when this column equals 1; a NULL stored here therefore behaves
        // like any value other than 1 in that query.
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
        // status is free text. getFailedSentMessages compares it with the literal 'done', so any
        // other text, including the same word in other letter case under SQLite's default
        // comparison, leaves a direction 0 row in that result.
        if (value.getStatus() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStatus());
        }
        // The two tracking values are bound without a null branch, and every reader copies them
        // back with getInt into int locals, so a NULL that reached these columns some other way
        // would be read back as 0.
        stmt.bindLong(24, value.getEnableTracking());
        stmt.bindLong(25, value.isTrackingActive());
      }
    };
    // Deletion adapter: its bind method fills only the id, and handleMultiple runs the statement
    // once for each message it is given.
    this.__deletionAdapterOfEbridgeMessage = new EntityDeletionOrUpdateAdapter<EbridgeMessage>(__db) {
      @Override
      public String createQuery() {
        // Matches by id alone. When handleMultiple runs this for several messages, each execution
        // affects at most the row with that id, and a list with the same id twice deletes the row
        // on the first pass and nothing on the second.
        return "DELETE FROM `eBridgeMessages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EbridgeMessage value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: binds every column of the message and then its id once more for the WHERE
    // clause, twenty-six values in all.
    this.__updateAdapterOfEbridgeMessage = new EntityDeletionOrUpdateAdapter<EbridgeMessage>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement and undoes its change when the new values would
        // break a constraint, such as giving a unique column a value another row already has. The
        // exception that follows skips setTransactionSuccessful in the caller, so endTransaction
        // rolls back the whole call. The id is both set and matched with the same value, so an
        // updated row always keeps its id.
        return "UPDATE OR ABORT `eBridgeMessages` SET `id` = ?,`transactionId` = ?,`subject` = ?,`body` = ?,`senderDeviceName` = ?,`senderDeviceId` = ?,`receiverDeviceName` = ?,`receiverDeviceId` = ?,`totalRows` = ?,`sentTime` = ?,`deliveredTime` = ?,`openedTime` = ?,`acknowledgeTime` = ?,`direction` = ?,`sentTimeStatus` = ?,`deliveredTimeStatus` = ?,`openedTimeStatus` = ?,`acknowledgeTimeStatus` = ?,`priority` = ?,`messageAcknowledged` = ?,`requestAcknowledge` = ?,`syncStatus` = ?,`status` = ?,`enableTracking` = ?,`isTrackingActive` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EbridgeMessage value) {
        // Indexes 1 to 25 mirror the insert bindings exactly and must stay in the same order as
        // the SET list above; only index 26, the id for the WHERE clause, is extra.
        stmt.bindLong(1, value.getId());
        // Because every field is bound, including nulls, an update writes the object as it stands:
        // a field left null on the message clears that column rather than keeping the stored
        // value.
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
        // As in the insert block, the two tracking values are bound with no null branch and always
        // write a number.
        stmt.bindLong(24, value.getEnableTracking());
        stmt.bindLong(25, value.isTrackingActive());
        // The WHERE id gets the same getId value as index 1. A message whose id has no row leaves
        // the table unchanged and raises no error; handle then reports 0 affected rows, which
        // update discards.
        stmt.bindLong(26, value.getId());
      }
    };
    // The shared delete binds its single argument by hand in deleteIncomingMessages, since there
    // is no entity to take it from.
    this.__preparedStmtOfDeleteIncomingMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row that has the given transactionId and direction 1. Rows with direction
        // 0 and the same transactionId stay, so the outgoing record of a transaction survives this
        // call.
        final String _query = "DELETE FROM eBridgeMessages WHERE transactionId =? AND direction =1";
        return _query;
      }
    };
  }

  /**
   * Inserts every passed message within one transaction, so either all rows are written or, when
   * any insert throws, none are. An empty array opens and commits a transaction that writes
   * nothing. Row ids are not returned; callers that need the stored id use insert instead.
   */
  @Override
  public void insertTextMsgIntoDatabase(EbridgeMessage... ebridge) {
    // beginTransaction sits before the try, so endTransaction in finally always pairs with a
    // transaction that was actually started; if beginTransaction itself throws, nothing is left to
    // end.
    __db.beginTransaction();
    try {
      // The adapter runs its compiled insert once per message in array order; when one message
      // conflicts on a unique column, OR REPLACE removes the older row instead of failing,
      // including a row inserted earlier in the same array.
      __insertionAdapterOfEbridgeMessage.insert(ebridge);
      // Marking success after the insert and before endTransaction is what commits the rows; when
      // insert throws, this line is skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id from insertAndReturnId. With a message id of 0, the nullif in the insert
   * SQL stores NULL in id, and the returned value is the only place the caller learns which row id
   * the database used. When a row is replaced, the value is that of the newly written row.
   */
  @Override
  public long insert(EbridgeMessage ebridgeMessage) {
    __db.beginTransaction();
    try {
      // The id is taken inside the transaction, before it commits; the value is returned even
      // though the commit happens afterwards in finally.
      long _result = __insertionAdapterOfEbridgeMessage.insertAndReturnId(ebridgeMessage);
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block first, so endTransaction commits
      // the row before the caller receives the id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with each message's id in one transaction. Messages whose ids are not stored
   * are skipped silently, and an empty array changes nothing.
   */
  @Override
  public void delete(EbridgeMessage... eBridgeMessages) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the compiled delete once per message in array order; when one delete
      // throws, the rows removed earlier in this call are rolled back with it.
      __deletionAdapterOfEbridgeMessage.handleMultiple(eBridgeMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same behaviour as the array overload, for a List; both end in handleMultiple, so missing ids
   * and failures are treated the same way in either form.
   */
  @Override
  public void delete(List<EbridgeMessage> eBridgeMessages) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfEbridgeMessage.handleMultiple(eBridgeMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has this message's id with every field of the message. Nothing
   * is inserted when that id is absent, and no count is returned, so the caller cannot tell an
   * update that matched from one that did not.
   */
  @Override
  public void update(EbridgeMessage ebridgeMessage) {
    __db.beginTransaction();
    try {
      __updateAdapterOfEbridgeMessage.handle(ebridgeMessage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates each listed message in one transaction. When one update aborts on a constraint, the
   * updates already done earlier in the same call are rolled back as well, so the list is applied
   * in full or not at all.
   */
  @Override
  public void updateEbridgeMessage(List<EbridgeMessage> ebridgeMessages) {
    __db.beginTransaction();
    try {
      __updateAdapterOfEbridgeMessage.handleMultiple(ebridgeMessages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Acquires the shared statement before the transaction and releases it only after
   * endTransaction, inside finally, so the release runs even when the delete throws and the next
   * caller can reuse the statement.
   */
  @Override
  public void deleteIncomingMessages(String transactionId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIncomingMessages.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null transactionId binds SQL NULL, and transactionId = NULL is never true in SQL, so
      // such a call deletes nothing, not even rows whose transactionId is NULL.
      if (transactionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, transactionId);
      }
      // executeUpdateDelete returns how many rows were removed; the count is discarded, so callers
      // cannot tell whether anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIncomingMessages.release(_stmt);
    }
  }

  /**
   * Returns every row in the table, with no filter and no ORDER BY, so the list order is whatever
   * order SQLite yields and must not be relied on. An empty table gives an empty list, never null.
   */
  @Override
  public List<EbridgeMessage> getAllMessages() {
    final String _sql = "SELECT * FROM eBridgeMessages";
    // The second argument of acquire is the number of placeholders, 0 here because the SQL has no
    // question marks. The query object comes from a shared pool and must be released in finally so
    // it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reads here run without a surrounding transaction; the whole result is copied into objects
    // and the cursor closed before the method returns, so later writes never change the returned
    // list.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop and reused for every row.
      // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing, so a renamed
      // column fails here rather than mapping the wrong data into a field.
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
      // getCount sizes the list up front; with zero rows the loop body never runs and the empty
      // list is returned.
      final List<EbridgeMessage> _result = new ArrayList<EbridgeMessage>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and tests; items are
      // added in the order the cursor yields them.
      while(_cursor.moveToNext()) {
        final EbridgeMessage _item;
        _item = new EbridgeMessage();
        final long _tmpId;
        // id is read with getLong into a primitive, so there is no null branch, and a NULL in that
        // column would come back as 0.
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
        // Integer columns go through isNull first because getInt returns 0 for a NULL cell.
        // Without the check a missing totalRows would turn into 0, indistinguishable from a real
        // total of zero.
        if (_cursor.isNull(_cursorIndexOfTotalRows)) {
          _tmpTotalRows = null;
        } else {
          _tmpTotalRows = _cursor.getInt(_cursorIndexOfTotalRows);
        }
        _item.setTotalRows(_tmpTotalRows);
        final String _tmpSentTime;
        // Text columns need no isNull check: getString already returns null for a NULL cell, and
        // the setter receives that null unchanged.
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
        _tmpIsTrackingActive = _cursor.getInt(_cursorIndexOfIsTrackingActive);
        _item.setIsTrackingActive(_tmpIsTrackingActive);
        // Each row becomes a fresh object and nothing is cached, so two calls return separate
        // instances for the same row, and changing one does not change the table until it is
        // written back with update.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally runs whether the loop completes or a row fails to map, so on every path the
      // cursor is closed and the pooled query is handed back.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by both id and direction. A row with the right id but the other direction
   * yields null, as does a missing id: a row with id 7 and direction 0 is found by (7, 0) and not
   * by (7, 1).
   */
  @Override
  public EbridgeMessage fetchEbridgeMessage(long ebridgeMessageId, int direction) {
    final String _sql = "SELECT * FROM eBridgeMessages WHERE id = ? AND direction = ?";
    // Two placeholders, bound in SQL order: index 1 takes the id and index 2 the direction.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ebridgeMessageId);
    _argIndex = 2;
    // direction arrives as an int and is widened to long for bindLong; neither argument can be
    // null because both are primitives.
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
      // moveToFirst returns false on an empty result, which leads to the null return. If several
      // rows matched, only the first would be mapped and the rest dropped when the cursor closes.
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
          // For a returned message this always equals the direction argument, since the WHERE
          // clause required it.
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
        // Null, not an empty object, signals no match, so callers must check the result before
        // using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a message by transactionId regardless of direction. The SQL has no ORDER BY or LIMIT, so
   * when an incoming and an outgoing row share a transactionId, which of them comes back depends
   * on SQLite's scan order; getIncomingMessage narrows the search to direction 1.
   */
  @Override
  public EbridgeMessage getEbridgeMessage(String transactionId) {
    final String _sql = "SELECT * FROM eBridgeMessages WHERE transactionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and transactionId = NULL never holds, so passing null always
    // returns null, even when rows with a NULL transactionId exist.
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
      // Only the first matching row is mapped; any later matches stay unread in the cursor and are
      // discarded when it closes.
      if(_cursor.moveToFirst()) {
        _result = new EbridgeMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        // The transactionId read back equals the argument for any returned row, since the WHERE
        // clause compared them with '='.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Overload keyed by id as a boxed Long. Java picks this overload or the String one from the
   * static type of the argument, so a bare null argument would not compile here without a cast to
   * one of the two types.
   */
  @Override
  public EbridgeMessage getEbridgeMessage(Long id) {
    final String _sql = "SELECT * FROM eBridgeMessages WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL and so matches no row, which gives a null result rather than an
    // exception.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The boxed Long is unboxed for bindLong only after the null check above, which is why a
      // null id cannot throw here.
      _statement.bindLong(_argIndex, id);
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows with direction 1 whose receiverDeviceId equals deviceId, in the order described
   * below.
   */
  @Override
  public List<EbridgeMessage> getIncomingMessages(String deviceId) {
    // The CASE gives '1' for an empty-string sentTime and '0' otherwise, and sorting that
    // descending puts empty-sentTime rows first. The rest follow by sentTime descending as SQLite
    // compares the stored values; for text, '', 'b', 'a' come out in that order. A NULL sentTime
    // is not equal to '', so the CASE gives '0', and under sentTime DESC SQLite places NULL after
    // every non-null value. direction DESC is a tie-breaker that changes nothing here, since every
    // row has direction 1.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE (direction = 1 AND receiverDeviceId = ?) ORDER BY (CASE WHEN sentTime ='' THEN '1' ELSE '0' END) DESC, sentTime DESC, direction DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null deviceId gives an empty list, because receiverDeviceId = NULL matches nothing.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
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
      // The list keeps the SQL order above, so callers receive it already sorted and must not sort
      // it again if they rely on empty-sentTime rows coming first.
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
        // For every item here this equals the deviceId argument, which the WHERE clause required.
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
        // The WHERE clause pins direction to 1, so for every item in this list the value read here
        // is 1.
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
        _tmpIsTrackingActive = _cursor.getInt(_cursorIndexOfIsTrackingActive);
        _item.setIsTrackingActive(_tmpIsTrackingActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows with direction 0 whose senderDeviceId equals deviceId, using the same ordering as
   * getIncomingMessages: empty sentTime first, then sentTime descending, with NULL sentTime last.
   */
  @Override
  public List<EbridgeMessage> getOutgoingMessages(String deviceId) {
    // A row has one direction, so it can appear in this list or in the incoming list but never in
    // both, even when the same device is both sender and receiver.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE (direction = 0 AND senderDeviceId = ?) ORDER BY (CASE WHEN sentTime ='' THEN '1' ELSE '0' END) DESC, sentTime DESC, direction DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in the incoming query, a null deviceId matches no senderDeviceId and gives an empty list.
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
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
        // senderDeviceId equals the deviceId argument for every item in this list, since the WHERE
        // clause required it.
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
          // Every item returned here has direction 0, since the WHERE clause required it.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Combines both sides for one device: rows it sent, with direction 0 and a matching
   * senderDeviceId, and rows it received, with direction 1 and a matching receiverDeviceId. A
   * direction 1 row whose senderDeviceId is the device is not included, nor a direction 0 row
   * whose receiverDeviceId is.
   */
  @Override
  public List<EbridgeMessage> getAllMessages(String deviceId) {
    // Unlike the incoming and outgoing queries, this CASE also treats a NULL sentTime as empty, so
    // NULL and '' rows both sort first here. For equal sentTime values, direction DESC puts the
    // direction 1 row before the direction 0 row: an incoming and an outgoing row with the same
    // sentTime 'x' come back incoming first.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE (direction = 0 AND senderDeviceId = ?) OR (direction = 1 AND receiverDeviceId = ?) ORDER BY (CASE WHEN (sentTime IS NULL OR sentTime ='') THEN '1' ELSE '0' END) DESC, sentTime DESC, direction DESC";
    // Two placeholders take the same deviceId: index 1 is tested against senderDeviceId and index
    // 2 against receiverDeviceId. Binding a different value at index 2 would pair one device's
    // sent rows with another device's received rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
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
          // Here direction is 0 or 1 and tells which half of the OR matched the row: 0 for rows
          // the device sent, 1 for rows it received.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists direction 1 rows for deviceId whose openedTimeStatus is anything but 1. There is no
   * ORDER BY, so the order is whatever SQLite yields.
   */
  @Override
  public List<EbridgeMessage> getUnOpenedMessages(String deviceId) {
    // The IS NULL branch is needed because openedTimeStatus <> 1 is NULL, not true, when the
    // column is NULL, and such rows would otherwise drop out. With statuses NULL, 0, 1 and 2, the
    // rows with NULL, 0 and 2 are returned. openedTime itself is not checked here, unlike
    // getNotificationMessages.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE (direction = 1 AND (openedTimeStatus IS NULL OR openedTimeStatus <> 1) AND receiverDeviceId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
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
          // Because the filter admits NULL, this value can be null for returned items; callers
          // must check it before unboxing to an int.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * A narrower filter than getUnOpenedMessages: openedTimeStatus must be NULL or exactly 0, and
   * openedTime must be NULL. With statuses NULL, 0, 1 and 2, only the NULL and 0 rows can qualify,
   * and of those only rows whose openedTime is NULL; an empty-string openedTime is not NULL, so
   * that row is left out.
   */
  @Override
  public List<EbridgeMessage> getNotificationMessages(String deviceId) {
    // AND binds tighter than OR, so the parentheses keep the status test together; without them a
    // direction 1 row with a NULL status would match for any device and any openedTime. Ordering
    // here is by sentTime descending only, with no empty-first bucket, so an empty sentTime sorts
    // by its own value among the others.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE direction = 1 AND (openedTimeStatus IS NULL OR openedTimeStatus = 0) AND openedTime IS NULL AND receiverDeviceId = ? ORDER BY sentTime DESC, direction DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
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
        // Always null for items in this list, since the WHERE clause requires openedTime IS NULL.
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
          // For items here this is either null or 0, the only two values the filter lets through.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData for the row with the given id, provided deviceId is its receiver or its
   * sender; the value is null while no such row exists. The query is bound once here and reused
   * for every recomputation, so the arguments are fixed for the life of the returned LiveData.
   */
  @Override
  public LiveData<EbridgeMessage> getObservableEbridgeMessage(long ebridgeMessageId,
      String deviceId) {
    final String _sql = "SELECT * FROM eBridgeMessages WHERE id = ? AND (receiverDeviceId = ? OR senderDeviceId = ?)";
    // Three placeholders: the id first, then deviceId twice, once for the receiver test and once
    // for the sender test.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ebridgeMessageId);
    _argIndex = 2;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    _argIndex = 3;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // The computation runs on the database's query executor rather than the caller's thread, when
    // the LiveData becomes active and again after each invalidation; getLiveData at the end hands
    // out the observable side of this object.
    return new ComputableLiveData<EbridgeMessage>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected EbridgeMessage compute() {
        // The observer is created and registered on the first compute only; later runs find it set
        // and skip this block. It watches the whole eBridgeMessages table, so a write to any row,
        // even one unrelated to this id, triggers a new query.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("eBridgeMessages") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the current value stale and schedules compute again, so the new
              // result, which may be null after the row was deleted, reaches observers as a fresh
              // value.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addObserver(_observer);
        }
        // Unlike the one-shot reads, each run closes only its cursor; the statement must stay
        // bound for the next recomputation.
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
          // A null result here also covers a row that exists but whose receiverDeviceId and
          // senderDeviceId both differ from deviceId.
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
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is handed back only when this object is finalized, because it has to stay
      // bound for as long as the LiveData can recompute.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Scans every row of both directions and all devices for status columns not set to 1. A row
   * qualifies when sentTimeStatus, deliveredTimeStatus or openedTimeStatus is NULL or not 1, or
   * when requestAcknowledge is 1 and acknowledgeTimeStatus is NULL or not 1.
   */
  @Override
  public List<EbridgeMessage> getIncompleteStatusMessages() {
    // A row with statuses 1, 1, 1, acknowledgeTimeStatus NULL and requestAcknowledge 0 is
    // excluded; the same row with requestAcknowledge 1 is included; a row with deliveredTimeStatus
    // 2 is included whatever its acknowledgement fields. The inner parentheses make the
    // requestAcknowledge test apply only to the acknowledgement clause, and a NULL
    // requestAcknowledge never equals 1, so it behaves like 0.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE sentTimeStatus IS NULL OR sentTimeStatus <>1 OR deliveredTimeStatus IS NULL OR deliveredTimeStatus <>1 OR openedTimeStatus IS NULL OR openedTimeStatus <>1 OR ((acknowledgeTimeStatus IS NULL OR acknowledgeTimeStatus <>1) AND requestAcknowledge =1)";
    // No placeholders, so acquire gets 0 and nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
          // Null here counts as not requested for the filter above, so a returned item with null
          // requestAcknowledge was included by one of the three other status tests.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same filter as deleteIncomingMessages, so any row this returns is one that call would
   * remove. When several direction 1 rows share the transactionId, only the first the cursor
   * yields is returned.
   */
  @Override
  public EbridgeMessage getIncomingMessage(String transactionId) {
    final String _sql = "SELECT * FROM eBridgeMessages WHERE transactionId =? AND direction =1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null transactionId binds NULL, matches no row and makes the method return null.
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
          // For a returned item this is always 1, since the WHERE clause requires it.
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
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns direction 0 rows from every sender whose status is not the text 'done'. Unlike
   * getOutgoingMessages, there is no device filter and no ordering.
   */
  @Override
  public List<EbridgeMessage> getFailedSentMessages() {
    // status IS NULL is listed because NULL <> 'done' is NULL, not true, so rows never given a
    // status would otherwise be skipped. With statuses 'done', '' and NULL, the rows with '' and
    // NULL are returned.
    final String _sql = "SELECT * FROM eBridgeMessages WHERE direction = 0 AND (status IS NULL OR status <>'done')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
          // Every item in this list has direction 0, since the WHERE clause requires it.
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
        // For each item here this is null or some text other than 'done', which is what put the
        // row in the list.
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
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
