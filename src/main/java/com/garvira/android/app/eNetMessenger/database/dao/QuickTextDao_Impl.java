/*
 * Stores QuickText rows in the quickTexts table. Inserts and deletes go through two statement
 * holders built once in the constructor, and each call runs inside its own transaction. Both write
 * methods take any number of QuickText objects, and all of them share that one transaction.
 * getQuickTexts reads every row with no filter or ordering and copies each row into a new
 * QuickText.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.persistence.room.b_2;
import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.QuickText;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class QuickTextDao_Impl implements QuickTextDao {
  private final f __db;

  private final c_2<QuickText> __insertionAdapterOfQuickText;

  private final b_2<QuickText> __deletionAdapterOfQuickText;

  public QuickTextDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuickText = new c_2<QuickText>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so new rows do not store 0 as their id; nonzero ids
        // are kept, and OR REPLACE overwrites a row that conflicts with them on a unique
        // constraint.
        return "INSERT OR REPLACE INTO `quickTexts`(`id`,`subject`,`body`,`mode`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, QuickText value) {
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
        // isSelected is an Integer that may be null; null is stored as SQL NULL, and getQuickTexts
        // maps NULL back to null rather than 0 through its isNull check.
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
        // Deletion matches on id alone, so only the id of each passed QuickText decides which row
        // goes; its subject, body and other fields are ignored.
        return "DELETE FROM `quickTexts` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, QuickText value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertQuickText(QuickText... row) {
    // Every row in the varargs array is written in this one transaction; the success mark is
    // reached only if insert returns normally, and endTransaction in finally runs either way.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuickText.insert(row);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQuickText(QuickText... quickText) {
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
    final String _sql = "SELECT * FROM quickTexts";
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      // The list is sized to the cursor's row count up front, and an empty table yields an empty
      // list, not null.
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
        // isNull is checked first because getInt returns a primitive int, which cannot carry null,
        // so a stored NULL stays null instead of becoming 0.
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
