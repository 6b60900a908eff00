/*
 * Saves and loads case templates in the caseTemplates table. The constructor builds one insertion
 * adapter that binds each entity field to a positional parameter. addCaseTemplate runs that
 * adapter in a transaction and returns the row id. getCaseTemplate maps the row found for an
 * action button onto a new entity. The two methods share only the database handle and can be
 * called in any order.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.workflow.CaseTemplateEntity;

public final class CaseTemplateDao_Impl implements CaseTemplateDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert, so its bind positions must stay in
   * step with the column list in createQuery.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCaseTemplateEntity;

  public CaseTemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaseTemplateEntity = new EntityInsertionAdapter<CaseTemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE overwrites an existing row on a key conflict instead of failing.
        // nullif turns an id of 0 into NULL, so an entity whose id is still 0 is inserted with a
        // NULL id rather than 0.
        return "INSERT OR REPLACE INTO `caseTemplates`(`id`,`actionButtonId`,`caseTemplateId`,`guid`,`revision`,`name`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CaseTemplateEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getActionButtonId());
        // Nullable strings are bound with bindNull, since bindString does not accept null; all
        // five string columns, positions 3 to 7, follow this pattern.
        if (value.getCaseTemplateId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCaseTemplateId());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGuid());
        }
        if (value.getRevision() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRevision());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
      }
    };
  }

  @Override
  public long addCaseTemplate(final CaseTemplateEntity template) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back; otherwise it commits.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCaseTemplateEntity.insertAndReturnId(template);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CaseTemplateEntity getCaseTemplate(final long buttonId) {
    // Filters on actionButtonId, not on the row's own id, so buttonId must be an action button id.
    final String _sql = "SELECT * FROM caseTemplates WHERE actionButtonId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, buttonId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfActionButtonId = _cursor.getColumnIndexOrThrow("actionButtonId");
      final int _cursorIndexOfCaseTemplateId = _cursor.getColumnIndexOrThrow("caseTemplateId");
      final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
      final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("revision");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final CaseTemplateEntity _result;
      // Only the first matching row is read; later rows with the same actionButtonId are ignored,
      // and no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new CaseTemplateEntity();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setActionButtonId(_cursor.getLong(_cursorIndexOfActionButtonId));
        _result.setCaseTemplateId(_cursor.getString(_cursorIndexOfCaseTemplateId));
        _result.setGuid(_cursor.getString(_cursorIndexOfGuid));
        _result.setRevision(_cursor.getString(_cursorIndexOfRevision));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setType(_cursor.getString(_cursorIndexOfType));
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
