/*
 * Keeps the f passed to its constructor in __db and adds no operations, since AttachmentTypeDao
 * declares none.
 */
package com.garvira.android.app.ebridge.database.dao.workflow;

import androidx.room.f;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentTypeDao_Impl implements AttachmentTypeDao {
  private final f __db;

  public AttachmentTypeDao_Impl(f __db) {
    this.__db = __db;
  }
}
