/*
 * Stores and reads Case records in the cases table through a database handle given to the
 * constructor. The constructor builds two statement holders, one for an INSERT OR REPLACE and one
 * for an UPDATE OR REPLACE. Each has a bind override that copies a Case's thirteen properties into
 * positional parameters, and insert and update run them inside a transaction. The read methods
 * bind their arguments, run a SELECT, look up every column index by name, and turn rows back into
 * Case objects. Nullable number columns are checked with isNull so they come back as null rather
 * than 0. getCases binds its user id once and returns an object whose convertRows override turns
 * any cursor it is given into a list.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.b_2;
import android.arch.persistence.room.c_2;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.workflow.Case;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is final and set in the constructor, so an instance keeps the same handle and
 * statement holders for its whole life.
 */
public class CaseDao_Impl implements CaseDao {
  /**
   * The one database handle behind every read and write in this class; both statement holders are
   * also built on it.
   */
  private final android.arch.persistence.room.f __db;

  /**
   * Built in the constructor from the INSERT OR REPLACE text and bind override below; insert is
   * the only method that uses it.
   */
  private final c_2<Case> __insertionAdapterOfCase;

  /**
   * Built in the constructor from the UPDATE OR REPLACE text and bind override below; update is
   * the only method that uses it.
   */
  private final b_2<Case> __updateAdapterOfCase;

