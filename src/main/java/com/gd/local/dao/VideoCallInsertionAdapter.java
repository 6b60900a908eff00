/*
 * Writes a VideoCall into videoCalls with INSERT OR REPLACE. An id of 0 is sent as NULL through
 * nullif, actionButtonId is bound as a number, and a null callType is bound as SQL NULL.
 */
package com.gd.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.VideoCall;

class VideoCallInsertionAdapter extends EntityInsertionAdapter<VideoCall> {
  public VideoCallInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `videoCalls` (`id`,`actionButtonId`,`callType`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, VideoCall value) {
    stmt.bindLong(1, value.getId());
    stmt.bindLong(2, value.getActionButtonId());
    if (value.getCallType() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getCallType());
    }
  }
}
