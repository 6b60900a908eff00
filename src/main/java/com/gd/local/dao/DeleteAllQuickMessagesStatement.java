/*
 * Shared Room statement that removes every row from quickMessages; it takes no arguments, so
 * callers only execute it.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllQuickMessagesStatement extends SharedSQLiteStatement {
  public DeleteAllQuickMessagesStatement(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM quickMessages";
  }
}
