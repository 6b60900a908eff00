package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.Config

@Dao
interface ConfigDao {
    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(config: Config): Long

    @Query("DELETE FROM configs")
    fun deleteAll(): Int

    /**
     * Looks up by the user's id, not by the row's own id; null when the user has none.
     */
    @Query("SELECT * FROM configs WHERE userId = :userId")
    fun findByUserId(userId: Long): Config?

    /**
     * Returns the number of rows deleted, 0 when the user has no config row.
     */
    @Query("DELETE FROM configs WHERE userId = :userId")
    fun deleteByUserId(userId: Long): Int
}
