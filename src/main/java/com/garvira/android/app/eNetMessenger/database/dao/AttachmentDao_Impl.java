/*
 * Stores and reads Attachment rows in the attachments table for the database object passed to the
 * constructor. The constructor builds an insert adapter, a delete-by-id adapter and two reusable
 * DELETE statements. Each write method runs its work between beginTransaction and endTransaction
 * and marks success only after the work returns. Every plain read builds a fresh query, maps each
 * cursor row to a new Attachment column by column, and closes the cursor in finally.
 * getObservableAttachments instead keeps one bound statement for the life of the returned LiveData
 * and reruns it when the table is reported changed.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.b_2;
import android.arch.persistence.room.c_2;
import android.arch.persistence.room.d;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.arch.persistence.room.j;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.Attachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AttachmentDao_Impl implements AttachmentDao {
  /**
   * Shared by every adapter, statement and query in this class. It also supplies the invalidation
   * tracker that getObservableAttachments registers with.
   */
  private final f __db;

  /**
   * Writes whole Attachment rows with INSERT OR REPLACE. Only insertAttachments uses it.
   */
  private final c_2<Attachment> __insertionAdapterOfAttachment;

  /**
   * Deletes the row matching each given Attachment's id. The passed object's other fields play no
   * part.
   */
  private final b_2<Attachment> __deletionAdapterOfAttachment;

  /**
   * Reusable DELETE filtered by messageId alone. It is acquired and released around each call of
   * the one-argument deleteAttachmentFromDatabase.
   */
  private final j __preparedStmtOfDeleteAttachmentFromDatabase;

  /**
   * Reusable DELETE filtered by both messageId and path, serving the two-argument
   * deleteAttachmentFromDatabase.
   */
  private final j __preparedStmtOfDeleteAttachmentFromDatabase_1;

  public AttachmentDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachment = new c_2<Attachment>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL into id when getId() is 0 and the given id otherwise. With id
        // 7, OR REPLACE overwrites an existing row the new one conflicts with on a key instead of
        // failing.
        return "INSERT OR REPLACE INTO `attachments`(`id`,`messageId`,`transactionId`,`rowNumber`,`path`,`extension`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, Attachment value) {
        // Positions 1 to 7 follow the column list in the INSERT, so reordering either one alone
        // misbinds values.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMessageId());
        // Each nullable field is bound as SQL NULL when absent rather than passed as null to the
        // bind call. transactionId, rowNumber, path and extension are bound as text.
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
        // type is an Integer. When present it is bound as a long and when absent as NULL, so a
        // missing type stays distinct from 0.
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getType());
        }
      }
    };
    this.__deletionAdapterOfAttachment = new b_2<Attachment>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `attachments` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, Attachment value) {
        // Only the id selects the row, so an object with id 0 deletes only a row whose id is 0.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAttachmentFromDatabase = new j(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM attachments WHERE messageId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAttachmentFromDatabase_1 = new j(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM attachments WHERE messageId = ? AND path = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAttachments(Attachment... attachments) {
    // All attachments go in under one transaction. setTransactionSuccessful is reached only after
    // every insert returns, and endTransaction in finally runs even when an insert throws partway.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttachment.insert(attachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAttachments(Attachment... attachments) {
    __db.beginTransaction();
    try {
      // The whole array goes to the deletion adapter inside the one transaction. The value
      // handleMultiple returns is discarded, so callers get no count.
      __deletionAdapterOfAttachment.handleMultiple(attachments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAttachmentFromDatabase(long messageId) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is handed back whether or not the delete succeeds.
    final android.arch.persistence.a.f _stmt = __preparedStmtOfDeleteAttachmentFromDatabase.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, messageId);
      // Returns the count executeUpdateDelete reports, such as 3 when a message with three
      // attachment rows is cleared.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAttachmentFromDatabase.release(_stmt);
    }
  }

  /**
   * Removes only rows matching both the message and the exact path. For example, (12, "a.jpg")
   * leaves message 12's other attachments in place.
   */
  @Override
  public int deleteAttachmentFromDatabase(long messageId, String path) {
    final android.arch.persistence.a.f _stmt = __preparedStmtOfDeleteAttachmentFromDatabase_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, messageId);
      _argIndex = 2;
      // A null path binds NULL. Because path = NULL is never true in SQL, no row matches and
      // nothing is deleted.
      if (path == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, path);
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
   * Binds messageId and rowNumber into the two placeholders in that order. For example, (12, 2)
   * selects row position 2 of message 12.
   */
  @Override
  public Attachment fetchAttachments(long messageId, int rowNumber) {
    final String _sql = "SELECT * FROM attachments WHERE messageId = ? AND rowNumber = ?";
    final i _statement = i.a(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowNumber);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved by name once per query. The same per-column mapping is
      // repeated in every read method here, so a schema change must be applied to each copy.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfTransactionId = _cursor.getColumnIndexOrThrow("transactionId");
      final int _cursorIndexOfRowNumber = _cursor.getColumnIndexOrThrow("rowNumber");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfExtension = _cursor.getColumnIndexOrThrow("extension");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final Attachment _result;
      // Only the first matching row is read, and any further matches are ignored. When nothing
      // matches, the method returns null rather than an empty Attachment.
      if(_cursor.moveToFirst()) {
        _result = new Attachment();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setMessageId(_cursor.getInt(_cursorIndexOfMessageId));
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
        // isNull is checked first so that a NULL type column becomes a null Integer instead of a
        // number.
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
      // The cursor is closed and the statement released on every exit, including when
      // getColumnIndexOrThrow throws for a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Attachment> fetchAttachments(String path) {
    // Matches the exact path only. A null path binds NULL, which equals nothing in SQL, so the
    // result is an empty list.
    final String _sql = "SELECT * FROM attachments WHERE path = ?";
    final i _statement = i.a(_sql, 1);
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
      // Capacity is the row count, so the list does not grow during the loop. Zero rows give an
      // empty list, never null.
      final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Attachment _item;
        _item = new Attachment();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setMessageId(_cursor.getInt(_cursorIndexOfMessageId));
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
    // There is no filter or ORDER BY, so every attachment row comes back in whatever order the
    // query yields.
    final String _sql = "SELECT * FROM attachments";
    final i _statement = i.a(_sql, 0);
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
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setMessageId(_cursor.getInt(_cursorIndexOfMessageId));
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
  public List<Attachment> getAttachments(long messageId) {
    // Rows for one message are sorted by rowNumber ascending, so callers receive them in stored
    // position order.
    final String _sql = "SELECT * FROM attachments WHERE messageId = ? ORDER BY rowNumber ASC";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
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
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setMessageId(_cursor.getInt(_cursorIndexOfMessageId));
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
  public LiveData<List<Attachment>> getObservableAttachments(long messageId) {
    // Same query as getAttachments, but the statement is bound once here and reused by every
    // compute of the returned LiveData.
    final String _sql = "SELECT * FROM attachments WHERE messageId = ? ORDER BY rowNumber ASC";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageId);
    return new android.arch.lifecycle.b<List<Attachment>>() {
      // Kept as a field so the table observer is created and handed to the invalidation tracker
      // only once, on the first compute, however often compute runs later.
      private d.b _observer;

      @Override
      protected List<Attachment> compute() {
        if (_observer == null) {
          _observer = new d.b("attachments") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // When the tracker reports a change for the attachments table, this calls
              // invalidate() on the enclosing object.
              invalidate();
            }
          };
          __db.getInvalidationTracker().b(_observer);
        }
        // The cursor is closed after each compute, but the statement is not, because the next
        // compute queries it again.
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
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setMessageId(_cursor.getInt(_cursorIndexOfMessageId));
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
        // The shared statement is released only when this object is finalized, since every compute
        // needs it still bound.
        _statement.release();
      }
    }.getLiveData();
  }
}
