/*
 * Deletes a NotificationAcknowledgeRequest by its id through Room's deletion adapter. createQuery
 * is compiled once, and bind puts each entity's id into the single placeholder, so the id alone
 * decides which row goes.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.NotificationAcknowledgeRequest;

class NotificationAcknowledgeRequestDeletionAdapter extends EntityDeletionOrUpdateAdapter<NotificationAcknowledgeRequest> {
   @Override
   public final String createQuery() {
      return "DELETE FROM `notificationAcknowledgeRequest` WHERE `id` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, NotificationAcknowledgeRequest entity) {
      statement.bindLong(1, entity.getId());
   }

   public NotificationAcknowledgeRequestDeletionAdapter(RoomDatabase database) {
      super(database);
   }
}
