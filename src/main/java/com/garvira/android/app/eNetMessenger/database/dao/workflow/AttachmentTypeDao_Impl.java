/*
 * Implements the empty AttachmentTypeDao, only keeping the f handle given to its constructor.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.f;

@SuppressWarnings("unchecked")
public class AttachmentTypeDao_Impl implements AttachmentTypeDao {
  private final f __db;

  public AttachmentTypeDao_Impl(f __db) {
    this.__db = __db;
  }
}
