/*
 * Room insert adapter that writes a FormTemplate into formTemplates, replacing any existing row
 * that clashes on a key or unique constraint. createQuery supplies the SQL and bind fills its
 * seven placeholders in column order.
 */
package com.gd.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.FormTemplate;

class FormTemplateInsertionAdapter extends EntityInsertionAdapter<FormTemplate> {
  public FormTemplateInsertionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without an explicit id
    // value.
    return "INSERT OR REPLACE INTO `formTemplates` (`id`,`path`,`fileName`,`name`,`guid`,`revision`,`hash`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, FormTemplate value) {
    stmt.bindLong(1, value.getId());
    // path is bound with no null branch, unlike the text columns after it, which are written as
    // NULL when absent.
    stmt.bindString(2, value.getPath());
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

    if (value.getHash() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getHash());
    }

  }
}
