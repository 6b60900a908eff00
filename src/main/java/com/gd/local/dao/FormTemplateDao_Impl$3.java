package com.gd.local.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gd.model.entity.FormTemplate;

class FormTemplateDao_Impl$3 extends EntityDeletionOrUpdateAdapter<FormTemplate> {
  public FormTemplateDao_Impl$3(RoomDatabase __db) {
    super(__db);
  }

  @Override
  public String b() {
    // OR IGNORE skips a row whose update would break a constraint instead of raising an error.
    // Eight placeholders: seven SET values, then the id in WHERE.
    return "UPDATE OR IGNORE `formTemplates` SET `id` = ?,`path` = ?,`fileName` = ?,`name` = ?,`guid` = ?,`revision` = ?,`hash` = ? WHERE `id` = ?";
  }

  @Override
  public void d(SupportSQLiteStatement stmt, FormTemplate value) {
    stmt.f0(1, value.getId());
    stmt.Z(2, value.getPath());
    if (value.getFileName() == null) {
      stmt.t0(3);
    } else {
      stmt.Z(3, value.getFileName());
    }

    if (value.getName() == null) {
      stmt.t0(4);
    } else {
      stmt.Z(4, value.getName());
    }

    if (value.getGuid() == null) {
      stmt.t0(5);
    } else {
      stmt.Z(5, value.getGuid());
    }

    if (value.getRevision() == null) {
      stmt.t0(6);
    } else {
      stmt.Z(6, value.getRevision());
    }

    if (value.getHash() == null) {
      stmt.t0(7);
    } else {
      stmt.Z(7, value.getHash());
    }

    // The same id fills this WHERE slot and the SET slot at position 1, so the update never
    // changes a row's id.
    stmt.f0(8, value.getId());
  }
}
