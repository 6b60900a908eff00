/*
 * Room DAO that stores custom event fields and lists the rows whose event_id matches; insert
 * returns the new row id.
 */
package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.CustomEventField

import java.util.ArrayList

@Dao
interface CustomEventFieldDao {

    @Insert
    fun insert(field: CustomEventField): Long

    @Query("select * from custom_event_field where event_id=:id")
    fun getAllByEventId(id: Long): ArrayList<CustomEventField>
}
