/*
 * Overwrites all columns of the eBridgeMessages row sharing the entity's id, for Room's update
 * adapter: createQuery supplies the SQL once and bind fills its 29 placeholders for each entity
 * handled. The first 28 slots follow the column order in the SET list and the last one feeds the
 * WHERE clause, so the query and the bind indices must be edited in step. When no row carries that
 * id, the statement changes nothing. With OR REPLACE, if the new values clash with a unique
 * constraint held by another row, that other row is deleted and this update goes ahead.
 */
package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.EbridgeMessage;

class EbridgeMessageUpdateOrReplaceAdapter extends EntityDeletionOrUpdateAdapter<EbridgeMessage> {
  public EbridgeMessageUpdateOrReplaceAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // All 28 columns are assigned, so any field that is null on the entity replaces the stored
    // value with NULL instead of keeping it.
    return "UPDATE OR REPLACE `eBridgeMessages` SET `id` = ?,`transactionId` = ?,`subject` = ?,`body` = ?,`senderDeviceName` = ?,`senderDeviceId` = ?,`receiverDeviceName` = ?,`receiverDeviceId` = ?,`totalRows` = ?,`createdTime` = ?,`sentTime` = ?,`deliveredTime` = ?,`openedTime` = ?,`acknowledgeTime` = ?,`direction` = ?,`sentTimeStatus` = ?,`deliveredTimeStatus` = ?,`openedTimeStatus` = ?,`acknowledgeTimeStatus` = ?,`priority` = ?,`messageAcknowledged` = ?,`requestAcknowledge` = ?,`syncStatus` = ?,`status` = ?,`enableTracking` = ?,`isTrackingActive` = ?,`receivingGroupId` = ?,`suppressAlert` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, EbridgeMessage value) {
    // Slot 1 writes id back with the same value slot 29 matches on, so the row keeps its key: for
    // example, an entity with id 12 rewrites row 12 and it stays 12.
    stmt.bindLong(1, value.getId());
    // Every nullable field binds SQL NULL when its getter returns null, since bindString and
    // bindLong only accept a value.
    if (value.getTransactionId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getTransactionId());
    }
    if (value.getSubject() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getSubject());
    }
    if (value.getBody() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getBody());
    }
    if (value.getSenderDeviceName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getSenderDeviceName());
    }
    if (value.getSenderDeviceId() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getSenderDeviceId());
    }
    if (value.getReceiverDeviceName() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getReceiverDeviceName());
    }
    if (value.getReceiverDeviceId() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getReceiverDeviceId());
    }
    if (value.getTotalRows() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, value.getTotalRows());
    }
    if (value.getCreatedTime() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getCreatedTime());
    }
    if (value.getSentTime() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getSentTime());
    }
    if (value.getDeliveredTime() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getDeliveredTime());
    }
    if (value.getOpenedTime() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getOpenedTime());
    }
    if (value.getAcknowledgeTime() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getAcknowledgeTime());
    }
    // Slot 15 holds direction, the column that the delete-by-transaction and mark-done statements
    // select rows by.
    if (value.getDirection() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindLong(15, value.getDirection());
    }
    if (value.getSentTimeStatus() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindLong(16, value.getSentTimeStatus());
    }
    if (value.getDeliveredTimeStatus() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindLong(17, value.getDeliveredTimeStatus());
    }
    if (value.getOpenedTimeStatus() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindLong(18, value.getOpenedTimeStatus());
    }
    if (value.getAcknowledgeTimeStatus() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindLong(19, value.getAcknowledgeTimeStatus());
    }
    if (value.getPriority() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindLong(20, value.getPriority());
    }
    if (value.getMessageAcknowledged() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindLong(21, value.getMessageAcknowledged());
    }
    if (value.getRequestAcknowledge() == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindLong(22, value.getRequestAcknowledge());
    }
    if (value.getSyncStatus() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindLong(23, value.getSyncStatus());
    }
    if (value.getStatus() == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindString(24, value.getStatus());
    }
    // No null branch for these two, so their getters must return a number and these columns are
    // never set to NULL by this adapter.
    stmt.bindLong(25, value.getEnableTracking());
    stmt.bindLong(26, value.isTrackingActive());
    if (value.getReceivingGroupId() == null) {
      stmt.bindNull(27);
    } else {
      stmt.bindString(27, value.getReceivingGroupId());
    }
    if (value.getSuppressAlert() == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindLong(28, value.getSuppressAlert());
    }
    // Binds the id for the WHERE clause; left unbound, placeholder 29 would be NULL, and id = NULL
    // matches nothing, so no row would change.
    stmt.bindLong(29, value.getId());
  }
}
