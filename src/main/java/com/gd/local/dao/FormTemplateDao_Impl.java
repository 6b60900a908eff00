/*
 * Implements form template storage on a Room database: each call becomes SQL against the
 * formTemplates table, and cursor rows are mapped back into FormTemplate objects. Writes (delete,
 * updateAll, upsert, deleteAll) run inside a database transaction that commits only if the adapter
 * or statement finishes without throwing; otherwise endTransaction rolls it back. Reads take a
 * pooled query, walk the cursor, and close and release both in finally. Every method wraps its
 * work in a Sentry child span of the current span, marked OK or INTERNAL_ERROR. When no span is
 * active, tracing is skipped and the database work runs unchanged.
 */
package com.gd.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.FormTemplate;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FormTemplateDao_Impl implements FormTemplateDao {
  // The single database behind every method here; all transactions and queries go through it.
  public final RoomDatabase database;

  // The three adapters and the delete-all statement are built once in the constructor and reused
  // by every call instead of being created per operation.
  public final EntityInsertionAdapter<FormTemplate> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<FormTemplate> deleteAdapter;

  public final EntityDeletionOrUpdateAdapter<FormTemplate> updateAdapter;

  // Taken by acquire and handed back by release on each deleteAll call, so the next call can take
  // it again.
  public final SharedSQLiteStatement deleteAllStatement;

  // All four helpers are bound to the same __db, so their writes share the transactions this class
  // opens on database.
  public FormTemplateDao_Impl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new FormTemplateInsertionAdapter(__db);
    this.deleteAdapter = new FormTemplateDeletionAdapter(__db);
    this.updateAdapter = new FormTemplateUpdateAdapter(__db);
    this.deleteAllStatement = new DeleteAllFormTemplatesStatement(__db);
  }

  // Deletes the given templates by id.
  @Override
  public void delete(final FormTemplate... formTemplate) {
    // Sentry.getSpan returns the span active in the current scope, or null; a "db" child labelled
    // with the DAO interface name is created only when there is a parent, which is why every later
    // span call is null-guarded.
    final ISpan _sentrySpan = Sentry.getSpan();
    ISpan _sentryInnerSpan = null;
    if (_sentrySpan != null) {
       _sentryInnerSpan = _sentrySpan.startChild("db","com.gd.local.dao.FormTemplateDao");
    }
    // Asks Room to confirm this blocking call is not being made inside a suspending transaction,
    // before any transaction is opened here.
    database.assertNotSuspendingTransaction();
    // All given templates go through one transaction, so a failure on any of them also undoes the
    // deletes already made for earlier ones in the same call.
    database.beginTransaction();
    try {
      deleteAdapter.handleMultiple(formTemplate);
      // Must come after handleMultiple: if that throws, this is skipped and endTransaction rolls
      // back instead of committing.
      database.setTransactionSuccessful();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception ex) {
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryInnerSpan.setThrowable(ex);
      }

      // Rethrown after tagging the span, so callers still receive the original failure.
      throw ex;
    } finally {
      // Runs on success and failure alike, committing or rolling back; the span is finished
      // afterwards so its duration includes closing the transaction.
      database.endTransaction();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.finish();
      }
    }
  }

  // Updates the given templates, ignoring conflicts.
  @Override
  public void updateAll(final List<FormTemplate> formTemplates) {
    final ISpan _sentrySpan = Sentry.getSpan();
    ISpan _sentryInnerSpan = null;
    if (_sentrySpan != null) {
       _sentryInnerSpan = _sentrySpan.startChild("db","com.gd.local.dao.FormTemplateDao");
    }
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same transaction pattern as delete, so one list is applied all-or-nothing.
      updateAdapter.handleMultiple(formTemplates);
      database.setTransactionSuccessful();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception ex) {
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryInnerSpan.setThrowable(ex);
      }

      throw ex;
    } finally {
      database.endTransaction();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.finish();
      }
    }
  }

  // Returns every template sorted by name; an empty table gives an empty list, not null.
  @Override
  public ArrayList<FormTemplate> getAll() {
    final ISpan _sentrySpan = Sentry.getSpan();
    ISpan _sentryInnerSpan = null;
    if (_sentrySpan != null) {
       _sentryInnerSpan = _sentrySpan.startChild("db","com.gd.local.dao.FormTemplateDao");
    }
    // The columns are listed explicitly in a fixed order, which is what allows the indices below
    // to be hard-coded 0 to 6 instead of looked up by name; reordering or adding a column here
    // requires changing those indices too.
    final String _sql = "SELECT `formTemplates`.`id` AS `id`, `formTemplates`.`path` AS `path`, `formTemplates`.`fileName` AS `fileName`, `formTemplates`.`name` AS `name`, `formTemplates`.`guid` AS `guid`, `formTemplates`.`revision` AS `revision`, `formTemplates`.`hash` AS `hash` FROM formTemplates ORDER BY name";
    // Takes a pooled query object sized for zero bind arguments; release in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // Runs outside any transaction; false means the cursor is used as returned rather than copied.
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPath = 1;
      final int _cursorIndexOfFileName = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfGuid = 4;
      final int _cursorIndexOfRevision = 5;
      final int _cursorIndexOfHash = 6;
      // Presized to the row count so adding items never has to grow the list.
      final ArrayList<FormTemplate> _result = new ArrayList<FormTemplate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FormTemplate _item;
        _item = new FormTemplate();
        final int _tmpId;
        // id and path are read directly; the five other columns are checked with isNull first so
        // that SQL NULL becomes a Java null on the entity.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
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
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        _item.setHash(_tmpHash);
        _result.add(_item);
      }
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception ex) {
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryInnerSpan.setThrowable(ex);
      }

      throw ex;
    } finally {
      // The cursor is closed even when mapping throws, and the statement is released last, after
      // its cursor is gone.
      _cursor.close();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.finish();
      }
      _statement.release();
    }
  }

  // Inserts the given templates, replacing existing rows.
  @Override
  public void upsert(final FormTemplate... formTemplate) {
    final ISpan _sentrySpan = Sentry.getSpan();
    ISpan _sentryInnerSpan = null;
    if (_sentrySpan != null) {
       _sentryInnerSpan = _sentrySpan.startChild("db","com.gd.local.dao.FormTemplateDao");
    }
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The whole varargs array is written in one transaction; passing no templates still opens
      // and commits an empty one.
      insertAdapter.insert(formTemplate);
      database.setTransactionSuccessful();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception ex) {
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryInnerSpan.setThrowable(ex);
      }

      throw ex;
    } finally {
      database.endTransaction();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.finish();
      }
    }
  }

  // Finds one template whose guid or path matches the argument with LIKE, which is why the same
  // string is bound to both placeholders; % and _ inside it act as wildcards, and by SQLite
  // default ASCII case is ignored. For example, "a1" finds a row with guid "A1" or path "a1". With
  // no ORDER BY, the first row SQLite returns wins. A null id binds NULL, and NULL LIKE never
  // matches, so it returns null.
  @Override
  public FormTemplate findByGuid(final String id) {
    final ISpan _sentrySpan = Sentry.getSpan();
    ISpan _sentryInnerSpan = null;
    if (_sentrySpan != null) {
       _sentryInnerSpan = _sentrySpan.startChild("db","com.gd.local.dao.FormTemplateDao");
    }
    final String _sql = "SELECT * FROM formTemplates WHERE guid LIKE ? OR path LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      // SELECT * gives no fixed column order, so indices are resolved by name, and a missing
      // column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfRevision = CursorUtil.getColumnIndexOrThrow(_cursor, "revision");
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final FormTemplate _result;
      // Only the first row is mapped; any further matches are ignored.
      if (_cursor.moveToFirst()) {
        _result = new FormTemplate();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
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
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        _result.setHash(_tmpHash);
      } else {
        _result = null;
      }
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception ex) {
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryInnerSpan.setThrowable(ex);
      }

      throw ex;
    } finally {
      _cursor.close();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.finish();
      }
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    final ISpan _sentrySpan = Sentry.getSpan();
    ISpan _sentryInnerSpan = null;
    if (_sentrySpan != null) {
       _sentryInnerSpan = _sentrySpan.startChild("db","com.gd.local.dao.FormTemplateDao");
    }
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it is
    // freed whether the delete commits or rolls back.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The count of removed rows returned by executeUpdateDelete is discarded.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.OK);
      }
    } catch (Exception ex) {
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryInnerSpan.setThrowable(ex);
      }

      throw ex;
    } finally {
      database.endTransaction();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.finish();
      }
      deleteAllStatement.release(_stmt);
    }
  }

  // Maps rows exactly as getAll does but without ORDER BY, so the list order is whatever SQLite
  // returns.
  @Override
  public ArrayList<FormTemplate> getAllActive() {
    final ISpan _sentrySpan = Sentry.getSpan();
    ISpan _sentryInnerSpan = null;
    if (_sentrySpan != null) {
       _sentryInnerSpan = _sentrySpan.startChild("db","com.gd.local.dao.FormTemplateDao");
    }
    final String _sql = "SELECT `formTemplates`.`id` AS `id`, `formTemplates`.`path` AS `path`, `formTemplates`.`fileName` AS `fileName`, `formTemplates`.`name` AS `name`, `formTemplates`.`guid` AS `guid`, `formTemplates`.`revision` AS `revision`, `formTemplates`.`hash` AS `hash` FROM formTemplates";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPath = 1;
      final int _cursorIndexOfFileName = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfGuid = 4;
      final int _cursorIndexOfRevision = 5;
      final int _cursorIndexOfHash = 6;
      final ArrayList<FormTemplate> _result = new ArrayList<FormTemplate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FormTemplate _item;
        _item = new FormTemplate();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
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
        final String _tmpHash;
        if (_cursor.isNull(_cursorIndexOfHash)) {
          _tmpHash = null;
        } else {
          _tmpHash = _cursor.getString(_cursorIndexOfHash);
        }
        _item.setHash(_tmpHash);
        _result.add(_item);
      }
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.OK);
      }
      return _result;
    } catch (Exception ex) {
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.setStatus(SpanStatus.INTERNAL_ERROR);
        _sentryInnerSpan.setThrowable(ex);
      }

      throw ex;
    } finally {
      _cursor.close();
      if (_sentryInnerSpan != null) {
        _sentryInnerSpan.finish();
      }
      _statement.release();
    }
  }
}
