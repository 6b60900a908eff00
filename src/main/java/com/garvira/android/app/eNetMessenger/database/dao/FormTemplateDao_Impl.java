/*
 * Maps FormTemplate objects to the formTemplates table and back. The constructor builds an insert
 * helper and an id-based delete helper against the passed database object. insertFormTemplate and
 * deleteFormTemplate each hand a whole varargs array to their helper inside one transaction.
 * getFormTemplates runs a full-table SELECT and copies each row into a new FormTemplate, closing
 * the cursor and releasing the statement in finally.
 */
package com.garvira.android.app.eNetMessenger.database.dao;

import android.arch.persistence.room.b_2;
import android.arch.persistence.room.c_2;
import android.arch.persistence.room.f;
import android.arch.persistence.room.i;
import android.database.Cursor;

import com.garvira.android.app.eNetMessenger.database.entity.FormTemplate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class FormTemplateDao_Impl implements FormTemplateDao {
  private final f __db;

  private final c_2<FormTemplate> __insertionAdapterOfFormTemplate;

  private final b_2<FormTemplate> __deletionAdapterOfFormTemplate;

  public FormTemplateDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfFormTemplate = new c_2<FormTemplate>(__db) {
      @Override
      public String createQuery() {
        // The binding order below matches this column list. nullif stores an id of 0 as NULL, and
        // OR REPLACE overwrites a row whose key already exists.
        return "INSERT OR REPLACE INTO `formTemplates`(`id`,`path`,`fileName`,`name`,`revision`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, FormTemplate value) {
        stmt.bindLong(1, value.getId());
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
        if (value.getRevision() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRevision());
        }
      }
    };
    this.__deletionAdapterOfFormTemplate = new b_2<FormTemplate>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id only, so a FormTemplate carrying just the right id deletes the
        // same row as a fully filled one; its other fields are never read.
        return "DELETE FROM `formTemplates` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.a.f stmt, FormTemplate value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertFormTemplate(final FormTemplate... formTemplates) {
    __db.beginTransaction();
    try {
      // All templates in the array are written between the same begin and end calls, and
      // setTransactionSuccessful runs only if the insert call returns without throwing.
      __insertionAdapterOfFormTemplate.insert(formTemplates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFormTemplate(final FormTemplate... formTemplates) {
    __db.beginTransaction();
    try {
      // The whole array is passed to handleMultiple in one call, inside the same transaction
      // pattern as insertFormTemplate.
      __deletionAdapterOfFormTemplate.handleMultiple(formTemplates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FormTemplate> getFormTemplates() {
    final String _sql = "SELECT * FROM formTemplates";
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each getColumnIndexOrThrow call throws if the query result lacks that column, before any
      // row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("fileName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfRevision = _cursor.getColumnIndexOrThrow("revision");
      // Sized from getCount; with no stored templates the result is an empty list, not null.
      final List<FormTemplate> _result = new ArrayList<FormTemplate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FormTemplate _item;
        _item = new FormTemplate();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpRevision;
        _tmpRevision = _cursor.getString(_cursorIndexOfRevision);
        _item.setRevision(_tmpRevision);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
