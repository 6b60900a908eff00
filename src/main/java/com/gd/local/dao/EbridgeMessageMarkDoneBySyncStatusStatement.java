/*
 * Reusable UPDATE with no parameters that marks status 'done' on all rows whose syncStatus is 1,
 * whatever their direction; rows with NULL syncStatus stay unchanged.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class EbridgeMessageMarkDoneBySyncStatusStatement extends SharedSQLiteStatement {
  public EbridgeMessageMarkDoneBySyncStatusStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE eBridgeMessages SET status ='done' WHERE syncStatus =1";
  }
}
