package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.InsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CustomEventDetail;

import java.util.ArrayList;
import java.util.List;

public class CustomEventDetailDao_Impl implements CustomEventDetailDao {
  private final RoomDatabase __db;

  private final InsertionAdapter<CustomEventDetail> __insertionAdapterOfCustomEventDetail;

  public CustomEventDetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomEventDetail = new InsertionAdapter<CustomEventDetail>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `customEventDetails`(`id`,`caseEventId`,`typeName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomEventDetail value) {
        stmt.bindLong(1, value.getId());
        if (value.getCaseEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCaseEventId());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeName());
        }
      }
    };
  }

  @Override
  public long insert(CustomEventDetail eventDetail) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCustomEventDetail.insertAndReturnId(eventDetail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CustomEventDetail get(long caseEventId) {
    final String _sql = "SELECT * FROM customEventDetails WHERE caseEventId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseEventId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final CustomEventDetail _result;
      if(_cursor.moveToFirst()) {
        _result = new CustomEventDetail();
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
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _result.setTypeName(_tmpTypeName);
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
  public List<CustomEventDetail> getEventDetailByType(String typeName, long caseId,
      int eventTypeId, List<Integer> subTypeIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT cd.id, cd.caseEventId, cd.typeName FROM customEventDetails AS cd INNER JOIN caseEvents AS ce ON ce.id = cd.caseEventId WHERE ce.caseId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.typeId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND ce.subTypeId IN (");
    final int _inputSize = subTypeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND cd.typeName = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY ce.id DESC, ce.createdTime DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, eventTypeId);
    _argIndex = 3;
    for (Integer _item : subTypeIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize + 1;
    if (typeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaseEventId = _cursor.getColumnIndexOrThrow("caseEventId");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final List<CustomEventDetail> _result = new ArrayList<CustomEventDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomEventDetail _item_1;
        _item_1 = new CustomEventDetail();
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
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item_1.setTypeName(_tmpTypeName);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
