/*
 * Holds a reusable statement with no parameters that empties the whole eBridgeMessages table each
 * time it is executed.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class EbridgeMessageDeleteAllStatement extends SharedSQLiteStatement {
  public EbridgeMessageDeleteAllStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM eBridgeMessages";
  }
}
