/*
 * Room DAO that only inserts video call event destinations, returning the new row id.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert

import com.gd.model.entity.workflow.VideoCallEventDestination

@Dao
interface VideoCallEventDestinationDao {
    @Insert
    fun insert(destination: VideoCallEventDestination): Long
}
