package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.VideoCall

@Dao
interface VideoCallDao {
    /**
     * Looks up the call of an action button.
     */
    @Query("SELECT * FROM videoCalls WHERE actionButtonId = :actionButtonId")
    fun getByActionButtonId(actionButtonId: Long): VideoCall?

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(call: VideoCall): Long
}
