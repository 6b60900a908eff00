package com.gd.local.dao.workflow;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.NotificationAcknowledgeRequest;

/**
 * Deletes a request by its id alone. The entity's other fields are ignored.
 */
class NotificationAcknowledgeRequestDao_Impl$2 extends EntityDeletionOrUpdateAdapter<NotificationAcknowledgeRequest> {
   @Override
   public final String createQuery() {
      return "DELETE FROM `notificationAcknowledgeRequest` WHERE `id` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, NotificationAcknowledgeRequest entity) {
      // Only the id fills the single placeholder.
      statement.bindLong(1, entity.getId());
   }

   public NotificationAcknowledgeRequestDao_Impl$2(RoomDatabase database) {
      super(database);
   }
}
