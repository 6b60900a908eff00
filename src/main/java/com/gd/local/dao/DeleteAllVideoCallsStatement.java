/*
 * Supplies the reusable SQL that removes every row from videoCalls; the statement takes no bound
 * arguments.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllVideoCallsStatement extends SharedSQLiteStatement {
  public DeleteAllVideoCallsStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM videoCalls";
    return _query;
  }
}
