package com.gd.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.QuickMessage

@Dao
interface QuickMessageDao {
    /**
     * The message of this action button; null when it has none.
     */
    @Query("SELECT * FROM quickMessages WHERE actionButtonId = :actionButtonId")
    fun getByActionButtonId(actionButtonId: Long): QuickMessage?

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(message: QuickMessage): Long
}
