/*
 * Writes a NotificationAcknowledgeRequest row through Room's insertion adapter: createQuery is
 * compiled once, and bind fills its eight placeholders for each entity in the order of the column
 * list. The update adapter in this package binds the same fields in the same order, so a column
 * added here belongs there too.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.NotificationAcknowledgeRequest;

class NotificationAcknowledgeRequestInsertionAdapter extends EntityInsertionAdapter<NotificationAcknowledgeRequest> {
   @Override
   public final String createQuery() {
      // nullif stores an id of 0 as NULL; OR REPLACE deletes a row that clashes on a key before
      // inserting.
      return "INSERT OR REPLACE INTO `notificationAcknowledgeRequest` (`id`,`caseId`,`name`,`timeToAcknowledge`,`requestedDeviceIds`,`acknowledgeRequest`,`workerUuid`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, NotificationAcknowledgeRequest entity) {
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
         // acknowledgeRequest is a byte array, stored as a blob.
         statement.bindBlob(6, entity.getAcknowledgeRequest());
      }

      if (entity.getWorkerUuid() == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, entity.getWorkerUuid());
      }

      statement.bindLong(8, entity.getCreatedAt());
   }

   public NotificationAcknowledgeRequestInsertionAdapter(RoomDatabase database) {
      super(database);
   }
}
