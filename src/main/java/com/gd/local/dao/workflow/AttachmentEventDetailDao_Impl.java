/*
 * Implements the attachment-detail DAO on a Room database. The three write methods each run one
 * statement adapter inside a transaction, and the five reads bind arguments to a pooled
 * RoomSQLiteQuery and copy cursor rows into AttachmentEventDetail objects. Every method opens a
 * Sentry child span under the current span, when one exists, and marks it OK or INTERNAL_ERROR.
 * The span is finished in a finally block, so it closes on both success and failure. Nullable
 * columns are tested with isNull before being read, so a SQL NULL becomes a Java null rather than
 * 0.
 */
package com.gd.local.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.gd.model.entity.workflow.AttachmentEventDetail;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentEventDetailDao_Impl implements AttachmentEventDetailDao {
  // Every query and transaction in this class runs against this database, and the constructor
  // hands the same instance to each adapter.
  public final RoomDatabase __db;

  // Used only by insert. Its statement is INSERT OR REPLACE, so an existing row with the same key
  // is replaced rather than causing a failure.
  public final EntityInsertionAdapter<AttachmentEventDetail> __insertionAdapterOfAttachmentEventDetail;

  // Used only by update. UPDATE OR REPLACE resolves a constraint clash by removing the other row.
  public final EntityDeletionOrUpdateAdapter<AttachmentEventDetail> __updateAdapterOfAttachmentEventDetail;

  // Used only by updateAll. UPDATE OR IGNORE skips a row whose new values clash with a constraint
  // and goes on with the rest.
  public final EntityDeletionOrUpdateAdapter<AttachmentEventDetail> __updateAdapterToIgnoreConflictOfAttachmentEventDetail;

  // Builds all three adapters up front. Each adapter only keeps the database reference, and its
  // SQL text comes from its createQuery().
  public AttachmentEventDetailDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEventDetail = new AttachmentEventDetailInsertionAdapter(__db);
    this.__updateAdapterOfAttachmentEventDetail = new AttachmentEventDetailUpdateOrReplaceAdapter(__db);
    this.__updateAdapterToIgnoreConflictOfAttachmentEventDetail = new AttachmentEventDetailUpdateOrIgnoreAdapter(__db);
  }

  @Override
  public long insert(final AttachmentEventDetail aeDetail) {
    // Sentry.getSpan() gives the span active on the current scope. When there is none,
    // _sentry_child stays null and every later span call is skipped by its null check.
    final ISpan _localParent = Sentry.getSpan();
    final ISpan _sentry_child = _localParent != null ? _localParent.startChild("db","com.gd.local.dao.workflow.AttachmentEventDetailDao") : null;
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAttachmentEventDetail.insertAndReturnId(aeDetail);
      // Marks the transaction for commit. Without this call, endTransaction in the finally block
      // rolls the insert back.
      __db.setTransactionSuccessful();
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.OK); }
      return _result;
    } catch (final Exception _e) {
      // Records the failure on the span and rethrows it unchanged. Because
      // setTransactionSuccessful was not reached, the transaction is rolled back.
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_child.setThrowable(_e);}
      throw _e;
    } finally {
      // Always ends the transaction. It commits only when the success flag was set above.
      __db.endTransaction();
      if (_sentry_child != null) { _sentry_child.finish(); }
    }
  }

  @Override
  public void update(final AttachmentEventDetail aeDetail) {
    final ISpan _localParent = Sentry.getSpan();
    final ISpan _sentry_child = _localParent != null ? _localParent.startChild("db","com.gd.local.dao.workflow.AttachmentEventDetailDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity's id both as the new value and as the WHERE key, so the primary key
      // itself never changes.
      __updateAdapterOfAttachmentEventDetail.handle(aeDetail);
      __db.setTransactionSuccessful();
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.OK); }
    } catch (final Exception _e) {
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_child.setThrowable(_e);}
      throw _e;
    } finally {
      __db.endTransaction();
      if (_sentry_child != null) { _sentry_child.finish(); }
    }
  }

  @Override
  public void updateAll(final List<AttachmentEventDetail> aeDetail) {
    final ISpan _localParent = Sentry.getSpan();
    final ISpan _sentry_child = _localParent != null ? _localParent.startChild("db","com.gd.local.dao.workflow.AttachmentEventDetailDao") : null;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterToIgnoreConflictOfAttachmentEventDetail.handleMultiple(aeDetail);
      __db.setTransactionSuccessful();
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.OK); }
    } catch (final Exception _e) {
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_child.setThrowable(_e);}
      throw _e;
    } finally {
      __db.endTransaction();
      if (_sentry_child != null) { _sentry_child.finish(); }
    }
  }

  @Override
  public AttachmentEventDetail getByEventId(final long id) {
    final ISpan _localParent = Sentry.getSpan();
    final ISpan _sentry_child = _localParent != null ? _localParent.startChild("db","com.gd.local.dao.workflow.AttachmentEventDetailDao") : null;
    final String _sql = "SELECT * FROM attachmentEventDetails WHERE caseEventId = ?";
    // Takes a statement from Room's pool sized for one argument. The finally block releases it
    // back to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // SELECT * fixes no column order, so each index is looked up by name. The lookup throws if
      // the table lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCaseEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseEventId");
      final int _cursorIndexOfControlName = CursorUtil.getColumnIndexOrThrow(_cursor, "controlName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folderPath");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final AttachmentEventDetail _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        _result = new AttachmentEventDetail();
        final long _tmpId;
        // The id is a primitive long and is read without a null test.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        if (_cursor.isNull(_cursorIndexOfControlName)) {
          _tmpControlName = null;
        } else {
          _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        }
        _result.setControlName(_tmpControlName);
        final Integer _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          // fileId is read as an int into an Integer, while typeId and caseEventId are read as
          // longs.
          _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        }
        _result.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final String _tmpFolderPath;
        if (_cursor.isNull(_cursorIndexOfFolderPath)) {
          _tmpFolderPath = null;
        } else {
          _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        }
        _result.setFolderPath(_tmpFolderPath);
        final String _tmpLocalFilePath;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmpLocalFilePath = null;
        } else {
          _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _result.setLocalFilePath(_tmpLocalFilePath);
        final Long _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
        }
        _result.setTypeId(_tmpTypeId);
      } else {
        _result = null;
      }
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.OK); }
      return _result;
    } catch (Exception _e) {
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_child.setThrowable(_e);}
      throw _e;
    }  finally {
      // Cleanup order matters: the cursor is closed first, then the span is finished, and only
      // then is the statement returned to the pool, after nothing still reads from it.
      _cursor.close();
      if (_sentry_child != null) { _sentry_child.finish(); }
      _statement.release();
    }
  }

  @Override
  public AttachmentEventDetail getById(final long detailId) {
    final ISpan _localParent = Sentry.getSpan();
    final ISpan _sentry_child = _localParent != null ? _localParent.startChild("db","com.gd.local.dao.workflow.AttachmentEventDetailDao") : null;
    final String _sql = "SELECT * FROM attachmentEventDetails WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, detailId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCaseEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseEventId");
      final int _cursorIndexOfControlName = CursorUtil.getColumnIndexOrThrow(_cursor, "controlName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folderPath");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final AttachmentEventDetail _result;
      if (_cursor.moveToFirst()) {
        _result = new AttachmentEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        if (_cursor.isNull(_cursorIndexOfControlName)) {
          _tmpControlName = null;
        } else {
          _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        }
        _result.setControlName(_tmpControlName);
        final Integer _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        }
        _result.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final String _tmpFolderPath;
        if (_cursor.isNull(_cursorIndexOfFolderPath)) {
          _tmpFolderPath = null;
        } else {
          _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        }
        _result.setFolderPath(_tmpFolderPath);
        final String _tmpLocalFilePath;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmpLocalFilePath = null;
        } else {
          _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _result.setLocalFilePath(_tmpLocalFilePath);
        final Long _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
        }
        _result.setTypeId(_tmpTypeId);
      } else {
        _result = null;
      }
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.OK); }
      return _result;
    } catch (Exception e) {
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_child.setThrowable(e);}
      throw e;
    } finally {
      _cursor.close();
      if (_sentry_child != null) { _sentry_child.finish(); }
      _statement.release();
    }
  }

  @Override
  public ArrayList<AttachmentEventDetail> getAll() {
    final ISpan _localParent = Sentry.getSpan();
    final ISpan _sentry_child = _localParent != null ? _localParent.startChild("db","com.gd.local.dao.workflow.AttachmentEventDetailDao") : null;
    // Each column is listed with an alias, which pins the result order. That order is why the
    // indices below can be the fixed constants 0 to 7 instead of name lookups.
    final String _sql = "SELECT `attachmentEventDetails`.`id` AS `id`, `attachmentEventDetails`.`caseEventId` AS `caseEventId`, `attachmentEventDetails`.`controlName` AS `controlName`, `attachmentEventDetails`.`fileId` AS `fileId`, `attachmentEventDetails`.`fileName` AS `fileName`, `attachmentEventDetails`.`folderPath` AS `folderPath`, `attachmentEventDetails`.`localFilePath` AS `localFilePath`, `attachmentEventDetails`.`typeId` AS `typeId` FROM attachmentEventDetails";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCaseEventId = 1;
      final int _cursorIndexOfControlName = 2;
      final int _cursorIndexOfFileId = 3;
      final int _cursorIndexOfFileName = 4;
      final int _cursorIndexOfFolderPath = 5;
      final int _cursorIndexOfLocalFilePath = 6;
      final int _cursorIndexOfTypeId = 7;
      // The list is presized from the cursor's row count, so adding rows does not grow it.
      final ArrayList<AttachmentEventDetail> _result = new ArrayList<AttachmentEventDetail>(_cursor.getCount());
      // moveToNext starts before the first row, so every row, including the first, is visited
      // exactly once.
      while (_cursor.moveToNext()) {
        final AttachmentEventDetail _item;
        _item = new AttachmentEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _item.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        if (_cursor.isNull(_cursorIndexOfControlName)) {
          _tmpControlName = null;
        } else {
          _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        }
        _item.setControlName(_tmpControlName);
        final Integer _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        }
        _item.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpFolderPath;
        if (_cursor.isNull(_cursorIndexOfFolderPath)) {
          _tmpFolderPath = null;
        } else {
          _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        }
        _item.setFolderPath(_tmpFolderPath);
        final String _tmpLocalFilePath;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmpLocalFilePath = null;
        } else {
          _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _item.setLocalFilePath(_tmpLocalFilePath);
        final Long _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
        }
        _item.setTypeId(_tmpTypeId);
        _result.add(_item);
      }
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.OK); }
      return _result;
    } catch (Exception e) {
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_child.setThrowable(e);}
      throw e;
    } finally {
      _cursor.close();
      if (_sentry_child != null) { _sentry_child.finish(); }
      _statement.release();
    }
  }

  @Override
  public ArrayList<AttachmentEventDetail> getByControlName(final long serverCaseId,
                                                               final String controlName) {
    final ISpan _localParent = Sentry.getSpan();
    final ISpan _sentry_child = _localParent != null ? _localParent.startChild("db","com.gd.local.dao.workflow.AttachmentEventDetailDao") : null;
    final String _sql = "SELECT ae.id, ae.caseEventId, ae.controlName, ae.fileId, ae.fileName, ae.folderPath, ae.localFilePath FROM attachmentEventDetails as ae INNER JOIN caseEvents as ce ON ae.caseEventId = ce.id WHERE ce.serverCaseId = ? AND ae.controlName = ? ORDER BY ae.fileId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverCaseId);
    _argIndex = 2;
    // A null controlName is bound as SQL NULL. Since "= NULL" is never true in SQL, that call
    // returns an empty list.
    if (controlName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, controlName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // These indices follow the seven columns of the SELECT list in order. Adding a column to the
      // query means shifting these constants to match.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfCaseEventId = 1;
      final int _cursorIndexOfControlName = 2;
      final int _cursorIndexOfFileId = 3;
      final int _cursorIndexOfFileName = 4;
      final int _cursorIndexOfFolderPath = 5;
      final int _cursorIndexOfLocalFilePath = 6;
      final ArrayList<AttachmentEventDetail> _result = new ArrayList<AttachmentEventDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AttachmentEventDetail _item;
        _item = new AttachmentEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _item.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        if (_cursor.isNull(_cursorIndexOfControlName)) {
          _tmpControlName = null;
        } else {
          _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        }
        _item.setControlName(_tmpControlName);
        final Integer _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        }
        _item.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpFolderPath;
        if (_cursor.isNull(_cursorIndexOfFolderPath)) {
          _tmpFolderPath = null;
        } else {
          _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        }
        _item.setFolderPath(_tmpFolderPath);
        final String _tmpLocalFilePath;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmpLocalFilePath = null;
        } else {
          _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _item.setLocalFilePath(_tmpLocalFilePath);
        _result.add(_item);
      }
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.OK); }
      return _result;
    } catch (Exception e) {
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_child.setThrowable(e);}
      throw e;
    } finally {
      _cursor.close();
      if (_sentry_child != null) { _sentry_child.finish(); }
      _statement.release();
    }
  }

  @Override
  public ArrayList<AttachmentEventDetail> getByFileIds(final ArrayList<Long> ifileIds) {
    final ISpan _localParent = Sentry.getSpan();
    final ISpan _sentry_child = _localParent != null ? _localParent.startChild("db","com.gd.local.dao.workflow.AttachmentEventDetailDao") : null;
    // builder seeded with the query prefix
    final StringBuilder _stringBuilder = new StringBuilder("SELECT * FROM attachmentEventDetails WHERE fileId IN (");
    // A null list throws NullPointerException here, before any query runs.
    final int _inputSize = ifileIds.size();
    // Writes one comma-separated "?" per id. For example, three ids give "IN (?,?,?)" and an
    // argument count of 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the ids to positions 1, 2, 3 and so on, in list order. Each Long is unboxed, so a null
    // element throws NullPointerException.
    for (long _item : ifileIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The query is SELECT *, so the column positions are resolved by name, as in getByEventId.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCaseEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "caseEventId");
      final int _cursorIndexOfControlName = CursorUtil.getColumnIndexOrThrow(_cursor, "controlName");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folderPath");
      final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "typeId");
      final ArrayList<AttachmentEventDetail> _result = new ArrayList<AttachmentEventDetail>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AttachmentEventDetail _item_1;
        _item_1 = new AttachmentEventDetail();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _item_1.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        if (_cursor.isNull(_cursorIndexOfControlName)) {
          _tmpControlName = null;
        } else {
          _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        }
        _item_1.setControlName(_tmpControlName);
        final Integer _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        }
        _item_1.setFileId(_tmpFileId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item_1.setFileName(_tmpFileName);
        final String _tmpFolderPath;
        if (_cursor.isNull(_cursorIndexOfFolderPath)) {
          _tmpFolderPath = null;
        } else {
          _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        }
        _item_1.setFolderPath(_tmpFolderPath);
        final String _tmpLocalFilePath;
        if (_cursor.isNull(_cursorIndexOfLocalFilePath)) {
          _tmpLocalFilePath = null;
        } else {
          _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        }
        _item_1.setLocalFilePath(_tmpLocalFilePath);
        final Long _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getLong(_cursorIndexOfTypeId);
        }
        _item_1.setTypeId(_tmpTypeId);
        // Ids that match no row add nothing. A row appears once even if its fileId is listed
        // twice, because IN tests membership.
        _result.add(_item_1);
      }
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.OK); }
      return _result;
    } catch (Exception e) {
      if (_sentry_child != null) { _sentry_child.setStatus(SpanStatus.INTERNAL_ERROR); _sentry_child.setThrowable(e);}
      throw e;
    } finally {
      _cursor.close();
      if (_sentry_child != null) { _sentry_child.finish(); }
      _statement.release();
    }
  }
}
