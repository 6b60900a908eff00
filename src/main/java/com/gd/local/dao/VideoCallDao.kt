package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.VideoCall

@Dao
interface VideoCallDao {
    /**
     * Looks up one call by its primary key.
     */
    @Query("select * from video_call where id=:id")
    fun getById(id: Long): VideoCall

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(call: VideoCall): Long
}
