/*
 * Room DAO that stores the destinations of a video call and lists every row with a given
 * videoCallId; insert returns the new row id.
 */
package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.VideoCallDestination

import java.util.ArrayList

@Dao
interface VideoCallDestinationDao {
    @Query("select * from videoCallDestinations where videoCallId=:callId")
    fun getAllByCallId(callId: Long): ArrayList<VideoCallDestination>

    @Insert
    fun insert(destination: VideoCallDestination): Long
}
