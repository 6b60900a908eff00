/*
 * Reusable DELETE whose single placeholder takes a transactionId; only matching rows with
 * direction 1 are removed, and rows with another or NULL direction stay.
 */
package com.gd.local.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class EbridgeMessageDeleteByTransactionStatement extends SharedSQLiteStatement {
  public EbridgeMessageDeleteByTransactionStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM eBridgeMessages WHERE transactionId =? AND direction =1";
  }
}
