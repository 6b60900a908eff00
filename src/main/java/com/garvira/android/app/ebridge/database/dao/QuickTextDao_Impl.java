/*
 * Stores, removes and lists rows of the quickTexts table. The constructor wraps the shared __db
 * handle in two statement holders: a c_2 for INSERT OR REPLACE and a b_2 for delete by id. Each
 * write method passes its whole varargs array to one of them inside a single begin, success, end
 * sequence on __db. getQuickTexts reads every row into a new list, closing its cursor and
 * releasing its statement in finally.
 */
package com.garvira.android.app.ebridge.database.dao;

import android.database.Cursor;

import androidx.room.b_2;
import androidx.room.c_2;
import androidx.room.f;
import androidx.room.i;

import com.garvira.android.app.ebridge.database.entity.QuickText;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuickTextDao_Impl implements QuickTextDao {
  private final f __db;

  private final c_2<QuickText> __insertionAdapterOfQuickText;

  private final b_2<QuickText> __deletionAdapterOfQuickText;

  public QuickTextDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickText = new c_2<QuickText>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL and any other id as given. A QuickText with id 0
        // is inserted with no explicit id, while id 5 is written as 5 and, through OR REPLACE,
        // replaces any row that clashes with it on a unique constraint.
        return "INSERT OR REPLACE INTO `quickTexts`(`id`,`subject`,`body`,`mode`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(androidx.i.a.f stmt, QuickText value) {
        stmt.bindLong(1, value.getId());
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
        if (value.getBody() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBody());
        }
        if (value.getMode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMode());
        }
        // isSelected is nullable, so NULL is stored when it is null and its number otherwise.
        // getQuickTexts keeps that null on the way back.
        if (value.isSelected() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.isSelected());
        }
      }
    };
    this.__deletionAdapterOfQuickText = new b_2<QuickText>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `quickTexts` WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.i.a.f stmt, QuickText value) {
        // Only the id is bound, so deletion matches on id alone and the other fields of the passed
        // objects are ignored. An id with no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertQuickText(final QuickText... quickText) {
    // All objects in the varargs share one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction runs from finally. An empty array
    // still opens and ends a transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuickText.insert(quickText);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQuickText(final QuickText... quickText) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfQuickText.handleMultiple(quickText);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuickText> getQuickTexts() {
    // There is no WHERE or ORDER BY, so every row is returned, in whatever order the query yields.
    final String _sql = "SELECT * FROM quickTexts";
    final i _statement = i.b(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final List<QuickText> _result = new ArrayList<QuickText>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuickText _item;
        _item = new QuickText();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item.setSubject(_tmpSubject);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        _item.setBody(_tmpBody);
        final String _tmpMode;
        _tmpMode = _cursor.getString(_cursorIndexOfMode);
        _item.setMode(_tmpMode);
        final Integer _tmpIsSelected;
        // isNull is checked first because the column is read into an Integer, so a NULL stays null
        // instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfIsSelected)) {
          _tmpIsSelected = null;
        } else {
          _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected);
        }
        _item.setIsSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
