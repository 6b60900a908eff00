/*
 * Room DAO that stores the values of custom event fields and lists every value whose field_id
 * matches; insert returns the new row id.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.CustomEventFieldValue

import java.util.ArrayList

@Dao
interface CustomEventFieldValueDao {
    @Insert
    fun insert(value: CustomEventFieldValue): Long

    @Query("select * from custom_event_field_value where field_id=:id")
    fun getAllByFieldId(id: Long): ArrayList<CustomEventFieldValue>
}
