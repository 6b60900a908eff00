/*
 * Room DAO for attachment types that declares no methods.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao

@Dao
interface AttachmentTypeDao
