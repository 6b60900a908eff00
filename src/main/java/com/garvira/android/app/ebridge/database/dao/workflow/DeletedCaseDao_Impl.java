/*
 * Records DeletedCase rows in the deletedCase table and reads back the case ids stored for a user.
 * insert runs the prepared insertion object inside a transaction and returns nothing. get selects
 * only the caseId column and collects it into a list.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.workflow.DeletedCase;

import java.util.ArrayList;
import java.util.List;

public final class DeletedCaseDao_Impl implements DeletedCaseDao {
  private final f __db;

  private final c_2<DeletedCase> __insertionAdapterOfDeletedCase;

  public DeletedCaseDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeletedCase = new c_2<DeletedCase>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an id of 0 as NULL. OR REPLACE overwrites a conflicting row instead of
        // failing.
        return "INSERT OR REPLACE INTO `deletedCase`(`id`,`userId`,`caseId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, DeletedCase value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        stmt.bindLong(3, value.getCaseId());
      }
    };
  }

  @Override
  public void insert(final DeletedCase deletedCase) {
    // The success mark is set only if insert returns normally; endTransaction always runs in
    // finally.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeletedCase.insert(deletedCase);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> get(final long userId) {
    final String _sql = "SELECT caseId FROM deletedCase WHERE userId=?";
    final i _statement = i.b(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Empty, not null, when the user has no rows.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // caseId is the only selected column, so it is read at index 0. A NULL value is added to
        // the list as null, so callers can receive null entries.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