  /**
   * Both statement holders are created here from the same handle, so every method works as soon as
   * construction returns.
   */
  public CaseDao_Impl(android.arch.persistence.room.f __db) {
    this.__db = __db;
    this.__insertionAdapterOfCase = new c_2<Case>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL into the id column when the Case's id is 0 and keeps any other
        // id, so a new Case with id 0 carries no caller-chosen key while one with id 42 targets
        // key 42. OR REPLACE means a row that conflicts on a unique or primary key is deleted and
        // replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `cases`(`id`,`userId`,`clientId`,`schemaVersion`,`templateId`,`caseType`,`sequenceNumber`,`organizationId`,`statusId`,`eventCount`,`createdBy`,`createdByDeviceId`,`createdTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, Case value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        if (value.getClientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientId());
        }
        if (value.getSchemaVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSchemaVersion());
        }
        stmt.bindLong(5, value.getTemplateId());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getSequenceNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSequenceNumber());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOrganizationId());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getStatusId());
        }
        stmt.bindLong(10, value.getEventCount());
        if (value.getCreatedBy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatedBy());
        }
        if (value.getCreatedByDeviceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCreatedByDeviceId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreatedTime());
        }
      }
    };
    this.__updateAdapterOfCase = new b_2<Case>(__db) {
      @Override
      public String createQuery() {
        // All thirteen columns are set, id included, and the row is matched by id in the
        // fourteenth parameter. Both take getId(), so the key itself never changes here. OR
        // REPLACE lets the update go ahead when a new value collides with another row's unique
        // value, deleting that other row.
        return "UPDATE OR REPLACE `cases` SET `id` = ?,`userId` = ?,`clientId` = ?,`schemaVersion` = ?,`templateId` = ?,`caseType` = ?,`sequenceNumber` = ?,`organizationId` = ?,`statusId` = ?,`eventCount` = ?,`createdBy` = ?,`createdByDeviceId` = ?,`createdTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, Case value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        if (value.getClientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientId());
        }
        if (value.getSchemaVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getSchemaVersion());
        }
        stmt.bindLong(5, value.getTemplateId());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getSequenceNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSequenceNumber());
        }
        if (value.getOrganizationId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getOrganizationId());
        }
        if (value.getStatusId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getStatusId());
        }
        stmt.bindLong(10, value.getEventCount());
        if (value.getCreatedBy() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreatedBy());
        }
        if (value.getCreatedByDeviceId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCreatedByDeviceId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCreatedTime());
        }
        // For a Case with id 7, parameters 1 and 14 are both 7, so the statement rewrites row 7 in
        // place; if no row has id 7, no row changes.
        stmt.bindLong(14, value.getId());
      }
    };
  }

  @Override
  public long insert(Case incident) {
    // The insert sits between beginTransaction and setTransactionSuccessful. If it throws, the
    // success mark is skipped, endTransaction in the finally block still runs, and the exception
    // reaches the caller.
    __db.beginTransaction();
    try {
      // The long from the statement holder is returned to the caller unchanged, after the
      // transaction is marked successful.
      long _result = __insertionAdapterOfCase.insertAndReturnId(incident);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Case incident) {
    // The transaction pattern is the same as in insert. Nothing is returned, so a caller cannot
    // tell from here whether any row matched the id.
    __db.beginTransaction();
    try {
      __updateAdapterOfCase.handle(incident);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Case getCase(long id, long userId) {
    final String _sql = "SELECT * FROM cases WHERE id = ? AND userId = ?";
    final i _statement = i.a(_sql, 2);
    // Argument 1 is id and argument 2 is userId, matching the order of the ? marks in _sql.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if the cursor lacks a column, so a table without caseType
      // fails here. The Case property type is filled from the caseType column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfSchemaVersion = _cursor.getColumnIndexOrThrow("schemaVersion");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("caseType");
      final int _cursorIndexOfSequenceNumber = _cursor.getColumnIndexOrThrow("sequenceNumber");
      final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organizationId");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      final int _cursorIndexOfEventCount = _cursor.getColumnIndexOrThrow("eventCount");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final Case _result;
      // moveToFirst is false on an empty result, which leads to the null return. When several rows
      // match, only the first is used.
      if(_cursor.moveToFirst()) {
        _result = new Case();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpClientId;
        // String columns need no null check, because getString already yields null for a NULL
        // column.
        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        _result.setClientId(_tmpClientId);
        final Integer _tmpSchemaVersion;
        // isNull is checked before getInt because getInt returns 0 for a NULL column, which would
        // make a missing schema version look like version 0. The same holds for the other boxed
        // number columns below.
        if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
          _tmpSchemaVersion = null;
        } else {
          _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
        }
        _result.setSchemaVersion(_tmpSchemaVersion);
        final long _tmpTemplateId;
        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
        _result.setTemplateId(_tmpTemplateId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final Integer _tmpSequenceNumber;
        if (_cursor.isNull(_cursorIndexOfSequenceNumber)) {
          _tmpSequenceNumber = null;
        } else {
          _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        }
        _result.setSequenceNumber(_tmpSequenceNumber);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _result.setOrganizationId(_tmpOrganizationId);
        final Integer _tmpStatusId;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatusId = null;
        } else {
          _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        }
        _result.setStatusId(_tmpStatusId);
        final int _tmpEventCount;
        _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
        _result.setEventCount(_tmpEventCount);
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
  public Case getCase(long id) {
    final String _sql = "SELECT * FROM cases WHERE id = ?";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfSchemaVersion = _cursor.getColumnIndexOrThrow("schemaVersion");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("caseType");
      final int _cursorIndexOfSequenceNumber = _cursor.getColumnIndexOrThrow("sequenceNumber");
      final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organizationId");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      final int _cursorIndexOfEventCount = _cursor.getColumnIndexOrThrow("eventCount");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final Case _result;
      if(_cursor.moveToFirst()) {
        _result = new Case();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpClientId;
        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        _result.setClientId(_tmpClientId);
        final Integer _tmpSchemaVersion;
        if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
          _tmpSchemaVersion = null;
        } else {
          _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
        }
        _result.setSchemaVersion(_tmpSchemaVersion);
        final long _tmpTemplateId;
        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
        _result.setTemplateId(_tmpTemplateId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final Integer _tmpSequenceNumber;
        if (_cursor.isNull(_cursorIndexOfSequenceNumber)) {
          _tmpSequenceNumber = null;
        } else {
          _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        }
        _result.setSequenceNumber(_tmpSequenceNumber);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _result.setOrganizationId(_tmpOrganizationId);
        final Integer _tmpStatusId;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatusId = null;
        } else {
          _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        }
        _result.setStatusId(_tmpStatusId);
        final int _tmpEventCount;
        _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
        _result.setEventCount(_tmpEventCount);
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
  public android.arch.b.d.a<Integer, Case> getCases(long userId) {
    // createdTime is stored as a String, so DESC orders by text comparison; newest-first holds
    // only as far as the stored text sorts in time order.
    final String _sql = "SELECT * FROM cases WHERE userId = ? ORDER BY createdTime DESC";
    final i _statement = i.a(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return new android.arch.b.d.a<Integer, Case>() {
      @Override
      public android.arch.persistence.room.b.a<Case> create() {
        return new android.arch.persistence.room.b.a<Case>(__db, _statement, false, new String[]{"cases"}) {
          @Override
          protected List<Case> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfClientId = cursor.getColumnIndexOrThrow("clientId");
            final int _cursorIndexOfSchemaVersion = cursor.getColumnIndexOrThrow("schemaVersion");
            final int _cursorIndexOfTemplateId = cursor.getColumnIndexOrThrow("templateId");
            final int _cursorIndexOfType = cursor.getColumnIndexOrThrow("caseType");
            final int _cursorIndexOfSequenceNumber = cursor.getColumnIndexOrThrow("sequenceNumber");
            final int _cursorIndexOfOrganizationId = cursor.getColumnIndexOrThrow("organizationId");
            final int _cursorIndexOfStatusId = cursor.getColumnIndexOrThrow("statusId");
            final int _cursorIndexOfEventCount = cursor.getColumnIndexOrThrow("eventCount");
            final int _cursorIndexOfCreatedBy = cursor.getColumnIndexOrThrow("createdBy");
            final int _cursorIndexOfCreatedByDeviceId = cursor.getColumnIndexOrThrow("createdByDeviceId");
            final int _cursorIndexOfCreatedTime = cursor.getColumnIndexOrThrow("createdTime");
            // The list is pre-sized to getCount() and stays empty when the cursor has no rows.
            final List<Case> _result = new ArrayList<Case>(cursor.getCount());
            // Each pass builds a fresh Case, so no two list entries share an instance.
            while(cursor.moveToNext()) {
              final Case _item;
              _item = new Case();
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              _item.setId(_tmpId);
              final long _tmpUserId;
              _tmpUserId = cursor.getLong(_cursorIndexOfUserId);
              _item.setUserId(_tmpUserId);
              final String _tmpClientId;
              _tmpClientId = cursor.getString(_cursorIndexOfClientId);
              _item.setClientId(_tmpClientId);
              final Integer _tmpSchemaVersion;
              if (cursor.isNull(_cursorIndexOfSchemaVersion)) {
                _tmpSchemaVersion = null;
              } else {
                _tmpSchemaVersion = cursor.getInt(_cursorIndexOfSchemaVersion);
              }
              _item.setSchemaVersion(_tmpSchemaVersion);
              final long _tmpTemplateId;
              _tmpTemplateId = cursor.getLong(_cursorIndexOfTemplateId);
              _item.setTemplateId(_tmpTemplateId);
              final String _tmpType;
              _tmpType = cursor.getString(_cursorIndexOfType);
              _item.setType(_tmpType);
              final Integer _tmpSequenceNumber;
              if (cursor.isNull(_cursorIndexOfSequenceNumber)) {
                _tmpSequenceNumber = null;
              } else {
                _tmpSequenceNumber = cursor.getInt(_cursorIndexOfSequenceNumber);
              }
              _item.setSequenceNumber(_tmpSequenceNumber);
              final Integer _tmpOrganizationId;
              if (cursor.isNull(_cursorIndexOfOrganizationId)) {
                _tmpOrganizationId = null;
              } else {
                _tmpOrganizationId = cursor.getInt(_cursorIndexOfOrganizationId);
              }
              _item.setOrganizationId(_tmpOrganizationId);
              final Integer _tmpStatusId;
              if (cursor.isNull(_cursorIndexOfStatusId)) {
                _tmpStatusId = null;
              } else {
                _tmpStatusId = cursor.getInt(_cursorIndexOfStatusId);
              }
              _item.setStatusId(_tmpStatusId);
              final int _tmpEventCount;
              _tmpEventCount = cursor.getInt(_cursorIndexOfEventCount);
              _item.setEventCount(_tmpEventCount);
              final String _tmpCreatedBy;
              _tmpCreatedBy = cursor.getString(_cursorIndexOfCreatedBy);
              _item.setCreatedBy(_tmpCreatedBy);
              final Long _tmpCreatedByDeviceId;
              if (cursor.isNull(_cursorIndexOfCreatedByDeviceId)) {
                _tmpCreatedByDeviceId = null;
              } else {
                _tmpCreatedByDeviceId = cursor.getLong(_cursorIndexOfCreatedByDeviceId);
              }
              _item.setCreatedByDeviceId(_tmpCreatedByDeviceId);
              final String _tmpCreatedTime;
              _tmpCreatedTime = cursor.getString(_cursorIndexOfCreatedTime);
              _item.setCreatedTime(_tmpCreatedTime);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<Case> getAllCase() {
    final String _sql = "SELECT * FROM cases";
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
      final int _cursorIndexOfSchemaVersion = _cursor.getColumnIndexOrThrow("schemaVersion");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("caseType");
      final int _cursorIndexOfSequenceNumber = _cursor.getColumnIndexOrThrow("sequenceNumber");
      final int _cursorIndexOfOrganizationId = _cursor.getColumnIndexOrThrow("organizationId");
      final int _cursorIndexOfStatusId = _cursor.getColumnIndexOrThrow("statusId");
      final int _cursorIndexOfEventCount = _cursor.getColumnIndexOrThrow("eventCount");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("createdBy");
      final int _cursorIndexOfCreatedByDeviceId = _cursor.getColumnIndexOrThrow("createdByDeviceId");
      final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("createdTime");
      final List<Case> _result = new ArrayList<Case>(_cursor.getCount());
      // Conversion matches the other readers column for column, so a change to one column's
      // mapping has to be made in all four places.
      while(_cursor.moveToNext()) {
        final Case _item;
        _item = new Case();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpClientId;
        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        _item.setClientId(_tmpClientId);
        final Integer _tmpSchemaVersion;
        if (_cursor.isNull(_cursorIndexOfSchemaVersion)) {
          _tmpSchemaVersion = null;
        } else {
          _tmpSchemaVersion = _cursor.getInt(_cursorIndexOfSchemaVersion);
        }
        _item.setSchemaVersion(_tmpSchemaVersion);
        final long _tmpTemplateId;
        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId);
        _item.setTemplateId(_tmpTemplateId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final Integer _tmpSequenceNumber;
        if (_cursor.isNull(_cursorIndexOfSequenceNumber)) {
          _tmpSequenceNumber = null;
        } else {
          _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        }
        _item.setSequenceNumber(_tmpSequenceNumber);
        final Integer _tmpOrganizationId;
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _tmpOrganizationId = null;
        } else {
          _tmpOrganizationId = _cursor.getInt(_cursorIndexOfOrganizationId);
        }
        _item.setOrganizationId(_tmpOrganizationId);
        final Integer _tmpStatusId;
        if (_cursor.isNull(_cursorIndexOfStatusId)) {
          _tmpStatusId = null;
        } else {
          _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        }
        _item.setStatusId(_tmpStatusId);
        final int _tmpEventCount;
        _tmpEventCount = _cursor.getInt(_cursorIndexOfEventCount);
        _item.setEventCount(_tmpEventCount);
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
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
