/*
 * Room update adapter that rewrites every column of the formTemplates row whose id equals the
 * entity's id. OR IGNORE makes a constraint clash skip that row instead of failing the statement.
 */
package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.FormTemplate;

class FormTemplateUpdateAdapter extends EntityDeletionOrUpdateAdapter<FormTemplate> {
  public FormTemplateUpdateAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR IGNORE `formTemplates` SET `id` = ?,`path` = ?,`fileName` = ?,`name` = ?,`guid` = ?,`revision` = ?,`hash` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, FormTemplate value) {
    // Position 1 sets id to the same value the WHERE clause matches at position 8, so the key
    // itself stays unchanged.
    stmt.bindLong(1, value.getId());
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

    // Binds the WHERE id; if no row has this id, the update changes nothing.
    stmt.bindLong(8, value.getId());
  }
}
