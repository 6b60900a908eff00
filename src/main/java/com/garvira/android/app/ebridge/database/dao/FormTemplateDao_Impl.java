/*
 * Stores and reads FormTemplate rows in the formTemplates table through a RoomDatabase. The
 * constructor builds two reusable adapters: one writes all eight columns with INSERT OR REPLACE,
 * and one deletes by id. The write methods run these adapters inside a transaction. Each of the
 * three read methods acquires a RoomSQLiteQuery, runs it, copies each cursor row into a new
 * FormTemplate column by column, and then closes the cursor and releases the query in a finally
 * block. Callers get plain objects or lists, not observable queries.
 */
package com.garvira.android.app.ebridge.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvira.android.app.ebridge.database.entity.FormTemplate;

import java.util.ArrayList;
import java.util.List;

public final class FormTemplateDao_Impl implements FormTemplateDao {
  /**
   * Database that every adapter and query in this class runs against, shared with the adapters
   * built in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Reused for each insert call; it holds the INSERT OR REPLACE text and the rule for binding one
   * FormTemplate to it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFormTemplate;

  /**
   * Reused for each delete call; it binds only the id of each template, so no other field affects
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFormTemplate;

  public FormTemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFormTemplate = new EntityInsertionAdapter<FormTemplate>(__db) {
      @Override
      public String createQuery() {
        // nullif binds NULL in place of an id of 0, so a template with no id yet is not written
        // with the literal id 0. OR REPLACE means a row that collides on a unique key, such as an
        // existing id 7, is removed and rewritten with these values instead of the insert failing.
        return "INSERT OR REPLACE INTO `formTemplates`(`id`,`path`,`fileName`,`name`,`guid`,`revision`,`fromServer`,`hash`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormTemplate value) {
        // Placeholders are numbered from 1 in the column order of the query above, so changing
        // either side means changing both.
        stmt.bindLong(1, value.getId());
        // Each nullable field goes through bindNull when it is null, so the string binder is never
        // handed a null value.
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGuid());
        }
        if (value.getRevision() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRevision());
        }
        // fromServer is an Integer, and passing a null one to bindLong would unbox it and throw
        // NullPointerException, hence the explicit check.
        if (value.getFromServer() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFromServer());
        }
        if (value.getHash() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHash());
        }
      }
    };
    this.__deletionAdapterOfFormTemplate = new EntityDeletionOrUpdateAdapter<FormTemplate>(__db) {
      @Override
      public String createQuery() {
        // Only the id selects the deleted row; a template whose id matches no row deletes nothing
        // and raises no error.
        return "DELETE FROM `formTemplates` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormTemplate value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertFormTemplate(FormTemplate... FormTemplates) {
    // The whole varargs array is written in one transaction. If any row fails, the exception skips
    // setTransactionSuccessful, and endTransaction rolls back the rows already inserted in this
    // call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFormTemplate.insert(FormTemplates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFormTemplate(FormTemplate... FormTemplate) {
    // Deletion follows the same all-or-nothing rule as insertion, and the count of deleted rows
    // returned by handleMultiple is dropped.
    __db.beginTransaction();
    try {
      __deletionAdapterOfFormTemplate.handleMultiple(FormTemplate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FormTemplate> getFormTemplates() {
    final String _sql = "SELECT * FROM formTemplates";
    // The 0 is the number of arguments this query binds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result, rather than letting the
      // code read a wrong index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
      final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("revision");
      final int _cursorIndexOfFromServer = _cursor.getColumnIndexOrThrow("fromServer");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      // The list is sized from the row count so it need not grow while rows are added; an empty
      // table yields an empty list, not null.
      final List<FormTemplate> _result = new ArrayList<FormTemplate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FormTemplate _item;
        _item = new FormTemplate();
        final int _tmpId;
        // id is read as an int without a null check, unlike every other column.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item.setGuid(_tmpGuid);
        final String _tmpRevision;
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _tmpRevision = null;
        } else {
          _tmpRevision = _cursor.getString(_cursorIndexOfRevision);
        }
        _item.setRevision(_tmpRevision);
        final Integer _tmpFromServer;
        // A NULL fromServer stays null rather than becoming 0, so callers can tell a missing value
        // from a stored 0.
        if (_cursor.isNull(_cursorIndexOfFromServer)) {
          _tmpFromServer = null;
        } else {
          _tmpFromServer = _cursor.getInt(_cursorIndexOfFromServer);
        }
        _item.setFromServer(_tmpFromServer);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        _item.setHash(_tmpHash);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws, which returns the
      // pooled statement for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FormTemplate getFormTemplateByGuid(String guidOrPath) {
    // Both placeholders get the same argument, so one value is tried against both guid and path.
    // LIKE treats % and _ in that value as wildcards and, in SQLite, ignores ASCII case, so "ab%"
    // would match a guid "ABC1".
    final String _sql = "SELECT * FROM formTemplates WHERE guid LIKE ? OR path LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and LIKE NULL is never true, so no row matches and the method
    // returns null.
    if (guidOrPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guidOrPath);
    }
    _argIndex = 2;
    if (guidOrPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, guidOrPath);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
      final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("revision");
      final int _cursorIndexOfFromServer = _cursor.getColumnIndexOrThrow("fromServer");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final FormTemplate _result;
      // Only the first row is mapped; when several rows match, which one comes back is not fixed,
      // because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new FormTemplate();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _result.setFileName(_tmpFileName);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _result.setGuid(_tmpGuid);
        final String _tmpRevision;
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _tmpRevision = null;
        } else {
          _tmpRevision = _cursor.getString(_cursorIndexOfRevision);
        }
        _result.setRevision(_tmpRevision);
        final Integer _tmpFromServer;
        if (_cursor.isNull(_cursorIndexOfFromServer)) {
          _tmpFromServer = null;
        } else {
          _tmpFromServer = _cursor.getInt(_cursorIndexOfFromServer);
        }
        _result.setFromServer(_tmpFromServer);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        _result.setHash(_tmpHash);
      } else {
        // When nothing matches, the result is null rather than an exception, so callers must check
        // for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FormTemplate> getServerFormTemplates() {
    // Only rows whose fromServer equals 1 are returned; rows holding 0, NULL or any other value
    // are left out.
    final String _sql = "SELECT * FROM formTemplates WHERE fromServer=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
      final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("revision");
      final int _cursorIndexOfFromServer = _cursor.getColumnIndexOrThrow("fromServer");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final List<FormTemplate> _result = new ArrayList<FormTemplate>(_cursor.getCount());
      // Rows are mapped exactly as in getFormTemplates, column for column.
      while(_cursor.moveToNext()) {
        final FormTemplate _item;
        _item = new FormTemplate();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item.setFileName(_tmpFileName);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item.setGuid(_tmpGuid);
        final String _tmpRevision;
        if (_cursor.isNull(_cursorIndexOfRevision)) {
          _tmpRevision = null;
        } else {
          _tmpRevision = _cursor.getString(_cursorIndexOfRevision);
        }
        _item.setRevision(_tmpRevision);
        final Integer _tmpFromServer;
        if (_cursor.isNull(_cursorIndexOfFromServer)) {
          _tmpFromServer = null;
        } else {
          _tmpFromServer = _cursor.getInt(_cursorIndexOfFromServer);
        }
        _item.setFromServer(_tmpFromServer);
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        _item.setHash(_tmpHash);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
