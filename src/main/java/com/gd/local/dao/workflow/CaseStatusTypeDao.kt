/*
 * Room DAO for case status types that declares no methods.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao

@Dao
interface CaseStatusTypeDao
