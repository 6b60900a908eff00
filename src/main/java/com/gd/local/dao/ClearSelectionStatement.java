/*
 * Supplies the reusable SQL that resets isSelected to 0 on every quickTexts row; it takes no bound
 * arguments.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ClearSelectionStatement extends SharedSQLiteStatement {
  public ClearSelectionStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE quickTexts SET isSelected = 0";
    return _query;
  }
}
