package com.gd.local.dao.workflow

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.gd.model.entity.workflow.CustomEventDetail

import java.util.ArrayList

@Dao
interface CustomEventDetailDao {

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(detail: CustomEventDetail): Long

    /**
     * The values list holds row ids; an empty list returns nothing.
     */
    @Query("select * from custom_event_detail where name_id=:nameId and id in (:values) and event_id=:eventId and type=:type")
    fun getAllByFilters(typeId: Int, typeName: String, serverCaseId: Long, subType: ArrayList<Int>): ArrayList<CustomEventDetail>

    /**
     * Looks up by row id and returns at most one row.
     */
    @Query("select * from custom_event_detail where id=:id limit 1")
    fun getById(id: Long): CustomEventDetail
}
