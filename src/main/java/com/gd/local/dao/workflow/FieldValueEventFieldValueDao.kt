/*
 * Room DAO that stores the field values of field value events and lists every row whose event_id
 * matches; insert returns the new row id.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.FieldValueEventFieldValue

import java.util.ArrayList

@Dao
interface FieldValueEventFieldValueDao {
    @Insert
    fun insert(value: FieldValueEventFieldValue): Long

    @Query("select * from field_value_event_field_value where event_id=:eventId")
    fun getAllByEventId(eventId: Long): ArrayList<FieldValueEventFieldValue>
}
