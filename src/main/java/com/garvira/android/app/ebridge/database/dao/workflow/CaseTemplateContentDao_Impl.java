/*
 * Stores and reads template content rows in caseTemplateContents through the f kept in __db.
 * addCaseTemplateContent runs the constructor-built insert adapter inside a transaction. The two
 * getters bind their key into a SELECT and copy the first row's id, guid, revision and json into a
 * CaseTemplateContent, or return null. Both close the cursor and release the statement in finally.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.CaseTemplateContent;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CaseTemplateContentDao_Impl implements CaseTemplateContentDao {
  private final f __db;

  private final c_2<CaseTemplateContent> __insertionAdapterOfCaseTemplateContent;

  public CaseTemplateContentDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaseTemplateContent = new c_2<CaseTemplateContent>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL, and OR REPLACE overwrites a row that clashes on a
        // unique key instead of failing.
        return "INSERT OR REPLACE INTO `caseTemplateContents`(`id`,`guid`,`revision`,`json`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, CaseTemplateContent value) {
        stmt.bindLong(1, value.getId());
        // guid and revision are read and written as public fields, while id and json go through
        // accessors. revision is bound as a string here.
        if (value.guid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.guid);
        }
        if (value.revision == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.revision);
        }
        if (value.getJson() == null) {
          stmt.bindNull(4);
        } else {
          // json is stored as a blob, from the byte array that getJson returns.
          stmt.bindBlob(4, value.getJson());
        }
      }
    };
  }

  @Override
  public long addCaseTemplateContent(final CaseTemplateContent caseTemplateContent) {
    // setTransactionSuccessful is reached only if the insert returns. endTransaction in finally
    // closes the transaction on both paths.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCaseTemplateContent.insertAndReturnId(caseTemplateContent);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CaseTemplateContent getCaseTemplateContent(final String guid, final int revision) {
    // Both guid and revision must match. A null guid binds NULL, which never matches with =, so
    // the method returns null.
    final String _sql = "SELECT * FROM caseTemplateContents WHERE guid = ? AND revision = ?";
    final i _statement = i.b(_sql, 2);
    int _argIndex = 1;
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, revision);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
      final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("revision");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final CaseTemplateContent _result;
      // Only the first matching row is mapped. With no ORDER BY, which row that is among
      // duplicates is left to SQLite.
      if (_cursor.moveToFirst()) {
        _result = new CaseTemplateContent();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.guid = _cursor.getString(_cursorIndexOfGuid);
        _result.revision = _cursor.getString(_cursorIndexOfRevision);
        _result.setJson(_cursor.getBlob(_cursorIndexOfJson));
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
  public CaseTemplateContent getCaseTemplateContent(final long id) {
    // Looks up by the id column; no row gives null.
    final String _sql = "SELECT * FROM caseTemplateContents WHERE id = ?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
      final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("revision");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final CaseTemplateContent _result;
      if (_cursor.moveToFirst()) {
        _result = new CaseTemplateContent();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.guid = _cursor.getString(_cursorIndexOfGuid);
        _result.revision = _cursor.getString(_cursorIndexOfRevision);
        _result.setJson(_cursor.getBlob(_cursorIndexOfJson));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
