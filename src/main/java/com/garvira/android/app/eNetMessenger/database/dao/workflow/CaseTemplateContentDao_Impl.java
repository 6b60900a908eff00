/*
 * Stores and loads CaseTemplateContent rows in the caseTemplateContents table. An insertion
 * adapter built in the constructor supplies the INSERT text and binds id, guid, revision and json
 * by position, and addCaseTemplateContent runs it between the transaction calls. Both lookups
 * follow the same steps: bind, query, resolve the four column indexes by name, then map the first
 * row or return null. Each closes its cursor and releases its statement in finally.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseTemplateContent;

public class CaseTemplateContentDao_Impl implements CaseTemplateContentDao {
  private final f __db;

  private final c_2<CaseTemplateContent> __insertionAdapterOfCaseTemplateContent;

  public CaseTemplateContentDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaseTemplateContent = new c_2<CaseTemplateContent>(__db) {
      @Override
      public String createQuery() {
        // nullif makes an id of 0 reach the table as NULL. A nonzero id such as 5 is written as 5
        // and, through OR REPLACE, takes the place of any row it clashes with on a unique or
        // primary key.
        return "INSERT OR REPLACE INTO `caseTemplateContents`(`id`,`guid`,`revision`,`json`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, CaseTemplateContent value) {
        stmt.bindLong(1, value.getId());
        // guid and revision are read as fields rather than through getters, and revision is bound
        // as a string.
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
          // json is a byte array, written as a blob here and read back with getBlob.
          stmt.bindBlob(4, value.getJson());
        }
      }
    };
  }

  @Override
  public long addCaseTemplateContent(final CaseTemplateContent caseTemplateContent) {
    // setTransactionSuccessful follows only a normal return from insertAndReturnId; endTransaction
    // runs in finally either way.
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
    // There is no LIMIT, so when several rows share a guid and revision, only the first one the
    // cursor yields is mapped.
    final String _sql = "SELECT * FROM caseTemplateContents WHERE guid = ? AND revision = ?";
    final i _statement = i.a(_sql, 2);
    int _argIndex = 1;
    // A null guid is bound as NULL. Since guid = NULL never holds in SQL, the result is then null.
    if (guid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guid);
    }
    _argIndex = 2;
    // Here revision comes from the int parameter and is bound as a number.
    _statement.bindLong(_argIndex, revision);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
      final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("revision");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final CaseTemplateContent _result;
      // An empty result makes moveToFirst false and the method returns null; otherwise one object
      // is filled from the first row.
      if(_cursor.moveToFirst()) {
        _result = new CaseTemplateContent();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpGuid;
        _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        _result.guid = _tmpGuid;
        final String _tmpRevision;
        _tmpRevision = _cursor.getString(_cursorIndexOfRevision);
        _result.revision = _tmpRevision;
        final byte[] _tmpJson;
        _tmpJson = _cursor.getBlob(_cursorIndexOfJson);
        _result.setJson(_tmpJson);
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
    // For id 5 this returns the row whose id is 5, or null when there is none.
    final String _sql = "SELECT * FROM caseTemplateContents WHERE id = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
      final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("revision");
      final int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
      final CaseTemplateContent _result;
      if(_cursor.moveToFirst()) {
        _result = new CaseTemplateContent();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpGuid;
        _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        _result.guid = _tmpGuid;
        final String _tmpRevision;
        _tmpRevision = _cursor.getString(_cursorIndexOfRevision);
        _result.revision = _tmpRevision;
        final byte[] _tmpJson;
        _tmpJson = _cursor.getBlob(_cursorIndexOfJson);
        _result.setJson(_tmpJson);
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
