/*
 * Deletes the notificationAcknowledgeRequest rows whose name equals the value bound to the single
 * placeholder, using a statement Room compiles once and reuses.
 */
package com.gd.local.dao.workflow;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteNotificationAcknowledgeRequestsByNameStatement extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "DELETE FROM notificationAcknowledgeRequest WHERE name = ?";
   }

   public DeleteNotificationAcknowledgeRequestsByNameStatement(RoomDatabase database) {
      super(database);
   }
}
