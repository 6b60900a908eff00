package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SetSelectedStatement extends SharedSQLiteStatement {
  public SetSelectedStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // The first ? is the flag value and the second the id. setSelected binds them in that order.
    final String _query = "UPDATE quickTexts SET isSelected = ? WHERE id = ?";
    return _query;
  }
}
