/*
 * Updates a NotificationAcknowledgeRequest row in place through Room's update adapter, which
 * compiles createQuery once and calls bind for each entity. The row to change is found by the
 * entity's id.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.NotificationAcknowledgeRequest;

class NotificationAcknowledgeRequestUpdateAdapter extends EntityDeletionOrUpdateAdapter<NotificationAcknowledgeRequest> {
   @Override
   public final String createQuery() {
      // With UPDATE OR REPLACE, if the new values clash with another row on a unique key, that row
      // is deleted so the update can go through.
      return "UPDATE OR REPLACE `notificationAcknowledgeRequest` SET `id` = ?,`caseId` = ?,`name` = ?,`timeToAcknowledge` = ?,`requestedDeviceIds` = ?,`acknowledgeRequest` = ?,`workerUuid` = ?,`createdAt` = ? WHERE `id` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, NotificationAcknowledgeRequest entity) {
      // Placeholders 1 to 8 follow the SET list. The id is bound once more at 9 for the WHERE
      // clause, so setting id writes back the same value.
      statement.bindLong(1, entity.getId());
      statement.bindLong(2, entity.getCaseId());
      if (entity.getName() == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.getName());
      }

      statement.bindLong(4, entity.getTimeToAcknowledge());
      if (entity.getRequestedDeviceIds() == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, entity.getRequestedDeviceIds());
      }

      if (entity.getAcknowledgeRequest() == null) {
         statement.bindNull(6);
      } else {
         statement.bindBlob(6, entity.getAcknowledgeRequest());
      }

      if (entity.getWorkerUuid() == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, entity.getWorkerUuid());
      }

      statement.bindLong(8, entity.getCreatedAt());
      statement.bindLong(9, entity.getId());
   }

   public NotificationAcknowledgeRequestUpdateAdapter(RoomDatabase database) {
      super(database);
   }
}
