/*
 * Implements AttachmentEventDetailDao on top of the __db handle passed to the constructor. Writes
 * go through one c_2 subclass, built in the constructor, that supplies the INSERT OR REPLACE text
 * and binds an entity's fields to its eight placeholders. Both reads follow the same path: bind
 * the arguments into an i statement, run it through __db.query, locate columns by name, copy each
 * row into a new AttachmentEventDetail, then close the cursor and release the statement in
 * finally. No state is kept between calls beyond the two final fields, so the methods can be
 * called in any order.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.AttachmentEventDetail;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AttachmentEventDetailDao_Impl implements AttachmentEventDetailDao {
  private final f __db;

  /**
   * Built once in the constructor around the same __db, so every insert uses the SQL text and
   * binding defined below.
   */
  private final c_2<AttachmentEventDetail> __insertionAdapterOfAttachmentEventDetail;

  public AttachmentEventDetailDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEventDetail = new c_2<AttachmentEventDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity with id 0 reaches the table as NULL
        // instead of key 0. A nonzero id such as 5 is written as 5, and OR REPLACE replaces any
        // row it clashes with.
        return "INSERT OR REPLACE INTO `attachmentEventDetails`(`id`,`caseEventId`,`controlName`,`fileId`,`fileName`,`folderPath`,`localFilePath`,`typeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, AttachmentEventDetail value) {
        // Positions 1 to 8 follow the column list in createQuery, so adding or reordering a column
        // means changing both places together. id is bound without a null check, while every other
        // field is checked first.
        stmt.bindLong(1, value.getId());
        // Boxed fields are checked because passing a null Long or Integer to bindLong would unbox
        // it and throw a NullPointerException; bindNull stores SQL NULL instead.
        if (value.getCaseEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCaseEventId());
        }
        if (value.getControlName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getControlName());
        }
        if (value.getFileId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFileId());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFileName());
        }
        if (value.getFolderPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFolderPath());
        }
        if (value.getLocalFilePath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalFilePath());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTypeId());
        }
      }
    };
  }

  @Override
  public long insert(AttachmentEventDetail attachmentEventDetail) {
    // setTransactionSuccessful is reached only when the insert returns without throwing, and
    // endTransaction runs in every case through finally.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAttachmentEventDetail.insertAndReturnId(attachmentEventDetail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AttachmentEventDetail get(long caseEventId) {
    // Without ORDER BY, when several rows share a caseEventId the one returned is whichever the
    // cursor yields first.
    final String _sql = "SELECT * FROM attachmentEventDetails WHERE caseEventId = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the mapping does not depend on the column order of
      // SELECT *. A missing column throws instead of returning -1.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folderPath");
      final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("localFilePath");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final AttachmentEventDetail _result;
      // Only the first row is mapped; when the query finds no row, the method returns null rather
      // than an empty object.
      if(_cursor.moveToFirst()) {
        _result = new AttachmentEventDetail();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        // isNull is checked first so that a NULL caseEventId becomes a null Long rather than
        // whatever getLong returns for NULL.
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        // The text columns need no isNull check because getString returns null for a NULL column.
        _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        _result.setControlName(_tmpControlName);
        final Integer _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          // fileId is read with getInt into an Integer, while caseEventId and typeId are read as
          // Long, matching the setter types.
          _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        }
        _result.setFileId(_tmpFileId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        _result.setFolderPath(_tmpFolderPath);
        final String _tmpLocalFilePath;
        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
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
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when mapping throws, for
      // example on a missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AttachmentEventDetail> getLatestAttachmentEvents(String controlName, long caseId) {
    // GROUP BY fileId returns one row per fileId, and MAX(ae.id) makes the ungrouped columns come
    // from the latest row in that group. All NULL fileIds form a single group. HAVING then drops a
    // group whose latest localFilePath is NULL or empty. typeId is not selected, so it is left
    // unset on the results.
    final String _sql = "SELECT ae.id, ae.caseEventId, ae.controlName, ae.fileId, ae.fileName, ae.folderPath, ae.localFilePath, MAX(ae.id) FROM attachmentEventDetails as ae INNER JOIN caseEvents as ce ON ae.caseEventId = ce.id WHERE ce.caseId = ? AND ae.controlName = ? GROUP BY ae.fileId HAVING localFilePath <> ''";
    final i _statement = i.a(_sql, 2);
    int _argIndex = 1;
    // caseId fills the first placeholder and controlName the second, matching their order in the
    // SQL text.
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    // A null controlName binds NULL, and "ae.controlName = NULL" is never true in SQL, so the
    // method then returns an empty list rather than failing.
    if (controlName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, controlName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folderPath");
      final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("localFilePath");
      // The list is sized to the row count, one item per fileId group. For example, rows with ids
      // 3 and 9 that share fileId 7 yield a single item whose id is 9.
      final List<AttachmentEventDetail> _result = new ArrayList<AttachmentEventDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentEventDetail _item;
        _item = new AttachmentEventDetail();
        // The MAX(ae.id) column in the cursor is never read; the grouping already picks the latest
        // row's values.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _item.setCaseEventId(_tmpCaseEventId);
        final String _tmpControlName;
        _tmpControlName = _cursor.getString(_cursorIndexOfControlName);
        _item.setControlName(_tmpControlName);
        final Integer _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        }
        _item.setFileId(_tmpFileId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpFolderPath;
        _tmpFolderPath = _cursor.getString(_cursorIndexOfFolderPath);
        _item.setFolderPath(_tmpFolderPath);
        final String _tmpLocalFilePath;
        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
        _item.setLocalFilePath(_tmpLocalFilePath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
