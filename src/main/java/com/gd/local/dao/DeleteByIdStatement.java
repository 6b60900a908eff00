/*
 * Supplies the reusable SQL that deletes one quickTexts row, with the id bound as argument 1
 * before each run.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByIdStatement extends SharedSQLiteStatement {
  public DeleteByIdStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM quickTexts WHERE id = ?";
    return _query;
  }
}
