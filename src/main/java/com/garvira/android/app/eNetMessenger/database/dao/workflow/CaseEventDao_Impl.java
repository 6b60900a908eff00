/*
 * Maps CaseEvent objects to and from rows of the caseEvents table using SQL text and positional
 * binding. The constructor builds one insertion adapter. Its createQuery gives the INSERT text and
 * its bind fills ten placeholders from the entity's getters; insert runs it between the
 * transaction calls. The three reads follow the same steps: bind arguments from position 1, pass
 * the statement to query, resolve the ten column indexes by name, and copy each row into a new
 * CaseEvent through its setters. Each read closes its cursor and releases its statement in a
 * finally block.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.CaseEvent;

import java.util.ArrayList;
import java.util.List;

public class CaseEventDao_Impl implements CaseEventDao {
  /**
   * Shared by the adapter and every method here: insert calls its transaction methods, and each
   * read hands its statement to its query method.
   */
  private final f __db;

  /**
   * Created once in the constructor and reused by every insert, so the SQL text and bind order
   * below stay fixed for the life of this object.
   */
  private final c_2<CaseEvent> __insertionAdapterOfCaseEvent;

  public CaseEventDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfCaseEvent = new c_2<CaseEvent>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are filled by position in the column order written here. nullif(?, 0) turns
        // an id of 0 into NULL, so a new event with id 0 is stored with NULL in id, while an id
        // such as 42 is written as 42. With OR REPLACE, a row that clashes on a unique or primary
        // key is deleted and this one is inserted in its place.
        return "INSERT OR REPLACE INTO `caseEvents`(`id`,`clientId`,`caseId`,`typeId`,`subTypeId`,`isDefault`,`createdBy`,`createdByDeviceId`,`createdTime`,`addedTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, CaseEvent value) {
        // Position 1 is id and position 3 is caseId, and both are bound with no null check. Every
        // other column is tested first and bound with bindNull when its getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getClientId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getClientId());
        }
        stmt.bindLong(3, value.getCaseId());
        if (value.getTypeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTypeId());
        }
        if (value.getSubTypeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSubTypeId());
        }
        if (value.isDefault() == null) {
          stmt.bindNull(6);
        } else {
          // The Integer from isDefault is widened for bindLong, so 1 is stored as 1 and a null
          // value as NULL.
          stmt.bindLong(6, value.isDefault());
        }
        if (value.getCreatedBy() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedBy());
        }
        if (value.getCreatedByDeviceId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCreatedByDeviceId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(9);
        } else {
          // Times are stored as the text the entity holds; getCaseStatusEvents orders its results
          // on createdTime.
          stmt.bindString(9, value.getCreatedTime());
        }
        if (value.getAddedTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAddedTime());
        }
      }
    };
  }

  @Override
  public long insert(final CaseEvent item) {
    // setTransactionSuccessful is reached only when insertAndReturnId returns normally.
    // endTransaction runs in finally on both paths, so an exception from the insert skips the
    // success mark but still ends the transaction.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfCaseEvent.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CaseEvent> getCaseEvents(final long caseId) {
    // For caseId 7, only rows whose caseId is 7 come back, in ascending id order; no match yields
    // an empty list, never null.
    final String _sql = "SELECT * FROM caseEvents WHERE caseId = ? ORDER BY id ASC";
    // The count passed with the SQL equals its number of ? placeholders: one here, two in
    // getCaseStatusEvents.
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, caseId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException when a name is missing from the result, so renaming a table
      // column without changing these strings fails here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfCaseId = _cursor.getColumnIndexOrThrow("caseId");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final int _cursorIndexOfSubTypeId = _cursor.getColumnIndexOrThrow("subTypeId");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("addedTime");
      final List<CaseEvent> _result = new ArrayList<CaseEvent>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop stops after the last. Each pass builds a fresh CaseEvent.
      while(_cursor.moveToNext()) {
        final CaseEvent _item;
        _item = new CaseEvent();
        final long _tmpId;
        // id and caseId go straight into long values with no isNull check, unlike the nullable
        // Integer and Long columns below.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpClientId;
        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final long _tmpCaseId;
        _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
        _item.setCaseId(_tmpCaseId);
        final Integer _tmpTypeId;
        // The isNull check keeps a NULL typeId as null instead of calling getInt on it. subTypeId,
        // isDefault and createdByDeviceId use the same pattern.
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        }
        _item.setTypeId(_tmpTypeId);
        final Integer _tmpSubTypeId;
        if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
          _tmpSubTypeId = null;
        } else {
          _tmpSubTypeId = _cursor.getInt(_cursorIndexOfSubTypeId);
        }
        _item.setSubTypeId(_tmpSubTypeId);
        final Integer _tmpIsDefault;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmpIsDefault = null;
        } else {
          _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _item.setIsDefault(_tmpIsDefault);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _item.setCreatedBy(_tmpCreatedBy);
        final Long _tmpCreatedByDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
          _tmpCreatedByDeviceId = null;
        } else {
          _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
        }
        _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpAddedTime;
        _tmpAddedTime = _cursor.getString(_cursorIndexOfAddedTime);
        _item.setAddedTime(_tmpAddedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both calls sit in finally, so they run even when a column lookup or read throws. The
      // cursor is closed before the statement is released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CaseEvent getCaseEvent(final Long id) {
    // LIMIT 1 yields at most one row: id 12 gives that event, and an unknown id gives null.
    final String _sql = "SELECT * FROM caseEvents WHERE id = ? LIMIT 1";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. In SQL, id = NULL is never true, so no row matches and the
    // method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfCaseId = _cursor.getColumnIndexOrThrow("caseId");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final int _cursorIndexOfSubTypeId = _cursor.getColumnIndexOrThrow("subTypeId");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("addedTime");
      final CaseEvent _result;
      // On an empty result moveToFirst is false, which leads to the null return; otherwise only
      // that single row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new CaseEvent();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpClientId;
        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        _result.setClientId(_tmpClientId);
        final long _tmpCaseId;
        _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
        _result.setCaseId(_tmpCaseId);
        final Integer _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        }
        _result.setTypeId(_tmpTypeId);
        final Integer _tmpSubTypeId;
        if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
          _tmpSubTypeId = null;
        } else {
          _tmpSubTypeId = _cursor.getInt(_cursorIndexOfSubTypeId);
        }
        _result.setSubTypeId(_tmpSubTypeId);
        final Integer _tmpIsDefault;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmpIsDefault = null;
        } else {
          _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _result.setIsDefault(_tmpIsDefault);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _result.setCreatedBy(_tmpCreatedBy);
        final Long _tmpCreatedByDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
          _tmpCreatedByDeviceId = null;
        } else {
          _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
        }
        _result.setCreatedByDeviceId(_tmpCreatedByDeviceId);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _result.setCreatedTime(_tmpCreatedTime);
        final String _tmpAddedTime;
        _tmpAddedTime = _cursor.getString(_cursorIndexOfAddedTime);
        _result.setAddedTime(_tmpAddedTime);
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
  public List<CaseEvent> getCaseStatusEvents(final long caseId, final int typeId) {
    // caseId 7 with typeId 3 returns only rows matching both, with the largest createdTime first;
    // no match gives an empty list.
    final String _sql = "SELECT * FROM caseEvents WHERE caseId = ? AND typeId = ? ORDER BY createdTime DESC";
    final i _statement = i.a(_sql, 2);
    int _argIndex = 1;
    // Binding is by position: caseId fills the first ?, typeId the second. Swapping these lines
    // would swap the filters.
    _statement.bindLong(_argIndex, caseId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, typeId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfCaseId = _cursor.getColumnIndexOrThrow("caseId");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final int _cursorIndexOfSubTypeId = _cursor.getColumnIndexOrThrow("subTypeId");
      final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final int _cursorIndexOfAddedTime = _cursor.getColumnIndexOrThrow("addedTime");
      final List<CaseEvent> _result = new ArrayList<CaseEvent>(_cursor.getCount());
      // Row mapping matches getCaseEvents, so a change to CaseEvent's columns must be made in all
      // three reads and in bind.
      while(_cursor.moveToNext()) {
        final CaseEvent _item;
        _item = new CaseEvent();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpClientId;
        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final long _tmpCaseId;
        _tmpCaseId = _cursor.getLong(_cursorIndexOfCaseId);
        _item.setCaseId(_tmpCaseId);
        final Integer _tmpTypeId;
        if (_cursor.isNull(_cursorIndexOfTypeId)) {
          _tmpTypeId = null;
        } else {
          _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        }
        _item.setTypeId(_tmpTypeId);
        final Integer _tmpSubTypeId;
        if (_cursor.isNull(_cursorIndexOfSubTypeId)) {
          _tmpSubTypeId = null;
        } else {
          _tmpSubTypeId = _cursor.getInt(_cursorIndexOfSubTypeId);
        }
        _item.setSubTypeId(_tmpSubTypeId);
        final Integer _tmpIsDefault;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmpIsDefault = null;
        } else {
          _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _item.setIsDefault(_tmpIsDefault);
        final String _tmpCreatedBy;
        _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        _item.setCreatedBy(_tmpCreatedBy);
        final Long _tmpCreatedByDeviceId;
        if (_cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
          _tmpCreatedByDeviceId = null;
        } else {
          _tmpCreatedByDeviceId = _cursor.getLong(_cursorIndexOfCreatedByDeviceId);
        }
        _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
        final String _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getString(_cursorIndexOfCreatedTime);
        _item.setCreatedTime(_tmpCreatedTime);
        final String _tmpAddedTime;
        _tmpAddedTime = _cursor.getString(_cursorIndexOfAddedTime);
        _item.setAddedTime(_tmpAddedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
