/*
 * Deletes one eBridgeMessages row per entity, matching only on its id, with Room binding that id
 * into a reused DELETE statement.
 */
package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.EbridgeMessage;

class EbridgeMessageDeleteAdapter extends EntityDeletionOrUpdateAdapter<EbridgeMessage> {
  public EbridgeMessageDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `eBridgeMessages` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, EbridgeMessage value) {
    // All other fields are ignored, so an entity whose id matches no row deletes nothing.
    stmt.bindLong(1, value.getId());
  }
}
