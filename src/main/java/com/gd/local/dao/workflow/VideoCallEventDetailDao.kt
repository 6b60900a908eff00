/*
 * Room DAO that only inserts video call event details, returning the new row id.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert

import com.gd.model.entity.workflow.VideoCallEventDetail

@Dao
interface VideoCallEventDetailDao {
    @Insert
    fun insert(detail: VideoCallEventDetail): Long
}
