package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class FormTemplateDao_Impl$4 extends SharedSQLiteStatement {
  public FormTemplateDao_Impl$4(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // No WHERE clause, so every template row is removed.
    return "DELETE FROM formTemplates";
  }
}
