package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.FormTemplate;

class FormTemplateDao_Impl$2 extends EntityDeletionOrUpdateAdapter<FormTemplate> {
  public FormTemplateDao_Impl$2(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // Rows are matched on id only. The other fields of the passed template play no part.
    return "DELETE FROM `formTemplates` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, FormTemplate value) {
    stmt.bindLong(1, value.getId());
  }
}
