/*
 * Implements the method-less CaseEventSubTypeDao and only keeps the object its constructor
 * receives.
 */
package com.garvira.android.app.eNetMessenger.database.dao.workflow;

import android.arch.persistence.room.f;

public class CaseEventSubTypeDao_Impl implements CaseEventSubTypeDao {
  private final f __db;

  public CaseEventSubTypeDao_Impl(f __db) {
    this.__db = __db;
  }
}
