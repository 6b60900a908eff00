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

    @Query("select count(*) from config")
    fun count(): Int

    /**
     * Looks up by account_id, not by the row's own id.
     */
    @Query("select * from config where account_id=:id")
    fun getById(id: Long): Config

    /**
     * Returns 0 when the account has no config row.
     */
    @Query("select count(*) from config where account_id=:id")
    fun countById(id: Long): Int
}
