/*
 * Room DAO for lifenet records that declares no methods.
 */
package com.gd.local.dao.lifenet

import androidx.room.Dao

@Dao
interface LifenetRecordDao
