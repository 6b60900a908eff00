package com.gd.local.dao.workflow;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared delete by name. One compiled statement is reused across calls.
 */
class NotificationAcknowledgeRequestDao_Impl$4 extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      // Matches by equality, so a NULL name deletes nothing.
      return "DELETE FROM notificationAcknowledgeRequest WHERE name = ?";
   }

   public NotificationAcknowledgeRequestDao_Impl$4(RoomDatabase database) {
      super(database);
   }
}
