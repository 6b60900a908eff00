/*
 * Implements AttachmentDao on a RoomDatabase. Writes go through insert, update and delete adapters
 * or shared delete statements, and each write runs in its own transaction. Reads bind their
 * arguments into a pooled RoomSQLiteQuery, walk the returned Cursor and copy each column into a
 * new Attachment. The constructor builds all write SQL once, and the fields keep those objects for
 * reuse across calls. The one-shot reads close their cursor and release their query in a finally
 * block. The observable read keeps its query for the life of its LiveData and reruns it whenever
 * the attachments table is invalidated.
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

import com.garvira.android.app.ebridge.database.entity.Attachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields are declared with raw types and called with Attachment values, so the
 * unchecked warnings this causes are suppressed for the whole class.
 */
@SuppressWarnings("unchecked")
public final class AttachmentDao_Impl implements AttachmentDao {
  /**
   * Database that every statement and query runs against; it also supplies the transactions, the
   * query executor and the invalidation tracker used by the observable read.
   */
  private final RoomDatabase __db;

  /**
   * Adapter behind every insert method; its INSERT OR REPLACE means a conflicting stored row is
   * replaced instead of making the call fail.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAttachment;

  /**
   * Adapter behind deleteAttachments; it matches rows by id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAttachment;

  /**
   * Adapter behind update; it rewrites all seven columns of the row whose id matches.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAttachment;

  /**
   * Shared delete-by-message statement; callers must pair acquire with release so the compiled
   * statement is handed back for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAttachmentFromDatabase;

  /**
   * Shared delete-by-message-and-path statement, with the same acquire/release rule.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAttachmentFromDatabase_1;

  /**
   * Shared delete-by-transactionId-and-rowNumber statement, with the same acquire/release rule.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Builds each adapter and shared statement once and ties it to this database; later calls only
   * bind values into these fixed queries.
   */
  public AttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachment = new EntityInsertionAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL. For an integer primary key, SQLite then chooses
        // a fresh rowid, so an Attachment that was never saved does not collide on id 0.
        return "INSERT OR REPLACE INTO `attachments`(`id`,`messageId`,`transactionId`,`rowNumber`,`path`,`extension`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        // Bind positions 1 to 7 must follow the column order in the INSERT above. Android's
        // bindString rejects null, so each nullable field is checked first and bound as SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMessageId());
        if (value.getTransactionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTransactionId());
        }
        if (value.getRowNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRowNumber());
        }
        if (value.getPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPath());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtension());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          // type is an Integer; it is unboxed and widened to long only after the null check, which
          // avoids a NullPointerException.
          stmt.bindLong(7, value.getType());
        }
      }
    };
    this.__deletionAdapterOfAttachment = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // Only the id of the given Attachment is used; its other fields do not affect which row is
        // removed.
        return "DELETE FROM `attachments` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAttachment = new EntityDeletionOrUpdateAdapter<Attachment>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a row whose update would break a constraint get skipped silently rather
        // than abort the call. A value whose id has no stored row changes nothing.
        return "UPDATE OR IGNORE `attachments` SET `id` = ?,`messageId` = ?,`transactionId` = ?,`rowNumber` = ?,`path` = ?,`extension` = ?,`type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Attachment value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMessageId());
        if (value.getTransactionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTransactionId());
        }
        if (value.getRowNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRowNumber());
        }
        if (value.getPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPath());
        }
        if (value.getExtension() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtension());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getType());
        }
        // Parameter 8 is the WHERE key and uses the same id as parameter 1, so the key itself
        // never changes. For example, id 5 gives SET id = 5 … WHERE id = 5.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAttachmentFromDatabase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM attachments WHERE messageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAttachmentFromDatabase_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQL, path = NULL is never true, so a null attachmentPath deletes no rows.
        String _query = "DELETE FROM attachments WHERE messageId = ? AND path = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null argument for either column matches no rows, because comparing with NULL is never
        // true.
        String _query = "DELETE FROM attachments WHERE transactionId =? AND rowNumber =?";
        return _query;
      }
    };
  }

  /**
   * The whole batch shares one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back the rows already inserted by this call.
   */
  @Override
  public void insertAttachments(final Attachment... attachments) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttachment.insert(attachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the rowid SQLite reports for the inserted row. An Attachment with id 0 therefore gets
   * back the key the database assigned.
   */
  @Override
  public long insert(final Attachment attachment) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAttachment.insertAndReturnId(attachment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The list variant has the same all-or-nothing transaction as the varargs insert.
   */
  @Override
  public void insert(final List<Attachment> attachments) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttachment.insert(attachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the id delete once per Attachment. The affected-row count it produces is
   * discarded here.
   */
  @Override
  public void deleteAttachments(final Attachment... attachments) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAttachment.handleMultiple(attachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Each Attachment is updated by its id inside one transaction, so a failure part-way leaves no
   * partial updates.
   */
  @Override
  public void update(final List<Attachment> attachments) {
    __db.beginTransaction();
    try {
      __updateAdapterOfAttachment.handleMultiple(attachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows executeUpdateDelete removed. For example, three stored attachments
   * for message 42 give 3, and a message with none gives 0.
   */
  @Override
  public int deleteAttachmentFromDatabase(final long messageID) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachmentFromDatabase.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, messageID);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is ended before the statement is released, and both steps sit in finally
      // so they also run when execution throws.
      __db.endTransaction();
      __preparedStmtOfDeleteAttachmentFromDatabase.release(_stmt);
    }
  }

  /**
   * Deletes only the rows for this message whose path matches; returns how many were removed.
   */
  @Override
  public int deleteAttachmentFromDatabase(final long messageID, final String attachmentPath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachmentFromDatabase_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, messageID);
      _argIndex = 2;
      if (attachmentPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, attachmentPath);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAttachmentFromDatabase_1.release(_stmt);
    }
  }

  /**
   * Unlike the other deletes, this one ignores the affected-row count and returns nothing.
   */
  @Override
  public void delete(final String transactionId, final String rowNumber) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (transactionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, transactionId);
      }
      _argIndex = 2;
      if (rowNumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rowNumber);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns the first matching row, or null when the cursor is empty; any further matches are
   * ignored. The int rowNumber is bound as a long.
   */
  @Override
  public Attachment fetchAttachments(final long messageID, final int rowNumber) {
    final String _sql = "SELECT * FROM attachments WHERE messageId = ? AND rowNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowNumber);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails with IllegalArgumentException if the result lacks a column, so
      // a schema mismatch fails here before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfRowNumber = _cursor.getColumnIndexOrThrow("rowNumber");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfExtension = _cursor.getColumnIndexOrThrow("extension");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final Attachment _result;
      if(_cursor.moveToFirst()) {
        _result = new Attachment();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpMessageId;
        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        _result.setMessageId(_tmpMessageId);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _result.setTransactionId(_tmpTransactionId);
        final String _tmpRowNumber;
        _tmpRowNumber = _cursor.getString(_cursorIndexOfRowNumber);
        _result.setRowNumber(_tmpRowNumber);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _result.setExtension(_tmpExtension);
        final Integer _tmpType;
        // getInt would read a NULL type as 0, so isNull is checked first; this keeps a missing
        // type distinct from type 0.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Attachment> fetchAttachments(final String path) {
    final String _sql = "SELECT * FROM attachments WHERE path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfRowNumber = _cursor.getColumnIndexOrThrow("rowNumber");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfExtension = _cursor.getColumnIndexOrThrow("extension");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Sizes the list to the cursor's row count up front, which avoids growing it while rows are
      // copied.
      final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Attachment _item;
        _item = new Attachment();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpMessageId;
        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpRowNumber;
        _tmpRowNumber = _cursor.getString(_cursorIndexOfRowNumber);
        _item.setRowNumber(_tmpRowNumber);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Attachment> fetchAttachments() {
    final String _sql = "SELECT * FROM attachments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfRowNumber = _cursor.getColumnIndexOrThrow("rowNumber");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfExtension = _cursor.getColumnIndexOrThrow("extension");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Attachment _item;
        _item = new Attachment();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpMessageId;
        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpRowNumber;
        _tmpRowNumber = _cursor.getString(_cursorIndexOfRowNumber);
        _item.setRowNumber(_tmpRowNumber);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Attachment> getAttachments(final long messageID) {
    final String _sql = "SELECT * FROM attachments WHERE messageId = ? ORDER BY rowNumber ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfRowNumber = _cursor.getColumnIndexOrThrow("rowNumber");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfExtension = _cursor.getColumnIndexOrThrow("extension");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Attachment _item;
        _item = new Attachment();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpMessageId;
        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpTransactionId;
        _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
        _item.setTransactionId(_tmpTransactionId);
        final String _tmpRowNumber;
        _tmpRowNumber = _cursor.getString(_cursorIndexOfRowNumber);
        _item.setRowNumber(_tmpRowNumber);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        _item.setExtension(_tmpExtension);
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData that re-queries the same message's attachments each time the attachments
   * table changes. The query object is shared by every recompute.
   */
  @Override
  public LiveData<List<Attachment>> getObservableAttachments(final long messageID) {
    final String _sql = "SELECT * FROM attachments WHERE messageId = ? ORDER BY rowNumber ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageID);
    // compute runs on the database's query executor, which keeps the cursor work off the thread
    // that observes the LiveData.
    return new ComputableLiveData<List<Attachment>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Attachment> compute() {
        // The observer is created and registered only on the first compute; later recomputes reuse
        // it, so the tracker does not pile up observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("attachments") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to the attachments table marks this LiveData invalid, which schedules
              // another compute with the same bound messageID.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addObserver(_observer);
        }
        // The statement is not released after each run because the next invalidation queries it
        // again; only the cursor is closed.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
          final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
          final int _cursorIndexOfRowNumber = _cursor.getColumnIndexOrThrow("rowNumber");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfExtension = _cursor.getColumnIndexOrThrow("extension");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Attachment _item;
            _item = new Attachment();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final long _tmpMessageId;
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpTransactionId;
            _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            _item.setTransactionId(_tmpTransactionId);
            final String _tmpRowNumber;
            _tmpRowNumber = _cursor.getString(_cursorIndexOfRowNumber);
            _item.setRowNumber(_tmpRowNumber);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(_tmpPath);
            final String _tmpExtension;
            _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
            _item.setExtension(_tmpExtension);
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            _item.setType(_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
