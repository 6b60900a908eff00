/*
 * Room adapter that deletes a FormTemplate by its primary key, as one reusable compiled statement.
 */
package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.FormTemplate;

class FormTemplateDeletionAdapter extends EntityDeletionOrUpdateAdapter<FormTemplate> {
  public FormTemplateDeletionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `formTemplates` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, FormTemplate value) {
    // Only the id is bound, so the entity's other fields have no effect; an id that matches no row
    // deletes nothing.
    stmt.bindLong(1, value.getId());
  }
}
