/*
 * Writes and reads rows of the attachmentEventDetails table through the f kept in __db. The
 * constructor builds one insert adapter that insert reuses on every call. Each reader binds its
 * arguments into a SELECT, copies cursor rows into new AttachmentEventDetail objects, and closes
 * the cursor and releases the statement in finally. getLatestAttachmentEvents joins caseEvents so
 * that only attachments of one case are considered.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.AttachmentEventDetail;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentEventDetailDao_Impl implements AttachmentEventDetailDao {
  private final f __db;

  // Built once in the constructor. bind fills placeholders 1 to 8 in the column order of
  // createQuery, so the two must change together.
  private final c_2<AttachmentEventDetail> __insertionAdapterOfAttachmentEventDetail;

  public AttachmentEventDetailDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEventDetail = new c_2<AttachmentEventDetail>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row that clashes on a unique key instead of failing. nullif
        // turns a bound id of 0 into NULL, so an entity whose id is still 0 is not written with id
        // 0.
        return "INSERT OR REPLACE INTO `attachmentEventDetails`(`id`,`caseEventId`,`controlName`,`fileId`,`fileName`,`folderPath`,`localFilePath`,`typeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, AttachmentEventDetail value) {
        stmt.bindLong(1, value.getId());
        // Each nullable field is tested and bound as SQL NULL when absent. id above is a primitive
        // and is always bound.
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
  public long insert(final AttachmentEventDetail attachmentEvent) {
    // setTransactionSuccessful is reached only if insertAndReturnId returns. endTransaction in
    // finally closes the transaction on both paths, and the value returned is the id that
    // insertAndReturnId reports.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAttachmentEventDetail.insertAndReturnId(attachmentEvent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AttachmentEventDetail get(final long eventId) {
    // Filters on caseEventId, not on id, so eventId names the owning case event. With no ORDER BY,
    // which of several matching rows comes first is left to SQLite.
    final String _sql = "SELECT * FROM attachmentEventDetails WHERE caseEventId = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folderPath");
      final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("localFilePath");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final AttachmentEventDetail _result;
      // Only the first row is mapped; no match returns null.
      if (_cursor.moveToFirst()) {
        _result = new AttachmentEventDetail();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        // isNull is checked first so a NULL column stays null in the boxed field instead of
        // becoming a number from getLong.
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _result.setCaseEventId(_tmpCaseEventId);
        _result.setControlName(_cursor.getString(_cursorIndexOfControlName));
        final Integer _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        }
        _result.setFileId(_tmpFileId);
        _result.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _result.setFolderPath(_cursor.getString(_cursorIndexOfFolderPath));
        _result.setLocalFilePath(_cursor.getString(_cursorIndexOfLocalFilePath));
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AttachmentEventDetail> getLatestAttachmentEvents(final String controlName,
      final long caseId) {
    // Groups this case's rows for the control by fileId. With a single MAX(ae.id) in the select
    // list, SQLite takes the bare columns from the row holding that max id, so each fileId gives
    // its newest row. HAVING drops a group when that row's localFilePath is NULL or the empty
    // literal. Example: id 5 (fileId 7, path /a), id 9 (fileId 7, empty path) and id 6 (fileId 8,
    // path /b) return only id 6, because fileId 7's newest row is dropped rather than id 5 being
    // used.
    final String _sql = "SELECT ae.id, ae.caseEventId, ae.controlName, ae.fileId, ae.fileName, ae.folderPath, ae.localFilePath, MAX(ae.id) " + "FROM attachmentEventDetails as ae " + "INNER JOIN caseEvents as ce ON ae.caseEventId = ce.id " + "WHERE ce.caseId = ? AND ae.controlName = ? " + "GROUP BY ae.fileId HAVING localFilePath <> ''";
    final i _statement = i.b(_sql, 2);
    int _argIndex = 1;
    // Values follow placeholder order in the SQL, caseId then controlName, not the method's
    // parameter order. A null controlName is bound as NULL, which never matches with =, so the
    // list comes back empty.
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    if (controlName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, controlName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // typeId is not selected, so it is not read and stays unset on each item. The MAX(ae.id)
      // column only picks the row and is not mapped.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfControlName = _cursor.getColumnIndexOrThrow("controlName");
      final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("fileId");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfFolderPath = _cursor.getColumnIndexOrThrow("folderPath");
      final int _cursorIndexOfLocalFilePath = _cursor.getColumnIndexOrThrow("localFilePath");
      // An empty cursor yields an empty list, never null. With no ORDER BY, the order of the
      // groups is not fixed.
      final List<AttachmentEventDetail> _result = new ArrayList<AttachmentEventDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentEventDetail _item;
        _item = new AttachmentEventDetail();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Long _tmpCaseEventId;
        if (_cursor.isNull(_cursorIndexOfCaseEventId)) {
          _tmpCaseEventId = null;
        } else {
          _tmpCaseEventId = _cursor.getLong(_cursorIndexOfCaseEventId);
        }
        _item.setCaseEventId(_tmpCaseEventId);
        _item.setControlName(_cursor.getString(_cursorIndexOfControlName));
        final Integer _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getInt(_cursorIndexOfFileId);
        }
        _item.setFileId(_tmpFileId);
        _item.setFileName(_cursor.getString(_cursorIndexOfFileName));
        _item.setFolderPath(_cursor.getString(_cursorIndexOfFolderPath));
        _item.setLocalFilePath(_cursor.getString(_cursorIndexOfLocalFilePath));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
