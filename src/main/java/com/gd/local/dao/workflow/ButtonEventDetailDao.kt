package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.ButtonEventDetail

@Dao
interface ButtonEventDetailDao {
    /**
     * Null when no row has this id.
     */
    @Query("select * from button_event_detail where id=:id limit 1")
    fun getById(id: Long): ButtonEventDetail?

    @Insert
    fun insert(detail: ButtonEventDetail): Long

    /**
     * All four columns must match; one row or null is returned.
     */
    @Query("select * from button_event_detail where type=:type and action_button_id=:buttonId and action_button_status=:status and action_button_name_id=:key limit 1")
    fun getByKey(type: Int, buttonId: Long, status: Int, key: String): ButtonEventDetail?
}
