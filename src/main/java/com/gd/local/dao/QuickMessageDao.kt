package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.QuickMessage

@Dao
interface QuickMessageDao {
    /**
     * Looks up one message by its primary key.
     */
    @Query("select * from quick_message where id=:id")
    fun getById(id: Long): QuickMessage

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(message: QuickMessage): Long
}
