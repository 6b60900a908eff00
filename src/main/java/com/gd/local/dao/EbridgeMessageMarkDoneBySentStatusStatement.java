/*
 * Reusable UPDATE with no parameters that sets status to 'done' on every row with sentTimeStatus 1
 * and direction 0; a row with NULL in either column never matches.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class EbridgeMessageMarkDoneBySentStatusStatement extends SharedSQLiteStatement {
  public EbridgeMessageMarkDoneBySentStatusStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE eBridgeMessages SET status ='done' WHERE sentTimeStatus =1 AND direction =0";
  }
}
