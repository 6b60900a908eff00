/*
 * Room insert adapter that writes a CaseEvent into caseEvents, replacing any existing row that
 * clashes on a key or unique constraint. createQuery holds the sixteen-column SQL and bind fills
 * each placeholder from the entity, writing NULL for optional fields that are absent and plain
 * numbers for the required ones.
 */
package com.gd.local.dao.workflow;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.workflow.CaseEvent;

class CaseEventInsertionAdapter extends EntityInsertionAdapter<CaseEvent> {
  public CaseEventInsertionAdapter(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL, so an entity with id 0 is inserted without an explicit
    // id.
    return "INSERT OR REPLACE INTO `caseEvents` (`id`,`serverEventId`,`clientId`,`localCaseId`,`serverCaseId`,`typeId`,`subTypeId`,`isDefault`,`createdBy`,`createdByDeviceId`,`createdByChild`,`createdByChildDeviceId`,`createdTime`,`addedTime`,`eventStatus`,`itemOrder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, CaseEvent value) {
    // Bind indices 1–16 follow the column list in createQuery(). Adding or moving a column means changing
    // both together.
    stmt.bindLong(1, value.getId());
    // serverEventId and localCaseId are bound with no null branch and are always stored as
    // numbers.
    stmt.bindLong(2, value.getServerEventId());
    if (value.getClientId() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getClientId());
    }
    stmt.bindLong(4, value.getLocalCaseId());
    // getCaseId fills the serverCaseId column; the getter and column names differ, so this
    // position must stay fifth.
    if (value.getCaseId() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.getCaseId());
    }
    if (value.getTypeId() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindLong(6, value.getTypeId());
    }
    if (value.getSubTypeId() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, value.getSubTypeId());
    }
    // isDefault is stored as an integer through bindLong, not as text.
    if (value.isDefault() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindLong(8, value.isDefault());
    }
    if (value.getCreatedBy() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getCreatedBy());
    }
    if (value.getCreatedByDeviceId() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindLong(10, value.getCreatedByDeviceId());
    }
    if (value.getCreatedByChild() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getCreatedByChild());
    }
    if (value.getCreatedByChildDeviceId() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindLong(12, value.getCreatedByChildDeviceId());
    }
    // createdTime and addedTime are bound as strings, so SQL compares and sorts them as text, not
    // numbers.
    if (value.getCreatedTime() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getCreatedTime());
    }
    if (value.getAddedTime() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getAddedTime());
    }
    // eventStatus and itemOrder are always bound and never written as NULL.
    stmt.bindLong(15, value.getEventStatus());
    stmt.bindLong(16, value.getItemOrder());
  }
}
