/*
 * Shared Room statement that empties the formTemplates table; Room compiles it once and reuses it
 * on later calls.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllFormTemplatesStatement extends SharedSQLiteStatement {
  public DeleteAllFormTemplatesStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM formTemplates";
  }
}
