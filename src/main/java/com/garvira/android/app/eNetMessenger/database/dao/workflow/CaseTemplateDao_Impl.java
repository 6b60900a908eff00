/*
 * Writes and reads CaseTemplateEntity rows in the caseTemplates table. The constructor builds an
 * insertion adapter: createQuery gives the INSERT text, bind fills seven placeholders from the
 * entity's getters, and addCaseTemplate calls it between the transaction calls. getCaseTemplate
 * binds an action button id and runs the query. It then resolves each column index by name and
 * copies the first row into a new entity, or returns null when nothing matches, closing the cursor
 * and releasing the statement in finally.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseTemplateEntity;

public class CaseTemplateDao_Impl implements CaseTemplateDao {
  private final f __db;

  private final c_2<CaseTemplateEntity> __insertionAdapterOfCaseTemplateEntity;

  public CaseTemplateDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaseTemplateEntity = new c_2<CaseTemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // Columns fill in the order listed. nullif stores an id of 0 as NULL, while an id such as
        // 9 is kept as 9, and OR REPLACE swaps out any row that clashes on a unique or primary
        // key.
        return "INSERT OR REPLACE INTO `caseTemplates`(`id`,`actionButtonId`,`caseTemplateId`,`guid`,`revision`,`name`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, CaseTemplateEntity value) {
        stmt.bindLong(1, value.getId());
        // actionButtonId is bound with no null check. Each remaining text column gets bindNull
        // when its getter returns null.
        stmt.bindLong(2, value.getActionButtonId());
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
  public long addCaseTemplate(final CaseTemplateEntity caseTemplate) {
    // The success mark is set only after insertAndReturnId returns; endTransaction sits in
    // finally, so it also runs when the insert throws.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCaseTemplateEntity.insertAndReturnId(caseTemplate);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CaseTemplateEntity getCaseTemplate(final long actionButtonId) {
    // The query has no ORDER BY or LIMIT, so when several rows share an actionButtonId, only the
    // first the cursor yields becomes the result.
    final String _sql = "SELECT * FROM caseTemplates WHERE actionButtonId = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, actionButtonId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each index is found by name, and getColumnIndexOrThrow throws IllegalArgumentException for
      // a column missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfActionButtonId = _cursor.getColumnIndexOrThrow("actionButtonId");
      final int _cursorIndexOfCaseTemplateId = _cursor.getColumnIndexOrThrow("caseTemplateId");
      final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
      final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("revision");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final CaseTemplateEntity _result;
      // moveToFirst is false for an empty result, which yields null; for action button id 4 with a
      // matching row, that row's seven columns are copied.
      if(_cursor.moveToFirst()) {
        _result = new CaseTemplateEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpActionButtonId;
        _tmpActionButtonId = _cursor.getLong(_cursorIndexOfActionButtonId);
        _result.setActionButtonId(_tmpActionButtonId);
        final String _tmpCaseTemplateId;
        _tmpCaseTemplateId = _cursor.getString(_cursorIndexOfCaseTemplateId);
        _result.setCaseTemplateId(_tmpCaseTemplateId);
        final String _tmpGuid;
        _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        _result.setGuid(_tmpGuid);
        final String _tmpRevision;
        _tmpRevision = _cursor.getString(_cursorIndexOfRevision);
        _result.setRevision(_tmpRevision);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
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
}
